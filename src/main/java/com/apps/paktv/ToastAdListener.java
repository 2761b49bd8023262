/*
 * Google Mobile Ads listener that ignores every ad event. The constructor only stores the given
 * context.
 */
package com.apps.paktv;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Google MobileAds Listener
 */
public class ToastAdListener extends AdListener {
    private Context mContext;


    public ToastAdListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAdLoaded() {
    }
    
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
    }


    @Override
    public void onAdClosed() {
    }
}
