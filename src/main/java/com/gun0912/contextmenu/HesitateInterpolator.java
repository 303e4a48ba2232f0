/*
 * Remaps animation progress along a centered cubic, so motion pauses at the midpoint; 0.25 gives
 * 0.4375.
 */
package com.gun0912.contextmenu;

import android.view.animation.Interpolator;

public class HesitateInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float x) {
        x = 2.0f * x - 1.0f;
        return 0.5f * (x * x * x + 1.0f);
    }
}
