/*
 * Holds the Activity passed to its constructor in a private field.
 */
package com.gun0912.airasia;

import android.app.Activity;

/**
 * Kept by MainActivity for the screen it serves.
 */
public class BackPressCloseHandler {

    private Activity activity;

    public BackPressCloseHandler(Activity activity) {
        this.activity = activity;
    }
}
