// Stand-in for the Appnext SDK, which can't be had here: the bubble and the ad cache only log; no network.
package com.appnext.appnextsdk;

import android.content.Context;
import android.util.Log;

public class Appnext {

    public Appnext(Context context) {
    }

    public void setAppID(String appId) {
    }

    public void showBubble() {
        Log.i("Appnext", "showBubble");
    }

    public void cacheAd() {
    }
}
