/*
 * Connects the app to the Facebook SDK for login, game request invites, link sharing, fetching
 * invitable friends and app requests, deleting a request and logging app events, and reports
 * outcomes as strings through static FacebookJavaBridge methods. onCreate sets up the SDK, a
 * CallbackManager and an event logger, and onActivityResult forwards results to that manager, so
 * onCreate must run before any action. login, invite, share and the two fetch actions record a
 * pendingAction. If the current token already holds every permission in PERMISSIONS, the action
 * runs at once; otherwise read permissions are requested and loginCallback later passes "success",
 * "canceled" or "failed" to handlePendingAction, which clears the pending action and dispatches to
 * the matching handler. The pending action is kept across activity recreation through the saved
 * instance state bundle.
 */
package com.daldaza.facebook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphResponse;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.daldaza.common.ActivityBase;
import com.daldaza.common.Component;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookComponent extends Component {

    private static final String TAG = FacebookComponent.class.getSimpleName();

    /**
     * Read permissions asked for at login; a session counts as usable only when its token holds
     * both of them.
     */
    private static final List<String> PERMISSIONS = new ArrayList<String>() {
        private static final long serialVersionUID = 1L;

        {
            add("public_profile");
            add("email");
        }
    };

    /**
     * Bundle key under which onSaveInstanceState stores the pending action's enum name and
     * onCreate reads it back.
     */
    private final String PENDING_ACTION_BUNDLE_KEY = "com.daldaza.facebook:PendingAction";

    /**
     * Which request is waiting for a login round trip to finish; with NONE, handlePendingAction
     * ignores a login result.
     */
    private enum PendingAction {
        NONE,
        LOGIN,
        INVITE,
        SHARE,
        GET_INVITABLE_FRIENDS,
        GET_APPREQUESTS_ID,
    }

    /**
     * Written by the public actions and consumed once by handlePendingAction, which resets it
     * before dispatching.
     */
    private PendingAction pendingAction = PendingAction.NONE;
    /**
     * Created in onCreate and null until then, so onActivityResult and the dialog callback
     * registrations depend on onCreate having run.
     */
    private CallbackManager callbackManager;
    private boolean canPresentShareDialog;
    private AppEventsLogger appEventsLogger;
    /**
     * JSON text kept from invite until onInvite reads it, which may be after a login dialog has
     * come and gone.
     */
    private String inviteData;
    private String shareData;

    public FacebookComponent()
    {
        super();
    }

    @Override
    public void init() {
        ActivityBase.getContext().attach(this);
    }

    /**
     * Registered with LoginManager in onCreate; turns each login outcome into the result string
     * given to the pending action.
     */
    private FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {

        @Override
        public void onSuccess(LoginResult loginResult) {
            // With no pending action this reaches the NONE case and does nothing.
            handlePendingAction("success");
        }

        @Override
        public void onCancel() {
            handlePendingAction("canceled");
        }

        @Override
        public void onError(FacebookException error) {
            // Errors report "failed" to the pending action, whatever their type.
            if (pendingAction != PendingAction.NONE) {
                handlePendingAction("failed");
            }
        }
    };

    /**
     * Shared by every game request dialog that onInvite opens; it replies to the bridge with
     * request JSON or "canceled" or "failed".
     */
    private FacebookCallback<GameRequestDialog.Result> inviteCallback = new FacebookCallback<GameRequestDialog.Result>() {

        @Override
        public void onSuccess(GameRequestDialog.Result result) {
            Log.d(TAG, "onInvited success");
            StringBuffer resultBuff = new StringBuffer();
            // Builds the reply JSON by hand; request "123" sent to "a" and "b" gives
            // {"request":"123", "to":["a","b"]}, and a comma is added only when another id
            // follows, so there is no trailing comma.
            resultBuff.append("{\"request\":\"").append(result.getRequestId()).append("\", \"to\":[");
            Iterator<String> idIte = result.getRequestRecipients().iterator();
            while(idIte.hasNext()) {
                String id = idIte.next();
                resultBuff.append("\"").append(id).append("\"");
                if (idIte.hasNext()) {
                    resultBuff.append(",");
                }
            }
            resultBuff.append("]}");
            FacebookJavaBridge.onInvited(resultBuff.toString());
        }

        @Override
        public void onCancel() {
            Log.d(TAG, "onInvited cancel");
            FacebookJavaBridge.onInvited("canceled");
        }

        @Override
        public void onError(FacebookException error) {
            Log.d(TAG, "onInvited error");
            FacebookJavaBridge.onInvited("failed");
        }
    };

    @Override
    public void onCreate(Activity a, Bundle savedInstanceState) {
        super.onCreate(a, savedInstanceState);
        // Log the signing key hash of the installed package
        try {
            // GET_SIGNATURES fills info.signatures with the package's signing certificates.
            PackageInfo info = a.getPackageManager().getPackageInfo(a.getPackageName(), PackageManager.GET_SIGNATURES);
            for(Signature signature:info.signatures){
                // Each signature is hashed and Base64 encoded; a missing package or digest
                // algorithm only skips the logging, since both exceptions are caught and ignored,
                // and startup goes on.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

        // Restores the action saved in onSaveInstanceState, so a login result arriving after the
        // activity was recreated still reaches the right handler; it relies on that method having
        // written the key.
        if (savedInstanceState != null) {
            String pendingName = savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY);
            pendingAction = PendingAction.valueOf(pendingName);
        }

        FacebookSdk.setIsDebugEnabled(false);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        // The SDK is initialized with the application context after its debug and logging settings
        // are set.
        FacebookSdk.sdkInitialize(a.getApplicationContext());

        callbackManager = CallbackManager.Factory.create();

        appEventsLogger = AppEventsLogger.newLogger(a);

        // Login results reach loginCallback only through callbackManager, which onActivityResult
        // feeds.
        LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
    }

    @Override
    public void onSaveInstanceState(Activity a, Bundle outState) {
        super.onSaveInstanceState(a, outState);
        // Stored by enum name, e.g. SHARE is saved as "SHARE" and turned back with valueOf in
        // onCreate.
        outState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
    }

    @Override
    public void onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(a, requestCode, resultCode, data);
        // The SDK's login, game request and share dialogs report back through activity results;
        // this call is what makes their registered callbacks run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy(Activity a) {
        super.onDestroy(a);
    }

    public void onResume(Activity a) {
        super.onResume(a);

        // Paired with deactivateApp in onPause; they mark the activity as active and inactive for
        // app event logging.
        AppEventsLogger.activateApp(a);
    }

    public void onPause(Activity a) {
        super.onPause(a);

        AppEventsLogger.deactivateApp(a);
    }

    /**
     * The result string is passed on unchanged. Because pendingAction is reset before the switch,
     * a second callback for the same login hits NONE and does nothing, and a handler may start a
     * new action without it being overwritten.
     */
    private void handlePendingAction(String result) {
        Log.d(TAG, "handlePendingAction result:" + result);
        PendingAction previouslyPendingAction = pendingAction;
        pendingAction = PendingAction.NONE;

        switch (previouslyPendingAction) {
            case NONE:
                break;
            case LOGIN:
                onLogin(result);
                break;
            case INVITE:
                onInvite(result);
                break;
            case SHARE:
                onShare(result);
                break;
            case GET_INVITABLE_FRIENDS:
                onInvitableFriends(result);
                break;
            case GET_APPREQUESTS_ID:
                onAppRequestsId(result);
                break;
            default:
                break;
        }
    }

    /**
     * A token counts only if it exists, has at least one permission, has not expired and has a
     * non-blank token string.
     */
    private boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return (accessToken != null) && !accessToken.getPermissions().isEmpty() && !accessToken.isExpired() && accessToken.getToken().trim().length() > 0;
    }

    /**
     * Every name in PERMISSIONS must be granted; a token holding only public_profile returns
     * false, which makes the callers ask for permissions again.
     */
    private boolean sessionHasNecessaryPerms() {
        if (isLoggedIn()) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            for (String perm : PERMISSIONS) {
                if (!accessToken.getPermissions().contains(perm)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private void requestReadPermission() {
        LoginManager.getInstance().logInWithReadPermissions(ActivityBase.getContext(), PERMISSIONS);
    }

    /**
     * An already-authorized session replies with the token at once and opens no dialog; otherwise
     * the token is sent from onLogin once the login finishes.
     */
    void login() {
        if (sessionHasNecessaryPerms()) {
            pendingAction = PendingAction.NONE;
            FacebookJavaBridge.onLogin(AccessToken.getCurrentAccessToken().getToken());
        } else {
            pendingAction = PendingAction.LOGIN;
            requestReadPermission();
        }
    }

    /**
     * On success the bridge gets the access token string; otherwise it gets "canceled" or "failed"
     * itself, so the receiver tells them apart by value.
     */
    private void onLogin(String result) {
        if (result.equals("success")) {
            FacebookJavaBridge.onLogin(AccessToken.getCurrentAccessToken().getToken());
        } else {
            FacebookJavaBridge.onLogin(result);
        }
    }

    void logout() {
        pendingAction = PendingAction.NONE;
        LoginManager.getInstance().logOut();
    }

    /**
     * data is JSON read by onInvite with the keys toIds, title, message and data.
     */
    void invite(String data) {
        inviteData = data;

        pendingAction = PendingAction.INVITE;

        if (sessionHasNecessaryPerms()) {
            handlePendingAction("success");
        } else {
            requestReadPermission();
        }
    }

    private void onInvite(String result) {
        if (result.equals("success")) {
            try {
                JSONObject jsonObject = new JSONObject(inviteData);

                String toIds = jsonObject.optString("toIds");
                Log.d(TAG, "onInvite to:" + toIds);
                // Empty ids, as an empty or missing "toIds" gives, are left out of the recipients.
                String[] toIdArr = toIds.split(",");
                // A single piece longer than 15 characters is split again on spaces: "1000000001
                // 1000000002" has no comma and 21 characters, so it becomes two ids. A single id
                // of 16 or more characters with no spaces stays one element.
                if (toIdArr.length == 1 && toIds.length() > 15) {
                    toIdArr = toIds.split(" ");
                }
                List<String> toList = new ArrayList<>();
                for (int i = 0; i < toIdArr.length; i++) {
                    if (!toIdArr[i].isEmpty()) {
                        toList.add(toIdArr[i]);
                    }
                }

                // optString gives an empty string for any missing key, so absent fields become
                // empty text in the request.
                GameRequestContent content = new GameRequestContent.Builder()
                        .setTitle(jsonObject.optString("title"))
                        .setMessage(jsonObject.optString("message"))
                        .setData(jsonObject.optString("data"))
                        .setRecipients(toList)
                        .build();

                GameRequestDialog requestDialog = new GameRequestDialog(ActivityBase.getContext());
                // Registered on the shared callbackManager, so onActivityResult delivers the
                // dialog result to inviteCallback.
                requestDialog.registerCallback(callbackManager, inviteCallback);
                requestDialog.show(content);
            } catch (JSONException e) {
                FacebookJavaBridge.onInvited("failed");
                e.printStackTrace();
            }
        } else {
            // A canceled or failed login is reported as the invite outcome.
            FacebookJavaBridge.onInvited(result);
        }
    }

    /**
     * Same pattern as invite: runs at once when authorized, otherwise after the login dialog.
     */
    void getInvitableFriends() {
        pendingAction = PendingAction.GET_INVITABLE_FRIENDS;

        if (sessionHasNecessaryPerms()) {
            handlePendingAction("success");
        } else {
            requestReadPermission();
        }
    }

    private void onInvitableFriends(String result) {
        if (result.equals("success")) {
            Log.d(TAG, "onInvitableFriends begin");
            // The Graph call runs asynchronously; the bridge is answered from onCompleted, not
            // before this method returns.
            GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(),"me/invitable_friends", new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    Log.d(TAG, "onInvitableFriends end");
                    if (response.getError() != null) {
                        Log.e(TAG, "onInvitableFriends error:" + response.getError().toString());
                        FacebookJavaBridge.onGetInvitedFriends("failed");
                    } else {
                        String jsonRet = response.getRawResponse();
                        Log.d(TAG, "onInvitableFriends ret:" + jsonRet);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonRet);
                            JSONArray dataJsonArr = jsonObject.getJSONArray("data");
                            JSONArray friendsJsonArr = new JSONArray();
                            int dataLen = dataJsonArr.length();
                            Log.d(TAG, "onInvitableFriends len:" + dataLen);
                            for (int i = 0; i < dataLen; i++) {
                                JSONObject dataJsonObj = dataJsonArr.getJSONObject(i);
                                JSONObject memberJsonObj = new JSONObject();
                                // Each entry is reduced to id, name and, when picture.data is
                                // present, url; an entry without a picture gives only id and name.
                                memberJsonObj.put("id", dataJsonObj.optString("id"));
                                memberJsonObj.put("name", dataJsonObj.optString("name"));
                                JSONObject pictureJsonObj = dataJsonObj.optJSONObject("picture");
                                if (pictureJsonObj != null) {
                                    JSONObject pictureDataJsonObj = pictureJsonObj.optJSONObject("data");
                                    if (pictureDataJsonObj != null) {
                                        memberJsonObj.put("url", pictureDataJsonObj.optString("url"));
                                    }
                                }
                                friendsJsonArr.put(memberJsonObj);
                            }
                            FacebookJavaBridge.onGetInvitedFriends(friendsJsonArr.toString());
                        } catch (JSONException e) {
                            FacebookJavaBridge.onGetInvitedFriends("failed");
                            e.printStackTrace();
                        }
                    }
                }
            });
            Bundle params = new Bundle();
            // Asks for at most 30 friends; only the "data" array of this single response is read.
            params.putInt("limit", 30);
            request.setParameters(params);
            request.executeAsync();
        } else {
            // A canceled or failed login is reported as the friends outcome.
            FacebookJavaBridge.onGetInvitedFriends(result);
        }
    }

    /**
     * data is JSON read by onShare with the keys name, caption, link and picture.
     */
    void share(String data) {
        shareData = data;

        pendingAction = PendingAction.SHARE;

        if (sessionHasNecessaryPerms()) {
            handlePendingAction("success");
        } else {
            requestReadPermission();
        }
    }

    private void onShare(String result) {
        if (result.equals("success")) {
            try {
                // shareData must parse as a JSON object; a parse failure answers "failed".
                JSONObject jsonObject = new JSONObject(shareData);
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentTitle(jsonObject.optString("name"))
                        .setContentDescription(jsonObject.optString("caption"))
                        .setContentUrl(Uri.parse(jsonObject.optString("link")))
                        .setImageUrl(Uri.parse(jsonObject.optString("picture")))
                        .build();
                ShareDialog shareDialog = new ShareDialog(ActivityBase.getContext());
                // A fresh dialog and callback are made for each share and registered on
                // callbackManager so onActivityResult can deliver the outcome.
                shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result shareResult) {
                        String postId = shareResult.getPostId();
                        // A share can succeed without a post id, and then "success" is replied.
                        if (postId != null) {
                            FacebookJavaBridge.onShare(postId);
                        } else {
                            Log.d(TAG, "android facebook share postId null");
                            FacebookJavaBridge.onShare("success");
                        }
                    }

                    @Override
                    public void onCancel() {
                        FacebookJavaBridge.onShare("canceled");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        FacebookJavaBridge.onShare("failed");
                    }
                });

                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    Log.d(TAG, "android share ShareLinkContent can show");
                    shareDialog.show(content);
                } else {
                    Log.d(TAG, "android share ShareLinkContent can not show");
                }
            } catch (JSONException e) {
                FacebookJavaBridge.onShare("failed");
                e.printStackTrace();
            }
        } else {
            FacebookJavaBridge.onShare(result);
        }
    }

    /**
     * Same pattern as invite: runs at once when authorized, otherwise after the login dialog.
     */
    void getApprequestsId() {
        pendingAction = PendingAction.GET_APPREQUESTS_ID;

        if (sessionHasNecessaryPerms()) {
            handlePendingAction("success");
        } else {
            requestReadPermission();
        }
    }

    private void onAppRequestsId(String result) {
        if (result.equals("success")) {
            GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(),"me/apprequests", new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    if (response.getError() != null) {
                        Log.e(TAG, "onAppRequestsId error:" + response.getError().toString());
                        FacebookJavaBridge.onGetApprequestsId("failed");
                    } else {
                        String jsonRet = response.getRawResponse();
                        Log.d(TAG, "onAppRequestsId ret:" + jsonRet);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonRet);
                            // getJSONArray throws when "data" is absent, which lands in the catch
                            // and answers "failed".
                            JSONArray dataJsonArr = jsonObject.getJSONArray("data");
                            // An empty array is reported as "failed", just as an error is.
                            if (dataJsonArr != null && dataJsonArr.length() > 0) {
                                JSONArray requestJsonArr = new JSONArray();
                                for (int index = 0; index < dataJsonArr.length(); index++) {
                                    JSONObject requestJsonObj = new JSONObject();
                                    JSONObject dataJsonObj = dataJsonArr.getJSONObject(index);
                                    // Fields are renamed id to requestId, data to uid and
                                    // created_time to creatTime; opt returns null for a missing
                                    // field and put with null stores nothing, so absent fields are
                                    // left out of that entry.
                                    requestJsonObj.put("requestId", dataJsonObj.opt("id"));
                                    requestJsonObj.put("uid", dataJsonObj.opt("data"));
                                    requestJsonObj.put("creatTime", dataJsonObj.opt("created_time"));
                                    requestJsonArr.put(requestJsonObj);
                                }

                                FacebookJavaBridge.onGetApprequestsId(requestJsonArr.toString());
                            } else {
                                FacebookJavaBridge.onGetApprequestsId("failed");
                            }
                        } catch (JSONException e) {
                            FacebookJavaBridge.onGetApprequestsId("failed");
                            e.printStackTrace();
                        }
                    }
                }
            });
            request.executeAsync();
        } else {
            // Any result other than success, "canceled" included, is reported as "failed", unlike
            // the other handlers, which forward the result string.
            FacebookJavaBridge.onGetApprequestsId("failed");
        }
    }

    /**
     * Uses the current token without checking the session, and runs no pending action; the outcome
     * is only logged and never sent to the bridge.
     */
    public void deleteRequestId(String requestId) {
        Log.d(TAG, "deleteRequestId requestId:" + requestId);
        GraphRequest request = GraphRequest.newDeleteObjectRequest(AccessToken.getCurrentAccessToken(), requestId, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (response.getError() != null) {
                    Log.e(TAG, "deleteRequestId error:" + response.getError().toString());
                } else {
                    String jsonRet = response.getRawResponse();
                    Log.d(TAG, "deleteRequestId ret:" + jsonRet);
                }
            }
        });
        request.executeAsync();
    }

    /**
     * data is JSON holding an integer "event" code and a "params" string; the event is logged even
     * when parsing fails.
     */
    void trackEvent(String data) {
        Bundle bundle = new Bundle();
        String eventName = "none";
        try {
            JSONObject dataObj = new JSONObject(data);
            // The "params" value must be a JSON string that itself holds an object; a missing key
            // gives no parameters.
            JSONObject paramsObj = new JSONObject(dataObj.optString("params", "{}"));
            Iterator<String> iter = paramsObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                // getString turns non-string values into text, e.g. 5 becomes "5", so every
                // parameter is sent as a string.
                String value = paramsObj.getString(key);
                Log.i(TAG, key + " : " + value);
                bundle.putString(key , value);
            }

            // optInt gives 0 when "event" is missing or not a number, so {"params":"{}"} is logged
            // as fb_mobile_complete_registration.
            Integer event = dataObj.optInt("event");
            if (event == 0) {
                eventName = "fb_mobile_complete_registration";
            } else if (event == 1) {
                eventName = "fb_mobile_tutorial_completion";
            } else if (event == 2) {
                eventName = "fb_mobile_add_payment_info";
            } else if (event == 3) {
                // Event 3 takes its name from the "name" parameter. Codes outside 0 to 3, event 3
                // without a name, and parse failures keep the name "none".
                eventName = bundle.getString("name", eventName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "pushEvent: " + eventName);
        Log.i(TAG, "params: " + bundle);
        // After a parse failure the event is still logged, under "none", with whatever parameters
        // were added before the failure.
        appEventsLogger.logEvent(eventName, bundle);
    }

}
