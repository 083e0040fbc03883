// Stand-in for the Facebook SDK (Graph API service, not rebuilt): answers from the signed-in stand-in account.
package com.facebook;

import android.os.Bundle;
import android.util.Log;

import com.facebook.login.LoginManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback { void onCompleted(JSONObject object, GraphResponse response); }
    public interface GraphJSONArrayCallback { void onCompleted(JSONArray objects, GraphResponse response); }
    public interface Callback { void onCompleted(GraphResponse response); }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback objectCallback;
    private final GraphJSONArrayCallback arrayCallback;
    private Callback pathCallback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback oc, GraphJSONArrayCallback ac) {
        accessToken = token; objectCallback = oc; arrayCallback = ac;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback, null);
    }
    /**
     * graphPath is ignored here, so the answer depends only on the ids parameter.
     */
    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        GraphRequest request = new GraphRequest(accessToken, null, null);
        request.pathCallback = callback;
        return request;
    }
    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, null, callback);
    }

    public void setParameters(Bundle parameters) { this.parameters = parameters == null ? new Bundle() : parameters; }

    /**
     * This runs synchronously, so the callbacks fire before it returns, unlike the SDK's
     * background request.
     */
    public void executeAsync() {
        GraphResponse response = execute();
        if (objectCallback != null) objectCallback.onCompleted(response.getJSONObject(), response);
        if (arrayCallback != null) arrayCallback.onCompleted(response.getJSONArray(), response);
        if (pathCallback != null) pathCallback.onCompleted(response);
    }

    private GraphResponse execute() {
        LoginManager.Account account = LoginManager.signedInAccount();
        // Answers come from the account LoginManager remembers instead of the server. A missing or
        // different token gives an error response with code 400.
        if (account == null || accessToken == null || !accessToken.getToken().equals(account.token)) {
            Log.d("GraphRequest", "no user signed in");
            return new GraphResponse(null, null, new FacebookRequestError("no user signed in"));
        }
        try {
            if (arrayCallback != null) {
                JSONArray friends = new JSONArray(account.friends.toString());
                return new GraphResponse(new JSONObject().put("data", friends), friends, null);
            }
            String ids = parameters.getString("ids");
            if (pathCallback != null && ids != null) {
                JSONObject result = new JSONObject();
                for (String id : ids.split(",")) {
                    String want = id.trim();
                    for (int i = 0; i < account.friends.length(); i++) {
                        JSONObject f = account.friends.optJSONObject(i);
                        if (f != null && want.equals(f.optString("id"))) {
                            result.put(want, new JSONObject().put("id", want).put("name", f.optString("name")).toString());
                        }
                    }
                }
                return new GraphResponse(result, null, null);
            }
            JSONObject me = new JSONObject().put("id", account.id).put("name", account.name)
                    .put("picture", new JSONObject().put("data", new JSONObject().put("url", account.picture == null ? "" : account.picture)));
            return new GraphResponse(me, null, null);
        } catch (JSONException e) {
            return new GraphResponse(null, null, new FacebookRequestError(e.getMessage()));
        }
    }
}
