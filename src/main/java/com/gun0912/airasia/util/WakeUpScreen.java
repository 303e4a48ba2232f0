/*
 * Wakes the device and keeps the screen fully on through one static wake lock. acquire builds a
 * full wake lock tagged with the caller's class name. The lock turns the screen on when taken and
 * keeps it lit a little after release. A positive timeout holds it for that many milliseconds;
 * zero or less holds it until release is called, and release frees it only while it is held.
 */
package com.gun0912.airasia.util;

import android.content.Context;
import android.os.PowerManager;

public class WakeUpScreen {


    /**
     * Only one lock is held at a time. Each acquire releases the previous lock before replacing it.
     */
    private static PowerManager.WakeLock wakeLock;

    public static void acquire(Context context, long timeout){

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (wakeLock != null) {
            release();
        }
        wakeLock = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.ON_AFTER_RELEASE, context
                        .getClass().getName());


        if(timeout > 0){
            wakeLock.acquire(timeout);
        } else {
            wakeLock.acquire();
        }
    }

    public static void acquire(Context context){
        acquire(context, 0);
    }

    public static void release(){
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
