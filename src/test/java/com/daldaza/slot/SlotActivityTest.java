/*
 * Checks that starting SlotActivity makes it the context and attaches exactly one of each
 * component, and that pause, save and destroy reach them.
 */
package com.daldaza.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.daldaza.common.ActivityBase;
import com.daldaza.facebook.FacebookComponent;
import com.daldaza.fcm.FCMComponent;
import com.daldaza.googleanalytics.GoogleAnalyticsComponent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SlotActivityTest extends SlotTestBase {

    private boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    @Test
    public void startAttachesTheComponentsAndForwardsTheLifecycle() {
        // setup has run create, start and resume, so the component setup logs exist and no
        // deactivation has been logged yet.
        SlotActivity activity = start(null);

        assertSame(activity, ActivityBase.getContext());
        assertEquals(1, activity.getComponentManager().findComponent(FacebookComponent.class).size());
        assertEquals(1, activity.getComponentManager().findComponent(FCMComponent.class).size());
        assertEquals(1, activity.getComponentManager().findComponent(GoogleAnalyticsComponent.class).size());
        // The KeyHash: and GoogleAnalytics log lines are written by component setup during start.
        assertFalse(ShadowLog.getLogsForTag("KeyHash:").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("GoogleAnalytics").isEmpty());
        assertFalse(logged("AppEventsLogger", "deactivated SlotActivity"));

        controller.pause();
        Bundle outState = new Bundle();
        controller.saveInstanceState(outState);
        // The Facebook component writes its pending action, NONE here, into the saved state, and
        // destroy clears the static context.
        controller.stop().destroy();

        assertTrue(logged("AppEventsLogger", "activated SlotActivity"));
        assertTrue(logged("AppEventsLogger", "deactivated SlotActivity"));
        assertEquals("NONE", outState.getString("com.daldaza.facebook:PendingAction"));
        assertNull(ActivityBase.getContext());
    }
}
