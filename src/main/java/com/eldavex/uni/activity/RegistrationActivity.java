/*
 * Runs the sign-up screen. It collects name, email, password, gender, class level and terms
 * acceptance, and validates them in isValid. It then sends one sign-up request that carries
 * Facebook id and token fields only when the form was filled from Facebook. Facebook data comes
 * either from intent extras set by another screen or from this screen's own Facebook login and
 * Graph "me" request. Both paths set isSignupfb, fb_id and loginfb_token, which isValid reads when
 * it calls signup. A successful sign-up stores the user and opens HomeActivity only after cached
 * local data exists, fetching it first if needed.
 */
package com.eldavex.uni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequest.GraphJSONObjectCallback;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.eldavex.uni.R;
import com.eldavex.uni.adapter.SpinnerAdapter;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.api.listener.StringResponseListener;
import com.eldavex.uni.constant.AppConstant;
import com.eldavex.uni.httpclient.AppHttpRequest;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.ApiError;
import com.eldavex.uni.model.User;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.PreferenceKeeper;
import com.eldavex.uni.util.Utilities;
import com.eldavex.uni.util.Validator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RegistrationActivity extends Activity implements
		android.view.View.OnClickListener {
	private static final String TAG = RegistrationActivity.class.getName();
	private String spinner_item;
	private ToggleButton female_button, male_button;
	private Button signup_button_facebook;
	private CheckBox terms_checkbox;
	private EditText edit_name, edit_email, edit_password;
	private TextView alreadyaccount_signup, textview_agree, errorTextView;
	private Spinner spinner;
	private ImageButton siginup_button;
	private ProgressBar signUpProgressBar;
	private SpinnerAdapter spinneradapter;
	/**
	 * Index 0 is a prompt, not a class; isValid rejects the form while the spinner sits at
	 * position 0.
	 */
	private String spinnerlist[] = { "You are a student in class", "9th", "10th",
			"11th", "12th", "12th Completed" };
	/**
	 * Set by each passing run of isValid from the Validator format checks.
	 */
	private boolean isValidEmail = false, isValidPassword = false;
	private LoginButton facebook_login;
	private CallbackManager mCallBackManager;
	private AccessToken access_token;
	private String loginfb_token, fb_id;
	/**
	 * Chooses the Facebook variant of signup; set by the intent-extras path or by a successful
	 * Graph "me" response, and never cleared afterwards.
	 */
	private boolean isSignupfb = false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so the Facebook SDK is ready when the layout with the
		// LoginButton is inflated.
		FacebookSdk.sdkInitialize(getApplicationContext());
		setContentView(R.layout.signup);
		Typeface face = Typeface.createFromAsset(getAssets(),
		"TitilliumWeb-Light.ttf");
		// The same manager is registered with LoginManager below and fed by onActivityResult,
		// which is what lets the login callback fire.
		mCallBackManager = CallbackManager.Factory.create();
		errorTextView = (TextView) findViewById(R.id.textview_error_register);
		signup_button_facebook = (Button) findViewById(R.id.signup_facebook_button1);
		facebook_login = (LoginButton) findViewById(R.id.signup_facebook_button2);
		edit_name = (EditText) findViewById(R.id.edittext_signup_name);
		edit_email = (EditText) findViewById(R.id.edittext_signup_email);
		edit_password = (EditText) findViewById(R.id.edittext_signup_password);
		male_button = (ToggleButton) findViewById(R.id.button_male_gender);
		siginup_button = (ImageButton) findViewById(R.id.imagebutton_signup);
		female_button = (ToggleButton) findViewById(R.id.button_female_gender);
		female_button.setEnabled(true);
		terms_checkbox = (CheckBox) findViewById(R.id.checkbox_terms);
		alreadyaccount_signup = (TextView) findViewById(R.id.alreadyaccount_signup);
		textview_agree = (TextView) findViewById(R.id.textview_agree);
		spinner = (Spinner) findViewById(R.id.spinner_signup);
		signUpProgressBar = (ProgressBar) findViewById(R.id.signup_progress_bar);
		spinneradapter = new SpinnerAdapter(RegistrationActivity.this,
				R.layout.custom_spinner_layout, spinnerlist);
		spinner.setAdapter(spinneradapter);
		edit_name.setTypeface(face);
		edit_email.setTypeface(face);
		edit_password.setTypeface(face);
		alreadyaccount_signup.setTypeface(face);
		textview_agree.setTypeface(face);
		textview_agree.setOnClickListener(this);
		// Touching a field restores its normal background, undoing the error drawable isValid may
		// have set; returning false lets the EditText still take focus and place the cursor.
		edit_password.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				edit_password
						.setBackgroundResource(R.drawable.pasword_txt_area);

				return false;
			}
		});
		edit_name.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				edit_name.setBackgroundResource(R.drawable.user_text_area);
				edit_name.setCursorVisible(true);
				return false;
			}
		});
		edit_email.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				edit_email.setBackgroundResource(R.drawable.mail_txt_area);
				return false;
			}
		});
		alreadyaccount_signup.setOnClickListener(this);
		siginup_button.setOnClickListener(this);
		// The visible button only forwards the click to the Facebook LoginButton, so the SDK's own
		// login flow runs.
		signup_button_facebook.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				facebook_login.performClick();
			}
		});
		// Together with the male listener, checking one toggle unchecks the other and unchecking
		// one checks the other. So once a gender is picked, exactly one stays checked; setChecked
		// to the current state fires no further callback, which ends the chain.
		female_button
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							male_button.setChecked(false);
							female_button.setChecked(true);
						} else {
							male_button.setChecked(true);
							female_button.setChecked(false);
						}
					}
				});
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Keeps the chosen label text, which isValid later maps to a class code.
				spinner_item = parent.getSelectedItem().toString();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		male_button.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					female_button.setChecked(false);
					male_button.setChecked(true);
				} else {
					female_button.setChecked(true);
					male_button.setChecked(false);
				}
			}
		});
		// Pressing Done on the keyboard runs the same validate-and-submit path as the sign-up
		// button, then closes the keyboard.
		edit_password.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					isValid();
					hideKeyBoard();
					handled = true;
				}
				return handled;
			}

			private void hideKeyBoard() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edit_password.getWindowToken(), 0);
			}
		});
		// Asks Facebook for email and basic profile, the fields the Graph callback reads below.
		List<String> permissions = new ArrayList<String>();
		permissions.add("email");
		permissions.add("public_profile");
		facebook_login.setReadPermissions(permissions);
		LoginManager.getInstance().registerCallback(mCallBackManager,
				new FacebookCallback<LoginResult>() {

					@Override
					public void onSuccess(LoginResult loginResult) {
						// After login, a Graph "me" request fetches the profile asynchronously;
						// the form is filled only inside its completion callback.
						GraphRequest request = GraphRequest.newMeRequest(
								loginResult.getAccessToken(),
								new GraphJSONObjectCallback() {

									@Override
									public void onCompleted(JSONObject me,
											GraphResponse response) {
										// Only an error-free response fills the form. optString
										// returns an empty string for absent keys, so a missing or
										// other gender leaves both toggles unchanged.
										if (response.getError() == null) {
											isSignupfb = true;
											// The current token and the profile id are kept for
											// signup so the server can link the Facebook account.
											access_token = AccessToken
													.getCurrentAccessToken();
											loginfb_token = access_token
													.getToken();
											fb_id = me.optString("id");
											String email = me
													.optString("email");
											String name = me.optString("name");
											String gender = me
													.optString("gender");
											edit_name.setText(name);
											edit_email.setText(email);
											if (gender.equals("male"))
												male_button.setChecked(true);
											else if (gender.equals("female"))
												female_button.setChecked(true);

											Logger.INFO("facebook result",
													me.toString());

										}
									}
								});
						request.executeAsync();

					}

					@Override
					public void onError(FacebookException exception) {
					}

					@Override
					public void onCancel() {
					}
				});
		// Another screen can open this one with Facebook data already fetched; both name and email
		// extras must be present for the form to be pre-filled and the Facebook variant chosen.
		if (getIntent().hasExtra("fb_name")
				&& getIntent().hasExtra("fb_email")) {
			isSignupfb = true;
			String login_name = getIntent().getExtras().getString("fb_name");
			String login_email = getIntent().getExtras().getString("fb_email");
			String login_gender = getIntent().getExtras().getString(
					"fb_gender");
			fb_id = getIntent().getExtras().getString("fb_id");
			loginfb_token = getIntent().getExtras().getString("access_token");
			edit_name.setText(login_name);
			edit_email.setText(login_email);
			if (login_gender.equals("male"))
				male_button.setChecked(true);
			else if (login_gender.equals("female"))
				female_button.setChecked(true);
		}
	}

	/**
	 * Shows the message in the inline error view and hides it 2000 ms later. Repeated calls
	 * overwrite the text, so only the last message of a run of calls is seen.
	 */
	private void showErrorToast(String message) {
		errorTextView.setText(message);
		errorTextView.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				errorTextView.setVisibility(View.INVISIBLE);
			}
		}, 2000);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports an app activation event to Facebook analytics each time the screen resumes.
		AppEventsLogger.activateApp(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the login result back to the Facebook SDK; without it the LoginManager callback
		// registered in onCreate would not run.
		mCallBackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity to the front and removes
		// activities above it; false keeps this one from calling finish itself.
		case R.id.alreadyaccount_signup:
			startActivityWithClearTop(LoginActivity.class, false);
			break;
		case R.id.textview_agree:
			Intent i = new Intent(RegistrationActivity.this,
					WebViewActivity.class);
			i.putExtra(AppConstant.WEB_ACTIVITY_URL, getResources()
					.getString(R.string.tos_url));
			startActivity(i);
			break;
		case R.id.imagebutton_signup:
			isValid();
			break;
		}
	}

	/**
	 * Checks emptiness, gender, class and terms in a fixed order and stops at the first failure,
	 * so only one of those messages shows per tap. If all pass, it runs the Validator format
	 * checks and submits only when all three pass. The return value reflects only the first group
	 * of checks, so a format failure still returns true.
	 */
	boolean isValid() {
		String username = edit_name.getText().toString();
		String email = edit_email.getText().toString();
		String password = edit_password.getText().toString();
		boolean isValid = true;
		String gender = "";
		// Gender becomes "M" or "F"; the later checks reject the form if neither toggle is on.
		if (male_button.isChecked())
			gender = "M";
		else if (female_button.isChecked())
			gender = "F";
		if (username.length() == 0) {
			edit_name.setBackgroundResource(R.drawable.enter_name_text_box);
			showErrorToast("Please enter name");
			isValid = false;
		} else if (email.length() == 0) {
			edit_email.setBackgroundResource(R.drawable.enter_mail_text_box);
			showErrorToast("Please enter email");
			isValid = false;
		} else if (password.length() == 0) {
			edit_password
					.setBackgroundResource(R.drawable.enter_password_text_box);
			showErrorToast("Please enter password");
			isValid = false;
		} else if (!male_button.isChecked() && !female_button.isChecked()) {
			showErrorToast("Please select your gender");
			isValid = false;
		} else if (spinner.getSelectedItemPosition() == 0) {
			showErrorToast("Please select a class");
			isValid = false;
		} else if (!terms_checkbox.isChecked()) {
			showErrorToast("Please select Terms and Policies");
			isValid = false;

		}
		if (isValid) {
			String studentclass = "";
			// Maps the visible label to the code sent to the server, e.g. "10th" becomes "10p" and
			// "12th Completed" becomes "12c".
			if (spinner_item.equals("9th"))
				studentclass = "9p";
			else if (spinner_item.equals("10th"))
				studentclass = "10p";
			else if (spinner_item.equals("11th"))
				studentclass = "11p";
			else if (spinner_item.equals("12th"))
				studentclass = "12p";
			else if (spinner_item.equals("12th Completed"))
				studentclass = "12c";
			// All three format checks run even after one fails, so several fields can be marked at
			// once; with both email and password invalid, the password message is the one left
			// showing.
			boolean isValidUsername = false;
			if (Validator.isValidName(username)) {
				isValidUsername = true;
			} else {
				isValidUsername = false;
				edit_name.setBackgroundResource(R.drawable.enter_name_text_box);
				showErrorToast("Only letters are allowed in name");
			}
			if (Validator.isValidEmail(email)) {
				isValidEmail = true;
			} else {
				isValidEmail = false;
				edit_email.setBackgroundResource(R.drawable.enter_mail_text_box);
				showErrorToast("Please enter valid email");
			}
			if (Validator.isValidPassword(password)) {
				isValidPassword = true;
			} else {
				isValidPassword = false;
				showErrorToast("Please enter valid password of length between 6 to 20");
				edit_password
						.setBackgroundResource(R.drawable.enter_password_text_box);
			}
			// A Facebook-filled form sends the stored id and token; a plain form sends nulls and
			// false.
			if (isValidUsername && isValidEmail && isValidPassword) {
				if (isSignupfb)
					signup(username, studentclass, gender, email, password,
							fb_id, loginfb_token, true);
				else
					signup(username, studentclass, gender, email, password,
							null, null, false);
			}

		}

		return isValid;

	}

	/**
	 * Shows the spinner and sends the request; every callback hides it again. Success stores the
	 * user and goes to HomeActivity, clearing the task, when local data is cached; otherwise it
	 * fetches that data first. On failure, checkLocalData(false) still fetches missing local data
	 * but stays on this screen.
	 */
	private void signup(String name, String studentclass, String gender,
			String email, String password, String fb_id, String access_token,
			boolean isSignUpFB) {
		showProgressBar();
		AppHttpRequest req = AppRequestBuilder.signUp(name, studentclass,
				gender, email, password, fb_id, access_token, isSignUpFB,
				new AppResponseListener<User>(User.class,
						RegistrationActivity.this) {

					@Override
					public void onSuccess(User user) {
						Toast.makeText(getApplicationContext(),
								"Successfull Profile Created", Toast.LENGTH_LONG)
								.show();
						hideProgressBar();
						PreferenceKeeper.saveUserInfo(user);
						if (PreferenceKeeper.getLocalData() != null) {
							Intent intent = new Intent(
									RegistrationActivity.this,
									HomeActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
							finish();
						} else {
							checkLocalData(true);
						}
					}

					@Override
					public void onError(ErrorObject error) {
						hideProgressBar();
						checkLocalData(false);
						Toast.makeText(RegistrationActivity.this,
								error.getMessage(), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void apiFailed(ValidationErrors errors) {
						hideProgressBar();
						checkLocalData(false);
						if (errors != null) {
							// Server validation errors are joined and shown in the inline error
							// view.
							String errorMessage = getErrorMessage(errors);
							showErrorToast(errorMessage);
						}
					}
				});
		// The second argument tags the request with this screen's name.
		AppRestClient.getClient().sendRequest(req, "RegistrationActivity");
	}

	public void startActivityWithClearTop(Class<? extends Activity> classObj,
			boolean isActivityFinish) {
		Intent intent = new Intent(this, classObj);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		if (isActivityFinish) {
			finish();
		}
	}

	/**
	 * Hides only a visible bar, so an extra call after the bar is already gone does nothing.
	 */
	private void hideProgressBar() {
		if (signUpProgressBar != null
				&& signUpProgressBar.getVisibility() == View.VISIBLE) {
			signUpProgressBar.setVisibility(View.GONE);
		}
	}

	private void showProgressBar() {
		signUpProgressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the joined validation errors in a dialog whose OK button only dismisses it; nothing
	 * happens for null errors.
	 */
	public void showValidationFailedMessage(ValidationErrors errors) {
		if (errors != null) {
			String errorMessage = getErrorMessage(errors);
			Utilities.getDialog(RegistrationActivity.this, 0, "", errorMessage,
					R.string.ok, 0, 0, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					}, false);
		}
	}

	/**
	 * Joins every error message with a trailing newline each, e.g. messages "a" and "b" give
	 * "a\nb\n".
	 */
	private String getErrorMessage(ValidationErrors errors) {
		final StringBuilder sb = new StringBuilder();
		for (ApiError error : errors.getValidation_errors()) {
			sb.append(error.getMessage()).append("\n");
		}
		return sb.toString();
	}

	/*
	 * check if LocalData is stored in shared preferences or not. if not then
	 * fetch it.
	 */
	private void checkLocalData(final boolean isSuccess) {
		// Does nothing when local data is already stored. On a successful fetch the data is saved,
		// and the screen moves to HomeActivity only when isSuccess is true; a failed fetch just
		// hides the bar.
		if (PreferenceKeeper.getLocalData() == null) {
			showProgressBar();
			// Need to get Local Data.
			AppRestClient.getClient().sendRequest(
					AppRequestBuilder.getLocalData(new StringResponseListener<String>(
							String.class, getApplicationContext()) {
						@Override
						public void onSuccess(String localData) {
							PreferenceKeeper.saveLocalData(localData);
							hideProgressBar();
							if (isSuccess) {
								Intent intent = new Intent(
										RegistrationActivity.this,
										HomeActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(intent);
								finish();
							}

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
	}
}
