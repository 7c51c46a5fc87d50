// Stand-in for the Facebook SDK's graph response (not the real SDK).
package com.facebook;

public class p {
    private final h error;
    private final String json;

    p(h error, String json) {
        this.error = error;
        this.json = json;
    }

    /** The error, or null on success. */
    public h a() {
        return error;
    }

    public String c() {
        return json;
    }
}
