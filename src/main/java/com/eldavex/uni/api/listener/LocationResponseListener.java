/*
 * Adds no behaviour of its own: it hands the response type and context to AppResponseListener and
 * leaves the callbacks to subclasses.
 */
package com.eldavex.uni.api.listener;

import android.content.Context;

/**
 * Callback of the place auto-suggest request, answered in the app's response envelope.
 */
public abstract class LocationResponseListener<T> extends AppResponseListener<T> {

    protected LocationResponseListener(Class<T> type, Context context) {
        super(type, context);
    }
}
