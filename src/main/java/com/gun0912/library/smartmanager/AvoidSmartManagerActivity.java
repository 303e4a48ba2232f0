/*
 * An activity that closes itself as soon as it is created, because onCreate calls finish() and
 * shows no content.
 */
package com.gun0912.library.smartmanager;

import android.app.Activity;
import android.os.Bundle;

public class AvoidSmartManagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
