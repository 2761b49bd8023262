/*
 * Builds a list screen from the JSON array passed in the "channelsPlayList" extra and sets up
 * StartApp, Appnext and AdMob banner and interstitial ads in onCreate. Each entry whose type is
 * not "0" becomes a listrow, and SubCate_LazyAdapter shows it. Tapping a row opens
 * NewsListActivity with that row's URL as "xmlURL". The two inner AsyncTasks fetch a sign through
 * JsonParser, append it to the shared _URL, and then start myactivity with the result.
 */
package com.apps.paktv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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

public class CateActivity extends Activity implements
		AdapterView.OnItemClickListener {
	public static final int MAXLEADBOLT = 10;

	ListView listView;
	List<listrow> rowItems;
	TextView txtPlayCount, txtEarned;

	LinearLayout llStats;
	public static int CUR_LEADBOLT = 0;
	Appnext appnext;
	/**
	 * The field initializer creates this with the activity. Its lifecycle hooks are forwarded from
	 * onBackPressed, onResume and onPause below.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	AdMananger googleAdds = new AdMananger();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channelslist);

		AppRater.app_launched(this);

		startAppAd.loadAd();

		// permitAll turns off the StrictMode checks for this thread, so blocking disk or network
		// calls made on the UI thread are not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// The Global flags are strings, and only "1", in any letter case, turns a feature on.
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
			// keeps the last non-empty sub-channel list across items
			String channels = "";
			rowItems = new ArrayList<listrow>();

			for (int n = 0; n < channelsList.length(); n++) {

				JSONObject object = channelsList.getJSONObject(n);

				String type = object.getString("type");
				// Dropping type "0" entries here keeps rowItems aligned with the adapter, so
				// rowItems.get(position) in onItemClick matches the tapped row.
				if (type.equalsIgnoreCase("0")) {
					continue;
				}

				channel_name = object.getString("name");

				url = object.getString("url");
				imgurl = object.getString("imgurl");
				// getString returns the text form of any value, so any array passes this check,
				// even an empty "[]". A non-empty value that is not an array makes getJSONArray
				// throw, which ends the whole loop in the catch below.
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// getting values from selected ListItem
		listrow info = rowItems.get(position);

		// Kept in a field so the authenticator tasks can append a sign to it.
		_URL = info.getStreamingURL();

		Intent intent = new Intent(getApplicationContext(),
				NewsListActivity.class);
		intent.putExtra("xmlURL", _URL);
		intent.putExtra("SectionName", "Pak TV");
		startActivity(intent);

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	class Authenticator extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// The dialog is built on MainActivity.ctx. pDialog is one shared field, so
			// onPostExecute dismisses whichever dialog the latest onPreExecute created.
			pDialog = new ProgressDialog(
					MainActivity.ctx);

			pDialog.setMessage("loading...");

			pDialog.setIndeterminate(false);

			pDialog.setCancelable(false);

			pDialog.show();
		}

		/**
		 * Runs off the UI thread and returns null. Its only effect is the change to _URL.
		 */
		protected String doInBackground(String... args) {

			JsonParser obj = new JsonParser();

			String sign = obj.GetXMLByAuth1(MainActivity.typeIURL,
					MainActivity.typeIU, MainActivity.typeIPW);

			// Adds a query parameter: with sign "abc", a URL ending in "s.m3u8" becomes
			// "s.m3u8?wmsAuthSign=abc".
			_URL += "?wmsAuthSign=" + sign;

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once done

			pDialog.dismiss();

			// Runs on the UI thread after doInBackground, so _URL already carries the sign.
			myactivity.putExtra("url", _URL);
			startActivity(myactivity);

		}

	}

	class Authenticator2 extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			pDialog = new ProgressDialog(
					MainActivity.ctx);

			pDialog.setMessage("loading...");

			pDialog.setIndeterminate(false);

			pDialog.setCancelable(false);

			pDialog.show();
		}

		protected String doInBackground(String... args) {

			JsonParser obj = new JsonParser();

			String sign = obj.GetXMLByAuth1(MainActivity.typeIIURL,
					MainActivity.typeIIU, MainActivity.typeIIPW);

			// Unlike Authenticator, this appends the sign as it is, with no "?" or parameter name.
			_URL += sign;

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once done

			pDialog.dismiss();

			myactivity.putExtra("url", _URL);
			startActivity(myactivity);

		}

	}

	ProgressDialog pDialog;

	/**
	 * An implicit intent matched by its action string. startActivity throws
	 * ActivityNotFoundException if no installed activity handles that action.
	 */
	final Intent myactivity = new Intent("com.akram.eb.app.VedioPlay");
}
