// Stand-in for the Facebook SDK's app events logger (not the real SDK): logs what it is given.
package com.facebook.appevents;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class g {
    private static final String TAG = "AppEventsLogger";

    public static g c(Context context) {
        return new g();
    }

    public static void a(Activity activity) {
        Log.d(TAG, "activated " + activity.getLocalClassName());
    }

    public static void b(Activity activity) {
        Log.d(TAG, "deactivated " + activity.getLocalClassName());
    }

    public void a(String eventName, Bundle parameters) {
        Log.d(TAG, "event " + eventName + " " + parameters);
    }
}
