package com.eldavex.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.NoConnectionError;
import com.eldavex.uni.activity.AccountActivity;
import com.eldavex.uni.activity.ForgotPasswordActivity;
import com.eldavex.uni.activity.HomeActivity;
import com.eldavex.uni.activity.LoginActivity;
import com.eldavex.uni.activity.RegistrationActivity;
import com.eldavex.uni.activity.WebViewActivity;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.api.listener.StringResponseListener;
import com.eldavex.uni.model.User;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.PreferenceKeeper;
import com.eldavex.uni.util.Validator;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import replacement.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AuthTest extends AppTestSupport {

    private static int count;

    private static String newEmail() {
        return "auth" + (++count) + "." + System.nanoTime() + "@example.com";
    }

    @After
    public void noFacebookIdentity() {
        LoginManager.setSignedInUser(null, null);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String shown(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch on a view whose listener is an OnTouchListener (the first event of a tap). */
    private static void touch(Activity activity, int id) {
        long now = SystemClock.uptimeMillis();
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private static Intent started(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void fillSignUp(RegistrationActivity signUp, String email) {
        type(signUp, R.id.edittext_signup_name, "Asha Rao");
        type(signUp, R.id.edittext_signup_email, email);
        type(signUp, R.id.edittext_signup_password, "secret1");
        ((ToggleButton) signUp.findViewById(R.id.button_female_gender)).setChecked(true);
        ((Spinner) signUp.findViewById(R.id.spinner_signup)).setSelection(4);
        ((CheckBox) signUp.findViewById(R.id.checkbox_terms)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForHome(Activity activity) {
        waitFor(activity::isFinishing);
        Intent home = started(activity, HomeActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    // Sign up, then a second sign-up with the same email.
    @Test
    public void signUpRegistersTheStudentAndOpensHome() {
        String email = newEmail();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        touch(login, R.id.bottom_line);
        RegistrationActivity signUp = next(login, RegistrationActivity.class);
        fillSignUp(signUp, email);
        tap(signUp, R.id.imagebutton_signup);
        waitForHome(signUp);
        assertEquals("Asha", PreferenceKeeper.getUser().getFirst_name());
        assertTrue(PreferenceKeeper.isUserLoggedIn());
        assertEquals("India", PreferenceKeeper.getLocalData().getCountries().get(0).getTitle());

        RegistrationActivity again = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        fillSignUp(again, email);
        tap(again, R.id.imagebutton_signup);
        waitFor(() -> shown(again, R.id.textview_error_register) != null);
        assertEquals("The email has already been taken.\n", shown(again, R.id.textview_error_register));
        assertFalse(again.isFinishing());
    }

    // Log in with email and password.
    @Test
    public void logInChecksTheFieldsAndSignsInWithThePassword() throws Exception {
        String email = newEmail();
        post("profile/create/", "data[full_name]=Ravi+Kumar&data[username]=" + email
                + "&data[password]=secret1&data[gender]=M&data[present_class]=10p");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.login_button);
        assertEquals("Please Enter your Email Address", shown(login, R.id.textview_error_login));
        type(login, R.id.username, email);
        tap(login, R.id.login_button);
        assertEquals("Please Enter your password", shown(login, R.id.textview_error_login));
        type(login, R.id.username, "ravi.example.com");
        type(login, R.id.password, "secret1");
        tap(login, R.id.login_button);
        assertEquals("Please Enter Valid Email", shown(login, R.id.textview_error_login));

        type(login, R.id.username, email);
        type(login, R.id.password, "wrong-secret");
        tap(login, R.id.login_button);
        waitFor(() -> "Please Enter Valid Combination of Email and Password".equals(shown(login, R.id.textview_error_login)));
        assertFalse(PreferenceKeeper.isUserLoggedIn());

        type(login, R.id.password, "secret1");
        tap(login, R.id.login_button);
        waitForHome(login);
        assertEquals("Ravi", PreferenceKeeper.getUser().getFirst_name());
        assertEquals("India", PreferenceKeeper.getLocalData().getCountries().get(0).getTitle());
    }

    // Facebook: unknown id -> Registration prefilled -> sign-up links it -> the next Facebook log-in signs in.
    @Test
    public void facebookLogInOfANewIdSignsUpThenSignsIn() throws Exception {
        String email = newEmail();
        String fbId = "fb" + System.nanoTime();
        LoginManager.setSignedInUser(new AccessToken("token-" + fbId), new JSONObject()
                .put("id", fbId).put("name", "Meera Iyer").put("email", email).put("gender", "female"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.fb_button);
        waitFor(login::isFinishing);
        Intent intent = started(login, RegistrationActivity.class);
        assertEquals(fbId, intent.getStringExtra("fb_id"));
        assertEquals("Please complete your registration", ShadowToast.getTextOfLatestToast());

        RegistrationActivity signUp = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
        assertEquals("Meera Iyer", ((EditText) signUp.findViewById(R.id.edittext_signup_name)).getText().toString());
        assertEquals(email, ((EditText) signUp.findViewById(R.id.edittext_signup_email)).getText().toString());
        assertTrue(((ToggleButton) signUp.findViewById(R.id.button_female_gender)).isChecked());
        type(signUp, R.id.edittext_signup_password, "secret1");
        ((Spinner) signUp.findViewById(R.id.spinner_signup)).setSelection(2);
        ((CheckBox) signUp.findViewById(R.id.checkbox_terms)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        tap(signUp, R.id.imagebutton_signup);
        waitForHome(signUp);

        PreferenceKeeper.clearData();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(again, R.id.fb_button);
        waitForHome(again);
        assertEquals(email, PreferenceKeeper.getUser().getEmail());
    }

    @Test
    public void facebookLogInWithNoIdentityIsCancelled() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.fb_button);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(PreferenceKeeper.isUserLoggedIn());
    }

    // Forgot password.
    @Test
    public void forgotPasswordChecksTheEmailAndShowsTheAnswer() throws Exception {
        String email = newEmail();
        post("profile/create/", "data[full_name]=Ravi+Kumar&data[username]=" + email
                + "&data[password]=secret1&data[gender]=M&data[present_class]=10p");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        touch(login, R.id.forgot_password);
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        tap(forgot, R.id.imagebutton_resetpassword);
        assertEquals("Please Enter your Email", shown(forgot, R.id.textview_error));
        type(forgot, R.id.edittext_username, "ravi@example");
        tap(forgot, R.id.imagebutton_resetpassword);
        assertEquals("Please Enter A Valid Email", shown(forgot, R.id.textview_error));

        type(forgot, R.id.edittext_username, newEmail());
        tap(forgot, R.id.imagebutton_resetpassword);
        waitFor(() -> "No account uses this email.\n".equals(shown(forgot, R.id.textview_error)));
        assertFalse(forgot.isFinishing());

        type(forgot, R.id.edittext_username, email);
        tap(forgot, R.id.imagebutton_resetpassword);
        waitFor(forgot::isFinishing);
        started(forgot, LoginActivity.class);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("A password reset link has been sent to your email."));
    }

    // Terms page.
    @Test
    public void termsOpenTheTosUrlInTheWebView() {
        RegistrationActivity signUp = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        tap(signUp, R.id.textview_agree);
        WebViewActivity terms = next(signUp, WebViewActivity.class);
        WebView web = (WebView) terms.findViewById(R.id.webviewtermsandpolicies);
        assertEquals("https://www.eldavex.net/terms", shadowOf(web).getLastLoadedUrl());
    }

    // Session expiry: the replacement ended the session (logged out elsewhere); the next call answers 401.
    @Test
    public void aCallAnswered401ClearsTheDataAndOpensLogin() throws Exception {
        signIn("11p");
        HttpURLConnection logout = (HttpURLConnection) new URL(ApiServer.start() + "app/api/auth/logout").openConnection();
        logout.setRequestProperty("TOKEN", Base64.getEncoder().encodeToString(PreferenceKeeper.getToken().getBytes()));
        logout.getInputStream().close();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        tap(account, R.id.relLogout);
        waitFor(() -> !PreferenceKeeper.isUserLoggedIn());
        Intent login = started(account, LoginActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertNull(PreferenceKeeper.getLocalData());
        assertEquals("Authentication failed, need to login", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void validatorChecksEmailNameAndPasswordLength() {
        assertTrue(Validator.isValidEmail("asha.rao+1@mail.example.in"));
        assertFalse(Validator.isValidEmail("asha@example"));
        assertFalse(Validator.isValidEmail("asha rao@example.com"));
        assertFalse(Validator.isValidEmail(null));
        assertTrue(Validator.isValidName(" Asha Rao "));
        assertFalse(Validator.isValidName("Asha  Rao"));
        assertFalse(Validator.isValidName("Asha2"));
        assertFalse(Validator.isValidName(""));
        assertFalse(Validator.isValidPassword("12345"));
        assertTrue(Validator.isValidPassword("123456"));
        assertTrue(Validator.isValidPassword("12345678901234567890"));
        assertFalse(Validator.isValidPassword("123456789012345678901"));
    }

    @Test
    public void signUpReportsTheFirstMissingFieldThenTheLastBadFormatAndSendsNothing() {
        RegistrationActivity signUp = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        tap(signUp, R.id.imagebutton_signup);
        assertEquals("Please enter name", shown(signUp, R.id.textview_error_register));
        type(signUp, R.id.edittext_signup_name, "Asha2");
        tap(signUp, R.id.imagebutton_signup);
        assertEquals("Please enter email", shown(signUp, R.id.textview_error_register));
        type(signUp, R.id.edittext_signup_email, "asha@example");
        tap(signUp, R.id.imagebutton_signup);
        assertEquals("Please enter password", shown(signUp, R.id.textview_error_register));
        type(signUp, R.id.edittext_signup_password, "12345");
        tap(signUp, R.id.imagebutton_signup);
        assertEquals("Please select your gender", shown(signUp, R.id.textview_error_register));
        ((ToggleButton) signUp.findViewById(R.id.button_male_gender)).setChecked(true);
        tap(signUp, R.id.imagebutton_signup);
        assertEquals("Please select a class", shown(signUp, R.id.textview_error_register));
        ((Spinner) signUp.findViewById(R.id.spinner_signup)).setSelection(1);
        tap(signUp, R.id.imagebutton_signup);
        assertEquals("Please select Terms and Policies", shown(signUp, R.id.textview_error_register));
        ((CheckBox) signUp.findViewById(R.id.checkbox_terms)).setChecked(true);
        tap(signUp, R.id.imagebutton_signup);
        assertEquals("Please enter valid password of length between 6 to 20", shown(signUp, R.id.textview_error_register));
        type(signUp, R.id.edittext_signup_password, "secret1");
        tap(signUp, R.id.imagebutton_signup);
        assertEquals("Please enter valid email", shown(signUp, R.id.textview_error_register));
        type(signUp, R.id.edittext_signup_email, "asha@example.com");
        tap(signUp, R.id.imagebutton_signup);
        assertEquals("Only letters are allowed in name", shown(signUp, R.id.textview_error_register));
        assertEquals(View.GONE, signUp.findViewById(R.id.signup_progress_bar).getVisibility());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    /** Records what the envelope calls, in order. */
    private static class Recorder<T> extends AppResponseListener<T> {
        final List<Object> calls = new ArrayList<>();

        Recorder(Class<T> type) {
            super(type, RuntimeEnvironment.getApplication());
        }

        public void onSuccess(T data) {
            calls.add(data);
        }

        public void onError(ErrorObject error) {
            calls.add(error.getCode() + " " + error.getMessage());
        }

        public void apiFailed(ValidationErrors errors) {
            calls.add(errors.getValidation_errors().get(0).getMessage());
        }
    }

    private static String envelope(int code, boolean success, String results) {
        return "{\"_status\":{\"code\":" + code + ",\"success\":" + success + ",\"message\":\"Said " + code
                + "\"}" + (results == null ? "" : ",\"results\":" + results) + "}";
    }

    @Test
    public void theEnvelopeCallsOnSuccessApiFailedOrOnError() {
        Recorder<User> user = new Recorder<>(User.class);
        user.onResponse(envelope(200, true, "{\"first_name\":\"Asha\",\"_token\":\"t1\"}"));
        assertEquals("Asha", ((User) user.calls.get(0)).getFirst_name());

        Recorder<String> plain = new Recorder<>(String.class);
        plain.onResponse(envelope(200, true, null));
        plain.onResponse(envelope(204, false, "{\"validation_errors\":[{\"field\":\"username\",\"message\":\"Taken\"}]}"));
        plain.onResponse(envelope(200, false, null));
        plain.onResponse(envelope(205, false, null));
        plain.onErrorResponse(new NoConnectionError());
        assertEquals(List.of(envelope(200, true, null), "Taken", "200 Said 200", "205 Said 205",
                "600 Please check internet connection."), plain.calls);
        assertEquals("Please check internet connection.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        List<String> whole = new ArrayList<>();
        new StringResponseListener<String>(String.class, RuntimeEnvironment.getApplication()) {
            public void onSuccess(String data) {
                whole.add(data);
            }

            public void onError(ErrorObject error) {
            }

            public void apiFailed(ValidationErrors errors) {
            }
        }.onResponse(envelope(200, true, "{\"countries\":[]}"));
        assertEquals(List.of(envelope(200, true, "{\"countries\":[]}")), whole);
    }

    @Test
    public void a401Or403AnswerClearsTheDataAndOpensLoginInsteadOfOnError() throws Exception {
        for (int code : new int[]{401, 403}) {
            signIn("9p");
            Recorder<String> plain = new Recorder<>(String.class);
            plain.onResponse(envelope(code, false, null));
            assertTrue(plain.calls.isEmpty());
            assertFalse(PreferenceKeeper.isUserLoggedIn());
            assertNull(PreferenceKeeper.getLocalData());
            Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

            // A listener handed the whole answer keeps the same contract.
            signIn("9p");
            List<Object> whole = new ArrayList<>();
            new StringResponseListener<String>(String.class, RuntimeEnvironment.getApplication()) {
                public void onSuccess(String data) {
                    whole.add(data);
                }

                public void onError(ErrorObject error) {
                    whole.add(error);
                }

                public void apiFailed(ValidationErrors errors) {
                    whole.add(errors);
                }
            }.onResponse(envelope(code, false, null));
            assertTrue(whole.isEmpty());
            assertFalse(PreferenceKeeper.isUserLoggedIn());
            login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        }
    }
}
