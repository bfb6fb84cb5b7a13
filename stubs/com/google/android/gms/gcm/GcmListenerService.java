// Stand-in for Google Cloud Messaging's client (Google's servers and the Play services host program
// don't run here): only the members this app calls. An incoming message is an intent whose extras
// hold its data and, under "from", its sender.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle data = intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String from = data.getString("from");
        data.remove("from");
        onMessageReceived(from, data);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called for each incoming message with its sender and data.
     */
    public void onMessageReceived(String from, Bundle data) {
    }
}
