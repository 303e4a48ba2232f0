/*
 * Debug-only logging. Each level method returns at once unless BaseApplication.DEBUG is set, and
 * otherwise logs under one shared tag with the calling file and method name prepended to the
 * message.
 */
package com.gun0912.library.util;

import android.util.Log;

import com.gun0912.library.BaseApplication;

public class Dlog {

	/**
	 * Also used directly by ImageUtils, so the whole library logs under this one tag.
	 */
	static final String TAG = "applib";

	public static final void e(String message) {
		if (!BaseApplication.DEBUG)
			return;

		Log.e(TAG, Dlog.buildLogMsg(message));
	}

	public static final void w(String message) {
		if (!BaseApplication.DEBUG)
			return;

		Log.w(TAG, Dlog.buildLogMsg(message));
	}

	public static final void i(String message) {
		if (!BaseApplication.DEBUG)
			return;
		Log.i(TAG, Dlog.buildLogMsg(message));
	}

	public static final void d(String message) {
		if (!BaseApplication.DEBUG)
			return;
		Log.d(TAG, Dlog.buildLogMsg(message));
	}
	
	public static final void v(String message) {
		if (!BaseApplication.DEBUG)
			return;
		Log.v(TAG, Dlog.buildLogMsg(message));
	}

	public static String buildLogMsg(String message) {
		// Index 4 steps past the stack-trace calls, this method and the Dlog level method to reach
		// whoever called Dlog, so the prefix is right only when this runs through e, w, i, d or v.
		// A call from Foo.bar gives "[Foo::bar]message".
		StackTraceElement ste = Thread.currentThread().getStackTrace()[4];
		return "[" + ste.getFileName().replace(".java", "") + "::" + ste.getMethodName() + "]" + message;
	}
}
