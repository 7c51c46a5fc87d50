/*
 * Base for the Robolectric tests. Before each test it resets process-wide state; start() then
 * builds SlotActivity with an optional intent through a controller and installs a listener that
 * records events by name. Tests call a bridge and read one key of the recorded event with event(),
 * answering started screens with answer().
 */
package com.daldaza.slot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;

import com.daldaza.fcm.FCMReportData;
import com.facebook.AccessToken;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts SlotActivity as Android would and records the events that reach the script side.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SlotTestBase {

    /**
     * Only the last event of each name is kept, since a repeated name overwrites the earlier map.
     */
    protected final Map<String, Map> events = new HashMap<>();
    protected ActivityController<SlotActivity> controller;

    @Before
    public void resetProcessState() {
        // The current token and the FCM extData are static and outlive a test, so they are
        // cleared; Robolectric's package manager has no signing certificate, so one is set.
        AccessToken.setCurrentAccessToken(null);
        FCMReportData.getInstance().setExtData("");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.daldaza.slot").signatures =
                new Signature[] {new Signature("30820102a003020102")};
    }

    protected SlotActivity start(Intent intent) {
        controller = Robolectric.buildActivity(SlotActivity.class, intent).setup();
        listen();
        return controller.get();
    }

    protected void listen() {
        // Must be called again on a recreated activity, because the listener belongs to the
        // instance.
        controller.get().setEventListener((name, data) -> events.put(name, data));
    }

    protected Object event(String name, String key) {
        // Returns null both when the event never fired and when the key is missing.
        return events.containsKey(name) ? events.get(name).get(key) : null;
    }

    /** Answers the activity that SlotActivity started last for a result. */
    protected Intent answer(int resultCode, Intent data) {
        Activity activity = controller.get();
        // Takes the pending started entry off the list so it is answered only once; with nothing
        // started, reading .intent throws.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, resultCode, data);
        return started;
    }
}
