/*
 * Runs the profile tabs of HomeActivity under Robolectric against the ApiServer: personal
 * information at position 4, and at position 5 an extra-curricular form whose class depends on the
 * signed-in account (ECNineTenFragment for 9p and 10p, ECElevenTwelveFragment for 11p and 12p).
 * Each round-trip test fills a form and saves it, then builds a fresh HomeActivity and checks that
 * the values come back. Each validation test trips the checks one at a time, reads the dialog each
 * one shows, and confirms through ApiServer's stored users that nothing was saved. Real spinner
 * selection is on for the whole class, so category, country and state spinners refill their
 * dependent spinners as they would on a device.
 */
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
import com.eldavex.uni.fragments.ECElevenTwelveFragment;
import com.eldavex.uni.fragments.ECNineTenFragment;
import com.eldavex.uni.fragments.PersonalInformationFragment;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import replacement.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestSupport {
    /**
     * The name of the system property Robolectric reads to choose how spinner selection behaves.
     */
    private static final String REAL_SPINNERS = "robolectric.useRealSpinnerSelection";

    /** Spinners tell their listener of a selection once, on layout, as on a phone. */
    @BeforeClass
    public static void realSpinnerSelection() {
        // Set before any test in the class builds an activity, so every spinner here uses real
        // selection.
        System.setProperty(REAL_SPINNERS, "true");
    }

    @AfterClass
    public static void fakeSpinnerSelection() {
        // Cleared after the class, so later test classes in the same JVM get the default behaviour
        // back.
        System.clearProperty(REAL_SPINNERS);
    }

    /** HomeActivity opened on the tab, as a review's request opens it; returns the tab's fragment. */
    private static <T extends Fragment> T openTab(int position, Class<T> type) {
        // The "position" extra chooses the tab: 4 is used for personal information and 5 for the
        // extra-curricular forms.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("position", position);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        waitForAnswers();
        // The first fragment of the requested type is returned; if the tab shows another class, as
        // with the wrong account's grade, the test fails with an AssertionError.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static View find(Fragment f, int id) {
        // getView is only non-null once the fragment has built its view, which openTab ensures by
        // building the activity with setup().
        return f.getView().findViewById(id);
    }

    private static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    private static void select(View parent, int id, int position) {
        ((Spinner) parent.findViewById(id)).setSelection(position);
        // Idling runs the posted selection callback, so dependent spinners are refilled before the
        // next step reads or selects them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int selected(View parent, int id) {
        // Returns the position, not the value; the tests compare against positions they chose.
        return ((Spinner) parent.findViewById(id)).getSelectedItemPosition();
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog has been shown.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void tapAndWaitForToast(Fragment f, int id) {
        // Clears the last toast so the wait only ends on the toast from this tap; callers then
        // check its text.
        ShadowToast.reset();
        find(f, id).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private static void tapForDialog(Fragment f, int id, String expected) {
        find(f, id).performClick();
        // These checks run on the device, so one idle is enough to show the dialog, without a
        // waitFor.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, dialogMessage());
    }

    private static JsonObject savedUser(String email) {
        // Searches the server's stored user records by email; a missing email fails with that
        // email as the message.
        for (JsonObject user : ApiServer.get().users) {
            if (user.get("email").getAsString().equals(email)) {
                return user;
            }
        }
        throw new AssertionError(email);
    }

    private PersonalInformationFragment openPersonal() {
        PersonalInformationFragment f = openTab(4, PersonalInformationFragment.class);
        // The email field is filled from the server's answer, so a non-empty value means the form
        // has loaded.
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
        // The shown email equals the one signIn returned for the account.
        assertEquals(email, text(f.getView(), R.id.textview_email_personal_info));
        select(f.getView(), R.id.mobile_spinner, 1);
        type(f.getView(), R.id.edittext_mobileno1, "9876543210");
        type(f.getView(), R.id.edittext_another_email, "asha@example.org");
        ViewGroup parents = (ViewGroup) find(f, R.id.add_parent_layout);
        // The form starts with one parent row; the add link appends a second.
        assertEquals(1, parents.getChildCount());
        find(f, R.id.textview_addparents).performClick();
        fillParent(parents.getChildAt(0), 1, "Ravi Rao", 2, "5551234");
        fillParent(parents.getChildAt(1), 2, "Meena", 3, "7712345");
        tapAndWaitForToast(f, R.id.imagebutton_signup_first_personal_info);
        assertEquals("Personal information saved", ShadowToast.getTextOfLatestToast());

        PersonalInformationFragment again = openPersonal();
        View v = again.getView();
        assertEquals("9876543210", text(v, R.id.edittext_mobileno1));
        // The mobile code comes back as the same spinner position.
        assertEquals(1, selected(v, R.id.mobile_spinner));
        assertEquals("asha@example.org", text(v, R.id.edittext_another_email));
        ViewGroup rows = (ViewGroup) find(again, R.id.add_parent_layout);
        assertEquals(2, rows.getChildCount());
        assertEquals("Ravi Rao", text(rows.getChildAt(0), R.id.edittext_personalinfo_parentname));
        assertEquals("ravi@example.com", text(rows.getChildAt(0), R.id.edittext_personalinfo_email_parent));
        assertEquals("5551234", text(rows.getChildAt(0), R.id.edittext_mobileno_parent));
        assertEquals(1, selected(rows.getChildAt(0), R.id.spinner_chooserelation2));
        // Each parent row keeps its own code: row 0 was given 2 and row 1 was given 3.
        assertEquals(2, selected(rows.getChildAt(0), R.id.mobile_spinner_parent));
        assertEquals("Meena", text(rows.getChildAt(1), R.id.edittext_personalinfo_parentname));
        assertEquals(2, selected(rows.getChildAt(1), R.id.spinner_chooserelation2));
        assertEquals(3, selected(rows.getChildAt(1), R.id.mobile_spinner_parent));
    }

    private static List<String> items(View parent, int id) {
        Spinner spinner = (Spinner) parent.findViewById(id);
        List<String> items = new ArrayList<>();
        // A spinner with no adapter yields an empty list; the null check runs on every pass
        // through the loop.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            items.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return items;
    }

    private static void fillActivity(View row, int category, int activity, int level) {
        // Category must be chosen first, because choosing it refills the activity and level
        // spinners and would reset anything already picked there.
        select(row, R.id.spinner_chooseethinicity_category, category);
        select(row, R.id.spinner_chooseethinicity_activity, activity);
        select(row, R.id.spinner_chooseethinicity_level, level);
    }

    private static void assertActivity(View row, String category, String activity, String level) {
        // getSelectedItem is compared with a String, which works because these spinners hold
        // strings.
        assertEquals(category, ((Spinner) row.findViewById(R.id.spinner_chooseethinicity_category)).getSelectedItem());
        assertEquals(activity, ((Spinner) row.findViewById(R.id.spinner_chooseethinicity_activity)).getSelectedItem());
        assertEquals(level, ((Spinner) row.findViewById(R.id.spinner_chooseethinicity_level)).getSelectedItem());
    }

    private ECNineTenFragment openNineTen() {
        ECNineTenFragment f = openTab(5, ECNineTenFragment.class);
        // More than one item means options beyond the placeholder have arrived.
        waitFor(() -> items(f.getView(), R.id.spinner_chooseextracurricular_selectplan).size() > 1);
        return f;
    }

    @Test
    public void nineTenActivitiesAreSavedAndShownAgain() throws Exception {
        signIn("9p");
        ECNineTenFragment f = openNineTen();
        View v = f.getView();
        // The label ends in a four-digit year.
        assertTrue(text(v, R.id.textview_extra_whatplanning).matches("What are you planning to do next summer of \\d{4}\\?"));
        assertEquals(View.GONE, find(f, R.id.layout_summer_other).getVisibility());
        // Plan position 4 is "Others", and choosing it reveals the extra summer-plan field.
        select(v, R.id.spinner_chooseextracurricular_selectplan, 4);
        assertEquals(View.VISIBLE, find(f, R.id.layout_summer_other).getVisibility());
        type(v, R.id.edittext_summerPlan1, "Build a robot");
        ViewGroup rows = (ViewGroup) find(f, R.id.add_extracurricular_layout_nine_ten);
        // Category 1, activity 2, level 2 read back as Sports, Swimming and State team.
        fillActivity(rows.getChildAt(0), 1, 2, 2);
        find(f, R.id.textview_addmore_extra).performClick();
        fillActivity(rows.getChildAt(1), 2, 1, 2);
        type(v, R.id.edittext_extra_write_leadership4, "Won the school science fair");
        tapAndWaitForToast(f, R.id.imagebutton_signup_second_extra4);
        assertEquals("Extra-curricular activities saved", ShadowToast.getTextOfLatestToast());

        ECNineTenFragment again = openNineTen();
        v = again.getView();
        assertEquals("Others", ((Spinner) v.findViewById(R.id.spinner_chooseextracurricular_selectplan)).getSelectedItem());
        assertEquals(View.VISIBLE, find(again, R.id.layout_summer_other).getVisibility());
        assertEquals("Build a robot", text(v, R.id.edittext_summerPlan1));
        rows = (ViewGroup) find(again, R.id.add_extracurricular_layout_nine_ten);
        assertEquals(2, rows.getChildCount());
        // Idling lets each restored row refill its dependent spinners before their selections are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertActivity(rows.getChildAt(0), "Sports", "Swimming", "State team");
        assertActivity(rows.getChildAt(1), "Music", "Piano", "Grade 8");
        assertEquals("Won the school science fair", text(v, R.id.edittext_extra_write_leadership4));
    }

    private ECElevenTwelveFragment openElevenTwelve() {
        ECElevenTwelveFragment f = openTab(5, ECElevenTwelveFragment.class);
        // The ethnicity spinner holding more than its placeholder means the tab's answers are in.
        waitFor(() -> items(f.getView(), R.id.spinner_chooseethinicity).size() > 1);
        return f;
    }

    private static void waitForItem(View v, int id, String item) {
        // Used after a parent spinner changes: states load after a country is chosen and cities
        // after a state.
        waitFor(() -> items(v, id).contains(item));
    }

    @Test
    public void elevenTwelveProfileIsSavedAndShownAgain() throws Exception {
        signIn("12p");
        ECElevenTwelveFragment f = openElevenTwelve();
        View v = f.getView();
        // The year is looked up by its text in the year spinner, so the test does not depend on
        // where the list starts; for example, if the current year minus 17 is not listed, indexOf
        // gives -1 and the selection fails.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 17;
        select(v, R.id.spinner_chooseethinicity, 1);
        // Date position 7 and month position 3 read back as "07" and "Mar".
        select(v, R.id.spinner_choose_extra_date, 7);
        select(v, R.id.spinner_choose_extra_month, 3);
        select(v, R.id.spinner_choose_extra_year, items(v, R.id.spinner_choose_extra_year).indexOf("" + year));
        find(f, R.id.textview_tell_universities).performClick();
        type(v, R.id.edittext_extra_write_leadership, "I like building things.");
        // This tap opens the detail section so the address fields can be filled.
        find(f, R.id.textview_extra_detail).performClick();
        type(v, R.id.edittext_extra_address1, "12 Lake Road");
        type(v, R.id.edittext_extra_zipcode, "560001");
        select(v, R.id.spinner_choose_extra_country, 1);
        // The state list only arrives after the country is chosen, so the test waits for a known
        // entry before selecting.
        waitForItem(v, R.id.spinner_choose_extra_state, "Karnataka");
        select(v, R.id.spinner_choose_extra_state, 2);
        waitForItem(v, R.id.spinner_choose_extra_city, "Bengaluru");
        select(v, R.id.spinner_choose_extra_city, 1);
        fillActivity(((ViewGroup) find(f, R.id.add_extracurricular_layout)).getChildAt(0), 3, 1, 1);
        type(v, R.id.edittext_extra_write, "Taught maths to younger pupils");
        tapAndWaitForToast(f, R.id.imagebutton_signup_first_extra);
        assertEquals("Extra-curricular activities saved", ShadowToast.getTextOfLatestToast());

        ECElevenTwelveFragment again = openElevenTwelve();
        View w = again.getView();
        assertEquals("Asian", ((Spinner) w.findViewById(R.id.spinner_chooseethinicity)).getSelectedItem());
        assertEquals(Arrays.asList("07", "Mar", "" + year), Arrays.asList(
                ((Spinner) w.findViewById(R.id.spinner_choose_extra_date)).getSelectedItem(),
                ((Spinner) w.findViewById(R.id.spinner_choose_extra_month)).getSelectedItem(),
                ((Spinner) w.findViewById(R.id.spinner_choose_extra_year)).getSelectedItem()));
        assertEquals("I like building things.", text(w, R.id.edittext_extra_write_leadership));
        assertEquals("Taught maths to younger pupils", text(w, R.id.edittext_extra_write));
        shadowOf(Looper.getMainLooper()).idle();
        assertActivity(((ViewGroup) find(again, R.id.add_extracurricular_layout)).getChildAt(0),
                "Community service", "Tutoring", "Volunteer");
        find(again, R.id.textview_extra_detail).performClick();
        assertEquals("12 Lake Road", text(w, R.id.edittext_extra_address1));
        assertEquals("560001", text(w, R.id.edittext_extra_zipcode));
        // The city is restored last, after the country's and state's lists load, hence the wait.
        waitFor(() -> "Bengaluru".equals(((Spinner) w.findViewById(R.id.spinner_choose_extra_city)).getSelectedItem()));
        assertEquals("India", ((Spinner) w.findViewById(R.id.spinner_choose_extra_country)).getSelectedItem());
        assertEquals("Karnataka", ((Spinner) w.findViewById(R.id.spinner_choose_extra_state)).getSelectedItem());
    }

    @Test
    public void personalFormChecksStopTheSaveAndTheReplacementRejectsABadEmail() throws Exception {
        String email = signIn("11p");
        PersonalInformationFragment f = openPersonal();
        View v = f.getView();
        int save = R.id.imagebutton_signup_first_personal_info;
        // With no code and no number, the first check asks for the code.
        type(v, R.id.edittext_mobileno1, "");
        tapForDialog(f, save, string(R.string.enterCode));
        select(v, R.id.mobile_spinner, 1);
        // With a code but no number, the next check fires, so the order is code, then number.
        tapForDialog(f, save, string(R.string.enter_mobile_parent));
        type(v, R.id.edittext_mobileno1, "9876543210");
        find(f, R.id.textview_addparents).performClick();
        View row = ((ViewGroup) find(f, R.id.add_parent_layout)).getChildAt(0);
        // A parent row with a relation but no name is stopped at the name check.
        select(row, R.id.spinner_chooserelation2, 3);
        tapForDialog(f, save, string(R.string.entername));
        type(row, R.id.edittext_personalinfo_parentname, "Uma Rao");
        type(row, R.id.edittext_mobileno_parent, "5551234");
        // A parent with a name and number but no code hits the code check again.
        tapForDialog(f, save, string(R.string.enterCode));
        // Every save so far was stopped on the device, so the user record has no personal data.
        assertTrue(!savedUser(email).has("personal"));

        select(row, R.id.mobile_spinner_parent, 1);
        type(v, R.id.edittext_another_email, "not-an-email");
        find(f, save).performClick();
        // The local checks pass and the server rejects the other email; the earlier dialogs mean
        // dialogMessage is never null while this polls.
        waitFor(() -> dialogMessage().startsWith("The email other must be"));
        assertTrue(!savedUser(email).has("personal"));
    }

    @Test
    public void nineTenChecksAndActivitiesFollowTheRowsCategory() throws Exception {
        String email = signIn("10p");
        ECNineTenFragment f = openNineTen();
        View v = f.getView();
        View row = ((ViewGroup) find(f, R.id.add_extracurricular_layout_nine_ten)).getChildAt(0);
        // Before a category is chosen, the activity spinner holds only its placeholder.
        assertEquals(Arrays.asList("Activity"), items(row, R.id.spinner_chooseethinicity_activity));
        select(row, R.id.spinner_chooseethinicity_category, 1);
        assertEquals(Arrays.asList("Activity", "Football", "Swimming"), items(row, R.id.spinner_chooseethinicity_activity));
        assertEquals(Arrays.asList("Level", "School team", "State team"), items(row, R.id.spinner_chooseethinicity_level));
        select(row, R.id.spinner_chooseethinicity_activity, 2);
        // Switching category after an activity was picked refills the list and returns the
        // selection to position 0.
        select(row, R.id.spinner_chooseethinicity_category, 2);
        assertEquals(Arrays.asList("Activity", "Piano", "Choir"), items(row, R.id.spinner_chooseethinicity_activity));
        assertEquals(0, selected(row, R.id.spinner_chooseethinicity_activity));

        int save = R.id.imagebutton_signup_second_extra4;
        select(v, R.id.spinner_chooseextracurricular_selectplan, 4);
        // Choosing "Others" requires at least one summer plan field.
        tapForDialog(f, save, string(R.string.select_summer_plan_one_atleast));
        // Filling only the second plan field is enough to pass, so the next check is the
        // achievement text.
        type(v, R.id.edittext_summerPlan2, "Learn to sail");
        // "Too short" (nine characters) fails the achievement check.
        type(v, R.id.edittext_extra_write_leadership4, "Too short");
        tapForDialog(f, save, string(R.string.achievement_text));
        assertTrue(!savedUser(email).has("activities"));
    }

    @Test
    public void elevenTwelveChecksRunInOrder() throws Exception {
        String email = signIn("11p");
        ECElevenTwelveFragment f = openElevenTwelve();
        View v = f.getView();
        int save = R.id.imagebutton_signup_first_extra;
        // Ethnicity is checked first.
        tapForDialog(f, save, string(R.string.select_ethnicity));
        select(v, R.id.spinner_chooseethinicity, 2);
        // A date without a month and year is stopped at the month-and-year check.
        select(v, R.id.spinner_choose_extra_date, 9);
        tapForDialog(f, save, string(R.string.select_month_year));
        select(v, R.id.spinner_choose_extra_month, 5);
        select(v, R.id.spinner_choose_extra_year, 3);
        find(f, R.id.textview_extra_detail).performClick();
        // "12 L" (four characters) fails the address check; "12 Lake Road" passes.
        type(v, R.id.edittext_extra_address1, "12 L");
        tapForDialog(f, save, string(R.string.address_text));
        type(v, R.id.edittext_extra_address1, "12 Lake Road");
        // An 11-digit postal code is refused; an empty one then passes.
        type(v, R.id.edittext_extra_zipcode, "12345678901");
        tapForDialog(f, save, string(R.string.postal_text));
        type(v, R.id.edittext_extra_zipcode, "");
        // An empty about text passes, but nine characters do not; the same holds for the
        // achievement text after it.
        type(v, R.id.edittext_extra_write_leadership, "Too short");
        tapForDialog(f, save, string(R.string.about_text));
        type(v, R.id.edittext_extra_write_leadership, "");
        type(v, R.id.edittext_extra_write, "Too short");
        tapForDialog(f, save, string(R.string.achievement_text));
        assertTrue(!savedUser(email).has("activities"));
    }

    @Test
    public void removingTheThirdParentRowOffersTheAddLinkAgain() throws Exception {
        signIn("12p");
        PersonalInformationFragment f = openPersonal();
        ViewGroup parents = (ViewGroup) find(f, R.id.add_parent_layout);
        find(f, R.id.textview_addparents).performClick();
        find(f, R.id.textview_addparents).performClick();
        // Two taps give three parent rows, and the add link hides at three.
        assertEquals(View.GONE, find(f, R.id.textview_addparents).getVisibility());
        // Removing the third row brings the count back to two and shows the link again.
        parents.getChildAt(2).findViewById(R.id.textview_remove_parent).performClick();
        assertEquals(2, parents.getChildCount());
        assertEquals(View.VISIBLE, find(f, R.id.textview_addparents).getVisibility());
    }

    @Test
    public void aSavedActivityRowGivenAnotherCategoryStartsAtItsPlaceholders() throws Exception {
        signIn("12p");
        // Saves an activity row straight to the server, bypassing the form; the ids 3, 5 and 5
        // read back as the labels checked below.
        send("POST", "profile/activities/", "extra[curricular][0][category_id]=3"
                + "&extra[curricular][0][activity_id]=5&extra[curricular][0][level_id]=5");
        ECElevenTwelveFragment f = openElevenTwelve();
        View row = ((ViewGroup) find(f, R.id.add_extracurricular_layout)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertActivity(row, "Community service", "Tutoring", "Volunteer");
        // A new category sends activity and level back to their placeholders, even for a row that
        // was restored from saved data.
        select(row, R.id.spinner_chooseethinicity_category, 1);
        assertActivity(row, "Sports", "Activity", "Level");
    }

    /** Opens the tab while the replacement answers nothing, then drops its request: no answer comes. */
    private <T extends Fragment> T openUnanswered(Class<T> type) throws Exception {
        HomeActivity home;
        synchronized (ApiServer.get()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("position", 5);
            home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
            // The requests are dropped before the block ends, so no answer reaches the fragment.
            cancelRequests();
        }
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void extraCurricularTabsWhoseAnswerNeverCameNeitherStopNorSave() throws Exception {
        String email = signIn("9p");
        ECNineTenFragment nineTen = openUnanswered(ECNineTenFragment.class);
        find(nineTen, R.id.textview_addmore_extra).performClick();
        // Tapping add and save on a tab that never loaded must not crash; waitForAnswers lets any
        // request it made finish before the server's records are checked.
        find(nineTen, R.id.imagebutton_signup_second_extra4).performClick();
        waitForAnswers();
        assertTrue(!savedUser(email).has("activities"));

        // Signing in as 12p makes position 5 show the eleven-twelve form.
        signIn("12p");
        View v = openUnanswered(ECElevenTwelveFragment.class).getView();
        v.findViewById(R.id.textview_extra_detail).performClick();
        // The country list is there even though the tab's first answer was dropped, and choosing a
        // country still loads its states.
        select(v, R.id.spinner_choose_extra_country, 1);
        waitForItem(v, R.id.spinner_choose_extra_state, "Karnataka");
    }
}
