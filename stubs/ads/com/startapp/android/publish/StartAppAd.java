// Stand-in for the StartApp SDK's ad: loading and showing only log; no network.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void loadAd() {
        Log.i("StartAppAd", "loadAd");
    }

    public void showAd() {
        Log.i("StartAppAd", "showAd");
    }

    public void onBackPressed() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
