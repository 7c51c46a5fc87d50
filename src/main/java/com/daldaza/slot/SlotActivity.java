package com.daldaza.slot;

import com.daldaza.common.ActivityBase;
import com.daldaza.facebook.FacebookComponent;
import com.daldaza.fcm.FCMComponent;
import com.daldaza.googleanalytics.GoogleAnalyticsComponent;

/**
 * The launcher activity: carries the Facebook, push and analytics components for the game.
 */
public class SlotActivity extends ActivityBase {

    @Override
    protected void initComponents() {
        // This is the attach order, so Facebook gets each lifecycle call before push and
        // analytics.
        new FacebookComponent().init();
        new FCMComponent().init();
        new GoogleAnalyticsComponent().init();
    }
}
