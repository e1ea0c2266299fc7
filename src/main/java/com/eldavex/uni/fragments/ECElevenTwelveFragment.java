/*
 * A form screen that loads a user's extra-curricular profile from the server, fills spinners and
 * text fields from it, checks the edited form and posts it back. Data flows makeApiCall → getData
 * → updateUI, which stores the response in responseR and builds the ethnicity, date-of-birth and
 * activity-row controls. The address section is built only when the user opens it: updateAddress
 * selects a country, and each selection chains a state task and then a city task, each replacing
 * one saved*List field before rebuilding the next spinner. The countryNotNull and stateNotNull
 * flags carry the saved state and city selection through that chain once. On save, chosen titles
 * are mapped back to IDs by case-insensitive title matching, then checked in a fixed order before
 * the request is sent.
 */
package com.eldavex.uni.fragments;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.eldavex.uni.model.City;
import com.eldavex.uni.model.Country;
import com.eldavex.uni.model.Curricular;
import com.eldavex.uni.model.EthnicityList;
import com.eldavex.uni.model.ExtraCurricularModel;
import com.eldavex.uni.model.States;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.ScreenReceiver;
import com.eldavex.uni.util.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ECElevenTwelveFragment extends HomeBaseFragment {

    /**
     * Log tag, and also the request tag handed to sendRequest for both the load and the save call.
     */
    private static final String TAG = ECElevenTwelveFragment.class.getName();
    /**
     * This tab's position; onResume passes it to checkProfileStep together with the activity's
     * currently selected tab.
     */
    public static int selfTabPos = 5;
    /**
     * Read from the arguments in onCreate under the keys that newInstance writes.
     */
    private int page;
    private String title;

    private EditText ecAdress1, ecAdress2, ecZipCode, ecAchievements, edittextTellUniversities;
    private Spinner   addressCountry, addressState, addressCity;
    private Spinner ethinicitySpinner, dobDateSpinner;
    private RelativeLayout layoutAddress;
    private TextView textviewDetailAddress, addMoreTextView, addTellUniversity;
    private LinearLayout addExtraCurricularLayout;
    /**
     * Title lists now backing the address spinners, each with a placeholder at index 0. The
     * background tasks replace them, and showCountry, showState and showCity return indices into
     * them, so those lookups match what the spinner shows.
     */
    private ArrayList<String> savedCityList, savedStateList, savedCountryList;
    private ImageButton save;
    private Spinner spinner_choose_extra_month, spinner_choose_extra_year;
    /**
     * Adapters of the activity row built most recently. addExtraCurriclarLayout reassigns them for
     * each row and reads them back at once to find saved positions.
     */
    private ArrayAdapter categoryAdapter, activityAdapter, levelAdapter;
    private List<CategoryList> categoryList;
    private List<ActivityList> activityList;
    private List<ActivityList> levelList;
    /**
     * Category ID last chosen in any row. It is overwritten by every row's category listener.
     */
    private String catSelID;
    private List<EthnicityList> ethnicityList;
    /**
     * Last server response, null until getData succeeds. Row building, updateAddress, the task
     * callbacks and the save handler all read saved values from it.
     */
    private ExtraCurricularModel responseR;
    /**
     * Counts category-selection events across all rows since updateUI last reset it. Prefilled
     * rows compare it with the number of saved rows to decide whether a category change should
     * reset their activity and level spinners.
     */
    private int count = 0;
    /**
     * The placeholder at index 0 makes each month's index equal its month number. getDOB turns
     * "Mar" into index 3 and then "03", and updateDOB turns "03" back into monthNames.get(3) =
     * "Mar".
     */
    private List<String> monthNames = new ArrayList<String>(Arrays.asList("Month",
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
            "Nov", "Dec"));
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver mReceiver;
    /**
     * Number of rows already in the layout when a prefilled row is built. It is used as the index
     * into the saved curricular list, so saved rows must be added in order to an empty layout.
     */
    private int childCount;
    /**
     * Most recently added row. The add-more click does nothing while this is null, which is the
     * case until updateUI has built at least one row.
     */
    private View lastView;
    /**
     * detailedAddress decides whether save reads the address spinners or falls back to the saved
     * IDs. countryNotNull and stateNotNull are one-shot hand-offs that let the state and city
     * tasks restore the saved selection once after updateAddress.
     */
    private boolean countryNotNull = false, stateNotNull = false, detailedAddress = false;


    /**
     * Local copies of the country, state and city data, filled once in onCreate. All ID and title
     * lookups search these lists linearly.
     */
    private List<States> states = new ArrayList<States>();
    private List<City> city = new ArrayList<City>();
    private List<Country> countries = new ArrayList<Country>();
    /**
     * Root view kept from onCreateView. initViewControls looks up its children here, not in the
     * parameter of onViewCreated.
     */
    private View view;

    /**
     * Stores page and title under the keys that onCreate reads back. onCreate needs these
     * arguments to be present, so the fragment should be created through this method.
     */
    public static ECElevenTwelveFragment newInstance(int page, String title) {

        ECElevenTwelveFragment fragmentFirst = new ECElevenTwelveFragment();

        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listens for screen on and off. onResume reads the counter ScreenReceiver.wasScreenOn to
        // decide whether to run the profile-step check.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mReceiver = new ScreenReceiver();
        getActivity().registerReceiver(mReceiver, filter);

        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");


        // The lookup lists must be filled before any address spinner is built or read, and
        // onCreate runs before the view exists.
        countries.addAll(BaseActivity.getLocalData().getCountries());
        states.addAll(BaseActivity.getLocalData().getStates());
        city.addAll(BaseActivity.getLocalData().getCities());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.extra_curricular_main_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewControls();
    }

    /**
     * Finds every control and installs its listeners. It does not fill the ethnicity, date or
     * activity spinners; updateUI does that once getData returns.
     */
    private void initViewControls() {
        ethinicitySpinner = (Spinner) view.findViewById(R.id.spinner_chooseethinicity);
        dobDateSpinner = (Spinner) view.findViewById(R.id.spinner_choose_extra_date);
        spinner_choose_extra_month = (Spinner) view.findViewById(R.id.spinner_choose_extra_month);
        spinner_choose_extra_year = (Spinner) view.findViewById(R.id.spinner_choose_extra_year);
        addExtraCurricularLayout = (LinearLayout) view.findViewById(R.id.add_extracurricular_layout);
        addMoreTextView = (TextView) view.findViewById(R.id.textview_addmore_extra);
        ecAchievements = (EditText) view.findViewById(R.id.edittext_extra_write);
        addTellUniversity = (TextView) view.findViewById(R.id.textview_tell_universities);
        edittextTellUniversities = (EditText) view.findViewById(R.id.edittext_extra_write_leadership);
        textviewDetailAddress = (TextView) view.findViewById(R.id.textview_extra_detail);
        layoutAddress = (RelativeLayout) view.findViewById(R.id.layout_address);
        ecAdress1 = (EditText) view.findViewById(R.id.edittext_extra_address1);
        ecAdress2 = (EditText) view.findViewById(R.id.edittext_extra_address2);
        ecZipCode = (EditText) view.findViewById(R.id.edittext_extra_zipcode);
        addressCountry = (Spinner) view.findViewById(R.id.spinner_choose_extra_country);
        addressState = (Spinner) view.findViewById(R.id.spinner_choose_extra_state);
        addressCity = (Spinner) view.findViewById(R.id.spinner_choose_extra_city);
        save = (ImageButton) view.findViewById(R.id.imagebutton_signup_first_extra);

        // Builds the country title list off the UI thread. savedCountryList stays null until the
        // task finishes, and updateAddress builds the country adapter from it.
        savingCountryList saveCountryList = new savingCountryList();
        saveCountryList.execute();

        addMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows the remove link on the row that was last until now, then adds a blank row
                // with its own link hidden. This way the newest row cannot be removed, but older
                // rows can.
                if (lastView != null) {
                    TextView lastRemoveExtraView = (TextView) lastView.findViewById(R.id.textview_remove_extra);
                    lastRemoveExtraView.setVisibility(View.VISIBLE);
                    View view = addExtraCurriclarLayout(null);
                    TextView removeExtraView1 = (TextView) view.findViewById(R.id.textview_remove_extra);
                    removeExtraView1.setVisibility(View.GONE);
                }
            }
        });

        // Lets this multi-line field scroll inside its scrolling parent. The parent is kept from
        // intercepting until ACTION_UP, and returning false lets the EditText still handle the
        // event itself.
        ecAchievements.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow ScrollView to intercept touch events.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        // Shows the about field the first time the prompt is tapped and hides the prompt. Nothing
        // in this class hides the field again.
        addTellUniversity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edittextTellUniversities.setVisibility(View.VISIBLE);
                addTellUniversity.setVisibility(View.GONE);
            }
        });

        edittextTellUniversities.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow ScrollView to intercept touch events.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        // Opening the address section sets detailedAddress for good, so from then on save sends
        // the spinner choices and not the saved IDs.
        textviewDetailAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailedAddress = true;
                layoutAddress.setVisibility(View.VISIBLE);
                textviewDetailAddress.setVisibility(View.GONE);
                Logger.INFO(TAG, "calling updateAddress() ");
                updateAddress();
            }
        });

        // Runs for every country selection, including the one updateAddress sets in code. Each run
        // starts a new state task for the matching ID. The "Country" placeholder maps to ID 0, so
        // unless some state has country ID 0 the state list holds only its placeholder, the state
        // spinner is hidden, and cities load with -1.
        addressCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String valSelected = parent.getItemAtPosition(position).toString();

                int country_id = getCountryId(valSelected);
                Logger.INFO(TAG, "click on address country ");
                savingStateList saveStateList = new savingStateList(country_id);
                saveStateList.execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Same chain one level down: each state selection, whether by code or by the user, starts
        // a city task for the state ID found by title.
        addressState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String valSelected = parent.getItemAtPosition(position).toString();

                int state_id = getStateId(valSelected);
                savingCityList saveCityList = new savingCityList(state_id);
                saveCityList.execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Collects every field, runs the checks in order, and sends the save request only when all
        // of them pass.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Zero means nothing was chosen. stateID becomes -1 when the state spinner is
                // hidden because the chosen country has no states.
                int countryID = 0, stateID = 0, cityID = 0, ethnicityId = 0;

                // The ethnicity ID is looked up only when the response offered ethnicity options
                // and the spinner has a selection. Otherwise it stays 0, and the select-ethnicity
                // dialog below is shown.
                if (!Utilities.isNullEmpty(responseR) &&
                        !Utilities.isNullEmpty(responseR.getUi_elements()) &&
                        !Utilities.isNullEmpty(responseR.getUi_elements().getEthnicity()) &&
                        !Utilities.isNullEmpty(ethinicitySpinner.getSelectedItem())) {
                    ethnicityId = getEthinicityId(ethinicitySpinner.getSelectedItem().toString());
                }

                // getDOB shows its own dialog for a partly chosen date. When all three date
                // spinners are on their placeholders it returns "", which passes the check below
                // and is sent as the date of birth.
                String dob = getDOB();
                String about = edittextTellUniversities.getText().toString();
                String address1 = ecAdress1.getText().toString();
                String address2 = ecAdress2.getText().toString();
                String zipCode = ecZipCode.getText().toString();

                // With the address section open, the IDs come from the spinners. Otherwise they
                // are parsed from the saved response, and Integer.parseInt throws
                // NumberFormatException if a saved ID is not numeric.
                if (detailedAddress == true) {
                    if (!Utilities.isNullEmpty(addressCountry.getSelectedItem())) {
                        countryID = getCountryId(addressCountry.getSelectedItem().toString());
                    }
                    if (addressState.isShown()) {
                        if (!Utilities.isNullEmpty(addressState.getSelectedItem())) {
                            stateID = getStateId(addressState.getSelectedItem().toString());
                        }
                    } else {
                        stateID = -1;
                    }
                    if (!Utilities.isNullEmpty(addressCity.getSelectedItem())) {
                        cityID = getCityId(addressCity.getSelectedItem().toString());
                    }

                } else {
                    if (!Utilities.isNullEmpty(responseR) &&
                            !Utilities.isNullEmpty(responseR.getExtra())) {
                        if (!Utilities.isNullEmpty(responseR.getExtra().getCountry_id())) {
                            countryID = Integer.parseInt(responseR.getExtra().getCountry_id());
                        }
                        if (!Utilities.isNullEmpty(responseR.getExtra().getState_id())) {
                            stateID = Integer.parseInt(responseR.getExtra().getState_id());
                        }
                        if (!Utilities.isNullEmpty(responseR.getExtra().getCity_id())) {
                            cityID = Integer.parseInt(responseR.getExtra().getCity_id());
                        }
                    }
                }


                String otherActivities = ecAchievements.getText().toString();

                // Each branch shows one dialog and stops, so only the first rule that fails is
                // reported. An empty field skips its length rule. For example, an address1 of
                // "abc" (3 characters) fails the 5 to 200 rule and shows address_text.
                if (!Utilities.isNullEmpty(responseR) &&
                        !Utilities.isNullEmpty(responseR.getUi_elements()) &&
                        Utilities.isNullEmpty(responseR.getUi_elements().getEthnicity())) {
                    if (!getActivity().isFinishing()) {
                        Utilities.getDialog(getActivity(), 0, 0, R.string.select_ethnicity_null, R.string.ok, 0, 0,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                } else if (ethnicityId == 0) {
                    if (!getActivity().isFinishing()) {
                        Utilities.getDialog(getActivity(), 0, 0, R.string.select_ethnicity, R.string.ok, 0, 0,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                } else if (dob.equalsIgnoreCase("incomplete")) {
                    //Error dialog already shown by getDOB()
                } else if (!Utilities.isNullEmpty(address1) && (address1.length() < 5 || address1.length() > 200)) {
                    if (!getActivity().isFinishing()) {
                        Utilities.getDialog(getActivity(), 0, 0, R.string.address_text, R.string.ok, 0, 0,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                    }

                } else if (!Utilities.isNullEmpty(address2) && (address2.length() < 5 || address2.length() > 200)) {
                    if (!getActivity().isFinishing()) {
                        Utilities.getDialog(getActivity(), 0, 0, R.string.address_text, R.string.ok, 0, 0,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                } else if (!Utilities.isNullEmpty(zipCode) && zipCode.length() > 10) {
                    if (!getActivity().isFinishing()) {
                        Utilities.getDialog(getActivity(), 0, 0, R.string.postal_text, R.string.ok, 0, 0,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                } else if (!Utilities.isNullEmpty(about) && (about.length() < 10 || about.length() > 1000)) {
                    if (!getActivity().isFinishing()) {
                        Utilities.getDialog(getActivity(), 0, 0, R.string.about_text, R.string.ok, 0, 0,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                } else if (!Utilities.isNullEmpty(otherActivities) && (otherActivities.length() < 10 || otherActivities.length() > 1000)) {
                    if (!getActivity().isFinishing()) {
                        Utilities.getDialog(getActivity(), 0, 0, R.string.achievement_text, R.string.ok, 0, 0,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                } else {
                    // The rows are read at this moment, so rows removed earlier are not sent, and
                    // a row left on its placeholders is sent with empty IDs.
                    saveExtraCurricularInfo(ethnicityId, dob, about, address1, address2, zipCode, countryID, stateID,
                            cityID, getExtraCurricular(), otherActivities);
                }

            }
        });

    }

    /**
     * Builds one activity row, adds it to the layout and returns it. For a non-null curricular,
     * the saved data comes from responseR at index childCount, not from the parameter, which is
     * only tested for null. A null curricular gives a blank row.
     */
    private View addExtraCurriclarLayout(final Curricular curricular) {

        // Inflated without a parent; it is attached later by addView at the end of this method.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.add_extra_curricular_layout, null);

        TextView removeExtraView = (TextView) view.findViewById(R.id.textview_remove_extra);
        final Spinner ecCategorySpinner = (Spinner) view.findViewById(R.id.spinner_chooseethinicity_category);
        final Spinner ecActivitySpinner = (Spinner) view.findViewById(R.id.spinner_chooseethinicity_activity);
        final Spinner ecLevelSpinner = (Spinner) view.findViewById(R.id.spinner_chooseethinicity_level);
        // The row itself is stored as the category spinner's tag, so the listener below can find
        // the activity and level spinners of its own row.
        ecCategorySpinner.setTag(view);

        if (!Utilities.isNullEmpty(curricular)) {

            childCount = addExtraCurricularLayout.getChildCount();

            // A prefilled row gets adapters only while the layout holds fewer rows than the saved
            // list has entries.
            if (childCount < responseR.getExtra().getCurricular().size()) {
                if (!getActivity().isFinishing()) {
                    categoryAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, getCategoryList());
                    ecCategorySpinner.setAdapter(categoryAdapter);

                    // The activity and level lists are filtered by the saved category ID, so that
                    // the saved activity and level titles are present and can be selected below.
                    activityAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item,
                            getActivityList(responseR.getExtra().getCurricular().get(childCount).getCategory_id()));
                    ecActivitySpinner.setAdapter(activityAdapter);

                    levelAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item,
                            getLevelList(responseR.getExtra().getCurricular().get(childCount).getCategory_id()));
                    ecLevelSpinner.setAdapter(levelAdapter);
                }
            }

        } else {
            // A blank row's activity and level lists are filtered by an empty category ID. They
            // therefore hold only their placeholder, unless some entry has an empty category ID,
            // until a category is chosen.
            if (!getActivity().isFinishing()) {
                categoryAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, getCategoryList());
                ecCategorySpinner.setAdapter(categoryAdapter);

                activityAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item,
                        getActivityList(""));
                ecActivitySpinner.setAdapter(activityAdapter);

                levelAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item,
                        getLevelList(""));
                ecLevelSpinner.setAdapter(levelAdapter);
            }
        }

        // Maps each saved ID to its title and then to its position in the row's adapter. An ID
        // with no match gives the title "", which getPosition does not find.
        if (!Utilities.isNullEmpty(curricular) && childCount < responseR.getExtra().getCurricular().size()) {

            int spinnerPositionC = categoryAdapter.getPosition(showCategory(responseR.getExtra().getCurricular().get(childCount).getCategory_id()));
            ecCategorySpinner.setSelection(spinnerPositionC);

            int spinnerPositionA = activityAdapter.getPosition(showActivity(responseR.getExtra().getCurricular().get(childCount).getActivity_id()));
            ecActivitySpinner.setSelection(spinnerPositionA);

            int spinnerPositionL = levelAdapter.getPosition(showLevel(responseR.getExtra().getCurricular().get(childCount).getLevel_id()));
            ecLevelSpinner.setSelection(spinnerPositionL);
        }

        // Each category selection finds the category ID, counts the event, and refills this row's
        // activity and level adapters in place with the entries for that category.
        ecCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String valSelected = parent.getItemAtPosition(position).toString();

                catSelID = getCatID(valSelected);
                count++;

                View selectedView = (View) ecCategorySpinner.getTag();
                Spinner activitySpinner = (Spinner) selectedView.findViewById(R.id.spinner_chooseethinicity_activity);
                Spinner levelSpinner = (Spinner) selectedView.findViewById(R.id.spinner_chooseethinicity_level);

                // The adapter is cleared and filled again rather than replaced, so the spinner
                // keeps the same adapter object; notifyDataSetChanged redraws it.
                ArrayAdapter activityAdapter = (ArrayAdapter) ((Spinner) selectedView.findViewById(R.id.spinner_chooseethinicity_activity)).getAdapter();
                activityAdapter.clear();
                activityAdapter.addAll(getActivityList(catSelID));
                activityAdapter.notifyDataSetChanged();

                // New rows always drop back to the "Activity" placeholder. Prefilled rows do so
                // only once count exceeds the number of saved rows, so saved selections survive the
                // first fill.
                if (Utilities.isNullEmpty(curricular)) {
                    activitySpinner.setSelection(0);
                } else if (!Utilities.isNullEmpty(curricular) && count > responseR.getExtra().getCurricular().size()) {
                    activitySpinner.setSelection(0);
                }


                // The level spinner follows the same reset rule. For example, with two saved rows
                // count reaches 2 after both rows' first fill, so a later user change makes it 3
                // and resets the level to "Level".
                ArrayAdapter levelAdapter = (ArrayAdapter) ((Spinner) selectedView.findViewById(R.id.spinner_chooseethinicity_level)).getAdapter();
                levelAdapter.clear();
                levelAdapter.addAll(getLevelList(catSelID));
                levelAdapter.notifyDataSetChanged();

                if (Utilities.isNullEmpty(curricular)) {
                    levelSpinner.setSelection(0);
                } else if (!Utilities.isNullEmpty(curricular) && count > responseR.getExtra().getCurricular().size()) {
                    levelSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Remove-link visibility depends on the row. For three saved rows, the rows built at
        // childCount 0 and 1 show the link, and the one at childCount 2 (the last saved row) hides
        // it. Blank rows show it, and the callers that add them hide it again right after.
        if (!Utilities.isNullEmpty(curricular) && childCount < responseR.getExtra().getCurricular().size() - 1) {
            removeExtraView.setVisibility(View.VISIBLE);
            removeExtraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeParentView(view);
                }
            });
        } else if (Utilities.isNullEmpty(curricular)) {
            removeExtraView.setVisibility(View.VISIBLE);
            removeExtraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeParentView(view);
                }
            });
        } else if (!Utilities.isNullEmpty(curricular) && childCount == responseR.getExtra().getCurricular().size() - 1) {
            removeExtraView.setVisibility(View.GONE);

            removeExtraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeParentView(view);
                }
            });
        }

        // lastView is updated so that the next add-more click can reveal this row's remove link.
        addExtraCurricularLayout.addView(view);
        lastView = view;

        return view;
    }

    /**
     * Detaches the row from the layout, so getExtraCurricular no longer sees it. lastView is left
     * as it was.
     */
    private void removeParentView(View view) {
        addExtraCurricularLayout.removeView(view);
    }

    /**
     * Reads every row in layout order and maps the selected titles back to IDs with getCatID,
     * getActivityID and getLevelID. A placeholder or missing selection gives an empty ID, because
     * no entry has that title unless one is titled like the placeholder.
     */
    public ArrayList<Curricular> getExtraCurricular() {

        ArrayList<Curricular> curricularList = new ArrayList<Curricular>();
        Curricular curricular;

        for (int index = 0; index < addExtraCurricularLayout.getChildCount(); index++) {
            curricular = new Curricular();
            View view = addExtraCurricularLayout.getChildAt(index);

            Spinner ecCategorySpinner = (Spinner) view.findViewById(R.id.spinner_chooseethinicity_category);
            Spinner ecActivitySpinner = (Spinner) view.findViewById(R.id.spinner_chooseethinicity_activity);
            Spinner ecLevelSpinner = (Spinner) view.findViewById(R.id.spinner_chooseethinicity_level);

            String category = "";
            String activity = "";
            String level = "";

            if (!Utilities.isNullEmpty(ecCategorySpinner.getSelectedItem())) {
                category = ecCategorySpinner.getSelectedItem().toString();
            }
            if (!Utilities.isNullEmpty(ecActivitySpinner.getSelectedItem())) {
                activity = ecActivitySpinner.getSelectedItem().toString();
            }
            if (!Utilities.isNullEmpty(ecLevelSpinner.getSelectedItem())) {
                level = ecLevelSpinner.getSelectedItem().toString();
            }

            curricular.setCategory_id(getCatID(category));
            curricular.setActivity_id(getActivityID(activity));
            curricular.setLevel_id(getLevelID(level));

            curricularList.add(curricular);
        }

        return curricularList;
    }

    /**
     * Returns "yyyy-MM-dd" when day, month and year are all chosen. It returns "incomplete" after
     * showing a dialog naming the missing parts when one or two are missing, and "" when all three
     * are placeholders. The spinners need adapters, which updateUI sets, before getSelectedItem
     * can be used.
     */
    public String getDOB() {

        String DateS = "", day, month, monthS, year;

        day = dobDateSpinner.getSelectedItem().toString();
        month = spinner_choose_extra_month.getSelectedItem().toString();
        // The placeholder "Month" is at index 0, so an unset month becomes "00", which the checks
        // below treat as missing.
        int monthI = monthNames.indexOf(month);
        monthS = String.valueOf(monthI);
        if (monthS.length() == 1) monthS = "0" + monthS;
        year = spinner_choose_extra_year.getSelectedItem().toString();

        // For example, day "07", "Mar" and year Y give Y-03-07. Day "07" with the month on its
        // placeholder and year Y matches the second branch, which shows select_month. The
        // all-placeholder case matches no branch and leaves DateS as "".
        if (!day.equalsIgnoreCase("Date") && !year.equalsIgnoreCase("Year") && !monthS.equalsIgnoreCase("00")) {
            DateS = year + "-" + monthS + "-" + day;
        } else if (!day.equalsIgnoreCase("Date") && !year.equalsIgnoreCase("Year") && monthS.equalsIgnoreCase("00")) {
            DateS = "incomplete";
            //Month not selected
            if (!getActivity().isFinishing()) {
                Utilities.getDialog(getActivity(), 0, 0, R.string.select_month, R.string.ok, 0, 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
            }

        } else if (!day.equalsIgnoreCase("Date") && year.equalsIgnoreCase("Year") && !monthS.equalsIgnoreCase("00")) {
            DateS = "incomplete";
            //Year not selected
            if (!getActivity().isFinishing()) {
                Utilities.getDialog(getActivity(), 0, 0, R.string.select_year_dob, R.string.ok, 0, 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
            }
        } else if (day.equalsIgnoreCase("Date") && !year.equalsIgnoreCase("Year") && !monthS.equalsIgnoreCase("00")) {
            DateS = "incomplete";
            //Day not selected
            if (!getActivity().isFinishing()) {
                Utilities.getDialog(getActivity(), 0, 0, R.string.select_date, R.string.ok, 0, 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
            }

        } else if (day.equalsIgnoreCase("Date") && year.equalsIgnoreCase("Year") && !monthS.equalsIgnoreCase("00")) {
            DateS = "incomplete";
            //Day year not selected
            if (!getActivity().isFinishing()) {
                Utilities.getDialog(getActivity(), 0, 0, R.string.select_date_year, R.string.ok, 0, 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
            }
        } else if (!day.equalsIgnoreCase("Date") && year.equalsIgnoreCase("Year") && monthS.equalsIgnoreCase("00")) {
            DateS = "incomplete";
            //month year not selected
            if (!getActivity().isFinishing()) {
                Utilities.getDialog(getActivity(), 0, 0, R.string.select_month_year, R.string.ok, 0, 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
            }
        } else if (day.equalsIgnoreCase("Date") && !year.equalsIgnoreCase("Year") && monthS.equalsIgnoreCase("00")) {
            DateS = "incomplete";
            //Day month not selected
            if (!getActivity().isFinishing()) {
                Utilities.getDialog(getActivity(), 0, 0, R.string.select_date_month, R.string.ok, 0, 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
            }
        }
        return DateS;
    }

    /**
     * Shows the progress bar and requests the saved profile. Every callback hides the bar again,
     * but only success changes the screen.
     */
    public void getData() {
        showProgressBar();
        AppRestClient.getClient().sendRequest(AppRequestBuilder.getExtraCurricular(
                new AppResponseListener<ExtraCurricularModel>(ExtraCurricularModel.class, getActivity().getApplicationContext()) {
                    @Override
                    public void onSuccess(ExtraCurricularModel response) {
                        Logger.INFO(TAG, String.valueOf(response));

                        // The response is stored before the null check, so a null response clears
                        // the earlier one without rebuilding the screen.
                        responseR = response;
                        if (response != null) {
                            updateUI(response);
                        }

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
     * Builds the form from a response. The four lookup lists are assigned first because the
     * ethnicity, row and ID helpers called below read them.
     */
    public void updateUI(ExtraCurricularModel response) {

        categoryList = response.getUi_elements().getCategories();
        activityList = response.getUi_elements().getActivities();
        levelList = response.getUi_elements().getInterest_levels();
        ethnicityList = response.getUi_elements().getEthnicity();

        // With a saved ethnicity ID, the spinner is built and set to the matching title. Otherwise
        // only the placeholder list is built.
        if (!Utilities.isNullEmpty(response.getExtra()) &&
                !Utilities.isNullEmpty(response.getExtra().getEthnicity_id())) {
            updateEthinicity(response.getExtra().getEthnicity_id());
        } else {
            updateEthinicitySpinner();
        }


        // updateDOB expects the saved value in yyyy-MM-dd form. Without a saved date the date
        // spinners are built unselected.
        if (!Utilities.isNullEmpty(response) &&
                !Utilities.isNullEmpty(response.getExtra()) &&
                !Utilities.isNullEmpty(response.getExtra().getDob())) {
            updateDOB(response.getExtra().getDob());
        } else {
            updateDOBSpinners();
        }

        // The layout must be empty before rows are added, because prefilled rows find their saved
        // data by child count. count starts again, as the rebuilt rows fire their first fill anew.
        count = 0;
        addExtraCurricularLayout.removeAllViews();

        if (!Utilities.isNullEmpty(response.getExtra()) && !Utilities.isNullEmpty(response.getExtra().getCurricular())) {
            // An empty saved list gets one blank row with its remove link hidden, as when there is
            // no saved list at all.
            if (response.getExtra().getCurricular().size() == 0) {
                View view = addExtraCurriclarLayout(null);
                TextView removeExtraView = (TextView) view.findViewById(R.id.textview_remove_extra);
                removeExtraView.setVisibility(View.GONE);
            } else {
                // Rows are added in saved order. Inside addExtraCurriclarLayout the child count
                // equals index at each step, and that is what ties each row to its saved entry.
                for (int index = 0; index < response.getExtra().getCurricular().size(); index++) {
                    addExtraCurriclarLayout(response.getExtra().getCurricular().get(index));
                }
            }
        } else {
            View view = addExtraCurriclarLayout(null);
            TextView removeExtraView = (TextView) view.findViewById(R.id.textview_remove_extra);
            removeExtraView.setVisibility(View.GONE);
        }

        // Saved free text is copied only when present, so an empty saved value leaves whatever the
        // field already held.
        if (!Utilities.isNullEmpty(response.getExtra()) && !Utilities.isNullEmpty(response.getExtra().getOther_activities())) {
            ecAchievements.setText(response.getExtra().getOther_activities());
        }

        if (!Utilities.isNullEmpty(response.getExtra()) && !Utilities.isNullEmpty(response.getExtra().getAbout())) {
            edittextTellUniversities.setText(response.getExtra().getAbout());
        }
    }

    /**
     * Fills the address text fields from the saved response and rebuilds the country spinner from
     * savedCountryList. It then selects the saved country, which fires the country listener and
     * starts the state task.
     */
    public void updateAddress() {

        if (!Utilities.isNullEmpty(responseR) &&
                !Utilities.isNullEmpty(responseR.getExtra())) {
            if (!Utilities.isNullEmpty(responseR.getExtra().getAddress1())) {
                ecAdress1.setText(responseR.getExtra().getAddress1());
            }
            if (!Utilities.isNullEmpty(responseR.getExtra().getAddress2())) {
                ecAdress2.setText(responseR.getExtra().getAddress2());
            }
            if (!Utilities.isNullEmpty(responseR.getExtra().getPost_code())) {
                ecZipCode.setText(responseR.getExtra().getPost_code());
            }
        }

        addressCountry.setAdapter(null);
        if (!getActivity().isFinishing()) {
            // savedCountryList is written by the task started in initViewControls; the adapter
            // shows that list as it stands at this call.
            ArrayAdapter adptCountry = new ArrayAdapter(getActivity(), R.layout.spinner_item, savedCountryList);
            addressCountry.setAdapter(adptCountry);
        }

        if (!Utilities.isNullEmpty(responseR) &&
                !Utilities.isNullEmpty(responseR.getExtra()) &&
                !Utilities.isNullEmpty(responseR.getExtra().getCountry_id())) {
            // Set only when a saved country exists; the next state task reads it to restore the
            // saved state as well.
            countryNotNull = true;
            addressCountry.setSelection(showCountry(responseR.getExtra().getCountry_id()));
        }

    }

    /**
     * Returns the ID of the first country whose title matches case-insensitively, or 0 when none
     * does. The placeholder "Country" therefore gives 0, unless a country has that title.
     */
    public int getCountryId(String country) {

        int countryID = 0;

        for (int index = 0; index < countries.size(); index++) {
            if (!Utilities.isNullEmpty(countries.get(index).getTitle()) &&
                    countries.get(index).getTitle().equalsIgnoreCase(country)) {
                countryID = countries.get(index).getId();
                break;
            }
        }
        return countryID;
    }

    /**
     * Same title-to-ID search over the states, giving 0 for no match, such as the "State"
     * placeholder.
     */
    public int getStateId(String state) {

        int stateID = 0;
        for (int index = 0; index < states.size(); index++) {
            if (!Utilities.isNullEmpty(states.get(index).getTitle()) &&
                    states.get(index).getTitle().equalsIgnoreCase(state)) {
                stateID = states.get(index).getId();
                break;
            }
        }

        return stateID;
    }

    /**
     * Same title-to-ID search over the cities. "City" and the added "Others" entry give 0 unless a
     * city has that title.
     */
    public int getCityId(String cityS) {

        int cityID = 0;

        for (int index = 0; index < city.size(); index++) {
            if (!Utilities.isNullEmpty(city.get(index).getTitle()) &&
                    city.get(index).getTitle().equalsIgnoreCase(cityS)) {
                cityID = city.get(index).getId();
                break;
            }
        }

        return cityID;
    }

    /**
     * Maps a saved country ID string to its title and then to that title's index in
     * savedCountryList, which is the spinner position. It returns -1 when the title is not in the
     * list, and Integer.parseInt throws if the ID is not numeric.
     */
    public int showCountry(String countryId) {

        String showCountry = "";

        for (int index = 0; index < countries.size(); index++) {
            if (!Utilities.isNullEmpty(countries.get(index).getId()) &&
                    countries.get(index).getId() == Integer.parseInt(countryId)) {
                showCountry = countries.get(index).getTitle();
                break;
            }
        }
        return savedCountryList.indexOf(showCountry);
    }

    /**
     * Same as showCountry but against savedStateList, so it is only meaningful once the state task
     * has filled that list; it is called from that task's onPostExecute.
     */
    public int showState(String stateId) {
        String showState = "";
        for (int index = 0; index < states.size(); index++) {
            if (!Utilities.isNullEmpty(states.get(index).getId()) &&
                    states.get(index).getId() == Integer.parseInt(stateId)) {
                showState = states.get(index).getTitle();
                break;
            }
        }

        return savedStateList.indexOf(showState);
    }

    /**
     * Same as showState but against savedCityList, called from the city task's onPostExecute.
     */
    public int showCity(String cityId) {
        String showCity = "";
        for (int index = 0; index < city.size(); index++) {
            if (!Utilities.isNullEmpty(city.get(index).getId()) &&
                    city.get(index).getId() == Integer.parseInt(cityId)) {
                showCity = city.get(index).getTitle();
                break;
            }
        }

        return savedCityList.indexOf(showCity);
    }

    /**
     * Builds the country title list on a background thread. The task does nothing on completion;
     * the list is only read later, when updateAddress runs.
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private class savingCountryList extends AsyncTask<Void, Void, Void> {

        public savingCountryList() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            savedCountryList = getCountryList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            super.onPostExecute(aVoid);
        }
    }

    /**
     * One task per country selection. It builds the state titles in the background, then on the UI
     * thread shows or hides the state spinner depending on whether any real state exists.
     */
    private class savingStateList extends AsyncTask<Void, Void, Void> {

        int countryID;

        public savingStateList(int countryId) {
            countryID = countryId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // doInBackground replaces the field with a new list; the old one stays with the adapter
            // that still shows it until the new adapter is set.
        }

        @Override
        protected Void doInBackground(Void... voids) {

            savedStateList = getStateList(countryID);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            super.onPostExecute(aVoid);
            // A size above 1 means at least one real state besides the "State" placeholder.
            if (savedStateList.size() > 1) {
                addressState.setVisibility(View.VISIBLE);
                if (!getActivity().isFinishing()) {
                    ArrayAdapter adptState = new ArrayAdapter(getActivity(), R.layout.spinner_item, savedStateList);
                    addressState.setAdapter(adptState);
                    // The flag is consumed here, so only the first state list after updateAddress
                    // restores the saved state. countryNotNull is set only when the saved response
                    // and its extra block exist, which keeps the getExtra() call here from being
                    // null.
                    if (countryNotNull
                            && responseR.getExtra().getState_id() != null) {
                        countryNotNull = false;
                        stateNotNull = true;
                        // This selection fires the state listener, which starts the city task that
                        // consumes stateNotNull.
                        addressState.setSelection(showState(responseR.getExtra().getState_id()));
                    }
                }
            } else {
                // Country has no states: hide the state spinner and load cities without a state
                addressState.setVisibility(View.GONE);
                // -1 tells getCityList to skip the state filter, which yields just "City" and
                // "Others". Save sends -1 as the state ID in this case.
                savingCityList saveCityList = new savingCityList(-1);
                saveCityList.execute();
            }
        }
    }

    /**
     * One task per state selection, or per country without states. It rebuilds the city spinner
     * from the newly computed list and can restore the saved city once.
     */
    private class savingCityList extends AsyncTask<Void, Void, Void> {

        int stateID;

        public savingCityList(int stateId) {
            stateID = stateId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            savedCityList = getCityList(stateID);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            super.onPostExecute(aVoid);
            if (!getActivity().isFinishing()) {
                ArrayAdapter adptCity = new ArrayAdapter(getActivity(), R.layout.spinner_item, savedCityList);
                addressCity.setAdapter(adptCity);
                // stateNotNull is set only after a saved state was restored, so the saved city is
                // selected at most once per updateAddress.
                if (stateNotNull
                        && responseR.getExtra().getCity_id() != null) {
                    stateNotNull = false;
                    addressCity.setSelection(showCity(responseR.getExtra().getCity_id()));
                }

                // When the only choice besides the placeholder is "Others", it is selected at
                // once. For example, ["City", "Others"] selects position 1.
                if (savedCityList.size() == 2 && savedCityList.get(1).equalsIgnoreCase("Others")) {
                    addressCity.setSelection(1);
                }
            }

        }
    }

    /**
     * Lists titles in stored order with "Country" put first, so spinner position 1 is the first
     * country that has a title.
     */
    public ArrayList<String> getCountryList() {

        ArrayList<String> countryList = new ArrayList<String>();

        for (int index = 0; index < countries.size(); index++) {
            if (!Utilities.isNullEmpty(countries.get(index).getTitle())) {
                countryList.add(countries.get(index).getTitle());
            }
        }
        countryList.add(0, "Country");

        return countryList;
    }

    /**
     * Keeps only states whose country ID equals the argument, then puts "State" first. Country ID
     * 0 (the placeholder) matches only states stored with that ID.
     */
    public ArrayList<String> getStateList(int countryId) {

        ArrayList<String> stateList = new ArrayList<String>();

        for (int index = 0; index < states.size(); index++) {
            if (!Utilities.isNullEmpty(states.get(index).getCountry_id()) &&
                    states.get(index).getCountry_id() == countryId &&
                    !Utilities.isNullEmpty(states.get(index).getTitle())) {
                stateList.add(states.get(index).getTitle());
            }
        }

        stateList.add(0, "State");

        return stateList;
    }

    /**
     * A state ID of -1 skips the filter and adds no cities. Whenever nothing matched, "Others" is
     * added so the list never holds only its placeholder; for example, a state with no cities
     * gives ["City", "Others"].
     */
    public ArrayList<String> getCityList(int stateId) {

        ArrayList<String> cityList = new ArrayList<String>();
        if (stateId != -1) {

            for (int index = 0; index < city.size(); index++) {
                if (!Utilities.isNullEmpty(city.get(index).getState_id()) &&
                        city.get(index).getState_id() == stateId
                        && !Utilities.isNullEmpty(city.get(index).getTitle())) {
                    cityList.add(city.get(index).getTitle());
                }
            }
        }

        cityList.add(0, "City");
        if (cityList.size() == 1) {
            cityList.add(1, "Others");
        }
        return cityList;
    }


    /**
     * Builds the ethnicity spinner with its placeholder and nothing selected, leaving out entries
     * without a title.
     */
    public void updateEthinicitySpinner() {

        ArrayList<String> listEthinicity = new ArrayList<String>();

        for (int i = 0; i < ethnicityList.size(); i++) {
            if (!Utilities.isNullEmpty(ethnicityList.get(i).getTitle()))
                listEthinicity.add(ethnicityList.get(i).getTitle());
        }
        listEthinicity.add(0, "Ethnicity");
        if (!getActivity().isFinishing()) {
            ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, listEthinicity);
            ethinicitySpinner.setAdapter(adapter);
        }
    }

    /**
     * Unlike the method above, this adds every title. It also remembers the title whose ID matches
     * ethID case-insensitively; with no match, compareValue stays "".
     */
    public void updateEthinicity(String ethID) {

        ArrayList<String> listEthinicity = new ArrayList<String>();
        String compareValue = "";
        for (int i = 0; i < ethnicityList.size(); i++) {
            listEthinicity.add(ethnicityList.get(i).getTitle());
            if (ethnicityList.get(i).getId().equalsIgnoreCase(ethID)) {
                compareValue = ethnicityList.get(i).getTitle();
            }
        }
        listEthinicity.add(0, "Ethnicity");

        if (!getActivity().isFinishing()) {
            ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, listEthinicity);
            ethinicitySpinner.setAdapter(adapter);
            int spinnerPosition = adapter.getPosition(compareValue);
            ethinicitySpinner.setSelection(spinnerPosition);
        }
    }

    /**
     * Maps the chosen title back to an ID and parses it. The "Ethnicity" placeholder matches
     * nothing and gives "0", which save treats as not chosen; a non-numeric ID makes
     * Integer.parseInt throw.
     */
    public int getEthinicityId(String title) {

        String ethID = "0";

        for (int i = 0; i < ethnicityList.size(); i++) {
            if (title.equalsIgnoreCase(ethnicityList.get(i).getTitle())) {
                ethID = ethnicityList.get(i).getId();
                break;
            }
        }
        return Integer.parseInt(ethID);
    }

    /**
     * Splits the saved date by position and selects each part. A value shorter than ten characters
     * makes substring throw. For example, yyyy-03-07 gives month "03", parsed to 3, then "Mar",
     * and day "07", which matches the zero-padded day list.
     */
    public void updateDOB(String dob) {

        String yearDOB, monthDOB, dateDOB, DOB =dob;

        // Expected format: yyyy-MM-dd
        yearDOB = DOB.substring(0,4);
        monthDOB = DOB.substring(5,7);
        dateDOB = DOB.substring(8,10);

        ArrayList<String> date = new ArrayList<String>();
        for (int i = 1; i <= 31; i++) {
            if (i < 10)
                date.add("0" + i);
            else
                date.add(i + "");
        }
        date.add(0, "Date");

        final Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        ArrayList<String> years = new ArrayList<String>();
        // The year list runs from the current year minus 33 to the current year minus 10, which is
        // 24 years. A saved year outside that range is not found by getPosition.
        for (int i = currentYear - 33; i <= currentYear - 10; i++) {
            years.add(i + "");
        }
        years.add(0, "Year");
        if (!getActivity().isFinishing()) {
            ArrayAdapter adapterD = new ArrayAdapter(getActivity(), R.layout.spinner_item, date);
            dobDateSpinner.setAdapter(adapterD);
            ArrayAdapter adapterM = new ArrayAdapter(getActivity(), R.layout.spinner_item, monthNames);
            spinner_choose_extra_month.setAdapter(adapterM);
            ArrayAdapter adapterY = new ArrayAdapter(getActivity(), R.layout.spinner_item, years);
            spinner_choose_extra_year.setAdapter(adapterY);
            int spinnerPositionD = adapterD.getPosition(dateDOB);
            dobDateSpinner.setSelection(spinnerPositionD);
            int spinnerPositionM = adapterM.getPosition(monthNames.get(Integer.parseInt(monthDOB)));
            spinner_choose_extra_month.setSelection(spinnerPositionM);
            int spinnerPositionY = adapterY.getPosition(yearDOB);
            spinner_choose_extra_year.setSelection(spinnerPositionY);
        }
    }

    /**
     * Builds the same day, month and year lists as updateDOB but leaves each spinner on its
     * placeholder.
     */
    public void updateDOBSpinners() {

        ArrayList<String> date = new ArrayList<String>();
        for (int i = 1; i <= 31; i++) {
            if (i < 10)
                date.add("0" + i);
            else
                date.add(i + "");
        }
        date.add(0, "Date");

        final Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        ArrayList<String> years = new ArrayList<String>();
        for (int i = currentYear - 33; i <= currentYear - 10; i++) {
            years.add(i + "");
        }
        years.add(0, "Year");
        if (!getActivity().isFinishing()) {
            ArrayAdapter adapterD = new ArrayAdapter(getActivity(), R.layout.spinner_item, date);
            dobDateSpinner.setAdapter(adapterD);
            ArrayAdapter adapterM = new ArrayAdapter(getActivity(), R.layout.spinner_item, monthNames);
            spinner_choose_extra_month.setAdapter(adapterM);
            ArrayAdapter adapterY = new ArrayAdapter(getActivity(), R.layout.spinner_item, years);
            spinner_choose_extra_year.setAdapter(adapterY);
        }
    }

    /**
     * Category titles with "Category" first. Rows use this for the category spinner, and getCatID
     * maps the chosen title back.
     */
    public ArrayList<String> getCategoryList() {

        ArrayList<String> listCategory = new ArrayList<String>();

        for (int i = 0; i < categoryList.size(); i++) {
            if (!Utilities.isNullEmpty(categoryList.get(i).getTitle()))
                listCategory.add(categoryList.get(i).getTitle());
        }
        listCategory.add(0, "Category");

        return listCategory;
    }

    /**
     * Keeps activities whose category ID equals cat_ID exactly, case-sensitively, unlike the
     * case-insensitive ID lookups below. An activity with a null category ID would throw
     * NullPointerException here.
     */
    public ArrayList<String> getActivityList(String cat_ID) {

        ArrayList<String> listActivity = new ArrayList<String>();

        for (int i = 0; i < activityList.size(); i++) {
            if (activityList.get(i).getCategory_id().equals(cat_ID)) {
                if (!Utilities.isNullEmpty(activityList.get(i).getTitle()))
                    listActivity.add(activityList.get(i).getTitle());
            }
        }
        listActivity.add(0, "Activity");

        return listActivity;
    }

    /**
     * Same filtering as getActivityList, over the interest levels, with "Level" first.
     */
    public ArrayList<String> getLevelList(String cat_ID) {

        ArrayList<String> listLevel = new ArrayList<String>();

        for (int i = 0; i < levelList.size(); i++) {
            if (levelList.get(i).getCategory_id().equals(cat_ID)) {
                if (!Utilities.isNullEmpty(levelList.get(i).getTitle()))
                    listLevel.add(levelList.get(i).getTitle());
            }
        }
        listLevel.add(0, "Level");

        return listLevel;
    }


    /**
     * Category ID to title, compared case-insensitively; "" when nothing matches. Rows use it to
     * find the saved category's spinner position.
     */
    public String showCategory(String cat_ID) {
        String showCategory = "";
        for (int i = 0; i < categoryList.size(); i++) {
            if (!Utilities.isNullEmpty(categoryList.get(i).getId()) &&
                    categoryList.get(i).getId().equalsIgnoreCase(cat_ID)) {
                showCategory = categoryList.get(i).getTitle();
                break;
            }
        }
        return showCategory;
    }

    /**
     * Activity ID to title, or "" when nothing matches.
     */
    public String showActivity(String activityId) {
        String showActivity = "";
        for (int i = 0; i < activityList.size(); i++) {
            if (!Utilities.isNullEmpty(activityList.get(i).getId()) &&
                    activityList.get(i).getId().equalsIgnoreCase(activityId)) {
                showActivity = activityList.get(i).getTitle();
                break;
            }
        }
        return showActivity;
    }

    /**
     * Level ID to title, or "" when nothing matches.
     */
    public String showLevel(String levelId) {
        String showLevel = "";
        for (int i = 0; i < levelList.size(); i++) {
            if (!Utilities.isNullEmpty(levelList.get(i).getId()) &&
                    levelList.get(i).getId().equalsIgnoreCase(levelId)) {
                showLevel = levelList.get(i).getTitle();
                break;
            }
        }
        return showLevel;
    }

    /**
     * Title back to ID, the reverse of showCategory. The "Category" placeholder gives "", which
     * getActivityList then uses as the filter key.
     */
    public String getCatID(String catSelected) {

        String catSelectedID = "";

        for (int i = 0; i < categoryList.size(); i++) {
            if (!Utilities.isNullEmpty(categoryList.get(i).getTitle()) &&
                    categoryList.get(i).getTitle().equalsIgnoreCase(catSelected)) {
                catSelectedID = categoryList.get(i).getId();
                break;
            }
        }

        return catSelectedID;
    }

    /**
     * Title back to activity ID; "" for the placeholder or an unknown title.
     */
    public String getActivityID(String activitySelected) {

        String activitySelectedID = "";

        for (int i = 0; i < activityList.size(); i++) {
            if (!Utilities.isNullEmpty(activityList.get(i).getTitle()) &&
                    activityList.get(i).getTitle().equalsIgnoreCase(activitySelected)) {
                activitySelectedID = activityList.get(i).getId();
                break;
            }
        }

        return activitySelectedID;
    }

    /**
     * Title back to level ID; "" for the placeholder or an unknown title.
     */
    public String getLevelID(String levelSelected) {
        String levelSelectedID = "";
        for (int i = 0; i < levelList.size(); i++) {
            if (!Utilities.isNullEmpty(levelList.get(i).getTitle()) &&
                    levelList.get(i).getTitle().equalsIgnoreCase(levelSelected)) {
                levelSelectedID = levelList.get(i).getId();
                break;
            }
        }

        return levelSelectedID;
    }

    /**
     * Sends the checked form. Success shows a toast built from the JSON reply and error shows the
     * error message; each callback hides the progress bar. A validation failure hands the errors
     * to the host activity, which must be a BaseActivity for the cast to work.
     */
    private void saveExtraCurricularInfo(int ethnicityId, String dob, String about, String address1, String address2,
                                         String zipCode, int countryID, int stateID, int cityID,
                                         ArrayList<Curricular> curricular, String otherActivities) {
        showProgressBar();
        AppHttpRequest req = AppRequestBuilder.saveExtraCurricularET(ethnicityId, dob, about, address1, address2,
                zipCode, countryID, stateID, cityID, curricular, otherActivities,
                new AppResponseListener<String>(String.class, getActivity().getApplicationContext()) {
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
                        ((BaseActivity) getActivity()).showValidationFailedMessage(errors);
                    }
                });

        AppRestClient.getClient().sendRequest(req, TAG);
    }

    /**
     * The base class's data-loading hook; here it starts the profile request.
     */
    @Override
    protected void makeApiCall() {
        getData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * When the screen-receiver counter is positive and even, it is reset to 0 and the profile-step
     * check is skipped for this resume. Otherwise, for example at 0 or 1, checkProfileStep runs
     * with the selected tab and this tab's position.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ScreenReceiver.wasScreenOn > 0 && ScreenReceiver.wasScreenOn % 2 == 0) {
            ScreenReceiver.wasScreenOn = 0;
        } else {
            checkProfileStep(HomeActivity.selectedTabPos, selfTabPos);
        }
    }

    /**
     * Unregisters the receiver from onCreate and clears the field, so a second onDestroy would not
     * unregister it twice.
     */
    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }
}
