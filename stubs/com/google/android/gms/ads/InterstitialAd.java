// Stand-in for Google Mobile Ads (not the real library): full-screen ad that loads a blank ad and is closed as soon as shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** Loads a blank ad; on the main thread it is marked loaded and the listener then set hears onAdLoaded. */
    public void loadAd(AdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    /** True from a completed load until the ad is shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a loaded ad, which the user is taken to close at once. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdListener listener = adListener;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
