/*
 * Drives HomeActivity under Robolectric through its entrance-exam tab and its two preferences
 * tabs, picking spinner items, typing into fields and tapping save, then checks both the JSON that
 * ApiServer keeps for the signed-in user and what a freshly opened activity shows. Each test signs
 * in first and, where it reads saved data, keeps the returned email in a field that saved()
 * matches against. Every select and type step idles the main looper, so the listeners that layout
 * and posted work trigger run before the next assertion. save() waits for the progress bar to
 * hide, and dialog() reads and closes the latest alert, so a check that a save was blocked always
 * goes through dialog(). The class sets a system property before any activity is built and clears
 * it once all tests have run.
 */
package com.eldavex.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldavex.uni.activity.HomeActivity;
import com.eldavex.uni.fragments.EntranceExamFragment;
import com.eldavex.uni.fragments.PrefrencesElevenTwelveFragment;
import com.eldavex.uni.fragments.PrefrencesNineTenFragment;
import com.eldavex.uni.model.ExamsAsked;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.ArrayList;
import java.time.Duration;
import java.util.Calendar;

import replacement.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class EntrancePreferencesTest extends AppTestSupport {
    /**
     * Read once when the class loads. Expected year labels are built from it: a Completed card's
     * years run from YEAR-4 to YEAR, and a Planned card's run from YEAR to YEAR+4.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Set from signIn by each test that later calls saved(). Tests that never read saved data
     * leave it alone.
     */
    private String email;

    private static final String REAL_SPINNERS = "robolectric.useRealSpinnerSelection";

    @Test
    public void eachScoreSectionKeepsItsExamsMaximumAndScoreAndACardWithoutStatusStopsTheSave() throws Exception {
        // The email is kept so that saved() can find this user's record.
        email = signIn("12p");
        View root = entranceTab(open());
        View sat = addExam(root, "SAT");
        View toefl = addExam(root, "TOEFL");
        select(sat, R.id.spinner_examstatus, 1);
        select(toefl, R.id.spinner_examstatus, 1);
        type(toefl, R.id.overall_score, "100");
        type(sat, R.id.overall_score, "1450");
        // Both scores are within their limits, so no dialog has appeared yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The TOEFL card keeps its value when the SAT entry is rejected, which shows that each
        // card checks against its own maximum.
        type(sat, R.id.overall_score, "1601");
        assertEquals(getString(R.string.entervalid_number), dialog());
        assertEquals("", text(sat, R.id.overall_score));
        assertEquals("100", text(toefl, R.id.overall_score));

        // The IELTS card is added with its status never chosen.
        addExam(root, "IELTS");
        root.findViewById(R.id.entrance_save).performClick();
        // The progress bar is still hidden, so the save was stopped before any request went out.
        assertEquals(View.GONE, root.getRootView().findViewById(R.id.progress_bar).getVisibility());
        assertEquals(getString(R.string.choose_status), dialog());
    }

    /** Spinners tell their listener of a selection once, on layout, as on a phone. */
    @BeforeClass
    public static void realSpinnerSelection() {
        // Set before any test in the class builds an activity, so every spinner here behaves the
        // same way.
        System.setProperty(REAL_SPINNERS, "true");
    }

    @AfterClass
    public static void fakeSpinnerSelection() {
        // Cleared so that later test classes run with Robolectric's default spinner behaviour.
        System.clearProperty(REAL_SPINNERS);
    }

    private HomeActivity open(Intent intent) {
        // setup() runs the activity through create, start, resume and visible.
        // windowFocusChanged(true) then gives the window focus before any view is touched.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().windowFocusChanged(true).get();
    }

    private HomeActivity open() {
        // The "position" extra picks the starting tab, as the review test shows by opening
        // straight at 6. Tests that start at 0 tap the tab they need.
        return open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("position", 0));
    }

    /** Taps the tab and returns its fragment's view once the fragment exists. */
    private View tab(HomeActivity home, int position) {
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(position).performClick();
        // The click and the page switch are posted, so the looper must run before the fragment
        // exists.
        idle();
        // waitForAnswers is called before the view is read, so the tab's loaded content is in
        // place.
        waitForAnswers();
        // This tag has the form "android:switcher:<pager id>:<position>", the one a
        // FragmentPagerAdapter gives its pages. If no page was made for the position, this returns
        // null and the next line throws.
        Fragment fragment = home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return fragment.getView();
    }

    /** Runs what is due on the main looper, with the next frames (layout fires spinner listeners). */
    private static void idle() {
        // Moves the paused looper's clock 100 ms ahead and runs everything due in that time,
        // including frames. Under the real-spinner property, those layouts are what call the
        // spinner listeners.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void select(View root, int spinner, int position) {
        ((Spinner) root.findViewById(spinner)).setSelection(position);
        // setSelection only takes effect for the listener on the next layout, which this idle
        // runs.
        idle();
    }

    private static void type(View root, int field, String text) {
        ((EditText) root.findViewById(field)).setText(text);
        // Lets any work the text change posts, such as a validation dialog, run before the caller
        // checks.
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int position(View root, int spinner) {
        // Gives the index, whereas selected() gives the adapter's item, which tests compare with
        // label strings.
        return ((Spinner) root.findViewById(spinner)).getSelectedItemPosition();
    }

    private static Object selected(View root, int spinner) {
        return ((Spinner) root.findViewById(spinner)).getSelectedItem();
    }

    /**
     * Walks the users list for the record whose email matches. It returns the named section, or
     * null when the section is absent or no user matches. Callers chain calls onto the result, so
     * a null fails the test.
     */
    private JsonObject saved(String section) {
        for (JsonObject user : ApiServer.get().users) {
            if (user.get("email").getAsString().equals(email)) {
                return user.has(section) ? user.getAsJsonObject(section) : null;
            }
        }
        return null;
    }

    /** Taps save and waits for the answer (the progress bar hides). */
    private static void save(View root, int button) {
        // Found from the window's root view because the progress bar sits outside the fragment's
        // own view.
        View progress = root.getRootView().findViewById(R.id.progress_bar);
        root.findViewById(button).performClick();
        // Shows that the click passed validation and started a request. A blocked save would leave
        // the bar hidden and fail here.
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
    }

    /** The message of the dialog shown last, which is then closed with OK. */
    private static String dialog() {
        // Returns null when no dialog has appeared, so callers use this only where a dialog is
        // expected.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Clearing the latest dialog lets later assertNull checks see only dialogs shown after
        // this point.
        ShadowAlertDialog.reset();
        return message;
    }

    // ---- entrance exams ----

    private View entranceTab(HomeActivity home) {
        // Tab 6 holds the entrance exams.
        View root = tab(home, 6);
        // Three suggestions means the exam list has loaded. Tests pick SAT, TOEFL and IELTS from
        // it.
        waitFor(() -> ((AutoCompleteTextView) root.findViewById(R.id.exam_name)).getAdapter().getCount() == 3);
        return root;
    }

    /** Picks the exam in the autocomplete and returns its new card (cards are added on top). */
    private static View addExam(View root, String title) {
        AutoCompleteTextView box = (AutoCompleteTextView) root.findViewById(R.id.exam_name);
        box.requestFocus();
        // The first two letters, for example "SA" for SAT, must narrow the list to exactly one
        // suggestion, or the wait below never ends.
        box.setText(title.substring(0, 2));
        idle();
        waitFor(() -> box.getAdapter().getCount() == 1);
        // The dropdown is opened explicitly, and its first row is clicked through the shadow of
        // the latest popup list.
        box.showDropDown();
        idle();
        ListView suggestions = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        idle();
        // New cards are inserted at index 0, so the card just added is always the first child.
        View card = ((ViewGroup) root.findViewById(R.id.entrance_exam_name)).getChildAt(0);
        assertEquals(title, text(card, R.id.textview_exam_name));
        return card;
    }

    private static EditText module(View card, int index) {
        ViewGroup modules = (ViewGroup) card.findViewById(R.id.add_module_view);
        // Each module row carries its own score field, and index picks the row.
        return (EditText) modules.getChildAt(index).findViewById(R.id.module_score_edittext);
    }

    @Test
    public void entranceExamsAreAddedAsPlannedOrCompletedSavedAndReopened() throws Exception {
        email = signIn("12p");
        View root = entranceTab(open());
        View toefl = addExam(root, "TOEFL");
        // Status 2 is Planned, so year index 2 is YEAR+2, which is what the reopened card shows.
        select(toefl, R.id.spinner_examstatus, 2);
        select(toefl, R.id.spinner_year, 2);
        select(toefl, R.id.spinner_preparation, 1);
        View sat = addExam(root, "SAT");
        select(sat, R.id.spinner_examstatus, 1);
        // Status 1 is Completed, so year index 3 is YEAR-1, which is the exam_year saved for this
        // card.
        select(sat, R.id.spinner_year, 3);
        type(sat, R.id.overall_score, "1450");
        // Set without idling. Module values are only read when save is tapped.
        module(sat, 0).setText("700");
        module(sat, 1).setText("750");
        save(root, R.id.entrance_save);

        JsonArray exams = saved("entrance").getAsJsonArray("user_exams");
        assertEquals(2, exams.size());
        // Entry 0 is SAT, the top card at save time. Entry 1 is TOEFL, whose preparation answer
        // Yes is stored as "Y".
        assertEquals("Completed", exams.get(0).getAsJsonObject().get("exam_status").getAsString());
        assertEquals(1450, exams.get(0).getAsJsonObject().get("overall_score").getAsInt());
        assertEquals(YEAR - 1, exams.get(0).getAsJsonObject().get("exam_year").getAsInt());
        assertEquals("Y", exams.get(1).getAsJsonObject().get("joined_coaching_inst").getAsString());

        // A new activity, opened on tab 6, loads what was saved.
        View again = tab(open(), 6);
        waitFor(() -> ((ViewGroup) again.findViewById(R.id.entrance_exam_name)).getChildCount() == 2);
        ViewGroup cards = (ViewGroup) again.findViewById(R.id.entrance_exam_name);
        // After reopening, the Planned TOEFL card is first and the Completed SAT card second.
        View plannedCard = cards.getChildAt(0);
        View completedCard = cards.getChildAt(1);
        assertEquals("TOEFL", text(plannedCard, R.id.textview_exam_name));
        assertEquals("Planned", selected(plannedCard, R.id.spinner_examstatus));
        assertEquals("" + (YEAR + 2), selected(plannedCard, R.id.spinner_year));
        assertEquals("Yes", selected(plannedCard, R.id.spinner_preparation));
        assertEquals("Completed", selected(completedCard, R.id.spinner_examstatus));
        assertEquals("" + (YEAR - 1), selected(completedCard, R.id.spinner_year));
        assertEquals("1450", text(completedCard, R.id.overall_score));
        // The value typed into module row 0 before saving is expected in module row 1 of the
        // reopened card.
        assertEquals("700", module(completedCard, 1).getText().toString());
    }

    @Test
    public void examsAskedInAReviewOpenAsCompletedCards() throws Exception {
        // No email is kept, since this test reads nothing back from the server.
        signIn("12c");
        ArrayList<ExamsAsked> asked = new ArrayList<>();
        ExamsAsked ielts = new ExamsAsked();
        ielts.setExam_title("IELTS");
        asked.add(ielts);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("position", 6).putParcelableArrayListExtra("AskedList", asked);
        HomeActivity home = open(intent);
        // The activity opens straight on tab 6, so the fragment is looked up without tapping the
        // tab.
        View root = home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":6").getView();
        waitFor(() -> ((ViewGroup) root.findViewById(R.id.entrance_exam_name)).getChildCount() == 1);
        // Runs the layout that sets the new card's spinners before they are read.
        idle();
        View card = ((ViewGroup) root.findViewById(R.id.entrance_exam_name)).getChildAt(0);
        assertEquals("IELTS", text(card, R.id.textview_exam_name));
        assertEquals("Completed", selected(card, R.id.spinner_examstatus));
        assertEquals(4, ((ViewGroup) card.findViewById(R.id.add_module_view)).getChildCount());
        // Year item 4 is YEAR, the end of the Completed range, which shows the card got the
        // Completed year list.
        assertEquals("" + YEAR, ((Spinner) card.findViewById(R.id.spinner_year)).getAdapter().getItem(4));
    }

    @Test
    public void scoresAreCappedByEachExamsOwnMaximumYearsFollowTheStatusAndNoDropsTheCards() throws Exception {
        email = signIn("11p");
        View root = entranceTab(open());
        View sat = addExam(root, "SAT");
        select(sat, R.id.spinner_examstatus, 2);
        Spinner years = (Spinner) sat.findViewById(R.id.spinner_year);
        // For Planned (status 2), the years run from YEAR up to YEAR+4.
        assertEquals("" + YEAR, years.getAdapter().getItem(0));
        assertEquals("" + (YEAR + 4), years.getAdapter().getItem(4));
        select(sat, R.id.spinner_examstatus, 1);
        // Switching to Completed rebuilds the same spinner's items as YEAR-4 up to YEAR.
        assertEquals("" + (YEAR - 4), years.getAdapter().getItem(0));
        assertEquals("" + YEAR, years.getAdapter().getItem(4));

        View toefl = addExam(root, "TOEFL");
        select(toefl, R.id.spinner_examstatus, 1);
        // 121 is over the TOEFL limit, and the field is cleared after the dialog. 120 is accepted
        // with no dialog.
        type(toefl, R.id.overall_score, "121");
        assertEquals(getString(R.string.entervalid_number), dialog());
        assertEquals("", text(toefl, R.id.overall_score));
        type(toefl, R.id.overall_score, "120");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        module(toefl, 0).setText("31");
        // Module fields need an idle here, because the rejection dialog comes from posted work.
        idle();
        assertEquals(getString(R.string.entervalid_number), dialog());
        assertEquals("", module(toefl, 0).getText().toString());

        // Position 1 of spinner_yes hides the card list. The save then stores "N" with an empty
        // exam array, even though cards were filled in.
        select(root, R.id.spinner_yes, 1);
        assertEquals(View.GONE, root.findViewById(R.id.entrance_exam_name).getVisibility());
        save(root, R.id.entrance_save);
        assertEquals("N", saved("entrance").get("exams_required").getAsString());
        assertEquals(0, saved("entrance").getAsJsonArray("user_exams").size());
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // ---- preferences, classes 9-10 ----

    private View nineTenTab(HomeActivity home) {
        // Tab 2 shows the 9-10 or the 11-12 preferences depending on the signed-in user, which is
        // why each helper waits for a different spinner.
        View root = tab(home, 2);
        // A set adapter means the choices have loaded. The idle that follows runs the first
        // layout's selection callbacks.
        waitFor(() -> ((Spinner) root.findViewById(R.id.spinner_choose_parent_aspirations)).getAdapter() != null);
        idle();
        return root;
    }

    @Test
    public void nineTenPreferencesWithOtherCareersAreSavedAndReopened() throws Exception {
        email = signIn("10p");
        View root = nineTenTab(open());
        select(root, R.id.spinner_choose_study_inindia, 1);
        select(root, R.id.spinner_choose_study_inindia2, 2);
        // The add-more link reveals the third country spinner before it is used.
        root.findViewById(R.id.textview_add_more_country).performClick();
        select(root, R.id.spinner_choose_study_inindia3, 3);
        // Position 7 is the choice saved with the title "Other", which brings up the free-text
        // careers Pilot and Chef.
        select(root, R.id.spinner_choose_parent_aspirations, 7);
        type(root, R.id.edittext_extra_other_carrer, "Pilot");
        root.findViewById(R.id.textview_extra_other_carrer).performClick();
        type(root, R.id.edittext_extra_other_carrer2, "Chef");
        select(root, R.id.spinner_doyou_agree, 1);
        type(root, R.id.edittext_extra_not_agree, "Teacher");
        select(root, R.id.spinner_choose_subject_after10, 3);
        save(root, R.id.imagebutton_save_preference);

        JsonObject preferences = saved("preferences");
        // Position 1 of the first spinner is saved as "No", and the two countries chosen after it
        // are saved as a list.
        assertEquals("No", preferences.get("country_study_status").getAsString());
        assertEquals(2, preferences.getAsJsonArray("preferred_countries").size());
        assertEquals("Other", preferences.getAsJsonArray("parent_choice_career").get(0).getAsJsonObject().get("title").getAsString());

        View again = nineTenTab(open());
        assertEquals("No", selected(again, R.id.spinner_choose_study_inindia));
        assertEquals("United States", selected(again, R.id.spinner_choose_study_inindia2));
        assertEquals("United Kingdom", selected(again, R.id.spinner_choose_study_inindia3));
        assertEquals(7, position(again, R.id.spinner_choose_parent_aspirations));
        assertEquals("Pilot", text(again, R.id.edittext_extra_other_carrer));
        assertEquals("Chef", text(again, R.id.edittext_extra_other_carrer2));
        assertEquals("No", selected(again, R.id.spinner_doyou_agree));
        assertEquals("Teacher", text(again, R.id.edittext_extra_not_agree));
        assertEquals("Somewhat", selected(again, R.id.spinner_choose_subject_after10));
    }

    @Test
    public void nineTenParentsCareersOrNotDiscussedWithOwnCareers() throws Exception {
        email = signIn("9p");
        View root = nineTenTab(open());
        // Position 2 is saved as "Engineer", and the added career at position 3 as "Doctor".
        select(root, R.id.spinner_choose_parent_aspirations, 2);
        // "know your subjects" is left unanswered: the rest is still saved.
        root.findViewById(R.id.textview_add_more_career).performClick();
        select(root, R.id.spinner_choose_add_career, 3);
        save(root, R.id.imagebutton_save_preference);
        JsonArray parents = saved("preferences").getAsJsonArray("parent_choice_career");
        assertEquals("Engineer", parents.get(0).getAsJsonObject().get("title").getAsString());
        assertEquals("Doctor", parents.get(1).getAsJsonObject().get("title").getAsString());
        View again = nineTenTab(open());
        assertEquals(2, position(again, R.id.spinner_choose_parent_aspirations));
        assertEquals(3, position(again, R.id.spinner_choose_add_career));

        // Position 1 switches to the "have not discussed" fields, whose two typed careers are
        // saved and shown again on the next opening.
        select(again, R.id.spinner_choose_parent_aspirations, 1);
        type(again, R.id.edittext_extra_havenotdiscuss_carrer_first, "Lawyer");
        again.findViewById(R.id.textview_extra_havenotdiscuss_carrer).performClick();
        type(again, R.id.edittext_extra_havenotdiscuss_carrer_second, "Doctor");
        save(again, R.id.imagebutton_save_preference);
        View third = nineTenTab(open());
        assertEquals(1, position(third, R.id.spinner_choose_parent_aspirations));
        assertEquals("Lawyer", text(third, R.id.edittext_extra_havenotdiscuss_carrer_first));
        assertEquals("Doctor", text(third, R.id.edittext_extra_havenotdiscuss_carrer_second));
    }

    // ---- preferences, classes 11-12 ----

    private View elevenTwelveTab(HomeActivity home) {
        View root = tab(home, 2);
        // Waits until the first session spinner has its adapter, meaning the 11-12 choices have
        // loaded.
        waitFor(() -> ((Spinner) root.findViewById(R.id.spinner_choose_session1)).getAdapter() != null);
        idle();
        return root;
    }

    private static View row(View root, int layout, int index) {
        // Rows of an add-more layout are its children in the order they were added.
        return ((ViewGroup) root.findViewById(layout)).getChildAt(index);
    }

    private static void country(View root, int index, int position) {
        select(row(root, R.id.addmore_preferred_country_layout, index), R.id.spinner_choose_more_preferred_country, position);
    }

    private static void major(View root, int index, int major, int subMajor) {
        View row = row(root, R.id.addmore_preferred_majors_layout, index);
        // The major is chosen before the sub-major, because changing the major resets the
        // sub-major to position 0.
        select(row, R.id.spinner_choose_preferrences_major_more, major);
        select(row, R.id.spinner_choose_preferrences_submajors_more, subMajor);
    }

    @Test
    public void elevenTwelvePreferencesAreSavedAndReopened() throws Exception {
        email = signIn("12p");
        View root = elevenTwelveTab(open());
        country(root, 0, 2);
        root.findViewById(R.id.textview_add_more_country_tostudy).performClick();
        country(root, 1, 3);
        major(root, 0, 1, 0);
        root.findViewById(R.id.textview_add_more_preferred_majors).performClick();
        major(root, 1, 2, 2);
        select(root, R.id.spinner_choose_session2, 1);
        select(root, R.id.spinner_choose_session3, 2);
        save(root, R.id.imagebutton_save_prefrence_eleven_twelve);

        JsonArray majors = saved("preferences").getAsJsonArray("preferred_majors");
        // A sub-major left at position 0 is saved as JSON null rather than as an id.
        assertTrue(majors.get(0).getAsJsonObject().get("sub_major_id").isJsonNull());
        assertEquals("5", majors.get(1).getAsJsonObject().get("sub_major_id").getAsString());

        View again = elevenTwelveTab(open());
        // Both country rows are rebuilt on reopening, with the second one keeping its choice.
        assertEquals(2, ((ViewGroup) again.findViewById(R.id.addmore_preferred_country_layout)).getChildCount());
        assertEquals("United Kingdom", selected(row(again, R.id.addmore_preferred_country_layout, 1),
                R.id.spinner_choose_more_preferred_country));
        View second = row(again, R.id.addmore_preferred_majors_layout, 1);
        assertEquals(2, position(second, R.id.spinner_choose_preferrences_major_more));
        assertEquals(2, position(second, R.id.spinner_choose_preferrences_submajors_more));
        assertEquals(0, position(row(again, R.id.addmore_preferred_majors_layout, 0),
                R.id.spinner_choose_preferrences_submajors_more));
        assertEquals(2, position(again, R.id.spinner_choose_session3));
    }

    /**
     * Save checks run in this order: no country, then no major, then a repeated country, then a
     * repeated major and sub-major pair. Each tap stops at the first failure with its own dialog.
     */
    @Test
    public void elevenTwelveChecksCountryMajorAndRepeats() throws Exception {
        email = signIn("11p");
        View root = elevenTwelveTab(open());
        View save = root.findViewById(R.id.imagebutton_save_prefrence_eleven_twelve);
        // A blocked save shows its dialog during the click itself, so no idle is needed before
        // dialog().
        save.performClick();
        assertEquals(getString(R.string.selectCountry), dialog());
        country(root, 0, 2);
        save.performClick();
        assertEquals(getString(R.string.selectMajor), dialog());
        root.findViewById(R.id.textview_add_more_country_tostudy).performClick();
        country(root, 1, 2);
        major(root, 0, 1, 1);
        save.performClick();
        assertEquals(getString(R.string.samecountry), dialog());
        country(root, 1, 3);
        root.findViewById(R.id.textview_add_more_preferred_majors).performClick();
        major(root, 1, 1, 1);
        save.performClick();
        assertEquals(getString(R.string.samesubmajor), dialog());
        // Major 1 with sub-major 0 differs from the row holding major 1 with sub-major 1, so it is
        // not a repeat. Three distinct rows then save.
        major(root, 1, 1, 0);
        root.findViewById(R.id.textview_add_more_preferred_majors).performClick();
        major(root, 2, 3, 0);
        save(root, R.id.imagebutton_save_prefrence_eleven_twelve);
        assertEquals(3, saved("preferences").getAsJsonArray("preferred_majors").size());
    }

    // ---- preferences: a removed parent career, a restored row's new major, a save before the answer ----

    @Test
    public void nineTenRemovedSecondParentCareerIsNotSaved() throws Exception {
        email = signIn("9p");
        View root = nineTenTab(open());
        select(root, R.id.spinner_choose_parent_aspirations, 2);
        root.findViewById(R.id.textview_add_more_career).performClick();
        select(root, R.id.spinner_choose_add_career, 3);
        // Removing the added career drops it from the saved list, leaving only the first.
        root.findViewById(R.id.textview_remove_career).performClick();
        save(root, R.id.imagebutton_save_preference);
        assertEquals(1, saved("preferences").getAsJsonArray("parent_choice_career").size());
    }

    @Test
    public void elevenTwelveRestoredMajorChangedStartsAtMinorAndASaveBeforeTheAnswerAsksForACountry() throws Exception {
        email = signIn("12p");
        // Stores preferences directly through the API, so the tab opens with a restored country
        // and a major row whose sub-major sits at position 2.
        send("POST", "profile/preferences/", "preferences[preferred_countries][0]=100"
                + "&preferences[preferred_majors][0][major_id]=1&preferences[preferred_majors][0][sub_major_id]=2");
        View row = row(elevenTwelveTab(open()), R.id.addmore_preferred_majors_layout, 0);
        assertEquals(2, position(row, R.id.spinner_choose_preferrences_submajors_more));
        // Changing a restored row's major moves its sub-major back to position 0.
        select(row, R.id.spinner_choose_preferrences_major_more, 2);
        assertEquals(0, position(row, R.id.spinner_choose_preferrences_submajors_more));

        signIn("11p");
        HomeActivity home;
        synchronized (ApiServer.get()) {
            // The replacement answers nothing while held; the tab's request is then dropped.
            home = open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("position", 2));
            // Dropping the requests while the server is still held means no answer can arrive
            // first. The fragment then has no loaded country, and the save asks for one.
            cancelRequests();
        }
        View root = home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":2").getView();
        root.findViewById(R.id.imagebutton_save_prefrence_eleven_twelve).performClick();
        assertEquals(getString(R.string.selectCountry), dialog());
    }
}
