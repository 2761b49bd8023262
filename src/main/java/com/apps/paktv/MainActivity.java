/*
 * Builds a grid of channel categories from a JSON string passed in the launching intent. Tapping a
 * cell opens ChannelsActivity with that category's channel list. Ad networks are set up in
 * onCreate according to string flags in Global, and each tap also triggers one ad path. StartAppAd
 * is kept in step through the back-press, resume and pause callbacks, and the static ctx is
 * pointed at the newest instance.
 */
package com.apps.paktv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appnext.appnextsdk.Appnext;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener {

    AdView adView;
    /**
     * Built during field initialisation, before onCreate runs, and shared by all ad calls in this
     * activity.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    GridView listView;
    List<listrow> rowItems;
    public static Context ctx;
    LinearLayout llStats;
    TextView txtEarned;
    AdMananger googleAdds = new AdMananger();
    Appnext appnext;
    String channelsList;
    TextView txtPlayCount;
    /**
     * Public static fields written by MyUtil.doyourJob. MyUtil.getArray reads temp to build its
     * split separator, so changing temp changes how strings are split.
     */
    public static String typeIIURL = "", typeIIU = "", typeIIPW = "", temp = "str", typeIURL = "", typeIU = "",
            typeIPW = "";
    public static int CUR_LEADBOLT = 0;
    public static final int MAXLEADBOLT = 10;
    public static String x = "cGt0djEu";

    @Override
    public void onBackPressed() {
        // Lets StartAppAd handle the back press first, then the default handling finishes the
        // activity.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ctx = this;
        AppRater.app_launched(this);

        // permitAll lifts every StrictMode thread check, so disk or network work on the main
        // thread is not flagged for this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Each flag turns its feature on only when it equals "1", ignoring case; any other value
        // turns it off, and a null flag would throw.
        if (Global.appnextAddsEnabled.equalsIgnoreCase("1")) {
            appnext = new Appnext(this);
            appnext.setAppID(getString(R.string.appnext));
            appnext.showBubble();
            appnext.cacheAd();
        }

        // The banner shows if the banner flag is "1".
        if (Global.admobBannerEnabled.equalsIgnoreCase("1")) {
            AdView adview = (AdView) findViewById(R.id.adView123);

            googleAdds.DisplayGoogleBanner(adview);
        }
        // Runs on every create whatever the flags say.
        googleAdds.DisplayGoogleWallAd(this);

        Intent i = getIntent();

        try {
            JSONObject objs = new JSONObject(i.getStringExtra("channelsList"));
            JSONArray objChannelsCat = objs.getJSONArray("channelsCategories");
            rowItems = new ArrayList<listrow>();
            // Only categories whose type is "1" become grid rows, and the others are skipped. Each
            // row's channel URL is empty, and its "channels" array is stored re-serialised as a
            // string. After the loop, the channelsList field holds the last accepted category's
            // list.
            for (int index = 0; index < objChannelsCat.length(); index++) {
                JSONObject objChannelCatInfo = objChannelsCat.getJSONObject(index);
                String type = objChannelCatInfo.getString("type");
                if (type.equalsIgnoreCase("1")) {
                    String category_Name = objChannelCatInfo.getString("categoryName");
                    String channel_URL = "";
                    String channel_icon = objChannelCatInfo.getString("categoryIcon");
                    channelsList = objChannelCatInfo.getJSONArray("channels").toString();
                    listrow item = new listrow(0, type, category_Name, channel_URL, channel_icon, channelsList);
                    rowItems.add(item);

                }
            }

            // The adapter is attached inside the try, so a JSONException at any earlier step
            // leaves the grid with no adapter.
            listView = (GridView) findViewById(R.id.gridView1);
            final Main_LazyAdapter adapter = new Main_LazyAdapter(MainActivity.this, rowItems);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

        // Only one ad path runs per tap, in this priority: AdMob interstitial, StartApp, Appnext,
        // then StartApp again as the fallback. The Appnext branch needs the appnext object, which
        // onCreate creates only under the same flag.
        if (Global.admobinterstitialEnabled.equalsIgnoreCase("1")) {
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

        // position indexes rowItems directly because the adapter counts and draws from this same
        // list.
        listrow Channel_info = rowItems.get(position);
        Intent intent = new Intent(MainActivity.this, ChannelsActivity.class);
        intent.putExtra("channelsPlayList", Channel_info.getChannelsList());
        startActivity(intent);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

}
