// Stand-in for the Facebook SDK's settings (not the real SDK): logs what it is given.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class k {
    public static void a(boolean debugEnabled) {
        Log.d("FacebookSdk", "debug enabled: " + debugEnabled);
    }

    public static void a(t behavior) {
        Log.d("FacebookSdk", "logging behavior: " + behavior);
    }

    public static void a(Context context) {
        Log.d("FacebookSdk", "initialized for " + context.getPackageName());
    }
}
