/* Stand-in for the Facebook Audience Network SDK's AdView: an empty banner view; no ads are served here, a load answers "no fill". */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    private final String placementId;
    private final NoFill noFill = new NoFill(this);

    /**
     * The ad size is ignored here.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener adListener) {
        noFill.adListener = adListener;
    }

    public void loadAd() {
        noFill.load();
    }

    /**
     * Drops the listener, so a load still pending reports nothing.
     */
    public void destroy() {
        noFill.adListener = null;
    }
}
