/*
 * Turns incoming GCM data messages into a promotional notification. onHandleIntent checks the
 * message type and passes regular messages to makeNotification. That method parses the JSON in the
 * "default" extra into a Content. It posts a notification only when the push country equals the
 * device country, the "alarm" preference is on and the promotion image downloads. The notification
 * opens MainActivity, and the screen is then kept awake for the system screen-off timeout. The
 * wake lock taken by the wakeful receiver is released at the end of every call, whatever the
 * message type.
 */
package com.gun0912.airasia.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.gun0912.airasia.CustomApplication;
import com.gun0912.airasia.api.model.Content;
import com.gun0912.airasia.feed.MainActivity;
import com.gun0912.airasia.util.SharedPreference;
import com.gun0912.airasia.util.WakeUpScreen;
import com.gun0912.library.R;
import com.gun0912.library.util.Dlog;
import com.gun0912.library.util.JsonUtils;
import com.gun0912.library.util.ObjectUtils;
import com.squareup.picasso.Picasso;

import java.util.Timer;
import java.util.TimerTask;

public class GcmIntentService extends IntentService {

    private static final String TAG = "gun0912";

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);
        Dlog.d("extras: " + extras);
        // With empty extras no handling happens, but the wake lock below is still released.
        if (!extras.isEmpty()) { // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type. Since it is likely that
             * GCM will be extended in the future with new message types, just
             * ignore any message types you're not interested in, or that you
             * don't recognize.
             * */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                    .equals(messageType)) {
                // Send errors and server-side deletions are only logged; no notification is built
                // for them.
                Log.i(TAG, "Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                    .equals(messageType)) {
                Log.i(TAG, "Deleted messages on server: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                Log.i(TAG, "Received: " + extras.toString());
                makeNotification(intent, extras);
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);

    }

    private void makeNotification(Intent intent, Bundle extras) {
        Dlog.d("" + intent.getClass().getName());
        // The whole payload is a JSON string under the "default" key.
        String data = extras.getString("default");

        Dlog.d("default: " + data);


        Content mContent = JsonUtils.fromJson(data, Content.class);


        Dlog.d("msg: " + mContent);

        // An empty parse result ends handling with nothing shown.
        if (ObjectUtils.isEmpty(mContent))
            return;

        String device_country = CustomApplication.getInstance().getCountry();
        String push_country = mContent.getCountry();


        // Both values must be non-empty and equal, e.g. device "ko" and push "ko" continues, while
        // an empty push country drops the message.
        if (!TextUtils.isEmpty(device_country) && !TextUtils.isEmpty(push_country) && device_country.equals(push_country)) {
            // Defaults to true, so a user who never changed the setting still gets notifications.
            boolean isAlarm = SharedPreference.getSharedPreference("alarm", true);
            if (isAlarm) {
                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // notification 클릭시 MainActivity 실행되도록
                Intent notificationIntent = new Intent(this,
                        MainActivity.class);
                // The content id is the request code, so different promotions get separate
                // PendingIntents. FLAG_UPDATE_CURRENT refreshes an existing one with the same id.
                PendingIntent contentIntent = PendingIntent.getActivity(this,
                        mContent.getId(), notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                // The title string comes from the library's R, while the icon and text below come
                // from the app's R.
                String app_name = getResources()
                        .getString(R.string.app_name);

                NotificationCompat.Builder mCompatBuilder = new NotificationCompat.Builder(
                        this);

                mCompatBuilder.setSmallIcon(com.gun0912.airasia2.R.drawable.ic_launcher);
                mCompatBuilder.setTicker(app_name);
                mCompatBuilder.setWhen(System.currentTimeMillis());
                mCompatBuilder.setContentTitle(app_name);
                mCompatBuilder.setContentText(getResources().getString(com.gun0912.airasia2.R.string.noti_text));
                mCompatBuilder.setDefaults(Notification.DEFAULT_SOUND
                        | Notification.DEFAULT_VIBRATE);
                mCompatBuilder
                        .setContentIntent(contentIntent);
                mCompatBuilder.setAutoCancel(true);


                /************************** push image bitmap **********************************/
                String promotion_image = mContent.getPromotion_image();
                Bitmap bigPicture = null;
                try {
                    // Picasso's get() loads synchronously, which is allowed because onHandleIntent
                    // runs on a worker thread. Any exception leaves bigPicture null.
                    bigPicture = Picasso.with(this).load(promotion_image).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The notification is built and posted only inside this branch, so a failed image
                // load means no notification at all.
                if (bigPicture != null) {
                    NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
                    bigStyle.setBigContentTitle(app_name);
                    bigStyle.setSummaryText("");
                    bigStyle.bigPicture(bigPicture);
                    mCompatBuilder.setStyle(bigStyle);

                    Notification noti = mCompatBuilder.build();
                    // Posting with the content id replaces an earlier notification for the same
                    // promotion instead of stacking a new one.
                    nm.notify(mContent.getId(), noti);

                    // keep the screen on until the system screen-off timeout elapses
                    WakeUpScreen.acquire(this);
                    // Falls back to 5000 ms when the setting cannot be read.
                    int defTimeOut = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 5000);
                    // Each notification creates its own Timer, and its thread runs the release
                    // after defTimeOut, then ends.
                    final Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            WakeUpScreen.release();
                            // Cancelling ends the timer thread once the one-shot release has run.
                            timer.cancel();
                        }
                    };

                    // One-shot delay, e.g. a 30000 ms system timeout keeps the screen on for 30
                    // seconds.
                    timer.schedule(task, defTimeOut);

                }
            }
        }


    }


}
