// Stand-in for Google Mobile Ads (not the real library): a full-screen ad whose every load fills
// with a blank test ad, shown as a blank full-screen dialog until the user closes it.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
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
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /** True from a completed load until the ad is shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a loaded ad; the listener hears onAdOpened, and onAdClosed when the user closes it. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Dialog ad = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        ad.show();
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }
}
