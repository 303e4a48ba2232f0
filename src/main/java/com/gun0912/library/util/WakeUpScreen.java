package com.gun0912.library.util;

import android.content.Context;
import android.os.PowerManager;

public class WakeUpScreen {
	private static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context, long timeout) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// Each call releases the static lock before replacing it, so only the most recent one is held.
		release();
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, context.getClass().getName());
		// A timeout of zero or less holds the lock until release() is called.
		if (timeout > 0)
			wakeLock.acquire(timeout);
		else
			wakeLock.acquire();
	}

	public static void acquire(Context context) {
		acquire(context, 0L);
	}

	public static void release() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
}
