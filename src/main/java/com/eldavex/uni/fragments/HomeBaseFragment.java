/*
 * Base for the home screen's profile-step fragments, giving helpers that pass progress-bar and
 * toast work to the host activity. checkProfileStep reads the stored sign-up step count and then
 * calls the subclass's makeApiCall. showDialog names a step by index and, on OK, passes that index
 * to launchFragment. launchFragment builds that step through the factories and moves the
 * activity's pager to the matching tab.
 */
package com.eldavex.uni.fragments;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.eldavex.uni.R;
import com.eldavex.uni.activity.BaseActivity;
import com.eldavex.uni.activity.util.FragmentFactory;
import com.eldavex.uni.model.User;
import com.eldavex.uni.util.AppUtil;
import com.eldavex.uni.util.PreferenceKeeper;
import com.eldavex.uni.util.Utilities;

public abstract class HomeBaseFragment extends Fragment {

	private static final String TAG = HomeBaseFragment.class.getName();

	protected abstract void makeApiCall();

	public void checkProfileStep(int selectedTabPos, int currentTabPos) {
		getNextProfileStep();
		makeApiCall();
	}

	/**
	 * Example: nextTabPos 2 gives "Please first complete Education Detail". An index outside 0 to
	 * 5 leaves the message with no step name.
	 */
	private void showDialog(final int nextTabPos) {
		String meessage = "Please first complete ";
		switch (nextTabPos) {
		case 0:
			meessage += "Basic Info";
			break;
		case 1:
			meessage += "Preference";
			break;
		case 2:
			meessage += "Education Detail";
			break;
		case 3:
			meessage += "Entrance Exam";
			break;
		case 4:
			meessage += "Personal Info";
			break;
		case 5:
			meessage += "Extra Curricular";
			break;
		default:
			break;
		}
		Utilities.getDialog(getActivity(), 0, "", meessage, R.string.ok, 0, 0, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				launchFragment(nextTabPos);

			}
		}, false);

	}

	/**
	 * Returns the count of stored sign-up steps.
	 */
	public int getNextProfileStep() {

		String[] steps = PreferenceKeeper.getSignUpSteps();

		return steps.length;
	}

	public void launchFragment(int pos) {

		// The user is read unconditionally, but only cases 1, 2, 3 and 5 use it, and those need it
		// to be non-null.
		User user = PreferenceKeeper.getUser();
		// Steps 0 to 5 map to pager items 1, 2, 3, 6, 4, 5 after the switch. For example, step 3
		// selects item 6 and any other value leaves the pager unchanged.
		switch (pos) {

		// basic info
		case 0:
			BasicInfo.newInstance(1, "Page # 1");
			break;
		// preferences
		case 1:
			FragmentFactory.getPreferenceInfo(user.getPresent_class());
			break;
		// Education detail
		case 2:
			FragmentFactory.getEducationDetail(user.getPresent_class(), null);
			break;
		// entrance exam
		case 3:
			FragmentFactory.getEntranceExam(user.getPresent_class(), null);
			break;
		// personal info
		case 4:
			PersonalInformationFragment.newInstance(4, "Page # 1");
			break;
		// extra curricular
		case 5:
			FragmentFactory.getExtraCurricular(user.getPresent_class());
			break;
		default:
			break;
		}
		// The step opens as its tab of HomeActivity's pager, where tab 0 is home and tab 6 the entrance exam.
		if (pos >= 0 && pos <= 5)
			((ViewPager) getActivity().findViewById(R.id.viewpager)).setCurrentItem(new int[] { 1, 2, 3, 6, 4, 5 }[pos]);

	}

	public void showToastFromJson(String response) {
		JsonObject jsonObject = AppUtil.parseJson(response);
		// The response must hold a _status object with a string message. If either key is missing,
		// Gson's get returns null and this line throws.
		String message = jsonObject.get("_status").getAsJsonObject().get("message").getAsString();
		showToast(message);
	}

	public void showToast(String message) {
		// Any exception while showing the toast is printed and swallowed, so callers never see it.
		try {
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideProgressBar() {
		// Skipped while no activity is attached; otherwise the host must be a BaseActivity for the
		// cast to succeed.
		if (getActivity() != null) {
			((BaseActivity) getActivity()).hideProgressBar();
		}
	}

	public void showProgressBar() {
		if (getActivity() != null) {
			((BaseActivity) getActivity()).showProgressBar();
		}
	}


}
