// Stand-in for the Facebook SDK's game request dialog (not the real SDK): an activity started for
// a result with the content as extras; RESULT_OK gives a new request id and the recipients.
package com.facebook.share.a;

import android.app.Activity;
import android.content.Intent;

import com.facebook.d_2;
import com.facebook.f_2;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class a_2 {
    public static final int REQUEST_CODE = 1002;

    private final Activity activity;
    private GameRequestContent content;

    public static class a_3 {
        private final String requestId;
        private final List<String> recipients;

        a_3(String requestId, List<String> recipients) {
            this.requestId = requestId;
            this.recipients = recipients;
        }

        public String a() {
            return requestId;
        }

        public List<String> b() {
            return recipients;
        }
    }

    public a_2(Activity activity) {
        this.activity = activity;
    }

    public void a(d_2 callbackManager, f_2<a_3> callback) {
        callbackManager.register(REQUEST_CODE, callback,
                data -> new a_3(UUID.randomUUID().toString(), content.recipients));
    }

    public void a(GameRequestContent content) {
        this.content = content;
        Intent intent = new Intent("com.facebook.GAME_REQUEST")
                .putExtra("title", content.title)
                .putExtra("message", content.message)
                .putExtra("data", content.data)
                .putStringArrayListExtra("to", new ArrayList<>(content.recipients));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
