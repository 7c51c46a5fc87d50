// Stand-in for the Facebook SDK's graph response (not the real SDK).
package com.facebook;

public class GraphResponse {
    private final FacebookException error;
    private final String json;

    GraphResponse(FacebookException error, String json) {
        this.error = error;
        this.json = json;
    }

    /** The error, or null on success. */
    public FacebookException getError() {
        return error;
    }

    public String getRawResponse() {
        return json;
    }
}
