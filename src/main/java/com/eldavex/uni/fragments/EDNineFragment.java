/*
 * Shows and saves the student's three strong and three weak subjects for this education step,
 * using six spinners over one shared subject list. getEducationDetail fetches the data, and
 * updateUI fills every spinner from the response and preselects stored choices. Each spinner's
 * listener writes its position into selectedSubjects and passes it to checkAlreadyChosenSubject.
 * The save button turns those positions into subject ids and posts them. onCreateView must inflate
 * the view before initViewControls runs, and updateUI must have filled subjects before a save
 * resolves positions.
 */
package com.eldavex.uni.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.eldavex.uni.R;
import com.eldavex.uni.activity.BaseActivity;
import com.eldavex.uni.activity.HomeActivity;
import com.eldavex.uni.adapter.SubjectAdapter;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.api.listener.StringResponseListener;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.EDNineResponse;
import com.eldavex.uni.model.Subject;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class EDNineFragment extends EDFragment {
	private static final String ARG_TITLE = "someTitle";
	private static final String ARG_PAGE = "someInt";
	public static int selfTabPos = 3;
	private int page;
	private String title;
	private View view;
	private Spinner strongSubjectFirstSpinner;
	private Spinner strongSubjectSecondSpinner;
	private Spinner strongSubjectThirdSpinner;
	private Spinner weakSubjectFirstSpinner;
	private Spinner weakSubjectSecondSpinner;
	private Spinner weakSubjectThirdSpinner;
	/**
	 * Server subjects with the placeholder at index 0. It stays null until updateUI receives a
	 * subject list, and every spinner position indexes into it.
	 */
	private List<Subject> subjects;
	private SubjectAdapter strongSubjectFirstAdapter;
	private SubjectAdapter weakSubjectFirstAdapter;
	private SubjectAdapter strongSubjectSecondtAdapter;
	private SubjectAdapter weakSubjectSecondAdapter;
	private SubjectAdapter strongSubjectThirtAdapter;
	private SubjectAdapter weakSubjectThirdAdapter;
	/**
	 * Spinner positions, not ids. Slots 0 to 2 hold the strong choices and slots 3 to 5 the weak
	 * ones; each is 0, the placeholder, until its spinner reports a selection.
	 */
	private int[] selectedSubjects = new int[6];
	private ImageButton saveImageButton;

	// newInstance constructor for creating fragment with arguments
	public static EDNineFragment newInstance(int page, String title) {
		EDNineFragment fragmentFirst = new EDNineFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, page);
		args.putString(ARG_TITLE, title);
		fragmentFirst.setArguments(args);
		return fragmentFirst;
	}

	// Store instance variables based on arguments passed
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the arguments that newInstance sets; without them getArguments() is null and
		// these reads throw.
		page = getArguments().getInt(ARG_PAGE, 0);
		title = getArguments().getString(ARG_TITLE);
	}

	// Inflate the view for the fragment based on layout XML
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.education_detail_9th_view, container, false);
		return view;
	}

	@Override
	public void initViewControls() {
		// Uses the view kept by onCreateView, so this must run after inflation.
		strongSubjectFirstSpinner = (Spinner) view.findViewById(R.id.ed_strong_subject_first_spinner);
		strongSubjectSecondSpinner = (Spinner) view.findViewById(R.id.ed_strong_subject_second_spinner);
		strongSubjectThirdSpinner = (Spinner) view.findViewById(R.id.ed_strong_subject_third_spinner);
		weakSubjectFirstSpinner = (Spinner) view.findViewById(R.id.ed_weak_subject_first_spinner);
		weakSubjectSecondSpinner = (Spinner) view.findViewById(R.id.ed_weak_subject_second_spinner);
		weakSubjectThirdSpinner = (Spinner) view.findViewById(R.id.ed_weak_subject_third_spinner);

		saveImageButton = (ImageButton) view.findViewById(R.id.ed_save_imagebutton);
		saveImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveEducationDetails();
			}
		});

		strongSubjectFirstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// The position is stored before the check so checkAlreadyChosenSubject sees the
				// new value in the array it is handed.
				selectedSubjects[0] = position;
				checkAlreadyChosenSubject(0, selectedSubjects[0], strongSubjectFirstSpinner, selectedSubjects);

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		strongSubjectSecondSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				selectedSubjects[1] = position;
				checkAlreadyChosenSubject(1, selectedSubjects[1], strongSubjectSecondSpinner, selectedSubjects);

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		strongSubjectThirdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				selectedSubjects[2] = position;
				checkAlreadyChosenSubject(2, selectedSubjects[2], strongSubjectThirdSpinner, selectedSubjects);

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		weakSubjectFirstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Weak slots start at index 3, after the three strong ones, so both groups share
				// one array.
				selectedSubjects[3] = position;
				checkAlreadyChosenSubject(3, selectedSubjects[3], weakSubjectFirstSpinner, selectedSubjects);

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		weakSubjectSecondSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedSubjects[4] = position;
				checkAlreadyChosenSubject(4, selectedSubjects[4], weakSubjectSecondSpinner, selectedSubjects);

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		weakSubjectThirdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedSubjects[5] = position;
				checkAlreadyChosenSubject(5, selectedSubjects[5], weakSubjectThirdSpinner, selectedSubjects);

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	private void saveEducationDetails() {
		int[] strongSubjectIds = new int[3];
		int[] weakSubjectIds = new int[3];
		// Ids are looked up only when isSubjectsValid accepts the positions; otherwise nothing is
		// sent.
		if (isSubjectsValid(selectedSubjects)) {
			// Positions become ids through subjects. Example: with subjects [Select Subject -100,
			// id 7, id 9] and selectedSubjects[0] = 2, strongSubjectIds[0] becomes 9.
			strongSubjectIds[0] = subjects.get(selectedSubjects[0]).getId();
			strongSubjectIds[1] = subjects.get(selectedSubjects[1]).getId();
			strongSubjectIds[2] = subjects.get(selectedSubjects[2]).getId();
			weakSubjectIds[0] = subjects.get(selectedSubjects[3]).getId();
			weakSubjectIds[1] = subjects.get(selectedSubjects[4]).getId();
			weakSubjectIds[2] = subjects.get(selectedSubjects[5]).getId();
			// Each of the three callbacks below hides this progress bar, whichever way the request
			// ends.
			showProgressBar();
			AppRestClient.getClient().sendRequest(
					AppRequestBuilder.saveEDForNine(strongSubjectIds, weakSubjectIds, new StringResponseListener<String>(
							String.class, getActivity().getApplicationContext()) {
						@Override
						public void onSuccess(String response) {
							((HomeActivity) getActivity()).showToastFromJson(response);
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

	@Override
	public void getEducationDetail() {
		showProgressBar();
		AppRestClient.getClient().sendRequest(
				AppRequestBuilder.getNinthEducationDetail(new AppResponseListener<EDNineResponse>(
						EDNineResponse.class, getActivity().getApplicationContext()) {
					@Override
					public void onSuccess(EDNineResponse response) {
						Logger.INFO(TAG, response.toString());
						updateUI(response);
						hideProgressBar();

					}
					// On error or validation failure only the progress bar is hidden, and the
					// spinners keep what they had.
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
	 * Does nothing unless both ui_elements and its subject list are present. The education part is
	 * optional and only preselects choices.
	 */
	private void updateUI(EDNineResponse response) {

		if (response.getUi_elements() != null) {
			if (response.getUi_elements().getSubjects() != null) {
				subjects = addDefaultSubjectOption(response.getUi_elements().getSubjects());

				// Each spinner gets its own adapter, but all six wrap the same list, so a position
				// means the same subject in every spinner.
				strongSubjectFirstAdapter = new SubjectAdapter(getActivity().getApplicationContext(), subjects);
				strongSubjectSecondtAdapter = new SubjectAdapter(getActivity().getApplicationContext(), subjects);
				strongSubjectThirtAdapter = new SubjectAdapter(getActivity().getApplicationContext(), subjects);
				weakSubjectFirstAdapter = new SubjectAdapter(getActivity().getApplicationContext(), subjects);
				weakSubjectSecondAdapter = new SubjectAdapter(getActivity().getApplicationContext(), subjects);
				weakSubjectThirdAdapter = new SubjectAdapter(getActivity().getApplicationContext(), subjects);

				strongSubjectFirstSpinner.setAdapter(strongSubjectFirstAdapter);
				strongSubjectSecondSpinner.setAdapter(strongSubjectSecondtAdapter);
				strongSubjectThirdSpinner.setAdapter(strongSubjectThirtAdapter);
				weakSubjectFirstSpinner.setAdapter(weakSubjectFirstAdapter);
				weakSubjectSecondSpinner.setAdapter(weakSubjectSecondAdapter);
				weakSubjectThirdSpinner.setAdapter(weakSubjectThirdAdapter);

				// Preselection runs after the adapters are set, so the positions exist. At most
				// three stored subjects per group are applied and any further entries are ignored.
				// The listeners set in initViewControls then record the chosen positions.
				if (response.getEducation() != null) {
					if (response.getEducation().getStrong_subjects() != null) {
						List<Subject> strongSubjects = response.getEducation().getStrong_subjects();
						if (strongSubjects.size() > 0) {
							strongSubjectFirstSpinner.setSelection(getPosition(subjects, strongSubjects.get(0)));
						}
						if (strongSubjects.size() > 1) {
							strongSubjectSecondSpinner.setSelection(getPosition(subjects, strongSubjects.get(1)));
						}
						if (strongSubjects.size() > 2) {
							strongSubjectThirdSpinner.setSelection(getPosition(subjects, strongSubjects.get(2)));
						}
					}

					// Same three-slot rule as for strong subjects, read from getWeek_subjects.
					if (response.getEducation().getWeek_subjects() != null) {
						List<Subject> weakSubjects = response.getEducation().getWeek_subjects();
						if (weakSubjects.size() > 0) {
							weakSubjectFirstSpinner.setSelection(getPosition(subjects, weakSubjects.get(0)));
						}
						if (weakSubjects.size() > 1) {
							weakSubjectSecondSpinner.setSelection(getPosition(subjects, weakSubjects.get(1)));
						}
						if (weakSubjects.size() > 2) {
							weakSubjectThirdSpinner.setSelection(getPosition(subjects, weakSubjects.get(2)));
						}
					}
				}
			}
		}

	}

	/**
	 * Builds a new list, so the response's list is not modified, and a null input yields a list
	 * holding only the placeholder. Example: server list [A, B] becomes [Select Subject, A, B], so
	 * A sits at position 1 and the id -100 entry at position 0.
	 */
	private List<Subject> addDefaultSubjectOption(List<Subject> student_subject_list) {
		List<Subject> subjects = new ArrayList<Subject>();
		Subject subject = new Subject();
		subject.setTitle("Select Subject");
		subject.setId(-100);
		subjects.add(0, subject);
		if (student_subject_list != null) {
			subjects.addAll(student_subject_list);
		}

		return subjects;
	}

	/**
	 * Matches by id rather than by object and scans from the front. Example: with [placeholder
	 * -100, id 7, id 9] and a subject of id 9 this returns 2. A null subject or an unknown id
	 * returns 0, the placeholder.
	 */
	private int getPosition(List<Subject> student_subject_list, Subject subject) {
		for (int i = 0; i < student_subject_list.size(); i++) {
			if (subject != null && subject.getId() == student_subject_list.get(i).getId()) {
				return i;
			}
		}
		return 0;
	}

}
