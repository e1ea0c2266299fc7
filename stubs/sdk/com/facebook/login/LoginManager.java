/*
 * Stand-in for the unavailable Facebook SDK: only the members this app calls. It signs nobody in
 * by itself; a test may set the signed-in identity with LoginManager.setSignedInUser.
 */
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.widget.LoginButton;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class LoginManager {

    private static LoginManager instance;

    /**
     * The identity a sign-in reports: its token and its Graph "me" profile (id, name, email,
     * gender). Both are null until a test sets them.
     */
    private static AccessToken signedInToken;
    private static JSONObject signedInProfile;

    /**
     * The last LoginButton inflated that has no callback yet. A screen inflates its button and
     * then registers its callback, so the callback goes to that screen's button.
     */
    private WeakReference<LoginButton> unboundButton;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Sets the Facebook identity that the next sign-ins report; null for none, so a sign-in is
     * cancelled.
     */
    public static synchronized void setSignedInUser(AccessToken token, JSONObject profile) {
        signedInToken = token;
        signedInProfile = profile;
    }

    /**
     * The profile of the signed-in identity when the token is that identity's; null otherwise.
     */
    public static synchronized JSONObject getSignedInProfile(AccessToken token) {
        if (token == null || signedInToken == null || !signedInToken.getToken().equals(token.getToken())) {
            return null;
        }
        return signedInProfile;
    }

    private static synchronized AccessToken getSignedInToken() {
        return signedInToken;
    }

    /**
     * Ignores callbackManager and hands the callback to the last unbound LoginButton, or drops it
     * when none is still alive; the real method registers it on the callbackManager for every
     * sign-in this LoginManager starts.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        LoginButton button = unboundButton == null ? null : unboundButton.get();
        if (button != null) {
            button.setLoginCallback(callback);
            unboundButton = null;
        }
    }

    public void onButtonCreated(LoginButton button) {
        unboundButton = new WeakReference<LoginButton>(button);
    }

    /**
     * Answers on the main thread, as the real sign-in does: success with the signed-in identity's
     * token, which becomes the current one, or a cancel when no identity is set.
     */
    public void logIn(final FacebookCallback<LoginResult> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                AccessToken token = getSignedInToken();
                if (token == null) {
                    callback.onCancel();
                } else {
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                }
            }
        });
    }

    public void logOut() {
        // Clears only the token; the real logOut also clears the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }
}
