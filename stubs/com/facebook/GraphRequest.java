// Stand-in for the Facebook SDK's graph request (not the real SDK): the graph is held in memory,
// empty at first, and filled with put(path, json).
package com.facebook;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers from an in-memory map filled by put, not the Graph API; a delete only removes a matching
 * id from stored data arrays, and executeAsync calls back before it returns, unlike the SDK, which
 * runs the request on a background thread.
 */
public class GraphRequest {
    private static final Map<String, JSONObject> graph = new HashMap<>();

    private final AccessToken token;
    private final String path;
    private final boolean delete;
    private final Callback callback;
    private Bundle parameters = new Bundle();

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private GraphRequest(AccessToken token, String path, boolean delete, Callback callback) {
        this.token = token;
        this.path = path;
        this.delete = delete;
        this.callback = callback;
    }

    public static void put(String path, String json) throws JSONException {
        graph.put(path, new JSONObject(json));
    }

    /** Reads the object at path. */
    public static GraphRequest newGraphPathRequest(AccessToken token, String path, Callback callback) {
        return new GraphRequest(token, path, false, callback);
    }

    /** Deletes the object with that id. */
    public static GraphRequest newDeleteObjectRequest(AccessToken token, String id, Callback callback) {
        return new GraphRequest(token, id, true, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        GraphResponse response;
        try {
            response = new GraphResponse(null, run());
        } catch (FacebookException e) {
            response = new GraphResponse(e, null);
        } catch (JSONException e) {
            response = new GraphResponse(new FacebookException(e.getMessage()), null);
        }
        callback.onCompleted(response);
    }

    private String run() throws JSONException {
        if (token == null) {
            throw new FacebookException("no access token");
        }
        if (delete) {
            for (JSONObject object : graph.values()) {
                JSONArray data = object.optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    if (path.equals(data.getJSONObject(i).optString("id"))) {
                        data.remove(i);
                        return "{\"success\":true}";
                    }
                }
            }
        } else if (graph.containsKey(path)) {
            JSONObject object = new JSONObject(graph.get(path).toString());
            JSONArray data = object.optJSONArray("data");
            int limit = parameters.getInt("limit", Integer.MAX_VALUE);
            while (data != null && data.length() > limit) {
                data.remove(data.length() - 1);
            }
            return object.toString();
        }
        throw new FacebookException("no object at " + path);
    }
}
