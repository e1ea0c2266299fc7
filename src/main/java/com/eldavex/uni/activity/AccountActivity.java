/*
 * Shows and edits the signed-in user's account page: name and photo, two email slots, two phone
 * slots, a password change form, web links, sharing and logout. onCreate finds the views, fills
 * them from stored preferences, then fetches account settings from the server; the response fills
 * the email and phone rows and is cached through PreferenceKeeper. Every tap goes through the id
 * switch in onClick. Each server call shows a progress bar that all three of its listener
 * callbacks hide. The cached settings back the cancel and delete paths, and each phone row keeps
 * its text as "code number" and its contact id in the view tag, which the edit and delete paths
 * read back.
 */
package com.eldavex.uni.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;
import com.eldavex.uni.R;
import com.eldavex.uni.adapter.CountryCodeAdapter;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.api.listener.StringResponseListener;
import com.eldavex.uni.constant.AppConstant;
import com.eldavex.uni.httpclient.AppHttpRequest;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.AccountSettingResponse;
import com.eldavex.uni.model.AddContactResponse;
import com.eldavex.uni.model.ContactResponse;
import com.eldavex.uni.model.Country;
import com.eldavex.uni.model.EmailResponse;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.AppUtil;
import com.eldavex.uni.util.CircleImageView;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.PreferenceKeeper;
import com.eldavex.uni.util.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered in initViews as the click listener for every tappable row and button, which onClick
 * dispatches by view id, and as the item-selected listener for both country spinners.
 */
public class AccountActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Used both as the log tag and as the tag attached to every request passed to sendRequest.
     */
    private static final String TAG = AccountActivity.class.getName();
    private EditText     email2EditText, phone2EditText, oldPasswordEditText, newPasswordEditText, confirmNewPasswordEditText;
    private TextView name, email, phone, secondPhoneAdded;
    private ImageView settingsOpen, passwordOpen, phoneCorrect, emailPlus, phonePlus, emailRemove, phoneRemove, secondPhoneCorrect, firstNumberCrossButton;
    private RelativeLayout accountSettings, fullAccount, email2, phone2, changePassword, editPassword, aboutUs, contactDetails, share, logout, showFirstNumberLayout, enterFirstNumberLayout, showSecondNumberLayout, enterSecondNumberLayout;
    private Button savePassword, cancelPassword, saveFirstNumber, cancelFirstNumber, saveSecondNumber, cancelSecondNumber, saveSecEmail, cancelSecEmail;
    private Spinner countrySpinner, firstNumberSpinner;
    private TextView confirmedSecondEmail;
    private CircleImageView profilePic;
    private EditText firstNumberEditText;
	/**
	 * Text of the first phone row, saved when the user taps it to edit; cancel_first_number
	 * restores it, and null there means no number was shown, so both first-number layouts are
	 * hidden.
	 */
	private String lastShownFirstNumber;
	/**
	 * Same role for the second row; phoneRemove resets it to null so a later cancel hides the row
	 * and shows the plus button again.
	 */
	private String lastShownSecondNumber;
    /**
     * Phone code taken from a spinner: set by the India preselection, by onItemSelected, and again
     * in callAddPhoneApi; the add-phone success callback reads it when the response arrives to
     * build the row text.
     */
    private Integer selectedCountryCode = null;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The SDK is initialized before any view work so the LoginManager used on logout finds it
		// ready.
		FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_account);
        // Order matters: initViews assigns every view field that setValues and the API callbacks
        // write to, setValues shows the stored values at once, and the account-settings response
        // then replaces the email and phone rows.
        initViews();
        setValues();
        callAccountSettingsApi();
    }

	private void callAccountSettingsApi() {
		// Each of the three callbacks below hides this bar, so it is cleared on success, server
		// error and validation failure alike.
		showProgressBar();
		AppHttpRequest request = AppRequestBuilder.getAccountSettings(new AppResponseListener<AccountSettingResponse>(AccountSettingResponse.class, this) {
			@Override
			public void onSuccess(AccountSettingResponse accountSettingResponse) {
				// The rows are filled before the response is stored, and the stored copy is what
				// cancel_sec_email and callDeleteEmailApi later read as the current email list.
				setEmailValues(accountSettingResponse);
				setContactValues(accountSettingResponse);
				PreferenceKeeper.saveAccountSettings(accountSettingResponse);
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
				showValidationFailedMessage(errors);
			}
		});
		AppRestClient.getClient().sendRequest(request, TAG);
	}

	/**
	 * Index 0 of the contact list fills the first phone row and index 1 fills the second. The row
	 * text is "code number", for example code 44 and phone 1234567 give "44 1234567". The edit
	 * handlers split this text on the space, and the tag holds the contact id that
	 * callDeletePhoneApi sends.
	 */
	private void setContactValues(AccountSettingResponse accountSettingResponse) {
		List<ContactResponse> contacts = accountSettingResponse.getContact();
		if (contacts != null && contacts.size() > 0 && contacts.get(0) != null) {
			showFirstNumberLayout.setVisibility(View.VISIBLE);
			phone.setText(contacts.get(0).getCountry_code() + " " + contacts.get(0).getPhone());
			phone.setTag(contacts.get(0).getContact_id());
		}
		// Only a second number hides the plus button; with just one number the plus stays visible
		// so a second can be added.
		if (contacts != null && contacts.size() > 1 && contacts.get(1) != null) {
			showSecondNumberLayout.setVisibility(View.VISIBLE);
			enterSecondNumberLayout.setVisibility(View.GONE);
			phonePlus.setVisibility(View.GONE);
			secondPhoneAdded.setText(contacts.get(1).getCountry_code() + " " + contacts.get(1).getPhone());
			secondPhoneAdded.setTag(contacts.get(1).getContact_id());

		}
	}

	/**
	 * The first email only replaces the text set by setValues. A second email switches its row to
	 * read-only: the plus, edit field and save/cancel buttons are hidden and the confirmed text
	 * view is shown.
	 */
	private void setEmailValues(AccountSettingResponse accountSettingResponse) {
		List<EmailResponse> emails = accountSettingResponse.getEmails();
		if (emails != null && emails.size() > 0 && emails.get(0) != null) {
			email.setText(emails.get(0).getEmail());
		}
		if (emails != null && emails.size() > 1 && emails.get(1) != null) {
			emailPlus.setVisibility(View.GONE);
			email2.setVisibility(View.VISIBLE);
			saveSecEmail.setVisibility(View.GONE);
			cancelSecEmail.setVisibility(View.GONE);
			email2EditText.setVisibility(View.GONE);
			confirmedSecondEmail.setText(emails.get(1).getEmail());
			confirmedSecondEmail.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Missing name parts become empty strings, so first name "Ann" with no last name shows "Ann ".
	 * Email and photo URL come from the default SharedPreferences, with "0" returned when a key is
	 * absent.
	 */
	public void setValues() {

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String firstname = "";
		String lastname = "";
		if (PreferenceKeeper.getUser().getFirst_name() != null) {
			firstname = PreferenceKeeper.getUser().getFirst_name();
		}
		if (PreferenceKeeper.getUser().getLast_name() != null) {
			lastname = PreferenceKeeper.getUser().getLast_name();
		}
		name.setText(firstname + " " + lastname);
		email.setText(pref.getString("email", "0"));
		// Volley's ImageLoader can call onResponse first with a null bitmap while the download
		// runs, and again once it arrives; the null check skips the first call. Errors are
		// ignored, so the view keeps its layout image.
		AppRestClient.getImageLoader().get(pref.getString("photo_url", "0"), new ImageLoader.ImageListener() {

			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				if (response.getBitmap() != null) {
					profilePic.setImageBitmap(response.getBitmap());
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}

    /**
     * Looks up every view, gives both spinners adapters over the same country list, preselects a
     * country, and registers listeners. Spinner positions therefore match indexes into
     * getCountries(), which callAddPhoneApi and onItemSelected depend on.
     */
    public void initViews() {
        accountSettings = (RelativeLayout) this.findViewById(R.id.relAccSettings);
        fullAccount = (RelativeLayout) this.findViewById(R.id.relFullAccount);
        editPassword = (RelativeLayout) this.findViewById(R.id.relPassword);
        changePassword = (RelativeLayout) this.findViewById(R.id.changePassword);
        email2 = (RelativeLayout) this.findViewById(R.id.relEmail2);
        phone2 = (RelativeLayout) this.findViewById(R.id.relPhone2);
        emailPlus = (ImageView) this.findViewById(R.id.emailPlus);
        phonePlus = (ImageView) this.findViewById(R.id.phonePlus);
        settingsOpen = (ImageView) this.findViewById(R.id.settingsOpen);
        passwordOpen = (ImageView) this.findViewById(R.id.passwordOpen);
        aboutUs = (RelativeLayout) this.findViewById(R.id.relAboutUS);
        contactDetails = (RelativeLayout) this.findViewById(R.id.relContactDetails);
        share = (RelativeLayout) this.findViewById(R.id.relShare);
        logout = (RelativeLayout) this.findViewById(R.id.relLogout);
        emailRemove = (ImageView) this.findViewById(R.id.emailRemove);
        phoneRemove = (ImageView) this.findViewById(R.id.phoneRemove);
        savePassword = (Button) this.findViewById(R.id.savePassword);
        cancelPassword = (Button) this.findViewById(R.id.cancelPassword);
        name = (TextView) this.findViewById(R.id.name);
        email = (TextView) this.findViewById(R.id.accEmail1);
        phone = (TextView) this.findViewById(R.id.accPhone1);

        email2EditText = (EditText) this.findViewById(R.id.accEmail2);
		confirmedSecondEmail = (TextView) this.findViewById(R.id.confirmed_second_email);
        phone2EditText = (EditText) this.findViewById(R.id.accPhone2);
        countrySpinner = (Spinner) this.findViewById(R.id.country_spinner);

        secondPhoneAdded = (TextView) this.findViewById(R.id.phone2);

        oldPasswordEditText = (EditText) this.findViewById(R.id.oldPassword);
        newPasswordEditText = (EditText) this.findViewById(R.id.newPassword);
        confirmNewPasswordEditText = (EditText) this.findViewById(R.id.confirmNewPassword);
        profilePic = (CircleImageView) this.findViewById(R.id.profilePic);


		enterFirstNumberLayout = (RelativeLayout) findViewById(R.id.enter_first_number_layout);
		showFirstNumberLayout = (RelativeLayout) findViewById(R.id.show_first_number_layout);
		firstNumberEditText = (EditText) findViewById(R.id.enter_first_number_edit_text);
		firstNumberSpinner = (Spinner) findViewById(R.id.first_number_spinner);
		firstNumberCrossButton = (ImageView) findViewById(R.id.enter_first_number_cross_button);
		phoneCorrect = (ImageView) this.findViewById(R.id.phoneCorrect);
		saveSecEmail = (Button) findViewById(R.id.save_sec_email);
		cancelSecEmail = (Button) findViewById(R.id.cancel_sec_email);
		saveFirstNumber = (Button) findViewById(R.id.save_first_number);
		cancelFirstNumber = (Button) findViewById(R.id.cancel_first_number);
		saveSecondNumber = (Button) findViewById(R.id.save_second_number);
		cancelSecondNumber = (Button) findViewById(R.id.cancel_second_number);
		enterSecondNumberLayout = (RelativeLayout) findViewById(R.id.enter_second_number_layout);
		showSecondNumberLayout = (RelativeLayout) findViewById(R.id.show_second_number_layout);
		secondPhoneCorrect = (ImageView) findViewById(R.id.second_phone_correct);

		List<Country> countryList = getLocalData().getCountries();
		countrySpinner.setAdapter(new CountryCodeAdapter(this, countryList));
		firstNumberSpinner.setAdapter(new CountryCodeAdapter(this, countryList));
		// Preselect India in both country code spinners
		for (int i = 0; i < countryList.size(); i++) {
			// Titles are compared ignoring case and the first match ends the loop. If no title
			// matches, both spinners keep their default position and selectedCountryCode stays
			// null until a selection event sets it.
			if (countryList.get(i).getTitle().equalsIgnoreCase("india")) {
				countrySpinner.setSelection(i);
				firstNumberSpinner.setSelection(i);
				selectedCountryCode = countryList.get(i).getPhone_code();
				break;
			}

		}
        accountSettings.setOnClickListener(this);
        editPassword.setOnClickListener(this);
        emailPlus.setOnClickListener(this);
        phonePlus.setOnClickListener(this);
        emailRemove.setOnClickListener(this);
        phoneRemove.setOnClickListener(this);
        savePassword.setOnClickListener(this);
        cancelPassword.setOnClickListener(this);
        logout.setOnClickListener(this);
        aboutUs.setOnClickListener(this);
        contactDetails.setOnClickListener(this);
        countrySpinner.setOnItemSelectedListener(this);
		firstNumberSpinner.setOnItemSelectedListener(this);
		firstNumberCrossButton.setOnClickListener(this);
        share.setOnClickListener(this);
		saveSecEmail.setOnClickListener(this);
		cancelSecEmail.setOnClickListener(this);
		saveFirstNumber.setOnClickListener(this);
		cancelFirstNumber.setOnClickListener(this);
		saveSecondNumber.setOnClickListener(this);
		cancelSecondNumber.setOnClickListener(this);
		secondPhoneCorrect.setOnClickListener(this);
		showSecondNumberLayout.setOnClickListener(this);
		showFirstNumberLayout.setOnClickListener(this);
		phone.setOnClickListener(this);
		secondPhoneAdded.setOnClickListener(this);
		// Either a hardware Enter key or the keyboard's Done action submits the field; returning
		// true marks the action as handled.
		email2EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean consumed = false;
				if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
					callAddEmailApi(email2EditText.getText().toString().trim());
					hideSoftKeyboard();
					consumed = true;
				}
				return consumed;
			}
		});
		phone2EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean consumed = false;
				if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
					// The second number is always sent as non-primary and updates the second row
					// on success.
					callAddPhoneApi(phone2EditText.getText().toString().trim(), false,false);
					hideSoftKeyboard();
					consumed = true;
				}
				return consumed;
			}
		});
		firstNumberEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean consumed = false;
				if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
					// The first number is sent as primary and updates the first row, the same as
					// the save_first_number button.
					callAddPhoneApi(firstNumberEditText.getText().toString().trim(), true,true);
					hideSoftKeyboard();
					consumed = true;
				}
				return consumed;
			}
		});
    }

	private void callAddPhoneApi(final String phoneNumber,final boolean isFirstNumber, boolean is_primary) {
	// The code is read from the spinner that belongs to the number being saved, overriding
	// whatever onItemSelected last stored, because both spinners share that listener.
	selectedCountryCode = getLocalData().getCountries().get((isFirstNumber ? firstNumberSpinner : countrySpinner).getSelectedItemPosition()).getPhone_code();
	// A missing code or a null number sends nothing and shows a toast instead.
	if(selectedCountryCode != null && phoneNumber != null){
		PreferenceKeeper.getAccountSettings().getContact();
		showProgressBar();
		AppHttpRequest request = AppRequestBuilder.addContactNumber(selectedCountryCode, phoneNumber,is_primary,	new AppResponseListener<AddContactResponse>(AddContactResponse.class, this) {
			@Override
			public void onSuccess(AddContactResponse addContactResponse) {
				// On success the matching entry layout is swapped for the display layout, and the
				// row is rebuilt in "code number" form. The new contact id is stored as a String
				// because callDeletePhoneApi casts the tag to String.
				if (isFirstNumber) {
					enterFirstNumberLayout.setVisibility(View.GONE);
					showFirstNumberLayout.setVisibility(View.VISIBLE);
					phone.setText(String.valueOf(selectedCountryCode) + " " + phoneNumber);
					phone.setTag(String.valueOf(addContactResponse.getContact().getId()));
				} else {
					enterSecondNumberLayout.setVisibility(View.GONE);
					showSecondNumberLayout.setVisibility(View.VISIBLE);
					secondPhoneAdded.setText(String.valueOf(selectedCountryCode) + " " + phoneNumber);
					phone2EditText.setText(phoneNumber);
					secondPhoneAdded.setTag(String.valueOf(addContactResponse.getContact().getId()));

				}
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
				showValidationFailedMessage(errors);
			}
		});
		AppRestClient.getClient().sendRequest(request, TAG);
	}else{
		showToast("both field required");
	}

	}


	/**
	 * The progress bar appears before the null check, and only a non-null address builds and sends
	 * the request.
	 */
	private void callAddEmailApi(final String email) {
		showProgressBar();
		if (email != null) {
			AppHttpRequest request = AppRequestBuilder.addSecondEmail(email, new AppResponseListener<String>(String.class, this) {

				@Override
				public void onSuccess(String result) {
					email2EditText.setVisibility(View.GONE);
					saveSecEmail.setVisibility(View.GONE);
					cancelSecEmail.setVisibility(View.GONE);
					confirmedSecondEmail.setText(email);
					confirmedSecondEmail.setVisibility(View.VISIBLE);
					// The cache is updated locally instead of refetched. The new address is
					// appended as unconfirmed and non-primary, so with one existing email it sits
					// at index 1, where cancel_sec_email and callDeleteEmailApi look for it.
					AccountSettingResponse accountSetting = PreferenceKeeper.getAccountSettings();
					EmailResponse secEmail = new EmailResponse();
					secEmail.setEmail(email);
					secEmail.setConfirmed(false);
					secEmail.setPrimary(false);
					accountSetting.getEmails().add(secEmail);
					PreferenceKeeper.saveAccountSettings(accountSetting);
					hideProgressBar();
				}

				@Override
				public void onError(ErrorObject error) {
					hideProgressBar();
					showToast(error.getMessage());
				}

				@Override
				public void apiFailed(ValidationErrors errors) {
					hideProgressBar();
					showValidationFailedMessage(errors);
				}
			});
			AppRestClient.getClient().sendRequest(request, TAG);
		}
	}

	/**
	 * The URL travels to WebViewActivity as an extra under AppConstant.WEB_ACTIVITY_URL.
	 */
	private void openWeb(String url) {
        Intent webIntent = new Intent(this, WebViewActivity.class);
        webIntent.putExtra(AppConstant.WEB_ACTIVITY_URL, url);
        startActivity(webIntent);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handler runs before the id switch below.
        super.onClick(v);
        switch (v.getId()) {
		// The account and password sections act as an accordion: opening one closes the other if
		// it is open, and each arrow icon follows its section's state.
		case R.id.relAccSettings:
			if (fullAccount.getVisibility() == View.VISIBLE) {
				fullAccount.setVisibility(View.GONE);
				settingsOpen.setImageResource(R.drawable.next_arow);
			} else {
				if (changePassword.getVisibility() == View.VISIBLE) {
					changePassword.setVisibility(View.GONE);
					passwordOpen.setImageResource(R.drawable.next_arow);
				}
				fullAccount.setVisibility(View.VISIBLE);
				settingsOpen.setImageResource(R.drawable.down_arow);
			}
			break;
		// Reveals the second-email row in edit mode with its save and cancel buttons.
		case R.id.emailPlus:
			emailPlus.setVisibility(View.GONE);
			email2.setVisibility(View.VISIBLE);
			saveSecEmail.setVisibility(View.VISIBLE);
			cancelSecEmail.setVisibility(View.VISIBLE);
			break;
		// The delete request is sent and the row is reset right away, without waiting for the
		// response. callDeleteEmailApi sends only when the cache holds more than one email.
		case R.id.emailRemove:
			callDeleteEmailApi();
			emailPlus.setVisibility(View.VISIBLE);
			email2.setVisibility(View.GONE);
			email2EditText.setText("");
			email2EditText.setVisibility(View.VISIBLE);
			confirmedSecondEmail.setVisibility(View.GONE);
			break;

		case R.id.save_sec_email:
			callAddEmailApi(email2EditText.getText().toString().trim());
			break;

		// Rebuilds the row from the cached list. A cached second email is shown read-only again;
		// otherwise the row is hidden and the plus button returns.
		case R.id.cancel_sec_email:
			List<EmailResponse> emails = PreferenceKeeper.getAccountSettings().getEmails();
			if (emails != null && emails.size() > 1) {
				String otherEmail = emails.get(1).getEmail();
				email2EditText.setVisibility(View.GONE);
				saveSecEmail.setVisibility(View.GONE);
				cancelSecEmail.setVisibility(View.GONE);
				confirmedSecondEmail.setText(otherEmail);
				confirmedSecondEmail.setVisibility(View.VISIBLE);
			} else {
				emailPlus.setVisibility(View.VISIBLE);
				email2.setVisibility(View.GONE);
				email2EditText.setVisibility(View.VISIBLE);
				confirmedSecondEmail.setVisibility(View.GONE);
			}
			break;

		// Three cases. If the first row is hidden while the second is shown, the first-number
		// editor opens and the plus is hidden. If only the first row is hidden, the editor opens
		// and the plus stays. If the first row is shown, the second-number editor opens,
		// re-enabling the field and spinner that show_second_number_layout disables, and the
		// spinner moves to the entry whose code matches "91" when one exists.
		case R.id.phonePlus:
			if (showFirstNumberLayout.getVisibility() == View.GONE && showSecondNumberLayout.getVisibility() == View.VISIBLE) {
				enterFirstNumberLayout.setVisibility(View.VISIBLE);
				firstNumberEditText.setText("");
				phonePlus.setVisibility(View.GONE);
			} else if (showFirstNumberLayout.getVisibility() == View.GONE) {
				enterFirstNumberLayout.setVisibility(View.VISIBLE);
				firstNumberEditText.setText("");
			} else {
				phonePlus.setVisibility(View.GONE);
				enterSecondNumberLayout.setVisibility(View.VISIBLE);
				phone2EditText.setText("");
				countrySpinner.setEnabled(true);
				phone2EditText.setEnabled(true);
				phone2EditText.setFocusableInTouchMode(true);
				int countryCodePosition = getCountryCodePosition("91");
				if (countryCodePosition != -1) {
					countrySpinner.setSelection(countryCodePosition);
				}
				showSecondNumberLayout.setVisibility(View.GONE);

			}
			break;

		// The cross button only shows a warning dialog whose OK button dismisses it.
		case R.id.enter_first_number_cross_button:
			Utilities.getDialog(this, 0, 0, R.string.warning, R.string.ok, 0, 0, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			break;

		case R.id.save_first_number:
			callAddPhoneApi(firstNumberEditText.getText().toString().trim(), true,true);
			break;

		case R.id.cancel_first_number:
			// A saved value means a number was on screen before editing began, so that row and its
			// text come back; otherwise neither first-number layout stays visible.
			if (lastShownFirstNumber != null) {

				showFirstNumberLayout.setVisibility(View.VISIBLE);
				enterFirstNumberLayout.setVisibility(View.GONE);
				phone.setText(lastShownFirstNumber);
			} else {
				enterFirstNumberLayout.setVisibility(View.GONE);
				showFirstNumberLayout.setVisibility(View.GONE);
			}
			break;

		// Opens the first number for viewing in the editor. It relies on the "code number" text,
		// for example "44 1234567" splits into "44", which selects the spinner entry, and
		// "1234567", which fills the field. Removing the key listener stops typing in the field.
		case R.id.show_first_number_layout:
			showFirstNumberLayout.setVisibility(View.GONE);
			enterFirstNumberLayout.setVisibility(View.VISIBLE);
			lastShownFirstNumber = phone.getText().toString();
			String[] spiltNumber = lastShownFirstNumber.split(" ");
			int position = getCountryCodePosition(spiltNumber[0]);
			if (position != -1) {
				firstNumberSpinner.setSelection(position);
			}
			firstNumberEditText.setText(spiltNumber[1]);
			firstNumberEditText.setKeyListener(null);
			break;

		// Same as tapping the row, but the spinner is left where it is.
		case R.id.accPhone1:
			showFirstNumberLayout.setVisibility(View.GONE);
			enterFirstNumberLayout.setVisibility(View.VISIBLE);
			lastShownFirstNumber = phone.getText().toString();
			String[] spiltNumber1 = lastShownFirstNumber.split(" ");
			firstNumberEditText.setText(spiltNumber1[1]);
			firstNumberEditText.setKeyListener(null);
			break;

		// Deletes the second number using its tag and resets the row immediately, while the
		// request is still in flight.
		case R.id.phoneRemove:
			callDeletePhoneApi(false);
			lastShownSecondNumber=null;
			showSecondNumberLayout.setVisibility(View.GONE);
			phone2EditText.setText("");
			enterSecondNumberLayout.setVisibility(View.GONE);
			phonePlus.setVisibility(View.VISIBLE);
			break;

		case R.id.save_second_number:
			callAddPhoneApi(phone2EditText.getText().toString().trim(), false,false);
			break;

		case R.id.cancel_second_number:
			// Mirrors cancel_first_number for the second row, but with no saved text the plus
			// button is also shown again.
			if (lastShownSecondNumber != null) {

				showSecondNumberLayout.setVisibility(View.VISIBLE);
				enterSecondNumberLayout.setVisibility(View.GONE);
				secondPhoneAdded.setText(lastShownSecondNumber);
			} else {
				showSecondNumberLayout.setVisibility(View.GONE);
				enterSecondNumberLayout.setVisibility(View.GONE);
			phonePlus.setVisibility(View.VISIBLE);
			}
			break;

		// The field and spinner are disabled so the existing number is only viewed; the phonePlus
		// path enables them again before a new entry.
		case R.id.show_second_number_layout:
			enterSecondNumberLayout.setVisibility(View.VISIBLE);
			showSecondNumberLayout.setVisibility(View.GONE);
			lastShownSecondNumber = secondPhoneAdded.getText().toString();
			String[] split = lastShownSecondNumber.split(" ");
			int position2 = getCountryCodePosition(split[0]);
			if (position2 != -1) {
				countrySpinner.setSelection(position2);
			}

			phone2EditText.setText(split[1]);
			phone2EditText.setEnabled(false);
			phone2EditText.setFocusable(false);
			countrySpinner.setEnabled(false);
			break;

        // Shows the same view as tapping the layout, but blocks typing by removing the key
        // listener and leaves the spinner unchanged.
        case R.id.phone2:

            enterSecondNumberLayout.setVisibility(View.VISIBLE);
            showSecondNumberLayout.setVisibility(View.GONE);
			lastShownSecondNumber = (String) secondPhoneAdded.getText();
            String[] phoneNumber = lastShownSecondNumber.split(" ");
            phone2EditText.setText(phoneNumber[1]);
            phone2EditText.setKeyListener(null);
            break;
        // Accordion toggle for the password section, the counterpart of relAccSettings.
        case R.id.relPassword:
            if (changePassword.getVisibility() == View.VISIBLE) {
                changePassword.setVisibility(View.GONE);
                passwordOpen.setImageResource(R.drawable.next_arow);
            } else {
                if (fullAccount.getVisibility() == View.VISIBLE) {
                    fullAccount.setVisibility(View.GONE);
                    settingsOpen.setImageResource(R.drawable.next_arow);
                }
                changePassword.setVisibility(View.VISIBLE);
                passwordOpen.setImageResource(R.drawable.down_arow);
            }
            break;
        case R.id.savePassword:
            callChangePasswordApi();
            break;
        // Collapses the section and clears all three fields, so a reopened form starts empty.
        case R.id.cancelPassword:
            changePassword.setVisibility(View.GONE);
            oldPasswordEditText.setText("");
            newPasswordEditText.setText("");
            confirmNewPasswordEditText.setText("");
            passwordOpen.setImageResource(R.drawable.next_arow);
            break;
        case R.id.relAboutUS:
            openWeb(getResources().getString(R.string.about_us_url));
            break;
        case R.id.relContactDetails:
            openWeb(getResources().getString(R.string.contact_us_url));
            break;
        case R.id.relShare:
            shareApp();
            break;
        case R.id.relLogout:
            // The server logout is only queued here, so the Facebook logout on the next line runs
            // without waiting for its response.
            logout();
            LoginManager.getInstance().logOut();
            break;
        default:
            break;
        }
    }

	// Returns the spinner position of the given phone code, or -1 if not found
	private int getCountryCodePosition(String countryCode) {
		// Codes are compared as text. A code of 44 becomes "44", and a null code becomes "null",
		// which matches no numeric string. The first matching index is returned.
		List<Country> countryList = getLocalData().getCountries();
		int position = -1;
		for (int i = 0; i < countryList.size(); i++) {
			if(("" + countryList.get(i).getPhone_code()).equalsIgnoreCase(countryCode)){
				return i;
			}
		}
		return position;
	}

	private void shareApp() {
		// The send intent carries only plain text, and the chooser lets the user pick the target
		// app.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_text));
		shareIntent.setType("text/plain");
		startActivity(Intent.createChooser(shareIntent, "Share this app via.."));
	}

	/**
	 * Reads the contact id from the chosen row's tag. A row whose tag was never set sends nothing
	 * and shows no progress bar. Success only hides the bar, because the caller has already
	 * changed the screen and the cache is not touched.
	 */
	private void callDeletePhoneApi(boolean isFirstPhoneNumber) {
		String contactId;
		if(isFirstPhoneNumber){
			contactId =(String)phone.getTag();
		}else {
			contactId =(String)secondPhoneAdded.getTag();
		}
		if (contactId != null) {
		showProgressBar();
		AppHttpRequest request = AppRequestBuilder.deletePhoneApi(contactId, new AppResponseListener<String>(String.class, this) {
			@Override
			public void onSuccess(String result) {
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
				showValidationFailedMessage(errors);
			}
		});
		AppRestClient.getClient().sendRequest(request, TAG);
	}
	}

	private void callDeleteEmailApi() {
		// The settings object and its email list are captured so the success callback edits the
		// same instance it then saves.
		final AccountSettingResponse accountSetting = PreferenceKeeper.getAccountSettings();
		final List<EmailResponse> emails = accountSetting.getEmails();
		// Requires a cached second email. The request itself carries no address, and on success
		// index 1 is dropped from the cached list and the cache is saved.
		if (emails != null && emails.size() > 1) {
			showProgressBar();
			AppHttpRequest request = AppRequestBuilder.deleteEmailApi(new AppResponseListener<String>(String.class, this) {
				@Override
				public void onSuccess(String result) {
					hideProgressBar();
					emails.remove(1);
					PreferenceKeeper.saveAccountSettings(accountSetting);
				}

				@Override
				public void onError(ErrorObject error) {
					hideProgressBar();
					showToast(error.getMessage());
				}

				@Override
				public void apiFailed(ValidationErrors errors) {
					hideProgressBar();
					showValidationFailedMessage(errors);
				}
			});
			AppRestClient.getClient().sendRequest(request, TAG);
		}
	}

    private void callChangePasswordApi() {
        String oldPassword = oldPasswordEditText.getText().toString().trim();
        String newPassword = newPasswordEditText.getText().toString().trim();
        String confirmNewPassword = confirmNewPasswordEditText.getText().toString().trim();
        // The request is sent only when all three trimmed fields are non-empty and the new
        // password equals its confirmation; any other case shows the toast in the else branch.
        if (AppUtil.isNotNullOrEmpty(oldPassword) && AppUtil.isNotNullOrEmpty(newPassword) && AppUtil.isNotNullOrEmpty(confirmNewPassword) && newPassword.equals(confirmNewPassword)) {
            showProgressBar();
            AppHttpRequest request = AppRequestBuilder.changePassword(oldPassword, newPassword, new AppResponseListener<String>(String.class, this) {
                @Override
                public void onSuccess(String result) {
                    // Success clears the fields and collapses the section, leaving it in the same
                    // state as cancelPassword.
                    showToast("Password changed successfully");
                    oldPasswordEditText.setText("");
                    newPasswordEditText.setText("");
                    confirmNewPasswordEditText.setText("");
                    changePassword.setVisibility(View.GONE);
                    passwordOpen.setImageResource(R.drawable.next_arow);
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
                    showValidationFailedMessage(errors);
                }
            });
            AppRestClient.getClient().sendRequest(request, TAG);
        } else {
            showToast("Old and New Passwords do not match");
        }
    }

    /**
     * The listener is built with the application context. On success the body is parsed as JSON,
     * stored data is cleared, the message under "_status" is shown, and LandingActivity starts in
     * a fresh task while this activity finishes.
     */
    private void logout() {
        showProgressBar();
        AppRestClient.getClient().sendRequest(AppRequestBuilder.logout(new StringResponseListener<String>(String.class, getApplicationContext()) {
            @Override
            public void onSuccess(String response) {
                JsonObject obj = AppUtil.parseJson(response);
                PreferenceKeeper.clearData();
                showToast(obj.getAsJsonObject("_status").get("message").getAsString());
                AccountActivity.this.startActivityWithClearTask(LandingActivity.class, true);
                hideProgressBar();
            }

            @Override
            public void onError(ErrorObject error) {
                Logger.INFO(TAG, "logout api error");
                // This callback shows its toast directly through the application context instead
                // of the showToast helper the other handlers use.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                hideProgressBar();

            }

            @Override
            public void apiFailed(ValidationErrors errors) {
                hideProgressBar();
                showValidationFailedMessage(errors);
            }
        }), TAG);
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes every activity already in the task, so Back cannot
     * return to screens that belonged to the signed-out user.
     */
    public void startActivityWithClearTask(Class<? extends Activity> classObj, boolean isActivityFinish) {
        Intent intent = new Intent(this, classObj);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        if (isActivityFinish) {
            finish();
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        List<Country> countryList = new ArrayList<>();
        countryList.addAll(getLocalData().getCountries());
		// Both spinners share this listener; callAddPhoneApi takes the code from the spinner of the
		// number it saves. The position indexes getCountries() in order, the same list both
		// adapters were built from.
		selectedCountryCode = countryList.get(position).getPhone_code();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
