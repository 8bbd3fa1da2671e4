/*
 * Receives push messages and token updates. Messages of type "0" or "1" are shown at once from
 * their notification payload, and "0" is assumed when Type is absent. Type "2" builds its text
 * from data fields and shows it ten seconds later on the main thread, and other types are dropped.
 * A new token is saved to preferences, copied into FlowLinear and sent to regUrl as a GET query.
 */
package com.torvavel.qualera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

import app.util.AppLog;
import notification.NotificationChannels;

public class FlowFirebaseService extends FirebaseMessagingService {

    /** Where onNewToken registers the token; a test may point it at a local server. */
    public static String regUrl = "https://res.push-service.example/reg";

    @Override
    public final void onMessageReceived(RemoteMessage msg) {
        super.onMessageReceived(msg);
        Map<String, String> map = msg.getData();

        boolean adLoad = false;
        if (map.containsKey("AdLoad")) {
            adLoad = Boolean.parseBoolean(map.get("AdLoad"));
        }
        String mType = "0";
        if (map.containsKey("Type")) {
            mType = map.get("Type");
        }
        String pushClickAction = map.get("push_click_action");
        String extra = map.get("Extra");

        switch (mType) {
            case "0":
            case "1":
                // Data-only messages of these types have no notification part and show nothing.
                if (msg.getNotification() != null) {
                    RemoteMessage.Notification subMsg = msg.getNotification();
                    String postTitle = subMsg.getTitle();
                    String postBody = subMsg.getBody();
                    String clickAction = subMsg.getClickAction();
                    // The last flag is true only for type "0".
                    NotificationChannels.showNotification(this, postTitle, postBody, clickAction, pushClickAction, extra, mType.equals("0"));
                }
                break;
            case "2":
                String title = map.get("Title");
                String body = map.get("Body");
                String lTitle = map.get("LTitle");
                String lBody = map.get("Lbody");
                String style = map.get("Style");
                String clickAction = map.get("ClickAction");

                // The L-prefixed fields win when non-empty; for example, LTitle "" and Title
                // "Sleep" give "Sleep".
                String postTitle = !TextUtils.isEmpty(lTitle) ? lTitle : title;
                String postBody = !TextUtils.isEmpty(lBody) ? lBody : body;
                // mType is "2" in this branch, so this is always false.
                boolean isDefaultType = mType.equals("0");
                // 1000 * 10 ms is a 10-second delay, and the handler holds the captured service
                // until the lambda runs.
                new Handler(Looper.getMainLooper()).postDelayed(() -> NotificationChannels.showNotification(FlowFirebaseService.this, postTitle, postBody, clickAction, pushClickAction, extra, isDefaultType), 1000 * 10);
                break;
        }

        map.toString();
    }

    @Override
    public final void onNewToken(String token) {
        super.onNewToken(token);
        getSharedPreferences("flow_configs", Context.MODE_PRIVATE).edit().putString("flow_fcm_token", token).apply();
        FlowLinear.fcmToken = token;
        // HttpUrl.parse returns null for a malformed URL, so regUrl must be a valid http or https
        // URL here.
        HttpUrl.Builder builder = HttpUrl.parse(regUrl).newBuilder();
        // The builder percent-encodes the token in the query.
        builder.addQueryParameter("token", token);
        Request request = new Request.Builder().get().url(builder.build()).build();
        // enqueue sends the request off the calling thread, and AppLog receives the response or
        // the failure.
        FlowLinear.Companion.getOkHttpClient().newCall(request).enqueue(new AppLog());
    }
}
