/* Stand-in for Google Analytics' Tracker: hits are dropped; nothing is reported here. */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    /**
     * Drops the hit, unlike Google Analytics, which sends it.
     */
    public void send(Map<String, String> params) {
    }
}
