/*
 * Checks that a push message reaching the service that the manifest registers for the c2dm RECEIVE
 * action ends as exactly one notification whose tap opens MainActivity. deliver resolves that
 * service through the package manager, starts it through Robolectric with the message's extras,
 * checks the title and text, and reads the notification back from the shadow NotificationManager.
 * The tests then inspect the intent saved in its content PendingIntent: the JSON payload's type
 * field becomes msg_type and the raw payload becomes msg_data. A payload that is not JSON, or no
 * payload at all, still notifies with an empty msg_type.
 */
package com.raldeto.trelleborg.printingSolutions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.raldeto.trelleborg.printingSolutions.notification.MyGcmListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Delivers a GCM message to the service the manifest registers for it; returns the posted notification. */
    @SuppressWarnings("unchecked")
    private static Notification deliver(String payload) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app's own services, so exactly one match is
        // expected.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryIntentServices(message, 0);
        assertEquals(1, receivers.size());
        // The class is loaded from the name the manifest gives, so the test also proves the
        // manifest entry; the unchecked cast is confirmed by the next assertion.
        Class<? extends Service> service = (Class<? extends Service>) Class.forName(receivers.get(0).serviceInfo.name);
        assertEquals(MyGcmListenerService.class, service);

        // GcmListenerService removes "from" from the data and passes it on as the sender.
        message.putExtra("from", "1234567890");
        message.putExtra("gcm.notification.title", "Spring offers");
        // A null payload leaves out the _mb extra, which is the case the last test checks.
        if (payload != null)
            message.putExtra("_mb", payload);
        // startCommand drives onStartCommand, which hands the message to onMessageReceived before
        // returning, so the notification can be read right after.
        Robolectric.buildService(service, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // The title is the app's name, while the text is the message's gcm.notification.title
        // value.
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Spring offers", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return notification;
    }

    @Test
    public void messagePostsANotificationThatOpensTheApp() throws Exception {
        String payload = "{\"type\":\"promo\",\"id\":7}";
        // getSavedIntent gives back the intent the PendingIntent wraps, which is what a tap on the
        // notification would send.
        Intent open = shadowOf(deliver(payload).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("promo", open.getStringExtra("msg_type"));
        assertEquals(payload, open.getStringExtra("msg_data"));
    }

    @Test
    public void payloadThatIsNotJsonStillNotifiesWithAnEmptyType() throws Exception {
        Intent open = shadowOf(deliver("plain text").contentIntent).getSavedIntent();
        assertEquals("", open.getStringExtra("msg_type"));
        assertEquals("plain text", open.getStringExtra("msg_data"));
    }

    @Test
    public void messageWithoutAPayloadStillNotifiesWithAnEmptyType() throws Exception {
        assertEquals("", shadowOf(deliver(null).contentIntent).getSavedIntent().getStringExtra("msg_type"));
    }
}
