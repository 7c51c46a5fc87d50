/*
 * Static entry points that let the script side drive the attached FacebookComponent, plus the
 * return path for its results. Each call method logs, then posts its work to the UI thread through
 * runOnComponent. The component calls the onX methods, and each one turns a result string into an
 * event named after the action. Both directions find the component anew through the running
 * ActivityBase, so nothing is done or dispatched while there is no activity context or no
 * component.
 */
package com.daldaza.facebook;

import android.util.Log;

import com.daldaza.common.ActivityBase;
import com.daldaza.common.Component;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class FacebookJavaBridge {
    private static final String TAG = FacebookJavaBridge.class.getSimpleName();

    /**
     * Returns the first attached FacebookComponent, or null when there is no activity context or
     * none is registered.
     */
    private static FacebookComponent getCompon(){
        FacebookComponent compon = null;
        if (ActivityBase.getContext() != null) {
            List<Component> facebookComponents = ActivityBase.getContext().getComponentManager().findComponent(FacebookComponent.class);
            // Only the first match is used, so a second attached FacebookComponent would never
            // receive these calls.
            if (facebookComponents != null && facebookComponents.size() > 0) {
                compon = (FacebookComponent) facebookComponents.get(0);
            }
        }

        return  compon;
    }

    /**
     * The call is posted to the UI thread; with no component it is silently dropped.
     */
    private static void runOnComponent(final Consumer<FacebookComponent> call) {
        // The component is resolved on the calling thread before posting, so the Runnable acts on
        // the one found at call time.
        final FacebookComponent compon = getCompon();
        if ( compon != null ) {
            ActivityBase.getContext().runOnUiThread(new Runnable() {
                public void run() {
                    call.accept(compon);
                }
            });
        }
    }

    public static void login() {
        Log.d(TAG,"android login");
        runOnComponent(FacebookComponent::login);
    }

    public static void logout() {
        Log.d(TAG,"android logout");
        runOnComponent(FacebookComponent::logout);
    }

    public static void invite(final String data) {
        Log.d(TAG,"android invite data:" + data);
        runOnComponent(compon -> compon.invite(data));
    }

    public static void getInvitableFriends() {
        Log.d(TAG,"android getInvitableFriends");
        runOnComponent(FacebookComponent::getInvitableFriends);
    }

    public static void share(final String data) {
        Log.d(TAG,"android share data:" + data);
        runOnComponent(compon -> compon.share(data));
    }

    public static void getApprequestsId() {
        Log.d(TAG,"android getApprequestsId");
        runOnComponent(FacebookComponent::getApprequestsId);
    }

    public static void deleteRequestId(final String requestId) {
        Log.d(TAG,"android deleteRequestId requestId:" + requestId);
        runOnComponent(compon -> compon.deleteRequestId(requestId));
    }

    public static void trackEvent(final String data) {
        Log.i(TAG,"trackEvent");
        runOnComponent(compon -> compon.trackEvent(data));
    }

    static void onLogin(String result) {
        onResult("facebook-login", result);
    }

    static void onInvited(String result) {
        onResult("facebook-invite", result);
    }

    static void onGetInvitedFriends(String result) {
        onResult("facebook-invitable-friends", result);
    }

    static void onShare(String result) {
        onResult("facebook-share", result);
    }

    static void onGetApprequestsId(String result) {
        onResult("facebook-apprequests", result);
    }

    /**
     * Fires the event with the one key "result" holding what the component passed.
     */
    private static void onResult(String event, String result) {
        Log.d(TAG, event + " result:" + result);

        // When no component is attached the result is only logged above, because dispatchEvent
        // needs a component instance.
        FacebookComponent compon = getCompon();
        if ( compon != null ) {
            // The listener receives a one-entry map, for example {result=canceled} after a
            // cancelled login.
            Map data = new HashMap();
            data.put("result", result);
            compon.dispatchEvent(event, data);
        }
    }
}
