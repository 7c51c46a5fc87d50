package com.daldaza.slot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;

import com.daldaza.facebook.FacebookJavaBridge;
import com.daldaza.fcm.FCMJavaBridge;
import com.daldaza.googleanalytics.GoogleAnalyticsJavaBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example: starts SlotActivity as Android would, then plays the script side, calling a
 * few bridges and printing each event that comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class SlotExample {

    @Test
    public void run() {
        // A device's package manager knows the app's signing certificate; Robolectric's needs one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.daldaza.slot").signatures =
                new Signature[] {new Signature("30820102a003020102")};
        SlotActivity activity = Robolectric.buildActivity(SlotActivity.class).setup().get();
        // The listener is set after setup, so events fired during start are only logged, not
        // printed.
        activity.setEventListener((name, data) -> System.out.println("event " + name + " " + data));

        // Prints push-token with the token and an empty extData.
        FCMJavaBridge.getToken();

        GoogleAnalyticsJavaBridge.trackEvent("{\"event\":1,\"params\":\"{\\\"level\\\":\\\"3\\\"}\"}");
        // Analytics events reach no listener, so they are read back from the FirebaseAnalytics
        // log.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            System.out.println("analytics " + item.msg);
        }

        // With no session, login opens the login screen. Answering RESULT_OK then prints the
        // facebook-login event.
        FacebookJavaBridge.login();
        Intent loginScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        System.out.println("login screen opened: " + loginScreen.getAction());
        shadowOf(activity).receiveResult(loginScreen, Activity.RESULT_OK, null);
    }
}
