package com.eldavex.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldavex.uni.activity.HomeActivity;
import com.eldavex.uni.fragments.PersonalInformationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestSupport {

    /** HomeActivity opened on the tab, as a review's request opens it; returns the tab's fragment. */
    private static <T extends Fragment> T openTab(int position, Class<T> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("position", position);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static View find(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    private static void select(View parent, int id, int position) {
        ((Spinner) parent.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int selected(View parent, int id) {
        return ((Spinner) parent.findViewById(id)).getSelectedItemPosition();
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void tapAndWaitForToast(Fragment f, int id) {
        ShadowToast.reset();
        find(f, id).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private PersonalInformationFragment openPersonal() {
        PersonalInformationFragment f = openTab(4, PersonalInformationFragment.class);
        waitFor(() -> !text(f.getView(), R.id.textview_email_personal_info).isEmpty());
        return f;
    }

    private static void fillParent(View row, int relation, String name, int code, String phone) {
        select(row, R.id.spinner_chooserelation2, relation);
        type(row, R.id.edittext_personalinfo_parentname, name);
        type(row, R.id.edittext_personalinfo_email_parent, name.split(" ")[0].toLowerCase() + "@example.com");
        select(row, R.id.mobile_spinner_parent, code);
        type(row, R.id.edittext_mobileno_parent, phone);
    }

    @Test
    public void personalInfoIsSavedAndShownAgainWithEachParentsOwnCode() throws Exception {
        String email = signIn("12p");
        PersonalInformationFragment f = openPersonal();
        assertEquals(email, text(f.getView(), R.id.textview_email_personal_info));
        select(f.getView(), R.id.mobile_spinner, 1);
        type(f.getView(), R.id.edittext_mobileno1, "9876543210");
        type(f.getView(), R.id.edittext_another_email, "asha@example.org");
        ViewGroup parents = (ViewGroup) find(f, R.id.add_parent_layout);
        find(f, R.id.textview_addparents).performClick();
        find(f, R.id.textview_addparents).performClick();
        fillParent(parents.getChildAt(0), 1, "Ravi Rao", 2, "5551234");
        fillParent(parents.getChildAt(1), 2, "Meena", 3, "7712345");
        tapAndWaitForToast(f, R.id.imagebutton_signup_first_personal_info);
        assertEquals("Personal information saved", ShadowToast.getTextOfLatestToast());

        PersonalInformationFragment again = openPersonal();
        View v = again.getView();
        assertEquals("9876543210", text(v, R.id.edittext_mobileno1));
        assertEquals(1, selected(v, R.id.mobile_spinner));
        assertEquals("asha@example.org", text(v, R.id.edittext_another_email));
        ViewGroup rows = (ViewGroup) find(again, R.id.add_parent_layout);
        assertEquals(2, rows.getChildCount());
        assertEquals("Ravi Rao", text(rows.getChildAt(0), R.id.edittext_personalinfo_parentname));
        assertEquals("ravi@example.com", text(rows.getChildAt(0), R.id.edittext_personalinfo_email_parent));
        assertEquals("5551234", text(rows.getChildAt(0), R.id.edittext_mobileno_parent));
        assertEquals(1, selected(rows.getChildAt(0), R.id.spinner_chooserelation2));
        assertEquals(2, selected(rows.getChildAt(0), R.id.mobile_spinner_parent));
        assertEquals("Meena", text(rows.getChildAt(1), R.id.edittext_personalinfo_parentname));
        assertEquals(2, selected(rows.getChildAt(1), R.id.spinner_chooserelation2));
        assertEquals(3, selected(rows.getChildAt(1), R.id.mobile_spinner_parent));
    }
}
