/*
 * Fills in the education tab of HomeActivity for students signed in as 9p, 10p, 12p and 12c, saves
 * it, and opens the tab again to check that each field comes back. openEducation builds
 * HomeActivity on that tab, finds the EDFragment and waits until a chosen spinner has an adapter
 * and all pending answers are in, because the form draws in steps. select runs settle after each
 * spinner change so the rows that depend on it can redraw. The chosen board decides the shape of
 * the overall-result layout and of the subject rows. Some tests write the profile straight to
 * ApiServer or hold its lock while the app's requests go out.
 */
package com.eldavex.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.eldavex.uni.activity.HomeActivity;
import com.eldavex.uni.fragments.EDFragment;
import com.eldavex.uni.fragments.HomeBaseFragment;
import com.eldavex.uni.model.EDBoard;
import com.eldavex.uni.model.Subject;
import com.eldavex.uni.model.SubjectsAsked;
import com.eldavex.uni.util.PreferenceKeeper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ApiServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EducationTest extends AppTestSupport {

    /**
     * Opens HomeActivity on the education tab, as a review's "subjects asked" does, and waits until
     * the form is drawn (the given spinner, drawn last, has its list).
     */
    private static View openEducation(Intent intent, int drawnLast) {
        // The caller's intent keeps its own extras, such as AskedList. Only its class and the
        // position extra are set here, and position 3 is the education tab.
        intent.setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("position", 3);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // The tab is found by its type among the fragments. If none is an EDFragment, the test
        // fails with "no education tab".
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof EDFragment) {
                View view = f.getView();
                // Waiting for the spinner drawn last, and then for all answers, means the earlier
                // spinners and any saved values are in place too.
                waitFor(() -> spinner(view, drawnLast).getAdapter() != null);
                waitForAnswers();
                return view;
            }
        }
        throw new AssertionError("no education tab");
    }

    private static void settle() {
        // idleFor moves the looper clock on 100 ms and runs tasks posted with a delay inside that
        // window, which a plain idle would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Spinner spinner(View view, int id) {
        return (Spinner) view.findViewById(id);
    }

    /**
     * The subject spinners, the points spinners and the grade spinners all hold Subject items, so
     * this also reads points and grades such as "7" or " A*".
     */
    private static String title(Spinner spinner) {
        return ((Subject) spinner.getSelectedItem()).getTitle();
    }


    private static String board(Spinner spinner) {
        return ((EDBoard) spinner.getSelectedItem()).getTitle();
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        settle();
    }

    /** Types part of a school name and picks the first suggestion. */
    private static void pickSchool(View view, int editId, int listId, String typed) {
        ((EditText) view.findViewById(editId)).setText(typed);
        ListView list = (ListView) view.findViewById(listId);
        // Suggestions fill only after the request for the typed text is answered. Waiting for a
        // count above 0 avoids tapping an empty adapter.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        // Picking a school must hide the suggestion list.
        assertEquals(View.GONE, list.getVisibility());
    }

    /** Fills subject row i of the layout: the subject at that spinner position and a score. */
    private static void fillMarksRow(LinearLayout rows, int i, int subject, String score) {
        // Rows are the layout's children in on-screen order, so i counts from the top after any
        // removals.
        select(spinner(rows.getChildAt(i), R.id.subject_marks_subject_spinner), subject);
        ((EditText) rows.getChildAt(i).findViewById(R.id.subject_marks_score_edittext)).setText(score);
    }

    /**
     * Joins the subject title and the score with one space. An empty score leaves a trailing
     * space, as "Physics " shows below.
     */
    private static String marksRow(LinearLayout rows, int i) {
        return title(spinner(rows.getChildAt(i), R.id.subject_marks_subject_spinner)) + " "
                + ((EditText) rows.getChildAt(i).findViewById(R.id.subject_marks_score_edittext)).getText();
    }

    private static void save(View view) {
        // The toast is reset first so the message of an earlier save cannot satisfy the wait.
        ShadowToast.reset();
        view.findViewById(R.id.ed_save_imagebutton).performClick();
        waitFor(() -> "Education details saved successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Read from the calendar when the class loads. The year spinners are built around the current
     * year, so fixed years would fail as time passes.
     */
    private static final String YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

    @Test
    public void ninthClassSavesStrongAndWeakSubjectsAndShowsThemAgain() throws Exception {
        signIn("9p");
        View view = openEducation(new Intent(), R.id.ed_strong_subject_first_spinner);
        Spinner strong = spinner(view, R.id.ed_strong_subject_first_spinner);
        Spinner weak = spinner(view, R.id.ed_weak_subject_first_spinner);
        assertEquals("Select Subject", title(strong));
        strong.setSelection(1);
        settle();
        // Position 1 is the subject already chosen as strong. The weak spinner refuses it and goes
        // back to "Select Subject".
        weak.setSelection(1);
        settle();
        assertEquals("Select Subject", title(weak));
        // Position 6 is History, and this pair is what gets saved.
        weak.setSelection(6);
        settle();
        save(view);

        view = openEducation(new Intent(), R.id.ed_strong_subject_first_spinner);
        assertEquals("Mathematics", title(spinner(view, R.id.ed_strong_subject_first_spinner)));
        assertEquals("History", title(spinner(view, R.id.ed_weak_subject_first_spinner)));
    }

    @Test
    public void tenthClassSavesSchoolYearBoardResultsAndSubjectsAndShowsThemAgain() throws Exception {
        signIn("10p");
        View view = openEducation(new Intent(), R.id.ed_board_spinner);
        pickSchool(view, R.id.ed_college_name_edittext, R.id.ed_college_name_listview, "bosco");
        // Position 1 is the current year, as the reopened form shows.
        select(spinner(view, R.id.ed_passout_year_spinner), 1);
        Spinner boards = spinner(view, R.id.ed_board_spinner);
        // Choosing CBSE at position 6 draws the overall-marks box and one subject row.
        select(boards, 6);
        assertEquals("CBSE", board(boards));
        LinearLayout rows = (LinearLayout) view.findViewById(R.id.ed_enter_subject_marks_layout);
        waitFor(() -> rows.getChildCount() == 1);
        ((EditText) ((LinearLayout) view.findViewById(R.id.ed_board_board_marks_layout)).getChildAt(0)).setText("88");
        fillMarksRow(rows, 0, 1, "95");
        view.findViewById(R.id.ed_add_more_subject_textview).performClick();
        fillMarksRow(rows, 1, 2, "90");
        view.findViewById(R.id.ed_add_more_subject_textview).performClick();
        fillMarksRow(rows, 2, 3, "70");
        // Removing row 1 (the score of 90) leaves rows 0 and 2. They come back as rows 0 and 1,
        // Mathematics 95 and Chemistry 70.
        rows.getChildAt(1).findViewById(R.id.subject_remove_textview).performClick();
        select(spinner(view, R.id.ed_strong_subject_first_spinner), 1);
        select(spinner(view, R.id.ed_weak_subject_first_spinner), 6);
        save(view);

        view = openEducation(new Intent(), R.id.ed_board_spinner);
        assertEquals("Don Bosco High School", ((EditText) view.findViewById(R.id.ed_college_name_edittext)).getText().toString());
        assertEquals(YEAR, spinner(view, R.id.ed_passout_year_spinner).getSelectedItem());
        assertEquals("CBSE", board(spinner(view, R.id.ed_board_spinner)));
        assertEquals("88", ((EditText) ((LinearLayout) view.findViewById(R.id.ed_board_board_marks_layout)).getChildAt(0)).getText().toString());
        LinearLayout saved = (LinearLayout) view.findViewById(R.id.ed_enter_subject_marks_layout);
        assertEquals(2, saved.getChildCount());
        assertEquals("Mathematics 95", marksRow(saved, 0));
        assertEquals("Chemistry 70", marksRow(saved, 1));
        assertEquals("History", title(spinner(view, R.id.ed_weak_subject_first_spinner)));
    }

    @Test
    public void twelfthClassSavesBothSectionsAndLoadsThemBackThroughTheBoardChain() throws Exception {
        signIn("12p");
        View view = openEducation(new Intent(), R.id.ed_12th_board_spinner);
        pickSchool(view, R.id.ed_12th_college_name_edittext, R.id.ed_tweleve_college_name_listview, "delhi");
        pickSchool(view, R.id.ed_10th_college_name_edittext, R.id.ed_ten_college_name_listview, "modern");
        Spinner tenYears = spinner(view, R.id.ed_10th_passout_year_spinner);
        // No 12th year saved yet: the 10th list runs back from this year.
        assertEquals(YEAR, tenYears.getAdapter().getItem(1));
        select(spinner(view, R.id.ed_12th_passout_year_spinner), 5);
        // The 10th year follows the chosen 12th year and is set two years earlier. The reopened
        // form shows the 12th year as the current one.
        assertEquals(String.valueOf(Integer.parseInt(YEAR) - 2), tenYears.getSelectedItem());
        select(spinner(view, R.id.ed_12th_board_spinner), 5);
        LinearLayout twelfthRows = (LinearLayout) view.findViewById(R.id.ed_12th_enter_subject_marks_layout);
        waitFor(() -> twelfthRows.getChildCount() == 1);
        ((EditText) ((LinearLayout) view.findViewById(R.id.ed_12th_board_marks_layout)).getChildAt(0)).setText("91");
        fillMarksRow(twelfthRows, 0, 1, "95");
        // The 10th board at position 2 is IB. Its overall box is a spinner, and its rows pair a
        // subject spinner with a points spinner rather than a score field.
        select(spinner(view, R.id.ed_10th_board_spinner), 2);
        LinearLayout tenthRows = (LinearLayout) view.findViewById(R.id.ed_10th_enter_subject_marks_layout);
        waitFor(() -> tenthRows.getChildCount() == 1);
        select((Spinner) ((LinearLayout) view.findViewById(R.id.ed_10th_board_marks_layout)).getChildAt(0), 1);
        select(spinner(tenthRows.getChildAt(0), R.id.subject_points_subject_spinner), 2);
        select(spinner(tenthRows.getChildAt(0), R.id.subject_points_point_spinner), 2);
        save(view);

        view = openEducation(new Intent(), R.id.ed_12th_board_spinner);
        assertEquals("Delhi Public School", ((EditText) view.findViewById(R.id.ed_12th_college_name_edittext)).getText().toString());
        assertEquals(YEAR, spinner(view, R.id.ed_12th_passout_year_spinner).getSelectedItem());
        assertEquals(String.valueOf(Integer.parseInt(YEAR) - 2), spinner(view, R.id.ed_10th_passout_year_spinner).getSelectedItem());
        assertEquals("CBSE", board(spinner(view, R.id.ed_12th_board_spinner)));
        assertEquals("91", ((EditText) ((LinearLayout) view.findViewById(R.id.ed_12th_board_marks_layout)).getChildAt(0)).getText().toString());
        assertEquals("Mathematics 95", marksRow((LinearLayout) view.findViewById(R.id.ed_12th_enter_subject_marks_layout), 0));
        assertEquals("IB", board(spinner(view, R.id.ed_10th_board_spinner)));
        assertEquals("7", title((Spinner) ((LinearLayout) view.findViewById(R.id.ed_10th_board_marks_layout)).getChildAt(0)));
        View tenthRow = ((LinearLayout) view.findViewById(R.id.ed_10th_enter_subject_marks_layout)).getChildAt(0);
        assertEquals("Physics", title(spinner(tenthRow, R.id.subject_points_subject_spinner)));
        assertEquals("6", title(spinner(tenthRow, R.id.subject_points_point_spinner)));
    }

    /** Saves education as the signed-in student, the way the app's save sends it. */
    private static void saveAsStudent(String form) throws Exception {
        // Posts the form straight to ApiServer's education path without going through the screen.
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiServer.start() + "app/api/profile/education/").openConnection();
        // The TOKEN header carries the stored token, Base64-encoded from its UTF-8 bytes.
        connection.setRequestProperty("TOKEN", Base64.getEncoder().encodeToString(PreferenceKeeper.getToken().getBytes(StandardCharsets.UTF_8)));
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Reading the whole answer makes the save finish before the test goes on.
        connection.getInputStream().readAllBytes();
    }

    @Test
    public void subjectsAskedByACollegePrefillTheTwelfthSubjectRows() throws Exception {
        signIn("12p");
        saveAsStudent("education[school_name_12]=Delhi+Public+School&education[completion_year_12]=" + YEAR
                + "&education[board_id_12]=18&education[overall_score_12]=91&education[subjects_12][0][score]=95"
                + "&education[subjects_12][0][subject]=1&education[school_name_10]=Modern+School"
                + "&education[completion_year_10]=" + (Integer.parseInt(YEAR) - 2) + "&education[board_id_10]=8");
        ArrayList<SubjectsAsked> asked = new ArrayList<>();
        for (String id : new String[]{"2", "3"}) {
            SubjectsAsked subject = new SubjectsAsked();
            subject.setSubject_id(id);
            asked.add(subject);
        }
        // AskedList carries subject ids 2 and 3. The 12th rows are rebuilt from them with empty
        // scores, replacing the saved Mathematics row.
        View view = openEducation(new Intent().putParcelableArrayListExtra("AskedList", asked), R.id.ed_12th_board_spinner);
        LinearLayout rows = (LinearLayout) view.findViewById(R.id.ed_12th_enter_subject_marks_layout);
        assertEquals(2, rows.getChildCount());
        assertEquals("Physics ", marksRow(rows, 0));
        assertEquals("Chemistry ", marksRow(rows, 1));
    }

    /** Taps save and checks that the dialog tells what is missing. */
    private static void saveRefused(View view, int message) {
        // Only the latest alert dialog is read, so each refusal must raise a new dialog.
        view.findViewById(R.id.ed_save_imagebutton).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void subjectsNeedAStrongAndAWeakOneAndCannotBeChosenTwice() throws Exception {
        signIn("9p");
        View view = openEducation(new Intent(), R.id.ed_strong_subject_first_spinner);
        saveRefused(view, R.string.select_strong_subject);
        // Position 4 of the third strong spinner is Biology.
        select(spinner(view, R.id.ed_strong_subject_third_spinner), 4);
        saveRefused(view, R.string.select_weak_subject);
        Spinner weak = spinner(view, R.id.ed_weak_subject_second_spinner);
        // Picking Biology again as a weak subject is refused. The weak spinner goes back, the
        // subject_already_chosen dialog is shown, and the strong choice stays.
        select(weak, 4);
        assertEquals("Biology", title(spinner(view, R.id.ed_strong_subject_third_spinner)));
        assertEquals("Select Subject", title(weak));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.subject_already_chosen),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Chooses a board and waits for its first subject row, which holds a view of the given id. */
    private static View chooseBoard(Spinner boards, int position, LinearLayout rows, int rowViewId) {
        select(boards, position);
        // Every board leaves exactly one row, so waiting for that row's own view type is what
        // tells the new board's row from the old one.
        waitFor(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(rowViewId) != null);
        return rows.getChildAt(0);
    }

    @Test
    public void tenthClassRowsFollowTheChosenBoardsTypeAndBoard26TakesGradedSubjects() throws Exception {
        signIn("10p");
        View view = openEducation(new Intent(), R.id.ed_board_spinner);
        Spinner boards = spinner(view, R.id.ed_board_spinner);
        LinearLayout overall = (LinearLayout) view.findViewById(R.id.ed_board_board_marks_layout);
        LinearLayout rows = (LinearLayout) view.findViewById(R.id.ed_enter_subject_marks_layout);
        // Each board type shapes both layouts. Position 2 gives a Points overall spinner with
        // points rows, 3 gives three overall grade spinners with expected-grade rows, and 4 gives
        // a plain overall EditText with graded rows.
        chooseBoard(boards, 2, rows, R.id.subject_points_point_spinner);
        assertEquals("Points", title((Spinner) overall.getChildAt(0)));
        chooseBoard(boards, 3, rows, R.id.grades_expected_point_spinner);
        assertEquals(3, overall.getChildCount());
        assertEquals(" A*", title((Spinner) overall.getChildAt(1)));
        View row = chooseBoard(boards, 4, rows, R.id.subject_grades_grade_spinner);
        assertEquals("Cambridge Lower Secondary", board(boards));
        assertEquals(EditText.class, overall.getChildAt(0).getClass());
        view.findViewById(R.id.ed_add_more_subject_textview).performClick();
        // A row added later follows the board's row type too.
        assertNotNull(rows.getChildAt(1).findViewById(R.id.subject_grades_grade_spinner));

        ((EditText) view.findViewById(R.id.ed_college_name_edittext)).setText("Kendriya Vidyalaya");
        select(spinner(view, R.id.ed_strong_subject_first_spinner), 1);
        select(spinner(view, R.id.ed_weak_subject_first_spinner), 2);
        // Everything is filled except the year, so the refusal names the year.
        saveRefused(view, R.string.select_passout_year);
        select(spinner(view, R.id.ed_passout_year_spinner), 2);
        select(spinner(row, R.id.subject_grades_subject_spinner), 3);
        select(spinner(row, R.id.subject_grades_grade_spinner), 2);
        save(view);
        view = openEducation(new Intent(), R.id.ed_board_spinner);
        row = ((LinearLayout) view.findViewById(R.id.ed_enter_subject_marks_layout)).getChildAt(0);
        assertEquals("Chemistry", title(spinner(row, R.id.subject_grades_subject_spinner)));
        assertEquals("A", title(spinner(row, R.id.subject_grades_grade_spinner)));

        // Position 5 is a board that the save refuses as not chosen.
        select(spinner(view, R.id.ed_board_spinner), 5);
        assertEquals("National", board(spinner(view, R.id.ed_board_spinner)));
        saveRefused(view, R.string.select_board);
    }

    @Test
    public void twelfthGradesBoardKeepsItsOverallGradesAndGradedRowsButNotAHeading() throws Exception {
        signIn("12c");
        View view = openEducation(new Intent(), R.id.ed_12th_board_spinner);
        ((EditText) view.findViewById(R.id.ed_12th_college_name_edittext)).setText("The Doon School");
        ((EditText) view.findViewById(R.id.ed_10th_college_name_edittext)).setText("The Doon School");
        // Both schools are named but no year is chosen, so the 12th year is the first refusal.
        saveRefused(view, R.string.select_twelve_passout_year);
        select(spinner(view, R.id.ed_12th_passout_year_spinner), 1);
        select(spinner(view, R.id.ed_10th_passout_year_spinner), 1);
        LinearLayout overall = (LinearLayout) view.findViewById(R.id.ed_12th_board_marks_layout);
        View row = chooseBoard(spinner(view, R.id.ed_12th_board_spinner), 3,
                (LinearLayout) view.findViewById(R.id.ed_12th_enter_subject_marks_layout), R.id.subject_grades_grade_spinner);
        assertEquals(3, overall.getChildCount());
        // Position 2 of the second overall spinner reads back as "2 A*" once the form is reopened.
        select((Spinner) overall.getChildAt(1), 2);
        select(spinner(row, R.id.subject_grades_subject_spinner), 1);
        select(spinner(row, R.id.subject_grades_grade_spinner), 2);
        chooseBoard(spinner(view, R.id.ed_10th_board_spinner), 5,
                (LinearLayout) view.findViewById(R.id.ed_10th_enter_subject_marks_layout), R.id.subject_marks_score_edittext);
        save(view);

        view = openEducation(new Intent(), R.id.ed_12th_board_spinner);
        LinearLayout restored = (LinearLayout) view.findViewById(R.id.ed_12th_board_marks_layout);
        // The overall spinners are filled only after the board's answers come, so the wait covers
        // their restored value as well as their count.
        waitFor(() -> restored.getChildCount() == 3 && "2 A*".equals(title((Spinner) restored.getChildAt(1))));
        overall = restored;
        assertEquals(" A", title((Spinner) overall.getChildAt(2)));
        row = ((LinearLayout) view.findViewById(R.id.ed_12th_enter_subject_marks_layout)).getChildAt(0);
        assertEquals("Mathematics", title(spinner(row, R.id.subject_grades_subject_spinner)));
        assertEquals("A", title(spinner(row, R.id.subject_grades_grade_spinner)));

        // Position 4 of the 12th board list is refused as not chosen.
        select(spinner(view, R.id.ed_12th_board_spinner), 4);
        saveRefused(view, R.string.select_twelve_board);
    }

    /**
     * Starts HomeActivity on the given pager position without waiting for any answer.
     */
    private static HomeActivity home(int position) {
        return Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("position", position)).setup().get();
    }

    private static Fragment tab(HomeActivity home, int position) {
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
        // finds the tab fragment at that position.
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    @Test
    public void aProfileStepIsLaunchedAsItsTabOfHome() throws Exception {
        signIn("12p");
        HomeActivity home = home(3);
        waitForAnswers();
        ((HomeBaseFragment) tab(home, 3)).launchFragment(3);
        assertEquals(6, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void twelfthSchoolSuggestionsComeWhenTheFormFailedToLoad() throws Exception {
        signIn("12p");
        HomeActivity home;
        // The replacement answers nothing until the app's requests have timed out.
        synchronized (ApiServer.get()) {
            home = home(3);
            waitForAnswers();
        }
        // The lock is released before the school is typed, so the suggestion request gets an
        // answer even though the form's own requests failed.
        pickSchool(tab(home, 3).getView(), R.id.ed_12th_college_name_edittext, R.id.ed_tweleve_college_name_listview, "delhi");
    }

    @Test
    public void aSavedMarksGpaTenthShowsEachSubjectOnceAndSavesIt() throws Exception {
        signIn("12p");
        // Board 8's shared record is changed in place. The finally block puts "Marks" back so that
        // later tests see it unchanged.
        JsonObject cbse = ApiServer.get().find("education_boards", 8);
        cbse.addProperty("overall_type", "Marks-GPA");
        try {
            saveAsStudent("education[school_name_12]=Delhi+Public+School&education[completion_year_12]=" + YEAR
                    + "&education[board_id_12]=18&education[overall_score_12]=91&education[school_name_10]=Modern+School"
                    + "&education[completion_year_10]=" + (Integer.parseInt(YEAR) - 2) + "&education[board_id_10]=8"
                    + "&education[overall_score_10]=9&education[subjects_10][0][subject]=2&education[subjects_10][0][score]=88");
            View view = openEducation(new Intent(), R.id.ed_12th_board_spinner);
            LinearLayout rows = (LinearLayout) view.findViewById(R.id.ed_10th_enter_subject_marks_layout);
            // Only one row: for this board type subject 2 must not be drawn twice.
            assertEquals(1, rows.getChildCount());
            assertEquals("Physics 88", marksRow(rows, 0));
            save(view);
            // After the save, the server still holds a score of 88 for the 10th's first subject.
            assertEquals(88, send("GET", "profile/education/", null).getAsJsonObject().getAsJsonObject("school_10")
                    .getAsJsonArray("subjects").get(0).getAsJsonObject().get("score").getAsInt());
        } finally {
            cbse.addProperty("overall_type", "Marks");
        }
    }

    @Test
    public void tenthBoardWhoseSubjectsDidNotComeCountsAsNotChosen() throws Exception {
        signIn("10p");
        View view = openEducation(new Intent(), R.id.ed_board_spinner);
        ((EditText) view.findViewById(R.id.ed_college_name_edittext)).setText("Kendriya Vidyalaya");
        select(spinner(view, R.id.ed_passout_year_spinner), 1);
        select(spinner(view, R.id.ed_strong_subject_first_spinner), 1);
        select(spinner(view, R.id.ed_weak_subject_first_spinner), 2);
        Spinner boards = spinner(view, R.id.ed_board_spinner);
        // CBSE at position 6 is chosen first, and its row must be drawn before the next board is
        // tried.
        chooseBoard(boards, 6, (LinearLayout) view.findViewById(R.id.ed_enter_subject_marks_layout), R.id.subject_marks_score_edittext);
        waitForAnswers();
        // The reset means the wait below sees only the toast raised by the new board's failed
        // request.
        ShadowToast.reset();
        // The replacement answers nothing until the board's request has timed out.
        synchronized (ApiServer.get()) {
            select(boards, 3);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        // The board whose subjects never came counts as not chosen, even though the spinner shows
        // it.
        saveRefused(view, R.string.select_board);
    }
}
