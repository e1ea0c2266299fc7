/*
 * Shows the sign-in screen and logs the user in either with an email and password or through
 * Facebook, then moves to HomeActivity. Credentials come from the login button or the keyboard's
 * Done action, are checked for network, emptiness and email format, and are then passed to login
 * with isfblogin false. For Facebook, the visible fb button clicks the SDK LoginButton, the SDK
 * result comes back through onActivityResult into callbackManager, and a Graph "me" request fills
 * the fb_* fields before login runs with the Facebook id and token. login stores the returned user
 * and uses checkLocalData to fetch local data when none is cached before navigating. Error code
 * 205 hands the Facebook profile to RegistrationActivity, and other failures show a message that
 * hides itself after two seconds.
 */
package com.eldavex.uni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.eldavex.uni.R;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.api.listener.StringResponseListener;
import com.eldavex.uni.httpclient.AppHttpRequest;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.ApiError;
import com.eldavex.uni.model.User;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.NetworkUtility;
import com.eldavex.uni.util.PreferenceKeeper;
import com.eldavex.uni.util.Utilities;
import com.eldavex.uni.util.Validator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity to do Login operation.
 */
public class LoginActivity extends Activity{
    /**
     * Used as the tag when checkLocalData sends the local-data request.
     */
    private final static String TAG = LoginActivity.class.getName();
    EditText username_et, password_et;
    TextView forgot_password,or,bottom_line;
    private Button fb, login;
    /**
     * Set by initDensity to the display density, for example 2.0 on a 320 dpi screen, since
     * density is dpi divided by 160.
     */
    private float scalefactor;
    private TextView errorTextView;
    private LoginButton fb_login;
     /**
      * Filled from the Graph "me" response and forwarded as extras to RegistrationActivity when
      * login returns error code 205.
      */
     private String fb_email, fb_name, fb_gender, fb_id,current_token ;
    private AccessToken access_token ;
    private ProgressBar loginProgressBar;
    /**
     * Set to true in the Graph callback just before login is called with isfblogin true.
     */
    private boolean isLoginWithFacebook = false;
    /**
     * Receives Facebook login results only because onActivityResult forwards them to it.
     */
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before the layout is inflated, because the layout contains a
        // LoginButton that relies on the SDK.
        FacebookSdk.sdkInitialize(getApplicationContext());
        LayoutInflater inflater = this.getLayoutInflater();
        View rootView = inflater.inflate(R.layout.activity_login, null);
        setContentView(rootView);
        // Created before the LoginManager callback is registered further down, which needs this
        // manager.
        callbackManager = CallbackManager.Factory.create();
        initDensity(getApplicationContext());
        fb_login =  (LoginButton) findViewById(R.id.facebook_button);
        fb = (Button) findViewById(R.id.fb_button);
        login = (Button) findViewById(R.id.login_button);
        // The styled button only forwards its click to the SDK LoginButton, so the SDK flow runs
        // with the read permissions set on fb_login.
        fb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                fb_login.performClick();
            }
        });

         errorTextView = (TextView)findViewById(R.id.textview_error_login);
         forgot_password =(TextView)findViewById(R.id.forgot_password);
         or = (TextView)findViewById(R.id.or);
         username_et = (EditText)findViewById(R.id.username);
         password_et = (EditText)findViewById(R.id.password);
         or =(TextView)findViewById(R.id.or);
         bottom_line = (TextView)findViewById(R.id.bottom_line);
        loginProgressBar = (ProgressBar) findViewById(R.id.login_progress_bar);
        Typeface font = Typeface.createFromAsset(getAssets(), "TitilliumWeb-Light.ttf");
        username_et.setTypeface(font);
        password_et.setTypeface(font);
        forgot_password.setTypeface(font);
        or.setTypeface(font);
        bottom_line.setTypeface(font);

         login.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View view)
            {
                // Input is trimmed, so a field holding only spaces counts as empty, for example "
                // " gives "".
                String username = username_et.getText().toString().trim();
                String password = password_et.getText().toString().trim();
                // The network check comes first, so when offline only the connection message
                // appears and no field is marked.
                if(NetworkUtility.getInstance(getApplication()).isNetworkAvailable())
                 {
                    // These branches exclude each other, so one click shows at most one
                    // empty-field message: an empty email gives the email message, and an email
                    // with an empty password gives the password message.
                    if (username != null && !username.contentEquals("")){
                        if (password == null || password.contentEquals("")){
                            password_et.setBackgroundResource(R.drawable.enter_password_text_box);
                            showErrorToast("Please Enter your password");
                        }
                    } else {
                        username_et.setBackgroundResource(R.drawable.enter_mail_text_box);
                        showErrorToast("Please Enter your Email Address");
                    }
                    if (username!=null && !username.contentEquals("") && password!=null && !password.contentEquals("")){
                        if (Validator.isValidEmail(username)){
                            login(username, password, false);
                        } else {
                            username_et.setBackgroundResource(R.drawable.enter_mail_text_box);
                            showErrorToast("Please Enter Valid Email");


                        }
                    }

                 } else {
                     showErrorToast("Please Check Your Internet Connection");
                 }
            }
        });
        // Touching the bottom text opens RegistrationActivity with CLEAR_TOP and keeps this
        // screen; returning false leaves the touch unconsumed.
        bottom_line.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startActivityWithClearTop(RegistrationActivity.class, false);
                return false;
            }
        });
        // Opens ForgotPasswordActivity the same way, without finishing this screen.
        forgot_password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startActivityWithClearTop(ForgotPasswordActivity.class, false);
                return false;
            }
        });
        // Touching the email field restores its normal background, which undoes the error
        // background set by validation.
        username_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view.getId()==username_et.getId()) {
                    username_et.setCursorVisible(true);
                    username_et.setBackgroundResource(R.drawable.mail_txt_area);
                }
                return false;
            }
            private void hideKeyBoard() {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(password_et.getWindowToken(), 0);
            }
        });
        // Touching the password field likewise replaces the error background with the normal one.
        password_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                password_et.setBackgroundResource(R.drawable.pasword_txt_area);

                return false;
            }
        });
        // The Done key runs the same validation as the login button through logininfo and then
        // hides the keyboard. Returning true only for Done leaves other editor actions to their
        // default handling.
        password_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (v.getId() == password_et.getId()) {
                    password_et.setCursorVisible(true);
                }
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    logininfo(username_et.getText().toString().trim(),password_et.getText().toString().trim());
                    hideKeyBoard();
                    handled = true;
                }

                return handled;
            }
            private void hideKeyBoard() {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(password_et.getWindowToken(), 0);

            }

        });

        // Asking for email and public_profile lets the Graph response include the email field.
        List<String> permissions = new ArrayList<>();
        permissions.add("email");
        permissions.add("public_profile");
        fb_login.setReadPermissions(permissions);
        // Registered on the LoginManager singleton that the LoginButton uses, and reached only
        // through the callbackManager forwarding in onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // After the SDK login succeeds, this request fetches the user's profile, and
                // onCompleted runs once executeAsync finishes.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                FacebookRequestError error = response.getError();
                               // When the Graph request fails nothing happens, and the progress
                               // bar has not been shown yet, so nothing needs hiding.
                               if(error==null) {
                                    access_token=AccessToken.getCurrentAccessToken();
                                    // optString returns "" for a missing field, so a user who
                                    // withholds email permission gives fb_email "".
                                    fb_email = object.optString("email");
                                    fb_name = object.optString("name");
                                    fb_gender = object.optString("gender");
                                    Logger.INFO("Facebook Login", object.toString());
                                   current_token = access_token.getToken();
                                   fb_id = object.optString("id");
                                    isLoginWithFacebook = true;
                                   if(isLoginWithFacebook)
                                   {
                                       // For Facebook the id goes in the username slot and the
                                       // access token in the password slot of login.
                                       login(fb_id,current_token,true);
                                   }
                                }
                            }

                        });
                request.executeAsync();

            }

            // Cancel and error leave the user on the screen with no message.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });

    }
    /**
     * Repeats the login button's checks for the Done key, so any change to the rules must be made
     * in both places.
     */
    private void logininfo(String username, String password) {
        if(NetworkUtility.getInstance(getApplication()).isNetworkAvailable())
        {
            if (username != null && !username.contentEquals("")){
                if (password == null || password.contentEquals("")){

                    showErrorToast("Please Enter your password");
                    password_et.setBackgroundResource(R.drawable.enter_password_text_box);
                }
            } else {

                showErrorToast("Please Enter your Email Address");
                username_et.setBackgroundResource(R.drawable.enter_mail_text_box);
            }
            if (username!=null && !username.contentEquals("") && password!=null && !password.contentEquals("")){
                if (Validator.isValidEmail(username)){
                    login(username, password, false);
                } else {

                    showErrorToast("Please Enter Valid Email");
                    username_et.setBackgroundResource(R.drawable.enter_mail_text_box);
                }
            }

        } else {
            showErrorToast("Please Check Your Internet Connection");
        }
    }

    private void initDensity(Context context) {
        WindowManager wm =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        scalefactor = metrics.density;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Forwarding to callbackManager delivers the Facebook login result to the callback registered
     * in onCreate, and without it onSuccess never fires.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }
    /**
     * Sends the login request, either with email and password or with the Facebook id and token.
     */

    private void login(String userName,String passWord,boolean isfblogin) {
        // The progress bar is shown here, and each of the three callbacks below hides it.
        showProgressBar();
        Logger.INFO("LoginDeatils",userName);
        AppHttpRequest req = AppRequestBuilder.login(userName, passWord,isfblogin, new AppResponseListener<User>(User.class, getApplicationContext()) {
            @Override
            public void onSuccess(User userResponse) {
                hideProgressBar();
                // The user is saved first. If no local data is cached, checkLocalData(true)
                // fetches it and navigates only after it is stored; otherwise HomeActivity starts
                // at once.
                PreferenceKeeper.saveUserInfo(userResponse);
                if(PreferenceKeeper.getLocalData() == null){
                    checkLocalData(true);
                } else {
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the back stack, so Back from HomeActivity
                    // does not return to this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(ErrorObject errorObject) {
                hideProgressBar();
                // On a failed login the local data is still fetched when missing, but passing
                // false means no navigation follows.
                checkLocalData(false);
                // Code 205 sends the Facebook profile fields and token to RegistrationActivity,
                // shows the server message and finishes this screen.
                if(errorObject.getCode()==205){
                    Intent intent = new Intent(LoginActivity.this, RegistrationActivity.class);
                    intent.putExtra("fb_email",fb_email);
                    intent.putExtra("fb_name",fb_name);
                    intent.putExtra("fb_gender",fb_gender);
                    intent.putExtra("fb_id",fb_id);
                    intent.putExtra("access_token",access_token.getToken());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    Toast.makeText(LoginActivity.this,errorObject.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                }

                else {
                    // Any other error code marks both fields and shows the combination message.
                    Logger.INFO("FAcebook Error",errorObject.toString());
                    username_et.setBackgroundResource(R.drawable.enter_mail_text_box);
                    password_et.setBackgroundResource(R.drawable.enter_password_text_box);
                    showErrorToast("Please Enter Valid Combination of Email and Password");
                }

            }

            @Override
            public void apiFailed(ValidationErrors errors) {
                hideProgressBar();
                checkLocalData(false);
                showErrorToast(getErrorMessage(errors));
            }
        });
        AppRestClient.getClient().sendRequest(req, "LoginActivity");
    }

    /**
     * isSuccess decides whether a successful fetch leads to HomeActivity. When local data is
     * already cached, the method does nothing at all.
     */
    private void checkLocalData(final boolean isSuccess){
        if(PreferenceKeeper.getLocalData() == null) {
            showProgressBar();
            AppRestClient.getClient().sendRequest(AppRequestBuilder.getLocalData(new StringResponseListener<String>(String.class, getApplicationContext()) {
                @Override
                public void onSuccess(String localData) {
                    // The data is saved before HomeActivity is started.
                    PreferenceKeeper.saveLocalData(localData);
                    hideProgressBar();
                    if(isSuccess){
                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }

                // A failed fetch only hides the progress bar, so after a successful login the user
                // stays on this screen with no message.
                @Override
                public void onError(ErrorObject errorObject) {
                    hideProgressBar();
                }

                @Override
                public void apiFailed(ValidationErrors errors) {
                    hideProgressBar();
                }
            }), TAG);
        }
    }


    /**
     * Both callers in this class pass false, so this screen stays beneath the started activity.
     */
    public void startActivityWithClearTop(Class<? extends Activity> classObj, boolean isActivityFinish) {
        Intent intent = new Intent(this, classObj);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        if (isActivityFinish)
            finish();
    }

    /**
     * The message appears in the error text view and a Handler hides it 2000 ms later. Each call
     * posts its own hide, so a second message shown 1.5 s after the first is hidden about 0.5 s
     * later.
     */
    private void showErrorToast(String errorMessage){

        errorTextView.setText(errorMessage);
        errorTextView.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                errorTextView.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * The null and visibility checks make repeated calls harmless, since several callbacks may
     * hide the bar.
     */
    private void hideProgressBar() {
        if(loginProgressBar != null && loginProgressBar.getVisibility() == View.VISIBLE) {
            loginProgressBar.setVisibility(View.GONE);
        }
    }

    private void showProgressBar() {
        loginProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the validation messages in a dialog with one OK button that dismisses it, and does
     * nothing when errors is null.
     */
    public void showValidationFailedMessage(ValidationErrors errors) {
        if(errors != null) {
            String message = getErrorMessage(errors);

            Utilities.getDialog(LoginActivity.this, 0, "", message, R.string.ok, 0, 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            }, false);

        }
    }

    /**
     * Each message is followed by a newline, so errors "A" and "B" give "A\nB\n", trailing newline
     * included.
     */
    private String getErrorMessage(ValidationErrors errors){
        StringBuilder stringBuilder = new StringBuilder();
        for(ApiError apiError : errors.getValidation_errors()) {
            stringBuilder.append(apiError.getMessage()).append("\n");
        }
        return stringBuilder.toString();
    }
}
