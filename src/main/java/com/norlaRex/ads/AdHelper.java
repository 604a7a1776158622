/*
 * Requests a banner ad for a given AdView and shows the view once an ad arrives. The request is
 * built with a registered test device and loaded, and then a listener is attached. That listener's
 * only effect on the screen is setting the view VISIBLE in onAdLoaded; the other callbacks just
 * write debug lines under the "ads" tag.
 */
package com.norlaRex.ads;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class AdHelper {
    private static Calendar calendar = Calendar.getInstance();

    public static void loadBanner(final AdView adView) {
        // A null view is ignored, so callers can pass the result of findViewById straight in.
        if(adView != null) {
            AdRequest adRequest = new AdRequest.Builder().
                    addTestDevice("A21C54C7E30E105BA3C247A6FA1B63CD").
                    build();
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                    Log.d("ads", "onadloaded");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    Log.d("ads", "onadfailer");
                }

                @Override
                public void onAdOpened() {
                    Log.d("ads", "onopened");
                }

                @Override
                public void onAdLeftApplication() {
                    Log.d("ads", "onadleftapplication");
                }

                @Override
                public void onAdClosed() {
                    Log.d("ads", "onclosed");
                }
            });
        }
    }
}
