/*
 * Builds one Otto Bus when the class loads and returns that same bus on every call.
 */
package com.gun0912.library.util;

import com.squareup.otto.Bus;

/**
 * The one event bus of the app; every screen is registered on it while it lives.
 */
public class BusProvider {

    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }
}
