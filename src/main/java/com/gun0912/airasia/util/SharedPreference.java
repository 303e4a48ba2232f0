/*
 * Declares string key names for use with the inherited SharedPreferenceUtil helpers. The OLD_ARN
 * constant's stored value is "ord_arn", so data saved under that key is found only by that exact
 * string.
 */
package com.gun0912.airasia.util;

import com.gun0912.library.util.SharedPreferenceUtil;

public class SharedPreference extends SharedPreferenceUtil {

    public static final String USER = "user";
    public static final String REVIEW = "review";
    public static final String COOKIE = "cookie";
    public static final String ALARM = "alarm";
    public static final String COUNTRY = "country";
    public static final String OLD_ARN = "ord_arn";
    public static final String LAUNCH_COUNT = "launch_count";

}
