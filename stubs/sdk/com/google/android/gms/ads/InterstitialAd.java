/* Stand-in for the Google Mobile Ads SDK's InterstitialAd: no ads are served here; a load fails with ERROR_CODE_NO_FILL and show() displays nothing. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private final NoFill noFill = new NoFill();

    public InterstitialAd(Context context) {
    }

    /**
     * The ID is dropped here; the SDK's loadAd throws when no ID was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        noFill.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        noFill.load();
    }

    /**
     * Nothing is ever loaded, so there is nothing to display.
     */
    public void show() {
    }
}
