/*
 * Shows one section of a college search filter at a time, picked by an integer index kept in the
 * fragment's arguments. Index 0 and index 2 build radio buttons from BaseActivity local data
 * (majors and focused countries). Index 1, 3, 4 and 5 fill one ListView from static lists held by
 * CollegeFilterActivity (sub-majors, states, cities and exams). Every choice is written into
 * static fields of CollegeFilterActivity and FilterActivityVariables, including the shared Filter,
 * and changes the apply button image. Picking a major or a country also sends a college search,
 * and its response replaces those static lists for the next section shown. The host must implement
 * ICollegeFilterCategory and be a CollegeFilterActivity.
 */
package com.eldavex.uni.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eldavex.uni.R;
import com.eldavex.uni.activity.BaseActivity;
import com.eldavex.uni.activity.CollegeFilterActivity;
import com.eldavex.uni.activity.CollegeListActivity;
import com.eldavex.uni.adapter.CollegeFilterCity;
import com.eldavex.uni.adapter.CollegeFilterEntranceExam;
import com.eldavex.uni.adapter.CollegeFilterState;
import com.eldavex.uni.adapter.CollegeFilterSubMajorItem;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.httpclient.AppHttpRequest;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.listeners.ICollegeFilterCategory;
import com.eldavex.uni.model.CollegeSearchCity;
import com.eldavex.uni.model.CollegeSearchExam;
import com.eldavex.uni.model.CollegeSearchList;
import com.eldavex.uni.model.CollegeSearchState;
import com.eldavex.uni.model.CollegeSearchSubMajor;
import com.eldavex.uni.model.Filter;
import com.eldavex.uni.model.FocusedCountry;
import com.eldavex.uni.model.Major;
import com.eldavex.uni.model.SubMajor;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.FilterActivityVariables;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.Utilities;

import java.util.ArrayList;
import java.util.List;

public class CollegeFilterDetailFragment extends Fragment {

    private View rootView;
    private ListView itemList;
    private final String TAG = CollegeFilterDetailFragment.class.getSimpleName();
    /**
     * A copy of the arguments index, refreshed at the start of each manageView call.
     */
    private int shownIndex = 0;
    /**
     * Created the first time section 1 is shown with a non-empty sub-major list, and refilled in
     * place after that. The search response sets it back to null when no sub-majors come back, so
     * the next show of section 1 decides again whether an adapter is built.
     */
    private CollegeFilterSubMajorItem adpterSubMajors;
    private RadioGroup radioGroup;
    private LinearLayout linRadioGroup;


    /**
     * Handled like the sub-major adapter: built lazily for section 3, refilled in place, and set
     * to null by a search response that has no states.
     */
    private CollegeFilterState adapterState;

    /**
     * Built lazily for section 4 from CollegeFilterActivity.totalFilteredCities, and set to null
     * by a search response that has no cities.
     */
    private CollegeFilterCity adapterCity;
    /**
     * Built lazily for section 5 from the grouped exam list, and set to null by a search response
     * that has no exams.
     */
    private CollegeFilterEntranceExam adapterExam;

    /**
     * The host activity, cast in onAttach. The country listener uses it to ask the host to show
     * another category.
     */
    private ICollegeFilterCategory mListener;

    private List<SubMajor> indexOfElementMajors;

    public static CollegeFilterDetailFragment newInstance(int index) {
        CollegeFilterDetailFragment f = new CollegeFilterDetailFragment();

        // Supply index input as an argument.
        Bundle args = new Bundle();
        // getShownIndex and setShownIndex read and replace the value under this same "index" key.
        args.putInt("index", index);
        f.setArguments(args);

        return f;
    }

    public int getShownIndex() {
        // Returns -1 when the key is absent. No branch of manageView matches -1, so that call only
        // empties the radio group.
        return getArguments().getInt("index", -1);
    }

    /**
     * @desc Changes the shown filter section and refreshes the view
     */
    public void setShownIndex(int index) {
        // The arguments are replaced by a new Bundle rather than edited.
        Bundle args = new Bundle();

        args.putInt("index", index);
        setArguments(args);
        // manageView uses the views found in initViews, so this call needs onCreateView to have
        // run first.
        manageView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.INFO(TAG, "onCreateView called of detail fragement");
        // attachToRoot is false because the returned view is added to the container by the
        // fragment framework, not here.
        rootView = inflater.inflate(R.layout.collegelist_detail, container,
                false);
        initViews();
        return rootView;
    }

    private void initViews() {
        // itemList serves sections 1, 3, 4 and 5. radioGroup sits inside linRadioGroup and serves
        // sections 0 and 2.
        itemList = (ListView) rootView.findViewById(R.id.itemList);
        linRadioGroup = (LinearLayout) rootView.findViewById(R.id.linradioGroup);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.INFO(TAG, "onActivityCreated called of detail fragement");
        super.onActivityCreated(savedInstanceState);
        // The first build of a section happens here, after the view exists and the activity is
        // attached. getActivity() is therefore available for the RadioButton and adapter
        // constructors.
        manageView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Verify that the host activity implements the callback interface
        try {
            // Any host that lacks the interface fails here with a clearer message, not later at
            // the first mListener call.
            mListener = (ICollegeFilterCategory) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement ICollegeFilterCategory");
        }
    }

    /**
     * Rebuilds the section named by the index. Sections 0 and 2 use the radio group and the rest
     * use the list, and exactly one of the two is made visible. An index outside 0..5 changes
     * nothing else. The radio buttons, check and listener of a section shown before are dropped
     * first, so they neither stay nor fire for the new section.
     */
    private void manageView() {
        shownIndex = getShownIndex();
        // clearCheck reports -1 to any listener still set. If the major listener were still
        // attached, that would store -1 as the major and send a search.
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.clearCheck();
        radioGroup.removeAllViews();
        if (shownIndex == 0) {
            itemList.setVisibility(View.GONE);
            linRadioGroup.setVisibility(View.VISIBLE);
            // Each button's id is set to the major's id, so checkedId in the listener below is the
            // major id itself.
            List<Major> displayList = BaseActivity.getLocalData().getMajors();

            for (int count = 0; count < displayList.size(); count++) {

                RadioButton radioButton = new RadioButton(getActivity());

                radioButton.setText(displayList.get(count).getTitle());

                radioButton.setId(displayList.get(count).getId());

                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton.setTextColor(Color.BLACK);
                radioGroup.addView(radioButton);
            }
            // The saved choice is restored before the listener is attached, so showing it again
            // sends no request. majorChanged is reset because re-showing a stored choice is not a
            // change.
            if (FilterActivityVariables.getLastMajorSelected() != -1) {
                radioGroup.check(FilterActivityVariables.getLastMajorSelected());
                FilterActivityVariables.majorChanged = false;
            }
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // A new major makes any earlier sub-major picks stale, so both sub-major lists
                    // are emptied. A country still at -1 is set to 100 before the search so the
                    // request carries a country.
                    CollegeFilterActivity.majorItemID = checkedId;
                    if (FilterActivityVariables.filter != null) {
                        FilterActivityVariables.filter.setMajor(checkedId);
                    }
                    CollegeFilterActivity.applyFilterButton.setImageResource(R.drawable.apply_btn_press);
                    FilterActivityVariables.setLastMajorSelected(checkedId);
                    FilterActivityVariables.majorChanged = true;

                    CollegeFilterActivity.subMajorsToAdd.clear();
                    FilterActivityVariables.lastSubMajorSelected.clear();
                    if (FilterActivityVariables.filter != null && FilterActivityVariables.filter.getCountry() == -1) {
                        FilterActivityVariables.filter.setCountry(100);
                    }

                    // The zeros are the default major id, the default sub-major id and page 0. The
                    // user's choices travel in the Filter. The response refreshes the lists used
                    // by the list sections.
                    callGetCollegeListApi(0, 0, FilterActivityVariables.filter, 0);
                }
            });

        } else if (shownIndex == 1) {

            itemList.setVisibility(View.VISIBLE);
            linRadioGroup.setVisibility(View.GONE);

            // An empty or null sub-major list leaves the ListView with no adapter and
            // adpterSubMajors null, so a later show tries again to build one.
            if (adpterSubMajors == null) {
                if (!Utilities
                        .isNullEmpty(CollegeFilterActivity.subMajorList)) {
                    adpterSubMajors = new CollegeFilterSubMajorItem(
                            getActivity(), CollegeFilterActivity.subMajorList);
                    itemList.setAdapter(adpterSubMajors);
                } else {
                    itemList.setAdapter(null);
                }
            } else {
                // When the adapter already exists, its rows are swapped for the current
                // CollegeFilterActivity.subMajorList contents instead of making a new adapter.
                adpterSubMajors.clear();
                adpterSubMajors.addAll(CollegeFilterActivity.subMajorList);
                adpterSubMajors.notifyDataSetChanged();
            }

            // Each section sets its own item listener on the shared ListView, which replaces the
            // previous section's listener.
            itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The tapped position goes to the adapter, and the list is redrawn before the
                    // selection is updated.
                    adpterSubMajors.selectedPos(position);
                    adpterSubMajors.notifyDataSetChanged();
                    CollegeSearchSubMajor subMajor = ((CollegeSearchSubMajor) parent
                            .getAdapter().getItem(
                                    position));
                    // A tap toggles the item. Taps on A, then B, then A again leave subMajorsToAdd
                    // as [A], then [A, B], then [B]. Matching uses CollegeSearchSubMajor's equals
                    // through contains and indexOf.
                    if (CollegeFilterActivity.subMajorsToAdd
                            .contains(subMajor)) {
                        CollegeFilterActivity.subMajorsToAdd
                                .remove(CollegeFilterActivity.subMajorsToAdd
                                        .indexOf(subMajor));
                    } else {
                        CollegeFilterActivity.subMajorsToAdd.add(subMajor);
                    }
                    if (FilterActivityVariables.filter != null) {
                        FilterActivityVariables.filter
                                .setSub_majors(CollegeFilterActivity.subMajorsToAdd);
                    }
                    // List sections only update the Filter and the apply button. A search is sent
                    // only when the major or the country changes.
                    CollegeFilterActivity.applyFilterButton.setImageResource(R.drawable.apply_btn_press);


                }
            });
        } else if (shownIndex == 2) {

            itemList.setVisibility(View.GONE);
            linRadioGroup.setVisibility(View.VISIBLE);

            // As with majors, each button's id is the country's id, so checkedId is the country
            // id.
            List<FocusedCountry> countries = BaseActivity.getLocalData()
                    .getFocused_countries();

            for (int count = 0; count < countries.size(); count++) {

                RadioButton radioButton = new RadioButton(getActivity());

                radioButton.setText(countries.get(count).getTitle());

                radioButton.setId(countries.get(count).getId());

                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton.setTextColor(Color.BLACK);

                radioGroup.addView(radioButton);
            }

            // Restored before the listener is attached, for the same reason as the major restore.
            if (FilterActivityVariables.getLastCountrySelected() != -1) {
                radioGroup.check(FilterActivityVariables
                        .getLastCountrySelected());
                FilterActivityVariables.countryChanged = false;
            }


            radioGroup
                    .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup group,
                                                     int checkedId) {
                            // A country change drops the saved state, city and exam choices and
                            // sets stateId to -1, because those lists come from the search for the
                            // new country.
                            CollegeFilterActivity.countryID = checkedId;
                            if (FilterActivityVariables.filter != null) {
                                FilterActivityVariables.filter
                                        .setCountry(checkedId);
                            }
                            FilterActivityVariables
                                    .setLastCountrySelected(checkedId);
                            FilterActivityVariables.countryChanged = true; // because
                            // state,city
                            // changes
                            FilterActivityVariables.lastStateSelected.clear();
                            FilterActivityVariables.lastCitySelected.clear();
                            FilterActivityVariables.lastEntranceTestSelected
                                    .clear();
                            CollegeFilterActivity.statesToAdd.clear();
                            CollegeFilterActivity.citiesToAdd.clear();
                            CollegeFilterActivity.examsToAdd.clear();
                            CollegeFilterActivity.stateId = -1;
                            // A major still at -1 is replaced by
                            // CollegeListActivity.major_defaultid before the search.
                            if (FilterActivityVariables.filter != null && FilterActivityVariables.filter.getMajor() == -1) {
                                FilterActivityVariables.filter.setMajor(CollegeListActivity.major_defaultid);
                            }

                            CollegeFilterActivity.applyFilterButton
                                    .setImageResource(R.drawable.apply_btn_press);
                            // Only ids 100 and 224 set isStateShown and ask the host for category
                            // 6. Every other country asks for category 5.
                            if (checkedId == 100
                                    || checkedId == 224) {
                                FilterActivityVariables.isStateShown = true;
                                mListener.categoryItemToShow(6); // show state
                                // tab

                            } else {
                                FilterActivityVariables.isStateShown = false;

                                mListener.categoryItemToShow(5);
                            }
                            // The search response replaces the state, city, exam and sub-major
                            // lists that sections 1, 3, 4 and 5 show next.
                            callGetCollegeListApi(0, 0, FilterActivityVariables.filter,
                                    0);


                        }
                    });

        } else if (shownIndex == 3) {

            itemList.setVisibility(View.VISIBLE);
            linRadioGroup.setVisibility(View.GONE);
            // Show State ArrayList

            if (adapterState == null) {
                // A missing state list leaves the ListView without an adapter, in the same way as
                // section 1.
                if (!Utilities
                        .isNullEmpty(CollegeFilterActivity.filteredStates)) {
                    adapterState = new CollegeFilterState(getActivity(),
                            CollegeFilterActivity.filteredStates);
                    itemList.setAdapter(adapterState);
                } else {
                    itemList.setAdapter(null);
                }
            } else {
                adapterState.clear();
                adapterState.addAll(CollegeFilterActivity.filteredStates);
                adapterState.notifyDataSetChanged();
            }

            itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    adapterState.selectedPos(position);
                    adapterState.notifyDataSetChanged();
                    int stateId;
                    CollegeSearchState item = ((CollegeSearchState) parent
                            .getAdapter().getItem(position));

                    // The id of the tapped state is kept in CollegeFilterActivity.stateId after
                    // the toggle below.
                    stateId = item.getId();
                    // Same toggle rule as sub-majors, applied to statesToAdd, then passed to the
                    // Filter.
                    if (CollegeFilterActivity.statesToAdd.contains(item)) {
                        CollegeFilterActivity.statesToAdd
                                .remove(CollegeFilterActivity.statesToAdd
                                        .indexOf(item));
                    } else {
                        CollegeFilterActivity.statesToAdd.add(item);
                    }
                    if (FilterActivityVariables.filter != null) {
                        FilterActivityVariables.filter
                                .setStates(CollegeFilterActivity.statesToAdd);
                    }
                    CollegeFilterActivity.applyFilterButton.setImageResource(R.drawable.apply_btn_press);
                    CollegeFilterActivity.stateId = stateId;
                }
            });
        } else if (shownIndex == 4) {

            itemList.setVisibility(View.VISIBLE);
            linRadioGroup.setVisibility(View.GONE);

            if (adapterCity == null) {
                // Cities use the same lazy adapter and toggle pattern, backed by
                // totalFilteredCities and citiesToAdd.
                if (!Utilities
                        .isNullEmpty(CollegeFilterActivity.totalFilteredCities)) {
                    adapterCity = new CollegeFilterCity(getActivity(),
                            CollegeFilterActivity.totalFilteredCities);
                    itemList.setAdapter(adapterCity);
                } else {
                    itemList.setAdapter(null);
                }
            } else {
                adapterCity.clear();
                adapterCity.addAll(CollegeFilterActivity.totalFilteredCities);
                adapterCity.notifyDataSetChanged();
            }

            itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    adapterCity.selectedPos(position);
                    adapterCity.notifyDataSetChanged();
                    CollegeSearchCity city = ((CollegeSearchCity) parent
                            .getAdapter().getItem(position));
                    if (CollegeFilterActivity.citiesToAdd.contains(city)) {
                        CollegeFilterActivity.citiesToAdd
                                .remove(CollegeFilterActivity.citiesToAdd
                                        .indexOf(city));
                    } else {
                        CollegeFilterActivity.citiesToAdd.add(city);
                    }
                    if (FilterActivityVariables.filter != null) {
                        FilterActivityVariables.filter
                                .setCities(CollegeFilterActivity.citiesToAdd);
                    }
                    CollegeFilterActivity.applyFilterButton.setImageResource(R.drawable.apply_btn_press);
                }
            });

        } else if (shownIndex == 5) {

            itemList.setVisibility(View.VISIBLE);
            linRadioGroup.setVisibility(View.GONE);
            // The exam list is rebuilt from examsListInOrderTotal on every show of section 5. If
            // that list is null or empty, the result stays empty.
            List<CollegeSearchExam> examsListInOrder = new ArrayList<CollegeSearchExam>();

            if (!Utilities.isNullEmpty(CollegeFilterActivity.examsListInOrderTotal)) {
                // For country id 100, exams are grouped in the order National, State, College,
                // International, Other. Each non-empty group starts with an added entry that has
                // id -10 and a title. For example, [A National, B Other, C State] becomes
                // [National Level Test, A, State Level Test, C, Others, B]. Exams whose type
                // matches none of the five are left out.
                if (CollegeFilterActivity.countryID == 100) {
                    List<CollegeSearchExam> examsNationalType = getExamListOnTypeBasis("National");
                    if (!Utilities.isNullEmpty(examsNationalType)) {
                        if (examsNationalType.size() != 0) {
                            CollegeSearchExam exam = new CollegeSearchExam();
                            exam.setId(-10);
                            exam.setTitle("National Level Test");

                            examsNationalType.add(0, exam); // placing heading
                        }
                    }
                    List<CollegeSearchExam> examsStateType = getExamListOnTypeBasis("State");
                    if (!Utilities.isNullEmpty(examsStateType)) {
                        if (examsStateType.size() != 0) {
                            CollegeSearchExam exam = new CollegeSearchExam();
                            exam.setId(-10);
                            exam.setTitle("State Level Test");

                            examsStateType.add(0, exam); // placing heading
                        }
                    }
                    List<CollegeSearchExam> examsCollegeType = getExamListOnTypeBasis("College");
                    if (!Utilities.isNullEmpty(examsCollegeType)) {
                        if (examsCollegeType.size() != 0) {
                            CollegeSearchExam exam = new CollegeSearchExam();
                            exam.setId(-10);
                            exam.setTitle("College Level Test");

                            examsCollegeType.add(0, exam); // placing heading
                        }
                    }
                    List<CollegeSearchExam> examsInternationalType = getExamListOnTypeBasis("International");
                    if (!Utilities.isNullEmpty(examsInternationalType)) {
                        if (examsInternationalType.size() != 0) {
                            CollegeSearchExam exam = new CollegeSearchExam();
                            exam.setId(-10);
                            exam.setTitle("International Level Test");

                            examsInternationalType.add(0, exam); // placing heading
                        }
                    }
                    List<CollegeSearchExam> examsOtherType = getExamListOnTypeBasis("Other");
                    if (!Utilities.isNullEmpty(examsOtherType)) {
                        if (examsOtherType.size() != 0) {
                            CollegeSearchExam exam = new CollegeSearchExam();
                            exam.setId(-10);
                            exam.setTitle("Others");

                            examsOtherType.add(0, exam); // placing heading
                        }
                    }
                    // Empty groups add nothing, because they received no heading entry.
                    examsListInOrder.addAll(examsNationalType);
                    examsListInOrder.addAll(examsStateType);
                    examsListInOrder.addAll(examsCollegeType);
                    examsListInOrder.addAll(examsInternationalType);
                    examsListInOrder.addAll(examsOtherType);
                    // placing exams with order to list
                } else {
                    // Any other country shows only International exams, with no heading entry.
                    List<CollegeSearchExam> examsInternationalType = getExamListOnTypeBasis("International");
                    examsListInOrder.addAll(examsInternationalType);
                }
            }

            // No adapter is made for an empty grouped list. An existing adapter is emptied
            // instead, so exams from an earlier country do not remain.
            if (adapterExam == null) {
                if (!Utilities
                        .isNullEmpty(examsListInOrder)) {
                    adapterExam = new CollegeFilterEntranceExam(getActivity(),
                            examsListInOrder);
                    itemList.setAdapter(adapterExam);
                } else {
                    itemList.setAdapter(null);
                }
            } else {
                adapterExam.clear();
                if (!Utilities.isNullEmpty(examsListInOrder)) {
                    adapterExam.addAll(examsListInOrder);
                }
                adapterExam.notifyDataSetChanged();
            }

            itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    adapterExam.selectedPos(position);
                    adapterExam.notifyDataSetChanged();
                    CollegeSearchExam exam = ((CollegeSearchExam) parent
                            .getAdapter().getItem(position));
                    // Same toggle rule on examsToAdd, then passed to the Filter.
                    if (CollegeFilterActivity.examsToAdd.contains(exam)) {
                        CollegeFilterActivity.examsToAdd
                                .remove(CollegeFilterActivity.examsToAdd
                                        .indexOf(exam));
                    } else {
                        CollegeFilterActivity.examsToAdd.add(exam);
                    }
                    if (FilterActivityVariables.filter != null) {
                        FilterActivityVariables.filter
                                .setExams(CollegeFilterActivity.examsToAdd);
                    }
                    CollegeFilterActivity.applyFilterButton.setImageResource(R.drawable.apply_btn_press);
                }
            });

        }

    }

    /**
     * Scans examsListInOrderTotal in order and keeps the exams whose type equals examType,
     * ignoring case. Exams with a null or empty type are skipped. The result is always a new list,
     * possibly empty. The total list must be non-null, which the section 5 caller checks before
     * any call.
     */
    private List<CollegeSearchExam> getExamListOnTypeBasis(String examType) {

        List<CollegeSearchExam> examsListType = new ArrayList<CollegeSearchExam>();
        List<CollegeSearchExam> examsData = CollegeFilterActivity.examsListInOrderTotal;
        for (int i = 0; i < examsData.size(); i++) {
            if (!Utilities.isNullEmpty(examsData.get(i).getType())) {
                if (examsData.get(i).getType()
                        .equalsIgnoreCase(examType)) {
                    examsListType.add(examsData.get(i));
                }
            }
        }
        return examsListType;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logs, and the section is not rebuilt here.
        Logger.INFO(TAG, "onResume called of detail fragement");
    }


    /**
     * Method that is used to get the college list
     */
    private void callGetCollegeListApi(int major_defaultid, int submajordefault_id, Filter filter, int pages) {
        ((CollegeFilterActivity) getActivity()).showProgressBar();

        // The progress bar shown above is hidden by each of the three callbacks. They check
        // getActivity() first because the fragment may have been detached before the reply
        // arrives.
        AppHttpRequest request = AppRequestBuilder.collegeSearchApi(major_defaultid, submajordefault_id, filter, pages, new AppResponseListener<CollegeSearchList>(CollegeSearchList.class, getActivity()) {

            @Override
            public void onSuccess(CollegeSearchList response) {
                if (CollegeFilterDetailFragment.this.getActivity() != null) {
                    ((CollegeFilterActivity) CollegeFilterDetailFragment.this.getActivity()).hideProgressBar();
                }

                // Each of the four lists replaces the matching static list in
                // CollegeFilterActivity when it is non-empty. Otherwise that static list and this
                // fragment's adapter are both set to null, so the next manageView for that section
                // builds fresh or shows nothing. No view is refreshed here, so new data appears
                // the next time a section is shown.
                if (response != null) {
                    if (!Utilities.isNullEmpty(response.getUi_elements())) {
                        if (!Utilities.isNullEmpty(response.getUi_elements().getSub_majors())) {
                            CollegeFilterActivity.subMajorList = response.getUi_elements().getSub_majors();
                        } else {
                            adpterSubMajors = null;
                            CollegeFilterActivity.subMajorList = null;
                        }

                        if (!Utilities.isNullEmpty(response.getUi_elements().getState())) {
                            CollegeFilterActivity.filteredStates = response.getUi_elements().getState();
                        } else {
                            adapterState = null;
                            CollegeFilterActivity.filteredStates = null;
                        }

                        if (!Utilities.isNullEmpty(response.getUi_elements().getCities())) {
                            CollegeFilterActivity.totalFilteredCities = response.getUi_elements().getCities();
                        } else {
                            adapterCity = null;
                            CollegeFilterActivity.totalFilteredCities = null;
                        }

                        if (!Utilities.isNullEmpty(response.getUi_elements().getExams())) {
                            CollegeFilterActivity.examsListInOrderTotal = response.getUi_elements().getExams();
                        } else {
                            adapterExam = null;
                            CollegeFilterActivity.examsListInOrderTotal = null;
                        }

                    }

                }

            }

            @Override
            public void onError(ErrorObject error) {
                if (CollegeFilterDetailFragment.this.getActivity() != null) {
                    ((CollegeFilterActivity) CollegeFilterDetailFragment.this.getActivity()).hideProgressBar();
                }
            }

            @Override
            public void apiFailed(ValidationErrors errors) {
                if (CollegeFilterDetailFragment.this.getActivity() != null) {
                    ((CollegeFilterActivity) CollegeFilterDetailFragment.this.getActivity()).hideProgressBar();
                }
            }

        });


        // The request is sent with TAG as the second argument of sendRequest.
        AppRestClient.getClient().sendRequest(request, TAG);
    }


}
