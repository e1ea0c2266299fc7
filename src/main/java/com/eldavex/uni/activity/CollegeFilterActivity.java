/*
 * An Android screen where the user builds a college search filter and hands it back to the screen
 * that started it. On creation it puts a category list fragment in one pane and a detail fragment
 * for position 0 in the other. The fragments call back through categoryItemToShow and
 * categoryItemSelected to swap either pane. Selections live in static state, both in
 * FilterActivityVariables and in the public static lists here, so they outlast the activity. The
 * apply button returns FilterActivityVariables.filter under the "result" extra; the clear button
 * wipes every selection first. A side drawer of navigation tabs highlights the tab stored in
 * PreferenceKeeper's position.
 */
package com.eldavex.uni.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.eldavex.uni.R;
import com.eldavex.uni.adapter.CollegeListAdapter;
import com.eldavex.uni.fragments.CollegeFilterDetailFragment;
import com.eldavex.uni.fragments.CollegeFilterItem;
import com.eldavex.uni.fragments.CollegeFilterItemNoState;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.listeners.ICollegeFilterCategory;
import com.eldavex.uni.model.CollegeSearchCity;
import com.eldavex.uni.model.CollegeSearchExam;
import com.eldavex.uni.model.CollegeSearchState;
import com.eldavex.uni.model.CollegeSearchSubMajor;
import com.eldavex.uni.model.Filter;
import com.eldavex.uni.util.FilterActivityVariables;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.PreferenceKeeper;
import com.eldavex.uni.util.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the ICollegeFilterCategory callback target for the filter fragments and as the single
 * click listener for every button and tab bound in initListener.
 */
public class CollegeFilterActivity extends Activity implements
		ICollegeFilterCategory, View.OnClickListener {

	private final String TAG = CollegeFilterActivity.class.getSimpleName();

	private ListView collegeListView;
	private CollegeFilterItemNoState filterItemNoState;
	private CollegeFilterItem filterItem;
	private DrawerLayout drawerLayout;
	private LinearLayout leftDrawer;
	/**
	 * Static, so it holds the button of the most recently created instance and is reassigned on
	 * every onCreate. onDestroy lets go of it unless a newer instance has taken it over.
	 */
	public static ImageView applyFilterButton;
	private ImageView clearFilterButton;
	private ImageView drawerOpenImageView;
	private ImageView drawerCloseImageView;
	private ImageView homeImageView;
	private RelativeLayout askAQuestionTab;
	private RelativeLayout ideallistTab;
	private RelativeLayout reviewTab;
	private RelativeLayout settingsTab;

	private RelativeLayout collegeTab;
	private RelativeLayout homeTab;

	private TextView settings;
	private TextView askus;
	private TextView home;
	private TextView college;
	private TextView ideal;
	private TextView review;

	private ImageView settings_image, photo_url,home_image,askus_image,college_image,ideal_image,review_image;
	private RelativeLayout idealListTab;

	private CollegeListAdapter adapter;

	public static List<CollegeSearchCity> totalFilteredCities;

	public static List<CollegeSearchState> filteredStates;

	public static List<CollegeSearchSubMajor> subMajorList;

	public static List<CollegeSearchExam> examsListInOrderTotal;

	public static int countryID = 0;
	public static int stateId = -1;
	public static int majorItemID = -1;

	/**
	 * These lists are static, so they keep their contents across instances until clearFilterChanges
	 * empties them.
	 */
	public static List<CollegeSearchSubMajor> subMajorsToAdd = new ArrayList<CollegeSearchSubMajor>();

	public static List<CollegeSearchState> statesToAdd = new ArrayList<CollegeSearchState>();

	public static List<CollegeSearchCity> citiesToAdd = new ArrayList<CollegeSearchCity>();

	public static List<CollegeSearchExam> examsToAdd = new ArrayList<CollegeSearchExam>();

	// Progress bar
	private ProgressBar progressBar;
	private RelativeLayout linProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The filter is created only when none exists, so a filter built during an earlier visit
		// to this screen is kept and edited further.
		if (FilterActivityVariables.filter == null) {
			FilterActivityVariables.filter = new Filter();
		}
		setContentView(R.layout.activity_college_filter);

		// Writes the static field each time, so a later instance takes over the button from an
		// earlier one.
		applyFilterButton = (ImageView) findViewById(R.id.imageview_apply_filter);
		clearFilterButton = (ImageView) findViewById(R.id.imageview_clear_filter);
		collegeListView = (ListView) findViewById(R.id.college_list_listView);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_filter);
		leftDrawer = (LinearLayout) findViewById(R.id.left_drawer_filter);
		collegeTab=(RelativeLayout) findViewById(R.id.layout_college_tab_filter);
		askAQuestionTab=(RelativeLayout) findViewById(R.id.layout_ask_tab_filter);
		homeTab=(RelativeLayout) findViewById(R.id.layout_home_tab_filter);
		linProgressBar = (RelativeLayout) findViewById(R.id.linProgressBar);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		idealListTab=(RelativeLayout) findViewById(R.id.layout_ideal_tab_filter);
		reviewTab=(RelativeLayout) findViewById(R.id.layout_review_tab_filter);
		// Binds the same view id as idealListTab two lines up. setIdealListTab changes visibility
		// through this field, while initListener registers the click on idealListTab.
		ideallistTab=(RelativeLayout) findViewById(R.id.layout_ideal_tab_filter);
		settingsTab=(RelativeLayout) findViewById(R.id.layout_settings_tab_filter);
		
		home=(TextView) findViewById(R.id.text_imageview_home_filter);
		ideal=(TextView) findViewById(R.id.text_imageview_ideal_filter);
		askus=(TextView) findViewById(R.id.text_layout_ask_tab_filter);
		college=(TextView) findViewById(R.id.text_layout_college_tab_filter);
		settings=(TextView) findViewById(R.id.text_layout_settings_tab_filter);
		review=(TextView) findViewById(R.id.text_imageview_review_filter);
		
		home_image=(ImageView) findViewById(R.id.imageview_home_filter);
		ideal_image=(ImageView) findViewById(R.id.imageview_ideal_filter);
		askus_image=(ImageView) findViewById(R.id.imageview_ask_filter);
		college_image=(ImageView) findViewById(R.id.imageview_college_filter);
		settings_image=(ImageView) findViewById(R.id.imageview_settings_filter);
		review_image=(ImageView) findViewById(R.id.imageview_review_filter);
		photo_url=(ImageView) findViewById(R.id.photo_url_filter);
		
		drawerOpenImageView = (ImageView) findViewById(R.id.imageview_menu_tab_drawer_open_filter);
		drawerCloseImageView = (ImageView) findViewById(R.id.imageview_menu_tab_drawer_close_filter);
		homeImageView = (ImageView) findViewById(R.id.imageview_logo_filter);

		// Index 5 is the only value for which showCategoryListFragment uses the no-state fragment.
		// Any other value, 6 here, gets the fragment that includes state.
		if (FilterActivityVariables.isStateShown)
			showCategoryListFragment(6);
		else
			showCategoryListFragment(5);
		showDetailListFragment(0);
		initListener();
		// the ideal list and review tabs are hidden for classes 9p and 10p
		setIdealListTab(PreferenceKeeper.getUser().getPresent_class());
		setReviewTab(PreferenceKeeper.getUser().getPresent_class());

		// consumes clicks so they don't reach the views under the progress overlay
		linProgressBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Compared by reference with this instance's own view. A newer instance's onCreate will
		// already have replaced the static, and that newer button must not be cleared.
		if (applyFilterButton == findViewById(R.id.imageview_apply_filter)) {
			applyFilterButton = null;
		}
	}

	/**
	 * The match is exact and case-sensitive: "9p" or "10p" hides the tab, while "9P" or " 9p"
	 * leaves it visible.
	 */
	public void setIdealListTab(String presentClass){
		if(presentClass.contentEquals("9p")||presentClass.contentEquals("10p")){
			ideallistTab.setVisibility(View.GONE);
		}else
			ideallistTab.setVisibility(View.VISIBLE);
	}

	public void setReviewTab(String presentClass){
		if(presentClass.contentEquals("9p")||presentClass.contentEquals("10p")){
			reviewTab.setVisibility(View.GONE);
		}else
			reviewTab.setVisibility(View.VISIBLE);
	}




	/**
	 * Makes this activity the click handler for all the buttons and tabs whose ids onClick
	 * dispatches on. Registering collegeTab twice only replaces the listener with itself.
	 */
	private void initListener() {
		drawerOpenImageView.setOnClickListener(this);
		drawerCloseImageView.setOnClickListener(this);
		homeImageView.setOnClickListener(this);
		applyFilterButton.setOnClickListener(this);
		clearFilterButton.setOnClickListener(this);
		collegeTab.setOnClickListener(this);
		askAQuestionTab.setOnClickListener(this);
		homeTab.setOnClickListener(this);
		idealListTab.setOnClickListener(this);
		reviewTab.setOnClickListener(this);
		collegeTab.setOnClickListener(this);
		settingsTab.setOnClickListener(this);
		//////// setting image in header ///////
		String url = PreferenceKeeper.getUser().getPhoto_url();
		// Volley's ImageLoader may call onResponse first with isImmediate true and a null bitmap
		// when the image is not cached, then again once loaded, hence the null check. Errors are
		// ignored, so the header keeps its layout image.
		AppRestClient.getImageLoader().get(url, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				if(response.getBitmap() !=null) {
					photo_url.setImageBitmap(response.getBitmap());
				}
			}
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}
	
	private void manageDrawerClose() {
		drawerCloseImageView.setVisibility(View.INVISIBLE);
		drawerOpenImageView.setVisibility(View.VISIBLE);
		drawerLayout.closeDrawer(leftDrawer);
		// The whole DrawerLayout is set to GONE, not just closed, so manageDrawerOpen must make it
		// VISIBLE again.
		drawerLayout.setVisibility(View.GONE);
	}

	private void manageDrawerOpen() {
		// Highlights the tab stored in PreferenceKeeper before opening, so the drawer shows the
		// current section.
		manageSelection(true, PreferenceKeeper.getPosition());
		drawerLayout.openDrawer(leftDrawer);
		drawerCloseImageView.setVisibility(View.VISIBLE);
		drawerOpenImageView.setVisibility(View.INVISIBLE);
		drawerLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Resets every selection, both in FilterActivityVariables and in the four static lists, and
	 * replaces the filter with a new empty one. The empty filter still goes back under "result",
	 * but with RESULT_CANCELED, and the screen closes.
	 */
	private void clearFilterChanges() {

		FilterActivityVariables.lastCategorySelected = -1;
		FilterActivityVariables.lastMajorSelected = -1;
		FilterActivityVariables.lastCountrySelected = -1;
		FilterActivityVariables.lastSubMajorSelected.clear();
		FilterActivityVariables.lastStateSelected.clear();
		FilterActivityVariables.lastCitySelected.clear();
		FilterActivityVariables.lastEntranceTestSelected.clear();
		subMajorsToAdd.clear();
		statesToAdd.clear();
		citiesToAdd.clear();
		examsToAdd.clear();
		FilterActivityVariables.countryChanged = false;
		FilterActivityVariables.majorChanged = false;
		FilterActivityVariables.filter = new Filter();
		Intent intent = new Intent();
		intent.putExtra("result", FilterActivityVariables.filter);
		setResult(RESULT_CANCELED, intent);
		Logger.INFO("Intent On Activity ", "Passed");
		finish();
	}

	// a complete filter with selections from side bar and previous selections
	// is passed onto the college list
	private void applyFilterChanges() {
		// Clears the last category on both branches, including when the dialog below keeps the
		// user on this screen.
		FilterActivityVariables.lastCategorySelected = -1;
		// A major is required. When getMajor() is -1 (or the filter is null), a dialog with the
		// applyfilter message and an OK button appears and the activity stays open.
		if (FilterActivityVariables.filter != null && FilterActivityVariables.filter.getMajor() != -1) {
			Intent intent = new Intent();
			intent.putExtra("result", FilterActivityVariables.filter);
			setResult(RESULT_OK, intent);
			Logger.INFO("Intent On Activity ", "Passed");
			// The changed flags are reset only once a filter is actually returned.
			FilterActivityVariables.countryChanged = false;
			FilterActivityVariables.majorChanged = false;
			finish();
		} else {
			Utilities.getDialog(CollegeFilterActivity.this, 0, 0,
					R.string.applyfilter, R.string.ok, 0, 0,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}

					});
		}
	}

	// shows the category list fragment for the given index
	@Override
	public void categoryItemToShow(int index) {
		Logger.INFO(TAG, "list item click called in activity");
		showCategoryListFragment(index);

	}

	/**
	 * Replaces whatever is in the categoryListFragment container with a fade. For example, 5
	 * yields a CollegeFilterItemNoState and 6 a CollegeFilterItem, each built from the same index.
	 */
	public void showCategoryListFragment(int index) {
		if(index == 5){
			filterItemNoState = CollegeFilterItemNoState.newInstance(index);
			filterItemNoState=CollegeFilterItemNoState.newInstance(index);
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.replace(R.id.categoryListFragment, filterItemNoState);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.commit();
		}else{
			filterItem = CollegeFilterItem.newInstance(index);
			filterItem=CollegeFilterItem.newInstance(index);
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.replace(R.id.categoryListFragment, filterItem);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.commit();
		}
	}

	@Override
	public void categoryItemSelected(int position) {
		Logger.INFO(TAG, "list item click called in activity");
		showDetailListFragment(position);
	}
	// replaces the detail fragment unless it already shows the given position
	private void showDetailListFragment(int position) {
		// Looks up the fragment currently in the detail container. It is null on the first call
		// from onCreate, so a new one is always created then.
		CollegeFilterDetailFragment details = (CollegeFilterDetailFragment) getFragmentManager()
				.findFragmentById(R.id.college_filter_detail_fragment);
		if (details == null || details.getShownIndex() != position) {
			details = CollegeFilterDetailFragment.newInstance(position);
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.replace(R.id.college_filter_detail_fragment, details);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.commit();
		} else {
			if (details.getShownIndex() != position) {
				details.setShownIndex(position);
			}
		}
	}

	@Override
	public void onClick(View v) {

		// Before handling any click, including apply and clear, the tab stored at positions 0 to 5
		// is reset to black text and its unpressed icon. A stored -1 skips this.
		if(PreferenceKeeper.getPosition()!=-1){
			switch (PreferenceKeeper.getPosition()) {
				case 0:
					home.setTextColor(Color.parseColor("#000000"));
					home_image.setImageResource(R.drawable.home_ic);
					break;
				case 1:
					askus.setTextColor(Color.parseColor("#000000"));
					askus_image.setImageResource(R.drawable.ask_qustion);
					break;
				case 2:
					college.setTextColor(Color.parseColor("#000000"));
					college_image.setImageResource(R.drawable.colleges);
					break;
				case 3:
					ideal.setTextColor(Color.parseColor("#000000"));
					ideal_image.setImageResource(R.drawable.ideal_list);
					break;
				case 4:
					review_image.setImageResource(R.drawable.reviews_list);
					review.setTextColor(Color.parseColor("#000000"));
					break;
				case 5:
					settings.setTextColor(Color.parseColor("#000000"));
					settings_image.setImageResource(R.drawable.settings);
					break;
			}
		}

		// Dispatches on the clicked view's id. Ids not listed fall through to default and do
		// nothing beyond the reset above.
		switch (v.getId()) {

			case R.id.imageview_menu_tab_drawer_open_filter: manageDrawerOpen(); 
			break;

			case R.id.imageview_menu_tab_drawer_close_filter: manageDrawerClose(); 
			break;

			// The logo goes home without changing the stored position, unlike the home tab below.
			case R.id.imageview_logo_filter:startActivityWithClearTop(HomeActivity.class, false); 
			break;

			case R.id.imageview_apply_filter:
				applyFilterChanges();
				break;

			case R.id.imageview_clear_filter:
				clearFilterChanges();
				break;
				case R.id.layout_home_tab_filter:
					home.setTextColor(Color.parseColor("#2686C7"));
					home_image.setImageResource(R.drawable.home_ic_press);
					PreferenceKeeper.setPosition(0);
					startActivityWithClearTop(HomeActivity.class, false);
					break;
				// The ask tab only highlights itself and records position 1; it starts no
				// activity.
				case R.id.layout_ask_tab_filter:
					askus.setTextColor(Color.parseColor("#2686C7"));
					askus_image.setImageResource(R.drawable.ask_qustion_press);
					PreferenceKeeper.setPosition(1);
					break;
				case R.id.layout_college_tab_filter:
					college.setTextColor(Color.parseColor("#2686C7"));
					college_image.setImageResource(R.drawable.colleges_press);
					// The college tab starts its activity before recording position 2 and closing
					// the drawer.
					startActivityWithClearTop(CollegeMainListActivity.class, false);
					PreferenceKeeper.setPosition(2);
					manageDrawerClose();
					break;
				case R.id.layout_ideal_tab_filter: //ideal list view //
					ideal.setTextColor(Color.parseColor("#2686C7"));
					ideal_image.setImageResource(R.drawable.idea_list_press);
					PreferenceKeeper.setPosition(3);
					// The ideal list is opened without FLAG_ACTIVITY_CLEAR_TOP, unlike the other
					// tabs, so it is stacked on top of this screen.
					Intent ideal_intent=new Intent(this,IdealListActivity.class);
					startActivity(ideal_intent);
					break;
				case R.id.layout_review_tab_filter:
					review_image.setImageResource(R.drawable.reviews_list_press);
					review.setTextColor(Color.parseColor("#2686C7"));
					PreferenceKeeper.setPosition(4);
					startActivityWithClearTop(ReviewActivity.class, false);
					break;
				case R.id.layout_settings_tab_filter:
					settings.setTextColor(Color.parseColor("#2686C7"));
					settings_image.setImageResource(R.drawable.settings_press);
					PreferenceKeeper.setPosition(5);
					startActivityWithClearTop(AccountActivity.class, false);

					break;
			default:
				break;
		}

	}
	/**
	 * Applies the blue text and pressed icon for positions 0 to 5; any other position, -1
	 * included, changes nothing. Only the position argument decides the result.
	 */
	private void manageSelection(boolean enableOrDisable, int position) {

		switch (position) {
			case 0:
				home.setTextColor(Color.parseColor("#2686C7"));
				home_image.setImageResource(R.drawable.home_ic_press);
				break;
			case 1:
				askus.setTextColor(Color.parseColor("#2686C7"));
				askus_image.setImageResource(R.drawable.ask_qustion_press);
				break;
			case 2:
				college.setTextColor(Color.parseColor("#2686C7"));
				college_image.setImageResource(R.drawable.colleges_press);
				break;
			case 3:
				ideal.setTextColor(Color.parseColor("#2686C7"));
				ideal_image.setImageResource(R.drawable.idea_list_press);
				break;
			case 4:
				review_image.setImageResource(R.drawable.reviews_list_press);
				review.setTextColor(Color.parseColor("#2686C7"));
				break;
			case 5:
				settings.setTextColor(Color.parseColor("#2686C7"));
				settings_image.setImageResource(R.drawable.settings_press);
				break;
		}
	}

	/**
	 * With FLAG_ACTIVITY_CLEAR_TOP, if classObj is already in the task, the activities above it
	 * are closed and it is brought forward. Every call in this class passes false, so this screen
	 * is never finished here.
	 */
	public void startActivityWithClearTop(Class<? extends Activity> classObj, boolean isActivityFinish) {
		Intent intent = new Intent(this, classObj);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		if (isActivityFinish) {
			finish();
		}
	}

	/**
	 * hide Progress bar
	 */
	public void hideProgressBar() {
		// Acts only when the bar is visible, hiding the overlay with it. Calling it twice, or
		// before showProgressBar, is harmless.
		if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
			progressBar.setVisibility(View.GONE);
			linProgressBar.setVisibility(View.GONE);
		}

	}

	/**
	 * show Progress bar
	 */
	public void showProgressBar() {
		// Shows the overlay as well as the bar, and the overlay's empty click listener from
		// onCreate then blocks touches to the views beneath.
		linProgressBar.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}
}
