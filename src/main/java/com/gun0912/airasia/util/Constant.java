/*
 * Adds app-wide constants to BaseConstant: ad unit identifier strings, one for AdMob and four for
 * Facebook placements, and a content feed load limit of 7.
 */
package com.gun0912.airasia.util;

import com.gun0912.library.util.BaseConstant;

public class Constant extends BaseConstant {

    public static final String ADMOB_FEED_NATIVE_ID = "YOUR_ADMOB_FEED_NATIVE_ID";
    public static final String FACEBOOK_FRONT_ID        = "YOUR_FACEBOOK_FRONT_ID";
    public static final String FACEBOOK_BACK_PRESS_ID   = "YOUR_FACEBOOK_BACK_PRESS_ID";
    public static final String FACEBOOK_FEED_NATIVE_ID  = "YOUR_FACEBOOK_FEED_NATIVE_ID";
    public static final String FACEBOOK_BANNER_ID  = "YOUR_FACEBOOK_BANNER_ID";
    public static final int CONTENTS_FEED_LOAD_LIMIT = 7;

}
