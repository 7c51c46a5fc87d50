// Stand-in for the AppsFlyer SDK (not the real SDK): logs the push token it is given.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class i {
    private static final i instance = new i();

    public static i c() {
        return instance;
    }

    public void b(Context context, String token) {
        Log.d("AppsFlyer", "uninstall token for " + context.getPackageName() + ": " + token);
    }
}
