/*
 * Static helpers for Android UI code: a check for an installed package, relative time labels in
 * Korean built from elapsed milliseconds and local calendar days, toasts that accept a null
 * context, a view's vertical center in window coordinates, dp/px conversion with the system
 * density, screen height and a Korean-locale test. The methods share no state beyond the
 * package-name constant.
 */
package com.gun0912.library.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class BaseUtil {
	private static final String SMART_MANAGER_PACKAGE_NAME = "com.samsung.android.sm";

	/**
	 * Asks the PackageManager for the package's info and returns true if that succeeds. Any
	 * Throwable, not only NameNotFoundException, yields false, so no exception ever leaves this
	 * method.
	 */
	public static boolean isSmartManagerExist(Context context) {
		boolean rc = false;
		try {
			context.getPackageManager().getPackageInfo(SMART_MANAGER_PACKAGE_NAME,
					PackageManager.GET_META_DATA);
			rc = true;
		} catch (PackageManager.NameNotFoundException e) {
			rc = false;
		} catch (Throwable e) {
			rc = false;
		}
		return rc;
	}

	public static String getTimeString(long fromdate, SimpleDateFormat formatter) {
		Date targetDate = new Date(fromdate);
		return getTimeString(targetDate, formatter);
	}

	/**
	 * Chooses one label in a fixed order. Under a full 24 hours elapsed it gives hours, seconds or
	 * minutes; one local calendar day gives the yesterday label; up to seven calendar days gives
	 * whole elapsed days; anything older uses the formatter. Example: 50 hours elapsed across
	 * three local dates gives days_relative 2 and days_absolute 3, so the label is "2일전".
	 */
	public static String getTimeString(Date targetDate, SimpleDateFormat formatter) {

		StringBuffer dateStr = new StringBuffer();
		Calendar lastDate = Calendar.getInstance();
		lastDate.setTime(targetDate);
		Calendar currentDate = Calendar.getInstance();


		// days_relative counts full 24-hour blocks elapsed, while days_absolute counts local
		// midnights crossed, so the two can differ by one.
		int days_relative = daysBetween(lastDate.getTime(), currentDate.getTime());
		int days_absolute = daysAbsolute(lastDate.getTime(), currentDate.getTime());
		// Whole minutes elapsed; e.g. 150 minutes gives hours = 2.
		int minutes = minutesBetween(lastDate.getTime(), currentDate.getTime());
		int hours = minutes / 60;

		if (days_relative == 0) {
			// A target in the future also reaches this branch, and its negative seconds fall into
			// the "just now" case. For past times, 45 seconds ago gives "45초전" and 5 minutes ago
			// (300 seconds, 5 minutes) gives "5분전".
			int second = secondsBetween(lastDate.getTime(), currentDate.getTime());

			// Because days_relative is 0, elapsed time is under 1440 minutes, so hours stays at or
			// below 23. For example, 150 minutes gives "2시간전".
			if (minutes > 60) {
				//시간전
				if (hours >= 1 && hours <= 24) {
					dateStr.append(hours).append("시간전");
				}
			} else if (second <= 10) {
				//방금전
				dateStr.append("방금전");
			} else if (second > 10 && second <= 30) {
				//몇초전
				dateStr.append("몇초전");
			} else if (second > 30 && second <= 60) {
				//{초}초전
				dateStr.append(second).append("초전");
			} else if (second >= 60 && minutes <= 60) {
				//{분}분전
				dateStr.append(minutes).append("분전");
			}
		} else if (days_absolute == 1) {
			//어제
			dateStr.append("어제");
		} else if (days_absolute <= 7) {
			//[{1-7}]일전
			dateStr.append(days_relative).append("일전");
		} else {
			//7일 이후면 날짜 찍기
			dateStr.append(formatter.format(targetDate));

		}

		return dateStr.toString();
	}

	/**
	 * Counts the local calendar dates between d1 and d2. For example, 23:50 and 00:10 the next day
	 * are 20 minutes apart but give 1.
	 */
	private static int daysAbsolute(Date d1, Date d2) {
		// Epoch milliseconds shifted by the local zone's offset, divided by 86,400,000, give a local
		// day index, so boundaries fall at local midnight.
		TimeZone zone = TimeZone.getDefault();
		int nowDate = (int) ((d2.getTime() + zone.getOffset(d2.getTime())) / (24 * 60 * 60 * 1000));
		int lastDate = (int) ((d1.getTime() + zone.getOffset(d1.getTime())) / (24 * 60 * 60 * 1000));

		return nowDate - lastDate;
	}

	/**
	 * These three helpers each divide the millisecond difference and truncate toward zero, so 119
	 * seconds counts as 1 minute. A d1 later than d2 gives a negative result.
	 */
	public static int secondsBetween(Date d1, Date d2) {
		return (int) ((d2.getTime() - d1.getTime()) / 1000);
	}

	public static int minutesBetween(Date d1, Date d2) {
		return (int) ((d2.getTime() - d1.getTime()) / (60 * 1000));
	}

	public static int daysBetween(Date d1, Date d2) {
		return (int) ((d2.getTime() - d1.getTime()) / (24 * 60 * 60 * 1000));
	}


	public static void toast(Context context, String message) {
		if (context != null) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Does nothing for a null context; time goes straight to Toast.makeText as the duration.
	 */
	public static void toast(Context context, String message, int time) {
		if (context != null) {
			Toast.makeText(context, message, time).show();
		}
	}

	/**
	 * clicked 위치의 Y 좌표 얻어오기
	 */
	public static int getStartLocationY(View view) {

		// Returns the view's vertical center in window coordinates, found as its top Y plus half
		// its height, or 0 for a null view.
		int location_y = 0;
		if (view == null) {
			location_y = 0;
		} else {
			int[] startingLocation = new int[2];
			view.getLocationInWindow(startingLocation);
			location_y = startingLocation[1];

			location_y += view.getHeight() / 2;
		}
		return location_y;
	}

	public static int dpToPx(Context c, int dp) {
		// Uses the system display density and truncates the result. At density 1.5, 15 dp gives 22
		// px (from 22.5), and pxToDp turns 45 px into 30 dp.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static int pxToDp(Context c, int px) {
		return (int) (px / Resources.getSystem().getDisplayMetrics().density);
	}

	public static int dpToPx(double dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static int getScreenHeight(Context c) {
		// Reads the default display's size in pixels and returns only its height.
		WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size.y;
	}

	public static boolean isKoreaLanguage(Context context){
		String language = context.getResources().getConfiguration().locale.getLanguage();
		// Compares just the language code of the current configuration's locale, ignoring the
		// country.
		return !TextUtils.isEmpty(language) &&language.equals("ko");
	}
	
}
