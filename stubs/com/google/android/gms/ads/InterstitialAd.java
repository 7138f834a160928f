/*
 * Stand-in for the Google Mobile Ads interstitial: it never has an ad loaded, so isLoaded() stays
 * false and the app's own "Ad not loaded" branches run.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
