package com.eldavex.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldavex.uni.activity.AccountActivity;
import com.eldavex.uni.activity.LandingActivity;
import com.eldavex.uni.activity.WebViewActivity;
import com.eldavex.uni.constant.AppConstant;
import com.eldavex.uni.util.PreferenceKeeper;
import com.facebook.AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {
    private String email;
    private AccountActivity account;

    @Before
    public void openAccount() throws Exception {
        email = signIn("12p");
        account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        waitFor(() -> PreferenceKeeper.getAccountSettings() != null);
    }

    private TextView view(int id) {
        return (TextView) account.findViewById(id);
    }

    private void click(int id) {
        account.findViewById(id).performClick();
    }

    private void reopen() {
        PreferenceKeeper.saveAccountSettings(null);
        openAccountAgain();
    }

    private void openAccountAgain() {
        account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        waitFor(() -> PreferenceKeeper.getAccountSettings() != null);
    }

    @Test
    public void showsTheStudentsNameAndPrimaryEmail() {
        assertEquals("Asha Rao", view(R.id.name).getText().toString());
        assertEquals(email, view(R.id.accEmail1).getText().toString());
    }

    @Test
    public void secondEmailIsCheckedAddedAndRemoved() {
        click(R.id.emailPlus);
        view(R.id.accEmail2).setText("not-an-address");
        click(R.id.save_sec_email);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        view(R.id.accEmail2).setText("asha.home@example.com");
        click(R.id.save_sec_email);
        waitFor(() -> view(R.id.confirmed_second_email).getVisibility() == View.VISIBLE);
        reopen();
        assertEquals("asha.home@example.com", view(R.id.confirmed_second_email).getText().toString());

        click(R.id.emailRemove);
        waitFor(() -> PreferenceKeeper.getAccountSettings().getEmails().size() == 1);
        reopen();
        assertEquals(View.GONE, account.findViewById(R.id.relEmail2).getVisibility());
    }

    @Test
    public void phoneNumbersAreSavedWithTheCodeOfTheirOwnSpinner() {
        click(R.id.phonePlus);
        ((Spinner) account.findViewById(R.id.first_number_spinner)).setSelection(0);
        ((Spinner) account.findViewById(R.id.country_spinner)).setSelection(2);
        waitFor(() -> true);
        view(R.id.enter_first_number_edit_text).setText("9876543210");
        click(R.id.save_first_number);
        waitFor(() -> account.findViewById(R.id.show_first_number_layout).getVisibility() == View.VISIBLE);

        click(R.id.phonePlus);
        ((Spinner) account.findViewById(R.id.country_spinner)).setSelection(2);
        view(R.id.accPhone2).setText("7700900123");
        click(R.id.save_second_number);
        waitFor(() -> account.findViewById(R.id.show_second_number_layout).getVisibility() == View.VISIBLE);

        reopen();
        assertEquals("91 9876543210", view(R.id.accPhone1).getText().toString());
        assertEquals("44 7700900123", view(R.id.phone2).getText().toString());

        click(R.id.phoneRemove);
        waitFor(() -> !account.isFinishing());
        reopen();
        assertEquals(View.GONE, account.findViewById(R.id.show_second_number_layout).getVisibility());

        click(R.id.accPhone1);
        click(R.id.enter_first_number_cross_button);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(account.getString(R.string.warning), shadowOf(warning).getMessage().toString());
    }

    @Test
    public void passwordChangeChecksItsFieldsAndTheOldPassword() throws Exception {
        click(R.id.relPassword);
        ((EditText) view(R.id.oldPassword)).setText("secret1");
        ((EditText) view(R.id.newPassword)).setText("newsecret");
        ((EditText) view(R.id.confirmNewPassword)).setText("other");
        click(R.id.savePassword);
        assertEquals("Old and New Passwords do not match", ShadowToast.getTextOfLatestToast());

        ((EditText) view(R.id.oldPassword)).setText("wrong");
        ((EditText) view(R.id.confirmNewPassword)).setText("newsecret");
        click(R.id.savePassword);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        ((EditText) view(R.id.oldPassword)).setText("secret1");
        click(R.id.savePassword);
        waitFor(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post("auth/login", "email=" + email + "&password=newsecret").contains("\"code\":200"));
        assertFalse(post("auth/login", "email=" + email + "&password=secret1").contains("\"code\":200"));
    }

    @Test
    public void aboutContactAndShareOpenTheirPages() {
        click(R.id.relAboutUS);
        Intent about = shadowOf(account).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("https://www.eldavex.net/about-us", about.getStringExtra(AppConstant.WEB_ACTIVITY_URL));
        click(R.id.relContactDetails);
        assertEquals("https://www.eldavex.net/contact-us",
                shadowOf(account).getNextStartedActivity().getStringExtra(AppConstant.WEB_ACTIVITY_URL));
        click(R.id.relShare);
        Intent chooser = shadowOf(account).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(account.getString(R.string.share_app_text),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logoutEndsTheSessionAndOpensLanding() {
        String token = PreferenceKeeper.getToken();
        AccessToken.setCurrentAccessToken(new AccessToken("fb"));
        click(R.id.relLogout);
        waitFor(() -> !PreferenceKeeper.isUserLoggedIn());
        Intent landing = shadowOf(account).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), landing.getComponent().getClassName());
        assertTrue((landing.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(null, AccessToken.getCurrentAccessToken());
        assertFalse(token.equals(PreferenceKeeper.getToken()));
    }
}
