// Stand-in for the Facebook SDK's settings (not the real SDK): logs what it is given.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    public static void setIsDebugEnabled(boolean debugEnabled) {
        Log.d("FacebookSdk", "debug enabled: " + debugEnabled);
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        Log.d("FacebookSdk", "logging behavior: " + behavior);
    }

    /**
     * Only logs, unlike the SDK's real setup.
     */
    public static void sdkInitialize(Context context) {
        Log.d("FacebookSdk", "initialized for " + context.getPackageName());
    }
}
