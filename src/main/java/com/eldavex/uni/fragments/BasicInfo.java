/*
 * Runs the form as a tab fragment: onCreate seeds countries and cities from BaseActivity's local
 * data, initViewControls binds every spinner to a ClassAdapter of titles, and makeApiCall fetches
 * the saved profile, which setUIAfterAPI maps onto spinner positions. Each spinner shows the
 * titles of a parallel list, so a selected position reads straight back into that list. The class
 * spinner rebuilds the board list and passout visibility; the country spinner rebuilds the city
 * list. Saving validates in screen order, sends ids, then updates the stored user.
 */
package com.eldavex.uni.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.eldavex.uni.R;
import com.eldavex.uni.activity.BaseActivity;
import com.eldavex.uni.activity.HomeActivity;
import com.eldavex.uni.adapter.ClassAdapter;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.Board;
import com.eldavex.uni.model.City;
import com.eldavex.uni.model.Country;
import com.eldavex.uni.model.GetBasicInfo;
import com.eldavex.uni.model.Passout;
import com.eldavex.uni.model.User;
import com.eldavex.uni.model.UserBasic;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.BoardUtil;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.PreferenceKeeper;
import com.eldavex.uni.util.Validator;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The Basic info tab: full name, gender, class, passout year and month (12th completed only),
 * country, city of that country, location, study board of the class and citizenship. It loads the
 * saved values from profile/basic/ when shown and saves them back there.
 */
public class BasicInfo extends HomeBaseFragment {
	/**
	 * Tags every request this fragment sends through AppRestClient.
	 */
	private static final String TAG = BasicInfo.class.getName();
	/**
	 * This tab's index in Home's pager; given to checkProfileStep and put in the restart intent.
	 */
	public static int selfTabPos = 1;

	/**
	 * Spinner labels and the class codes they stand for, in the same order; entry 0 is a prompt.
	 */
	private static final List<String> CLASS_LABELS = Arrays.asList("Choose your class", "9th",
			"10th", "11th", "12th", "12th Completed");
	/**
	 * CLASS_CODES.indexOf maps a stored code back to a spinner position, e.g. "12p" gives 4; an
	 * empty code gives 0 and an unknown one -1, and both leave the prompt selected.
	 */
	private static final List<String> CLASS_CODES = Arrays.asList("", "9p", "10p", "11p", "12p",
			"12c");
	/**
	 * The only class whose passout year and month are asked.
	 */
	private static final String PASSOUT_CLASS = "12c";

	/**
	 * The inflated root, kept so initViewControls can find the controls; setUIAfterAPI does
	 * nothing while it is null.
	 */
	private View view;
	private EditText fullNameEditText, locationEditText;
	private RadioButton maleRadioButton, femaleRadioButton;
	private Spinner classSpinner, passoutYearSpinner, passoutMonthSpinner, countrySpinner,
			citySpinner, boardSpinner, citizenshipSpinner, secondCitizenshipSpinner;
	private LinearLayout passoutLayout;
	private ImageButton saveButton;
	private int page;
	private String title;

	/**
	 * Each list below starts with a placeholder entry at index 0, so spinner position N is list
	 * index N.
	 */
	private List<Country> countries = new ArrayList<>();
	/**
	 * Every cached city; cities is the subset for the chosen country, rebuilt by showCities.
	 */
	private List<City> allCities = new ArrayList<>();
	private List<City> cities = new ArrayList<>();
	private List<Board> boards = new ArrayList<>();
	/**
	 * Unlike the lists above, these hold only the offered values, so spinner position N is index N
	 * - 1; setPassout adds the prompts only to the title lists.
	 */
	private List<Integer> passoutYears = new ArrayList<>();
	private List<Integer> passoutMonths = new ArrayList<>();
	/**
	 * The class and country the board and city lists were last built for, so a spinner's late
	 * selection callback does not rebuild a list that already matches.
	 */
	private String boardsClass;
	/**
	 * initViewControls sets this to -100 before the listener is attached, so the spinner's first
	 * callback for the prompt (id -100) does not rebuild the list.
	 */
	private int citiesCountryId = -1;

	public static BasicInfo newInstance(int page, String title) {
		BasicInfo fragmentFirst = new BasicInfo();
		Bundle args = new Bundle();
		// Read back in onCreate; arguments survive fragment recreation, which constructor
		// parameters would not.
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
		// The prompt country has id -100, so country spinner position 0 reads as no choice and
		// position N is countries index N.
		Country country = new Country();
		country.setId(-100);
		country.setTitle("Choose country");
		countries.add(country);
		// onCreate runs before onCreateView, so these lists are filled before any spinner is built
		// from them.
		countries.addAll(BaseActivity.getLocalData().getCountries());
		allCities.addAll(BaseActivity.getLocalData().getCities());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.basic_info_layout, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViewControls();
		checkProfileStep(HomeActivity.selectedTabPos, selfTabPos);
	}

	private void initViewControls() {
		fullNameEditText = (EditText) view.findViewById(R.id.edittext_basic_full_name);
		maleRadioButton = (RadioButton) view.findViewById(R.id.radio_basic_male);
		femaleRadioButton = (RadioButton) view.findViewById(R.id.radio_basic_female);
		classSpinner = (Spinner) view.findViewById(R.id.spinner_basic_class);
		passoutLayout = (LinearLayout) view.findViewById(R.id.layout_basic_passout);
		passoutYearSpinner = (Spinner) view.findViewById(R.id.spinner_basic_passout_year);
		passoutMonthSpinner = (Spinner) view.findViewById(R.id.spinner_basic_passout_month);
		countrySpinner = (Spinner) view.findViewById(R.id.spinner_basic_country);
		citySpinner = (Spinner) view.findViewById(R.id.spinner_basic_city);
		locationEditText = (EditText) view.findViewById(R.id.edittext_basic_location);
		boardSpinner = (Spinner) view.findViewById(R.id.spinner_basic_board);
		citizenshipSpinner = (Spinner) view.findViewById(R.id.spinner_basic_citizenship);
		secondCitizenshipSpinner = (Spinner) view.findViewById(R.id.spinner_basic_second_citizenship);
		saveButton = (ImageButton) view.findViewById(R.id.imagebutton_basic_save);

		// Labels and codes share indexes, so getSelectedClass turns the selected position into a
		// code.
		classSpinner.setAdapter(new ClassAdapter(getActivity(), CLASS_LABELS));
		List<String> countryTitles = getCountryTitles();
		// The country, citizenship and second citizenship spinners all list countries' titles in
		// the same order, so each of their positions indexes countries.
		countrySpinner.setAdapter(new ClassAdapter(getActivity(), countryTitles));
		citizenshipSpinner.setAdapter(new ClassAdapter(getActivity(), countryTitles));
		// A copy, so relabelling the prompt for the second spinner leaves the list the other two
		// spinners read unchanged.
		List<String> secondCitizenshipTitles = new ArrayList<>(countryTitles);
		secondCitizenshipTitles.set(0, "No second citizenship");
		secondCitizenshipSpinner.setAdapter(new ClassAdapter(getActivity(), secondCitizenshipTitles));
		// Starts with only the two prompts; offered years and months arrive with the saved
		// profile.
		setPassout(null);

		// The stored user's class preselects the spinner before any reply, and showClass then runs
		// for whatever is selected, so boards and passout visibility match it.
		String presentClass = PreferenceKeeper.getUser().getPresent_class();
		int classPosition = CLASS_CODES.indexOf(presentClass);
		// Greater than 0 excludes both not found (-1) and the empty code at index 0.
		if (classPosition > 0) {
			classSpinner.setSelection(classPosition);
		}
		showClass(getSelectedClass());
		// Builds the city list for the prompt's id and sets citiesCountryId to match, before any
		// listener exists.
		showCities(-100);

		// A spinner reports its selection after layout, so these listeners also fire for
		// preselected positions; the boardsClass and citiesCountryId checks stop such a callback
		// from setting a new adapter, which would drop a board or city already selected.
		classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				String selectedClass = CLASS_CODES.get(position);
				// For example, after setUIAfterAPI selects 12c and builds its boards, the late
				// callback for 12c matches boardsClass and the chosen board stays.
				if (!selectedClass.equals(boardsClass)) {
					showClass(selectedClass);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				// Positions map straight into countries; the prompt gives -100.
				int countryId = countries.get(position).getId();
				if (countryId != citiesCountryId) {
					showCities(countryId);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveBasicInfo();
			}
		});
	}

	private List<String> getCountryTitles() {
		List<String> titles = new ArrayList<>();
		for (Country country : countries) {
			titles.add(country.getTitle());
		}
		return titles;
	}

	private String getSelectedClass() {
		// Position 0 maps to the empty code, which saveBasicInfo treats as no class chosen.
		return CLASS_CODES.get(classSpinner.getSelectedItemPosition());
	}

	/**
	 * Shows the passout fields only for the class that has them, and the study boards of the
	 * class (grouped under header entries with id -100), or only the prompt when no class is
	 * chosen.
	 */
	private void showClass(String presentClass) {
		// Recorded first so the class listener can tell when a later callback asks for the same
		// class.
		boardsClass = presentClass;
		passoutLayout.setVisibility(PASSOUT_CLASS.equals(presentClass) ? View.VISIBLE : View.GONE);
		// A new list replaces the old one, and the new adapter resets the board spinner to the
		// prompt.
		boards = new ArrayList<>();
		Board prompt = new Board();
		prompt.setId(-100);
		prompt.setTitle("Choose study board");
		boards.add(prompt);
		// An empty code means no class; then only the prompt is listed and BoardUtil is not asked.
		if (presentClass.length() > 0) {
			boards.addAll(BoardUtil.getBoard(presentClass));
		}
		List<String> titles = new ArrayList<>();
		for (Board board : boards) {
			titles.add(board.getTitle());
		}
		// Titles follow list order, so board position N is boards index N, including heading
		// entries that saveBasicInfo rejects by their -100 id.
		boardSpinner.setAdapter(new ClassAdapter(getActivity(), titles));
	}

	private void showCities(int countryId) {
		// Recorded for the country listener's same-country check.
		citiesCountryId = countryId;
		cities = new ArrayList<>();
		City prompt = new City();
		prompt.setId(-100);
		prompt.setTitle("Choose city");
		cities.add(prompt);
		// Keeps each cached city whose country id matches, in cached order.
		for (City city : allCities) {
			if (city.getCountry_id() == countryId) {
				cities.add(city);
			}
		}
		List<String> titles = new ArrayList<>();
		for (City city : cities) {
			titles.add(city.getTitle());
		}
		citySpinner.setAdapter(new ClassAdapter(getActivity(), titles));
	}

	/**
	 * Fills the year and month spinners from the offered passout choices; null offers none.
	 */
	private void setPassout(Passout passout) {
		// Both lists are replaced even for null, so choices from an earlier reply never outlive a
		// new call.
		passoutYears = new ArrayList<>();
		passoutMonths = new ArrayList<>();
		List<String> yearTitles = new ArrayList<>();
		List<String> monthTitles = new ArrayList<>();
		yearTitles.add("Passout year");
		monthTitles.add("Passout month");
		if (passout != null) {
			// A null year or month list leaves that spinner with only its prompt.
			if (passout.getYears() != null) {
				passoutYears.addAll(passout.getYears());
			}
			if (passout.getMonths() != null) {
				passoutMonths.addAll(passout.getMonths());
			}
		}
		// English month names indexed 0 to 11, so month values are 1-based: a value of 3 reads
		// index 2 and shows March.
		String[] monthNames = new DateFormatSymbols(Locale.ENGLISH).getMonths();
		for (Integer year : passoutYears) {
			yearTitles.add(String.valueOf(year));
		}
		for (Integer month : passoutMonths) {
			monthTitles.add(monthNames[month - 1]);
		}
		// New adapters reset both spinners to their prompt, so setUIAfterAPI selects the saved
		// values only after this call.
		passoutYearSpinner.setAdapter(new ClassAdapter(getActivity(), yearTitles));
		passoutMonthSpinner.setAdapter(new ClassAdapter(getActivity(), monthTitles));
	}

	@Override
	protected void makeApiCall() {
		getBasicInfo();
	}

	private void getBasicInfo() {
		// Each of the three outcomes hides the progress bar again.
		showProgressBar();
		AppRestClient.getClient().sendRequest(AppRequestBuilder.getbasicInfo(new AppResponseListener<GetBasicInfo>(GetBasicInfo.class, getActivity()) {

			@Override
			public void onSuccess(GetBasicInfo response) {
				setUIAfterAPI(response);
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
			}
		}), TAG);
	}

	private void setUIAfterAPI(GetBasicInfo basicInfo) {
		// Nothing is bound while view is null, that is before onCreateView has inflated the
		// layout.
		if (view == null) {
			return;
		}
		// Passout choices must be in place before the saved year and month are looked up in them
		// below.
		if (basicInfo.getUi_elements() != null) {
			setPassout(basicInfo.getUi_elements().getPassout());
		}
		UserBasic user = basicInfo.getUser();
		if (user == null) {
			return;
		}
		fullNameEditText.setText(user.getFull_name());
		if ("M".equals(user.getGender())) {
			maleRadioButton.setChecked(true);
		} else if ("F".equals(user.getGender())) {
			femaleRadioButton.setChecked(true);
		}
		// showClass is called directly so boards is ready for the board lookup below; boardsClass
		// then equals this code and the listener's late callback leaves the list alone.
		int classPosition = CLASS_CODES.indexOf(user.getPresent_class());
		if (classPosition > 0) {
			classSpinner.setSelection(classPosition);
			showClass(user.getPresent_class());
		}
		// indexOf gives -1 when the saved value is not offered, and adding 1 turns that into the
		// prompt; a saved value at index 1 selects position 2.
		passoutYearSpinner.setSelection(passoutYears.indexOf(user.getPassout_year()) + 1);
		passoutMonthSpinner.setSelection(passoutMonths.indexOf(user.getPassout_month()) + 1);
		// An unknown country id falls back to position 0, and the city list is then built for the
		// prompt's id.
		int countryPosition = findCountryPosition(user.getCountry_id());
		countrySpinner.setSelection(countryPosition);
		// Cities are rebuilt here, not in the listener, so the saved city can be found now;
		// citiesCountryId then matches and the later callback keeps that selection.
		showCities(countries.get(countryPosition).getId());
		// Starts at 1 past the prompt; with no match the prompt stays selected.
		for (int i = 1; i < cities.size(); i++) {
			if (cities.get(i).getId() == user.getCity_id()) {
				citySpinner.setSelection(i);
			}
		}
		locationEditText.setText(user.getAddress2());
		// Same search over boards, from 1 past the prompt.
		for (int i = 1; i < boards.size(); i++) {
			if (boards.get(i).getId() == user.getStudy_board_id()) {
				boardSpinner.setSelection(i);
			}
		}
		List<Integer> citizenship = user.getCitizenship();
		// The first id goes to the main citizenship spinner and a second one, if present, to the
		// other; further ids are not shown.
		if (citizenship != null && citizenship.size() > 0) {
			citizenshipSpinner.setSelection(findCountryPosition(citizenship.get(0)));
			if (citizenship.size() > 1) {
				secondCitizenshipSpinner.setSelection(findCountryPosition(citizenship.get(1)));
			}
		}
	}

	/**
	 * The spinner position of the country with that id, or 0 (the prompt) when there is none.
	 */
	private int findCountryPosition(int countryId) {
		// Starts at 1 so the prompt's -100 id is never returned as a match.
		for (int i = 1; i < countries.size(); i++) {
			if (countries.get(i).getId() == countryId) {
				return i;
			}
		}
		return 0;
	}

	private void saveBasicInfo() {
		// Trimmed, so a leading space never makes updateStoredUser split at index 0.
		final String name = fullNameEditText.getText().toString().trim();
		// Empty when neither radio button is checked.
		String gender = maleRadioButton.isChecked() ? "M" : femaleRadioButton.isChecked() ? "F" : "";
		final String presentClass = getSelectedClass();
		boolean hasPassout = PASSOUT_CLASS.equals(presentClass);
		// Read before validation; each position indexes the list its spinner was built from.
		int yearPosition = passoutYearSpinner.getSelectedItemPosition();
		int monthPosition = passoutMonthSpinner.getSelectedItemPosition();
		int countryPosition = countrySpinner.getSelectedItemPosition();
		int cityPosition = citySpinner.getSelectedItemPosition();
		int boardPosition = boardSpinner.getSelectedItemPosition();
		int citizenshipPosition = citizenshipSpinner.getSelectedItemPosition();
		int secondCitizenshipPosition = secondCitizenshipSpinner.getSelectedItemPosition();
		String location = locationEditText.getText().toString().trim();

		// The first missing or wrong field, in screen order, is reported and nothing is sent.
		if (!Validator.isValidName(name)) {
			showToast(getString(R.string.basic_enter_name));
		} else if (gender.length() == 0) {
			showToast(getString(R.string.basic_select_gender));
		} else if (presentClass.length() == 0) {
			showToast(getString(R.string.basic_select_class));
		} else if (hasPassout && (yearPosition <= 0 || monthPosition <= 0)) {
			showToast(getString(R.string.basic_select_passout));
		} else if (countryPosition <= 0) {
			showToast(getString(R.string.basic_select_country));
		} else if (cityPosition <= 0) {
			showToast(getString(R.string.basic_select_city));
		} else if (boardPosition <= 0 || boards.get(boardPosition).getId() == -100) {
			showToast(getString(R.string.basic_select_board));
		} else if (citizenshipPosition <= 0) {
			showToast(getString(R.string.basic_select_citizenship));
		} else {
			// Minus 1 because these lists have no placeholder: position 1 sends the first offered
			// year.
			int year = hasPassout ? passoutYears.get(yearPosition - 1) : 0;
			int month = hasPassout ? passoutMonths.get(monthPosition - 1) : 0;
			int[] citizenship;
			// The second citizenship is sent only when chosen and different from the first; the
			// same country twice sends one id.
			if (secondCitizenshipPosition > 0 && secondCitizenshipPosition != citizenshipPosition) {
				citizenship = new int[]{countries.get(citizenshipPosition).getId(),
						countries.get(secondCitizenshipPosition).getId()};
			} else {
				citizenship = new int[]{countries.get(citizenshipPosition).getId()};
			}
			showProgressBar();
			AppRestClient.getClient().sendRequest(AppRequestBuilder.basicinfosave(name,
					countries.get(countryPosition).getId(), cities.get(cityPosition).getId(),
					citizenship, boards.get(boardPosition).getId(), gender, presentClass, year,
					month, location, new AppResponseListener<String>(String.class, getActivity()) {

						@Override
						public void onSuccess(String response) {
							hideProgressBar();
							showToastFromJson(response);
							// Uses the name and class captured at click time, so edits made while
							// the request runs do not reach the stored user.
							updateStoredUser(name, presentClass);
						}

						@Override
						public void onError(ErrorObject error) {
							showToast(error.getMessage());
							hideProgressBar();
						}

						@Override
						public void apiFailed(ValidationErrors errors) {
							hideProgressBar();
							// The reply can arrive after the fragment has left its activity.
							if (getActivity() != null) {
								((BaseActivity) getActivity()).showValidationFailedMessage(errors);
							}
						}
					}), TAG);
		}
	}

	/**
	 * The stored user takes the saved name and class. The tabs depend on the class, so a new
	 * class opens Home again on this tab.
	 */
	private void updateStoredUser(String name, String presentClass) {
		User user = PreferenceKeeper.getUser();
		// Compared before setPresent_class below overwrites the old class.
		boolean classChanged = !presentClass.equals(user.getPresent_class());
		// Splits at the first space: "ab cd ef" gives first name "ab" and last name "cd ef"; a
		// name with no space keeps an empty last name.
		int space = name.indexOf(' ');
		if (space > 0) {
			user.setFirst_name(name.substring(0, space));
			user.setLast_name(name.substring(space + 1).trim());
		} else {
			user.setFirst_name(name);
			user.setLast_name("");
		}
		user.setPresent_class(presentClass);
		PreferenceKeeper.saveUserInfo(user);
		if (classChanged && getActivity() != null) {
			// Home's pager counts its tabs from the stored class; it is told before it lays out again.
			((ViewPager) getActivity().findViewById(R.id.viewpager)).getAdapter().notifyDataSetChanged();
			Intent intent = new Intent(getActivity(), HomeActivity.class);
			intent.putExtra("position", selfTabPos);
			// NEW_TASK with CLEAR_TASK clears the current task, so Home starts fresh with the
			// position extra set to this tab's index.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			getActivity().finish();
		}
	}
}
