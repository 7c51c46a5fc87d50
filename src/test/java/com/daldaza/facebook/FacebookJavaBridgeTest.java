/*
 * Robolectric tests that drive each FacebookJavaBridge call from the script side and check the
 * event recorded by SlotTestBase. The login screen and dialogs are answered with answer(), and the
 * answer picks the callback: an "error" extra gives "failed", RESULT_CANCELED gives "canceled",
 * and RESULT_OK gives a success result. Graph responses are preset with GraphRequest.put before
 * the call that reads them.
 */
package com.daldaza.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.daldaza.slot.SlotTestBase;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class FacebookJavaBridgeTest extends SlotTestBase {

    private void startWithSession() {
        // The token holds public_profile and email, so login finds a usable session and starts no
        // login screen.
        AccessToken.setCurrentAccessToken(new AccessToken("session-token", Arrays.asList("public_profile", "email")));
        start(null);
    }

    private Object result(String event) {
        return event(event, "result");
    }

    @Test
    public void loginOpensTheLoginScreenAndRepliesTheNewToken() {
        // With no token, login starts the login screen, and answering RESULT_OK without data sets
        // a new current token whose string comes back as the result.
        start(null);
        FacebookJavaBridge.login();
        answer(Activity.RESULT_OK, null);

        assertNotNull(AccessToken.getCurrentAccessToken());
        assertEquals(AccessToken.getCurrentAccessToken().getToken(), result("facebook-login"));
    }

    @Test
    public void loginWithSessionCancelErrorAndRecreation() {
        startWithSession();
        FacebookJavaBridge.login();
        // A token that holds email is reused: no activity is started and its own string is
        // returned.
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
        assertEquals("session-token", result("facebook-login"));

        // A token lacking the email permission makes login open the login screen again, which is
        // then cancelled.
        AccessToken.setCurrentAccessToken(new AccessToken("no-email", Arrays.asList("public_profile")));
        FacebookJavaBridge.login();
        answer(Activity.RESULT_CANCELED, null);
        assertEquals("canceled", result("facebook-login"));

        FacebookJavaBridge.login();
        answer(Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
        assertEquals("failed", result("facebook-login"));

        // Here the answer arrives after recreation, so the new instance must still deliver the
        // login result; listen() is repeated because the recreated activity has no listener.
        FacebookJavaBridge.login();
        Intent loginScreen = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        controller.recreate();
        listen();
        shadowOf(controller.get()).receiveResult(loginScreen, Activity.RESULT_OK, null);
        assertEquals(AccessToken.getCurrentAccessToken().getToken(), result("facebook-login"));
    }

    @Test
    public void logoutEndsTheSession() {
        startWithSession();
        // logout clears the token, so the following login has no session and starts the login
        // screen.
        FacebookJavaBridge.logout();
        FacebookJavaBridge.login();

        assertNull(AccessToken.getCurrentAccessToken());
        assertNotNull(shadowOf(controller.get()).getNextStartedActivityForResult());
    }

    @Test
    public void inviteLogsInThenSendsTheRequest() throws Exception {
        start(null);
        FacebookJavaBridge.invite("{\"title\":\"T\",\"message\":\"M\",\"data\":\"D\",\"toIds\":\"1,2\"}");
        // Without a session, invite first needs the login screen answered, then the request
        // dialog; the second answer returns the dialog's intent.
        answer(Activity.RESULT_OK, null);
        Intent dialog = answer(Activity.RESULT_OK, null);

        assertEquals("T", dialog.getStringExtra("title"));
        assertEquals("M", dialog.getStringExtra("message"));
        assertEquals("D", dialog.getStringExtra("data"));
        JSONObject reply = new JSONObject((String) result("facebook-invite"));
        assertTrue(reply.getString("request").length() > 0);
        // The comma-separated toIds "1,2" comes back split into a JSON array of recipients.
        assertEquals("[\"1\",\"2\"]", reply.getJSONArray("to").toString());
    }

    @Test
    public void inviteRecipientsCancelAndBadJson() {
        startWithSession();
        FacebookJavaBridge.invite("{\"toIds\":\"1111111111 222222222\"}");
        Intent dialog = answer(Activity.RESULT_CANCELED, null);
        // These ten- and nine-digit ids split on the space into two recipients, while the next
        // case, with three-digit ids, keeps the whole string as one entry.
        assertEquals(Arrays.asList("1111111111", "222222222"), dialog.getStringArrayListExtra("to"));
        assertEquals("canceled", result("facebook-invite"));

        FacebookJavaBridge.invite("{\"toIds\":\"111 222\"}");
        dialog = answer(Activity.RESULT_OK, new Intent().putExtra("error", "closed"));
        assertEquals(Arrays.asList("111 222"), dialog.getStringArrayListExtra("to"));
        assertEquals("failed", result("facebook-invite"));

        FacebookJavaBridge.invite("{\"title\":\"T\"}");
        dialog = answer(Activity.RESULT_CANCELED, null);
        // Without toIds the dialog still gets a "to" list, just an empty one.
        assertTrue(dialog.getStringArrayListExtra("to").isEmpty());

        // Unparseable input still produces a reply, "failed", without anything being answered.
        FacebookJavaBridge.invite("not json");
        assertEquals("failed", result("facebook-invite"));
    }

    @Test
    public void invitableFriendsKeepsEntriesWithoutPicture() throws Exception {
        JSONArray friends = new JSONArray().put(new JSONObject("{\"id\":\"f0\",\"name\":\"No Picture\"}"));
        // Thirty friends with pictures follow one without. The reply holds 30 entries, so one is
        // cut, yet the picture-less f0 stays first, and each picture's data.url is flattened into
        // a "url" key.
        for (int i = 1; i < 31; i++) {
            friends.put(new JSONObject().put("id", "f" + i).put("name", "N" + i)
                    .put("picture", new JSONObject("{\"data\":{\"url\":\"http://pic/" + i + "\"}}")));
        }
        GraphRequest.put("me/invitable_friends", new JSONObject().put("data", friends).toString());
        startWithSession();
        FacebookJavaBridge.getInvitableFriends();

        JSONArray reply = new JSONArray((String) result("facebook-invitable-friends"));
        assertEquals(30, reply.length());
        assertEquals("{\"id\":\"f0\",\"name\":\"No Picture\"}", reply.get(0).toString());
        assertEquals("{\"id\":\"f1\",\"name\":\"N1\",\"url\":\"http:\\/\\/pic\\/1\"}", reply.get(1).toString());

        // A response without a data array gives "failed".
        GraphRequest.put("me/invitable_friends", "{}");
        FacebookJavaBridge.getInvitableFriends();
        assertEquals("failed", result("facebook-invitable-friends"));
    }

    @Test
    public void shareRepliesThePostId() {
        startWithSession();
        FacebookJavaBridge.share("{\"name\":\"N\",\"caption\":\"C\",\"link\":\"http://game\",\"picture\":\"http://pic\"}");
        // Name and caption reach the dialog as strings, while link and picture arrive as parsed
        // Uris; the postId extra of a RESULT_OK becomes the result.
        Intent dialog = answer(Activity.RESULT_OK, new Intent().putExtra("postId", "P1"));

        assertEquals("N", dialog.getStringExtra("name"));
        assertEquals("C", dialog.getStringExtra("caption"));
        assertEquals(Uri.parse("http://game"), dialog.getParcelableExtra("link"));
        assertEquals(Uri.parse("http://pic"), dialog.getParcelableExtra("picture"));
        assertEquals("P1", result("facebook-share"));
    }

    @Test
    public void shareWithoutPostIdCancelErrorAndBadJson() {
        startWithSession();
        FacebookJavaBridge.share("{\"link\":\"http://game\"}");
        // RESULT_OK without a postId still replies "success".
        answer(Activity.RESULT_OK, null);
        assertEquals("success", result("facebook-share"));

        FacebookJavaBridge.share("{\"link\":\"http://game\"}");
        answer(Activity.RESULT_CANCELED, null);
        assertEquals("canceled", result("facebook-share"));

        FacebookJavaBridge.share("{\"link\":\"http://game\"}");
        answer(Activity.RESULT_OK, new Intent().putExtra("error", "closed"));
        assertEquals("failed", result("facebook-share"));

        FacebookJavaBridge.share("not json");
        assertEquals("failed", result("facebook-share"));
    }

    @Test
    public void appRequestsAreListedAndDeleted() throws Exception {
        // The reply renames id, data and created_time to requestId, uid and creatTime, keeping the
        // order of the requests.
        GraphRequest.put("me/apprequests", "{\"data\":[{\"id\":\"r1\",\"data\":\"u1\",\"created_time\":\"t1\"},"
                + "{\"id\":\"r2\",\"data\":\"u2\",\"created_time\":\"t2\"}]}");
        startWithSession();
        FacebookJavaBridge.getApprequestsId();
        assertEquals("[{\"requestId\":\"r1\",\"uid\":\"u1\",\"creatTime\":\"t1\"},"
                + "{\"requestId\":\"r2\",\"uid\":\"u2\",\"creatTime\":\"t2\"}]", result("facebook-apprequests"));

        // After r1 is deleted the listing holds only r2. Once none is left the reply is "failed"
        // rather than an empty array.
        FacebookJavaBridge.deleteRequestId("r1");
        FacebookJavaBridge.getApprequestsId();
        assertEquals("[{\"requestId\":\"r2\",\"uid\":\"u2\",\"creatTime\":\"t2\"}]", result("facebook-apprequests"));

        FacebookJavaBridge.deleteRequestId("r2");
        FacebookJavaBridge.getApprequestsId();
        assertEquals("failed", result("facebook-apprequests"));
    }

    @Test
    public void trackEventMapsTheCodes() {
        startWithSession();
        // Codes 0 to 3 map to these names and code 4 gives none. params is a JSON string nested
        // inside the JSON, and it is decoded into the Bundle.
        String[] expected = {"fb_mobile_complete_registration", "fb_mobile_tutorial_completion",
                "fb_mobile_add_payment_info", "level_up", "none"};
        for (int code = 0; code < expected.length; code++) {
            FacebookJavaBridge.trackEvent("{\"event\":" + code + ",\"params\":\"{\\\"name\\\":\\\"level_up\\\"}\"}");
            assertEquals("event " + expected[code] + " Bundle[{name=level_up}]", lastAppEvent());
        }
        // Unparseable input still logs an event, none with an empty Bundle.
        FacebookJavaBridge.trackEvent("not json");
        assertEquals("event none Bundle[{}]", lastAppEvent());
    }

    /**
     * Reads the newest AppEventsLogger message; it throws when nothing has been logged.
     */
    private String lastAppEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppEventsLogger");
        return logs.get(logs.size() - 1).msg;
    }
}
