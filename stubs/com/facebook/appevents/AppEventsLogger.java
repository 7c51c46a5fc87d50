// Stand-in for the Facebook SDK's app events logger (not the real SDK): logs what it is given.
package com.facebook.appevents;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Activity activity) {
        Log.d(TAG, "activated " + activity.getLocalClassName());
    }

    public static void deactivateApp(Activity activity) {
        Log.d(TAG, "deactivated " + activity.getLocalClassName());
    }

    public void logEvent(String eventName, Bundle parameters) {
        // Only writes to logcat; the SDK would queue and send the event.
        Log.d(TAG, "event " + eventName + " " + parameters);
    }
}
