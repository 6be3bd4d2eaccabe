/*
 * Calls the push service's token and message callbacks directly, as the host would. It checks the
 * effects in the test server's store, the saved preferences and the notification manager. The
 * token test first saves a registered session through dashboard, while the message test runs
 * without one.
 */
package com.lorvilix.namokummanam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.lorvilix.namokummanam.utilities.NamoMessagingService;
import com.lorvilix.namokummanam.utilities.SharedPrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The push service's calls, made here as the host would make them. */
public class MessagingTest extends AppTest {

    @Test
    public void aNewTokenIsSentToTheApi() throws Exception {
        // Registers the phone and loads the dashboard so a session is saved.
        dashboard("9000000005");
        NamoMessagingService service = Robolectric.setupService(NamoMessagingService.class);
        service.onNewToken("renewed-token");
        // The token is sent asynchronously, so the test waits until the store holds it.
        waitFor(() -> server.store.Devices.stream().anyMatch(d -> "renewed-token".equals(d.Token)));
        assertEquals("renewed-token", SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).getToken());
        // The saved level survives the token change.
        assertEquals("PS", SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).getLevel());
        // The token the register helper sent is now refused, so the server has replaced it.
        assertEquals(401, api().getBoothsummary("token-9000000005", 501.0).execute().code());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A new dashboard loads using the new saved token.
        waitFor(() -> screen(main).contains("Voters\n14"));
    }

    @Test
    public void aMessageIsShownAsANotification() {
        NamoMessagingService service = Robolectric.setupService(NamoMessagingService.class);
        Map<String, String> data = new HashMap<>();
        data.put("title", "Booth meeting");
        data.put("message", "All booth incharges meet at 5 pm.");
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // One message gives exactly one notification.
        assertEquals(1, shown.size());
        assertEquals("Booth meeting", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("All booth incharges meet at 5 pm.", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(shown.get(0).getSmallIcon() != null);

        data.put("message", "The meeting moves to 6 pm.");
        service.onMessageReceived(new RemoteMessage(data));
        // After a second message with the same title, the first notification's intent carries the
        // newer message in the Message extra.
        Intent opens = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("The meeting moves to 6 pm.", opens.getStringExtra("Message"));
    }
}
