/* Stand-in for the Fabric SDK's Fabric: starting kits does nothing here; nothing is reported. */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    /**
     * Starts no kits, unlike Fabric.
     */
    public static void with(Context context, Kit... kits) {
    }
}
