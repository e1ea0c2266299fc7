/*
 * Stand-in for the unavailable Facebook SDK: only the members this app calls. It signs nobody in
 * by itself; a test may set the signed-in identity with LoginManager.setSignedInUser.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
