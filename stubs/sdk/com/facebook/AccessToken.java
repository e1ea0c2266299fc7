/*
 * Stand-in for the unavailable Facebook SDK: only the members this app calls. It signs nobody in
 * by itself; a test may set the signed-in identity with LoginManager.setSignedInUser.
 */
package com.facebook;

/**
 * The token of a signed-in Facebook user; the current one is set when a sign-in succeeds and
 * cleared by LoginManager.logOut.
 */
public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;

    /**
     * Takes only the token string here; the real constructor also takes app id, user id and
     * permissions.
     */
    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        // Kept only in memory here; the real SDK also caches the current token on disk.
        currentAccessToken = accessToken;
    }
}
