/*
 * Shows a splash screen while it loads the channel configuration, then opens the next screen. When
 * a network is connected, it starts the ad SDK and runs PrefetchData in the background. Otherwise
 * it shows an error and closes. PrefetchData fetches a JSON answer and decodes its "key" field
 * into a second JSON text. The first category in that text picks the mode. In live mode, app and
 * ad settings are copied into Global. Otherwise a second request fetches a playlist. onPostExecute
 * reads the fields the task filled in and launches MainActivity or CateActivity, or shows an
 * error.
 */
package com.apps.paktv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity {
	
	// This is the timeout for the splash screen change.
	private static int SPLASH_TIME_OUT = 3000;
	/**
	 * Decoded JSON text of the first response. It is sent to MainActivity only in live mode.
	 */
	String channelsList;
	/**
	 * Filled in only on the non-live path. If it stays null, onPostExecute shows the connection
	 * error instead of opening a screen.
	 */
	JSONArray channelsPlayList;
	/**
	 * Appended to MainActivity.x before decoding, to build the last part of the first request URL.
	 */
	String v = "MC5qc29udfr";
	/**
	 * Written by doInBackground and read in onPostExecute, which runs on the UI thread after the
	 * background work ends.
	 */
	public boolean islive = false;
	/**
	 * Holds the first category's categoryName, which is used as the second request URL when the
	 * mode is not live.
	 */
	public String playListURL = ""; 
	String now_playing,earned;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Here's where we'll check for a network connection.
		if(isConnectingToInternet())
		{	
			// The ad SDK starts only on the connected path, before the fetch begins.
			StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
			new PrefetchData().execute();
		}else{
			Toast.makeText(SplashScreen.this, "Network Connection Error!", Toast.LENGTH_LONG).show();
			// Closes without opening any screen, so the app ends here when offline.
			finish();
		}
    }
    
	/**
	 * Async Task to make http request in background.
	 * */
	private class PrefetchData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			
			
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			JsonParser jsonParser = new JsonParser();
			
			// Each resource string is decoded by MyUtil.doyourJob3 with 3. The four results are
			// joined in this exact order to form the request URL.
			String clientKey  =  MyUtil.doyourJob3(getString(R.string.clientkey),3);
			String clientSecret  =  MyUtil.doyourJob3(getString(R.string.clientsectret),3);
			// substring(0, length) returns the whole string, so this decodes the full oauth
			// resource.
			String oauth  =  MyUtil.doyourJob3(getString(R.string.oauth).substring(0,getString(R.string.oauth).length()),3);
			String channelsPlayListURL  =  MyUtil.doyourJob3(MainActivity.x+v,3);
			
			// GET request with an empty parameter list.
			JSONObject json = jsonParser.makeHttpRequest(clientKey+clientSecret+oauth+channelsPlayListURL, "GET", params);
			
			// With a null answer nothing is set. islive stays false and channelsPlayList stays
			// null, so onPostExecute shows the error.
			if(json!=null){
				String channelsCate = "";
				JSONArray channelsCatList = null;

				try {
					// If "key" is missing, channelsCate stays "" and is still passed on to be
					// decoded.
					channelsCate = json.getString("key");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String sourceStr = MyUtil.doyourJob2(channelsCate,10);
				
				channelsList = sourceStr; 
				JSONObject obj=null;
				try {
					obj = new JSONObject(sourceStr);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				JSONObject t1 = null;
				try {
					// Catching Exception also covers obj being null after a parse failure.
					channelsCatList = obj.getJSONArray("channelsCategories");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// Only the first category decides the mode. Its id is trimmed and lowercased,
					// so " Live " counts as live.
					t1 = channelsCatList.getJSONObject(0);
					if(t1.getString("id").toLowerCase().trim().equals("live")){
						islive = true;
						playListURL = t1.getString("categoryName");
					}else{
						islive = false;
						playListURL = t1.getString("categoryName");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
				// Live mode makes no second request. It only scans every category for settings.
				if(islive){
					
					for (int i = 0; i < channelsCatList.length(); i++) {
						try {
							JSONObject c = channelsCatList.getJSONObject(i);
							String chanelCate = c.getString("categoryName");

							// Category names match without regard to case. Only the first entry of
							// "channels" is read.
							if (chanelCate.equalsIgnoreCase("appsetting")) {
								JSONArray channelcatlist = c
										.getJSONArray("channels");
								JSONObject info = channelcatlist
										.getJSONObject(0);
								// Both URLs are passed with the same "type", parsed as an int, in
								// slots 1 and 2. A bad number throws, and the empty catch below
								// skips the rest of this category.
								MyUtil.doyourJob(info.getString("url"), 1,
										Integer.parseInt(info
												.getString("type")));
								MyUtil.doyourJob(info.getString("url2"), 2,
										Integer.parseInt(info
												.getString("type")));
								// These values are stored in Global, where the other screens can
								// read them.
								Global.apr =  info.getString("apr");

							}else if(chanelCate.equalsIgnoreCase("adsetting")){
								JSONArray channelcatlist = c.getJSONArray("channels");
								JSONObject info = channelcatlist.getJSONObject(0);
								// The ad switches are stored as the raw strings from the JSON, not
								// as booleans.
								Global.admobBannerEnabled = info.getString("admobbannerenabled");
								Global.admobinterstitialEnabled = info.getString("admobinterstitialenabled");
								Global.vediobackclickintertitialenabled = info.getString("vediobackclickintertitialenabled");
								Global.startappinterstitailenabled = info.getString("startappinterstitailenabled");
								Global.appnextAddsEnabled = info.getString("appnextAddsEnabled");
							}
							
						} catch (final Exception e) {

						}

					}
				}else{
				
				
				// Second request, to the URL taken from the first category's categoryName.
				JSONObject jsond = jsonParser.makeHttpRequest(playListURL, "GET", params);
				
				try {
					// A null answer or a missing key is caught here, leaving channelsPlayList
					// null.
					JSONArray channelsdata = jsond.getJSONArray("channelsCategories");
					JSONObject ct = channelsdata.getJSONObject(0);
					channelsPlayList = ct.getJSONArray("channels");
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// After completing http call
			// will close this activity and lauch main activity
			
			// Without a usable answer there is no playlist to open: the same error as no connection.
			if(!islive && channelsPlayList == null){
			Toast.makeText(SplashScreen.this, "Network Connection Error!", Toast.LENGTH_LONG).show();
			}else if(!islive){
			Intent i = new Intent(SplashScreen.this, CateActivity.class);
			i.putExtra("channelsPlayList", channelsPlayList.toString());
			SplashScreen.this.startActivity(i);
			}else{
			// Live mode hands the whole decoded config text to MainActivity.
			Intent i = new Intent(SplashScreen.this, MainActivity.class);
			i.putExtra("channelsList", channelsList.toString());
			i.putExtra("earned", earned);
			SplashScreen.this.startActivity(i);
			
			}
			// close this activity
			SplashScreen.this.finish();
		}

	}
	
	/**
	 * This method checks if application is connect to the network or not
	 */
	public boolean isConnectingToInternet() {
		// Returns true as soon as any network reports CONNECTED. A null manager or null array
		// gives false.
		ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
		}
		return false;
	}
}
