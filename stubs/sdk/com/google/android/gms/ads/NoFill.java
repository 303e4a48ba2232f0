/* Part of the Google Mobile Ads stand-in: the listener of one ad, answered "no fill" on every load. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

class NoFill {

    AdListener adListener;

    /**
     * Posted to the main looper, so a listener set after loadAd still gets the answer.
     */
    void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
