/*
 * Stand-in for the unavailable Facebook SDK: only the members this app calls. It signs nobody in
 * by itself; a test may set the signed-in identity with LoginManager.setSignedInUser.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONObject;

/**
 * Only the "me" request: it answers, on the main thread, with the profile of the signed-in
 * identity when the token is that identity's, and with an error otherwise.
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * Returns void here; the real method returns the GraphRequestAsyncTask it starts.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Gives the whole stored profile, while the real Graph API returns only id and
                // name unless fields are requested.
                JSONObject profile = LoginManager.getSignedInProfile(accessToken);
                GraphResponse response;
                if (profile != null) {
                    response = new GraphResponse(null);
                } else {
                    response = new GraphResponse(new FacebookRequestError("No signed-in user for this token"));
                }
                if (callback != null) {
                    callback.onCompleted(profile, response);
                }
            }
        });
    }
}
