/*
 * Drives the review screen under Robolectric for a signed-in student and checks its pending,
 * expired and accepted lists, their countdowns, the detail screen a row opens, and the answers
 * sent from that screen. Every test starts from openReviews. It signs in, builds the activity
 * through its whole lifecycle, waits until the pending list holds two colleges, and then calls
 * waitForAnswers. The helpers read rows through the list's adapter and read request boxes from the
 * detail screen's container.
 */
package com.eldavex.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eldavex.uni.activity.CollegeDetailActivity;
import com.eldavex.uni.activity.CollegeReviewDetailActivity;
import com.eldavex.uni.activity.HomeActivity;
import com.eldavex.uni.activity.ReviewActivity;
import com.eldavex.uni.model.ExamsAsked;
import com.eldavex.uni.model.ReviewCollege;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest extends AppTestSupport {
    /**
     * Kept so a test can pause and resume the same review screen, which makes it load its list
     * again.
     */
    private ActivityController<ReviewActivity> controller;
    private ReviewActivity reviews;
    private ListView list;

    @Before
    public void openReviews() throws Exception {
        signIn("12p");
        controller = Robolectric.buildActivity(ReviewActivity.class).setup();
        reviews = controller.get();
        list = (ListView) reviews.findViewById(R.id.reviewlist);
        // The null check comes first because an empty list leaves the adapter null. Waiting for
        // exactly two rows keeps tests from starting on a list that is still loading.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        waitForAnswers();
    }

    private String title(int row) {
        return ((ReviewCollege) list.getAdapter().getItem(row)).getTitle();
    }

    /**
     * Passing null as the recycled view makes the adapter build a fresh row from its item's
     * current data on every call. This is what lets the countdown test change an item and then
     * read the redrawn row.
     */
    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The position is passed as both position and id. The wait makes sure the request boxes exist
     * before any box is read.
     */
    private CollegeReviewDetailActivity openRow(int position) {
        list.performItemClick(row(position), position, position);
        CollegeReviewDetailActivity detail = next(reviews, CollegeReviewDetailActivity.class);
        waitFor(() -> ((ViewGroup) detail.findViewById(R.id.add_extra_review_layout)).getChildCount() > 0);
        return detail;
    }

    private View box(CollegeReviewDetailActivity detail, int index) {
        // Returns null when index is past the last box.
        return ((ViewGroup) detail.findViewById(R.id.add_extra_review_layout)).getChildAt(index);
    }

    @Test
    public void pendingRowsCountDownAndEachListHoldsItsColleges() {
        assertEquals("Indian Institute of Technology Bombay", title(0));
        assertEquals("College of Engineering Pune", title(1));
        // The second college shows one day left. Its hours field is only required to be 1 or 2.
        View pune = row(1);
        assertEquals("1", ((TextView) pune.findViewById(R.id.expiryTime_days_txt)).getText().toString());
        assertTrue(((TextView) pune.findViewById(R.id.expiryTime_hrs_txt)).getText().toString().matches("[12]"));
        // A row whose expiry has passed meanwhile, drawn after a running one, reads 0.
        ((ReviewCollege) list.getAdapter().getItem(1)).setExpires_on("20000101000000");
        row(0);
        assertEquals("0", ((TextView) row(1).findViewById(R.id.expiryTime_days_txt)).getText().toString());

        // Switching lists reloads the adapter, so the test waits for the expired list's single row
        // before reading it.
        reviews.findViewById(R.id.imageButton_expired).performClick();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Imperial College London", title(0));

        reviews.findViewById(R.id.imageButton_accepted).performClick();
        waitFor(() -> list.getAdapter() == null);
        // An empty list is announced with the no-colleges toast.
        assertEquals(reviews.getString(R.string.review_no_colleges), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aListThatEmptiedShowsItsRowsAgainOnAReturn() throws Exception {
        for (int id = 1; id <= 3; id++) {
            // Posting status=Y for requests 1 to 3 directly to the server answers them outside the
            // screen. Pausing and resuming then reloads a pending list that comes back empty.
            send("POST", "review/updatestatus/" + id, "status=Y");
        }
        controller.pause().resume();
        waitFor(() -> list.getAdapter() == null);
        signIn("12p"); // another student: new pending requests
        controller.pause().resume();
        // The second resume must show two rows again, so an empty load must not leave the list
        // blank.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    @Test
    public void aRowOpensItsCollegesRequestsAndTheArrowsWalkTheList() {
        reviews.findViewById(R.id.imageButton_expired).performClick();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Going to the expired list and back makes openRow work on a reloaded pending list.
        reviews.findViewById(R.id.imageButton_pending).performClick();
        CollegeReviewDetailActivity detail = openRow(1);
        assertEquals("College of Engineering Pune", ((TextView) detail.findViewById(R.id.collegename)).getText().toString());
        assertEquals("Pune, India", ((TextView) detail.findViewById(R.id.collegelocation)).getText().toString());
        // Pune is the last pending row, so the forward arrow is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.next).getVisibility());

        // The back arrow moves to the previous college. On the first college the back arrow is
        // hidden, the forward arrow is shown, and its two requests fill two boxes.
        detail.findViewById(R.id.back).performClick();
        waitFor(() -> "Indian Institute of Technology Bombay".equals(
                ((TextView) detail.findViewById(R.id.collegename)).getText().toString()));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.add_extra_review_layout)).getChildCount());
        assertEquals(View.GONE, detail.findViewById(R.id.back).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.next).getVisibility());

        // Tapping the college name starts its own screen and passes its id as the string "1".
        detail.findViewById(R.id.collegename).performClick();
        Intent college = shadowOf(detail).getNextStartedActivity();
        assertEquals(CollegeDetailActivity.class.getName(), college.getComponent().getClassName());
        assertEquals("1", college.getStringExtra("CollegeId"));
    }

    @Test
    public void answeringMarksTheAnsweredRequestAndMovesTheCollegeOnceNoneIsPending() {
        CollegeReviewDetailActivity detail = openRow(0);
        box(detail, 0).findViewById(R.id.imageButton_reject).performClick();
        waitFor(() -> box(detail, 0).findViewById(R.id.message_server_layout).getVisibility() == View.VISIBLE);
        assertEquals("You Rejected This Offer",
                ((TextView) box(detail, 0).findViewById(R.id.message_server_txt)).getText().toString());
        // Rejecting the first request shows the server's message in that box, while the second
        // request keeps its buttons until it is answered.
        assertEquals(View.VISIBLE, box(detail, 1).findViewById(R.id.lin_buttons).getVisibility());

        box(detail, 1).findViewById(R.id.imageButton_accept).performClick();
        waitFor(() -> box(detail, 1).findViewById(R.id.lin_buttons).getVisibility() == View.GONE);

        // The college moves to the accepted list only once neither request is pending. The test
        // checks this on the review screen, which still sits beneath the detail screen.
        reviews.findViewById(R.id.imageButton_accepted).performClick();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Indian Institute of Technology Bombay", title(0));
    }

    @Test
    public void askedTestsSubjectsAndActivitiesOpenTheirProfileTabs() {
        CollegeReviewDetailActivity detail = openRow(0);
        box(detail, 0).findViewById(R.id.imageButton_test).performClick();
        Intent tests = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), tests.getComponent().getClassName());
        assertEquals(6, tests.getIntExtra("position", 0));
        ArrayList<ExamsAsked> exams = tests.getParcelableArrayListExtra("AskedList");
        assertEquals("JEE Main", exams.get(0).getExam_title());

        box(detail, 0).findViewById(R.id.imageButton_subject).performClick();
        // The first request's subject button starts nothing. The second request's button opens tab
        // 3 with two subjects.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        box(detail, 1).findViewById(R.id.imageButton_subject).performClick();
        Intent subjects = shadowOf(detail).getNextStartedActivity();
        assertEquals(3, subjects.getIntExtra("position", 0));
        assertEquals(2, subjects.getParcelableArrayListExtra("AskedList").size());
        // Building Home from that intent lands on tab 3 and fills the static subjectList.
        HomeActivity asked = Robolectric.buildActivity(HomeActivity.class, subjects).setup().get();
        assertEquals(3, ((ViewPager) asked.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(2, HomeActivity.subjectList.size());
        waitForAnswers();
        // A plain opening of Home afterwards starts on tab 0, without the asked subjects.
        HomeActivity plain = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(0, ((ViewPager) plain.findViewById(R.id.viewpager)).getCurrentItem());
        assertNull(HomeActivity.subjectList);
        waitForAnswers();

        // The forward arrow moves to Pune, whose extra-activity button opens tab 5.
        detail.findViewById(R.id.next).performClick();
        waitFor(() -> "College of Engineering Pune".equals(
                ((TextView) detail.findViewById(R.id.collegename)).getText().toString()));
        box(detail, 0).findViewById(R.id.imageButton_extraActivity).performClick();
        assertEquals(5, shadowOf(detail).getNextStartedActivity().getIntExtra("position", 0));
    }
}
