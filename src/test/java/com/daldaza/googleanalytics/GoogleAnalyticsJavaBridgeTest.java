/*
 * Checks that GoogleAnalyticsJavaBridge.trackEvent maps codes 0 to 3 to Firebase Analytics event
 * names and code 4 to none, and that unparseable input logs none with an empty Bundle. Each result
 * is read from the last FirebaseAnalytics log line.
 */
package com.daldaza.googleanalytics;

import static org.junit.Assert.assertEquals;

import com.daldaza.slot.SlotTestBase;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class GoogleAnalyticsJavaBridgeTest extends SlotTestBase {

    private String lastEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void trackEventMapsTheCodes() {
        start(null);
        String[] expected = {"sign_up", "login", "add_payment_info", "level_up", "none"};
        for (int code = 0; code < expected.length; code++) {
            // params is a JSON string nested inside the outer JSON, and it is decoded into the
            // Bundle.
            GoogleAnalyticsJavaBridge.trackEvent("{\"event\":" + code + ",\"params\":\"{\\\"name\\\":\\\"level_up\\\"}\"}");
            assertEquals("event " + expected[code] + " Bundle[{name=level_up}]", lastEvent());
        }
        GoogleAnalyticsJavaBridge.trackEvent("not json");
        assertEquals("event none Bundle[{}]", lastEvent());
    }
}
