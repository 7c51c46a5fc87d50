// Stand-in for the Facebook SDK's login manager (not the real SDK): the login screen is an
// activity started for a result; RESULT_OK makes a new current token with the permissions asked.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.d_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class e_2 {
    public static final int REQUEST_CODE = 1001;
    private static final e_2 instance = new e_2();

    private final List<String> permissions = new ArrayList<>();

    public static e_2 a() {
        return instance;
    }

    public void a(d_2 callbackManager, com.facebook.f_2<f_2> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> {
            AccessToken.a(new AccessToken(UUID.randomUUID().toString(), permissions));
            return new f_2();
        });
    }

    public void a(Activity activity, Collection<String> permissions) {
        this.permissions.clear();
        this.permissions.addAll(permissions);
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), REQUEST_CODE);
    }

    /** Logs out: the session ends. */
    public void b() {
        AccessToken.a(null);
    }
}
