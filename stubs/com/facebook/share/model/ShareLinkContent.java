// Stand-in for the Facebook SDK's link share content (not the real SDK).
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    public final String title;
    public final String description;
    public final Uri link;
    public final Uri picture;

    private ShareLinkContent(a_2 builder) {
        title = builder.title;
        description = builder.description;
        link = builder.link;
        picture = builder.picture;
    }

    public static class a_2 {
        private String title;
        private String description;
        private Uri link;
        private Uri picture;

        public a_2 e(String title) {
            this.title = title;
            return this;
        }

        public a_2 d(String description) {
            this.description = description;
            return this;
        }

        public a_2 a(Uri link) {
            this.link = link;
            return this;
        }

        public a_2 b(Uri picture) {
            this.picture = picture;
            return this;
        }

        public ShareLinkContent a() {
            return new ShareLinkContent(this);
        }
    }
}
