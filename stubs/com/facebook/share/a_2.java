// Stand-in for the Facebook SDK's share result holder (not the real SDK).
package com.facebook.share;

public class a_2 {
    public static class a_3 {
        private final String postId;

        public a_3(String postId) {
            this.postId = postId;
        }

        public String a() {
            return postId;
        }
    }
}
