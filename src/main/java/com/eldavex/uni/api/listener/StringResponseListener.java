/*
 * Variant of the base listener for callers that want the whole response text: a 200 with success
 * true passes the raw JSON string to onSuccess without reading "results", and the response is not
 * logged. The 204 and error branches match the base class, and failures still reach _onError.
 */
package com.eldavex.uni.api.listener;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.AppUtil;
import com.eldavex.uni.util.ErrorObject;

public abstract class StringResponseListener<S> extends AppResponseListener<String> {

    public StringResponseListener(Class<String> type, Context context) {
        super(type, context);
    }

    @Override
    public void onResponse(String response) {
        JsonObject obj = AppUtil.parseJson(response);
        JsonObject statusJsonObject = obj.getAsJsonObject("_status");
        if (statusJsonObject.get("code").getAsInt() == 200 && statusJsonObject.get("success").getAsBoolean()) {
            onSuccess(response);
        } else if (statusJsonObject.get("code").getAsInt() == 204 && !statusJsonObject.get("success").getAsBoolean()) {
            apiFailed(AppUtil.parseJson(obj.get("results").toString(), ValidationErrors.class));
        } else
            _onError(AppUtil.parseJson(obj.getAsJsonObject("_status"), ErrorObject.class));

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Transport failures keep the base mapping to ErrorObject codes.
        super.onErrorResponse(error);
    }

    @Override
    public  abstract void onSuccess(String data);

    @Override
    public  abstract void onError(ErrorObject error);

    @Override
    public  abstract void apiFailed(ValidationErrors errors);
}
