/*
 * Stand-in for the unavailable Facebook SDK: only the members this app calls. It signs nobody in
 * by itself; a test may set the signed-in identity with LoginManager.setSignedInUser.
 */
package com.facebook;

import android.content.Intent;

/**
 * Receives the activity results of a sign-in. In this stand-in the sign-in answers its callback
 * directly, so no activity result belongs to it and onActivityResult returns false.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
