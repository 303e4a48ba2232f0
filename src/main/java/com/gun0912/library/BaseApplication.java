/*
 * An abstract Application that saves itself as a static instance and sets DEBUG from the
 * debuggable flag in onCreate, so neither is set until onCreate has run. Subclasses supply the
 * analytics id and the push sender id. The device UUID and the push registration id are kept
 * through SharedPreferenceUtil, so each is made once and reused on later launches. setGCM
 * registers for push when no id is stored and may open the Smart Manager guide.
 */
package com.gun0912.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.gun0912.library.custom.activity.Dialog_HomePage;
import com.gun0912.library.util.BaseConstant;
import com.gun0912.library.util.BaseUtil;
import com.gun0912.library.util.Dlog;
import com.gun0912.library.util.SharedPreferenceUtil;

import java.io.IOException;
import java.util.UUID;

public abstract class BaseApplication extends Application {

    /**
     * True in a debuggable build; Dlog prints only then.
     */
    public static boolean DEBUG = false;

    private static final String PROPERTY_REG_ID = "registration_id";

    /**
     * Null until onCreate runs; the application's onCreate runs before any activity is created.
     */
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public abstract String getGoogleAnalyticsID();

    public abstract String getSenderID();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A nonzero result of the mask means the debuggable flag is set, as in a debug build.
        DEBUG = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * A UUID made once and kept under DEVICE_ID.
     */
    public String getDeviceUUID(Context context) {
        String deviceId = SharedPreferenceUtil.getSharedPreference(SharedPreferenceUtil.DEVICE_ID, "");
        // An empty stored value counts as missing: a new UUID is made and saved, so later calls
        // return the same string.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            SharedPreferenceUtil.putSharedPreference(SharedPreferenceUtil.DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    /**
     * The stored push registration id, "" when none.
     */
    public String getRegistrationId() {
        return SharedPreferenceUtil.getSharedPreference(PROPERTY_REG_ID, "");
    }

    /**
     * Registers for push in the background when no id is stored, and shows the Smart Manager guide
     * where that app is installed and the user has not declined it.
     */
    public void setGCM(Activity activity) {
        if (TextUtils.isEmpty(getRegistrationId())) {
            final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            // register blocks on the network, so it runs on a new thread, and setGCM returns
            // before the id is stored.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SharedPreferenceUtil.putSharedPreference(PROPERTY_REG_ID, gcm.register(getSenderID()));
                    } catch (IOException e) {
                        Dlog.e(e.toString());
                    }
                }
            }).start();
        }

        // Checked on every call, apart from push registration; Dialog_HomePage receives, under
        // EXTRA_DONT_WANT_NAME, the same preference key read here.
        if (BaseUtil.isSmartManagerExist(activity)
                && !SharedPreferenceUtil.getSharedPreference(SharedPreferenceUtil.PREFERENCE_DONT_WANT_SMART_MANAGER, false)) {
            Intent intent = new Intent(activity, Dialog_HomePage.class);
            intent.putExtra(Dialog_HomePage.EXTRA_URL, BaseConstant.GUIDE_SMART_MANAGER_OFF_URL);
            intent.putExtra(Dialog_HomePage.EXTRA_DONT_WANT_NAME, SharedPreferenceUtil.PREFERENCE_DONT_WANT_SMART_MANAGER);
            activity.startActivity(intent);
        }
    }
}
