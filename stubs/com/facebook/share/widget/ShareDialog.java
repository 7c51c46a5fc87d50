// Stand-in for the Facebook SDK's share dialog (not the real SDK): an activity started for a
// result with the link content as extras; RESULT_OK gives the "postId" extra of the result, if any.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static final int REQUEST_CODE = 1003;

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** Whether the dialog can show content of that class: only links here. */
    public static boolean canShow(Class<?> contentClass) {
        // Only link content here; the SDK's dialog can also show other content, such as photos.
        return contentClass == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(REQUEST_CODE, callback,
                data -> new Sharer.Result(data == null ? null : data.getStringExtra("postId")));
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent("com.facebook.SHARE")
                .putExtra("name", content.title)
                .putExtra("caption", content.description)
                .putExtra("link", content.link)
                .putExtra("picture", content.picture);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
