/* Part of the Facebook Audience Network stand-in: the listener of one ad, answered "no fill" on every load. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

class NoFill {

    private final Ad ad;
    AdListener adListener;

    NoFill(Ad ad) {
        this.ad = ad;
    }

    /**
     * Posted to the main looper, so a listener set after loadAd still gets the answer.
     */
    void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
