// Stand-in for the Facebook SDK (Graph API service, not rebuilt): answer of a Graph request.
package com.facebook;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;
    private final JSONArray jsonArray;
    private final FacebookRequestError error;
    private final Connection connection;

    public GraphResponse(JSONObject jsonObject, JSONArray jsonArray, FacebookRequestError error) {
        this.jsonObject = jsonObject; this.jsonArray = jsonArray; this.error = error;
        this.connection = new Connection(error == null ? 200 : 400);
    }

    public FacebookRequestError getError() { return error; }
    public JSONObject getJSONObject() { return jsonObject; }
    public JSONArray getJSONArray() { return jsonArray; }
    public Connection getConnection() { return connection; }

    /** Minimal HTTP connection view: only the response code. */
    public static class Connection {
        private final int responseCode;
        public Connection(int responseCode) { this.responseCode = responseCode; }
        public int getResponseCode() { return responseCode; }
    }
}
