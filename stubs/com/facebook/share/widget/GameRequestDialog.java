// Stand-in for the Facebook SDK's game request dialog (not the real SDK): an activity started for
// a result with the content as extras; RESULT_OK gives a new request id and the recipients.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Starts an activity for a result instead of the SDK's dialog; success reports a random request id
 * and the content's recipients, not ones the user picked.
 */
public class GameRequestDialog {
    public static final int REQUEST_CODE = 1002;

    private final Activity activity;
    private GameRequestContent content;

    public static class Result {
        private final String requestId;
        private final List<String> recipients;

        Result(String requestId, List<String> recipients) {
            this.requestId = requestId;
            this.recipients = recipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return recipients;
        }
    }

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        callbackManager.register(REQUEST_CODE, callback,
                data -> new Result(UUID.randomUUID().toString(), content.recipients));
    }

    public void show(GameRequestContent content) {
        this.content = content;
        Intent intent = new Intent("com.facebook.GAME_REQUEST")
                .putExtra("title", content.title)
                .putExtra("message", content.message)
                .putExtra("data", content.data)
                .putStringArrayListExtra("to", new ArrayList<>(content.recipients));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
