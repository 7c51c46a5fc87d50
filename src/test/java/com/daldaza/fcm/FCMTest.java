/*
 * Robolectric tests of the push side: FCMJavaBridge's token and extData events, the notifications
 * MyFirebaseMessagingService posts, and token refresh in MyFirebaseInstanceIDService. receive()
 * feeds a message through the service and returns the posted notification. A notification's tap
 * intent is then used to start SlotActivity, which ties an incoming push to the extData the script
 * side reads.
 */
package com.daldaza.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.daldaza.slot.SlotActivity;
import com.daldaza.slot.SlotTestBase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class FCMTest extends SlotTestBase {

    private Notification receive(RemoteMessage.Notification payload) {
        // The data map carries title, text and extData; payload is the optional notification part,
        // so null makes a data-only message.
        Map<String, String> data = new HashMap<>();
        data.put("title", "Bonus");
        data.put("text", "Spin now");
        data.put("extData", "bonus-7");
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage("sender", data, payload));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted with id 0.
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void getTokenRepliesThePushToken() {
        start(null);
        FCMJavaBridge.getToken();

        assertEquals(FirebaseInstanceId.getInstance().getToken(), event("push-token", "token"));
        // Started without an extData extra, the token event carries an empty extData.
        assertEquals("", event("push-token", "extData"));
    }

    @Test
    public void getExtDataIsReadAndCleared() {
        start(new Intent().putExtra("extData", "bonus-7"));
        // extData from the start intent is returned once; the second read gets "" because reading
        // clears it.
        FCMJavaBridge.getExtData();
        assertEquals("bonus-7", event("push-extData", "extData"));

        FCMJavaBridge.getExtData();
        assertEquals("", event("push-extData", "extData"));
    }

    @Test
    public void pushMessageShowsANotificationThatOpensSlotActivityWithExtData() {
        Notification notification = receive(new RemoteMessage.Notification("Bonus", "Spin now", null));

        assertEquals("Bonus", shadowOf(notification).getContentTitle());
        assertEquals("Spin now", shadowOf(notification).getContentText());
        assertTrue(ShadowLog.getLogsForTag("FCMReportData").stream().anyMatch(item -> item.msg.equals("onReceiveMessage.")));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SlotActivity.class.getName(), tap.getComponent().getClassName());

        // Starting with the tap intent hands bonus-7 to the first getToken only; the next one gets
        // "".
        start(tap);
        FCMJavaBridge.getToken();
        assertEquals("bonus-7", event("push-token", "extData"));
        FCMJavaBridge.getToken();
        assertEquals("", event("push-token", "extData"));
    }

    @Test
    public void dataOnlyMessageStillShowsItsNotification() {
        // With no notification part, the title and the extData still come from the data map.
        Notification notification = receive(null);

        assertEquals("Bonus", shadowOf(notification).getContentTitle());
        assertEquals("bonus-7", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("extData"));
    }

    @Test
    public void tokenRefreshGoesToAppsFlyer() {
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();

        // The refreshed token must reach AppsFlyer's uninstall token, whose log line ends with it.
        assertTrue(ShadowLog.getLogsForTag("AppsFlyer").get(0).msg.endsWith(": " + FirebaseInstanceId.getInstance().getToken()));
    }
}
