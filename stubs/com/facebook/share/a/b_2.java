// Stand-in for the Facebook SDK's share dialog (not the real SDK): an activity started for a
// result with the link content as extras; RESULT_OK gives the "postId" extra of the result, if any.
package com.facebook.share.a;

import android.app.Activity;
import android.content.Intent;

import com.facebook.d_2;
import com.facebook.f_2;
import com.facebook.share.model.ShareLinkContent;

public class b_2 {
    public static final int REQUEST_CODE = 1003;

    private final Activity activity;

    public b_2(Activity activity) {
        this.activity = activity;
    }

    /** Whether the dialog can show content of that class: only links here. */
    public static boolean a(Class<?> contentClass) {
        return contentClass == ShareLinkContent.class;
    }

    public void a(d_2 callbackManager, f_2<com.facebook.share.a_2.a_3> callback) {
        callbackManager.register(REQUEST_CODE, callback,
                data -> new com.facebook.share.a_2.a_3(data == null ? null : data.getStringExtra("postId")));
    }

    public void a(ShareLinkContent content) {
        Intent intent = new Intent("com.facebook.SHARE")
                .putExtra("name", content.title)
                .putExtra("caption", content.description)
                .putExtra("link", content.link)
                .putExtra("picture", content.picture);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
