/*
 * Drives push handling under Robolectric. Each push is a GCM RECEIVE broadcast with a JSON
 * promotion in the "default" extra; `push` then checks that the receiver started GcmIntentService
 * and runs that service until it stops itself. The first test expects one notification, looked up
 * by the promotion's id, with a picture and an intent that opens MainActivity, and a wake lock
 * that a second push releases. The second test expects no notification at all. Saved preferences
 * decide the outcome, so each test sets them before it pushes.
 */
package com.gun0912.airasia.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.gun0912.airasia.AppTest;
import com.gun0912.airasia.feed.MainActivity;
import com.gun0912.library.util.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPowerManager;

public class PushTest extends AppTest {

    /**
     * The id 3 is the key the notification is fetched by below, and country "en" has to equal the
     * saved preference for the push to be shown.
     */
    private static final String PROMOTION = "{\"id\":3,\"country\":\"en\",\"promotion_image\":\"http://api.example:5050/images/promo_3.png\"}";

    @Test
    public void aPushForTheSavedCountryNotifiesWithItsPicture() {
        SharedPreferenceUtil.putSharedPreference("country", "en");

        push(PROMOTION);

        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        // getNotification(3) looks the notification up by id, so this needs the service to post it
        // under the promotion's id.
        Notification notification = shadowOf(nm).getNotification(3);
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        // The latest wake lock must be held after the first push, and must no longer be held once
        // the second push has been handled.
        PowerManager.WakeLock screen = ShadowPowerManager.getLatestWakeLock();
        assertTrue(screen.isHeld());
        push(PROMOTION);
        assertFalse(screen.isHeld());
    }

    @Test
    public void noNotificationForAnotherCountryTheAlarmOffOrABadPayload() {
        // Three pushes in a row, each blocked for one reason: a country that differs, then a body
        // that is not JSON, then a valid push with the alarm preference off. The single count at
        // the end covers all three.
        SharedPreferenceUtil.putSharedPreference("country", "ko");
        push(PROMOTION);
        SharedPreferenceUtil.putSharedPreference("country", "en");
        push("not json");
        SharedPreferenceUtil.putSharedPreference("alarm", false);
        push(PROMOTION);

        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    /** Sends a push as the push service does, and runs the service that the receiver starts. */
    private void push(String content) {
        // There is no push service in a Robolectric run, so the test sends the RECEIVE action
        // itself.
        app().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("default", content));
        idle();
        // Robolectric only records started services and does not run them. So the test takes the
        // next recorded start, checks that it targets GcmIntentService, and then builds and starts
        // that service by hand with the same intent.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
        GcmIntentService handler = Robolectric.buildService(GcmIntentService.class, service).create().startCommand(0, 1).get();
        // Waiting until the service stops itself marks the push as fully handled before the next
        // push or assertion.
        waitFor(() -> shadowOf(handler).isStoppedBySelf());
    }
}
