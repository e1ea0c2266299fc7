/*
 * Stand-in for the unavailable Google Play services SDK (play-services-gcm is not served): only
 * the members this app calls. Play services always report success, and device registration
 * returns a token derived locally.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
