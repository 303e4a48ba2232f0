/* Stand-in for the Google Mobile Ads SDK's NativeExpressAdView: an empty view; no ads are served here, a load fails with ERROR_CODE_NO_FILL. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {

    private final NoFill noFill = new NoFill();

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        noFill.adListener = adListener;
    }

    /**
     * The size and unit ID are never checked here; the SDK throws without them.
     */
    public void loadAd(AdRequest adRequest) {
        noFill.load();
    }
}
