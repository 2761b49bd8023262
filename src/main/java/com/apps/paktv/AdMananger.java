/*
 * Wraps the Google Mobile Ads calls for banners and a single interstitial. DisplayGoogleWallAd
 * must run before loadInterstitial or showInterstitial, because both use mInterstitial, which only
 * DisplayGoogleWallAd sets. When a load finishes, the listener shows the ad right away.
 */
package com.apps.paktv;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMananger {
	
	
	
	private InterstitialAd mInterstitial;
	public static   String myid = "ca-app-pub-0000000000000000/0000000000";
	public void DisplayGoogleWallAd(Context ctx){
		mInterstitial = new InterstitialAd(ctx);
		mInterstitial.setAdUnitId(myid);
		mInterstitial.setAdListener(new ToastAdListener(ctx)  
		 {
	            @Override
	            public void onAdLoaded()  
	            {
	                // Once the ad is loaded, display to the user.
	            	showInterstitial();
	            }
	        });  
	}
	public void loadInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mInterstitial.loadAd(adRequest);
	  }
	/**
	 * Does nothing until a load has completed, so an early call shows no ad.
	 */
	public void showInterstitial() {
	    if (mInterstitial.isLoaded()) {
	      mInterstitial.show();
	    }
	  }
	
	public void DisplayGoogleBanner(AdView ad) {
		 AdRequest adRequest = new AdRequest.Builder().build();
		 ad.loadAd(adRequest);
	 }
	
	

}
