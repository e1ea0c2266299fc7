/*
 * Lets the user pick preferred countries, preferred majors with an optional sub-major, and three
 * prospective sessions, then posts them to the server. makeApiCall fetches the saved preferences
 * and the session options, and setUIAfterAPI rebuilds the country and major rows from them and
 * fills the session spinners. Each country or major row is a view inflated into one of two
 * LinearLayouts, and getDataFromUIForSave reads the choices back by walking the children of those
 * layouts. The flags selectCountry and selectmajor, set by the row spinners or by restoring, gate
 * isDataValid before the save request is sent.
 */
package com.eldavex.uni.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.activity.BaseActivity;
import com.eldavex.uni.activity.HomeActivity;
import com.eldavex.uni.adapter.ClassAdapter;
import com.eldavex.uni.adapter.MajorSpinnerAdapter;
import com.eldavex.uni.adapter.ProspectiveSessionAdapter;
import com.eldavex.uni.adapter.SubMajorsSpinnerAdapter;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.City;
import com.eldavex.uni.model.Country;
import com.eldavex.uni.model.FocusedCountry;
import com.eldavex.uni.model.Major;
import com.eldavex.uni.model.PreferenceInfoEleven;
import com.eldavex.uni.model.PreferredCountries;
import com.eldavex.uni.model.PreferredMajors;
import com.eldavex.uni.model.PrefreneceSaveEleven;
import com.eldavex.uni.model.SubMajor;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.Utilities;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class PrefrencesElevenTwelveFragment extends HomeBaseFragment {
    private static final String TAG = PrefrencesElevenTwelveFragment.class.getName();
    /**
     * Tab position of this page, passed with HomeActivity.selectedTabPos to checkProfileStep once
     * the view exists.
     */
    public static int selfTabPos = 2;
    private View view;
    private AutoCompleteTextView edittext_preference_enter_more_city;

    private int page;
    private String title;
    private Spinner chooseMorePreferredCountrySpinner, chooseSession1Spinner, chooseSession2Spinner, chooseSession3Spinner;
    private TextView addmoreCountry, addmorePreferredMajors;
    private LinearLayout addmorePreferredCountryLayout, addmorePreferredMajorsLayout;
    private ImageButton savePreference;
    /**
     * Filled from the local data in onCreate; majors also gets a placeholder at index 0, so a
     * major spinner position indexes this list directly.
     */
    private List<Country> countries = new ArrayList<>();
    private List<Major> majors = new ArrayList<>();
    private List<FocusedCountry> focusedCountries = new ArrayList<>();
    /**
     * Session options from the server; null until setUIAfterAPI receives them, then the backing
     * list of all three session spinners.
     */
    private List<PreferredCountries> prospective_sessions ;
    /**
     * When true, the next country row is built without a visible remove button; makeApiCall sets
     * it and addMoreCountry clears it after one row.
     */
    private boolean firstTime = true;
    /**
     * Set true when a country or major spinner leaves its placeholder, or when saved values are
     * restored; nothing in this class sets either back to false, so removing a row does not clear
     * them.
     */
    private boolean selectCountry=false; 
    private boolean selectmajor=false;
    private ArrayList<String> countryName ;
    private ArrayList<String> focusedcountryName ;
    /**
     * Built in onCreate, each holding a prompt, the focused country titles, "Other", then all
     * country titles.
     */
    private LinkedHashSet set,set2,set3;
    private ArrayList<String> firstList,secondList,thirdList;
    private ArrayList<String> savedCityList;
    private ListView listView;

    /**
     * The page and title travel in the argument bundle under "someInt" and "someTitle", which
     * onCreate reads back, with 0 as the default page.
     */
    public static PrefrencesElevenTwelveFragment newInstance(int page, String title) {
        PrefrencesElevenTwelveFragment fragmentFirst = new PrefrencesElevenTwelveFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
        countries.addAll(BaseActivity.getLocalData().getCountries());
        majors.addAll(BaseActivity.getLocalData().getMajors());
        focusedCountries.addAll(BaseActivity.getLocalData().getFocused_countries());
        // Placeholder major with id -100 at position 0, so position 0 of every major spinner means
        // nothing chosen; getDataFromUIForSave skips it by its title.
        Major major = new Major();
        major.setTitle("Major");
        major.setId(-100);
        majors.add(0, major);
        
          countryName = new ArrayList();
          for (int k=0;k<countries.size();k++){
	          countryName.add(countries.get(k).getTitle());
          }
        
        focusedcountryName = new ArrayList();
	      for (int l=0;l<focusedCountries.size();l++){
		      focusedcountryName.add(focusedCountries.get(l).getTitle());
	      }
         
         
	    // LinkedHashSet keeps insertion order and drops repeats, so a focused country that also
	    // appears in the full list shows once, in the group above "Other". The three lists differ
	    // only at index 0, so an index found in firstList picks the same country in the other two.
	    set = new LinkedHashSet();
	    set.add("Select 1st Preferred Country");
	    set.addAll(focusedcountryName);
	    set.add("Other");
	    set.addAll(countryName);
        firstList = new ArrayList(set);
        
	    set2 = new LinkedHashSet();
	    set2.add("Select 2nd Preferred Country");
	    set2.addAll(focusedcountryName);
	    set2.add("Other");
	    set2.addAll(countryName);
	    secondList = new ArrayList(set2);
	
	    set3 = new LinkedHashSet();
	    set3.add("Select 3rd Preferred Country");
	    set3.addAll(focusedcountryName);
	    set3.add("Other");
	    set3.addAll(countryName);
	    thirdList = new ArrayList(set3);
	    
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in a field because inintViewControls looks up every control through it.
        view = inflater.inflate(R.layout.prefrences_eleven_twelve_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inintViewControls();
        checkProfileStep(HomeActivity.selectedTabPos, selfTabPos);
    }

    private void inintViewControls() {
        addmoreCountry = (TextView) view.findViewById(R.id.textview_add_more_country_tostudy);
        addmorePreferredMajors = (TextView) view.findViewById(R.id.textview_add_more_preferred_majors);
        addmorePreferredCountryLayout = (LinearLayout) view.findViewById(R.id.addmore_preferred_country_layout);
        chooseSession1Spinner = (Spinner) view.findViewById(R.id.spinner_choose_session1);
        chooseSession2Spinner = (Spinner) view.findViewById(R.id.spinner_choose_session2);
        chooseSession3Spinner = (Spinner) view.findViewById(R.id.spinner_choose_session3);
        savePreference = (ImageButton) view.findViewById(R.id.imagebutton_save_prefrence_eleven_twelve);
        // Saving reads whatever rows exist at click time; nothing is cached between clicks.
        savePreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePreferenceInfo();
            }
        });
        addmorePreferredMajorsLayout = (LinearLayout) view.findViewById(R.id.addmore_preferred_majors_layout);
        addmoreCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreCountry();
            }
        });
        addmorePreferredMajors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null builds a blank row with the major spinner on its placeholder.
                addMorePreferredMajors(null);
            }
        });
    }

    /**
     * The request is sent only when isDataValid passes; each of the three callbacks hides the
     * progress bar shown here.
     */
    private void savePreferenceInfo() {
        PrefreneceSaveEleven saveEleven = getDataFromUIForSave();
        if (isDataValid(saveEleven)) {
            showProgressBar();
            AppRestClient.getClient().sendRequest(AppRequestBuilder.savePreferenceEleven(saveEleven, new AppResponseListener<String>(String.class, getActivity()) {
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
                    ((BaseActivity) PrefrencesElevenTwelveFragment.this.getActivity()).showValidationFailedMessage(errors);
                }
            }), TAG);
        }
    }

    /**
     * Checks run in order: a country chosen, a major chosen, no repeated country, no repeated
     * sub-major. Each failure shows one dialog and returns false; true comes only after all of
     * them pass.
     */
    private boolean isDataValid(PrefreneceSaveEleven saveEleven) {
        if(selectCountry ==false){
	        Utilities.getDialog(getActivity(), 0, 0, R.string.selectCountry, R.string.ok, 0, 0, new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int id) {
			        dialog.dismiss();
		        }
	        });
        }else {
	        if(selectmajor == true){
		        // This is a pairwise scan. i starts at k, and k != i skips comparing an entry with
		        // itself. The first repeat shows a dialog and returns false. Only country and
		        // chosen sub-major ids are checked, so repeated major ids pass.
		        for(int k=0;k<saveEleven.getPreferred_countries().size();k++){
			        for (int i=k;i<saveEleven.getPreferred_countries().size();i++){
					Logger.INFO("Countries",k+String.valueOf(saveEleven.getPreferred_countries().get(k))+ i +String.valueOf(saveEleven.getPreferred_countries().get(i)));
					        // The prompt and "Other" both map to id 0 in findCountryid, so two
					        // such rows count as the same country; ids [5, 0, 0] stop at k=1, i=2.
					        if (saveEleven.getPreferred_countries().get(k).equals(saveEleven.getPreferred_countries().get(i)) && k!=i) {
						        Utilities.getDialog(getActivity(), 0, 0, R.string.samecountry, R.string.ok, 0, 0, new DialogInterface.OnClickListener() {
							        @Override
							        public void onClick(DialogInterface dialog, int id) {
								        dialog.dismiss();
							        }
						        });
								return false;
					        }
			        }
		        }
		        for(int k=0;k<saveEleven.getSubMajorId().size();k++){
			        for (int i=k;i<saveEleven.getSubMajorId().size();i++){
					        // Empty ids mark rows without a sub-major and are skipped, so ["", "",
					        // "7"] passes while ["7", "", "7"] fails at k=0, i=2.
					        if (saveEleven.getSubMajorId().get(k).equals(saveEleven.getSubMajorId().get(i)) && k!=i && !saveEleven.getSubMajorId().get(k).isEmpty()) {
						        Utilities.getDialog(getActivity(), 0, 0, R.string.samesubmajor, R.string.ok, 0, 0, new DialogInterface.OnClickListener() {
							        @Override
							        public void onClick(DialogInterface dialog, int id) {
								        dialog.dismiss();
							        }
						        });
								return false;
					        }
			        }
		        }
		        return true ;
	        } else{
		        Utilities.getDialog(getActivity(), 0, 0, R.string.selectMajor, R.string.ok, 0, 0, new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int id) {
				        dialog.dismiss();
			        }
		        });
	        }
        }
        

        // Reached after either placeholder dialog.
        return false;
    }

    /**
     * Builds the save payload from the current rows: one country id per country row, major and
     * sub-major ids per chosen major row, and the three selected sessions.
     */
    private PrefreneceSaveEleven getDataFromUIForSave() {
        PrefreneceSaveEleven saveEleven = new PrefreneceSaveEleven();
        List<Integer> preferredCountries = new ArrayList<>();
	    List<String> majorIds = new ArrayList<>();
        List<PreferredCountries>sessions = new ArrayList<>();
        PreferredCountries session = new PreferredCountries();
        PreferredCountries session2 = new PreferredCountries();
        PreferredCountries session3 = new PreferredCountries();
        for (int i = 0; i < addmorePreferredCountryLayout.getChildCount(); i++) {
            View v = addmorePreferredCountryLayout.getChildAt(i);
            Spinner chooseCountry = (Spinner) v.findViewById(R.id.spinner_choose_more_preferred_country);
            String selectedCountry = (String) chooseCountry.getSelectedItem() ;
            		// Each row adds one entry, in row order, even on the prompt or "Other", which
            		// findCountryid turns into 0.
            		preferredCountries.add(findCountryid(countries, selectedCountry));
        }
	    saveEleven.setPreferred_countries(preferredCountries);
	    for (int i = 0; i < addmorePreferredMajorsLayout.getChildCount(); i++) {
		    View v2 = addmorePreferredMajorsLayout.getChildAt(i);
		    Spinner majorsSpinner = (Spinner) v2.findViewById(R.id.spinner_choose_preferrences_major_more);
		    Spinner subMajorsSpinner = (Spinner) v2.findViewById(R.id.spinner_choose_preferrences_submajors_more);
		    // The row adapter shows a copy of the majors field in the same order, so the spinner
		    // position indexes this list.
		    Major major = majors.get(majorsSpinner.getSelectedItemPosition());
			if(!major.getTitle().equalsIgnoreCase("Major")) {
				saveEleven.addMajorId(major.getId() + "");
				if (subMajorsSpinner.getSelectedItemPosition() > 0 && major.getSub_majors() != null) {
					// Position 0 of the sub-major spinner is the "Minor" placeholder, so position
					// p maps to index p-1 of the major's list; position 2 picks its second
					// sub-major.
					SubMajor subMajor = major.getSub_majors().get(subMajorsSpinner.getSelectedItemPosition() - 1);
					if(!subMajor.getTitle().equalsIgnoreCase("Minor")) {
						saveEleven.addSubMajorId(subMajor.getId() + "");
					}
				} else {
					// An empty id keeps each later sub-major at its own major's index.
					saveEleven.addSubMajorId("");
				}
			}
	    }
	    // The three session spinners share one adapter over prospective_sessions, so each position
	    // indexes that list directly. prospective_sessions is assigned only in setUIAfterAPI, and
	    // no session is sent while it is unset.
	    if (prospective_sessions != null) {
	    session = prospective_sessions.get(chooseSession1Spinner.getSelectedItemPosition());
	    sessions.add(session);
	   
	    session2 = prospective_sessions.get(chooseSession2Spinner.getSelectedItemPosition());
	    sessions.add(session2);
	    
	    session3 = prospective_sessions.get(chooseSession3Spinner.getSelectedItemPosition());
	    sessions.add(session3);
	    }
	    
	    saveEleven.setProspective_sessions(sessions);

        return saveEleven;
    }

    /**
     * Adds one major row, restoring a saved major and sub-major when preferredMajors is given. The
     * major spinner's listener rebuilds the row's sub-major list each time a major is picked.
     */
    private void addMorePreferredMajors(final PreferredMajors preferredMajors) {
        // Owned by this row's listener, which clears and refills it but keeps the "Minor"
        // placeholder with id -100 at index 0.
        final List<SubMajor> subMajors = new ArrayList<>();
        // The local copy shadows the field; positions still match the field because the order is
        // the same.
        final List<Major> majors = new ArrayList<>();
        majors.addAll(PrefrencesElevenTwelveFragment.this.majors);
        final SubMajor subMajor = new SubMajor();
        subMajor.setTitle("Minor");
        subMajor.setId(-100);
        subMajors.add(0, subMajor);
        View view = getActivity().getLayoutInflater().inflate(R.layout.preferences_preferred_majors_layout, null);
        final Spinner chooseSubMajorsMoreSpinner = (Spinner) view.findViewById(R.id.spinner_choose_preferrences_submajors_more);
        Spinner chooseMajorsMoreSpinner = (Spinner) view.findViewById(R.id.spinner_choose_preferrences_major_more);
	    // The sub-major spinner carries its major spinner as its tag.
	    chooseSubMajorsMoreSpinner.setTag(chooseMajorsMoreSpinner);
        MajorSpinnerAdapter majorSpinnerMoreAdapter = new MajorSpinnerAdapter(getActivity(), majors);
        chooseMajorsMoreSpinner.setAdapter(majorSpinnerMoreAdapter);
        chooseMajorsMoreSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {
		        // Position 0 is the placeholder major, so only a real major marks one as chosen.
		        if(i!=0){
				    selectmajor = true ;
			        
		        }
                if (majors.get(i).getSub_majors() != null ) {
	               
                	// Cut back to only the placeholder before appending, so sub-majors of an
                	// earlier choice are dropped.
                	if(subMajors.size() >1){
			        	subMajors.clear();
						subMajors.add(0, subMajor);
			        }
                        if (majors.get(i).getSub_majors().size() > 0)
                            subMajors.addAll(majors.get(i).getSub_majors());
                        // A new adapter is set each time, and the sub-major spinner shows the
                        // refilled list.
                        SubMajorsSpinnerAdapter subMajorsSpinnerAdapter = new SubMajorsSpinnerAdapter(getActivity(), subMajors);
                        chooseSubMajorsMoreSpinner.setAdapter(subMajorsSpinnerAdapter);
                   
                } else {
                    SubMajorsSpinnerAdapter subMajorsSpinnerAdapter = new SubMajorsSpinnerAdapter(getActivity(), subMajors);
                    chooseSubMajorsMoreSpinner.setAdapter(subMajorsSpinnerAdapter);
                }
            	// When a saved major is restored, its saved sub-major is reselected each time the
            	// major spinner fires on that major; another major starts at the "Minor" placeholder.
            	// A missing sub-major id gives -1, and the +1 for the placeholder turns that into
            	// position 0.
            	if(preferredMajors!=null){
	                if(preferredMajors.getSub_major_id() != null){
		                int majorPos = findIndexOfElementMajors(PrefrencesElevenTwelveFragment.this.majors, Integer.parseInt(preferredMajors.getId()));
	                	int indexOfElementSubMajors = findIndexOfElementSubMajors(PrefrencesElevenTwelveFragment.this.majors.get(majorPos).getSub_majors(), Integer.parseInt(preferredMajors.getSub_major_id()));
	                    chooseSubMajorsMoreSpinner.setSelection(majorPos == i ? indexOfElementSubMajors+1 : 0);
	                } else {
		                chooseSubMajorsMoreSpinner.setSelection(0);
	                }
                } 
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Two rows already present means this is at least the third, so the add button hides.
        if(addmorePreferredMajorsLayout.getChildCount() > 1)
            addmorePreferredMajors.setVisibility(View.GONE);
        if(preferredMajors != null) {
        	String majorId = preferredMajors.getId();
	        if(majorId != null && PrefrencesElevenTwelveFragment.this.majors != null ){
		        // An id not in the list gives 0, the placeholder, yet the row still marks a major
		        // as chosen.
		        int indexOfElementMajors = findIndexOfElementMajors(PrefrencesElevenTwelveFragment.this.majors, Integer.parseInt(majorId));
		        chooseMajorsMoreSpinner.setSelection(indexOfElementMajors);
		        selectmajor=true;
	        }
        } else {
        	chooseMajorsMoreSpinner.setSelection(0);
        }
        
        // The row is attached last, after its spinners hold their adapters and selections.
        addmorePreferredMajorsLayout.addView(view);
    }
    
    /**
     * Adds one country row, choosing its prompt list by how many rows exist already.
     */
    private void addMoreCountry() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.prefrences_more_preferred_country, null);
        chooseMorePreferredCountrySpinner=(Spinner) view.findViewById(R.id.spinner_choose_more_preferred_country);
        ClassAdapter classAdapter ;
        // With no rows the new row gets firstList, with one row secondList; a third row or any
        // later one gets thirdList.
        if(addmorePreferredCountryLayout.getChildCount() == 0)
        classAdapter = new ClassAdapter(getActivity(), firstList);
        else if(addmorePreferredCountryLayout.getChildCount() == 1)
	        classAdapter = new ClassAdapter(getActivity(),secondList);
        else {
			classAdapter = new ClassAdapter(getActivity(),thirdList);
        }
       chooseMorePreferredCountrySpinner.setAdapter(classAdapter);
        chooseMorePreferredCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
	        // Position 0 is the prompt, so only a real choice sets the flag.
	        if(i!=0){
		        selectCountry = true ;
	        }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        final TextView removeCountryToStudy = (TextView) view.findViewById(R.id.textview_remove_country_tostudy);
        // Only one row per load lacks the remove button, so removing rows can never empty the
        // layout.
        if(firstTime)
            removeCountryToStudy.setVisibility(View.GONE);
        firstTime = false;
        removeCountryToStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addmoreCountry.setVisibility(View.VISIBLE);
                // view is the row inflated in this call, not the clicked button; showing the add
                // button again lets a removed row be replaced.
                removeView(view);
            }

            private void removeView(View v) {
                v.setTag(0);
                addmorePreferredCountryLayout.removeView(v);
            }
        });
        // Read before the new row is added: with two rows already present, this third row hides
        // the add button until one is removed.
        int count = addmorePreferredCountryLayout.getChildCount();
        if(count > 1) {
            addmoreCountry.setVisibility(View.GONE);
        }
        addmorePreferredCountryLayout.addView(view);
    }

    /**
     * Case-insensitive match on title; returns 0 when nothing matches, as for the prompt or
     * "Other".
     */
    private int findCountryid(List<Country> country,String item){
	    int id = 0;
	    for(int i=0;i<country.size();i++){
		    if(country.get(i).getTitle().equalsIgnoreCase(item)){
			    id = country.get(i).getId();
			    return id;
		    }
	    }
		return id;
    }

    /**
     * Loads the saved preferences and session options; only success touches the UI, both failure
     * paths just hide the progress bar.
     */
    private void getPreferences() {
        showProgressBar();
        AppRestClient.getClient().sendRequest(AppRequestBuilder.getPreferenceInfoEleven(new AppResponseListener<PreferenceInfoEleven>(PreferenceInfoEleven.class, getActivity()) {
            @Override
            public void onSuccess(PreferenceInfoEleven preferenceInfoEleven) {
                setUIAfterAPI(preferenceInfoEleven);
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
     * Rebuilds the page from the server data: country rows first, then major rows, then the
     * session adapters and their saved selections.
     */
    private void setUIAfterAPI(PreferenceInfoEleven preferenceInfoEleven) {
        List<PreferredCountries>preferredCountries = preferenceInfoEleven.getPreferences().getPreferred_countries();
	    int indexOfElemen = 0 ;
        // With no saved countries one blank row is still added, so the page has at least one
        // country row after loading.
        if (preferredCountries != null && !preferredCountries.isEmpty() && preferredCountries.size() != 0) {
	        for(int i=0; i< preferredCountries.size(); i++){
		        // addMoreCountry points chooseMorePreferredCountrySpinner at the new row's
		        // spinner, so the selection must follow it directly. The index comes from
		        // firstList but fits every row because the lists differ only at index 0; an
		        // unknown title gives 0, the prompt.
		        addMoreCountry();
		        String title = preferredCountries.get(i).getTitle();
		        preferredCountries.get(i).getId();
		         indexOfElemen = findIndexOfElement(firstList, title);
		        chooseMorePreferredCountrySpinner.setSelection(indexOfElemen);
		        selectCountry = true ;
	        }
	    }else
         addMoreCountry();

	    List<PreferredMajors> majors ;
	    majors = preferenceInfoEleven.getPreferences().getPreferred_majors();
	    // Each saved major gets its own row; with none, one blank row is added.
	    if(majors != null && !majors.isEmpty() && majors.size()!=0){
			for(int i=0;i<majors.size();i++) {
				addMorePreferredMajors(majors.get(i));
			}
		} else
	     addMorePreferredMajors(null);
        
        // One adapter serves all three spinners, so the same position means the same session in
        // each.
        if(preferenceInfoEleven.getUi_elements().getProspective_sessions() != null ){
	     	prospective_sessions = preferenceInfoEleven.getUi_elements().getProspective_sessions();
	    
		    ProspectiveSessionAdapter prospectiveSessionAdapter = new ProspectiveSessionAdapter(getActivity(),prospective_sessions);
		    chooseSession1Spinner.setAdapter(prospectiveSessionAdapter);
		    chooseSession2Spinner.setAdapter(prospectiveSessionAdapter);
		    chooseSession3Spinner.setAdapter(prospectiveSessionAdapter);
	    }
	    // Saved sessions are matched by id; the first three set the three spinners in order, extra
	    // entries are ignored, and an unknown id selects position 0.
	    List<PreferredCountries> prospective_sessionsList  = preferenceInfoEleven.getPreferences().getProspective_sessions() ;
        if(prospective_sessionsList != null){
	    for (int i=0;i<prospective_sessionsList.size();i++) {
			String sessinId = prospective_sessionsList.get(i).getId() ;
		    int indexOfElement = findIndexOfElementSessions(prospective_sessions,sessinId);
		    if(i==0)
		    chooseSession1Spinner.setSelection(indexOfElement);
		    else if (i==1)
		    chooseSession2Spinner.setSelection(indexOfElement);
		    else if (i==2)
		    chooseSession3Spinner.setSelection(indexOfElement);
	    }
	    }
    }

    /**
     * Case-insensitive id match; returns 0, the first session, when nothing matches.
     */
    private int findIndexOfElementSessions(List<PreferredCountries> prospective_sessions, String sessionId) {
		for(int i=0;i<prospective_sessions.size();i++){
			if(prospective_sessions.get(i).getId().equalsIgnoreCase(sessionId))
				return i ;
		}
    
	    return 0;
	    
    }

    /**
     * Returns -1 when not found; the caller adds 1 for the "Minor" placeholder, which turns that
     * into position 0.
     */
    private int findIndexOfElementSubMajors(List<SubMajor> subMajors, int subMajorId) {
        for (int i = 0; i < subMajors.size(); i++) {
            if (subMajors.get(i).getId() == (subMajorId)) {
                return i;
            }
        }
 
        return -1;
    }
    /**
     * Returns 0 when not found, which in the majors field is the "Major" placeholder.
     */
    private int findIndexOfElementMajors(List<Major> majors, int majorId) {
        for(int i=0;i<majors.size();i++){
            if(majors.get(i).getId() == majorId){
                return i ;
            }
        }

        return 0;

    }

    /**
     * Returns 0 when not found, which in the country lists is the prompt.
     */
    private int findIndexOfElement(List<String> countries ,String title){
	    for(int i=0; i<countries.size();i++){
		    if(countries.get(i).equalsIgnoreCase(title)){
			    return i ;
		    }
	    }
		return 0;
	    
    }


    @Override
    protected void makeApiCall() {
        // Resetting the flag before loading hides the remove button on the first row setUIAfterAPI
        // builds.
        firstTime = true;
	    getPreferences();
    }
    /**
     * Keeps cities whose country id equals countryId and whose title is not empty, then puts "Choose
     * City" at index 0.
     */
    public ArrayList<String> getCityList(int countryId){
	    ArrayList<String> cityTitles = new ArrayList<>();
	    List<City> city_list = BaseActivity.getLocalData().getCities();
	    for(int i=0; i<city_list.size(); i++){
		    if(!Utilities.isNullEmpty(city_list.get(i).getTitle())){
			    if(city_list.get(i).getCountry_id() == countryId)
				    cityTitles.add(city_list.get(i).getTitle());
		    }
	    }
	    // The placeholder is inserted after filtering, so it is at index 0 even when no city
	    // matches; a country with no cities gives just ["Choose City"].
	    cityTitles.add(0,"Choose City");
	    return cityTitles;
    }

}
