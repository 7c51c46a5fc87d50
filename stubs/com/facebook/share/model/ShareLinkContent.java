// Stand-in for the Facebook SDK's link share content (not the real SDK).
package com.facebook.share.model;

import android.net.Uri;

/**
 * Exposes its values as public fields, where the SDK's class reads them through getters.
 */
public class ShareLinkContent {
    public final String title;
    public final String description;
    public final Uri link;
    public final Uri picture;

    private ShareLinkContent(Builder builder) {
        title = builder.title;
        description = builder.description;
        link = builder.link;
        picture = builder.picture;
    }

    public static class Builder {
        private String title;
        private String description;
        private Uri link;
        private Uri picture;

        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setContentUrl(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setImageUrl(Uri picture) {
            this.picture = picture;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
