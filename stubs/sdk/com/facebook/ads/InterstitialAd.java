/* Stand-in for the Facebook Audience Network SDK's InterstitialAd: no ads are served here; a load answers "no fill" and show() displays nothing. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private final String placementId;
    private final NoFill noFill = new NoFill(this);

    /**
     * The context is ignored here.
     */
    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        noFill.adListener = adListener;
    }

    public void loadAd() {
        noFill.load();
    }

    /**
     * Nothing is ever loaded, so there is nothing to display.
     */
    public void show() {
    }

    /**
     * Drops the listener, so a load still pending reports nothing.
     */
    public void destroy() {
        noFill.adListener = null;
    }
}
