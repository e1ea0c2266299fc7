/*
 * Routes Volley string responses and failures to three abstract callbacks. onResponse parses the
 * body and reads the "_status" code and success flag to choose onSuccess, apiFailed or the error
 * path, while onErrorResponse turns transport failures into an ErrorObject. Every error from
 * either route goes through _onError, which also clears stored preferences before opening the
 * login screen.
 */
package com.eldavex.uni.api.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.eldavex.uni.activity.LoginActivity;
import com.eldavex.uni.constant.AppConstant;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.AppUtil;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.PreferenceKeeper;

/**
 * Base Volley callback for responses wrapped in a "_status" object with "code" and "success", plus
 * optional "results". Success is parsed into type T; 401 and 403 log the user out instead of
 * calling onError.
 */
public abstract class AppResponseListener<T> implements Response.Listener<String>, Response.ErrorListener {

    private static final String LOG_TAG = AppResponseListener.class.getSimpleName();
    private final Class<T> type;
    private final Context context;

    protected AppResponseListener(Class<T> type, Context context) {
        this.type = type;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // A missing context or error skips classification and reports the default code 0 with the
        // generic message.
        if (context != null && error != null) {
            if (error instanceof NoConnectionError) {
                _onError(new ErrorObject(AppConstant.NOT_INTERNET_ERROR_CODE, AppConstant.NOT_INTERNET_ERROR_MESSAGE));
            } else if (error.networkResponse != null) {
                // An HTTP status from the server becomes the error code, so an HTTP 401 or 403
                // also reaches the logout path in _onError.
                _onError(new ErrorObject(error.networkResponse.statusCode, error.toString()));
            } else {
                _onError(new ErrorObject(AppConstant.defaultErrorCode, AppConstant.defaultErrorMessage));
            }

        } else
            _onError(new ErrorObject(AppConstant.defaultErrorCode, AppConstant.defaultErrorMessage));
    }

    @Override
    public void onResponse(String response) {
        Logger.INFO(LOG_TAG, "api response : " + response);
        JsonObject obj = AppUtil.parseJson(response);
        JsonObject statusJsonObject = obj.getAsJsonObject("_status");
        // Example: "_status" {"code":200,"success":true} plus a "results" object has that object
        // re-parsed by Gson into type T.
        if (statusJsonObject.get("code").getAsInt() == 200 && statusJsonObject.get("success").getAsBoolean()) {
            // Without "results", the whole response string is handed over through an unchecked
            // cast, so this branch fits listeners whose T is String.
            if (obj.has("results"))
                onSuccess(AppUtil.parseJson(obj.get("results").toString(), type));
            else
                onSuccess((T) response);
        } else if (statusJsonObject.get("code").getAsInt() == 204 && !statusJsonObject.get("success").getAsBoolean()) {
            // A 204 with success false carries validation errors in "results", sent to apiFailed
            // rather than onError.
            apiFailed(AppUtil.parseJson(obj.get("results").toString(), ValidationErrors.class));
        } else {
            // Any other status, e.g. 200 with success false, is mapped from "_status" itself, so
            // its code can still trigger the logout.
            _onError(AppUtil.parseJson(obj.getAsJsonObject("_status"), ErrorObject.class));
        }
    }

    void _onError(ErrorObject error) {
        Logger.INFO(LOG_TAG, "api error response : " + error.toString());
        if (error.getCode() == 401 || error.getCode() == 403) {
            Toast.makeText(context, "Authentication failed, need to login", Toast.LENGTH_SHORT).show();
            PreferenceKeeper.clearData();
            startActivityWithClearTask(context, LoginActivity.class);
        } else if (error.getCode() == AppConstant.NOT_INTERNET_ERROR_CODE) {
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            onError(error);
        } else {
            onError(error);
        }
    }

    //open activity with fresh starts so user cant do the back operation
    public void startActivityWithClearTask(Context context, Class<? extends Activity> classObj) {
        Intent intent = new Intent(context, classObj);
        // CLEAR_TASK only takes effect together with NEW_TASK, and NEW_TASK also lets a
        // non-Activity context start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }


    public abstract void onSuccess(T data);

    public abstract void onError(ErrorObject error);

    public abstract void apiFailed(ValidationErrors errors);
}
