/*
 * Shows the user's college reviews in three tabs (pending, accepted and expired) that share one
 * ListView. Each tab button marks itself pressed, reattaches that tab's cached adapter if its list
 * has loaded, and calls getData with the server tag "pending", "responded" or "expired". getData
 * stores the tag in forOnResume so that onResume fetches the same tab again. Its success callback
 * keeps the answer in that tab's list and passes it to the matching updateUI method, or blanks the
 * list on an empty answer. Tapping a row opens CollegeReviewDetailActivity with the shown rows,
 * the row's position and its college id.
 */
package com.eldavex.uni.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.eldavex.uni.R;
import com.eldavex.uni.adapter.AcceptedReviewAdapter;
import com.eldavex.uni.adapter.ExpiredReviewAdapter;
import com.eldavex.uni.adapter.PendingReviewAdapter;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.ReviewCollege;
import com.eldavex.uni.model.ReviewCollegeList;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.Utilities;

import java.util.ArrayList;
import java.util.List;

public class ReviewActivity extends BaseActivity {

    /**
     * These buttons act as tabs, and their background drawables are the only pressed-state marker.
     * The drawables are set on click and set again when the response arrives.
     */
    private Button imagePending, imageAccepted, imageExpired;
    private ListView reviewList;
    /**
     * There is one adapter per tab. Each is created lazily on first use and then reused, so later
     * answers only swap its data.
     */
    private PendingReviewAdapter pendingreviewadapter;
    private AcceptedReviewAdapter acceptedreviewadapter;
    private ExpiredReviewAdapter expiredreviewadapter;
    public String[] txtArray = {"Pending", "Accepted", "Expired"};
    /**
     * collegeList holds the latest answer of any tab. The other three hold the last answer for
     * their own tab and stay null until that tab's first success, which is what the tab click
     * handlers test.
     */
    public List<ReviewCollege> collegeList, pendingCollegeList, acceptedCollegeList, expiredCollegeList;
    // Tag of the last requested list, reloaded in onResume
    private String forOnResume;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);

        imagePending = (Button) findViewById(R.id.imageButton_pending);
        imageAccepted = (Button) findViewById(R.id.imageButton_accepted);
        imageExpired = (Button) findViewById(R.id.imageButton_expired);

        reviewList = (ListView) findViewById(R.id.reviewlist);
        // This is the first request. onResume runs after onCreate, and forOnResume then already
        // holds "pending", so the pending tab is requested there as well.
        getData("pending");

        imagePending.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                imagePending.setBackgroundResource(R.drawable.pending_press);
                imageAccepted.setBackgroundResource(R.drawable.accept_unpress);
                imageExpired.setBackgroundResource(R.drawable.expired_unpress);

                // Before the new request, attach the cached adapter for this tab, so its rows show
                // while the refresh runs. If nothing has been loaded yet, the list is left as it is
                // until the response arrives.
                if (pendingCollegeList != null) {
                    if (pendingreviewadapter == null) {
                        pendingreviewadapter = new PendingReviewAdapter(ReviewActivity.this, pendingCollegeList);
                    }
                    reviewList.setAdapter(pendingreviewadapter);
                }

                getData("pending");

            }
        });

        imageAccepted.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                imagePending.setBackgroundResource(R.drawable.pending_unpress);
                imageAccepted.setBackgroundResource(R.drawable.accept_press);
                imageExpired.setBackgroundResource(R.drawable.expired_unpress);

                if (acceptedCollegeList != null) {
                    if (acceptedreviewadapter == null) {
                        acceptedreviewadapter = new AcceptedReviewAdapter(ReviewActivity.this, acceptedCollegeList);
                    }
                    reviewList.setAdapter(acceptedreviewadapter);
                }

                // The accepted tab asks the server for the "responded" tag. onSuccess matches this
                // same string to fill acceptedCollegeList.
                getData("responded");

            }
        });

        imageExpired.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imagePending.setBackgroundResource(R.drawable.pending_unpress);
                imageAccepted.setBackgroundResource(R.drawable.accept_unpress);
                imageExpired.setBackgroundResource(R.drawable.expired_press);

                if (expiredCollegeList != null) {
                    if (expiredreviewadapter == null) {
                        expiredreviewadapter = new ExpiredReviewAdapter(ReviewActivity.this, expiredCollegeList);
                    }
                    reviewList.setAdapter(expiredreviewadapter);
                }

                getData("expired");

            }
        });


        // Rows are read back from the attached adapter rather than from the tab lists, so the
        // extras match the rows the user saw.
        reviewList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ReviewActivity.this, CollegeReviewDetailActivity.class);
                // position indexes the rows of the tab that is shown.
                ArrayList<ReviewCollege> shownList = new ArrayList<>();
                // Copies every shown row. For example, with three rows shown and the second
                // tapped, position 1 selects shownList.get(1), whose id is sent as collegeID.
                for (int i = 0; i < parent.getCount(); i++) {
                    shownList.add((ReviewCollege) parent.getItemAtPosition(i));
                }
                intent.putExtra("collegeID", shownList.get(position).getId());
                intent.putExtra("position", position);
                // If a CollegeReviewDetailActivity is already in the task, the activities above it
                // are cleared instead of a further copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                
                Bundle bundle = new Bundle();
                // putParcelableArrayList requires ReviewCollege to be Parcelable. The copied list
                // travels under "review_list".
                bundle.putParcelableArrayList("review_list", shownList);
                intent.putExtras(bundle);
                
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whichever tab was requested last, so returning to this screen refreshes it. At
        // first start the tag is "pending", because onCreate's getData has already set it.
        getData(forOnResume);

    }


    /**
     * The first call creates the adapter and attaches it. Later calls swap the data in the
     * existing adapter and attach it again if an empty answer had detached it.
     */
    public void updateUIPending(List<ReviewCollege> collegeListPending) {

        if (pendingreviewadapter == null) {
            pendingreviewadapter = new PendingReviewAdapter(this, collegeListPending);
            reviewList.setAdapter(pendingreviewadapter);
        } else {
            pendingreviewadapter.updateReviewCollegeList(collegeListPending);
            // After an empty answer the list has no adapter, or it may hold another tab's adapter.
            // Only in those cases is this adapter set again.
            if (reviewList.getAdapter() != pendingreviewadapter) {
                reviewList.setAdapter(pendingreviewadapter);
            }
        }
    }

    /**
     * Uses the same create-once, then-swap-data scheme as updateUIPending, applied to the accepted
     * tab's adapter.
     */
    public void updateUIAccepted(List<ReviewCollege> collegeListAccepted) {

        if (acceptedreviewadapter == null) {
            acceptedreviewadapter = new AcceptedReviewAdapter(this, collegeListAccepted);
            reviewList.setAdapter(acceptedreviewadapter);
        } else {
            acceptedreviewadapter.updateReviewCollegeList(collegeListAccepted);
            if (reviewList.getAdapter() != acceptedreviewadapter) {
                reviewList.setAdapter(acceptedreviewadapter);
            }
        }
    }

    /**
     * Uses the same scheme again for the expired tab's adapter.
     */
    public void updateUIExpired(List<ReviewCollege> collegeListExpired) {
        if (expiredreviewadapter == null) {
            expiredreviewadapter = new ExpiredReviewAdapter(this, collegeListExpired);
            reviewList.setAdapter(expiredreviewadapter);
        } else {
            expiredreviewadapter.updateReviewCollegeList(collegeListExpired);
            if (reviewList.getAdapter() != expiredreviewadapter) {
                reviewList.setAdapter(expiredreviewadapter);
            }
        }
    }


    /**
     * Stores the tag before sending, so onResume repeats the latest request even if it has not
     * answered yet. Shows the progress bar until a callback arrives; "ReviewActivity" is the tag
     * passed to sendRequest.
     */
    public void getData(final String tag) {
        forOnResume = tag;
        showProgressBar();
        AppRestClient.getClient().sendRequest(AppRequestBuilder.getReviewCollegeList(tag, new AppResponseListener<ReviewCollegeList>(ReviewCollegeList.class, getApplicationContext()) {

                                                                                          @Override
                                                                                          public void onSuccess(ReviewCollegeList response) {

                                                                                              Logger.INFO("ReviewActivity", response.toString());
                                                                                              hideProgressBar();
                                                                                              collegeList = response.getColleges();

                                                                                              // The branch is chosen by the tag captured when this
                                                                                              // request was sent, not by the tab shown now. A tag
                                                                                              // other than the three sets only collegeList and
                                                                                              // leaves the buttons and the list as they are.
                                                                                              if (tag.equalsIgnoreCase("pending")) {

                                                                                                  // Button states are set again here because the
                                                                                                  // requests from onCreate and onResume come without a
                                                                                                  // click, and the right tab still has to look
                                                                                                  // pressed.
                                                                                                  imagePending.setBackgroundResource(R.drawable.pending_press);
                                                                                                  imageAccepted.setBackgroundResource(R.drawable.accept_unpress);
                                                                                                  imageExpired.setBackgroundResource(R.drawable.expired_unpress);
                                                                                                  pendingCollegeList = response.getColleges();
                                                                                                  // A list goes to the adapter only when
                                                                                                  // Utilities.isNullEmpty rejects it. Otherwise a
                                                                                                  // toast is shown and setAdapter(null) blanks the
                                                                                                  // ListView; updateUIPending reattaches on a later
                                                                                                  // non-empty answer.
                                                                                                  if (!Utilities.isNullEmpty(pendingCollegeList)) {
                                                                                                      updateUIPending(pendingCollegeList);
                                                                                                  } else {
                                                                                                      Toast.makeText(ReviewActivity.this, R.string.review_no_colleges, Toast.LENGTH_SHORT).show();
                                                                                                      reviewList.setAdapter(null);
                                                                                                  }

                                                                                              } else if (tag.equalsIgnoreCase("responded")) {
                                                                                                  imagePending.setBackgroundResource(R.drawable.pending_unpress);
                                                                                                  imageAccepted.setBackgroundResource(R.drawable.accept_press);
                                                                                                  imageExpired.setBackgroundResource(R.drawable.expired_unpress);
                                                                                                  // The answer replaces acceptedCollegeList even when
                                                                                                  // empty or null, so the next click on this tab only
                                                                                                  // reattaches a cached adapter if the list is
                                                                                                  // non-null.
                                                                                                  acceptedCollegeList = response.getColleges();
                                                                                                  if (!Utilities.isNullEmpty(acceptedCollegeList)) {
                                                                                                      updateUIAccepted(acceptedCollegeList);
                                                                                                  } else {
                                                                                                      Toast.makeText(ReviewActivity.this, R.string.review_no_colleges, Toast.LENGTH_SHORT).show();
                                                                                                      reviewList.setAdapter(null);
                                                                                                  }
                                                                                              } else if (tag.equalsIgnoreCase("expired")) {
                                                                                                  imagePending.setBackgroundResource(R.drawable.pending_unpress);
                                                                                                  imageAccepted.setBackgroundResource(R.drawable.accept_unpress);
                                                                                                  imageExpired.setBackgroundResource(R.drawable.expired_press);
                                                                                                  // Same handling for the expired tab: keep the
                                                                                                  // answer, then either update the adapter or show the
                                                                                                  // toast and blank the list.
                                                                                                  expiredCollegeList = response.getColleges();
                                                                                                  if (!Utilities.isNullEmpty(expiredCollegeList)) {
                                                                                                      updateUIExpired(expiredCollegeList);
                                                                                                  } else {
                                                                                                      Toast.makeText(ReviewActivity.this, R.string.review_no_colleges, Toast.LENGTH_SHORT).show();
                                                                                                      reviewList.setAdapter(null);
                                                                                                  }
                                                                                              }
                                                                                          }

                                                                                          @Override
                                                                                          public void onError(ErrorObject error) {
                                                                                              // A failed request leaves the shown list, the tab
                                                                                              // lists and the button states as they were; only a
                                                                                              // message appears and the progress bar hides.
                                                                                              showToast(error.getMessage());
                                                                                              hideProgressBar();
                                                                                          }

                                                                                          @Override
                                                                                          public void apiFailed(ValidationErrors errors) {
                                                                                              hideProgressBar();
                                                                                              showValidationFailedMessage(errors);
                                                                                          }
                                                                                      }

        ), "ReviewActivity");
    }


}
