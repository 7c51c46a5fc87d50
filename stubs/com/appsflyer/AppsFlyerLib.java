// Stand-in for the AppsFlyer SDK (not the real SDK): logs the push token it is given.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * Only logs; AppsFlyer's SDK sends the token to its servers.
     */
    public void updateServerUninstallToken(Context context, String token) {
        Log.d("AppsFlyer", "uninstall token for " + context.getPackageName() + ": " + token);
    }
}
