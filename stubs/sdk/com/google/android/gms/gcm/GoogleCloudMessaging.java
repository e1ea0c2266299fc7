/*
 * Stand-in for the unavailable Google Play services SDK (play-services-gcm is not served): only
 * the members this app calls. Play services always report success, and device registration
 * returns a token derived locally.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.provider.Settings;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context);
        }
        return instance;
    }

    /**
     * The registration token: the same for the same device, app and senders, made here rather
     * than by a push service.
     */
    public String register(String... senderIds) throws IOException {
        // Never blocks or throws here; the real call contacts GCM over the network and throws
        // IOException when registration fails.
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        StringBuilder seed = new StringBuilder(context.getPackageName()).append('|').append(androidId);
        for (String senderId : senderIds) {
            seed.append('|').append(senderId);
        }
        return UUID.nameUUIDFromBytes(seed.toString().getBytes(Charset.forName("UTF-8"))).toString();
    }
}
