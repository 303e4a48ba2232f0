/*
 * Holds shared constants: a saved-state argument key, start and finish durations for activities, a
 * dialog request code and the address of a guide page.
 */
package com.gun0912.library.util;

public class BaseConstant {

    public static final String STATE_ARG_DRAWING_START_LOCATION = "arg_drawing_start_location";
    public static final int ACTIVITY_FINISH_DURATION = 300;
    public static final int ACTIVITY_START_DURATION = 300;
    public static final int DIALOG_REQ_UPDATE_GOOGLE_SERVICE =70;
    public static final String GUIDE_SMART_MANAGER_OFF_URL ="https://storage.example/guide/guide_smartmanager_off.html";

}
