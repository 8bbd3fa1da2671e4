/*
 * Checks FlowFirebaseService, which turns push messages into notifications and registers new
 * tokens. shown() takes the single posted notification and clears the manager, so each step starts
 * empty. assertShows checks the title, the text, and a click intent that carries push_click_action
 * and Extra through unchanged. The token test uses a bare local socket as the registration server
 * and reads only the request head. It then drops the connection without a reply and waits until
 * the shared OkHttp dispatcher has no running calls, so no call outlives the test.
 */
package com.torvavel.sweetsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.torvavel.qualera.FlowFirebaseService;
import com.torvavel.qualera.FlowLinear;
import com.torvavel.sweetsleep.ui.MainActivityNew;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Dispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends ShellTest {

    /**
     * Built and created by Robolectric for each test instance, without any intent.
     */
    private final FlowFirebaseService service = Robolectric.buildService(FlowFirebaseService.class).create().get();

    private final NotificationManager manager = app().getSystemService(NotificationManager.class);

    /** The one notification shown since the last call, cleared away. */
    private Notification shown() {
        // Exactly one notification must have been posted since the last cancelAll. Cancelling here
        // means the next call sees only later posts.
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals(1, all.size());
        manager.cancelAll();
        return all.get(0);
    }

    private static void assertShows(Notification notification, String title, String body, String action) {
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(body, notification.extras.getString(Notification.EXTRA_TEXT));
        // The intent saved inside the PendingIntent, as Robolectric's shadow records it.
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(action, click.getAction());
        assertEquals("sleep", click.getStringExtra("push_click_action"));
        assertEquals("{\"id\":1}", click.getStringExtra("Extra"));
    }

    @Test
    public void eachMessageTypeShowsItsNotification() throws Exception {
        Map<String, String> data = Map.of("Type", "0", "push_click_action", "sleep", "Extra", "{\"id\":1}");
        // Type 0 takes its title and body from the notification block. Its click action is
        // daily.sleep.main, which resolves to MainActivityNew.
        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Sleep", "Tonight", null)));
        Notification notification = shown();
        assertShows(notification, "Sleep", "Tonight", "daily.sleep.main");
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivityNew.class.getName(),
                app().getPackageManager().resolveActivity(click, 0).activityInfo.name);

        data = Map.of("Type", "1", "push_click_action", "sleep", "Extra", "{\"id\":1}");
        // Type 1 posts nothing without a notification block. With one, the block's click action
        // "x.open" becomes the intent's action.
        service.onMessageReceived(new RemoteMessage(data, null));
        assertTrue("type 1 needs a notification block", shadowOf(manager).getAllNotifications().isEmpty());
        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Rain", "New", "x.open")));
        assertShows(shown(), "Rain", "New", "x.open");

        // Type 2 builds from data fields alone. The result shows LTitle as the title and, with
        // Lbody empty, Body "B" as the text.
        data = Map.of("Type", "2", "push_click_action", "sleep", "Extra", "{\"id\":1}",
                "Title", "T", "Body", "B", "LTitle", "Long title", "Lbody", "");
        service.onMessageReceived(new RemoteMessage(data, null));
        // The type 2 notification is posted on the main looper after a delay. Nothing is shown at
        // 9 seconds, and it appears by 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertShows(shown(), "Long title", "B", "daily.sleep.main");
    }

    @Test
    public void aNewTokenIsSavedAndRegisteredWithTheAppHeaders() throws Exception {
        // Port 0 lets the system choose a free port, and regUrl is pointed at it before the token
        // arrives.
        try (ServerSocket server = new ServerSocket(0)) {
            FlowFirebaseService.regUrl = "http://127.0.0.1:" + server.getLocalPort() + "/reg";
            // The token is saved to the flow_configs prefs and FlowLinear.fcmToken during
            // onNewToken itself, since both are checked before the request is read.
            service.onNewToken("tok 1");
            assertEquals("tok 1", app().getSharedPreferences("flow_configs", 0).getString("flow_fcm_token", null));
            assertEquals("tok 1", FlowLinear.fcmToken);
            List<String> request = new ArrayList<>();
            try (Socket client = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                // Stops at the blank line that ends the HTTP head, and no body is read. The space
                // in "tok 1" is then expected as %20 in the query.
                for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                    request.add(line);
                }
            } // closed with no answer: the call fails, and the app goes on
            assertEquals("GET /reg?token=tok%201 HTTP/1.1", request.get(0));
            String uuid = app().getSharedPreferences("flow_configs", 0).getString("flow_uuid", null);
            // Matching uses startsWith, so the empty-valued appId and countryCode headers only
            // need to be present. The uuid must equal the one stored in prefs.
            for (String header : new String[]{"appId: ", "uuid: " + uuid, "countryCode: ", "versionCode: 10",
                    "package: com.sweet.sleep"}) {
                assertTrue(header, request.stream().anyMatch(line -> line.startsWith(header)));
            }
        }
        Dispatcher calls = FlowLinear.Companion.getOkHttpClient().dispatcher();
        // Polls up to 100 times at 50 ms, about 5 seconds, for the failed call to leave the
        // dispatcher.
        for (int i = 0; i < 100 && calls.runningCallsCount() > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, calls.runningCallsCount());
    }
}
