/*
 * Reads a user's id, name and the nested picture.data.url from a JSON object, and writes them back
 * out as flat JSON under id, name and picture. Missing fields come out as empty strings, not
 * nulls.
 */
package com.rallevex.facebook;

import org.json.JSONObject;

/**
 * The signed-in user from the Graph "me" answer: id, name and picture URL.
 */
public class MFacebookUser {
    private final String userId;
    private final String userName;
    private final String profilePictureUri;

    public MFacebookUser(JSONObject object) {
        userId = object.optString("id");
        userName = object.optString("name");
        // Both nesting levels are checked, so a missing picture or data object leaves the URL
        // empty instead of throwing.
        JSONObject data = object.optJSONObject("picture") == null ? null : object.optJSONObject("picture").optJSONObject("data");
        profilePictureUri = data == null ? "" : data.optString("url");
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfilePictureUri() {
        return profilePictureUri;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            // Keys are fixed literals and values are strings, so the checked exception is rethrown
            // unchecked.
            json.put("id", userId).put("name", userName).put("picture", profilePictureUri);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
