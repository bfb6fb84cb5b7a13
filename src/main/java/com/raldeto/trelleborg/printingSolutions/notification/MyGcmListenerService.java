/*
 * Turns each incoming GCM push message into a notification that opens MainActivity when tapped.
 * onMessageReceived reads the "_mb" payload and the notification title from the bundle. When the
 * payload parses as JSON, it takes the "type" field from it. It puts the type and the raw payload
 * into intent extras and passes a PendingIntent to performNotification. Both methods share
 * unique_id, which is set per message from the current time in seconds and serves as the
 * PendingIntent request code and the notification id.
 */
package com.raldeto.trelleborg.printingSolutions.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.raldeto.trelleborg.printingSolutions.MainActivity;
import com.raldeto.trelleborg.printingSolutions.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGcmListenerService extends GcmListenerService {

    public static final String TAG = MyGcmListenerService.class.getSimpleName();
    /**
     * onMessageReceived must set this before performNotification reads it. Two messages in the
     * same second get the same id, so the later notification replaces the earlier one.
     */
    int unique_id;

    /**
     * Called when message is received.
     *
     * @param from   SenderID of the sender.
     * @param bundle Data bundle containing the message data as key/value pairs.
     */
    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        // Milliseconds are divided down to whole seconds before the int cast; for example, 5,999
        // ms gives 5.
        unique_id = (int) (System.currentTimeMillis() / 1000);

        String contentTitle = bundle.getString("_mb");
        String msgType = "";
        String msgTitle = bundle.getString("gcm.notification.title");

        // If the payload is missing, cannot be parsed or lacks "type", msgType stays empty and the
        // notification is still shown.
        if (contentTitle != null) {
            try {
                JSONObject jsonObject = new JSONObject(contentTitle);
                msgType = jsonObject.getString("type");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        Context curContext = getApplicationContext();
        Intent newIntent = new Intent(curContext, MainActivity.class);
        // Together these flags reuse a MainActivity already at the top of the task, delivering the
        // extras to it instead of stacking a new instance.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        newIntent.putExtra("msg_type", msgType);
        newIntent.putExtra("msg_data", contentTitle);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code, so
        // each message's extras replace any stale ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(curContext, unique_id, newIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        performNotification(curContext, pendingIntent, msgType, msgTitle);

        super.onMessageReceived(from, bundle);
    }

    /**
     * messageType is only logged. The visible text is the incoming title, shown under the app
     * name.
     */
    private void performNotification(Context mContext, PendingIntent intent, String messageType, String title) {
        Log.i(TAG, "performNotification " + messageType + " " + title);

        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Resources res = mContext.getResources();
        Notification.Builder builder = new Notification.Builder(mContext);

        // The visible title is always the app name. The incoming title becomes the body text and
        // is null if the bundle lacks "gcm.notification.title". Auto-cancel removes the
        // notification when it is tapped.
        builder.setContentIntent(intent)
               .setSmallIcon(R.drawable.about)
               .setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.about))
               .setWhen(System.currentTimeMillis())
               .setAutoCancel(true)
               .setContentTitle(getResources().getString(R.string.app_name))
               .setContentText(title);

        Notification n = builder.build();
        // Reusing unique_id here ties this notification to the PendingIntent created with the same
        // number.
        mNotificationManager.notify(unique_id, n);
    }
}
