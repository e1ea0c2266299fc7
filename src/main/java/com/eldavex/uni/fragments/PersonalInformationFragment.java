/*
 * Loads the user's contact details and parent entries from the server, shows them for editing, and
 * sends the edited values back. onCreate builds the country list that feeds every phone-code
 * spinner, and initViewControls wires the fixed views and buttons. getPersonalInfo passes the
 * response to setUIAfterAPI, which fills the fields and inflates one parent row per parent into
 * addParentLayout. Saving reads everything back from the views in getDataFromUIForSave, which also
 * sets the two validity flags. savePersonalInfo then checks the parent rows in isDataValid before
 * sending. The parent row views and the parent* fields are shared state: those fields always point
 * at the most recently inflated row.
 */
package com.eldavex.uni.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eldavex.uni.R;
import com.eldavex.uni.activity.BaseActivity;
import com.eldavex.uni.activity.HomeActivity;
import com.eldavex.uni.adapter.ClassAdapter;
import com.eldavex.uni.adapter.MobileNumberAdapter;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.Country;
import com.eldavex.uni.model.LocalData;
import com.eldavex.uni.model.Parent;
import com.eldavex.uni.model.Personal;
import com.eldavex.uni.model.PersonalInfo;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonalInformationFragment extends HomeBaseFragment{
	private static final String TAG = PersonalInformationFragment.class.getName();
	/**
	 * Passed with HomeActivity.selectedTabPos to checkProfileStep once the views exist.
	 */
	public static int selfTabPos = 4;
	private ImageButton savePersonalInfoButton;
	/**
	 * The parent* fields are overwritten by every addParentView call, so they refer only to the
	 * last row added; setUIAfterAPI fills each row straight after inflating it for this reason.
	 */
	private EditText mobileNoEditText,anotherEmail,parentNameEdittext,parentEmailEditText,parentMobileEditText;
	private TextView addParent, emailUser;
	private Spinner parentRelationSpinner,countryCodeSpinner,parentPhoneSpinner;
	private View view;
	private LinearLayout addParentLayout;
	private RelativeLayout mainLayout;
	private ArrayList<Personal> addParentList;
	/**
	 * Phone code of the country chosen in the main spinner; it stays 0 until a selection arrives,
	 * and 0 counts as no code when saving.
	 */
	private int countryCode;
	private int page ;
	private String title;
	private LocalData localData;
	/**
	 * Written by getDataFromUIForSave and read by the save button right after, so they always
	 * reflect the latest read of the form.
	 */
	boolean isValidCOuntryCode=false,isValidNumber=false;
	private int parentCountryCode;
	private ClassAdapter classAdapter;
	private int phone_code_parent;
	/**
	 * Positions 1, 2 and 3 map to relation ids 2, 3 and 4 when loading and saving; position 0
	 * means no relation and maps to id 0.
	 */
	private ArrayList<String> parentSpinnerList = new ArrayList<>(
			Arrays.asList("Choose Relationship", "Father", "Mother", "Guardian"));
/**
 * Index 0 holds the placeholder added in onCreate, so spinner position N always equals index N in
 * this list.
 */
private List<Country> countries = new ArrayList<>();

	/**
	 * Stores page and title under the same keys that onCreate reads back, so instances must be
	 * made here or getArguments() would be null.
	 */
	public static PersonalInformationFragment newInstance(int page, String title) {

		PersonalInformationFragment fragmentFirst = new PersonalInformationFragment();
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
		// Copies the locally stored countries and puts a placeholder at index 0, so each spinner
		// opens on "Country Code" instead of a real country.
		countries.addAll(BaseActivity.getLocalData().getCountries());
		Country c = new Country();
		c.setId(-100);
		c.setTitle("Country Code");
		countries.add(0,c);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Kept in a field because initViewControls looks up every control through it.
		view = inflater.inflate(R.layout.personal_information_main_layout, container, false);
		return view;
	}

	private void removeParentView(final View view) {
		addParentLayout.removeView(view);
	}

	private void addParentView() {
		// Inflated with no parent and appended to the end of addParentLayout; the row's spinner
		// gets a copy of countries in the same order, so its positions still index into countries.
		final View view = getActivity().getLayoutInflater().inflate(R.layout.personal_information_add_parent_layout, null);
		parentNameEdittext = (EditText) view.findViewById(R.id.edittext_personalinfo_parentname);
		parentEmailEditText = (EditText) view.findViewById(R.id.edittext_personalinfo_email_parent);
		parentMobileEditText = (EditText) view.findViewById(R.id.edittext_mobileno_parent);
		parentRelationSpinner = (Spinner) view.findViewById(R.id.spinner_chooserelation2);
		parentPhoneSpinner = (Spinner) view.findViewById(R.id.mobile_spinner_parent);
		ArrayList<Country> countryparent = new ArrayList<>();
		countryparent.addAll(countries);
		parentPhoneSpinner.setAdapter(new MobileNumberAdapter(getActivity(), countryparent));
		classAdapter = new ClassAdapter(getActivity(), parentSpinnerList);
		parentRelationSpinner.setAdapter(classAdapter);
		parentPhoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				parentCountryCode = countries.get(position).getPhone_code();
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		TextView removeParentView = (TextView) view.findViewById(R.id.textview_remove_parent);
		// Counted before this row is added: the first row keeps the layout's remove link state,
		// later rows show it, and adding the third row (count 2) hides the add link. Rows from
		// setUIAfterAPI bypass that link, so one is added per parent without a limit.
		final int childCount = addParentLayout.getChildCount();
		if (childCount >= 1) {
			removeParentView.setVisibility(View.VISIBLE);
		}
		if (childCount >= 2) {
			addParent.setVisibility(View.GONE);
		}
		removeParentView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The rows shown before this one is removed; fewer than three left shows the add link.
				if (addParentLayout.getChildCount() <= 3) {
					addParent.setVisibility(View.VISIBLE);
				}
				// Removes the inflated row captured above, not the clicked link v.
				removeParentView(view);
			}
		});
		addParentLayout.addView(view);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViewControls();
		checkProfileStep(HomeActivity.selectedTabPos, selfTabPos);
	}

	private void initViewControls() {
		addParentLayout = (LinearLayout) view.findViewById(R.id.add_parent_layout);
		addParent = (TextView) view.findViewById(R.id.textview_addparents);
		countryCodeSpinner = (Spinner) view.findViewById(R.id.mobile_spinner);
		emailUser = (TextView) view.findViewById(R.id.textview_email_personal_info);
		mobileNoEditText = (EditText) view.findViewById(R.id.edittext_mobileno1);
		anotherEmail = (EditText) view.findViewById(R.id.edittext_another_email);
		savePersonalInfoButton = (ImageButton) view.findViewById(R.id.imagebutton_signup_first_personal_info);
		// The main spinner uses countries itself, unlike parent rows, which get a copy.
		countryCodeSpinner.setAdapter(new MobileNumberAdapter(getActivity(), countries));
		countryCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				countryCode = countries.get(position).getPhone_code();
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		savePersonalInfoButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Must run first: it shows the dialogs for a missing number or code and sets both
				// flags. The parent checks in isDataValid run only when both flags pass.
				Personal personalForSave = getDataFromUIForSave();
				if (isValidCOuntryCode && isValidNumber) {
					savePersonalInfo(personalForSave);
				}
			}
		});
		addParent.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				addParentView();
			}
		});
	}

	@Override
	protected void makeApiCall() {
		getPersonalInfo();
	}

	public void getPersonalInfo() {
		// Every callback below hides the bar again, whether the call succeeds, errors or fails
		// validation.
		showProgressBar();
		AppRestClient.getClient().sendRequest(AppRequestBuilder.getPersonaInfo(new AppResponseListener<PersonalInfo>(PersonalInfo.class, getActivity()) {

			@Override
			public void onSuccess(PersonalInfo response) {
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


	private void setUIAfterAPI(PersonalInfo personalInfo) {
		// Assumes the response always carries a user and a contact.
		mobileNoEditText.setText(personalInfo.getUser().getContact().getPhone());
		String country_code = personalInfo.getUser().getContact().getCountry_code();
		if(country_code!=null){
			// The stored code is matched by phone code, and a non-numeric string makes
			// findIndexOfCountry throw NumberFormatException.
			int indexOfCountry = findIndexOfCountry(countries, country_code);
			countryCodeSpinner.setSelection(indexOfCountry);
		}

		emailUser.setText(personalInfo.getUser().getEmail());
		anotherEmail.setText(personalInfo.getUser().getEmail_other());
		List<Parent> parents = personalInfo.getUser().getParent();
		if (parents != null && parents.size() != 0) {
			if (parents != null) {
				for (Parent parent : parents) {
					// Must come before the setText calls, since it repoints the parent* fields at
					// the new row.
					addParentView();
					int id = parent.getId();
					if(parent.getLastname()!=null) {
						parentNameEdittext.setText(parent.getFirstname() + " " + parent.getLastname());
					}else {
						parentNameEdittext.setText(parent.getFirstname());
					}
					parentEmailEditText.setText(parent.getEmail());
					String phone = String.valueOf(parent.getPhone());
					// A phone of 0 is treated as absent, so the field stays empty instead of
					// showing "0".
					if(parent.getPhone()!=0){
						parentMobileEditText.setText(phone);
					}
					// Reverse of the save mapping: id 2 selects position 1 and id 4 selects
					// position 3; any other id, including 0, shows the prompt at position 0.
					if (id == 2) {
						parentRelationSpinner.setSelection(1);
					} else if (id == 3) {
						parentRelationSpinner.setSelection(2);
					} else if (id == 4) {
						parentRelationSpinner.setSelection(3);
					} else {
						parentRelationSpinner.setSelection(0);
					}
					int ParentPhoneCode = parent.getCountry_code();
					// -1 marks an unset code; a code not in the list falls back to index 0, the
					// placeholder.
					if(ParentPhoneCode!=-1){	// if the phone_code is set
						int indexOfCountry = findIndexOfCountry(countries,String.valueOf(ParentPhoneCode));
						parentPhoneSpinner.setSelection(indexOfCountry);
					}

				}
			}
		}else{
			// With no parents on record, one blank row is still shown so the user has somewhere to
			// type.
			addParentView();
		}
	}
	/**
	 * Linear scan for the first country whose phone code equals countryID as an int. For example,
	 * "44" returns the index of the first entry with code 44, and no match returns 0. The
	 * placeholder guarantees at least one pass, so bad text always throws.
	 */
	private int findIndexOfCountry(List<Country>countries,String countryID) {
		int pos=0;
		for (int i = 0; i <countries.size() ; i++) {
			int phoneCode = countries.get(i).getPhone_code();
			int wanted=Integer.valueOf(countryID);
			if( phoneCode == wanted)
				return i;
		}
		return pos;
	}

	private void savePersonalInfo(Personal dataForSave) {
		// On failure isDataValid has already shown a dialog, and no request is sent.
		if (isDataValid(dataForSave)) {
			showProgressBar();
			AppRestClient.getClient().sendRequest(AppRequestBuilder.savePersonalInfo(dataForSave, new AppResponseListener<String>(String.class, getActivity()) {

				@Override
				public void onSuccess(String response) {
					showToastFromJson(response);
					hideProgressBar();
				}

				@Override
				public void onError(ErrorObject error) {
					((HomeActivity) getActivity()).showToast(error.getMessage());
					hideProgressBar();
				}

				@Override
				public void apiFailed(ValidationErrors errors) {
					hideProgressBar();
					((BaseActivity) getActivity()).showValidationFailedMessage(errors);
				}
			}), TAG);
		}
	}

	/**
	 * Checks parents in list order and stops at the first failure, showing one dialog. A row with
	 * a chosen relation (id not 0) needs a name, and a row with a phone needs a nonzero country
	 * code. Rows without a relation skip the name check.
	 */
	private boolean isDataValid(Personal dataForSave) {
		if (dataForSave.getParents() != null) {
			for (int i = 0; i < dataForSave.getParents().size(); i++) {
				if (dataForSave.getParents().get(i).getId() != 0) {
					// getName is never null here because getDataFromUIForSave always sets it from
					// trimmed text.
					if (dataForSave.getParents().get(i).getName().equalsIgnoreCase("")) {
						Utilities.getDialog(getActivity(), 0, 0, R.string.entername, R.string.ok, 0, 0, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
						return false;
					}
				}
				if (dataForSave.getParents().get(i).getPhone() != 0) {
					if (dataForSave.getParents().get(i).getCountry_code() == 0 ) {
						Utilities.getDialog(getActivity(), 0, 0, R.string.enterCode, R.string.ok, 0, 0, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
						return false;
					}
				}
			}
		}
		return true;
	}

	private Personal getDataFromUIForSave() {
		Personal userPersonal = new Personal();
		String mobileNo = mobileNoEditText.getText().toString().trim();
		// Only an empty string matches "". Any non-digit text, such as a leading "+", makes
		// Long.parseLong throw NumberFormatException.
		if(!mobileNoEditText.getText().toString().trim().matches("")) {
			long phone = Long.parseLong(mobileNo);
			userPersonal.setPhone(phone);
			isValidNumber=true;
		}else {
			isValidNumber=false;
			Utilities.getDialog(getActivity(), 0, 0, R.string.enter_mobile_parent, R.string.ok, 0, 0, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
		}if(countryCode!=0){
			isValidCOuntryCode=true;
			userPersonal.setCountry_code(countryCode);
		}else {
			isValidCOuntryCode=false;
			Utilities.getDialog(getActivity(), 0, 0, R.string.enterCode, R.string.ok, 0, 0, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
		}
		String email = anotherEmail.getText().toString().trim();
		userPersonal.setEmail_other(email);
		ArrayList<Parent> parents = new ArrayList<>();
		// Builds one Parent per row in on-screen order, blank rows included; a blank row yields id
		// 0, an empty name and no phone.
		for (int i = 0; i < addParentLayout.getChildCount(); i++) {
			Parent parent = new Parent();
			View childAt = addParentLayout.getChildAt(i);
			EditText parentNameEdittext = (EditText) childAt.findViewById(R.id.edittext_personalinfo_parentname);
			EditText mobileEdittext = (EditText) childAt.findViewById(R.id.edittext_mobileno_parent);
			EditText emailParentEdittext = (EditText) childAt.findViewById(R.id.edittext_personalinfo_email_parent);
			Spinner countryCodeParentSpinner = (Spinner) childAt.findViewById(R.id.mobile_spinner_parent);
			countryCodeParentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					phone_code_parent = countries.get(position).getPhone_code();
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			// The code shown by this row's own spinner; position N is countries index N.
			parent.setCountry_code(countries.get(countryCodeParentSpinner.getSelectedItemPosition()).getPhone_code());
			Spinner relationSpinner = (Spinner) childAt.findViewById(R.id.spinner_chooserelation2);
			int selectedItemPosition = relationSpinner.getSelectedItemPosition();
			// Position 1 becomes id 2, 2 becomes 3, 3 becomes 4, and the prompt at position 0
			// keeps id 0.
			int id = 0;
			if (selectedItemPosition == 1) {
				id = 2;
			} else if (selectedItemPosition == 2) {
				id = 3;
			} else if (selectedItemPosition == 3) {
				id = 4;
			}
			parent.setId(id);

			parent.setEmail(emailParentEdittext.getText().toString().trim());
			parent.setName(parentNameEdittext.getText().toString().trim());
			if(!mobileEdittext.getText().toString().matches("")) {
				// The length counts untrimmed text. Input longer than 11 characters only shows a
				// toast: the phone stays unset, and the parent is still added and can be saved.
				// Eleven digits always fit in a long.
				if (mobileEdittext.getText().length() > 11) {
					Toast.makeText(getActivity(), "Enter a valid Number", Toast.LENGTH_SHORT).show();
				} else {
					long mobile = Long.parseLong(mobileEdittext.getText().toString().trim());
					parent.setPhone(mobile);
				}
			}
			parents.add(parent);
		}
		// Empty when every row has been removed; isDataValid then has nothing to check.
		userPersonal.setParents(parents);
		return userPersonal;
	}
}
