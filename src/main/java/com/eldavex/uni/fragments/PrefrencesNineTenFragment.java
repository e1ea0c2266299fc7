/*
 * Shows and saves a student's study preferences: whether they will study in the home country or
 * list up to two preferred countries, the parents' career aspiration with an optional second
 * choice or free-text "other" entries, whether the student agrees with it, and how well they know
 * their subjects. onCreate copies the cached countries and careers from BaseActivity into spinner
 * label lists and into one search list per career text field. initViewControls binds the views,
 * attaches adapters over those lists and wires listeners that mostly toggle visibility.
 * makeApiCall fetches the saved preferences and setUIAfterAPI restores the widgets from them. The
 * save button reads the widget state back through getDataFromUIForSave and posts it. career_choice
 * is null until the fetch succeeds, and several listeners index into it by spinner position.
 */
package com.eldavex.uni.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.activity.BaseActivity;
import com.eldavex.uni.activity.HomeActivity;
import com.eldavex.uni.adapter.AutoCompleteTextviewAdapter;
import com.eldavex.uni.adapter.ClassAdapter;
import com.eldavex.uni.adapter.ParentAspirationSpinnerAdapter;
import com.eldavex.uni.adapter.PreferenceCountry;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.Career;
import com.eldavex.uni.model.Country;
import com.eldavex.uni.model.FocusedCountry;
import com.eldavex.uni.model.PreferenceInfo;
import com.eldavex.uni.model.PreferenceSave;
import com.eldavex.uni.model.PreferredCountries;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.PreferenceKeeper;
import com.eldavex.uni.util.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public class PrefrencesNineTenFragment extends HomeBaseFragment{

	/**
	 * Tab position of this page, passed with the host's selected tab to checkProfileStep in
	 * onResume; being static, it is shared by every instance.
	 */
	public static int selfTabPos = 2;
	private static final String TAG = PrefrencesNineTenFragment.class.getName();
	private int page;
	private String title;
	/**
	 * Static, so it points at the label of whichever instance last ran initViewControls;
	 * setUIAfterAPI writes the study-location question into it.
	 */
	public static TextView setcountryStudyTextview ;
	private View view;
	/**
	 * countrySpinner holds the Yes/No study question; countrySpinner2 and countrySpinner3 pick the
	 * first and second preferred country; doAgreeSpinner is the Yes/No agreement answer.
	 */
	private Spinner countrySpinner,countrySpinner2,countrySpinner3,doAgreeSpinner,chooseSubjectAfterSpinner;
	private Spinner parentsAspirationSpinner;
	private ClassAdapter classAdapter;
	/**
	 * Set from the server in setUIAfterAPI and null before that; the study-question listener reads
	 * its size (1 or 2) to decide how many country spinners to reveal.
	 */
	private List<PreferredCountries> preferredCountries;
	/**
	 * Assigned only when the saved agreement is "N"; the agreement listener reads its size to
	 * decide whether one or both disagreement fields appear.
	 */
	private List<Career> student_choice_career;
	private ImageButton saveButton;
	/**
	 * Career options from the server, shared by both parent-career spinners. After setUIAfterAPI
	 * it starts with the placeholder carrerChoice1, so spinner position n maps to
	 * career_choice.get(n) in the selection listeners.
	 */
	private List<Career> career_choice;
	private Spinner addMoreCareerspinner;
	private TextView removeCareerText,addMoreCareerTextView,textviewNotAgreeTextview;
	private EditText addMoreCarrerNotDiscussedEditText1,addMoreCarrerNotDiscussedEditText2,addMoreCareerHaveNotEdittext,addmoreCarrerEdittextSecond,otherCarrerEdittext,otherCarrerEdittext2;
	private LinearLayout parentLayout;
	private TextView addmorehavenotTextView,addMoreCountryTextview,addmoreOtherCarrerTextview;
	/**
	 * Labels, not ids, last picked in countrySpinner2 and countrySpinner3; null until that
	 * spinner's listener first fires, and may hold the header text or "Other".
	 */
	private String selectedCountry1,selectedCountry2;
	private ListView listviewHaveNot1,listviewHaveNot2,otherCarrerListview;
	private ListView otherCarrerListView2;
	private boolean isFirstTime;
	/**
	 * Used only in onCreate to order the country labels and drop duplicates before they are copied
	 * into firstList and secondList.
	 */
	private LinkedHashSet set,set2;
	private ArrayList<String> firstList;
	private ArrayList<String> secondList;
	private AutoCompleteTextviewAdapter searchAdapter1,searchAdapter2;
	private ListView notAgreeParentCarrerList1,notAgreeParentCarrerList2;
	/**
	 * Position 0 ("Yes") is saved as "Y" and position 1 ("No") as "N"; the agreement listener
	 * treats position 1 as disagreement.
	 */
	private ArrayList<String> doNotAgreeSpinnerList = new ArrayList<String>(Arrays.asList("Yes","No"));	
	/**
	 * Position 0 is a placeholder that saves nothing; positions 1 to 3 are sent as the matching
	 * text.
	 */
	private ArrayList<String> subjectAfterSpinnerList = new ArrayList<String>(Arrays.asList("Select Status","Yes","No","Somewhat"));	
	private List<Country> countries = new ArrayList<Country>();
	private List<FocusedCountry> focusedCountries = new ArrayList<FocusedCountry>();
	/**
	 * Full, unfiltered career list; every search below filters from it and never changes it.
	 */
	private List<Career> careers =  new ArrayList<Career>();
	private List<Career> carrersNewList = new ArrayList<Career>();
	/**
	 * Placeholder with id 0 that setUIAfterAPI inserts at the head of career_choice; an id of 0 is
	 * how the save step recognises "nothing chosen".
	 */
	private Career carrerChoice1;
	private int c = 0;
	private ArrayList<String> countryName,focusedcountryName;
	/**
	 * Ids of the careers last picked in the parent-aspiration spinner and the extra career
	 * spinner; 0 stands for the placeholder row.
	 */
	private int parentAspirationSpinnerID,addMoreSpinnerCarrerID;
	private ArrayList<Career> searchcarrers =   new ArrayList<Career>();;
	private AutoCompleteTextviewAdapter searchAdapter;
	/**
	 * Each career text field has its own list, adapter and searchCarrerList case:
	 * searchcarrerslist is case 0 (first disagreement field), searchHaveNot2 case 1 (second
	 * disagreement field), searchNotDisccuss1 and searchNotDisccuss2 cases 2 and 3 (the two
	 * have-not fields), otherList1 and otherList2 cases 4 and 5 (the two "other" fields).
	 */
	private ArrayList<Career> searchcarrerslist =   new ArrayList<Career>();
	private List<Career> searchHaveNot2 = new ArrayList<Career>();
	private List<Career> searchNotDisccuss1 = new ArrayList<Career>();
	private List<Career> searchNotDisccuss2 = new ArrayList<Career>();	
	private AutoCompleteTextviewAdapter havenotAdapter1,haveNotAdapter2;
	private AutoCompleteTextviewAdapter otherAdapter1,otherAdapter2;
	/**
	 * Static flag the have-not watchers write: true after the first have-not field changes, false
	 * after the second.
	 */
	private static boolean havenot;
	private List<Career> otherList1 = new ArrayList<Career>();
	private List<Career> otherList2 = new ArrayList<Career>();

	/**
	 * Stores page and title in the argument bundle under "someInt" and "someTitle"; onCreate reads
	 * them back from there, so they survive the fragment being recreated.
	 */
	public static PrefrencesNineTenFragment newInstance(int page,String title) {
		PrefrencesNineTenFragment fragmentFirst = new PrefrencesNineTenFragment();
		Bundle args = new Bundle();
		args.putInt("someInt", page);
		args.putString("someTitle", title);
		fragmentFirst.setArguments(args);
		return fragmentFirst;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects arguments to have been set, as newInstance does; without them getArguments
		// returns null.
		page = getArguments().getInt("someInt", 0);
		title = getArguments().getString("someTitle");
		// Copies the cached lists into this fragment's own ArrayLists, so clearing a search list
		// during filtering leaves careers and every other list untouched.
		countries.addAll(BaseActivity.getLocalData().getCountries());
		focusedCountries.addAll(BaseActivity.getLocalData().getFocused_countries());
		// Built once per fragment and added to career_choice only after the fetched data has been
		// applied.
		carrerChoice1 = new Career();
		carrerChoice1.setId(0);
		carrerChoice1.setTitle("Select a option");
		careers.addAll(BaseActivity.getLocalData().getCareers());
		carrersNewList.addAll(careers);
		searchcarrers.addAll(careers);
		searchcarrerslist.addAll(careers);
		searchHaveNot2.addAll(careers);
		searchNotDisccuss1.addAll(careers);
		searchNotDisccuss2.addAll(careers);
		otherList1.addAll(careers);
		otherList2.addAll(careers);

		// Plain title lists feed the LinkedHashSets below; focused countries go first so they
		// appear at the top of the spinners.
		countryName = new ArrayList<String>();
		for(int i=0;i<countries.size();i++){
			countryName.add(countries.get(i).getTitle());
		}
		focusedcountryName = new ArrayList<String>();
		for(int i=0;i<focusedCountries.size();i++){
			focusedcountryName.add(focusedCountries.get(i).getTitle());
		}
		// Insertion order is header, focused countries, "Other", then all countries, with repeats
		// dropped at their first position. With focused [A, B] and countries [A, C], the result is
		// [header, A, B, Other, C].
		set = new LinkedHashSet<String>();
		set.add("Select 1st Preferred Country");
		set.addAll(focusedcountryName);
		set.add("Other");
		set.addAll(countryName);
		set2 = new LinkedHashSet<String>();
		set2.add("Select 2nd Preferred Country");
		set2.addAll(focusedcountryName);
		set2.add("Other");
		set2.addAll(countryName);		
		// Lists let the spinner adapters and findIndexOfElement work by position; position 0 of
		// each is the header text.
		firstList = new ArrayList<String>(set);
		secondList  = new ArrayList<String>(set2);

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept in a field because initViewControls and addMoreCareerView look up child views
		// through it.
		view = inflater.inflate(R.layout.preferences_nine_ten_layout, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView has stored the inflated view, which every findViewById call in
		// initViewControls reads.
		initViewControls();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hands the base class the host's currently selected tab together with this page's fixed
		// position 2 each time the page resumes.
		checkProfileStep(HomeActivity.selectedTabPos, selfTabPos);
	}

	/**
	 * Binds every widget and attaches the search adapters before wiring listeners, because the
	 * text watchers and click handlers read those adapters and lists. The parent-aspiration
	 * spinner gets its adapter only later, in setUIAfterAPI.
	 */
	private void initViewControls() {
		countrySpinner = (Spinner) view.findViewById(R.id.spinner_choose_study_inindia);
		countrySpinner3 = (Spinner) view.findViewById(R.id.spinner_choose_study_inindia3);
		countrySpinner2 = (Spinner) view.findViewById(R.id.spinner_choose_study_inindia2);
		// The two country spinners use different lists that differ only in the header text at
		// position 0.
		PreferenceCountry countryAdapter = new PreferenceCountry(getActivity(), firstList);
		countrySpinner2.setAdapter(countryAdapter);
		PreferenceCountry countryAdapter1 = new PreferenceCountry(getActivity(), secondList);
		countrySpinner3.setAdapter(countryAdapter1);
		addMoreCarrerNotDiscussedEditText1 = (EditText) view.findViewById(R.id.edittext_extra_not_agree);
		addMoreCarrerNotDiscussedEditText2  = (EditText) view.findViewById(R.id.edittext_extra_not_agree2);
		setcountryStudyTextview = (TextView)view.findViewById(R.id.textview_preferences_study);
		addMoreCareerTextView = (TextView)view.findViewById(R.id.textview_add_more_career);
		doAgreeSpinner = (Spinner) view.findViewById(R.id.spinner_doyou_agree);
		parentLayout = (LinearLayout) view.findViewById(R.id.parent_layout);
		addMoreCareerHaveNotEdittext = (EditText)view.findViewById(R.id.edittext_extra_havenotdiscuss_carrer_first);
		addmoreCarrerEdittextSecond = (EditText) view.findViewById(R.id.edittext_extra_havenotdiscuss_carrer_second);
		otherCarrerEdittext = (EditText) view.findViewById(R.id.edittext_extra_other_carrer);
		otherCarrerEdittext2 = (EditText) view.findViewById(R.id.edittext_extra_other_carrer2);
		addmoreOtherCarrerTextview = (TextView) view.findViewById(R.id.textview_extra_other_carrer);
		// Built over the same list as searchAdapter1, but never attached to a view in this code.
		searchAdapter = new AutoCompleteTextviewAdapter(getActivity(), searchcarrerslist);
		textviewNotAgreeTextview = (TextView) view.findViewById(R.id.textview_extra_not_agree);
		addmorehavenotTextView = (TextView) view.findViewById(R.id.textview_extra_havenotdiscuss_carrer);
		chooseSubjectAfterSpinner = (Spinner) view.findViewById(R.id.spinner_choose_subject_after10);
		parentsAspirationSpinner  = (Spinner) view.findViewById(R.id.spinner_choose_parent_aspirations);
		addMoreCountryTextview = (TextView) view.findViewById(R.id.textview_add_more_country);
		ClassAdapter doAgreeClassAdapter = new ClassAdapter(getActivity(),doNotAgreeSpinnerList);
		addMoreCareerspinner = (Spinner) view.findViewById(R.id.spinner_choose_add_career);
        notAgreeParentCarrerList1 = (ListView) view.findViewById(R.id.list_view_search_not_agree);
        notAgreeParentCarrerList2 = (ListView) view.findViewById(R.id.list_view_search_not_agree2);
        searchAdapter1  = new AutoCompleteTextviewAdapter(getActivity(), searchcarrerslist);
        notAgreeParentCarrerList1.setAdapter(searchAdapter1);
        searchAdapter2  = new AutoCompleteTextviewAdapter(getActivity(), searchHaveNot2);
        notAgreeParentCarrerList2.setAdapter(searchAdapter2);
        //havenot discussed
        listviewHaveNot1 = (ListView) view.findViewById(R.id.list_view_search_havenot_1);
		havenotAdapter1 = new AutoCompleteTextviewAdapter(getActivity(), searchNotDisccuss1);
		listviewHaveNot1.setAdapter(havenotAdapter1);
		listviewHaveNot2  = (ListView) view.findViewById(R.id.list_view_search_havenot_2);
        haveNotAdapter2   = new AutoCompleteTextviewAdapter(getActivity(), searchNotDisccuss2);
        listviewHaveNot2.setAdapter(haveNotAdapter2);
		//other
        otherCarrerListview = (ListView) view.findViewById(R.id.list_view_search_other1);
        otherAdapter1  = new AutoCompleteTextviewAdapter(getActivity(), otherList1);
		otherCarrerListview.setAdapter(otherAdapter1);
		otherCarrerListView2  = (ListView) view.findViewById(R.id.list_view_search_other2);
		otherAdapter2 = new AutoCompleteTextviewAdapter(getActivity(), otherList2);
		otherCarrerListView2.setAdapter(otherAdapter2);
		
		doAgreeSpinner.setAdapter(doAgreeClassAdapter);
		// Position 1 ("No") shows the disagreement fields according to how many student careers
		// were restored: one shows the first field and the add-more link, two show both fields and
		// hide the link, and null shows the first field and the link. A size of 0 or more than 2
		// leaves the visibility as it was. Position 0 hides all three views.
		doAgreeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {	
				if(position == 1){
					if(student_choice_career!=null){
						if(student_choice_career.size() == 1){
							textviewNotAgreeTextview.setVisibility(View.VISIBLE);
							addMoreCarrerNotDiscussedEditText1.setVisibility(View.VISIBLE);

						}else if(student_choice_career.size() == 2){
							textviewNotAgreeTextview.setVisibility(View.GONE);
							addMoreCarrerNotDiscussedEditText1.setVisibility(View.VISIBLE);
							addMoreCarrerNotDiscussedEditText2.setVisibility(View.VISIBLE);
						}
					}else{
                addMoreCarrerNotDiscussedEditText1.setVisibility(View.VISIBLE);
                textviewNotAgreeTextview.setVisibility(View.VISIBLE);
					}}else{
						textviewNotAgreeTextview.setVisibility(View.GONE);
						addMoreCarrerNotDiscussedEditText1.setVisibility(View.GONE);
						addMoreCarrerNotDiscussedEditText2.setVisibility(View.GONE);
					}					
			}			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {			
			}
		});
		// Reveals the second "other" field and removes its link, so only two "other" entries can
		// be shown.
		addmoreOtherCarrerTextview.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				otherCarrerEdittext2.setVisibility(View.VISIBLE);
				addmoreOtherCarrerTextview.setVisibility(View.GONE);
			}
		});

		// The Yes/No study question; position 1 ("No") reveals the preferred-country spinners
		// using the same size rule as the agreement spinner, and position 0 hides them.
		classAdapter = new ClassAdapter(getActivity(), getYesNoList());
		countrySpinner.setAdapter(classAdapter);
		countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				if(position == 1){
					if(preferredCountries!=null){
						if(preferredCountries.size() == 1){
							addMoreCountryTextview.setVisibility(View.VISIBLE);
							countrySpinner2.setVisibility(View.VISIBLE);

						}else if(preferredCountries.size() == 2){
							countrySpinner3.setVisibility(View.VISIBLE);
							countrySpinner2.setVisibility(View.VISIBLE);	
							addMoreCountryTextview.setVisibility(View.GONE);
						}
					}else{
						countrySpinner2.setVisibility(View.VISIBLE);	
						addMoreCountryTextview.setVisibility(View.VISIBLE);

					}

				}
				else{
					countrySpinner2.setVisibility(View.GONE);
					countrySpinner3.setVisibility(View.GONE);
					addMoreCountryTextview.setVisibility(View.GONE);

				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Reveals the second preferred-country spinner once and removes the link that opened it.
		addMoreCountryTextview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				countrySpinner3.setVisibility(View.VISIBLE);
				addMoreCountryTextview.setVisibility(View.GONE);
			}
		});
		addMoreCareerTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addMoreCareerView();
			}
		});
		// Records the id at the chosen position from career_choice, which is non-null only after
		// setUIAfterAPI, the same method that gives this spinner its adapter. Position 7 switches
		// to the free-text "other" fields, position 1 to the have-not fields, and every other
		// position to the optional second career spinner.
		parentsAspirationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View view,
					int position, long id) {
				parentAspirationSpinnerID = career_choice.get(position).getId();
				if(position == 7){
					addMoreCareerTextView.setVisibility(View.GONE);
					addMoreCareerHaveNotEdittext.setVisibility(View.GONE);
					addmoreCarrerEdittextSecond.setVisibility(View.GONE);
					addmorehavenotTextView.setVisibility(View.GONE);
					parentLayout.setVisibility(View.VISIBLE);
					addMoreCareerspinner.setVisibility(View.GONE);
					otherCarrerEdittext.setVisibility(View.VISIBLE);
					// Keeps the add-other link hidden when the second field it would open is
					// already visible, so the link and that field never show together.
					if(otherCarrerEdittext2.getVisibility() == View.VISIBLE){
						addmoreOtherCarrerTextview.setVisibility(View.GONE);	
					}else {
						addmoreOtherCarrerTextview.setVisibility(View.VISIBLE);	
					}
					// removeCareerText stays null until addMoreCareerView first runs, hence the
					// null checks.
					if(removeCareerText!=null){
						removeCareerText.setVisibility(View.GONE);
					}
					listviewHaveNot1.setVisibility(View.GONE);
					listviewHaveNot2.setVisibility(View.GONE);
					otherCarrerListview.setVisibility(View.GONE);
					otherCarrerListView2.setVisibility(View.GONE);
				}
				else if(position == 1){
					addMoreCareerHaveNotEdittext.setVisibility(View.VISIBLE);
					addmorehavenotTextView.setVisibility(View.VISIBLE);
					parentLayout.setVisibility(View.GONE);
					addMoreCareerspinner.setVisibility(View.GONE);
					addMoreCareerTextView.setVisibility(View.GONE);
					otherCarrerEdittext.setVisibility(View.GONE);
					otherCarrerEdittext2.setVisibility(View.GONE);
					addmoreOtherCarrerTextview.setVisibility(View.GONE);
					listviewHaveNot1.setVisibility(View.GONE);
					listviewHaveNot2.setVisibility(View.GONE);
					otherCarrerListview.setVisibility(View.GONE);
					otherCarrerListView2.setVisibility(View.GONE);

					if(removeCareerText!=null){
						removeCareerText.setVisibility(View.GONE);
					}
				}
				else{
					parentLayout.setVisibility(View.VISIBLE);
					addMoreCareerHaveNotEdittext.setVisibility(View.GONE);
					addmoreCarrerEdittextSecond.setVisibility(View.GONE);
					addmorehavenotTextView.setVisibility(View.GONE);
					otherCarrerEdittext.setVisibility(View.GONE);
					otherCarrerEdittext2.setVisibility(View.GONE);
					addmoreOtherCarrerTextview.setVisibility(View.GONE);
					// Shows the add-career link only when the extra spinner is closed, so
					// switching between ordinary choices keeps an already added second career.
					if(addMoreCareerspinner.getVisibility() == View.GONE){
						addMoreCareerTextView.setVisibility(View.VISIBLE);
					}
					listviewHaveNot1.setVisibility(View.GONE);
					listviewHaveNot2.setVisibility(View.GONE);
					otherCarrerListview.setVisibility(View.GONE);
					otherCarrerListView2.setVisibility(View.GONE);
				}


			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Opens the second disagreement field and hides the link that opened it.
		textviewNotAgreeTextview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addMoreCarrerNotDiscussedEditText2.setVisibility(View.VISIBLE);
				textviewNotAgreeTextview.setVisibility(View.GONE);
			}
		});
		// Refilters only for text of 2 to 4 characters: "en" and "engi" refresh the list, while
		// "e" and "engin" leave it as it is. Empty text hides the list. Filtering uses search case
		// 2, the list behind havenotAdapter1.
		addMoreCareerHaveNotEdittext.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				havenot = true;
				if(s!=null  && s.length() > 1 && s.length() < 5){
					listviewHaveNot1.setVisibility(View.VISIBLE);
					 searchCarrerList(s.toString().trim(),listviewHaveNot1,2);

				}else if(s.length() == 0){
					listviewHaveNot1.setVisibility(View.GONE);
				}

			}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {				
			}			
			@Override
			public void afterTextChanged(Editable s) {
			
			}
		});
		// Reads from searchNotDisccuss1, the same list that case 2 filled, so the clicked position
		// matches the visible row. setText runs the watcher again first, and for a 3-letter title
		// such as "Law" it refilters and shows the list, so the hide on the following line is what
		// leaves it closed.
		listviewHaveNot1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long l) {
				addMoreCareerHaveNotEdittext.setText(searchNotDisccuss1.get(position).getTitle());
				Logger.INFO("2", searchNotDisccuss1.get(position).getTitle());
				listviewHaveNot1.setVisibility(View.GONE);
			}
		});
		// Same length window as the other watchers, filtering through case 4 into otherList1.
		otherCarrerEdittext.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(s!=null  && s.length() > 1 && s.length() < 5){
					otherCarrerListview.setVisibility(View.VISIBLE);
					searchCarrerList(s.toString().trim(),otherCarrerListview,4);

				}else if(s.length() == 0){
					otherCarrerListview.setVisibility(View.GONE);
				}		

			}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}			
			@Override
			public void afterTextChanged(Editable s) {				
			}
		});
		// Reads otherList1, the list shown by otherAdapter1, so position indexes the filtered
		// rows.
		otherCarrerListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long l) {
				otherCarrerEdittext.setText(otherList1.get(position).getTitle());
				Logger.INFO("4", otherList1.get(position).getTitle());
				otherCarrerListview.setVisibility(View.GONE);
			}
		});
		// Same length window as the other watchers, filtering through case 5 into otherList2.
		otherCarrerEdittext2.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(s!=null  && s.length() > 1 && s.length() < 5){
					otherCarrerListView2.setVisibility(View.VISIBLE);
					searchCarrerList(s.toString().trim(),otherCarrerListView2,5);

				}else if(s.length() == 0){
					otherCarrerListView2.setVisibility(View.GONE);
				}		

			}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}			
			@Override
			public void afterTextChanged(Editable s) {				
			}
		});
		otherCarrerListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long l) {
				otherCarrerEdittext2.setText(otherList2.get(position).getTitle());
				Logger.INFO("5", otherList2.get(position).getTitle());
				otherCarrerListView2.setVisibility(View.GONE);
			}
		});
		// Same length window as the other watchers, filtering through case 3 into
		// searchNotDisccuss2.
		addmoreCarrerEdittextSecond.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				havenot = false;
				if(s!=null  && s.length() > 1 && s.length() < 5){
					listviewHaveNot2.setVisibility(View.VISIBLE);
					 searchCarrerList(s.toString().trim(),listviewHaveNot2,3);

				}else if(s.length() == 0){
					listviewHaveNot2.setVisibility(View.GONE);
				}

			}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// Reads searchNotDisccuss2, the list behind haveNotAdapter2, so the position matches the
		// visible row.
		listviewHaveNot2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long l) {
				addmoreCarrerEdittextSecond.setText(searchNotDisccuss2.get(position).getTitle());
				Logger.INFO("3", searchNotDisccuss2.get(position).getTitle());
				listviewHaveNot2.setVisibility(View.GONE);
			}
		});

		// Opens the second have-not field and hides its link, which allows at most two have-not
		// entries.
		addmorehavenotTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                addmoreCarrerEdittextSecond.setVisibility(View.VISIBLE);
				addmorehavenotTextView.setVisibility(View.GONE);

			}
		});
		ClassAdapter chooseClassAdapter = new ClassAdapter(getActivity(),subjectAfterSpinnerList);
		chooseSubjectAfterSpinner.setAdapter(chooseClassAdapter);

		saveButton = (ImageButton) view.findViewById(R.id.imagebutton_save_preference);
		saveButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {			
				savePreferenceInfo();
			}
		});
		// Looks up the id by position in career_choice, so it depends on the placeholder sitting
		// at index 0, the same layout addMoreCareerView gives to this spinner's adapter.
		addMoreCareerspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				addMoreSpinnerCarrerID = career_choice.get(position).getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		// Stores the label text; getDataFromUIForSave turns it into an id with findCountryid when
		// saving.
		countrySpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				selectedCountry1 =	countrySpinner2.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		countrySpinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				selectedCountry2 =	countrySpinner3.getItemAtPosition(position).toString();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Unlike the other watchers, this one passes untrimmed text, so spaces count: " la" is
		// three characters and matches only titles containing " la".
		addMoreCarrerNotDiscussedEditText1.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {	
				
				if(s!=null  && s.length() > 1 && s.length() < 5){
					notAgreeParentCarrerList1.setVisibility(View.VISIBLE);
					searchCarrerList(s.toString(),notAgreeParentCarrerList1,0);

				}else if(s.length() == 0){
					notAgreeParentCarrerList1.setVisibility(View.GONE);
				}
			}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Reads searchcarrerslist, which case 0 fills and which backs searchAdapter1.
		notAgreeParentCarrerList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long l) {
				addMoreCarrerNotDiscussedEditText1.setText(searchcarrerslist.get(position).getTitle());
				Logger.INFO("0", searchcarrerslist.get(position).getTitle());
				notAgreeParentCarrerList1.setVisibility(View.GONE);
			}
		});

		// Filters through case 1 into searchHaveNot2, also without trimming.
		addMoreCarrerNotDiscussedEditText2.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {				
				if(s!=null  && s.length() > 1 && s.length() < 5){
					notAgreeParentCarrerList2.setVisibility(View.VISIBLE);
					searchCarrerList(s.toString(),notAgreeParentCarrerList2,1);

				}else if(s.length() == 0){
					notAgreeParentCarrerList2.setVisibility(View.GONE);
				}
			}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}			
			@Override
			public void afterTextChanged(Editable s) {				
			}
		});
		// Reads searchHaveNot2, which case 1 fills and which backs searchAdapter2.
		notAgreeParentCarrerList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long l) {
				addMoreCarrerNotDiscussedEditText2.setText(searchHaveNot2.get(position).getTitle());
				Logger.INFO("1", searchHaveNot2.get(position).getTitle());
				notAgreeParentCarrerList2.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * The order matters: getDataFromUIForSave saves position 0 as "Yes" and every other position
	 * as "No".
	 */
	private List<String> getYesNoList(){
		List<String> lists = new ArrayList<String>();
		lists.add("Yes");
		lists.add("No");
		return lists;
	}

	/**
	 * Opens the second parent-career spinner over career_choice, clearing its adapter when that
	 * list is empty. The remove link is looked up here and kept in a field. Removing hides the
	 * spinner again, and the save step skips a hidden extra career.
	 */
	private void addMoreCareerView(){
		if(career_choice.size() != 0){
			ParentAspirationSpinnerAdapter parentAspirationSpinnerAdapter = new ParentAspirationSpinnerAdapter(getActivity(), career_choice);
			addMoreCareerspinner.setAdapter(parentAspirationSpinnerAdapter);
		}else{
			addMoreCareerspinner.setAdapter(null);
		}
		removeCareerText = (TextView) view.findViewById(R.id.textview_remove_career);
		removeCareerText.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				addMoreCareerspinner.setVisibility(View.GONE);
				removeCareerText.setVisibility(View.GONE);
				addMoreCareerTextView.setVisibility(View.VISIBLE);
			}
		});
		addMoreCareerspinner.setVisibility(View.VISIBLE);
		removeCareerText.setVisibility(View.VISIBLE);
		addMoreCareerTextView.setVisibility(View.GONE);	
	}

	/**
	 * check selects which list and adapter to refresh (0 to 5, as listed at the search-list
	 * fields); other values do nothing. The chosen list is cleared and refilled in place from
	 * careers with a case-insensitive substring test, so the adapter built over that same list
	 * object sees the result. For example, "ARC" keeps a title such as "Architecture". The list
	 * view is then resized to fit every row.
	 */
	private void searchCarrerList(String s,ListView listviewSearch,int check){
		switch (check) {
		case 0:
			searchcarrerslist.clear();
			for(Career career :careers ) {
				if(career.getTitle().toLowerCase(Locale.ENGLISH).contains(s.toLowerCase())){
					searchcarrerslist.add(career);
				}
			}
			searchAdapter1.notifyDataSetChanged();
			ViewUtil.setListViewHeightBasedOnChildren(listviewSearch);
			break;
		case 1:
			searchHaveNot2.clear();
			for(Career career :careers ) {
				if(career.getTitle().toLowerCase(Locale.ENGLISH).contains(s.toLowerCase())){
					searchHaveNot2.add(career);
				}
			}
			searchAdapter2.notifyDataSetChanged();
			ViewUtil.setListViewHeightBasedOnChildren(listviewSearch);
			break;
			//Haven't discussed
		case 2:

			searchNotDisccuss1.clear();
			for(Career career :careers ) {
				if(career.getTitle().toLowerCase(Locale.ENGLISH).contains(s.toLowerCase())){
					searchNotDisccuss1.add(career);
				}
			}
			havenotAdapter1.notifyDataSetChanged();
			ViewUtil.setListViewHeightBasedOnChildren(listviewSearch);
			break;
		case 3:

			searchNotDisccuss2.clear();
			for(Career career :careers ) {
				if(career.getTitle().toLowerCase(Locale.ENGLISH).contains(s.toLowerCase())){
					searchNotDisccuss2.add(career);
				}
			}
			haveNotAdapter2.notifyDataSetChanged();
			ViewUtil.setListViewHeightBasedOnChildren(listviewSearch);
			break;
			
		case 4:

			otherList1.clear();
			for(Career career :careers ) {
				if(career.getTitle().toLowerCase(Locale.ENGLISH).contains(s.toLowerCase())){
					otherList1.add(career);
				}
			}
			otherAdapter1.notifyDataSetChanged();
			ViewUtil.setListViewHeightBasedOnChildren(listviewSearch);
			break;
		case 5:

			otherList2.clear();
			for(Career career :careers ) {
				if(career.getTitle().toLowerCase(Locale.ENGLISH).contains(s.toLowerCase())){
					otherList2.add(career);
				}
			}
			otherAdapter2.notifyDataSetChanged();
			ViewUtil.setListViewHeightBasedOnChildren(listviewSearch);
			break;	

		default:
			break;
		}
	}
	/**
	 * Shows progress and sends the fetch tagged with TAG. Success restores the widgets before
	 * hiding progress. Both failure paths only hide progress, which leaves the defaults in place
	 * and career_choice null.
	 */
	private void getPrefrences(){
		showProgressBar();
		AppRestClient.getClient().sendRequest(AppRequestBuilder.getPreferenceInfo(new AppResponseListener<PreferenceInfo>(PreferenceInfo.class, getActivity()) {
			@Override
			public void onSuccess(PreferenceInfo preferenceInfo) {
				setUIAfterAPI(preferenceInfo);
				hideProgressBar();
			}
			@Override
			public void onError(ErrorObject error) {
				hideProgressBar();
			}
			@Override
			public void apiFailed(ValidationErrors errors) {
				hideProgressBar();
			}
		}), TAG);
	}

	/**
	 * Restores every widget from the fetched preferences and finishes by inserting the placeholder
	 * into career_choice, so the selection listeners can map spinner positions to careers.
	 */
	private void setUIAfterAPI(PreferenceInfo preferenceInfo){
		List<Career> student_choice_carrer_havenot = new ArrayList<Career>();
		career_choice = preferenceInfo.getUi_elements().getCareer_choice();
		// Uses the country name kept in PreferenceKeeper when there is one; null or empty falls
		// back to the fixed India wording.
		String setCountryName = PreferenceKeeper.getCountryName();
		if(setCountryName!= null && !setCountryName.isEmpty()){
			setcountryStudyTextview.setText("Will you be studying in "+setCountryName+" after 12th?");
		}else{
			setcountryStudyTextview.setText("Will you be studying in India after 12th?");
		}

		// The parent-spinner adapter and the country restore both run only when the server sent
		// career options.
		if(career_choice != null) {
			ParentAspirationSpinnerAdapter parentAspirationSpinnerAdapter = new ParentAspirationSpinnerAdapter(getActivity(), career_choice);
			parentsAspirationSpinner.setAdapter(parentAspirationSpinnerAdapter);
			String country_study_status = preferenceInfo.getPreferences().getCountry_study_status();
			if(country_study_status!=null){
				// "No" selects position 1 and stores the saved countries, whose count the
				// study-question listener reads to decide how many country spinners to show. Only
				// the first two saved countries are used.
				if(country_study_status.equals("No")){
					countrySpinner.setSelection(1);
					preferredCountries = preferenceInfo.getPreferences().getPreferred_countries();
					for(int i=0; i<preferredCountries.size();i++){
						if(i == 0){
							String title = preferredCountries.get(i).getTitle();
							// Spinner 3 is also looked up in firstList, not secondList. The two lists are
							// built the same way and differ only in the first header text, so a
							// country has the same index in both.
							int indexOfElement = findIndexOfElement(firstList, title);
							countrySpinner2.setVisibility(View.VISIBLE);
							countrySpinner2.setSelection(indexOfElement);
						}else if(i == 1){
							String title = preferredCountries.get(i).getTitle();
							int indexOfElement = findIndexOfElement(firstList, title);
							countrySpinner3.setSelection(indexOfElement);
							countrySpinner3.setVisibility(View.VISIBLE);
						}
					}
				}else if(country_study_status.equals("Yes")){
					countrySpinner.setSelection(0);
				}
			}
		}
		String parent_choice_career_other_1 = preferenceInfo.getPreferences().getParent_choice_career_other_1();
		String parent_choice_career_other_2 = preferenceInfo.getPreferences().getParent_choice_career_other_2();
		if(parent_choice_career_other_1 != null && !parent_choice_career_other_1.isEmpty()){
			otherCarrerEdittext.setText(parent_choice_career_other_1);
			otherCarrerEdittext.setVisibility(View.VISIBLE);
			// The link to a second "other" field is shown here and hidden again just below when a
			// second value was saved.
			addmoreOtherCarrerTextview.setVisibility(View.VISIBLE);
		}
		if(parent_choice_career_other_2 != null && !parent_choice_career_other_2.isEmpty()){
			otherCarrerEdittext2.setText(parent_choice_career_other_2);
			otherCarrerEdittext2.setVisibility(View.VISIBLE);
			addmoreOtherCarrerTextview.setVisibility(View.GONE);
		}
		// Typed as PreferredCountries, but only each entry's title is read.
		List<PreferredCountries> parent_choice_career = preferenceInfo.getPreferences().getParent_choice_career();
		if(parent_choice_career != null ){
			for(int i=0 ; i<parent_choice_career.size(); i++){
				// With two or more saved choices, the extra career spinner is opened and given an
				// adapter over career_choice.
				if(parent_choice_career.size() > 1){
					addMoreCareerTextView.setVisibility(View.GONE);
					addMoreCareerspinner.setVisibility(View.VISIBLE);	
					ParentAspirationSpinnerAdapter parentAspirationSpinnerAdapter = new ParentAspirationSpinnerAdapter(getActivity(), career_choice);
					addMoreCareerspinner.setAdapter(parentAspirationSpinnerAdapter);
				}if(i == 0){
					String title = parent_choice_career.get(i).getTitle();
					// The "Haven't discussed" choice is restored into the two have-not fields,
					// taking its text from the first two student careers.
					if(title.equalsIgnoreCase("Haven't discussed")){
						student_choice_carrer_havenot= preferenceInfo.getPreferences().getStudent_choice_career();
						for(int k = 0 ; k<student_choice_carrer_havenot.size() ; k++){
							if(k == 0){
								addMoreCareerHaveNotEdittext.setVisibility(View.VISIBLE);
								addMoreCareerHaveNotEdittext.setText(student_choice_carrer_havenot.get(k).getTitle());
							}else if(k == 1){
								addmoreCarrerEdittextSecond.setVisibility(View.VISIBLE);
								addmoreCarrerEdittextSecond.setText(student_choice_carrer_havenot.get(k).getTitle());
							}
						}
					}
					if(career_choice !=null){
						int indexOfCarrer = findIndexOfCarrerSpinner(career_choice, title);	
						// The index is found before the placeholder is inserted at the end of this
						// method, hence +1. With server options [X, Y, Z] and Y saved, index 1
						// selects position 2, which is Y once the placeholder occupies index 0. A
						// missing title gives -1, which selects position 0, the placeholder.
						parentsAspirationSpinner.setSelection(indexOfCarrer+1);
					}
				}
				else if (i == 1){
					String title = parent_choice_career.get(i).getTitle();
					if(career_choice !=null){
						int indexOfCarrer = findIndexOfCarrerSpinner(career_choice, title);
						addMoreCareerspinner.setSelection(indexOfCarrer+1);
					}
				}

			}
		}
		String agree_parent_choice = preferenceInfo.getPreferences().getAgree_parent_choice();

		if(agree_parent_choice != null){
			// "N" selects "No" and fills student_choice_career, the field the agreement listener
			// reads to decide how many disagreement fields to show.
			if(agree_parent_choice.equalsIgnoreCase("N")){
				doAgreeSpinner.setSelection(1);
				student_choice_career = preferenceInfo.getPreferences().getStudent_choice_career();
				if(student_choice_career!=null){
					for(int j=0 ; j<student_choice_career.size(); j++){
						if(j == 0){
							addMoreCarrerNotDiscussedEditText1.setText(student_choice_career.get(j).getTitle());
							addMoreCarrerNotDiscussedEditText1.setVisibility(View.VISIBLE);
						}else if(j == 1 ){
							addMoreCarrerNotDiscussedEditText2.setText(student_choice_career.get(j).getTitle());
							addMoreCarrerNotDiscussedEditText2.setVisibility(View.VISIBLE);
						}
					}
				}
			}else if(agree_parent_choice.equalsIgnoreCase("Y")){
				doAgreeSpinner.setSelection(0);
			}
		}
		// Maps the saved text to spinner positions 1 to 3, ignoring case; any other non-null value
		// selects the placeholder at 0.
		String know_your_subjects = preferenceInfo.getPreferences().getKnow_your_subjects();
		if(know_your_subjects !=null){
			if(know_your_subjects.equalsIgnoreCase("Yes")){
				chooseSubjectAfterSpinner.setSelection(1);
			}else if(know_your_subjects.equalsIgnoreCase("No")){
				chooseSubjectAfterSpinner.setSelection(2);
			}else if(know_your_subjects.equalsIgnoreCase("Somewhat")){
				chooseSubjectAfterSpinner.setSelection(3);
			}else {
				chooseSubjectAfterSpinner.setSelection(0);
			}
		}
		if(career_choice!=null){
			// Inserted only after all index lookups above, which were made against the server's
			// own order.
			career_choice.add(0, carrerChoice1);
		}
	}

	/**
	 * Returns the first index whose title matches ignoring case, or -1 when none does.
	 */
	private int findIndexOfCarrerSpinner(List<Career> careers,String title){
		for(int j=0;j<careers.size();j++){
			if(career_choice.get(j).getTitle().equalsIgnoreCase(title)){
				return j;
			}
		}
		return-1;
	}

	/**
	 * Linear search, ignoring case; returns -1 when the title is absent.
	 */
	private int findIndexOfElement(List<String> countries,String title){
		for(int j=0;j<countries.size();j++){
			if(countries.get(j).equalsIgnoreCase(title)){
				return j;
			}
		}
		return-1;
	}
	/**
	 * Builds the save payload from widget state. Hidden fields are mostly skipped, so text left in
	 * a hidden field is not sent.
	 */
	private PreferenceSave getDataFromUIForSave(){
		PreferenceSave preferenceSave = new PreferenceSave();
		Career career = new Career();
		Career career1 = new Career();
		Career career3 = new Career();
		List<Career> careerList = new ArrayList<Career>();
		List<Career> studentcarrer = new ArrayList<Career>();	
		List<Integer> countriesAdd = new ArrayList<Integer>();
        List<String> parentno = new ArrayList<String>();
		int countryid;
		// Position 0 of the Yes/No list is "Yes".
		int selectedItem = countrySpinner.getSelectedItemPosition();	
		if(selectedItem == 0){
			preferenceSave.setCountry_study_status("Yes");
		}else{
			preferenceSave.setCountry_study_status("No");
		}
		// Each country label that has been picked becomes an id. Labels missing from countries,
		// such as a header or "Other", give 0. If only the first spinner has fired, one id is
		// sent.
		if(selectedCountry1 !=null ){
			countryid =  findCountryid(countries, selectedCountry1);
			countriesAdd.add(countryid);		
		}
		if(selectedCountry2!= null){
			countryid =  findCountryid(countries,selectedCountry2);
			countriesAdd.add(countryid);		
		}
		preferenceSave.setPreferred_countries(countriesAdd);

		// Holds 0 when the parent spinner still shows the placeholder.
		career.setId(parentAspirationSpinnerID);		
		careerList.add(0, career);
		// An id of 0 means the extra spinner still shows the placeholder, and a hidden one was
		// removed or hidden by the first choice, so only the first parent career is sent.
		if(addMoreSpinnerCarrerID != 0 && addMoreCareerspinner.getVisibility() == View.VISIBLE){
			Career career2 = new Career();
			career2.setId(addMoreSpinnerCarrerID);
			careerList.add(1, career2);
		}
		preferenceSave.setParent_choice_career(careerList);
		if (parentsAspirationSpinner.getSelectedItemPosition() == 0) {
			String otherCarrer = addMoreCareerHaveNotEdittext.getText().toString().trim();
			String otherCarrer2 =  addMoreCarrerNotDiscussedEditText2.getText().toString().trim();
		}
		// An "other" text is sent only when it is non-empty and its field is visible.
		if(!otherCarrerEdittext.getText().toString().trim().isEmpty() && otherCarrerEdittext.getVisibility() == View.VISIBLE){
			preferenceSave.setParent_choice_career_other_0(otherCarrerEdittext.getText().toString().trim());
		}if(!otherCarrerEdittext2.getText().toString().trim().isEmpty() && otherCarrerEdittext2.getVisibility() == View.VISIBLE){
			preferenceSave.setParent_choice_career_other_1(otherCarrerEdittext2.getText().toString().trim());
		}
		int selectedItemPosition = doAgreeSpinner.getSelectedItemPosition();
		if(selectedItemPosition == 0){
			preferenceSave.setAgree_parent_choice("Y");
		}else{
			preferenceSave.setAgree_parent_choice("N");
		}	
		// Have-not texts go in first, then the disagreement texts are inserted at 0 and 1 and push
		// them right. With have-not A and B and disagreement C all visible, the list becomes [C,
		// A, B].
		String haveNotText1 = addMoreCareerHaveNotEdittext.getText().toString().trim();
		if(haveNotText1 != null && addMoreCareerHaveNotEdittext.getVisibility() == View.VISIBLE){
			Career careerHaveNot1 =  new Career();
			careerHaveNot1.setTitle(haveNotText1);
			studentcarrer.add(0, careerHaveNot1);
		}
		String haveNotText2 = addmoreCarrerEdittextSecond.getText().toString().trim();
		if(haveNotText2 != null && addmoreCarrerEdittextSecond.getVisibility() == View.VISIBLE){
			Career carrerHaveNot2 =  new Career();
			carrerHaveNot2.setTitle(haveNotText2);
			studentcarrer.add(1, carrerHaveNot2);
		}
		String notAgreeText1 = addMoreCarrerNotDiscussedEditText1.getText().toString().trim();
		if(notAgreeText1 != null && addMoreCarrerNotDiscussedEditText1.getVisibility() == View.VISIBLE)
		{
			career3.setTitle(notAgreeText1);
			studentcarrer.add(0, career3);
		}
		String notAgreeText2 = addMoreCarrerNotDiscussedEditText2.getText().toString().trim();
		if(notAgreeText2 != null && addMoreCarrerNotDiscussedEditText2.getVisibility() == View.VISIBLE){
			career1.setTitle(notAgreeText2);
			studentcarrer.add(1, career1);
		}
		if(studentcarrer!= null){
			preferenceSave.setStudent_choice_career(studentcarrer);
		}

		// Position 0 is the "Select Status" placeholder and leaves the field unset.
		int position = chooseSubjectAfterSpinner.getSelectedItemPosition();
		if(position == 1){
			preferenceSave.setKnow_your_subjects("Yes");
		}else if(position == 2){
			preferenceSave.setKnow_your_subjects("No");
		}else if(position == 3){
			preferenceSave.setKnow_your_subjects("Somewhat");
		}
		return preferenceSave;
	}

	/**
	 * The payload is built before progress is shown. Success shows a toast from the response JSON,
	 * an error shows its message, and a validation failure is passed to the host activity, which
	 * must be a BaseActivity for that cast.
	 */
	private void savePreferenceInfo() {		
		PreferenceSave dataFromUIForSave = getDataFromUIForSave();
		showProgressBar();
		AppRestClient.getClient().sendRequest(AppRequestBuilder.savePreference(dataFromUIForSave, new AppResponseListener<String>(String.class, getActivity()) {
			@Override
			public void onSuccess(String s) {
				showToastFromJson(s);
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
				((BaseActivity)getActivity()).showValidationFailedMessage(errors);
			}
		}), TAG);
	}
	@Override
	protected void makeApiCall() {
		getPrefrences();
	}
	/**
	 * Matches the label against country titles, ignoring case, and returns that country's id, or 0
	 * when nothing matches.
	 */
	private int findCountryid(List<Country> countries,String item){
		for(int index = 0 ;index < countries.size(); index++){		
			if(countries.get(index).getTitle().equalsIgnoreCase(item)){
				return countries.get(index).getId();
			}
		}
		return 0;
	}
}
