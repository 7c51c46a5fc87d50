// Stand-in for the Facebook SDK's login manager (not the real SDK): the login screen is an
// activity started for a result; RESULT_OK makes a new current token with the permissions asked.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class LoginManager {
    public static final int REQUEST_CODE = 1001;
    private static final LoginManager instance = new LoginManager();

    private final List<String> permissions = new ArrayList<>();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> {
            // Every permission asked is granted here; the SDK grants only what the user accepts.
            AccessToken.setCurrentAccessToken(new AccessToken(UUID.randomUUID().toString(), permissions));
            return new LoginResult();
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        this.permissions.clear();
        this.permissions.addAll(permissions);
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), REQUEST_CODE);
    }

    /** Logs out: the session ends. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
