/* Stand-in for the Crashlytics kit: passed to Fabric.with; no crashes are reported here. */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
