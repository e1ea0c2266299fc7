/*
 * Stand-in for the unavailable Facebook SDK: only the members this app calls. It signs nobody in
 * by itself; a test may set the signed-in identity with LoginManager.setSignedInUser.
 */
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.List;

/**
 * A button that starts a Facebook sign-in when clicked; the result goes to the callback its
 * screen registered on LoginManager.
 */
public class LoginButton extends Button {

    private List<String> readPermissions;
    private FacebookCallback<LoginResult> loginCallback;

    public LoginButton(Context context) {
        super(context);
        LoginManager.getInstance().onButtonCreated(this);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LoginManager.getInstance().onButtonCreated(this);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LoginManager.getInstance().onButtonCreated(this);
    }

    /**
     * Ignored by the sign-in; the real button requests these permissions.
     */
    public void setReadPermissions(List<String> permissions) {
        readPermissions = permissions;
    }

    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // Always signs in; the real button offers to log out when a user is signed in.
        LoginManager.getInstance().logIn(loginCallback);
        return handled;
    }
}
