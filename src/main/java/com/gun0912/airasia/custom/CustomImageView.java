/*
 * An ImageView subclass that adds only the two-argument constructor XML inflation calls; drawing
 * and measuring are unchanged.
 */
package com.gun0912.airasia.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plain ImageView used for the feed picture.
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
