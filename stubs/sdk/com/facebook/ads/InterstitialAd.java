/* Stand-in for the Facebook Audience Network SDK's InterstitialAd: no ads are served here; a load answers "no fill" and show() displays nothing. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Posted to the main looper, so a listener set after this call still gets the answer.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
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
        adListener = null;
    }
}
