/*
 * Drives the college screens under Robolectric: the browse-by-major tab of home, the paged college
 * list, the filter screen with its category list and detail list, the shortlist hearts and
 * favourite box, the name search and the ideal list. Each test builds activities with Robolectric,
 * waits for the list's progress bar to hide, and then reads titles back from the adapters. Filter
 * choices live in static fields of FilterActivityVariables and CollegeFilterActivity, so the
 * @Before method empties them before every test. To hand a filter back to the list, the helpers
 * openFilter, check, category and answer must run in that order.
 */
package com.eldavex.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldavex.uni.activity.BaseActivity;
import com.eldavex.uni.activity.CollegeDetailActivity;
import com.eldavex.uni.activity.CollegeFilterActivity;
import com.eldavex.uni.activity.CollegeListActivity;
import com.eldavex.uni.activity.CollegeMainListActivity;
import com.eldavex.uni.activity.HomeActivity;
import com.eldavex.uni.activity.IdealListActivity;
import com.eldavex.uni.activity.SearchActivity;
import com.eldavex.uni.fragments.CollegeFilterDetailFragment;
import com.eldavex.uni.model.CollegeSearchCity;
import com.eldavex.uni.model.CollegeSearchExam;
import com.eldavex.uni.model.CollegeSearchList;
import com.eldavex.uni.model.CollegeSearchState;
import com.eldavex.uni.model.CollegeSearchSubMajor;
import com.eldavex.uni.model.Filter;
import com.eldavex.uni.model.SearchCollege;
import com.eldavex.uni.model.ShortList;
import com.eldavex.uni.util.FilterActivityVariables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollegesTest extends AppTestSupport {

    /** A fresh student in a fresh process: no filter choices kept from before. */
    @Before
    public void student() throws Exception {
        // Every test starts as the 12p account. Tests that call student(...) or send(...) change
        // that account's data after this point.
        signIn("12p");
        // These fields are static, so they outlive any one activity in the test process. Without
        // this reset, a choice applied in one test would still narrow the list in the next. -1 is
        // the "nothing picked" value the tests start from.
        FilterActivityVariables.filter = null;
        FilterActivityVariables.lastMajorSelected = -1;
        FilterActivityVariables.lastCountrySelected = -1;
        FilterActivityVariables.lastCategorySelected = -1;
        FilterActivityVariables.isStateShown = true;
        // The eight collections go through Arrays.asList only so one loop can clear them. The
        // last-selected lists and the pending ToAdd lists both hold ids that are kept across
        // screens.
        for (Collection<?> choices : Arrays.asList(FilterActivityVariables.lastSubMajorSelected,
                FilterActivityVariables.lastStateSelected, FilterActivityVariables.lastCitySelected,
                FilterActivityVariables.lastEntranceTestSelected, CollegeFilterActivity.subMajorsToAdd,
                CollegeFilterActivity.statesToAdd, CollegeFilterActivity.citiesToAdd, CollegeFilterActivity.examsToAdd)) {
            choices.clear();
        }
    }

    /**
     * Reads each adapter item's title whatever model the adapter holds: College for the main list,
     * ShortList for the favourite box, and SearchCollege for the search. An item of any other type
     * fails the last cast. With no adapter, the loop condition stops at once and the result is
     * empty, so a list with no adapter compares equal to Collections.emptyList().
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            titles.add(item instanceof CollegeSearchList.College ? ((CollegeSearchList.College) item).getTitle()
                    : item instanceof ShortList ? ((ShortList) item).getTitle() : ((SearchCollege) item).getTitle());
        }
        return titles;
    }

    /**
     * Starts CollegeListActivity with the Group extra and returns only once the first page has
     * been drawn. Group 0 gives the Engineering list and group 5 gives the Law list used below.
     */
    private static CollegeListActivity list(int group) {
        CollegeListActivity list = Robolectric.buildActivity(CollegeListActivity.class,
                new Intent().putExtra("Group", group)).setup().get();
        // Reading the list before the bar hides would find no adapter or only part of a page.
        waitFor(() -> list.findViewById(R.id.linProgressBar).getVisibility() == View.GONE);
        return list;
    }

    private static ListView colleges(Activity list) {
        return (ListView) list.findViewById(R.id.college_list_listView);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Does the same wait as list() for an activity already built. It is used after every action
     * that asks for a new page.
     */
    private static void settle(Activity activity) {
        waitFor(() -> activity.findViewById(R.id.linProgressBar).getVisibility() == View.GONE);
    }

    /** Taps a category of the filter screen and returns the detail list it shows. */
    private static ListView category(CollegeFilterActivity filter, int position) {
        ((ListView) filter.findViewById(R.id.categoryList)).performItemClick(null, position, position);
        // Idling the main looper runs the work the click posted. Without it, itemList would still
        // show the previous category's choices when it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) filter.findViewById(R.id.itemList);
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(null, position, position);
    }

    /**
     * Clicks the list's filter view and takes the activity that click started through next. The
     * looper is idled so the category list is drawn before a category is tapped.
     */
    private static CollegeFilterActivity openFilter(CollegeListActivity list) {
        list.findViewById(R.id.filter).performClick();
        CollegeFilterActivity filter = next(list, CollegeFilterActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return filter;
    }

    /**
     * The radioGroup holds majors or countries, depending on the category on show (1 and 5 are
     * majors here, 3 and 100 are countries). The wait is there because a check can fetch the
     * choices again.
     */
    private static void check(CollegeFilterActivity filter, int id) {
        ((RadioGroup) filter.findViewById(R.id.radioGroup)).check(id);
        settle(filter);
    }

    /** Gives the filter screen's answer (apply or clear) back to the list and waits for its new page. */
    private static void answer(CollegeListActivity list, CollegeFilterActivity filter, int button) {
        // The button finishes the filter screen with a result. Robolectric does not pass that
        // result back on its own, so receiveResult feeds the filter's result code and intent to
        // the list's onActivityResult.
        filter.findViewById(button).performClick();
        // A click that fails would leave the screen open and the result unset, so this is checked
        // before the result is handed over.
        assertTrue(filter.isFinishing());
        shadowOf(list).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        settle(list);
    }

    @Test
    public void browseByMajorOpensTheListOfTheSubMajor() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        long now = SystemClock.uptimeMillis();
        // The tab is driven by dispatching one touch-down event at (1,1), with the same down time
        // and event time, instead of calling performClick. No ACTION_UP follows it.
        home.findViewById(R.id.layout_college_tab).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        CollegeMainListActivity main = next(home, CollegeMainListActivity.class);
        assertEquals(5, ((ViewPager) main.findViewById(R.id.college_pager)).getAdapter().getCount());
        ExpandableListView majors = (ExpandableListView) main.findViewById(R.id.expandable_listview_college);
        assertEquals(6, majors.getExpandableListAdapter().getGroupCount());
        majors.expandGroup(4);
        // In the flattened list, the collapsed groups 0 to 3 are rows 0 to 3. The expanded group 4
        // is row 4 and its children follow at rows 5, 6 and 7, so row 7 is its third child.
        majors.performItemClick(null, 7, 0); // Science, its third sub-major: Biology
        CollegeListActivity list = next(main, CollegeListActivity.class);
        settle(list);
        assertEquals("Top Science Colleges", text(list, R.id.group_name_selected));
        assertEquals(Arrays.asList("All India Institute of Medical Sciences", "Indian Institute of Science"), titles(colleges(list)));
    }

    @Test
    public void aRowsChanceIsWorkedOutFromTheStudentsResultForTheListsMajor() throws Exception {
        student(18, 90, 8, 85); // 90% against IIT Bombay's Engineering cutoff of 98: 92
        View row = colleges(list(0)).getChildAt(0);
        // The same row reads "Not Available" in the paging test, where no results are saved, so
        // this band can only come from the results set just above.
        assertEquals("20%-50% Low-Medium", ((TextView) row.findViewById(R.id.text_chances)).getText().toString());
    }

    @Test
    public void listShowsTheRowsAndPagesTenAtATimeUntilAShortPage() {
        CollegeListActivity list = list(0); // Engineering, Computer Science: 12 in India
        ListView colleges = colleges(list);
        // The first answer holds 10 rows, which is one page, although 12 colleges match.
        assertEquals(10, colleges.getAdapter().getCount());
        View row = colleges.getChildAt(0);
        assertEquals("Indian Institute of Technology Bombay", ((TextView) row.findViewById(R.id.collegename)).getText().toString());
        assertEquals("Mumbai, Maharashtra, India", ((TextView) row.findViewById(R.id.collegelocation)).getText().toString());
        assertEquals("Not Available", ((TextView) row.findViewById(R.id.text_chances)).getText().toString()); // no results yet
        assertEquals("1st NIRF 2015", ((TextView) row.findViewById(R.id.text_ranking)).getText().toString());
        assertEquals("38", ((TextView) row.findViewById(R.id.text_courses)).getText().toString());
        assertEquals("INR 220,000", ((TextView) row.findViewById(R.id.text_fees)).getText().toString());
        AbsListView.OnScrollListener scroll = shadowOf(colleges).getOnScrollListener();
        // Selecting the last of the ten rows and then reporting an idle scroll is what asks for
        // the next page. The listener is called by hand because no real fling takes place.
        colleges.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        scroll.onScrollStateChanged(colleges, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle(list);
        // The result is 12 rows, not 20: the second page brought only 2, a short page. isLoadMore
        // is false afterwards, so no third request follows.
        assertEquals(12, colleges.getAdapter().getCount());
        assertEquals("PES University", titles(colleges).get(11));
        assertTrue(!CollegeListActivity.isLoadMore);

        // A later list pages again
        CollegeListActivity again = list(0);
        // isLoadMore is static and was left false by the list above. A new list must still page,
        // so the flag must not carry the earlier list's end into this one.
        colleges(again).setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(colleges(again)).getOnScrollListener()
                .onScrollStateChanged(colleges(again), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle(again);
        assertEquals(12, colleges(again).getAdapter().getCount());

        CollegeListActivity none = list(5); // Law, Corporate Law: none in India
        // An empty first page shows the no-college text in place of rows.
        assertEquals(View.VISIBLE, none.findViewById(R.id.textview_nocollege).getVisibility());
        assertEquals("No Colleges Are Found. Please Change Your Filter Options.", text(none, R.id.textview_nocollege));
    }

    @Test
    public void filterChoicesFromTheSearchNarrowTheListAndClearGoesBack() {
        CollegeListActivity list = list(0);
        CollegeFilterActivity filter = openFilter(list);
        // Majors come first: checking 1 picks Engineering, and category 1 then lists its
        // sub-majors.
        check(filter, 1); // Engineering
        tap(category(filter, 1), 0); // Computer Science
        // Opening category 2 puts the country buttons into the radio group before 100 is checked.
        category(filter, 2);
        check(filter, 100); // India: shows states
        // A country with states lists them in category 3, the cities in 4 and the exams in 5.
        ListView states = category(filter, 3);
        assertEquals(3, states.getAdapter().getCount());
        tap(states, 1); // Karnataka
        ListView cities = category(filter, 4);
        assertEquals(4, cities.getAdapter().getCount());
        tap(cities, 2); // Bengaluru
        ListView exams = category(filter, 5);
        // The exam row is found by its title before it is tapped, so a change in exam order fails
        // here rather than in the final list.
        assertEquals("KCET", ((CollegeSearchExam) exams.getAdapter().getItem(6)).getTitle());
        tap(exams, 6);
        answer(list, filter, R.id.imageview_apply_filter);
        assertEquals(Arrays.asList("RV College of Engineering", "BMS College of Engineering"), titles(colleges(list)));
        assertEquals("in India", text(list, R.id.countyr_name_selected));

        // Clearing resets the list to the first 10 Engineering rows and to its unfiltered heading.
        answer(list, openFilter(list), R.id.imageview_clear_filter);
        assertEquals(10, colleges(list).getAdapter().getCount());
        assertEquals("Top Engineering Colleges", text(list, R.id.group_name_selected));

        // Nothing chosen before the clear stays behind
        filter = openFilter(list);
        check(filter, 1);
        tap(category(filter, 3), 2); // Delhi
        answer(list, filter, R.id.imageview_apply_filter);
        assertEquals(Arrays.asList("Indian Institute of Technology Delhi", "Delhi Technological University",
                "Netaji Subhas University of Technology"), titles(colleges(list)));
    }

    @Test
    public void aCountryWithoutStatesOffersCitiesAndInternationalExams() {
        CollegeListActivity list = list(0);
        CollegeFilterActivity filter = openFilter(list);
        category(filter, 2);
        check(filter, 3); // United Kingdom
        // Without states, the category list has five entries, so cities move to category 3 and
        // exams to 4, one place earlier than with India.
        assertEquals(5, ((ListView) filter.findViewById(R.id.categoryList)).getAdapter().getCount());
        ListView cities = category(filter, 3);
        assertEquals(1, cities.getAdapter().getCount());
        tap(cities, 0); // London
        ListView exams = category(filter, 4);
        assertEquals(1, exams.getAdapter().getCount());
        tap(exams, 0); // IELTS
        answer(list, filter, R.id.imageview_apply_filter);
        assertEquals(Collections.singletonList("Imperial College London"), titles(colleges(list)));
        assertEquals("in United Kingdom", text(list, R.id.countyr_name_selected));
    }

    @Test
    public void aChoiceUntickedAfterTheChoicesAreFetchedAgainIsDropped() {
        CollegeListActivity list = list(0);
        CollegeFilterActivity filter = openFilter(list);
        check(filter, 1);
        tap(category(filter, 3), 1); // Karnataka
        // Checking another major fetches the choices again. Karnataka must then come back ticked,
        // so that tapping row 1 unticks it and the applied filter holds only Delhi.
        category(filter, 0);
        check(filter, 5); // Science: the choices come again
        ListView states = category(filter, 3);
        tap(states, 1); // Karnataka off
        tap(states, 2); // Delhi
        answer(list, filter, R.id.imageview_apply_filter);
        assertEquals(Arrays.asList("All India Institute of Medical Sciences", "Indian Institute of Technology Delhi"),
                titles(colleges(list)));
    }

    /**
     * Skips the filter screen. A hand-built Filter is given the country and major 1 and is
     * returned as the result extra for the intent the filter click started. Each call replaces the
     * whole filter rather than adding to the one before.
     */
    private static List<String> filtered(CollegeListActivity list, int country, Filter filter) {
        filter.setCountry(country);
        filter.setMajor(1);
        list.findViewById(R.id.filter).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call gets the intent
        // of its own click.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", filter));
        settle(list);
        return titles(colleges(list));
    }

    @Test
    public void eachFilterChoiceNarrowsTheList() {
        CollegeListActivity list = list(0);
        Filter subMajor = new Filter();
        CollegeSearchSubMajor mechanical = new CollegeSearchSubMajor();
        mechanical.setId(2);
        subMajor.setSub_majors(Collections.singletonList(mechanical));
        // Each choice goes in a Filter of its own, so only that one field narrows the Engineering
        // list in India.
        assertEquals(7, filtered(list, 100, subMajor).size());
        Filter state = new Filter();
        CollegeSearchState delhi = new CollegeSearchState();
        delhi.setId(3);
        state.setStates(Collections.singletonList(delhi));
        assertEquals(3, filtered(list, 100, state).size());
        Filter city = new Filter();
        CollegeSearchCity pune = new CollegeSearchCity();
        pune.setId(2);
        city.setCities(Collections.singletonList(pune));
        assertEquals(Arrays.asList("College of Engineering Pune", "Pune Institute of Computer Technology"), filtered(list, 100, city));
        Filter exam = new Filter();
        CollegeSearchExam cet = new CollegeSearchExam();
        cet.setId(3);
        exam.setExams(Collections.singletonList(cet));
        assertEquals(4, filtered(list, 100, exam).size());
        // An empty Filter with another country drops every Indian row and changes the country in
        // the heading.
        assertEquals(Arrays.asList("University of California, Los Angeles", "University of Southern California",
                "Columbia University"), filtered(list, 224, new Filter()));
        assertEquals("in United States", text(list, R.id.countyr_name_selected));
    }

    @Test
    public void heartsShortlistAndTheFavouriteBoxShowsTheShortlist() {
        CollegeListActivity list = list(0);
        // The heart on the first row, IIT Bombay, is tapped. The toast is awaited because the
        // shortlist request is answered later.
        colleges(list).getChildAt(0).findViewById(R.id.image_select).performClick();
        waitFor(() -> "College has been shortlisted".equals(ShadowToast.getTextOfLatestToast()));
        CheckBox favorite = (CheckBox) list.findViewById(R.id.favorite);
        // Checking the favourite box swaps the college list for the shortlist view, which is
        // fetched anew.
        favorite.performClick();
        settle(list);
        ListView shortlist = (ListView) list.findViewById(R.id.shortlist_college_listview);
        assertEquals(Collections.singletonList("Indian Institute of Technology Bombay"), titles(shortlist));
        shortlist.performItemClick(null, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CollegeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the college id as a String extra.
        assertEquals("1", detail.getStringExtra("CollegeId"));

        // Unchecking brings back the full first page, and the row keeps the shortlisted flag from
        // the earlier tap.
        favorite.performClick();
        settle(list);
        assertEquals(10, colleges(list).getAdapter().getCount());
        assertTrue(((CollegeSearchList.College) colleges(list).getAdapter().getItem(0)).getIsShortlisted());
        colleges(list).getChildAt(0).findViewById(R.id.image_select).performClick();
        waitFor(() -> "College has been removed from the shortlist".equals(ShadowToast.getTextOfLatestToast()));
        // With its only entry removed, the shortlist is empty. The no-college view then shows the
        // shortlist message instead of the filter message.
        favorite.performClick();
        settle(list);
        assertEquals("No Shortlisted Colleges Found", text(list, R.id.textview_nocollege));
        assertEquals(View.VISIBLE, list.findViewById(R.id.textview_nocollege).getVisibility());
    }

    @Test
    public void searchSuggestsCollegesByNameAndOpensOne() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.imageview_search).performClick();
        SearchActivity search = next(home, SearchActivity.class);
        ListView results = (ListView) search.findViewById(R.id.search_listview);
        ((TextView) search.findViewById(R.id.autotextview_search)).setText("indian institute of tech");
        waitFor(() -> results.getAdapter() != null);
        assertEquals(Arrays.asList("Indian Institute of Technology Bombay", "Indian Institute of Technology Delhi"), titles(results));
        // Row 1 is IIT Delhi, so its id "2" is the one passed on.
        results.performItemClick(null, 1, 1);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(CollegeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("CollegeId"));

        // An answer that comes after the field was cleared is dropped
        ((TextView) search.findViewById(R.id.autotextview_search)).setText("delhi");
        ((TextView) search.findViewById(R.id.autotextview_search)).setText("");
        // This lets the "delhi" request finish. Its answer must not fill the list, because the
        // field is now empty.
        waitForAnswers();
        assertEquals(Collections.emptyList(), titles(results));
    }

    @Test
    public void aListMadeAgainWhileTheDetailIsOpenTakesItsAnswer() {
        CollegeListActivity list = list(0);
        colleges(list).performItemClick(null, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        // Made again as a phone does on return: the result comes after onStart, before the new list's answer
        ActivityController<CollegeListActivity> again = Robolectric.buildActivity(CollegeListActivity.class, list.getIntent()).create().start();
        // The result arrives before resume and before the list's own request is answered. The 10
        // rows checked below show that the list still takes its own answer after that result.
        shadowOf(again.get()).receiveResult(detail, Activity.RESULT_OK, null);
        again.resume();
        settle(again.get());
        assertEquals(10, colleges(again.get()).getAdapter().getCount());
    }

    @Test
    public void aShortlistRowTakenForAnotherCollegeShowsItShortlisted() throws Exception {
        // Colleges 1 and 2 are shortlisted through the server before the list opens, so the
        // favourite box shows two rows.
        send("PUT", "shortlist/college/1", null);
        send("PUT", "shortlist/college/2", null);
        CollegeListActivity list = list(0);
        list.findViewById(R.id.favorite).performClick();
        settle(list);
        ListView shortlist = (ListView) list.findViewById(R.id.shortlist_college_listview);
        View row = shortlist.getChildAt(0);
        row.findViewById(R.id.image_select_shortlist).performClick();
        waitFor(() -> "College has been removed from the shortlist".equals(ShadowToast.getTextOfLatestToast()));
        // getView is called for position 1 with row 0's view as convertView. The reused view must
        // show the green heart for the college still shortlisted, not the look of the row just
        // removed.
        ImageView heart = (ImageView) shortlist.getAdapter().getView(1, row, shortlist).findViewById(R.id.image_select_shortlist);
        assertEquals(R.drawable.heart_green, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aFailedShortlistChangePutsTheHeartBackAndSaysSo() throws Exception {
        // College 1 starts shortlisted, so the favourite box later has exactly one row.
        send("PUT", "shortlist/college/1", null);
        CollegeListActivity list = list(0);
        ((CollegeSearchList.College) colleges(list).getAdapter().getItem(1)).setId("999"); // no such college
        // The id on this row was changed to one the server refuses, so the tap fails and the
        // failure toast must follow.
        colleges(list).getChildAt(1).findViewById(R.id.image_select).performClick();
        waitFor(() -> "College could not be shortlisted".equals(ShadowToast.getTextOfLatestToast()));
        list.findViewById(R.id.favorite).performClick();
        settle(list);
        ListView shortlist = (ListView) list.findViewById(R.id.shortlist_college_listview);
        ImageView heart = (ImageView) shortlist.getChildAt(0).findViewById(R.id.image_select_shortlist);
        ShortList college = (ShortList) shortlist.getAdapter().getItem(0);
        // The same heart goes through a refused remove, a real remove and a refused add, by
        // swapping the row's id. After each answer the heart must match what the server holds:
        // green after the refused remove, and the border after the refused add.
        college.setId(999);
        heart.performClick();
        waitFor(() -> "College could not be removed from the shortlist".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.heart_green, shadowOf(heart.getDrawable()).getCreatedFromResId());
        college.setId(1);
        heart.performClick();
        waitFor(() -> "College has been removed from the shortlist".equals(ShadowToast.getTextOfLatestToast()));
        college.setId(999);
        heart.performClick();
        waitFor(() -> "College could not be shortlisted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.heart_border, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anIdealListAskingForMarksDropsTheListShown() throws Exception {
        student(18, 90, 8, 85);
        IdealListActivity ideal = Robolectric.buildActivity(IdealListActivity.class).setup().get();
        ListView list = (ListView) ideal.findViewById(R.id.ideal_list_listView);
        Spinner countries = (Spinner) ideal.findViewById(R.id.spinner_countries);
        // Both adapters must exist before the marks are removed, so the list that is dropped is
        // one that was on show.
        waitFor(() -> list.getAdapter() != null && countries.getAdapter() != null);
        send("POST", "profile/education/", "education[school_name_12]=S&education[board_id_12]=16" // no marks left
                + "&education[completion_year_12]=2017&education[overall_points_12]=10&education[school_name_10]=S"
                + "&education[board_id_10]=8&education[completion_year_10]=2015&education[overall_score_10]=0");
        // Changing the country asks for the lists again. The server no longer holds the student's
        // marks.
        countries.setSelection(1);
        // getAspirationalList is static. Waiting for it to be empty shows that the new answer has
        // been taken in.
        waitFor(() -> IdealListActivity.getAspirationalList().isEmpty());
        assertNull(list.getAdapter()); // a tap on it would read the new, empty lists
    }

    @Test
    public void theFilterDetailShownAgainForCountriesHoldsOnlyTheCountries() {
        CollegeFilterActivity filter = openFilter(list(0));
        check(filter, 1); // Engineering
        category(filter, 2);
        check(filter, 100); // India
        // Going to category 0 and then asking the detail fragment for index 2 redraws the
        // countries. The group must then hold one button per focused country, keep 100 checked,
        // and keep the major in the static filter.
        category(filter, 0);
        ((CollegeFilterDetailFragment) filter.getFragmentManager().findFragmentById(R.id.college_filter_detail_fragment))
                .setShownIndex(2);
        RadioGroup group = (RadioGroup) filter.findViewById(R.id.radioGroup);
        assertEquals(BaseActivity.getLocalData().getFocused_countries().size(), group.getChildCount());
        assertEquals(100, group.getCheckedRadioButtonId());
        assertEquals(1, FilterActivityVariables.filter.getMajor());
    }

    @Test
    public void aClosedFilterScreenIsLetGo() {
        // Two filter screens are alive at once. The static applyFilterButton points at the button
        // of the one set up last.
        ActivityController<CollegeFilterActivity> first = Robolectric.buildActivity(CollegeFilterActivity.class).setup();
        ActivityController<CollegeFilterActivity> second = Robolectric.buildActivity(CollegeFilterActivity.class).setup();
        // Destroying the older screen must leave the field pointing at the newer screen's button.
        // Only destroying the newer screen sets it to null.
        first.pause().stop().destroy();
        assertSame(second.get().findViewById(R.id.imageview_apply_filter), CollegeFilterActivity.applyFilterButton);
        second.pause().stop().destroy();
        assertNull(CollegeFilterActivity.applyFilterButton);
    }
}
