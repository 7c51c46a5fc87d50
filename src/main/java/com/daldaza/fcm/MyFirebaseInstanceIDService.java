/*
 * Reacts to rotation of the Firebase registration token. When onTokenRefresh fires, it reads the
 * new token, logs it, passes it to sendRegistrationToServer, and gives it to the AppsFlyer SDK as
 * the uninstall-tracking token.
 */
package com.daldaza.fcm;

import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Displaying token on logcat
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
        //appsflyer send token
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
    }

}
