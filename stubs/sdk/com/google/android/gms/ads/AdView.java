/* Stand-in for the Google Mobile Ads SDK's AdView: an empty banner view that can be inflated from layouts; no ads are served here, a load fails with ERROR_CODE_NO_FILL. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private final NoFill noFill = new NoFill();

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        noFill.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        noFill.load();
    }

    /**
     * Drops the listener, so a load still pending reports nothing.
     */
    public void destroy() {
        noFill.adListener = null;
    }
}
