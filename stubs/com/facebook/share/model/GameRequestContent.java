// Stand-in for the Facebook SDK's game request content (not the real SDK).
package com.facebook.share.model;

import java.util.List;

public class GameRequestContent {
    public final String title;
    public final String message;
    public final String data;
    public final List<String> recipients;

    private GameRequestContent(b_2 builder) {
        title = builder.title;
        message = builder.message;
        data = builder.data;
        recipients = builder.recipients;
    }

    public static class b_2 {
        private String title;
        private String message;
        private String data;
        private List<String> recipients;

        public b_2 c(String title) {
            this.title = title;
            return this;
        }

        public b_2 a(String message) {
            this.message = message;
            return this;
        }

        public b_2 b(String data) {
            this.data = data;
            return this;
        }

        public b_2 a(List<String> recipients) {
            this.recipients = recipients;
            return this;
        }

        public GameRequestContent a() {
            return new GameRequestContent(this);
        }
    }
}
