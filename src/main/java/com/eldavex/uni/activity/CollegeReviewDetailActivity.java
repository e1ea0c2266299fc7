/*
 * Shows one college's details and the reviews it received, and lets the user step through a list
 * of reviewed colleges handed over by the launching Intent. onCreate reads the college id, the
 * start position and the list, initViews wires the arrows and the header, and getData fetches
 * details whose success callback runs updateUI. updateUI fills the rankings and facilities and
 * inflates one review box per review. Moving to another college clears the boxes with refreshView
 * before fetching the next id, while currentPosition tracks which list entry is shown. Accept and
 * reject buttons in a box send a status update, and its callback finds that box again by its
 * review id tag.
 */
package com.eldavex.uni.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.httpclient.AppHttpRequest;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.CollegeDetails;
import com.eldavex.uni.model.Ranking;
import com.eldavex.uni.model.Review;
import com.eldavex.uni.model.ReviewCollege;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.Utilities;

import java.util.ArrayList;
import java.util.List;

public class CollegeReviewDetailActivity extends BaseActivity {

	/**
	 * Used both as the log tag and as the tag passed with every request to sendRequest.
	 */
	private static final String TAG = CollegeReviewDetailActivity.class
			.getName();

	private LinearLayout beforeLoadingLinLayout;
	private RelativeLayout relHeader, relativeContent,
			scholarshipChanceRelLayout, rankingRootLayout,
			facilitiesRootLayout, admissionChanceRelLayout;
	private LinearLayout addExtraReviewLinLayout, previousCollege, nextCollege,
			msgServerLayout, buttonsLinLayout, admissionChanceMainLinLayout;

	/**
	 * The per-box fields (chance texts, the message, the signature, accept, reject and the server
	 * message) are reassigned on every addExtraReviewLayout call, so after loading they point into
	 * the last box added; updateReviewStatus reassigns the ones it needs from the box it acts on.
	 */
	private TextView collegeName, collegeLocation, rankingsText,
			facilitiesText, admissionChanceText, scholarshipChanceText,
			reviewMessage, reviewerSignature,
			reviewerSignatureDesignation, msgServer, accept, reject;

	private Button collegeTest, collegeSubject, collegeExtraActivity;

	private View rankingView, afterLocationView, view3, view4;

	/**
	 * Filled from the Intent; each entry's getId supplies the id fetched when the arrows move, and
	 * initViews reads its size.
	 */
	public List<ReviewCollege> 	collegeList		;
	/**
	 * Index into collegeList of the college on screen, starting at the Intent's position extra.
	 */
	private int currentPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.review_college_detail);

		// The id loads the first college directly, while position and review_list only drive arrow
		// navigation.
		String collegeID = getIntent().getExtras().getString("collegeID");
		currentPosition = getIntent().getExtras().getInt("position");
		collegeList = getIntent().getExtras().getParcelableArrayList("review_list");

		// collegeList and currentPosition must be assigned before initViews, because initViews
		// compares the position with the list size to decide which arrows to hide.
		initViews();
		getData(collegeID);
	}
	
	@SuppressLint("InflateParams") public void initViews() {

		beforeLoadingLinLayout = (LinearLayout) findViewById(R.id.beforeLoadingLinLayout);
		relHeader = (RelativeLayout) findViewById(R.id.below_header);
		relativeContent = (RelativeLayout) findViewById(R.id.relativeContent);
		collegeName = (TextView) findViewById(R.id.collegename);
		collegeLocation = (TextView) findViewById(R.id.collegelocation);
		rankingsText = (TextView) findViewById(R.id.rankings);
		facilitiesText = (TextView) findViewById(R.id.facilities);
		addExtraReviewLinLayout = (LinearLayout) findViewById(R.id.add_extra_review_layout);
		facilitiesRootLayout = (RelativeLayout) findViewById(R.id.rel_facilities);
		rankingView = findViewById(R.id.view_ranking);
		afterLocationView = findViewById(R.id.view_afterlocation);
		rankingRootLayout = (RelativeLayout) findViewById(R.id.rel_ranking);

		previousCollege = (LinearLayout) findViewById(R.id.back);
		nextCollege = (LinearLayout) findViewById(R.id.next);
		// Initial arrows: the first index hides previous, the last index hides next, and a
		// one-entry list hides both. For example, size 3 at position 2 hides next and keeps
		// previous.
		if (currentPosition == 0) {
			previousCollege.setVisibility(View.GONE);
		}
		if (currentPosition == collegeList.size() - 1) {
			nextCollege.setVisibility(View.GONE);
		}
		if (collegeList.size() == 1) {
			previousCollege.setVisibility(View.GONE);
			nextCollege.setVisibility(View.GONE);
		}
		previousCollege.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A one-college list never moves, and at index 0 neither branch matches, so the
				// click does nothing.
				if (collegeList.size() != 1) {
					// Stepping back from any index above 1 leaves both arrows visible. Stepping
					// from 1 to 0 reaches the first college, so previous is hidden and next is shown.
					if (currentPosition > 1) {
						currentPosition = currentPosition - 1;
						refreshView();
						getData(collegeList.get(currentPosition).getId());
						previousCollege.setVisibility(View.VISIBLE);
						nextCollege.setVisibility(View.VISIBLE);
					} else if (currentPosition == 1) {
						currentPosition = currentPosition - 1;
						refreshView();
						getData(collegeList.get(currentPosition).getId());
						previousCollege.setVisibility(View.GONE);
						nextCollege.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		nextCollege.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (collegeList.size() != 1) {
					// Any forward step leaves a college behind, so previous is shown before
					// moving.
					previousCollege.setVisibility(View.VISIBLE);
						// With size 4, a click at index 1 moves to 2 and keeps next visible; a
						// click at 2 (size minus 2) moves to 3, the last entry, and hides next. At
						// the last index neither branch matches.
						if (currentPosition < (collegeList.size() - 2)) {
							currentPosition = currentPosition + 1;
							refreshView();
							getData(collegeList.get(currentPosition).getId());
							nextCollege.setVisibility(View.VISIBLE);
						} else if (currentPosition == (collegeList.size() - 2)) {
							currentPosition = currentPosition + 1;
							refreshView();
							getData(collegeList.get(currentPosition).getId());
							nextCollege.setVisibility(View.GONE);
						}
					}
				}
			
		});

		collegeName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(CollegeReviewDetailActivity.this,
						CollegeDetailActivity.class);
				// The tag is the college id that updateUI sets only when the details carry a
				// title.
				i.putExtra("CollegeId", v.getTag().toString());
				startActivity(i);
			}
		});
	}

	/**
	 * addExtraReviewLayout only appends boxes, so the container is cleared before another college
	 * loads; otherwise the previous college's reviews would stay under the new one.
	 */
	public void refreshView() {
		if (addExtraReviewLinLayout.getChildCount() > 0) {
			addExtraReviewLinLayout.removeAllViews();
		}
	}
	
	/**
	 * Builds one review box from the review, appends it to addExtraReviewLinLayout and returns it.
	 * The box is tagged with the review id so the accept and reject handlers and
	 * updateReviewStatus can identify it later.
	 */
	@SuppressLint("InflateParams") private View addExtraReviewLayout(final Review review) {

		// Creating review box
		View view = getLayoutInflater().inflate(R.layout.add_extra_review,
				null);

		admissionChanceMainLinLayout = (LinearLayout) view
				.findViewById(R.id.rel_admissionChances_main);
		admissionChanceRelLayout = (RelativeLayout) view
				.findViewById(R.id.rel_admissionChances);
		view3 = view.findViewById(R.id.view3);
		view4 = view.findViewById(R.id.view4);
		scholarshipChanceRelLayout = (RelativeLayout) view
				.findViewById(R.id.rel_scholarshipChances);
		admissionChanceText = (TextView) view
				.findViewById(R.id.admissionChances_chance_txt);
		scholarshipChanceText = (TextView) view
				.findViewById(R.id.scholarshipChances_chance_txt);
		collegeTest = (Button) view.findViewById(R.id.imageButton_test);
		collegeSubject = (Button) view.findViewById(R.id.imageButton_subject);
		collegeExtraActivity = (Button) view
				.findViewById(R.id.imageButton_extraActivity);
		reviewMessage = (TextView) view.findViewById(R.id.message_txt);
		reviewerSignature = (TextView) view.findViewById(R.id.thanks_from_txt);
		reviewerSignatureDesignation = (TextView) view
				.findViewById(R.id.thanks_from_txt_desigantion);
		buttonsLinLayout = (LinearLayout) view.findViewById(R.id.lin_buttons);
		accept = (TextView) view.findViewById(R.id.imageButton_accept);
		reject = (TextView) view.findViewById(R.id.imageButton_reject);
		msgServerLayout = (LinearLayout) view
				.findViewById(R.id.message_server_layout);
		msgServer = (TextView) view.findViewById(R.id.message_server_txt);

		// setting values
		view.setTag(review.getReview_id());
		// Each chance shows only the text before its first "(", so a value such as High(x) shows
		// High, colored by manageTextColor. If only one chance is present, the divider view3 and
		// the other chance layout are hidden; if neither is present, the whole chance section and
		// view4 are hidden.
		if (!Utilities.isNullEmpty(review.getAdmission_chance()) && !Utilities.isNullEmpty(review.getScholarship_chance())) {
			String admisstionChance = review.getAdmission_chance();
			admisstionChance = admisstionChance.substring(0,
					admisstionChance.indexOf("("));
			admissionChanceText.setText(admisstionChance);
			manageTextColor(admissionChanceText, admisstionChance);
			String scholarshipChance = review.getScholarship_chance();
			scholarshipChance = scholarshipChance.substring(0,
					scholarshipChance.indexOf("("));
			scholarshipChanceText.setText(scholarshipChance);
			manageTextColor(scholarshipChanceText, scholarshipChance);
		}

		else if (!Utilities.isNullEmpty(review.getAdmission_chance()) && Utilities.isNullEmpty(review.getScholarship_chance())) {
			String admisstionChance = review.getAdmission_chance();
			admisstionChance = admisstionChance.substring(0,
					admisstionChance.indexOf("("));
			admissionChanceText.setText(admisstionChance);
			manageTextColor(admissionChanceText, admisstionChance);
			view3.setVisibility(View.GONE);
			scholarshipChanceRelLayout.setVisibility(View.GONE);
		} else if (Utilities.isNullEmpty(review.getAdmission_chance()) && !Utilities.isNullEmpty(review.getScholarship_chance())) {
			String scholarshipChance = review.getScholarship_chance();
			scholarshipChance = scholarshipChance.substring(0,
					scholarshipChance.indexOf("("));
			scholarshipChanceText.setText(scholarshipChance);
			manageTextColor(scholarshipChanceText, scholarshipChance);
			view3.setVisibility(View.GONE);
			admissionChanceRelLayout.setVisibility(View.GONE);
		} else {
			admissionChanceMainLinLayout.setVisibility(View.GONE);
			view4.setVisibility(View.GONE);
		}

		// A disabled background marks an empty list or a false flag, and the click handlers below
		// test the same conditions, so these buttons then do nothing.
		if (Utilities.isNullEmpty(review.getExams_asked())) {
			collegeTest.setBackgroundResource(R.drawable.test_disabled);
		}
		if (Utilities.isNullEmpty(review.getSubjects_asked())) {
			collegeSubject.setBackgroundResource(R.drawable.subject_disabled);
		}
		if (!review.getExtra_curricular_asked()) {
			collegeExtraActivity
					.setBackgroundResource(R.drawable.extra_activity_disabled);
		}
		// Pending shows the accept and reject buttons. The four final statuses show a fixed server
		// message instead, with Rejected in red. An unmatched status changes neither layout.
		if (!Utilities.isNullEmpty(review.getStatus())) {
			if (review.getStatus().equalsIgnoreCase("Pending")) {
				buttonsLinLayout.setVisibility(View.VISIBLE);
			} else if (review.getStatus().equalsIgnoreCase("Accepted")) {
				msgServerLayout.setVisibility(View.VISIBLE);
				msgServer.setText("You accepted this connection request");
			} else if (review.getStatus().equalsIgnoreCase("Rejected")) {
				msgServerLayout.setVisibility(View.VISIBLE);
				msgServer.setText("You Rejected This Offer");
				msgServer.setTextColor(Color.RED);
			} else if (review.getStatus().equalsIgnoreCase("Ignored")) {
				msgServerLayout.setVisibility(View.VISIBLE);
				msgServer
						.setText("You didn't respond to this connection request");
			} else if (review.getStatus().equalsIgnoreCase("Expired")) {
				msgServerLayout.setVisibility(View.VISIBLE);
				msgServer.setText("This connection request is expired");
			}

		}
		if (!Utilities.isNullEmpty(review.getMessage())) {
			reviewMessage.setText(review.getMessage());
		}

		// The signature joins title, first name and last name, each with its first letter
		// upper-cased and the rest lower-cased. For example, "pROF" becomes "Prof ". The title and
		// first name carry a trailing space, and missing parts are skipped.
		if (!Utilities.isNullEmpty(review.getReviewer_info())) {
			String name = "";
			if (!Utilities.isNullEmpty(review.getReviewer_info().getTitle())) {
				String title = review.getReviewer_info().getTitle();
				title = title.substring(0, 1).toUpperCase() + title.substring(1).toLowerCase();
				name += title + " ";
			}
			if (!Utilities.isNullEmpty(review.getReviewer_info().getFirst_name())) {
				String fName = review.getReviewer_info().getFirst_name();
				fName = fName.substring(0, 1).toUpperCase() + fName.substring(1).toLowerCase();
				name += fName + " ";
			}
			if (!Utilities.isNullEmpty(review.getReviewer_info().getLast_name())) {
				String lName = review.getReviewer_info().getLast_name();
				lName = lName.substring(0, 1).toUpperCase() + lName.substring(1).toLowerCase();
				name += lName;
			}
			reviewerSignature.setText(name);
			if (!Utilities.isNullEmpty(review.getReviewer_info().getDesignation())) {
				reviewerSignatureDesignation.setVisibility(View.VISIBLE);
				reviewerSignatureDesignation.setText(review.getReviewer_info()
						.getDesignation());
			}
		}

		// Accept sends "Y" and reject sends "N", each with the review id read from this box's tag
		// at click time.
		accept.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updateReviewStatus("Y", view.getTag().toString());
			}
		});

		reject.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				updateReviewStatus("N", view.getTag().toString());
			}
		});

		// Opens HomeActivity with position 6 and this review's exam list under AskedList; the
		// subject button below uses position 3 with the subject list, and the extra-activity
		// button uses position 5 with no list.
		collegeTest.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Utilities.isNullEmpty(review.getExams_asked())) {
					Intent i = new Intent(CollegeReviewDetailActivity.this,
							HomeActivity.class);
					i.putExtra("position", 6);
					Bundle b = new Bundle();
					b.putParcelableArrayList("AskedList",
							(ArrayList<? extends Parcelable>) review
									.getExams_asked());
					i.putExtras(b);
					startActivity(i);
				}

			}
		});

		collegeSubject.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Utilities.isNullEmpty(review.getSubjects_asked())) {
					Intent i = new Intent(CollegeReviewDetailActivity.this,
							HomeActivity.class);
					i.putExtra("position", 3);
					Bundle b = new Bundle();
					b.putParcelableArrayList("AskedList",
							(ArrayList<? extends Parcelable>) review
									.getSubjects_asked());
					i.putExtras(b);
					startActivity(i);
				}
			}
		});

		collegeExtraActivity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (review.getExtra_curricular_asked()) {
					Intent i = new Intent(CollegeReviewDetailActivity.this,
							HomeActivity.class);
					i.putExtra("position", 5);
					startActivity(i);
				}
			}
		});
		// Add the view to linear layout
		addExtraReviewLinLayout.addView(view);

		return view;

	}

	/**
	 * updating the data
	 * 
	 * @param response
	 */
	public void updateUI(CollegeDetails response) {
		// The college id tag that the name's click handler reads is set only together with a
		// non-empty title.
		if (!Utilities.isNullEmpty(response.getDetails().getTitle())) {
			collegeName.setText(response.getDetails().getTitle());
			collegeName.setTag(response.getDetails().getCollege_id());
		}
		if (!Utilities.isNullEmpty(response.getDetails().getLocation())) {
			collegeLocation.setText(response.getDetails().getLocation());
		}

		// Rankings and the afterLocationView divider above them are shown only for a non-empty
		// list; both are hidden otherwise.
		if (!Utilities.isNullEmpty(response.getDetails().getRankings())) {
			List<Ranking> rankings = response.getDetails().getRankings();
			if (rankings != null && rankings.size() > 0) {
				afterLocationView.setVisibility(View.VISIBLE);
				rankingRootLayout.setVisibility(View.VISIBLE);
				updateRankings(rankings);
			} else {
				afterLocationView.setVisibility(View.GONE);
				rankingRootLayout.setVisibility(View.GONE);
			}
		} else {
			afterLocationView.setVisibility(View.GONE);
			rankingRootLayout.setVisibility(View.GONE);
		}
		// facilities
		if (!Utilities.isNullEmpty(response.getDetails().getFacilities())) {
			// The rankingView divider is toggled together with the facilities block.
			List<String> facilities = response.getDetails().getFacilities();
			facilitiesRootLayout.setVisibility(View.VISIBLE);
			rankingView.setVisibility(View.VISIBLE);
			updateFacility(facilities);
		} else {
			facilitiesRootLayout.setVisibility(View.GONE);
			rankingView.setVisibility(View.GONE);
		}

		// One box is appended per review, in list order, after any boxes still in the container.
		if (!Utilities.isNullEmpty(response.getDetails().getReviews())) {
			List<Review> reviews = response.getDetails().getReviews();
			if (reviews.size() > 0) {
				updateReviews(reviews);
			}
		}

	}

	public void updateReviews(List<Review> reviews) {
		for (int i = 0; i < reviews.size(); i++) {

			this.addExtraReviewLayout(reviews.get(i));

		}
	}

	/**
	 * Joins the items as bold text separated by pipes. For example, ["Library", "Gym"] gives
	 * <b>Library</b> | <b>Gym</b>, which Html.fromHtml renders. An empty list gives an empty text.
	 */
	public void updateFacility(List<String> facilities) {
		String facility = "";
		for (int i = 0; i < facilities.size(); i++) {
			facility = facility + "<b>" + facilities.get(i).toString();
			facility = facility + "</b>";
			if (i != facilities.size() - 1) {
				facility = facility + " | ";
			}
		}
		facilitiesText.setText(Html.fromHtml(facility));
	}

	/**
	 * Each ranking renders as a bold rank followed by (source-year), with entries separated by
	 * pipes. For example, rank R from source S in year Y gives <b>R</b>(S-Y).
	 */
	public void updateRankings(List<Ranking> rankings) {
		String rank = "";
		for (int i = 0; i < rankings.size(); i++) {
			rank = rank + "<b>" + rankings.get(i).getRank();
			rank = rank + "</b>(" + rankings.get(i).getSource();
			rank = rank + "-" + rankings.get(i).getYear();
			rank = rank + ")";
			if (i != rankings.size() - 1) {
				rank = rank + " | ";
			}
		}
		rankingsText.setText(Html.fromHtml(rank));
	}

	/**
	 * Shows the progress bar, builds the details request with a listener for success, error and
	 * validation failure, and sends it. Each callback hides the progress bar, except a success
	 * with a null response.
	 */
	public void getData(String id) {
		showProgressBar();

		AppHttpRequest req = AppRequestBuilder.getCollegeDetails(id,
				new AppResponseListener<CollegeDetails>(CollegeDetails.class,
						getApplicationContext()) {

					@Override
					public void onSuccess(CollegeDetails response) {
						Logger.INFO(TAG, response.toString());
						// The loading placeholder is swapped for the header and content only on
						// success, so after an error the placeholder stays and the user gets a
						// toast or validation message.
						if (response != null) {
							beforeLoadingLinLayout.setVisibility(View.GONE);
							relHeader.setVisibility(View.VISIBLE);
							relativeContent.setVisibility(View.VISIBLE);
							updateUI(response);
							hideProgressBar();
						}
					}

					@Override
					public void onError(ErrorObject errorObject) {
						hideProgressBar();
						showToast(errorObject.getMessage());
					}

					@Override
					public void apiFailed(ValidationErrors errors) {
						hideProgressBar();
						showValidationFailedMessage(errors);
					}

				});
		AppRestClient.getClient().sendRequest(req, TAG);

	}

	/**
	 * Called with the tag of the review box, which is the review id.
	 */
	private void updateReviewStatus(final String status,
			final String reviewId) {

		showProgressBar();

		// The status and review id go to the server, and on success the matching box is updated in
		// place without reloading the college.
		AppHttpRequest req = AppRequestBuilder.reviewUpdateStatus(status,
				reviewId,
				new AppResponseListener<String>(String.class,
						getApplicationContext()) {

					@Override
					public void onSuccess(String response) {

						showToastFromJson(response);
						hideProgressBar();
						// The views of the box whose button was pressed, found by its review id.
						View box = addExtraReviewLinLayout.findViewWithTag(reviewId);
						// The shared fields may point into a different box, so the buttons and
						// message views are looked up inside the box found by its review id tag
						// before they are changed.
						buttonsLinLayout = (LinearLayout) box.findViewById(R.id.lin_buttons);
						msgServerLayout = (LinearLayout) box.findViewById(R.id.message_server_layout);
						msgServer = (TextView) box.findViewById(R.id.message_server_txt);
						// The buttons are hidden for either outcome: "N" shows the rejection
						// message in red, and "Y" shows a thank-you message in green.
						buttonsLinLayout.setVisibility(View.GONE);
						if (status == "N") {
							msgServerLayout.setVisibility(View.VISIBLE);
							msgServer.setText("You Rejected This Offer");
							msgServer.setTextColor(Color.RED);

						} else if (status == "Y") {
							msgServerLayout.setVisibility(View.VISIBLE);
							msgServer
									.setText("Thank You For Accepting This Connection Request");
							msgServer.setTextColor(Color.GREEN);
						}
					}

					@Override
					public void onError(ErrorObject errorObject) {
						showToast(errorObject.getMessage());
						hideProgressBar();
					}

					@Override
					public void apiFailed(ValidationErrors errors) {
						hideProgressBar();
						showValidationFailedMessage(errors);
					}

				});
		AppRestClient.getClient().sendRequest(req, TAG);
	}
	
	/**
	 * Colors a chance label by its value, ignoring case: Medium and High each get a fixed opaque
	 * color, Low gets opaque red, and any other value, including text with extra spaces, falls
	 * back to black.
	 */
	public void manageTextColor(TextView textview,String value ){ 
		if(value.equalsIgnoreCase("Medium"))
		textview.setTextColor(0xFFFF8700);
		else if(value.equalsIgnoreCase("High"))
		textview.setTextColor(0xFF00B688);	
		else if(value.equalsIgnoreCase("Low"))
		textview.setTextColor(0xFFFF0000);	
		else {
		textview.setTextColor(Color.parseColor("#000000"));
		
	}
		
	}
	}
