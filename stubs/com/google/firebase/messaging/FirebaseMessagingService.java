// Stand-in for Firebase Messaging's com.google.firebase.messaging.FirebaseMessagingService: a plain
// Service base class; no server delivers messages or tokens, a caller invokes the methods itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}
}
