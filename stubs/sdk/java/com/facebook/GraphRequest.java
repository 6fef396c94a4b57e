// Stand-in for the Facebook SDK's GraphRequest, for the "me" request only: it answers the fields
// asked ("fields" parameter: id, name, email; id and name when none is given) for the user of the
// token it is given, the name and email derived from the user id. Answers on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject obj, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    public void executeAsync() {
        GraphResponse response = execute();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response.getJSONObject(), response));
        }
    }

    private GraphResponse execute() {
        if (accessToken == null || accessToken.getUserId() == null) {
            return new GraphResponse(null, "An active access token must be used to query information about the current user.");
        }
        String userId = accessToken.getUserId();
        String fields = parameters.getString("fields", "id,name");
        JSONObject me = new JSONObject();
        try {
            me.put("id", userId);
            for (String field : fields.split(",")) {
                switch (field.trim()) {
                    case "name":
                        me.put("name", "Facebook User " + userId.substring(Math.max(0, userId.length() - 4)));
                        break;
                    case "email":
                        if (accessToken.getPermissions().contains("email")) {
                            me.put("email", "fb" + userId + "@example.com");
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, e.getMessage());
        }
        return new GraphResponse(me, null);
    }
}
