/*
 * Collects an email address, checks it on the device, and sends a forgot-password request; on
 * success it shows the server's message and moves to the login screen. The reset button's click
 * handler either calls forgotPassword or shows a short inline error through showErrorToast.
 * forgotPassword shows the progress bar before sending, and each of the three listener callbacks
 * hides it again. Server validation errors are joined into one multi-line string by
 * getErrorMessage, which both the inline error and the dialog in showValidationFailedMessage use.
 */
package com.eldavex.uni.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldavex.uni.R;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.ApiError;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.Utilities;
import com.eldavex.uni.util.Validator;

public class ForgotPasswordActivity extends Activity {

    private TextView entermail_forgot1;
    private TextView entermail_forgot2;
    private TextView entermail_forgot3;
    private EditText edittext_username;
    private TextView errorTextView;
    private ProgressBar progressBar;


    /**
     * The class's full name is used as the log tag and is also passed with each request to
     * AppRestClient.
     */
    private static final String TAG = ForgotPasswordActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password);
        entermail_forgot1 = (TextView) findViewById(R.id.textview_enteremail_forgot1);
        entermail_forgot2 = (TextView) findViewById(R.id.textview_enteremail_forgot2);
        entermail_forgot3 = (TextView) findViewById(R.id.textview_enteremail_forgot3);
        edittext_username = (EditText) findViewById(R.id.edittext_username);
        errorTextView = (TextView) findViewById(R.id.textview_error);
        progressBar = (ProgressBar) findViewById(R.id.forget_progress_bar);

        ImageButton button_resetpassword = (ImageButton) findViewById(R.id.imagebutton_resetpassword);
        Typeface face = Typeface.createFromAsset(getAssets(), "TitilliumWeb-Light.ttf");
        entermail_forgot1.setTypeface(face);
        entermail_forgot2.setTypeface(face);
        entermail_forgot3.setTypeface(face);
        edittext_username.setTypeface(face);

        // Touching the field restores its normal background, which the invalid-email branch
        // replaces. Returning false leaves the touch unconsumed, so the EditText still takes focus
        // and opens the keyboard as usual.
        edittext_username.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == edittext_username.getId()) {
                    edittext_username.setBackgroundResource(R.drawable.mail_txt_area);
                    edittext_username.setCursorVisible(true);
                }
                return false;
            }
        });
        button_resetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String username = edittext_username.getText().toString();
                // The branches are checked in order. Non-empty valid text sends the request, and
                // empty text asks for an email. Anything else is non-empty but invalid, so it gets
                // the warning background and the "valid email" message.
                if (edittext_username.getText().toString().length() > 0 && Validator.isValidEmail(edittext_username.getText().toString())) {
                    forgotPassword(username);
                } else if (edittext_username.getText().toString().length() == 0) {
                    showErrorToast("Please Enter your Email");
                } else {
                    edittext_username.setBackgroundResource(R.drawable.enter_mail_text_box);
                    showErrorToast("Please Enter A Valid Email");
                }
            }
        });
    }

    /**
     * Shows the message in the inline error view and posts a task that hides it again after 2000
     * ms. The task runs on the Handler of the thread that called this method.
     */
    private void showErrorToast(String message) {
        errorTextView.setText(message);
        errorTextView.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                errorTextView.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * The request is built with an anonymous listener that parses the response as a String. One of
     * its callbacks runs per request, and each one ends the progress bar shown here.
     */
    private void forgotPassword(String username) {
        showProgressBar();
        AppRestClient.getClient().sendRequest(AppRequestBuilder.forgotPassword(username, new AppResponseListener<String>(String.class, getApplicationContext()) {
            @Override
            public void onSuccess(String response) {
                // Takes the text after the last ':' up to the first '}'. For example,
                // {"message":"Mail sent"} yields "Mail sent" with its quotes.
                String message = response.substring(response.lastIndexOf(":") + 1, response.indexOf("}"));
                Logger.INFO(TAG, "Forgot password data api success");
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                // Opens the login screen and finishes this activity, so Back from login does not
                // return here.
                Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                ForgotPasswordActivity.this.startActivity(intent);
                finish();
                hideProgressBar();
            }

            @Override
            public void onError(ErrorObject errorObject) {
                Logger.INFO(TAG, errorObject.getMessage());
                Toast.makeText(getApplicationContext(), errorObject.getMessage(), Toast.LENGTH_LONG).show();
                hideProgressBar();
            }

            @Override
            public void apiFailed(final ValidationErrors validationErrors) {
                hideProgressBar();
                showErrorToast(getErrorMessage(validationErrors));
            }
        }), TAG);
    }

    /**
     * Hides the bar only if it exists and is visible, so calling it twice or before showing is
     * harmless.
     */
    private void hideProgressBar() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the joined validation messages in a dialog whose only listener dismisses it. A null
     * argument shows nothing.
     */
    public void showValidationFailedMessage(ValidationErrors validationErrors) {
        if (validationErrors != null) {
            String message = getErrorMessage(validationErrors);

            Utilities.getDialog(this, 0, "Validation Failed", message, R.string.ok, 0, 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            }, false);
        }
    }

    /**
     * Appends each error message followed by a newline, so errors "A" and "B" give "A\nB\n", and
     * an empty list gives "".
     */
    String getErrorMessage(ValidationErrors validationErrors) {
        StringBuilder sb = new StringBuilder();
        for (ApiError apiError : validationErrors.getValidation_errors()) {
            sb.append(apiError.getMessage()).append("\n");
        }
        return sb.toString();
    }

    /**
     * Unlike hideProgressBar there is no null check, so this relies on onCreate having found the
     * bar.
     */
    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }
}
