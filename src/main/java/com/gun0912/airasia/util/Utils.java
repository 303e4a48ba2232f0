package com.gun0912.airasia.util;

import com.gun0912.library.util.BaseUtil;

/**
 * The app's helpers: BaseUtil's under the app's name.
 */
public class Utils extends BaseUtil {

}
