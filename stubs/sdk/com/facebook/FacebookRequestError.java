/*
 * Stand-in for the unavailable Facebook SDK: only the members this app calls. It signs nobody in
 * by itself; a test may set the signed-in identity with LoginManager.setSignedInUser.
 */
package com.facebook;

public final class FacebookRequestError {

    private final String errorMessage;

    public FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "FacebookRequestError: " + errorMessage;
    }
}
