package com.gun0912.airasia;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
