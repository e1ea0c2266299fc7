/*
 * Drives the college detail screen, the ideal list and the ideal-list server answers end to end
 * under Robolectric, each test first setting up a student or a signed-in account through the
 * shared support class. Small helpers open a detail activity and wait until its data is bound,
 * switch tabs through the strip and fetch the pager's page, send a bare touch-down, and read
 * texts, drawable resource ids and list ids. Shortlist changes made on one screen are read back
 * through another screen or a direct request, so view state and server state are checked together.
 */
package com.eldavex.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldavex.uni.activity.CollegeDetailActivity;
import com.eldavex.uni.activity.HomeActivity;
import com.eldavex.uni.activity.IdealListActivity;
import com.eldavex.uni.model.Aspirational;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Runs on the Robolectric runner; student, signIn, send, waitFor, waitForAnswers and next come
 * from AppTestSupport.
 */
@RunWith(RobolectricTestRunner.class)
public class CollegeDetailTest extends AppTestSupport {

    private static CollegeDetailActivity openDetail(Intent intent) {
        // setup() takes the activity through its whole start-up, so the detail request is already
        // under way when the name view is looked up.
        CollegeDetailActivity detail = Robolectric.buildActivity(CollegeDetailActivity.class, intent).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.textview_name_college_detail);
        // An empty name means the detail answer has not been bound yet; the views asserted after
        // this point depend on that answer.
        waitFor(() -> name.getText().length() > 0);
        return detail;
    }

    /** Taps the tab's icon and returns the view of the page it shows. */
    private static View tab(CollegeDetailActivity detail, int position) {
        // The tab layout's first child is the row of tab views, so a child's index matches the
        // pager position it selects.
        ViewGroup strip = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.tabs_college)).getChildAt(0);
        strip.getChildAt(position).performClick();
        waitFor(() -> true);
        // FragmentPagerAdapter tags its pages as "android:switcher:" plus the pager id and the
        // position, so position 5 is found under a tag ending ":5".
        Fragment page = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_college + ":" + position);
        return page.getView();
    }

    /** A finger put down on the view (a view that takes no clicks gets only this event). */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with down and event time both now, at x 1, y 1 and no meta
        // state; no ACTION_UP follows, so a click listener is not reached.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int drawable(ImageView view) {
        // Gives the resource id the drawable was inflated from, so a heart's state is compared
        // with R.drawable ids instead of bitmaps.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static List<Integer> ids(JsonElement answer, String band) {
        List<Integer> ids = new ArrayList<>();
        // Order follows the server's array, so the list assertions also check ordering; a missing
        // band makes getAsJsonArray return null and the loop throw.
        for (JsonElement row : answer.getAsJsonObject().getAsJsonArray(band)) {
            ids.add(row.getAsJsonObject().get("id").getAsInt());
        }
        return ids;
    }

    private static List<Integer> shown(ListView list) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every band's adapter is expected to hold Aspirational items; any other item type
            // fails this cast.
            ids.add(((Aspirational) list.getAdapter().getItem(i)).getId());
        }
        return ids;
    }

    @Test
    public void collegeDetailShowsItsSevenTabsAndShortlists() throws Exception {
        student(18, 90, 8, 85);
        CollegeDetailActivity detail = openDetail(new Intent(RuntimeEnvironment.getApplication(), CollegeDetailActivity.class).putExtra("CollegeId", "1"));
        assertEquals("Indian Institute of Technology Bombay", text(detail.getWindow().getDecorView(), R.id.textview_name_college_detail));
        ImageView banner = (ImageView) detail.findViewById(R.id.imageview_college_detail);
        waitFor(() -> banner.getDrawable() instanceof BitmapDrawable);
        // Seven tabs means pages 0 to 6, which the tab calls below walk through in order.
        assertEquals(7, ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.tabs_college)).getChildAt(0)).getChildCount());

        assertTrue(text(tab(detail, 0), R.id.textview_college_about).startsWith("A public technical university"));
        View courses = tab(detail, 1);
        assertEquals("INR 220,000", text(courses, R.id.textview_course_fee2));
        ExpandableListView majors = (ExpandableListView) courses.findViewById(R.id.expandable_listview_college_courses);
        assertEquals(2, majors.getExpandableListAdapter().getGroupCount());
        assertEquals(2, majors.getExpandableListAdapter().getChildrenCount(0));
        View course = majors.getExpandableListAdapter().getChildView(0, 1, true, null, majors);
        assertEquals("B.Tech Mechanical", text(course, R.id.texview_course_cell));
        assertEquals("Duration: 4 Years  | Fee: INR 210,000 /- year", text(course, R.id.textview_duration_fees));
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // '.' groups the digits: the fee keeps them all
        try {
            course = majors.getExpandableListAdapter().getChildView(0, 1, true, null, majors);
            assertEquals("Duration: 4 Years  | Fee: INR 210.000 /- year", text(course, R.id.textview_duration_fees));
        } finally {
            Locale.setDefault(locale);
        }
        Spinner chances = (Spinner) tab(detail, 2).findViewById(R.id.spinner_admission_chances);
        View chance = chances.getAdapter().getView(0, null, chances);
        assertEquals("Engineering", text(chance, R.id.title_admission));
        assertEquals("Low-Medium", text(chance, R.id.admission_chance));
        assertEquals(2, chances.getAdapter().getCount());
        ListView rankings = (ListView) tab(detail, 3).findViewById(R.id.listview_college_ranking);
        assertEquals("1st Rank", text(rankings.getAdapter().getView(0, null, rankings), R.id.texview_rankinglist1));
        assertEquals("Engineering", text(rankings.getAdapter().getView(1, null, rankings), R.id.texview_rankinglist3));
        ViewPager gallery = (ViewPager) tab(detail, 4).findViewById(R.id.viewpager_gallery);
        assertEquals(3, gallery.getAdapter().getCount());
        waitFor(() -> ((ImageView) gallery.getChildAt(0).findViewById(R.id.gallery)).getDrawable() instanceof BitmapDrawable);
        ListView dates = (ListView) tab(detail, 5).findViewById(R.id.listview_important_dates);
        assertEquals(2, dates.getAdapter().getCount());
        View contact = tab(detail, 6);
        assertEquals("Powai", text(contact, R.id.textview_contact_address1));
        assertEquals("91-22-25722545", text(contact, R.id.textview_contact_phone));
        assertEquals("http://www.iitb.example.org", text(contact, R.id.textview_contact_website));

        ImageView heart = (ImageView) detail.findViewById(R.id.college_shortlist_icon);
        tap(heart);
        waitFor(() -> "College has been shortlisted".equals(ShadowToast.getTextOfLatestToast()));
        // Reopening from the same intent builds a new activity, so the selected heart has to come
        // from the server's answer, not from the old view.
        CollegeDetailActivity again = openDetail(detail.getIntent());
        heart = (ImageView) again.findViewById(R.id.college_shortlist_icon);
        assertEquals(R.drawable.heart_with_ellipse_selected, drawable(heart));
        tap(heart);
        waitFor(() -> "College has been removed from the shortlist".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.heart_shape_in_circle, drawable(heart));

        // Another college's heart, tapped before its detail has come, leaves this college alone.
        Intent other = new Intent(RuntimeEnvironment.getApplication(), CollegeDetailActivity.class).putExtra("CollegeId", "2");
        // Only create() runs, so the activity never resumes and its heart is tapped while its
        // detail request is still pending.
        tap(Robolectric.buildActivity(CollegeDetailActivity.class, other).create().get().findViewById(R.id.college_shortlist_icon));
        waitForAnswers();
        assertEquals(0, send("GET", "shortlist/college", null).getAsJsonObject().getAsJsonArray("colleges").size());
    }

    @Test
    public void importantDatesFollowTheChosenEntranceAndSession() throws Exception {
        student(18, 90, 8, 85);
        CollegeDetailActivity detail = openDetail(new Intent(RuntimeEnvironment.getApplication(), CollegeDetailActivity.class).putExtra("CollegeId", "1"));
        View page = tab(detail, 5);
        ListView dates = (ListView) page.findViewById(R.id.listview_important_dates);
        Spinner sessions = (Spinner) page.findViewById(R.id.spinner_session);
        assertEquals("2016-2017", text(sessions.getAdapter().getView(0, null, sessions), R.id.textview_mobile_spinner));
        assertEquals("Application opens", text(dates.getAdapter().getView(0, null, dates), R.id.textview_impdate1));
        ((Spinner) page.findViewById(R.id.spinner_entrance)).setSelection(1);
        waitFor(() -> dates.getAdapter().getCount() == 1);
        assertEquals("Registration closes", text(dates.getAdapter().getView(0, null, dates), R.id.textview_impdate1));
        // Changing the session asks again, and the single row then names the exam with its date in
        // the second column.
        sessions.setSelection(1);
        waitFor(() -> "Exam".equals(text(dates.getAdapter().getView(0, null, dates), R.id.textview_impdate1)));
        assertEquals("21-5-2017", text(dates.getAdapter().getView(0, null, dates), R.id.textview_impdate2));
    }

    @Test
    public void idealListFromTheDrawerShowsTheBandsShortlistsAndOpensTheDetail() throws Exception {
        student(18, 90, 8, 85);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The drawer row is handled on touch-down, so the bare tap is enough to start the ideal
        // list.
        tap(home.findViewById(R.id.layout_ideal_tab));
        IdealListActivity ideal = next(home, IdealListActivity.class);
        ListView list = (ListView) ideal.findViewById(R.id.ideal_list_listView);
        // The list and the country spinner get adapters separately, so both are awaited before
        // anything is read.
        waitFor(() -> list.getAdapter() != null && ((Spinner) ideal.findViewById(R.id.spinner_countries)).getAdapter() != null);
        assertEquals(Arrays.asList(1, 2, 13, 14), shown(list));
        ideal.findViewById(R.id.imageButton_safe).performClick();
        assertEquals(Arrays.asList(7, 9, 10, 12), shown(list));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("RV College of Engineering", text(row, R.id.collegename));
        assertEquals(">95% Very High", text(row, R.id.text_chances));
        assertEquals("INR 250,000", text(row, R.id.text_fees));
        tap(row.findViewById(R.id.image_select)); // a finger landing to scroll toggles nothing
        assertEquals(R.drawable.heart_border, drawable((ImageView) row.findViewById(R.id.image_select)));
        // A real click, unlike the touch-down above, toggles the heart and triggers the shortlist
        // toast.
        row.findViewById(R.id.image_select).performClick();
        waitFor(() -> "College has been shortlisted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.heart_green, drawable((ImageView) row.findViewById(R.id.image_select)));

        // A row opens the detail; shortlisting there shows on the list's heart on return.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(ideal).getNextStartedActivityForResult().intent;
        // Position 1 of the safe band 7, 9, 10, 12 is college 9, which becomes the detail's
        // CollegeId.
        assertEquals("9", opened.getStringExtra("CollegeId"));
        CollegeDetailActivity detail = openDetail(opened);
        tap(detail.findViewById(R.id.college_shortlist_icon));
        // Waits on the detail's static model, which flips only after the shortlist request has
        // been answered.
        waitFor(() -> CollegeDetailActivity.getCollegeDetail().getCollege().isIs_shortlisted());
        shadowOf(ideal).receiveResult(opened, 0, null);
        row = list.getAdapter().getView(1, null, list);
        assertEquals(R.drawable.heart_green, drawable((ImageView) row.findViewById(R.id.image_select)));

        // Choosing a country and a major asks for their lists.
        Spinner countries = (Spinner) ideal.findViewById(R.id.spinner_countries);
        assertEquals("India", countries.getAdapter().getItem(1));
        countries.setSelection(1);
        // The ideal list keeps its bands in static lists, so the new country's answer is awaited
        // through them.
        waitFor(() -> IdealListActivity.getBestFitList().size() == 6);
        ((Spinner) ideal.findViewById(R.id.spinner_majors)).setSelection(1);
        waitFor(() -> IdealListActivity.getAspirationalList().size() == 2);
        ideal.findViewById(R.id.imageButton_aspirational).performClick();
        assertEquals(Arrays.asList(1, 2), shown(list));
    }

    @Test
    public void idealListWithoutResultsAsksForThemOnTheEducationTab() throws Exception {
        signIn("11p");
        IdealListActivity ideal = Robolectric.buildActivity(IdealListActivity.class).setup().get();
        // An account with no results gets a popup instead of lists; it is shown only after the
        // answer arrives.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.enterMarks).performClick();
        HomeActivity home = next(ideal, HomeActivity.class);
        // The button leads home with the pager on page 3, the page where results are entered.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void bandsFollowTheResultAgainstEachCollegesCutoff() throws Exception {
        // 90% in the 12th: chance = 100 * 90 / cutoff, the lowest of the college's majors with none chosen.
        student(18, 90, 8, 85);
        JsonElement all = send("POST", "dashboard/ideallist", "country=0&major=0");
        // The student has marks, so lists come back instead of the popup flag.
        assertFalse(all.getAsJsonObject().get("is_popup_required").getAsBoolean());
        assertEquals(Arrays.asList(1, 2, 13, 14), ids(all, "aspirational"));
        assertEquals(Arrays.asList(7, 9, 10, 12), ids(all, "safe"));
        assertEquals(Arrays.asList(3, 4, 5, 6, 8, 11, 15, 16, 17, 18, 19, 20, 21), ids(all, "bestfit"));
        // India, Engineering: IISc's 95 (94.7) and PICT's 110 (109.8) are best fits.
        JsonElement engineering = send("POST", "dashboard/ideallist", "country=100&major=1");
        assertEquals(Arrays.asList(1, 2), ids(engineering, "aspirational"));
        assertEquals(Arrays.asList(3, 4, 5, 6, 8, 11), ids(engineering, "bestfit"));
        assertEquals(93.0, engineering.getAsJsonObject().getAsJsonArray("aspirational").get(1).getAsJsonObject().get("admission_chances").getAsDouble(), 0);

        // 12th in points (no percent): the 10th's 75% counts; below 81 is on no list (Medicine: 76, 80, 78).
        student(16, 10, 8, 75);
        // With 75% in place of 90%, every chance falls, so 9, 10 and 12, which were safe above,
        // drop into best fit.
        assertEquals(Arrays.asList(9, 10, 12), ids(send("POST", "dashboard/ideallist", "country=0&major=0"), "bestfit"));
        JsonElement medicine = send("POST", "dashboard/ideallist", "country=0&major=2");
        assertEquals(0, ids(medicine, "aspirational").size() + ids(medicine, "bestfit").size() + ids(medicine, "safe").size());
        // Shortlisting college 9 directly on the server makes the first best-fit row, which is
        // college 9, report shortlisted.
        send("PUT", "shortlist/college/9", null);
        assertTrue(send("POST", "dashboard/ideallist", "country=0&major=0").getAsJsonObject().getAsJsonArray("bestfit")
                .get(0).getAsJsonObject().get("shortlisted").getAsBoolean());

        // The dropdowns offer the student's preferred countries and majors, all of them before any are saved.
        assertEquals(4, send("GET", "dashboard/ideallist", null).getAsJsonObject().getAsJsonObject("ui_elements").getAsJsonArray("countries").size());
        // Preferences go as form fields with bracketed keys: one preferred country and one
        // preferred major.
        send("POST", "profile/preferences/", "preferences[preferred_countries][0]=224&preferences[preferred_majors][0][major_id]=3");
        JsonObject ui = send("GET", "dashboard/ideallist", null).getAsJsonObject().getAsJsonObject("ui_elements");
        // The whole country array is compared as JSON text, so field order and the phone code are
        // checked along with the title.
        assertEquals("[{\"id\":224,\"title\":\"United States\",\"phone_code\":1}]", ui.get("countries").toString());
        assertEquals(1, ui.getAsJsonArray("majors").size());
        assertEquals("Commerce", ui.getAsJsonArray("majors").get(0).getAsJsonObject().get("title").getAsString());

        // No marks at all: the popup, with empty lists; the detail's chances ask for the detail too.
        signIn("12p");
        JsonObject none = send("POST", "dashboard/ideallist", "country=0&major=0").getAsJsonObject();
        assertTrue(none.get("is_popup_required").getAsBoolean());
        // Gson's JsonArray equality compares elements, so this only holds for an empty array.
        assertEquals(new JsonArray(), none.get("aspirational"));
        // The college detail also marks its admission chances as needing more detail when there
        // are no marks to compare.
        assertTrue(send("GET", "college/1/all", null).getAsJsonObject().getAsJsonObject("admission_chances").get("is_detail_required").getAsBoolean());
    }
}
