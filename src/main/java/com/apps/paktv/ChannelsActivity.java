/*
 * Shows one level of a channel tree built from the "channelsPlayList" JSON extra, with the same ad
 * setup as the category screen, and stores itself in the static ctx. A tap first runs one ad
 * action. With Global.apr at "0" it then shows only a frequency dialog. Otherwise it plays the
 * row's URL, or, if the URL is empty, opens another ChannelsActivity on the row's nested list.
 * Playback sends an HLS view intent to the com.mxtech.videoplayer.ad package, then to the .pro
 * package, and otherwise offers an install dialog. Rows of type "1" or "2" first get a sign
 * appended to _URL by an AsyncTask.
 */
package com.apps.paktv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.appnext.appnextsdk.Appnext;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelsActivity extends Activity implements
		AdapterView.OnItemClickListener {
	public static final int MAXLEADBOLT = 10;

	ListView listView;
	List<listrow> rowItems;
	TextView txtPlayCount, txtEarned;

	LinearLayout llStats;
	public static int CUR_LEADBOLT = 0;
	Appnext appnext;
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Static reference to the most recently created instance; it is replaced on each onCreate.
	 */
	public static Context ctx;
	/**
	 * Its interstitial is created in onCreate and loaded on item taps when AdMob interstitials are
	 * enabled.
	 */
	AdMananger googleAdds = new AdMananger();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channelslist);

		AppRater.app_launched(this);

		startAppAd.loadAd();
		ctx = this;
		// permitAll turns off the StrictMode checks for this thread, so blocking calls made on the
		// UI thread are not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		if (Global.appnextAddsEnabled.equalsIgnoreCase("1")) {
			appnext = new Appnext(this);
			appnext.setAppID(getString(R.string.appnext));
			appnext.showBubble();
			appnext.cacheAd();
		}

		// For banner ad
		if (Global.admobBannerEnabled.equalsIgnoreCase("1")) {
			AdView adview = (AdView) findViewById(R.id.adView12);
			googleAdds.DisplayGoogleBanner(adview);
		}

		// For interstitial ad
		googleAdds.DisplayGoogleWallAd(this); // displaying add

		Intent i = getIntent();
		try {
			channelsList = new JSONArray(i.getStringExtra("channelsPlayList"));

			String channel_name = "";
			String url = "";
			String imgurl = "";
			// the item's sub-channel list, "" when it has none
			String channels = "";
			rowItems = new ArrayList<listrow>();

			for (int n = 0; n < channelsList.length(); n++) {

				JSONObject object = channelsList.getJSONObject(n);

				String type = object.getString("type");
				// Besides filtering, type later picks the playback path in onItemClick: "1" and
				// "2" go through an authenticator, and any other value plays directly.
				if (type.equalsIgnoreCase("0")) {
					continue;
				}

				channel_name = object.getString("name");

				url = object.getString("url");
				imgurl = object.getString("imgurl");
				// Reset for every entry, so a row never carries the previous entry's nested list.
				channels = "";
				// getString returns the text form of any value, so any array passes this check,
				// even "[]". A non-empty value that is not an array makes getJSONArray throw,
				// which ends the loop in the catch below.
				if (object.getString("channels").length() > 0) {
					JSONArray channelsArray = object.getJSONArray("channels");
					channels = channelsArray.toString();

				}

				listrow item = new listrow(0, type, channel_name, url, imgurl,
						channels);

				rowItems.add(item);

			}
			listView = (ListView) findViewById(R.id.list);
			final SubCate_LazyAdapter adapter = new SubCate_LazyAdapter(this,
					rowItems);

			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);

		} catch (JSONException e) {
			// A missing key or malformed entry lands here. The adapter and click listener are then
			// never set, and the list stays empty.
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}



	JSONArray channelsList;
	String _URL = "";

	/**
	 * The install button tries the market: URI first. If no app handles it, the web store URL is
	 * opened instead. Cancel just closes the dialog, and setCancelable(false) stops the back key
	 * from dismissing it.
	 */
	public void showMXPlayerNotFoundDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_mx_not_installed_title);
		builder.setMessage(R.string.dialog_mx_not_installed_message);
		builder.setPositiveButton(R.string.dialog_button_install,
				new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int which) {
						try {
							startActivity(new Intent(
									"android.intent.action.VIEW",
									Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(
									"android.intent.action.VIEW",
									Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en")));
						}
					}
				});
		builder.setNegativeButton(R.string.dialog_button_cancel,
				new DialogInterface.OnClickListener() {

					public void onClick(
							DialogInterface dialog,
							int which) {
					}
				});
		builder.setCancelable(false);
		builder.create().show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// getting values from selected ListItem
		listrow info = rowItems.get(position);

		// Only the first enabled option in this order runs: AdMob, StartApp, Appnext, and
		// otherwise StartApp anyway. The Appnext branch depends on appnext having been created in
		// onCreate under the same flag. StartApp loads its next ad right after showing one.
		if (Global.admobinterstitialEnabled.equalsIgnoreCase("1")) {
			// Loading fires the listener set in DisplayGoogleWallAd, which shows the ad once it
			// has loaded.
			googleAdds.loadInterstitial();
		} else if (Global.startappinterstitailenabled.equalsIgnoreCase("1")) {
			startAppAd.showAd();
			startAppAd.loadAd();
		} else if (Global.appnextAddsEnabled.equalsIgnoreCase("1")) {
			appnext.showBubble();
			appnext.cacheAd();
		} else {
			startAppAd.showAd();
			startAppAd.loadAd();
		}

		_URL = info.getStreamingURL();
		// When apr is "0", nothing is played; only an information dialog appears.
		if (Global.apr.equalsIgnoreCase("0")) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();

			alertDialog.setTitle(info.getTitle());
			alertDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.GREEN));
			// fre is static and grows by 10.97 on each such tap for the life of the process: 87.67
			// becomes about 98.64, then about 109.61.
			Global.fre += 10.97;
			String total2 = String.valueOf(Global.fre);
			alertDialog
					.setMessage("This is a 24/7 settlite tv channels. you can play it at following frequency:"
							+ total2
							+ " Or can be played at link associated with this via SAT ANDROID BOX:"
							+ info.getStreamingURL());
			alertDialog.setIcon(R.drawable.ic_launcher);

			alertDialog.setButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});

			alertDialog.show();
		} else {
			// An empty URL marks a category row, and its nested list is opened in a new
			// ChannelsActivity below.
			if (info.getStreamingURL().length() > 0) {

				String cat = info.getType();

				if (cat.equalsIgnoreCase("1")) {
					// _URL was reset from the row just above, so each tap starts from the plain
					// URL before the sign is appended.
					Authenticator at = new Authenticator();

					at.execute();
				} 
				
				else if (cat.equalsIgnoreCase("2")) {
					Authenticator2 at = new Authenticator2();

					at.execute();
				}

				else {
					// setPackage limits the intent to one package. The .ad package is tried first,
					// then .pro, and the install dialog appears only if both throw
					// ActivityNotFoundException.
					Intent intentn = new Intent(Intent.ACTION_VIEW);

					try {

						Uri videoUri = Uri.parse(_URL);

						intentn.setDataAndType(videoUri,
								"application/x-mpegURL");

						intentn.setPackage("com.mxtech.videoplayer.ad");
						startActivity(intentn);

					} catch (ActivityNotFoundException e) {

						try {

							Uri videoUri = Uri.parse(_URL);

							intentn.setDataAndType(videoUri,
									"application/x-mpegURL");
							intentn.setPackage("com.mxtech.videoplayer.pro");
							startActivity(intentn);

						} catch (ActivityNotFoundException e2) {
							showMXPlayerNotFoundDialog();

						}

					}
				}

			} else {

				// Passes the row's nested JSON text in as "channelsPlayList", so onCreate parses
				// each nested level the same way.
				Intent channelsDisplayActivity = new Intent(this,
						ChannelsActivity.class);
				channelsDisplayActivity.putExtra("channelsPlayList",
						info.getChannelsList());
				startActivity(channelsDisplayActivity);

			}
		}

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	class Authenticator extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// The dialog is built on MainActivity.ctx and kept in the shared pDialog field, which
			// onPostExecute dismisses.
			pDialog = new ProgressDialog(MainActivity.ctx);

			pDialog.setMessage("loading...");

			pDialog.setIndeterminate(false);

			pDialog.setCancelable(false);

			pDialog.show();
		}

		/**
		 * Runs off the UI thread. Its only effect is appending the sign to _URL, and it returns
		 * null.
		 */
		protected String doInBackground(String... args) {

			JsonParser obj = new JsonParser();

			String sign = obj.GetXMLByAuth1(MainActivity.typeIURL,
					MainActivity.typeIU, MainActivity.typeIPW);

			// With sign "abc", a URL ending in "s.m3u8" becomes "s.m3u8?wmsAuthSign=abc".
			_URL += "?wmsAuthSign=" + sign;

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once done

			pDialog.dismiss();

			// Uses the same player fallback as onItemClick and runs on the UI thread once the
			// signed URL is ready.
			Intent intentn = new Intent(Intent.ACTION_VIEW);
			try {

				Uri videoUri = Uri.parse(_URL);

				intentn.setDataAndType(videoUri, "application/x-mpegURL");

				intentn.setPackage("com.mxtech.videoplayer.ad");
				startActivity(intentn);

			} catch (ActivityNotFoundException e) {

				try {

					Uri videoUri = Uri.parse(_URL);

					intentn.setDataAndType(videoUri, "application/x-mpegURL");
					intentn.setPackage("com.mxtech.videoplayer.pro");
					startActivity(intentn);

				} catch (ActivityNotFoundException e2) {
					showMXPlayerNotFoundDialog();

				}

			}

		}

	}

	class Authenticator2 extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			pDialog = new ProgressDialog(MainActivity.ctx);

			pDialog.setMessage("loading...");

			pDialog.setIndeterminate(false);

			pDialog.setCancelable(false);

			pDialog.show();
		}

		protected String doInBackground(String... args) {

			JsonParser obj = new JsonParser();

			String sign = obj.GetXMLByAuth1(MainActivity.typeIIURL,
					MainActivity.typeIIU, MainActivity.typeIIPW);

			// The sign is appended as it is, with no separator or parameter name.
			_URL += sign;

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once done

			pDialog.dismiss();

			// Uses the same .ad, then .pro, then install-dialog fallback as onItemClick.
			Intent intentn = new Intent(Intent.ACTION_VIEW);
			try {

				Uri videoUri = Uri.parse(_URL);

				intentn.setDataAndType(videoUri, "application/x-mpegURL");

				intentn.setPackage("com.mxtech.videoplayer.ad");
				startActivity(intentn);

			} catch (ActivityNotFoundException e) {

				try {

					Uri videoUri = Uri.parse(_URL);

					intentn.setDataAndType(videoUri, "application/x-mpegURL");
					intentn.setPackage("com.mxtech.videoplayer.pro");
					startActivity(intentn);

				} catch (ActivityNotFoundException e2) {
					showMXPlayerNotFoundDialog();

				}

			}

		}

	}
	ProgressDialog pDialog;

}
