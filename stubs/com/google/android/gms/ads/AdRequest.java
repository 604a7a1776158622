// Stand-in for Google Mobile Ads (not the real library): an ad request; the stand-in serves every
// request a blank test ad, so it keeps nothing of the builder's settings.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
