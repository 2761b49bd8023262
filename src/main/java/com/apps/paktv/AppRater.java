/*
 * Counts launches in a private preferences file and, from the seventh counted launch on, shows a
 * dialog asking the user to rate the app. app_launched bumps and saves the count, then hands the
 * same preferences to showRateDialog. "Rate" and "No thanks" set a flag that ends all later
 * counting and prompting, and "Rate" also opens the store page for this package. "Later" zeroes
 * the count.
 */
package com.apps.paktv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the user to rate the app once it has been launched often enough.
 */
public class AppRater {

	/**
	 * The count is raised before this comparison, so the first prompt comes on the seventh launch:
	 * the stored count goes 0 → 1 on the first launch and reaches 7 on the seventh.
	 */
	private final static int LAUNCHES_UNTIL_PROMPT = 7;

	public static void app_launched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		// The count is saved before the check, so a dialog closed without any button still counts,
		// and every later launch prompts again.
		prefs.edit().putLong("launch_count", launchCount).apply();
		if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
			showRateDialog(context, prefs);
		}
	}

	private static void showRateDialog(final Context context, final SharedPreferences prefs) {
		String appName = context.getString(R.string.app_name);
		new AlertDialog.Builder(context)
				.setTitle("Rate " + appName)
				.setMessage("If you enjoy " + appName + ", please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontshowagain", true).apply();
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
					}
				})
				.setNeutralButton("Later", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// With the count at zero, the prompt returns on the seventh launch after
						// this one.
						prefs.edit().putLong("launch_count", 0).apply();
					}
				})
				.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontshowagain", true).apply();
					}
				})
				.show();
	}
}
