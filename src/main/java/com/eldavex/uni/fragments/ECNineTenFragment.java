/*
 * Fragment holding an extra-curricular form with three parts: a summer-plan spinner whose "Others"
 * choice reveals two free-text fields, a list of rows each with category, activity and level
 * spinners, and an achievements text box. getData (reached through makeApiCall) fetches the form
 * data, stores it in responseR and passes it to updateUI, which fills the lookup lists, the
 * summer-plan spinner and one row per saved entry. Titles shown in spinners map to ids in both
 * directions through the show* and get*ID helpers, which read those shared lists. The save button
 * validates the summer plan and achievements, then posts the plan, the rows and the text through
 * saveExtraCurricularInfo.
 */
package com.eldavex.uni.fragments;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.activity.BaseActivity;
import com.eldavex.uni.activity.HomeActivity;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.httpclient.AppHttpRequest;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.ActivityList;
import com.eldavex.uni.model.CategoryList;
import com.eldavex.uni.model.Curricular;
import com.eldavex.uni.model.ExtraCurricularModel;
import com.eldavex.uni.model.SummerPlan;
import com.eldavex.uni.model.SummerPlansList;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.ScreenReceiver;
import com.eldavex.uni.util.Utilities;

import java.util.ArrayList;
import java.util.List;

public class ECNineTenFragment extends HomeBaseFragment {

	private static final String TAG = ECNineTenFragment.class.getName();
	private int page;
	/**
	 * Passed with HomeActivity.selectedTabPos to checkProfileStep from onResume.
	 */
	public int selfTabPos = 5;
	/**
	 * Registered on the host activity in onCreate; onDestroy unregisters it and sets it to null.
	 */
	BroadcastReceiver mReceiver;
	private View view;
	private TextView summerPlanText, addMoreTextView;
	private RelativeLayout summerOtherLayout;
	private Spinner summerPlanSpinner;
	private LinearLayout addExtraCurricularLayout;
	private EditText ecAchievements, summerPlan1, summerPlan2;
	private ImageButton save;
	/**
	 * Id of the category last chosen in any row, overwritten on each category selection; empty
	 * when the chosen title matches no category.
	 */
	private String catSelID;
	/**
	 * Row most recently added; the add-more handler shows its remove link before it adds the next
	 * row.
	 */
	private View lastView;
	/**
	 * Number of rows already in addExtraCurricularLayout when a saved row is built, so it is that
	 * row's index in the saved curricular list.
	 */
	private int childCount;
	/**
	 * Lookup lists copied from the response's ui_elements in updateUI; every title and id helper
	 * below reads them, so they must be set before any row is built.
	 */
	private List<CategoryList> categoryList;
	private List<ActivityList> activityList;
	private List<ActivityList> levelList;
	private List<SummerPlansList> summerPlanList;
	private String title;
	/**
	 * Last response from getData, set even when null; the save button posts only when it is
	 * non-null.
	 */
	private ExtraCurricularModel responseR;
	/**
	 * Reassigned for each row built; the selections in addExtraCurriclarLayout read the adapters
	 * of the row just created.
	 */
	private ArrayAdapter categoryAdapter, activityAdapter, levelAdapter;
	private int count = 0;

	/**
	 * Arguments are stored under the keys onCreate reads back.
	 */
	public static ECNineTenFragment newInstance(int page, String title) {
		ECNineTenFragment fragmentFirst = new ECNineTenFragment();
		Bundle args = new Bundle();
		args.putInt("someInt", page);
		args.putString("someTitle", title);
		fragmentFirst.setArguments(args);
		return fragmentFirst;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		mReceiver = new ScreenReceiver();
		// Registers for screen on and off broadcasts; the receiver is counted in
		// ScreenReceiver.wasScreenOn, which onResume checks.
		getActivity().registerReceiver(mReceiver, filter);
		// Arguments must have been set, as newInstance does; otherwise getArguments returns null
		// and this line throws.
		page = getArguments().getInt("someInt", 0);
		title = getArguments().getString("someTitle");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Kept in the field so initViewControls can look up the child views; not attached here
		// because the fragment manager attaches the returned view.
		view = inflater.inflate(
				R.layout.extra_curricular_nine_ten_class_layout, container,
				false);
		return view;
	}
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs only once the view exists, as initViewControls reads the view field.
		initViewControls();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A positive even count is reset to 0 and checkProfileStep is skipped; zero or an odd
		// count calls it. For example, 2 becomes 0 with no check, while 1 leads to the check and
		// stays 1.
		if (ScreenReceiver.wasScreenOn > 0
				&& ScreenReceiver.wasScreenOn % 2 == 0) {
			ScreenReceiver.wasScreenOn = 0;
		} else {
			checkProfileStep(HomeActivity.selectedTabPos, selfTabPos);
		}
	}

	/**
	 * Looks up the form views and wires the listeners for the summer plan, add-more, achievements
	 * scrolling and save.
	 */
	private void initViewControls() {
		summerPlanText = (TextView) view
				.findViewById(R.id.textview_extra_whatplanning);
		summerPlanSpinner = (Spinner) view
				.findViewById(R.id.spinner_chooseextracurricular_selectplan);
		addExtraCurricularLayout = (LinearLayout) view
				.findViewById(R.id.add_extracurricular_layout_nine_ten);
		addMoreTextView = (TextView) view
				.findViewById(R.id.textview_addmore_extra);
		ecAchievements = (EditText) view
				.findViewById(R.id.edittext_extra_write_leadership4);
		summerOtherLayout = (RelativeLayout) view
				.findViewById(R.id.layout_summer_other);
		save = (ImageButton) view
				.findViewById(R.id.imagebutton_signup_second_extra4);
		summerPlan1 = (EditText) view.findViewById(R.id.edittext_summerPlan1);
		summerPlan2 = (EditText) view.findViewById(R.id.edittext_summerPlan2);

		summerPlanSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
						// Case-insensitive match, so "others" also shows the two free-text
						// summer-plan fields; any other choice hides them.
						if (parent.getItemAtPosition(position).toString()
								.equalsIgnoreCase("Others")) {
							summerOtherLayout.setVisibility(View.VISIBLE);
						} else {
							summerOtherLayout.setVisibility(View.GONE);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});

		addMoreTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rows added here show their remove link once a newer row follows them, and the
				// newest row hides it. After two clicks, the first new row shows the link and the
				// second hides it, because the call below makes the new row the lastView.
				if (lastView != null) {
					TextView removeExtraView = (TextView) lastView
							.findViewById(R.id.textview_remove_extra);
					removeExtraView.setVisibility(View.VISIBLE);
				}
				View view = addExtraCurriclarLayout(null);
				TextView removeExtraView = (TextView) view
						.findViewById(R.id.textview_remove_extra);
				removeExtraView.setVisibility(View.GONE);

			}
		});

		// Stops the scrolling parent from taking the drag while the text box is touched, so long
		// text scrolls inside the box, and releases it on finger up; returning false lets the
		// EditText handle the event as usual.
		ecAchievements.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Disallow the touch request for parent scroll on touch of
				// child view
				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				return false;
			}
		});
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stays null unless the response has loaded with a non-empty summer-plan list, and
				// null skips the first check below.
				SummerPlan summerPlan = null;
				if (!Utilities.isNullEmpty(responseR)
						&& !Utilities.isNullEmpty(responseR.getUi_elements())
						&& !Utilities.isNullEmpty(responseR.getUi_elements()
								.getSummer_plans()))
					summerPlan = getSummerPlan();

				String otherActivities = ecAchievements.getText().toString();

				// Checks run in order and only the first failing one shows a dialog: "Others"
				// chosen with both plan fields empty, then non-empty achievements shorter than 10
				// or longer than 1000 characters. For example, "abc" fails at length 3, an empty
				// box passes, and 1001 characters fail.
				if (!Utilities.isNullEmpty(summerPlan)
						&& summerPlan.getTitle().equalsIgnoreCase("Others")
						&& Utilities.isNullEmpty(summerPlan
								.getSummer_plan_1()) && Utilities.isNullEmpty(summerPlan
								.getSummer_plan_2())) {
					// Dialogs are shown only while the host activity is not finishing.
					if(!getActivity().isFinishing()){
					Utilities.getDialog(getActivity(), 0, 0,
							R.string.select_summer_plan_one_atleast, R.string.ok, 0, 0,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
                                                    int id) {
									dialog.dismiss();
								}
							});
						}
				} else if (!otherActivities.equalsIgnoreCase("")
						&& (otherActivities.length() < 10
						|| otherActivities.length() > 1000)) {
					if(!getActivity().isFinishing()){
					Utilities.getDialog(getActivity(), 0, 0,
							R.string.achievement_text, R.string.ok, 0, 0,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
                                                    int id) {
									dialog.dismiss();
								}
							});
					}
				} else if (responseR != null) {
					// Reached only when neither dialog was shown and the response has come.
					saveExtraCurricularInfo(summerPlan, getExtraCurricular(), otherActivities);
				}
			}
		});

	}

	/*
	 * Add a row of category, activity and level spinners
	 */
	private View addExtraCurriclarLayout(final Curricular curricular) {
		// Inflated with no parent; the row is added to addExtraCurricularLayout at the end of this
		// method.
		LayoutInflater inflater = getActivity().getLayoutInflater();
		final View view = inflater.inflate(R.layout.add_extra_curricular_layout, null);

		TextView removeExtraView = (TextView) view
				.findViewById(R.id.textview_remove_extra);
		final Spinner ecCategorySpinner = (Spinner) view
				.findViewById(R.id.spinner_chooseethinicity_category);
		final Spinner ecActivitySpinner = (Spinner) view
				.findViewById(R.id.spinner_chooseethinicity_activity);
		final Spinner ecLevelSpinner = (Spinner) view
				.findViewById(R.id.spinner_chooseethinicity_level);

		// The category spinner carries its own row, so its listener can find the activity and
		// level spinners of that same row.
		ecCategorySpinner.setTag(view);

		if (!Utilities.isNullEmpty(curricular)) {

			// Saved rows rely on updateUI having cleared the layout first, so the child count
			// equals this entry's index. For example, the third saved entry is built when two rows
			// exist, giving index 2.
			childCount = addExtraCurricularLayout.getChildCount();
			if(childCount < responseR.getExtra().getCurricular().size()){
				
				if(!getActivity().isFinishing()){
					categoryAdapter = new ArrayAdapter(getActivity(),
							R.layout.spinner_item, getCategoryList());
					ecCategorySpinner.setAdapter(categoryAdapter);
	
					// Activities and levels are filtered by the saved entry's category, so the
					// saved activity and level titles are present when they are selected below.
					activityAdapter = new ArrayAdapter(getActivity(),
							R.layout.spinner_item, getActivityList(responseR
									.getExtra().getCurricular().get(childCount)
									.getCategory_id()));
					ecActivitySpinner.setAdapter(activityAdapter);
	
					levelAdapter = new ArrayAdapter(getActivity(),
							R.layout.spinner_item, getLevelList(responseR.getExtra()
									.getCurricular().get(childCount).getCategory_id()));
					ecLevelSpinner.setAdapter(levelAdapter);
				}
			}
		} else {
			if(!getActivity().isFinishing()){
			categoryAdapter = new ArrayAdapter(getActivity(),
					R.layout.spinner_item, getCategoryList());
			ecCategorySpinner.setAdapter(categoryAdapter);

			// A new row has no category yet, so activities and levels are filtered by an empty id:
			// only the placeholder plus any entries whose category id is empty.
			activityAdapter = new ArrayAdapter(getActivity(),
					R.layout.spinner_item, getActivityList(""));
			ecActivitySpinner.setAdapter(activityAdapter);

			levelAdapter = new ArrayAdapter(getActivity(),
					R.layout.spinner_item, getLevelList(""));
			ecLevelSpinner.setAdapter(levelAdapter);
		}
		}

		// Each saved id is turned into its title by a show* helper and then into an adapter
		// position. The placeholder sits at 0, so the second category in the lookup list is at
		// position 2.
		if (!Utilities.isNullEmpty(curricular)&& childCount < responseR.getExtra().getCurricular().size()) {

			int spinnerPositionC = categoryAdapter
					.getPosition(showCategory(responseR.getExtra()
							.getCurricular().get(childCount).getCategory_id()));
			ecCategorySpinner.setSelection(spinnerPositionC);

			int spinnerPositionA = activityAdapter
					.getPosition(showActivity(responseR.getExtra()
							.getCurricular().get(childCount).getActivity_id()));
			ecActivitySpinner.setSelection(spinnerPositionA);

			int spinnerPositionL = levelAdapter
					.getPosition(showLevel(responseR.getExtra().getCurricular()
							.get(childCount).getLevel_id()));
			ecLevelSpinner.setSelection(spinnerPositionL);
		}

		// Runs on each category selection, including the first one the spinner reports after its
		// adapter and selection are set, and refills this row's activity and level lists for the
		// chosen category.
		ecCategorySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
				String valSelected = parent
						.getItemAtPosition(position).toString();
				// The "Category" placeholder matches no category title unless one has the same
				// name, so it gives an empty id and the lists shrink to their placeholders.
				catSelID = getCatID(valSelected);
				// count is incremented once per category selection in any row of this fragment,
				// from 0 each time updateUI builds the rows. Saved rows reset activity and level to position 0 only after count
				// passes the number of saved entries. So the selections fired while saved rows are
				// first shown keep the values chosen above.
				count++;

				View selectedView = (View) ecCategorySpinner.getTag();
				Spinner activitySpinner = (Spinner) selectedView
						.findViewById(R.id.spinner_chooseethinicity_activity);
				Spinner levelSpinner = (Spinner) selectedView
						.findViewById(R.id.spinner_chooseethinicity_level);
				ArrayAdapter activityAdapter = (ArrayAdapter) ((Spinner) selectedView
						.findViewById(R.id.spinner_chooseethinicity_activity))
						.getAdapter();
				activityAdapter.clear();
				activityAdapter.addAll(getActivityList(catSelID));
				activityAdapter.notifyDataSetChanged();

				// A row built without a saved entry goes back to the "Activity" placeholder on
				// every category change.
				if (Utilities.isNullEmpty(curricular)) {
					activitySpinner.setSelection(0);
				} else if (!Utilities.isNullEmpty(curricular)) {
					// With 3 saved entries, the selection events counted 1 to 3 keep the saved
					// activities; the fourth and later reset to position 0.
					if (count > responseR.getExtra().getCurricular().size()) {
						activitySpinner.setSelection(0);
					}
				}

				ArrayAdapter levelAdapter = (ArrayAdapter) ((Spinner) selectedView
						.findViewById(R.id.spinner_chooseethinicity_level))
						.getAdapter();
				// Refilled the same way as the activity list; level selection follows the same
				// reset rule.
				levelAdapter.clear();
				levelAdapter.addAll(getLevelList(catSelID));
				levelAdapter.notifyDataSetChanged();

				if (Utilities.isNullEmpty(curricular)) {
					levelSpinner.setSelection(0);
				} else if (!Utilities.isNullEmpty(curricular)) {
					if (count > responseR.getExtra().getCurricular().size()) {
						levelSpinner.setSelection(0);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		// Saved rows other than the last show a remove link and the last saved row hides it. A row
		// without a saved entry shows it, and its callers hide it where it is the newest row. With
		// 3 saved entries, rows 0 and 1 show the link and row 2 hides it. The click handler is set
		// in every branch, so a link that is later revealed by add-more still removes its row.
		if (!Utilities.isNullEmpty(curricular)
				&& childCount < responseR.getExtra().getCurricular().size() - 1) {
			removeExtraView.setVisibility(View.VISIBLE);
			removeExtraView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					removeParentView(view);
				}
			});
		} else if (Utilities.isNullEmpty(curricular)) {
			removeExtraView.setVisibility(View.VISIBLE);
			removeExtraView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					removeParentView(view);
				}
			});
		} else if (!Utilities.isNullEmpty(curricular)
				&& childCount == responseR.getExtra().getCurricular().size() - 1) {
			removeExtraView.setVisibility(View.GONE);
			removeExtraView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					removeParentView(view);
				}
			});
		}
		// Appended last so its child index matches the childCount read above, and remembered so
		// the next add-more can reveal its remove link.
		addExtraCurricularLayout.addView(view);
		lastView = view;
		return view;
	}

	private void removeParentView(View view) {
		// Removed rows are not read by getExtraCurricular, so they are left out of the next save.
		addExtraCurricularLayout.removeView(view);
	}

	/*
	 * Collect the selected category, activity and level of each row
	 */
	public ArrayList<Curricular> getExtraCurricular() {
		// Builds one entry per row in child order by mapping the selected titles back to ids. A
		// placeholder title gives an empty id unless a lookup entry has the same title.
		ArrayList<Curricular> curricularList = new ArrayList<Curricular>();
		for (int index = 0; index < addExtraCurricularLayout.getChildCount(); index++) {
			Curricular curricular = new Curricular();
			View view = addExtraCurricularLayout.getChildAt(index);
			Spinner ecCategorySpinner = (Spinner) view
					.findViewById(R.id.spinner_chooseethinicity_category);
			Spinner ecActivitySpinner = (Spinner) view
					.findViewById(R.id.spinner_chooseethinicity_activity);
			Spinner ecLevelSpinner = (Spinner) view
					.findViewById(R.id.spinner_chooseethinicity_level);

			String category = "";
			String activity = "";
			String level = "";

			// A spinner with no selected item leaves the title empty, and getCatID returns an
			// empty id for it.
			if (!Utilities.isNullEmpty(ecCategorySpinner.getSelectedItem()))
				category = ecCategorySpinner.getSelectedItem().toString();

			if (!Utilities.isNullEmpty(ecActivitySpinner.getSelectedItem()))
				activity = ecActivitySpinner.getSelectedItem().toString();

			if (!Utilities.isNullEmpty(ecLevelSpinner.getSelectedItem()))
				level = ecLevelSpinner.getSelectedItem().toString();

			curricular.setCategory_id(getCatID(category));
			curricular.setActivity_id(getActivityID(activity));
			curricular.setLevel_id(getLevelID(level));

			curricularList.add(curricular);
		}

		return curricularList;
	}

	public void updateUI(ExtraCurricularModel response) {

		// Set before anything else here because the spinner and row builders below read these
		// lists.
		categoryList = response.getUi_elements().getCategories();
		activityList = response.getUi_elements().getActivities();
		levelList = response.getUi_elements().getInterest_levels();
		summerPlanList = response.getUi_elements().getSummer_plans();
		

		// The heading shows the plan year only when the response has one; otherwise the layout's
		// text stays.
		if (!Utilities.isNullEmpty(response.getUi_elements()
				.getSummer_plan_year()))
			summerPlanText.setText("What are you planning to do next summer of "
					+ response.getUi_elements().getSummer_plan_year() + "?");

		// A saved plan is preselected and its "Others" texts restored; otherwise the spinner is
		// filled with no selection.
		if (!Utilities.isNullEmpty(response.getExtra()) && !Utilities.isNullEmpty(response.getExtra().getSummer_plan())) {
			updateSummerPlan(response);
		} else {
			updateSummerPlanSpinner(response);
		}

		// Clearing first keeps each row's child index equal to its position in the saved
		// curricular list, which addExtraCurriclarLayout relies on when it reads childCount.
		// count starts again, as the rebuilt rows fire their first fill anew.
		count = 0;
		addExtraCurricularLayout.removeAllViews();

		// A non-empty saved list gives one row per entry in saved order. An empty or absent list
		// gives one blank row with its remove link hidden, so the form always shows at least one
		// row.
		if (!Utilities.isNullEmpty(response.getExtra()) && !Utilities.isNullEmpty(response.getExtra().getCurricular())) {
			if (response.getExtra().getCurricular().size() == 0) {
				View view = addExtraCurriclarLayout(null);
				TextView removeExtraView = (TextView) view
						.findViewById(R.id.textview_remove_extra);
				removeExtraView.setVisibility(View.GONE);
			} else {
				for (int index = 0; index < response.getExtra().getCurricular()
						.size(); index++) {
					addExtraCurriclarLayout(response.getExtra()
							.getCurricular().get(index));
				}
			}
		} else {
			View view = addExtraCurriclarLayout(null);
			TextView removeExtraView = (TextView) view
					.findViewById(R.id.textview_remove_extra);
			removeExtraView.setVisibility(View.GONE);
		}
		
		// Restores the saved achievements text only when the response has one.
		if(!Utilities.isNullEmpty(response.getExtra()) && !Utilities.isNullEmpty(response.getExtra().getOther_activities())){
			ecAchievements.setText(response
					.getExtra()
					.getOther_activities());
		}
		
	}

	public void updateSummerPlanSpinner(ExtraCurricularModel response) {
		// Plan titles in server order with a placeholder at 0, so plan i sits at spinner position
		// i + 1.
		ArrayList<String> listSummerPlan = new ArrayList<String>();
		for (int i = 0; i < summerPlanList.size(); i++) {
			listSummerPlan.add(summerPlanList.get(i).getTitle());

		}
		listSummerPlan.add(0, "Select Your Plan");
		if(!getActivity().isFinishing()){
		ArrayAdapter summerPlanSpinnerAdapter = new ArrayAdapter(getActivity(),
				R.layout.spinner_item, listSummerPlan);
		summerPlanSpinner.setAdapter(summerPlanSpinnerAdapter);
		}
	}

	public void updateSummerPlan(ExtraCurricularModel response) {
		// Fills the spinner like updateSummerPlanSpinner and also finds the title of the saved
		// plan by a case-insensitive id match; compareValue stays empty when no plan id matches.
		ArrayList<String> listSummerPlan = new ArrayList<String>();
		String compareValue = "";
		ArrayAdapter summerPlanSpinnerAdapter = null;
		String Id = response.getExtra().getSummer_plan().getId();
		for (int i = 0; i < summerPlanList.size(); i++) {
			listSummerPlan.add(summerPlanList.get(i).getTitle());
			if (Id.equalsIgnoreCase(summerPlanList.get(i).getId())) {
				compareValue = summerPlanList.get(i).getTitle();
			}
		}
		listSummerPlan.add(0, "Select Your Plan");
		if(!getActivity().isFinishing()){
		summerPlanSpinnerAdapter = new ArrayAdapter(getActivity(),
				R.layout.spinner_item, listSummerPlan);
		summerPlanSpinner.setAdapter(summerPlanSpinnerAdapter);
		}
		// The saved plan is selected by its title's position. With the placeholder at 0, a plan at
		// list index 2 is at position 3.
		if (!Utilities.isNullEmpty(response.getExtra().getSummer_plan().getId())) {
			int spinnerPosition = summerPlanSpinnerAdapter
					.getPosition(compareValue);
			summerPlanSpinner.setSelection(spinnerPosition);
		}
		// For a saved "Others" plan, the free-text fields are shown and filled with whichever
		// saved texts are present.
		if (response.getExtra().getSummer_plan().getTitle()
				.equalsIgnoreCase("Others")) {
			summerOtherLayout.setVisibility(View.VISIBLE);
			if (!Utilities.isNullEmpty(response.getExtra().getSummer_plan()
					.getSummer_plan_1()))
				summerPlan1
						.setText(response.getExtra().getSummer_plan()
								.getSummer_plan_1());
			if (!Utilities.isNullEmpty(response.getExtra().getSummer_plan()
					.getSummer_plan_2()))
				summerPlan2
						.setText(response.getExtra().getSummer_plan()
								.getSummer_plan_2());
		}

	}

	public SummerPlan getSummerPlan() {
		// Builds the plan from the spinner's current title. For "Others" the two free-text fields
		// are added, empty strings when blank, which the save check reads; other plans carry only
		// id and title.
		SummerPlan summerPlan = new SummerPlan();
		String valSelected = summerPlanSpinner.getSelectedItem()
				.toString();
		String summerPlanID = getSummerPlanId(valSelected);
		if (!Utilities.isNullEmpty(valSelected)
				&& valSelected.equalsIgnoreCase("Others")) {
			summerPlan.setId(summerPlanID);
			summerPlan.setTitle(valSelected);
			if (!Utilities.isNullEmpty(summerPlan1.getText()))
				summerPlan.setSummer_plan_1(summerPlan1.getText()
						.toString());
			else
				summerPlan.setSummer_plan_1("");
			if (!Utilities.isNullEmpty(summerPlan2.getText()))
				summerPlan.setSummer_plan_2(summerPlan2.getText()
						.toString());
			else
				summerPlan.setSummer_plan_2("");
		} else {
			summerPlan.setId(summerPlanID);
			summerPlan.setTitle(valSelected);
		}
		return summerPlan;
	}

	public String getSummerPlanId(String title) {
		// Stays "0" when no plan title matches, such as for the "Select Your Plan" placeholder;
		// the first case-insensitive match wins.
		String sumPlanID = "0";
		for (int i = 0; i < summerPlanList.size(); i++) {
			if (title.equalsIgnoreCase(summerPlanList.get(i).getTitle())) {
				sumPlanID = summerPlanList.get(i).getId();
				break;
			}
		}
		return sumPlanID;
	}

	public ArrayList<String> getCategoryList() {
		// Category titles follow a "Category" placeholder, for example [Category, Sports, Music].
		// Before a response has loaded, only the placeholder is returned.
		ArrayList<String> listCategory = new ArrayList<String>();

		if (!Utilities.isNullEmpty(responseR)
				&& !Utilities.isNullEmpty(responseR.getUi_elements())) {
			for (int i = 0; i < categoryList.size(); i++) {
				listCategory.add(categoryList.get(i).getTitle());
			}
		}
		listCategory.add(0, "Category");
		return listCategory;

	}

	public ArrayList<String> getActivityList(String cat_ID) {
		// Keeps only activities whose category id equals cat_ID exactly; this match is
		// case-sensitive, while the show* and get*ID helpers ignore case. For category "2", [a(1),
		// b(2), c(2)] gives [Activity, b, c].
		ArrayList<String> listActivity = new ArrayList<String>();
		if (!Utilities.isNullEmpty(responseR)
				&& !Utilities.isNullEmpty(responseR.getUi_elements())) {
			for (int i = 0; i < activityList.size(); i++) {
				if (activityList.get(i).getCategory_id().equals(cat_ID)) {
					listActivity.add(activityList.get(i).getTitle());
				}
			}
		}
		listActivity.add(0, "Activity");
		return listActivity;
	}

	public ArrayList<String> getLevelList(String cat_ID) {
		// Same filtering as getActivityList, on the level list with a "Level" placeholder.
		ArrayList<String> listLevel = new ArrayList<String>();

		if (!Utilities.isNullEmpty(responseR)
				&& !Utilities.isNullEmpty(responseR.getUi_elements())) {
			for (int i = 0; i < levelList.size(); i++) {
				if (levelList.get(i).getCategory_id().equals(cat_ID)) {
					listLevel.add(levelList.get(i).getTitle());
				}
			}
		}
		listLevel.add(0, "Level");
		return listLevel;
	}

	public String showCategory(String cat_ID) {
		// Maps a category id to its title, skipping entries without an id; returns an empty string
		// when nothing matches, and the first case-insensitive match wins.
		String showCategory = "";
		for (int i = 0; i < categoryList.size(); i++) {
			if (!Utilities.isNullEmpty(categoryList.get(i).getId())) {
				if (categoryList.get(i).getId().equalsIgnoreCase(cat_ID)) {
					showCategory = categoryList.get(i).getTitle();
					break;
				}
			}
		}
		return showCategory;

	}

	public String showActivity(String activityId) {
		// Id to title for activities, with the same rules as showCategory.
		String showActivity = "";
		for (int i = 0; i < activityList.size(); i++) {
			if (!Utilities.isNullEmpty(activityList.get(i).getId())) {
				if (activityList.get(i).getId().equalsIgnoreCase(activityId)) {
					showActivity = activityList.get(i).getTitle();
					break;
				}
			}
		}
		return showActivity;
	}

	public String showLevel(String levelId) {
		// Id to title for levels, with the same rules as showCategory.
		String showLevel = "";
		for (int i = 0; i < levelList.size(); i++) {
			if (!Utilities.isNullEmpty(levelList.get(i).getId()))
				if (levelList.get(i).getId().equalsIgnoreCase(levelId)) {
					showLevel = levelList.get(i).getTitle();
					break;
				}
		}
		return showLevel;
	}

	public String getCatID(String catSelected) {
		// Reverse of showCategory: the first category whose title matches case-insensitively gives
		// its id. Empty input or an unset list gives an empty string.
		String catSelectedID = "";
		if (categoryList != null && !catSelected.equalsIgnoreCase("")) {
			for (int i = 0; i < categoryList.size(); i++) {
				if (!Utilities.isNullEmpty(categoryList.get(i).getTitle()))
					if (categoryList.get(i).getTitle()
							.equalsIgnoreCase(catSelected)) {
						catSelectedID = categoryList.get(i).getId();
						break;
					}
			}
		}
		return catSelectedID;
	}

	public String getActivityID(String activitySelected) {
		// Title to id for activities; an unmatched title, such as the "Activity" placeholder,
		// gives an empty string.
		String activitySelectedID = "";
		for (int i = 0; i < activityList.size(); i++) {
			if (!Utilities.isNullEmpty(activityList.get(i).getTitle()))
				if (activityList.get(i).getTitle()
						.equalsIgnoreCase(activitySelected)) {
					activitySelectedID = activityList.get(i).getId();
					break;
				}
		}
		return activitySelectedID;
	}

	public String getLevelID(String levelSelected) {
		// Title to id for levels; an unmatched title gives an empty string.
		String levelSelectedID = "";
		for (int i = 0; i < levelList.size(); i++) {
			if (!Utilities.isNullEmpty(levelList.get(i).getTitle()))
				if (levelList.get(i).getTitle().equalsIgnoreCase(levelSelected)) {
					levelSelectedID = levelList.get(i).getId();
					break;
				}
		}
		return levelSelectedID;
	}

	public void getData() {
		// The progress bar shown here is hidden on success, error and validation failure alike.
		showProgressBar();
		AppHttpRequest req = AppRequestBuilder.getExtraCurricular(new AppResponseListener<ExtraCurricularModel>(
				ExtraCurricularModel.class, getActivity()
				.getApplicationContext()) {
			@Override
			public void onSuccess(ExtraCurricularModel response) {
				Logger.INFO(TAG, String.valueOf(response));
				// Stored before updateUI because the list builders check responseR; a null
				// response is stored but leaves the form as it was.
				responseR = response;
				if (response != null)
					updateUI(response);
				hideProgressBar();
			}

			@Override
			public void onError(ErrorObject error) {
				Logger.INFO(TAG, "local data api error");
				hideProgressBar();
			}

			@Override
			public void apiFailed(ValidationErrors errors) {
				hideProgressBar();
			}

		});
		AppRestClient.getClient().sendRequest(req, TAG);
	}

	/**
	 * Posts the plan, the rows and the achievements text, then reports the outcome. A success
	 * shows a toast from the JSON reply and an error shows its message. A validation failure goes
	 * to the host activity, which must be a BaseActivity for the cast.
	 */
	private void saveExtraCurricularInfo(SummerPlan summerPlan, ArrayList<Curricular> curricular,
			String otherActivities) {
		
		showProgressBar();
		AppHttpRequest req = AppRequestBuilder.saveExtraCurricularNT(
				summerPlan, curricular,otherActivities,
				new AppResponseListener<String>(String.class, getActivity()
						.getApplicationContext()) {
					@Override
					public void onSuccess(String response) {
						showToastFromJson(response);
						hideProgressBar();
					}

					@Override
					public void onError(ErrorObject error) {
						showToast(error.getMessage());
						hideProgressBar();
					}

					@Override
					public void apiFailed(ValidationErrors errors) {
						hideProgressBar();
						((BaseActivity) getActivity())
								.showValidationFailedMessage(errors);
					}
				});
		AppRestClient.getClient().sendRequest(req, TAG);
	}
	
	@Override
	protected void makeApiCall() {
		// Loads the form data through getData.
		getData();
	}

	@Override
	public void onDestroy() {
		if (mReceiver != null) {
			// Unregisters from the same activity used in onCreate; clearing the field ensures the
			// receiver is unregistered only once.
			this.getActivity().unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		super.onDestroy();

	}

}
