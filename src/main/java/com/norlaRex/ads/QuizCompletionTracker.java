/*
 * Owns one interstitial ad and shows it as soon as a load completes. The single-argument
 * constructor schedules the first load one interval after construction, and after each close it
 * schedules another load one interval later, so loads repeat as long as the posted callbacks run.
 * The two-argument constructor either loads at once or falls back to that same timed cycle. Every
 * request goes through loadAd and every display through showAdIfLoaded.
 */
package com.norlaRex.ads;

import android.content.Context;
import android.os.Handler;

import com.norlaRex.countryList.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class QuizCompletionTracker {
    private InterstitialAd interstitial;
    // Delay in milliseconds before an interstitial is (re)loaded
    final int interval = 7 * 60 * 1000;

    public QuizCompletionTracker(Context context) {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getString(R.string.AD_INS_ID));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showAdIfLoaded();
            }

            @Override
            public void onAdClosed() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                }, interval);
            }
        });
        // The first load is delayed too, so no ad can appear in the first seven minutes after
        // construction.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        }, interval);
    }

    public QuizCompletionTracker(Context context, final boolean load) {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getString(R.string.AD_INS_ID));
        // With load true the ad is requested at once and a close schedules nothing, so that
        // instance requests only one ad; with load false it runs the repeating timed cycle.
        if (load) {
            loadAd();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showAdIfLoaded();
                }

                @Override
                public void onAdClosed() {
                }
            });
        } else {
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showAdIfLoaded();
                }

                @Override
                public void onAdClosed() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadAd();
                        }
                    }, interval);
                }
            });
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            }, interval);
        }
    }

    private void loadAd() {
        if (interstitial != null) {
            AdRequest adRequest = new AdRequest.Builder().
                    addTestDevice("A21C54C7E30E105BA3C247A6FA1B63CD").
                    build();
            interstitial.loadAd(adRequest);
        }
    }

    /**
     * Does nothing unless a loaded ad is waiting, so it can be called from onAdLoaded or from
     * outside at any moment.
     */
    public void showAdIfLoaded() {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
