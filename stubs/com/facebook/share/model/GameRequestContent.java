// Stand-in for the Facebook SDK's game request content (not the real SDK).
package com.facebook.share.model;

import java.util.List;

/**
 * Exposes its values as public fields, where the SDK's class reads them through getters.
 */
public class GameRequestContent {
    public final String title;
    public final String message;
    public final String data;
    public final List<String> recipients;

    private GameRequestContent(Builder builder) {
        title = builder.title;
        message = builder.message;
        data = builder.data;
        recipients = builder.recipients;
    }

    public static class Builder {
        private String title;
        private String message;
        private String data;
        private List<String> recipients;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        public Builder setRecipients(List<String> recipients) {
            this.recipients = recipients;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
