/* Stand-in for the Facebook Audience Network SDK's MediaView: an empty view that can be inflated from layouts; no ad media is shown here. */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The ad passed in is ignored here.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
