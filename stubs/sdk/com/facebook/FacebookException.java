/*
 * Stand-in for the unavailable Facebook SDK: only the members this app calls. It signs nobody in
 * by itself; a test may set the signed-in identity with LoginManager.setSignedInUser.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
