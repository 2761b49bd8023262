/*
 * Static settings for the whole process: feature flags kept as "0" or "1" strings, and fre, which
 * ChannelsActivity raises by 10.97 each time it shows the info dialog.
 */
package com.apps.paktv;

public class Global {
	public static int GlobalAddCounter = 0;

	public static String admobBannerEnabled = "0";
	public static String admobinterstitialEnabled = "0";
	public static String vediobackclickintertitialenabled = "0";

	public static String startappinterstitailenabled = "0";
	public static String apr = "0";
	public static String appnextAddsEnabled = "0";
	
	public static double fre =  87.67 ;

}
