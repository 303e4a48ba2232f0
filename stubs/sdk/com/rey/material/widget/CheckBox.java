/* Stand-in for the rey Material library's CheckBox: a plain platform CheckBox that can be inflated from layouts. */
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Draws as a platform check box, without the library's own drawable.
 */
public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
