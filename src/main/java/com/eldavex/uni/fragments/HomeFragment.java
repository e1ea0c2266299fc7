package com.eldavex.uni.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.eldavex.uni.R;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.User;
import com.eldavex.uni.util.CircleImageView;
import com.eldavex.uni.util.PreferenceKeeper;

import java.util.Arrays;
import java.util.List;

/**
 * Tab 0 of Home for classes 11 and 12: the stored student's summary and the profile steps of the
 * class group, each marked done when the stored sign-up steps hold it. A step opens its tab.
 */
public class HomeFragment extends Fragment {

	/**
	 * Step keys as the sign-up steps name them, their labels, and the Home tab of each (the step
	 * at index i is tab i + 1).
	 */
	private static final String[] STEPS = {"basic", "preferences", "education", "personal",
			"activities", "entrance"};
	private static final int[] STEP_LABELS = {R.string.home_step_basic, R.string.home_step_preferences,
			R.string.home_step_education, R.string.home_step_personal, R.string.home_step_activities,
			R.string.home_step_entrance};

	private View view;
	private int page;
	private String title;

	public static HomeFragment newInstance(int page, String title) {
		HomeFragment fragmentFirst = new HomeFragment();
		fragmentFirst.setArguments(makeArguments(page, title));
		return fragmentFirst;
	}

	static Bundle makeArguments(int page, String title) {
		Bundle args = new Bundle();
		args.putInt("someInt", page);
		args.putString("someTitle", title);
		return args;
	}

	/**
	 * The number of steps of the class group, taken from the start of STEPS.
	 */
	protected int getStepCount() {
		return STEPS.length;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page = getArguments().getInt("someInt", 0);
		title = getArguments().getString("someTitle");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.home_fragment, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		showSummary();
	}

	private void showSummary() {
		User user = PreferenceKeeper.getUser();
		final CircleImageView photo = (CircleImageView) view.findViewById(R.id.imageview_home_photo);
		TextView name = (TextView) view.findViewById(R.id.textview_home_name);
		TextView email = (TextView) view.findViewById(R.id.textview_home_email);
		TextView presentClass = (TextView) view.findViewById(R.id.textview_home_class);
		TextView stepsDone = (TextView) view.findViewById(R.id.textview_home_steps_done);
		LinearLayout stepsLayout = (LinearLayout) view.findViewById(R.id.layout_home_profile_steps);

		String lastName = user.getLast_name();
		name.setText(lastName == null || lastName.length() == 0 || lastName.equals("0")
				? user.getFirst_name() : user.getFirst_name() + " " + lastName);
		email.setText(user.getEmail());
		presentClass.setText(getString(R.string.home_class, getClassLabel(user.getPresent_class())));
		AppRestClient.getImageLoader().get(user.getPhoto_url(), new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				if (response.getBitmap() != null) {
					photo.setImageBitmap(response.getBitmap());
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});

		List<String> doneSteps = Arrays.asList(PreferenceKeeper.getSignUpSteps());
		int doneCount = 0;
		stepsLayout.removeAllViews();
		for (int i = 0; i < getStepCount(); i++) {
			boolean done = doneSteps.contains(STEPS[i]);
			if (done) {
				doneCount++;
			}
			TextView step = (TextView) getActivity().getLayoutInflater()
					.inflate(R.layout.home_profile_step_row, stepsLayout, false);
			step.setText(getString(done ? R.string.home_step_done : R.string.home_step_pending,
					getString(STEP_LABELS[i])));
			step.setTextColor(done ? Color.parseColor("#2E7D32") : Color.parseColor("#C62828"));
			final int tabPosition = i + 1;
			step.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openTab(tabPosition);
				}
			});
			stepsLayout.addView(step);
		}
		stepsDone.setText(getString(R.string.home_steps_done, doneCount, getStepCount()));
	}

	private void openTab(int tabPosition) {
		if (getActivity() != null) {
			ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.viewpager);
			if (viewPager != null) {
				viewPager.setCurrentItem(tabPosition);
			}
		}
	}

	private String getClassLabel(String presentClass) {
		switch (presentClass) {
			case "9p":
				return "9th";
			case "10p":
				return "10th";
			case "11p":
				return "11th";
			case "12p":
				return "12th";
			case "12c":
				return "12th Completed";
			default:
				return presentClass;
		}
	}
}
