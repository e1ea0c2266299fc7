/*
 * Shows, fills and saves a student's 10th and 12th schooling: school name with server name
 * suggestions, completion year, board, an overall result whose input depends on the board's
 * overall type, and editable rows of subject results. Loading runs as a chain. getEducationDetail
 * stores the saved record in response, then getStudentBoardsAndSubjects fetches subject, grade and
 * point lists for the saved 12th board and then the saved 10th board and merges them into
 * response's ui elements, and only then does updateUI build the form. Picking another board later
 * refetches those lists and rebuilds only that class's section. Spinner lists get a header entry
 * with id -100 at index 0, and the readers used on save map spinner positions straight back into
 * those same lists and drop any -100 pick, so builders and readers must keep the lists in step.
 */
package com.eldavex.uni.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.activity.BaseActivity;
import com.eldavex.uni.activity.HomeActivity;
import com.eldavex.uni.adapter.ClassAdapter;
import com.eldavex.uni.adapter.EDBoardAdapter;
import com.eldavex.uni.adapter.SchoolAdapter;
import com.eldavex.uni.adapter.SubjectAdapter;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.api.listener.StringResponseListener;
import com.eldavex.uni.enums.BoardType;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.EDBoard;
import com.eldavex.uni.model.EDElevenTwelveResponse;
import com.eldavex.uni.model.EdSubjectGrade;
import com.eldavex.uni.model.School;
import com.eldavex.uni.model.SchoolList;
import com.eldavex.uni.model.Subject;
import com.eldavex.uni.model.SubjectAndGradeData;
import com.eldavex.uni.model.SubjectGrade;
import com.eldavex.uni.model.SubjectsAsked;
import com.eldavex.uni.model.SubmitEDElevenTwelve;
import com.eldavex.uni.model.TwelveSchoolMasterData;
import com.eldavex.uni.model.User;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.CustomTextView;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.PreferenceKeeper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Helpers called here but not defined here, such as showProgressBar, showDialog, getEdboards,
 * getBoardPosition, setListViewHeightBasedOnChildren and TAG, come from EDFragment or its
 * ancestors.
 */
public class EDElevenTweleveFragment extends EDFragment {

	private EditText tenCollegeNameEditText;
	private EditText tenOverallScoreEditText;
	private EditText tweleveOverallScoreEditText;
	private EditText twelthCollegeNameEditText;
	private Spinner twelthBoardSpinner;
	private Spinner twelthPassoutYearSpinner;
	private Spinner tenPassoutYearSpinner;
	private Spinner tenBoardSpinner;
	/**
	 * Holds the rows of subject results for the 12th; removeAllViews on it drops every row, and
	 * the save readers walk its children in order.
	 */
	private LinearLayout twelethEnterSubjectMarksLinearLayout;
	/**
	 * Holds the 12th overall-result control: one EditText, one points spinner, or a label followed
	 * by one grade spinner per category, depending on the board's overall type.
	 */
	private LinearLayout twelethBoardMarksLinearLayout;
	private TextView twelethAddMoreSubjectTextView;
	private LinearLayout tenBoardMarksLinearLayout;
	private LinearLayout tenEnterSubjectMarksLinearLayout;
	private TextView tenAddMoreSubjectTextView;
	private ImageButton saveImageButton;

	/**
	 * Root inflated in onCreateView; initViewControls finds every control inside it, so it must be
	 * set before that method runs.
	 */
	private View view;
	private ListView tenSchoolNameListView;
	private ListView twelveSchoolNameListView;
	/**
	 * Shared by both suggestion lists; it holds whichever adapter setTwelethSchools or
	 * setTenSchools built last.
	 */
	private SchoolAdapter schoolAdapter;
	/**
	 * Built by getTweleveBoards from response and shown by tweleveEdBoardAdapter, so a spinner
	 * position indexes this list directly.
	 */
	private ArrayList<EDBoard> twelveBoards;
	private ArrayList<EDBoard> tenBoards;
	private EDBoardAdapter tweleveEdBoardAdapter;
	private EDBoardAdapter tenEdBoardAdapter;
	private Spinner twelvePointsSpinner;
	private Spinner tenPointsSpinner;
	/**
	 * Saved record plus the option lists (ui elements) for both classes; null until the first load
	 * succeeds, and the board spinner listeners do nothing while it is null.
	 */
	private EDElevenTwelveResponse response;
	/**
	 * Subjects handed in through setSubjects; when non-empty they take priority over saved
	 * subjects when the 12th rows are built.
	 */
	private List<SubjectsAsked> subjects;
	/**
	 * Board currently chosen for the 12th; updateUI sets it from the saved board id, the board
	 * spinner replaces it, and a failed board fetch sets it back to null.
	 */
	private EDBoard currentTwelveBoard;
	private CustomTextView twelthCompletedTextView;
	private CustomTextView tenthCompletedTextView;
	private EDBoard currentTenBoard;
	private int page;
	private String title;

	/**
	 * Lets the 12th year listener skip its first callback after updateUI attaches it, so loading
	 * does not rebuild the 10th year list over the saved year.
	 */
	private boolean isFirstTime = true;
	public static int selfTabPos = 3;

	// newInstance constructor for creating fragment with arguments
	public static EDElevenTweleveFragment newInstance(int page, String title) {
		// Stores page and title in the argument bundle under the keys onCreate reads back.
		EDElevenTweleveFragment fragmentFirst = new EDElevenTweleveFragment();
		Bundle args = new Bundle();
		args.putInt("someInt", page);
		args.putString("someTitle", title);
		fragmentFirst.setArguments(args);
		return fragmentFirst;
	}

	// Store instance variables based on arguments passed
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null here, so the fragment is expected to come from
		// newInstance; page falls back to 0 when the key is missing.
		page = getArguments().getInt("someInt", 0);
		title = getArguments().getString("someTitle");
	}

	// Inflate the view for the fragment based on layout XML
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.education_detail_11th_12th_12c_view,
				container, false);
		return view;

	}

	/**
	 * Finds every control, sets the 10th and 12th labels, attaches the text, click and selection
	 * listeners and fills the year spinners; board lists and subject rows wait for updateUI, as
	 * they need response.
	 */
	@Override
	public void initViewControls() {
		twelthCollegeNameEditText = (EditText) view
				.findViewById(R.id.ed_12th_college_name_edittext);
		twelthPassoutYearSpinner = (Spinner) view
				.findViewById(R.id.ed_12th_passout_year_spinner);
		twelthBoardSpinner = (Spinner) view
				.findViewById(R.id.ed_12th_board_spinner);
		twelethBoardMarksLinearLayout = (LinearLayout) view
				.findViewById(R.id.ed_12th_board_marks_layout);
		twelethEnterSubjectMarksLinearLayout = (LinearLayout) view
				.findViewById(R.id.ed_12th_enter_subject_marks_layout);
		twelethAddMoreSubjectTextView = (TextView) view
				.findViewById(R.id.ed_12th_add_more_subject_textview);

		tenCollegeNameEditText = (EditText) view
				.findViewById(R.id.ed_10th_college_name_edittext);
		tenPassoutYearSpinner = (Spinner) view
				.findViewById(R.id.ed_10th_passout_year_spinner);
		tenBoardSpinner = (Spinner) view
				.findViewById(R.id.ed_10th_board_spinner);
		tenBoardMarksLinearLayout = (LinearLayout) view
				.findViewById(R.id.ed_10th_board_marks_layout);
		tenEnterSubjectMarksLinearLayout = (LinearLayout) view
				.findViewById(R.id.ed_10th_enter_subject_marks_layout);
		tenAddMoreSubjectTextView = (TextView) view
				.findViewById(R.id.ed_10th_add_more_subject_textview);

		saveImageButton = (ImageButton) view
				.findViewById(R.id.ed_save_imagebutton);
		tenSchoolNameListView = (ListView) view
				.findViewById(R.id.ed_ten_college_name_listview);
		twelveSchoolNameListView = (ListView) view
				.findViewById(R.id.ed_tweleve_college_name_listview);

		twelthCompletedTextView = (CustomTextView) view
				.findViewById(R.id.ed_12th_expected_completed_textview);
		tenthCompletedTextView = (CustomTextView) view
				.findViewById(R.id.ed_10th_completed_textview);

		// Html.fromHtml turns the font tag into a span, so only the bracketed part shows grey.
		String tenthtext = "10th " + " <font color='grey'> (Completed)</font>";
		tenthCompletedTextView.setText(Html.fromHtml(tenthtext),
				TextView.BufferType.SPANNABLE);

		
		final User user = PreferenceKeeper.getUser();
		// For present class 11p or 12p the 12th is still ahead, so its label says Expected and its
		// year list holds future years.
		if (user.getPresent_class().equalsIgnoreCase("11p")
				|| user.getPresent_class().equalsIgnoreCase("12p")) {
			String text12Color = "12th " + " <font color='grey'> (Expected)</font>";
			twelthCompletedTextView.setText(Html.fromHtml(text12Color),
					TextView.BufferType.SPANNABLE);
		} else {
			String text12Color = "12th " + " <font color='grey'> (Completed)</font>";
			twelthCompletedTextView.setText(Html.fromHtml(text12Color),
					TextView.BufferType.SPANNABLE);
		}

		twelthCollegeNameEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Texts of at least two characters search; a single character does nothing, and
				// clearing the field hides and empties the suggestion list.
				String textToSearch = twelthCollegeNameEditText.getText()
						.toString();
				if (textToSearch != null && textToSearch.length() >= 2) {

					// Text equal to the saved school name, such as the value updateUI writes back,
					// starts no search, so loading the form does not open the suggestion list.
					// Before the form has loaded, every text searches.
					if (response != null && response.getSchool_12() != null
							&& response.getSchool_12().getSchool_name() != null
							&& response.getSchool_12().getSchool_name()
									.equalsIgnoreCase(textToSearch)) {
						
					} else {
						twelveSchoolNameListView.setVisibility(View.VISIBLE);
						getTwelthSchoolName(textToSearch);
					}

				} else {
					// With one character typed the current suggestions stay as they are; only an
					// empty field resets the list.
					if (textToSearch == null || textToSearch.length() == 0) {
						twelveSchoolNameListView.setVisibility(View.GONE);
						twelveSchoolNameListView.setAdapter(null);
						setListViewHeightBasedOnChildren(twelveSchoolNameListView);
					}
				}
			}

		});

		tenCollegeNameEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String textToSearch = tenCollegeNameEditText.getText()
						.toString();
				// Mirrors the 12th watcher, comparing against the saved 10th school name.
				if (textToSearch != null && textToSearch.length() >= 2) {
					if (response != null && response.getSchool_10() != null
							&& response.getSchool_10().getSchool_name() != null
							&& response.getSchool_10().getSchool_name()
									.equalsIgnoreCase(textToSearch)) {
						
					} else {
						tenSchoolNameListView.setVisibility(View.VISIBLE);
						getTenSchoolName(textToSearch);
					}

				} else {
					// Clears and hides the 10th suggestion list when the field is emptied.
					if (textToSearch.length() == 0) {
						tenSchoolNameListView.setVisibility(View.GONE);
						tenSchoolNameListView.setAdapter(null);
						setListViewHeightBasedOnChildren(tenSchoolNameListView);
					}
				}
			}

		});

		saveImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				saveEducationDetails();
			}
		});
		// Appends one blank row of the current 12th row type; response must already be loaded, as
		// the row type and the option lists are read from it.
		twelethAddMoreSubjectTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addTwelethDefaultSubjectsBasedOnOverAllType(
						response.getTweleveBoardType(),
						twelethEnterSubjectMarksLinearLayout);

			}
		});
		
		tenAddMoreSubjectTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addTenthDefaultSubjectsBasedOnOverAllType(response.getTenBoardType(), tenEnterSubjectMarksLinearLayout);
			}
		});

		twelthBoardSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// A request goes out only when the chosen board's id differs from the
						// current one. updateUI sets currentTwelveBoard before selecting the saved
						// board, so that selection sends nothing and the saved rows survive, while
						// a board cleared after a failed fetch is fetched again when picked.
						if (response != null) {

							EDBoard edboard = (EDBoard) tweleveEdBoardAdapter
									.getItem(position);
							if (currentTwelveBoard == null
									|| edboard.getId() != currentTwelveBoard
											.getId()) {
								currentTwelveBoard = edboard;
								getStudentBoardsAndSubjects(currentTwelveBoard,
										12, false);
							}

						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		// Reset here and again in updateUI, before the 12th year listener is attached.
		isFirstTime = true;
		tenBoardSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if (response != null) {
							EDBoard edboard = (EDBoard) tenEdBoardAdapter
									.getItem(position);
							if (currentTenBoard == null
									|| edboard.getId() != currentTenBoard
											.getId()) {
								currentTenBoard = edboard;
								getStudentBoardsAndSubjects(currentTenBoard,
										10, false);
							}

						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// The 12th year list runs from the current year Y up to Y+4 for classes 11p and 12p, and
		// from Y down to Y-4 otherwise; the 10th list here is always Y down to Y-4.
		if (user.getPresent_class().equalsIgnoreCase("11p")
				|| user.getPresent_class().equalsIgnoreCase("12p")) {
			ClassAdapter twelveDateAdapter = new ClassAdapter(getActivity(),
					getTweleveCompleteYear());
			twelthPassoutYearSpinner.setAdapter(twelveDateAdapter);
		} else {
			ClassAdapter twelveDateAdapter = new ClassAdapter(getActivity(),
					getTenthCompleteYear());
			twelthPassoutYearSpinner.setAdapter(twelveDateAdapter);
		}

		ClassAdapter tenDateAdapter = new ClassAdapter(getActivity(),
				getTenthCompleteYear());
		tenPassoutYearSpinner.setAdapter(tenDateAdapter);
	}

	/**
	 * Rebuilds the 10th year list so it ends at the given year and selects that year. The 12th
	 * year listener passes the chosen 12th year minus 2, so a 12th year of Y+1 gives 10th choices
	 * Y-1 down to Y-5 with Y-1 selected.
	 */
	private void manageTenthCompletionYear(int year) {

		ClassAdapter tenDateAdapter = new ClassAdapter(getActivity(),
				getTenthCompleteYearBasedOnTwelve(year));
		tenPassoutYearSpinner.setAdapter(tenDateAdapter);
		// Position 0 is the Completion Year header, so position 1 is the newest year, the one
		// passed in.
		tenPassoutYearSpinner.setSelection(1);
	}

	/**
	 * Adds one blank row of the 12th row type when the board has an overall type; otherwise asks
	 * the user to pick a board.
	 */
	private void addDefaultTwelethSubject(
			TwelveSchoolMasterData ui_element_twelve, EDBoard board,
			LinearLayout layout) {
		if (board != null && board.getOverall_type() != null) {

			addTwelethDefaultSubjectsBasedOnOverAllType(
					response.getTweleveBoardType(), layout);
		} else {
			showDialog(R.string.select_board);
		}

	}

	/**
	 * Same as addDefaultTwelethSubject for the 10th section.
	 */
	private void addDefaultTenthSubject(
			TwelveSchoolMasterData ui_element_ten, EDBoard board,
			LinearLayout layout) {
		if (board != null && board.getOverall_type() != null) {

			addTenthDefaultSubjectsBasedOnOverAllType(
					response.getTenBoardType(), layout);
		} else {
			showDialog(R.string.select_board);
		}

	}

	/**
	 * Delegates unchanged to EDFragment; both the load chain and updateUI use it to turn a saved
	 * board id, passed as text, into a board from the ui element list.
	 */
	@Override
	protected EDBoard getCurrentBoard(List<EDBoard> aaData,
			String board_id_from_get_pre_data) {

		return super.getCurrentBoard(aaData, board_id_from_get_pre_data);
	}

	/**
	 * Starts the load chain and shows progress until updateUI or an error hides it.
	 */
	@Override
	public void getEducationDetail() {
		showProgressBar();
		AppRestClient.getClient().sendRequest(
				AppRequestBuilder
						.getElevenTweleveEducationDetail(new AppResponseListener<EDElevenTwelveResponse>(
								EDElevenTwelveResponse.class, getActivity()
										.getApplicationContext()) {

							@Override
							public void onSuccess(EDElevenTwelveResponse response) {
								Logger.INFO(TAG, response.toString());
								// Stored before the board fetch so the nested callbacks can merge
								// option lists into this same object.
								EDElevenTweleveFragment.this.response = response;
								// The saved 12th board id is turned into text for getCurrentBoard;
								// with no match the board fetches are skipped and the form is
								// built from the saved data alone.
								EDBoard ui_board = getCurrentBoard(
										response.getUi_elements()
												.getSchool_12().getBoards(),
										response.getSchool_12().getBoard_id()
												+ "");
								if (ui_board != null) {
									getStudentBoardsAndSubjects(ui_board, 12,
											true);
								} else {
									hideProgressBar();

									updateUI(response);

								}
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

	/**
	 * Builds the whole form from a loaded response: current boards, board lists, names, years,
	 * overall controls and subject rows for both classes. It empties the four containers first, so
	 * calling it again replaces the rows instead of stacking them.
	 */
	private void updateUI(EDElevenTwelveResponse response) {
		hideProgressBar();

		EDElevenTweleveFragment.this.response = response;
		// Set before the board spinners get their adapters, so the selection callbacks that follow
		// see matching ids and send no request.
		currentTenBoard = getCurrentBoard(response.getUi_elements()
				.getSchool_10().getBoards(), response.getSchool_10()
				.getBoard_id()
				+ "");
		currentTwelveBoard = getCurrentBoard(response.getUi_elements()
				.getSchool_12().getBoards(), response.getSchool_12()
				.getBoard_id()
				+ "");

		// Both board lists are rebuilt from response on each call, and new adapters are made from
		// them further down.
		getTenBoards();
		getTweleveBoards();
		isFirstTime = true;
		if (twelethBoardMarksLinearLayout != null
				&& twelethBoardMarksLinearLayout.getChildCount() > 0) {
			twelethBoardMarksLinearLayout.removeAllViews();
		}

		if (twelethEnterSubjectMarksLinearLayout != null
				&& twelethEnterSubjectMarksLinearLayout.getChildCount() > 0) {
			twelethEnterSubjectMarksLinearLayout.removeAllViews();
		}

		if (tenBoardMarksLinearLayout != null
				&& tenBoardMarksLinearLayout.getChildCount() > 0) {
			tenBoardMarksLinearLayout.removeAllViews();
		}

		if (tenEnterSubjectMarksLinearLayout != null
				&& tenEnterSubjectMarksLinearLayout.getChildCount() > 0) {
			tenEnterSubjectMarksLinearLayout.removeAllViews();
		}

		// Equal to the saved name, so the watcher does not search for it; any list left open from
		// an earlier search is hidden below.
		twelthCollegeNameEditText.setText(response.getSchool_12()
				.getSchool_name());
		if (twelveSchoolNameListView != null && twelveSchoolNameListView.getVisibility() == View.VISIBLE) {
			twelveSchoolNameListView.setVisibility(View.GONE);
			twelveSchoolNameListView.setAdapter(null);
		}
		tenCollegeNameEditText.setText(response.getSchool_10()
				.getSchool_name());
		if (tenSchoolNameListView != null && tenSchoolNameListView.getVisibility() == View.VISIBLE) {
			tenSchoolNameListView.setVisibility(View.GONE);
			tenSchoolNameListView.setAdapter(null);
		}

		User user = PreferenceKeeper.getUser();

		// The year list searched for the saved year must be the same one initViewControls put into
		// the spinner for this class.
		if (user.getPresent_class().equalsIgnoreCase("11p")
				|| user.getPresent_class().equalsIgnoreCase("12p")) {

			// The old listener is removed before the saved year is selected, so that selection
			// cannot rebuild the 10th list.
			twelthPassoutYearSpinner.setOnItemSelectedListener(null);
			int year_position = getTweleveCompleteYear().indexOf(
					response.getSchool_12().getCompletion_year() + "");
			twelthPassoutYearSpinner.setSelection(year_position);
		} else {
			twelthPassoutYearSpinner.setOnItemSelectedListener(null);
			int year_position = getTenthCompleteYear().indexOf(
					response.getSchool_12().getCompletion_year() + "");
			twelthPassoutYearSpinner.setSelection(year_position);
		}
		// With isFirstTime true, the first callback after attaching only clears the flag; later
		// picks past the header rebuild the 10th list two years earlier.
		twelthPassoutYearSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if (position != 0 && !isFirstTime) {
							String selectedYear = (String) twelthPassoutYearSpinner
									.getSelectedItem();
							manageTenthCompletionYear(Integer
									.parseInt(selectedYear) - 2);
						}
						isFirstTime = false;
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// With no 12th year saved (0), the 10th list is the one initViewControls builds.
		List<String> tenYears = response.getSchool_12().getCompletion_year() == 0 ? getTenthCompleteYear()
				: getTenthCompleteYearBasedOnTwelve(response.getSchool_12()
						.getCompletion_year() - 2);
		ClassAdapter tenDateAdapter = new ClassAdapter(getActivity(),
				tenYears);
		tenPassoutYearSpinner.setAdapter(tenDateAdapter);
		// Selects the saved 10th year in whichever list was just built; the year is matched as
		// text.
		tenPassoutYearSpinner.setSelection(tenYears.indexOf(
				response.getSchool_10().getCompletion_year() + ""));

		// Adapters are rebuilt from the fresh board lists, and getBoardPosition finds the saved
		// board id in them.
		tenEdBoardAdapter = new EDBoardAdapter(getActivity(), tenBoards);
		tenBoardSpinner.setAdapter(tenEdBoardAdapter);
		tenBoardSpinner.setSelection(getBoardPosition(tenBoards, response
				.getSchool_10().getBoard_id()
				+ ""));

		tweleveEdBoardAdapter = new EDBoardAdapter(getActivity(), twelveBoards);
		twelthBoardSpinner.setAdapter(tweleveEdBoardAdapter);
		twelthBoardSpinner.setSelection(getBoardPosition(twelveBoards,
				response.getSchool_12().getBoard_id() + ""));
		// Two type fields drive the section: the saved overall type picks the overall control
		// here, while the row type from the board fetch picks the kind of subject row. A null or
		// unmatched overall type builds neither the overall control nor any subject rows.
		if (response.getSchool_12().getOverall_type() != null) {
			if (response.getSchool_12().getOverall_type()
					.equalsIgnoreCase("Marks-GPA")) {

				// marks-gpa - 3 digit integer only
				tweleveOverallScoreEditText = new EditText(getActivity());
				tweleveOverallScoreEditText.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				tweleveOverallScoreEditText
						.setBackgroundResource(R.drawable.text_box_for_name);
				tweleveOverallScoreEditText
						.setInputType(InputType.TYPE_CLASS_NUMBER);
				tweleveOverallScoreEditText.setSingleLine();
				tweleveOverallScoreEditText.setPadding(
						(int) getResources().getDimension(
								R.dimen.big_medium_margin),
						0,
						(int) getResources().getDimension(
								R.dimen.big_medium_margin),
						0);

				tweleveOverallScoreEditText.setText(response.getSchool_12()
						.getOverall_marks() + "");
				tweleveOverallScoreEditText.setTextSize(
						TypedValue.COMPLEX_UNIT_SP, 14);
				// Number input with a length filter of 3 keeps the overall score to at most three
				// digits.
				tweleveOverallScoreEditText
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								3) });
				twelethBoardMarksLinearLayout
						.addView(tweleveOverallScoreEditText);
				addTwelethSubjectsBasedOnOverAllType(
						response.getTweleveBoardType(),
						twelethEnterSubjectMarksLinearLayout);
			} else if (response.getSchool_12().getOverall_type()
					.equalsIgnoreCase(String.valueOf(BoardType.Marks))) {

				tweleveOverallScoreEditText = new EditText(getActivity());
				tweleveOverallScoreEditText.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				tweleveOverallScoreEditText
						.setBackgroundResource(R.drawable.text_box_for_name);
				tweleveOverallScoreEditText.setText(response.getSchool_12()
						.getOverall_marks() + "");
				tweleveOverallScoreEditText.setTextSize(
						TypedValue.COMPLEX_UNIT_SP, 14);
				tweleveOverallScoreEditText.setPadding(
						(int) getResources().getDimension(
								R.dimen.big_medium_margin),
						0,
						(int) getResources().getDimension(
								R.dimen.big_medium_margin),
						0);

				tweleveOverallScoreEditText
						.setInputType(InputType.TYPE_CLASS_NUMBER);
				tweleveOverallScoreEditText.setSingleLine();
				tweleveOverallScoreEditText
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								3) });
				twelethBoardMarksLinearLayout
						.addView(tweleveOverallScoreEditText);
				addTwelethSubjectsBasedOnOverAllType(
						response.getTweleveBoardType(),
						twelethEnterSubjectMarksLinearLayout);
			} else if (response.getSchool_12().getOverall_type()
					.equalsIgnoreCase(String.valueOf(BoardType.Grades))) {

				// A label comes first, then one spinner per grade category of the current board;
				// getOverallGradesBasedOnClass relies on that order, skipping the label at child
				// 0.
				if (response.getUi_elements().getSchool_12().getGrades() != null) {
					String gradeReceived = "Enter number of Grades Expected";
					TextView gradeReceivedTextView = new TextView(
							getActivity());
					gradeReceivedTextView.setText(gradeReceived);
					twelethBoardMarksLinearLayout
							.addView(gradeReceivedTextView);

					for (int i = 0; i < currentTwelveBoard.getGrades().size(); i++) {
						Spinner gradeSpinner = new Spinner(getActivity());
						LayoutParams parms = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						gradeSpinner.setLayoutParams(parms);
						gradeSpinner
								.setBackgroundResource(R.drawable.basicinfo_big_spinner);
						((LayoutParams) gradeSpinner.getLayoutParams())
								.setMargins(
										0,
										(int) getResources()
												.getDimension(
														R.dimen.medium_margin),
										0, 0);
						EdSubjectGrade gradeCategory = currentTwelveBoard
								.getGrades().get(i);
						// Inserts the header into the category's values before the adapter is
						// built, so position 0 is that header.
						addDefaultGradeSubjectTitle(gradeCategory);
						SubjectAdapter educationDetailsSubjectAdapter = new SubjectAdapter(
								getActivity(), gradeCategory.getValues());
						gradeSpinner.setAdapter(educationDetailsSubjectAdapter);
						// getGradePosition takes the saved entry with the category's id and uses
						// its title as the position; a category id of 7 with a saved entry (7,
						// "2") selects position 2.
						int gradePosition = getGradePosition(gradeCategory,
								response.getSchool_12().getGrades());
						gradeSpinner.setSelection(gradePosition);
						twelethBoardMarksLinearLayout.addView(gradeSpinner);
					}
				}

				addTwelethSubjectsBasedOnOverAllType(
						response.getTweleveBoardType(),
						twelethEnterSubjectMarksLinearLayout);
			} else if (response.getSchool_12().getOverall_type()
					.equalsIgnoreCase(String.valueOf(BoardType.Points))) {
				twelvePointsSpinner = new Spinner(getActivity());
				twelvePointsSpinner.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				twelvePointsSpinner
						.setBackgroundResource(R.drawable.basicinfo_big_spinner);

				// Puts the Points header at index 0 of the board's points, so position 0 is the
				// header and getPointPosition falls back to it when the saved overall marks match
				// no point id.
				addDefaultPointsTitle(currentTwelveBoard.getPoints());
				List<Subject> points = currentTwelveBoard.getPoints();
				SubjectAdapter pointsAdapter = new SubjectAdapter(
						getActivity(), points);
				twelvePointsSpinner.setAdapter(pointsAdapter);
				int index = getPointPosition(points, response.getSchool_12()
						.getOverall_marks());
				twelvePointsSpinner.setSelection(index);
				twelethBoardMarksLinearLayout.addView(twelvePointsSpinner);
				addTwelethSubjectsBasedOnOverAllType(
						response.getTweleveBoardType(),
						twelethEnterSubjectMarksLinearLayout);
			}
		}

		// Same layout for the 10th section, driven by the saved 10th overall type.
		if (response.getSchool_10().getOverall_type() != null) {
			if (response.getSchool_10().getOverall_type()
					.equalsIgnoreCase("Marks-GPA")) {

				// marks-gpa - 3 digit integer only
				tenOverallScoreEditText = new EditText(getActivity());
				tenOverallScoreEditText.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				tenOverallScoreEditText.setHint("Overall CGPA");
				tenOverallScoreEditText
						.setInputType(InputType.TYPE_CLASS_NUMBER);
				tenOverallScoreEditText.setSingleLine();
				tenOverallScoreEditText
						.setBackgroundResource(R.drawable.text_box_for_name);
				tenOverallScoreEditText.setText(response.getSchool_10()
						.getOverall_marks() + "");
				tenOverallScoreEditText.setPadding(
						(int) getResources().getDimension(
								R.dimen.big_medium_margin),
						0,
						(int) getResources().getDimension(
								R.dimen.big_medium_margin),
						0);
				tenOverallScoreEditText.setTextSize(
						TypedValue.COMPLEX_UNIT_SP, 14);
				tenOverallScoreEditText
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								3) });
				tenBoardMarksLinearLayout.addView(tenOverallScoreEditText);

				// For Marks-GPA the 10th rows are first seeded as grade rows from the saved
				// subjects, or as one blank row when there are none. The board-type rows added
				// below take their place, so each subject shows once, in the board's row type.
				if (response.getSchool_10() != null
						&& response.getSchool_10().getSubjects() != null) {
					if (response.getSchool_10().getSubjects().size() == 0) {
						addEDSubjectGrades(
								response.getUi_elements().getSchool_10(), null,
								null, tenEnterSubjectMarksLinearLayout);
					} else {
						for (int j = 0; j < response.getSchool_10()
								.getSubjects().size(); j++) {
							addEDSubjectGrades(
									response.getUi_elements().getSchool_10(),
									response.getSchool_10().getSubjects()
											.get(j), null,
									tenEnterSubjectMarksLinearLayout);
						}
					}
				} else {
					addEDSubjectGrades(
							response.getUi_elements().getSchool_10(), null,
							null, tenEnterSubjectMarksLinearLayout);
				}

				// Drops the grade rows just added, so only the rows built by the next call remain.
				tenEnterSubjectMarksLinearLayout.removeAllViews();
				addTenthSubjectsBasedOnOverAllType(
						response.getTenBoardType(),
						tenEnterSubjectMarksLinearLayout);
			} else if (response.getSchool_10().getOverall_type()
					.equalsIgnoreCase(String.valueOf(BoardType.Marks))) {
				tenOverallScoreEditText = new EditText(getActivity());
				tenOverallScoreEditText.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				tenOverallScoreEditText.setHint("Overall CGPA");
				tenOverallScoreEditText
						.setInputType(InputType.TYPE_CLASS_NUMBER);
				tenOverallScoreEditText.setSingleLine();
				tenOverallScoreEditText.setPadding(
						(int) getResources().getDimension(
								R.dimen.big_medium_margin),
						0,
						(int) getResources().getDimension(
								R.dimen.big_medium_margin),
						0);
				tenOverallScoreEditText
						.setBackgroundResource(R.drawable.txt_jump_area);
				tenOverallScoreEditText.setText(response.getSchool_10()
						.getOverall_marks() + "");
				tenOverallScoreEditText.setTextSize(
						TypedValue.COMPLEX_UNIT_SP, 14);
				tenOverallScoreEditText
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								3) });
				tenBoardMarksLinearLayout.addView(tenOverallScoreEditText);

				addTenthSubjectsBasedOnOverAllType(
						response.getTenBoardType(),
						tenEnterSubjectMarksLinearLayout);
			} else if (response.getSchool_10().getOverall_type()
					.equalsIgnoreCase(String.valueOf(BoardType.Grades))) {

				// A label comes first, then one spinner per grade category of the current 10th
				// board, each with its saved grade selected.
				if (currentTenBoard.getGrades() != null) {
					String gradeReceived = "Enter number of Grades Received";
					TextView gradeReceivedTextView = new TextView(
							getActivity());
					gradeReceivedTextView.setText(gradeReceived);
					tenBoardMarksLinearLayout.addView(gradeReceivedTextView);
					for (int i = 0; i < currentTenBoard.getGrades().size(); i++) {
						Spinner gradeSpinner = new Spinner(getActivity());
						LayoutParams parms = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						gradeSpinner.setLayoutParams(parms);
						gradeSpinner
								.setBackgroundResource(R.drawable.basicinfo_big_spinner);
						((LayoutParams) gradeSpinner.getLayoutParams())
								.setMargins(
										0,
										(int) getResources()
												.getDimension(
														R.dimen.medium_margin),
										0, 0);
						EdSubjectGrade gradeCategory = currentTenBoard
								.getGrades().get(i);
						addDefaultGradeSubjectTitle(gradeCategory);
						SubjectAdapter educationDetailsSubjectAdapter = new SubjectAdapter(
								getActivity(), gradeCategory.getValues());
						gradeSpinner.setAdapter(educationDetailsSubjectAdapter);
						int gradePosition = getGradePosition(gradeCategory,
								response.getSchool_10().getGrades());
						gradeSpinner.setSelection(gradePosition);
						tenBoardMarksLinearLayout.addView(gradeSpinner);
					}
				}

				addTenthSubjectsBasedOnOverAllType(
						response.getTenBoardType(),
						tenEnterSubjectMarksLinearLayout);
			} else if (response.getSchool_10().getOverall_type()
					.equalsIgnoreCase(String.valueOf(BoardType.Points))) {
				// The points spinner is stored in a field because getSubmitEDElevenTwelve reads
				// its position to pick the overall points.
				tenPointsSpinner = new Spinner(getActivity());
				tenPointsSpinner.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				tenPointsSpinner
						.setBackgroundResource(R.drawable.basicinfo_big_spinner);
				addDefaultPointsTitle(currentTenBoard.getPoints());
				List<Subject> tenPoints = currentTenBoard.getPoints();
				SubjectAdapter educationDetailsPointsAdapter = new SubjectAdapter(
						getActivity(), tenPoints);
				tenPointsSpinner.setAdapter(educationDetailsPointsAdapter);
				int index = getPointPosition(tenPoints, response
						.getSchool_10().getOverall_marks());
				tenPointsSpinner.setSelection(index);
				tenBoardMarksLinearLayout.addView(tenPointsSpinner);
				addTenthSubjectsBasedOnOverAllType(
						response.getTenBoardType(),
						tenEnterSubjectMarksLinearLayout);
			}
		}
	}

	/**
	 * Builds the 12th subject rows for the row type from the board fetch. Rows come from the
	 * subjects handed in through setSubjects if there are any, else from the saved subjects, else
	 * as one blank row. Any exception, such as a non-numeric subject id, is printed and ends the
	 * building early.
	 */
	private void addTwelethSubjectsBasedOnOverAllType(String boardType,
			LinearLayout boardMarksLayout) {
		try {
			// The Choose Subject header goes in first, so every row's subject spinner has it at
			// position 0 and the save reader drops rows left there.
			addDefaultSubjectOption(response.getUi_elements().getSchool_12()
					.getSubjects());

			// Only score types get mark rows with a score EditText, the kind the score reader
			// expects.
			if (boardType.equalsIgnoreCase("score")) {
				if (subjects != null && subjects.size() > 0) {
					for (int i = 0; i < subjects.size(); i++) {
						addEDSubjectMarks(response.getUi_elements()
								.getSchool_12(), null, subjects.get(i),
								boardMarksLayout);
					}
				} else if (response.getSchool_12().getSubjects() != null
						&& response.getSchool_12().getSubjects().size() != 0) {
					for (int i = 0; i < response.getSchool_12().getSubjects()
							.size(); i++) {
						addEDSubjectMarks(response.getUi_elements()
								.getSchool_12(), response.getSchool_12()
								.getSubjects().get(i), null, boardMarksLayout);
					}
				} else {
					addEDSubjectMarks(
							response.getUi_elements().getSchool_12(), null,
							null, boardMarksLayout);
				}

			} else if (response.getSchool_12().getSubjects() != null
					&& !boardType.equalsIgnoreCase("grade")) {

				// Inside this branch saved subjects are non-null, so only a points type draws
				// rows; any other type adds no rows.
				if (response.getSchool_12().getSubjects() == null
						|| boardType.equalsIgnoreCase("points")) {
					addDefaultPointsTitle(response.getUi_elements().getSchool_12().getPoints());
					if (subjects != null && subjects.size() > 0) {
						for (int i = 0; i < subjects.size(); i++) {
							addEDSubjectPoints(response.getUi_elements()
									.getSchool_12(), null, subjects.get(i),
									boardMarksLayout);
						}
					} else if (response.getSchool_12().getSubjects().size() == 0) {
						addEDSubjectPoints(
								response.getUi_elements().getSchool_12(), null,
								null, boardMarksLayout);

					} else {
						for (int i = 0; i < response.getSchool_12()
								.getSubjects().size(); i++) {
							addEDSubjectPoints(response.getUi_elements()
									.getSchool_12(), response.getSchool_12()
									.getSubjects().get(i), null,
									boardMarksLayout);
						}
					}
				}
			} else {
				// Reached for the grade type, or whenever saved subjects are null.
				addDefaultGradeTitle(response.getUi_elements()
						.getSchool_12().getGrades());
				if (subjects != null && subjects.size() > 0) {
					for (int i = 0; i < subjects.size(); i++) {
						addEDSubjectGrades(response.getUi_elements()
								.getSchool_12(), null, subjects.get(i),
								boardMarksLayout);
					}
				} else if (response.getSchool_12().getSubjects() != null
						&& response.getSchool_12().getSubjects().size() != 0) {
					for (int i = 0; i < response.getSchool_12().getSubjects()
							.size(); i++) {
						addEDSubjectGrades(response.getUi_elements()
								.getSchool_12(), response.getSchool_12()
								.getSubjects().get(i), null, boardMarksLayout);
					}
				} else {
					addEDSubjectGrades(
							response.getUi_elements().getSchool_12(), null,
							null, boardMarksLayout);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like the 12th version but with no handed-in subjects: saved subjects give one row each, or a
	 * single blank row is added.
	 */
	private void addTenthSubjectsBasedOnOverAllType(String boardType,
			LinearLayout boardMarksLayout) {
		try {
			addDefaultSubjectOption(response.getUi_elements().getSchool_10()
					.getSubjects());

			// The score type gets mark rows, filled with the saved scores.
			if (boardType.equalsIgnoreCase("score")) {
				if (response.getSchool_10().getSubjects() != null
						&& response.getSchool_10().getSubjects().size() != 0) {
					for (int i = 0; i < response.getSchool_10().getSubjects()
							.size(); i++) {
						addEDSubjectMarks(response.getUi_elements()
								.getSchool_10(), response.getSchool_10()
								.getSubjects().get(i), null, boardMarksLayout);
					}
				} else {
					addEDSubjectMarks(
							response.getUi_elements().getSchool_10(), null,
							null, boardMarksLayout);
				}

			}

			else if (boardType.equalsIgnoreCase("grade")) {
				addDefaultGradeTitle(response.getUi_elements()
						.getSchool_10().getGrades());
				if (response.getSchool_10().getSubjects() != null
						&& response.getSchool_10().getSubjects().size() != 0) {
					for (int i = 0; i < response.getSchool_10().getSubjects()
							.size(); i++) {
						addEDSubjectGrades(response.getUi_elements()
								.getSchool_10(), response.getSchool_10()
								.getSubjects().get(i), null, boardMarksLayout);
					}
				} else {
					addEDSubjectGrades(
							response.getUi_elements().getSchool_10(), null,
							null, boardMarksLayout);
				}
			} else {

				// Draws point rows for the points type, or when saved subjects are null; any other
				// type adds none.
				if (response.getSchool_10().getSubjects() == null
						|| boardType.equalsIgnoreCase("points")) {
					addDefaultPointsTitle(response.getUi_elements().getSchool_10().getPoints());
					if (response.getSchool_10().getSubjects().size() == 0) {
						addEDSubjectPoints(
								response.getUi_elements().getSchool_10(), null,
								null, boardMarksLayout);
					} else {
						for (int i = 0; i < response.getSchool_10()
								.getSubjects().size(); i++) {
							addEDSubjectPoints(response.getUi_elements()
									.getSchool_10(), response.getSchool_10()
									.getSubjects().get(i), null,
									boardMarksLayout);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Adds exactly one blank row of the 10th row type, used by the add-more link and after a board
	 * change. A null or blank row type adds nothing.
	 */
	private void addTenthDefaultSubjectsBasedOnOverAllType(String boardType,
			LinearLayout boardMarksLayout) {
		try {
			if (boardType != null && boardType.trim().length() > 0) {
				// Headers are inserted only once, because each helper checks for id -100 at index
				// 0 before inserting.
				addDefaultSubjectOption(response.getUi_elements()
						.getSchool_10().getSubjects());

				if (boardType.equalsIgnoreCase("score")) {

					addEDSubjectMarks(response.getUi_elements().getSchool_10(),
							null, null, boardMarksLayout);

				}

				else if (boardType.equalsIgnoreCase("grade")) {
					addDefaultGradeTitle(response.getUi_elements()
							.getSchool_10().getGrades());
					addEDSubjectGrades(response.getUi_elements().getSchool_10(),
							null, null, boardMarksLayout);
				} else {

					if (response.getSchool_10().getSubjects() == null
							|| boardType.equalsIgnoreCase("points")) {
						addDefaultPointsTitle(response.getUi_elements()
								.getSchool_10().getPoints());
						addEDSubjectPoints(
								response.getUi_elements().getSchool_10(), null,
								null, boardMarksLayout);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds exactly one blank 12th row of the current row type; a null or blank type adds nothing.
	 */
	private void addTwelethDefaultSubjectsBasedOnOverAllType(
			String boardType, LinearLayout boardMarksLayout) {
		try {

			if (boardType != null && boardType.trim().length() > 0) {
				addDefaultSubjectOption(response.getUi_elements()
						.getSchool_12().getSubjects());

				if (boardType.equalsIgnoreCase("score")) {

					addEDSubjectMarks(response.getUi_elements().getSchool_12(),
							null, null, boardMarksLayout);

				}

				else if (response.getUi_elements() != null
						&& !boardType.equalsIgnoreCase("grade")) {

					// Only the points type draws a row here; other types that are not grade add
					// nothing.
					if (response.getUi_elements() == null
							|| boardType.equalsIgnoreCase("points")) {
						addDefaultPointsTitle(response.getUi_elements().getSchool_12().getPoints());
						addEDSubjectPoints(
								response.getUi_elements().getSchool_12(), null,
								null, boardMarksLayout);

					}

				} else {

					addDefaultGradeTitle(response.getUi_elements()
							.getSchool_12().getGrades());
					addEDSubjectGrades(response.getUi_elements().getSchool_12(),
							null, null, boardMarksLayout);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a row for one handed-in subject, choosing the row kind from the saved 12th overall type
	 * instead of the row type from the board fetch: Marks-GPA and Marks give grade rows, Grades
	 * gives expected-grade rows, Points gives point rows.
	 */
	private void showAskedSubject(SubjectsAsked subject) {
		try {

			if (response.getSchool_12().getOverall_type()
					.equalsIgnoreCase("Marks-GPA")
					|| response.getSchool_12().getOverall_type()
							.equalsIgnoreCase(String.valueOf(BoardType.Marks)))

				addEDSubjectGrades(response.getUi_elements().getSchool_12(),
						null, subject, twelethEnterSubjectMarksLinearLayout);
			else if (response.getSchool_12().getOverall_type()
					.equalsIgnoreCase(String.valueOf(BoardType.Grades)))
				addEDGradesExpected(response.getUi_elements().getSchool_12(),
						null, subject, twelethEnterSubjectMarksLinearLayout);
			else if (response.getSchool_12().getOverall_type()
					.equalsIgnoreCase(String.valueOf(BoardType.Points))) {
				addEDSubjectPoints(response.getUi_elements().getSchool_12(),
						null, subject, twelethEnterSubjectMarksLinearLayout);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Header, then the current year Y down to Y-4: six entries, with the years as text.
	 */
	private List<String> getTenthCompleteYear() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		List<String> tenthCompleteYear = new ArrayList<String>();
		tenthCompleteYear.add("Completion Year");
		for (int i = 1; i < 6; i++) {
			int y = year - i + 1;
			tenthCompleteYear.add(y + "");
		}
		return tenthCompleteYear;
	}

	/**
	 * Header, then year down to year-4; manageTenthCompletionYear and updateUI pass the 12th year
	 * minus 2.
	 */
	private List<String> getTenthCompleteYearBasedOnTwelve(int year) {
		List<String> tenthCompleteYear = new ArrayList<String>();
		tenthCompleteYear.add("Completion Year");
		for (int i = 0; i < 5; i++) {
			int y = year - i;
			tenthCompleteYear.add(y + "");
		}
		return tenthCompleteYear;
	}

	/**
	 * Header, then Y+4 down to the current year Y, so the newest year sits at position 1.
	 */
	private List<String> getTweleveCompleteYear() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		List<String> tweleveCompleteYear = new ArrayList<String>();
		tweleveCompleteYear.add("Completion Year");
		for (int i = 0; i < 5; i++) {
			int y = year + (4 - i);
			tweleveCompleteYear.add(y + "");
		}
		return tweleveCompleteYear;
	}

	/**
	 * Builds the list shown by the 10th board spinner: a Curriculum placeholder, then an
	 * International, a National and a State heading, each followed by what getEdboards returns for
	 * that name. The placeholder and headings all use id -100, which isSubmitDataValidate rejects.
	 */
	private void getTenBoards() {
		tenBoards = new ArrayList<EDBoard>();
		EDBoard all = new EDBoard();
		all.setId(-100);
		all.setTitle("Curriculum");
		tenBoards.add(all);
		EDBoard international = new EDBoard();
		international.setId(-100);
		international.setTitle("International");
		tenBoards.add(international);
		tenBoards.addAll(getEdboards(response.getUi_elements()
				.getSchool_10().getBoards(), "International"));

		EDBoard national = new EDBoard();
		national.setId(-100);
		national.setTitle("National");
		tenBoards.add(national);
		tenBoards.addAll(getEdboards(response.getUi_elements()
				.getSchool_10().getBoards(), "National"));

		EDBoard state = new EDBoard();
		state.setId(-100);
		state.setTitle("State");
		tenBoards.add(state);
		tenBoards.addAll(getEdboards(response.getUi_elements()
				.getSchool_10().getBoards(), "State"));

	}

	/**
	 * Same layout as getTenBoards, built from the 12th ui element boards.
	 */
	private void getTweleveBoards() {
		twelveBoards = new ArrayList<EDBoard>();
		EDBoard all = new EDBoard();
		all.setId(-100);
		all.setTitle("Curriculum");
		twelveBoards.add(all);
		EDBoard international = new EDBoard();
		international.setId(-100);
		international.setTitle("International");
		twelveBoards.add(international);
		twelveBoards.addAll(getEdboards(response.getUi_elements()
				.getSchool_12().getBoards(), "International"));

		EDBoard national = new EDBoard();
		national.setId(-100);
		national.setTitle("National");
		twelveBoards.add(national);
		twelveBoards.addAll(getEdboards(response.getUi_elements()
				.getSchool_12().getBoards(), "National"));

		EDBoard state = new EDBoard();
		state.setId(-100);
		state.setTitle("State");
		twelveBoards.add(state);
		twelveBoards.addAll(getEdboards(response.getUi_elements()
				.getSchool_12().getBoards(), "State"));
	}

	/**
	 * Inflates one point row, adds it to the container and fills its spinners from the school's
	 * lists; with a saved entry its subject and point are selected, with a handed-in subject only
	 * the subject is, otherwise both sit on position 0.
	 */
	private void addEDSubjectPoints(TwelveSchoolMasterData school,
			SubjectGrade subjectMarks, SubjectsAsked subject,
			final LinearLayout subjectMarksLinearLayout) {
		final View view = getActivity().getLayoutInflater().inflate(
				R.layout.ed_subject_points, null);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// Added before the count check below, so the count already includes this row.
		subjectMarksLinearLayout.addView(view);

		// Once a second row exists, the row before the new one gets its remove link shown.
		if (subjectMarksLinearLayout.getChildCount() > 1) {
			visibleRemoveOption(subjectMarksLinearLayout);
		}

		final Spinner subjectSpinner = (Spinner) view
				.findViewById(R.id.subject_points_subject_spinner);
		final Spinner pointSpinner = (Spinner) view
				.findViewById(R.id.subject_points_point_spinner);
		TextView removeSpinner = (TextView) view
				.findViewById(R.id.subject_remove_textview);

		// Removing takes only this row out of the container; the save readers simply see one child
		// fewer.
		removeSpinner.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				subjectMarksLinearLayout.removeView(view);
			}
		});

		if (school != null) {
			SubjectAdapter subjectAdapter = new SubjectAdapter(getActivity(),
					school.getSubjects());
			subjectSpinner.setAdapter(subjectAdapter);

			// With no point list the point spinner gets no adapter, so its selected position is
			// not one of the list's positions.
			if (school.getPoints() != null) {
				SubjectAdapter pointAdapter = new SubjectAdapter(getActivity(),
						school.getPoints());
				pointSpinner.setAdapter(pointAdapter);

				if (subjectMarks != null) {
					// A saved entry keeps the point id in its score field, which is why
					// getPointPosition is given getScore().
					subjectSpinner.setSelection(getSubjectPosition(
							school.getSubjects(), subjectMarks.getId()));
					int index = 0;
					index = getPointPosition(school.getPoints(),
							subjectMarks.getScore());
					pointSpinner.setSelection(index);
				} else if (subject != null) {
					// subject_id is parsed as an int; a non-numeric id throws to the caller.
					subjectSpinner.setSelection(getSubjectPosition(
							school.getSubjects(),
							Integer.parseInt(subject.getSubject_id())));

				} else {
					subjectSpinner.setSelection(0);
					pointSpinner.setSelection(0);
				}
			}
		}

	}

	/**
	 * Linear search by id; no match returns 0, which is the header position once
	 * addDefaultPointsTitle has run. points must not be null.
	 */
	private int getPointPosition(List<Subject> points, int overall) {
		for (int i = 0; i < points.size(); i++) {
			if (overall == points.get(i).getId()) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Same row pattern as addEDSubjectPoints using the expected-grades layout, with the school's
	 * grades in the second spinner; getGradeSubjects reads these rows back.
	 */
	private void addEDGradesExpected(TwelveSchoolMasterData school,
			SubjectGrade subjectMarks, SubjectsAsked subject,
			final LinearLayout subjectMarksLinearLayout) {
		final View view = getActivity().getLayoutInflater().inflate(
				R.layout.ed_grades_expected, null);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		subjectMarksLinearLayout.addView(view);

		if (subjectMarksLinearLayout.getChildCount() > 1) {
			visibleRemoveOption(subjectMarksLinearLayout);
		}

		final Spinner subjectSpinner = (Spinner) view
				.findViewById(R.id.grades_expected_subject_spinner);
		final Spinner pointsSpinner = (Spinner) view
				.findViewById(R.id.grades_expected_point_spinner);
		TextView removeSpinner = (TextView) view
				.findViewById(R.id.subject_remove_textview);

		removeSpinner.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				subjectMarksLinearLayout.removeView(view);

			}
		});

		if (school != null) {
			SubjectAdapter subjectAdapter = new SubjectAdapter(getActivity(),
					school.getSubjects());
			subjectSpinner.setAdapter(subjectAdapter);

			SubjectAdapter educationDetailsPointsAdapter = new SubjectAdapter(
					getActivity(), school.getGrades());
			pointsSpinner.setAdapter(educationDetailsPointsAdapter);

			if (subjectMarks != null) {
				subjectSpinner.setSelection(getSubjectPosition(
						school.getSubjects(), subjectMarks.getId()));
				
				// Finds the saved grade_id among the grade ids.
				pointsSpinner.setSelection(getSubjectPosition(school.getGrades(), subjectMarks.getGrade_id()));
			} else if (subject != null) {
				subjectSpinner.setSelection(getSubjectPosition(
						school.getSubjects(),
						Integer.parseInt(subject.getSubject_id())));

			} else {
				subjectSpinner.setSelection(0);
				pointsSpinner.setSelection(0);
			}
		}

	}
	
	/**
	 * Builds a grade row whose view ids the grade readers look up; its grade spinner lists the
	 * school's grades with a Grade header at 0 when one has been inserted.
	 */
	private void addEDSubjectGrades(TwelveSchoolMasterData school,
			SubjectGrade subjectMarks, SubjectsAsked subject,
			final LinearLayout subjectMarksLinearLayout) {
		final View view = getActivity().getLayoutInflater().inflate(
				R.layout.ed_subject_grades, null);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		subjectMarksLinearLayout.addView(view);

		if (subjectMarksLinearLayout.getChildCount() > 1) {
			visibleRemoveOption(subjectMarksLinearLayout);
		}

		final Spinner subjectSpinner = (Spinner) view
				.findViewById(R.id.subject_grades_subject_spinner);
		final Spinner pointsSpinner = (Spinner) view
				.findViewById(R.id.subject_grades_grade_spinner);
		TextView removeSpinner = (TextView) view
				.findViewById(R.id.subject_remove_textview);

		removeSpinner.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				subjectMarksLinearLayout.removeView(view);

			}
		});

		if (school != null) {
			SubjectAdapter subjectAdapter = new SubjectAdapter(getActivity(),
					school.getSubjects());
			subjectSpinner.setAdapter(subjectAdapter);

			SubjectAdapter educationDetailsPointsAdapter = new SubjectAdapter(
					getActivity(), school.getGrades());
			pointsSpinner.setAdapter(educationDetailsPointsAdapter);

			if (subjectMarks != null) {
				subjectSpinner.setSelection(getSubjectPosition(
						school.getSubjects(), subjectMarks.getId()));
				
				// Position of the saved grade_id in the grade list, or 0 when absent or when the
				// list is null.
				pointsSpinner.setSelection(getGradePointPosition(school.getGrades(), subjectMarks.getGrade_id()));
			} else if (subject != null) {
				subjectSpinner.setSelection(getSubjectPosition(
						school.getSubjects(),
						Integer.parseInt(subject.getSubject_id())));

			} else {
				subjectSpinner.setSelection(0);
				pointsSpinner.setSelection(0);
			}
		}

	}

	/**
	 * Builds a marks row: a subject spinner plus a score EditText, read back by the score readers,
	 * where an empty score drops the row.
	 */
	private void addEDSubjectMarks(TwelveSchoolMasterData school,
			SubjectGrade subjectMarks, SubjectsAsked subject,
			final LinearLayout subjectMarksLinearLayout) {
		final View view = getActivity().getLayoutInflater().inflate(
				R.layout.ed_subject_marks, null);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		subjectMarksLinearLayout.addView(view);
		if (subjectMarksLinearLayout.getChildCount() > 1) {
			visibleRemoveOption(subjectMarksLinearLayout);
		}

		final Spinner subjectSpinner = (Spinner) view
				.findViewById(R.id.subject_marks_subject_spinner);
		final EditText marksEditText = (EditText) view
				.findViewById(R.id.subject_marks_score_edittext);
		TextView removeSpinner = (TextView) view
				.findViewById(R.id.subject_remove_textview);

		removeSpinner.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				subjectMarksLinearLayout.removeView(view);
			}
		});

		if (school != null) {
			SubjectAdapter subjectAdapter = new SubjectAdapter(getActivity(),
					school.getSubjects());
			subjectSpinner.setAdapter(subjectAdapter);

			if (subjectMarks != null) {
				subjectSpinner.setSelection(getSubjectPosition(
						school.getSubjects(), subjectMarks.getId()));

				// A saved score of 0 shows as the text 0, so that row is read back as a real
				// score.
				marksEditText.setText(subjectMarks.getScore() + "");
			} else if (subject != null) {
				subjectSpinner.setSelection(getSubjectPosition(
						school.getSubjects(),
						Integer.parseInt(subject.getSubject_id())));
				marksEditText.setHint("Score");
			} else {
				subjectSpinner.setSelection(0);
				marksEditText.setHint("Score");
			}
		}

	}

	/**
	 * Shows the remove link of the row just before the last child.
	 */
	private void visibleRemoveOption(LinearLayout subjectMarksLinearLayout) {
		int count = subjectMarksLinearLayout.getChildCount();

		// The loop body runs exactly once, for i = count - 2; with three rows it touches row 1.
		// The row at that index must contain the remove link.
		for (int i = count - 2; i == count - 2; i++) {
			View view = subjectMarksLinearLayout.getChildAt(i);
			TextView removeSpinner = (TextView) view
					.findViewById(R.id.subject_remove_textview);
			removeSpinner.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Position of the item with the given id, or 0 when the list is null or has no such id.
	 */
	private int getGradePointPosition(List<Subject> subjects, int id) {
		if (subjects != null) {
			for (int i = 0; i < subjects.size(); i++) {
				if (id == subjects.get(i).getId()) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Same search as getGradePointPosition, used for subject ids and for expected grades.
	 */
	private int getSubjectPosition(List<Subject> subjects, int id) {
		if (subjects != null) {
			for (int i = 0; i < subjects.size(); i++) {
				if (id == subjects.get(i).getId()) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Finds the saved grade whose id equals the category id and returns its title parsed as a
	 * spinner position. The matched entry is removed from obtained_grades, so the list passed in
	 * shrinks and that entry cannot be matched again; the loop stops right after removing, so the
	 * iterator is not advanced afterwards. No match, or a title that is not a number, gives 0.
	 */
	private int getGradePosition(EdSubjectGrade gradeCategory,
			List<Subject> obtained_grades) {
		Subject sub = null;
		int index = 0;
		if (obtained_grades != null && obtained_grades.size() > 0) {
			Iterator<Subject> iterator = obtained_grades.iterator();
			while (iterator.hasNext()) {

				Subject grade = iterator.next();
				if (gradeCategory.getId() == grade.getId()) {
					sub = grade;
					try {
						obtained_grades.remove(sub);
						index = Integer.parseInt(sub.getTitle());
					} catch (Exception e) {

					}
					break;
				}
			}
		}
		return index;
	}

	/**
	 * Each qualifying edit sends its own search; errors and validation failures are ignored, so
	 * the list keeps whatever it showed.
	 */
	private void getTwelthSchoolName(String text) {
		AppRestClient.getClient()
				.sendRequest(
						AppRequestBuilder.getSchool(
								text,
								new AppResponseListener<SchoolList>(
										SchoolList.class, getActivity()
												.getApplicationContext()) {

									@Override
									public void onSuccess(SchoolList response) {
										setTwelethSchools(response);
									}

									@Override
									public void onError(ErrorObject error) {
									}

									@Override
									public void apiFailed(
											ValidationErrors errors) {
									}
								}), TAG);

	}

	/**
	 * A non-empty result fills and wires the 12th suggestion list; an empty or missing one hides
	 * and empties it.
	 */
	private void setTwelethSchools(SchoolList list) {
		if (list != null && list.getSchools() != null
				&& list.getSchools().size() > 0) {
			schoolAdapter = new SchoolAdapter(getActivity(), list.getSchools());
			twelveSchoolNameListView.setAdapter(schoolAdapter);
			// The list is kept as the view's tag so the click handler reads the same schools the
			// adapter shows, even after later searches replace the field.
			twelveSchoolNameListView.setTag(list);

			twelveSchoolNameListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							School school = ((SchoolList) twelveSchoolNameListView
									.getTag()).getSchools().get(position);

							// setText runs the watcher again and sends one more search; hiding the
							// list after it keeps the list closed, because setTwelethSchools never
							// makes it visible.
							twelthCollegeNameEditText.setText(school.getTitle());
							twelthCollegeNameEditText.setTag(school);

							twelveSchoolNameListView
									.setVisibility(View.GONE);

						}
					});
		} else {
			twelveSchoolNameListView.setVisibility(View.GONE);
			twelveSchoolNameListView.setAdapter(null);
		}
		setListViewHeightBasedOnChildren(twelveSchoolNameListView);
	}

	/**
	 * 10th twin of getTwelthSchoolName.
	 */
	private void getTenSchoolName(String text) {
		AppRestClient.getClient()
				.sendRequest(
						AppRequestBuilder.getSchool(
								text,
								new AppResponseListener<SchoolList>(
										SchoolList.class, getActivity()
												.getApplicationContext()) {

									@Override
									public void onSuccess(SchoolList response) {
										setTenSchools(response);
									}

									@Override
									public void onError(ErrorObject error) {
									}

									@Override
									public void apiFailed(
											ValidationErrors errors) {
									}
								}), TAG);

	}

	/**
	 * 10th twin of setTwelethSchools.
	 */
	private void setTenSchools(SchoolList list) {
		if (list != null && list.getSchools() != null
				&& list.getSchools().size() > 0) {
			schoolAdapter = new SchoolAdapter(getActivity(), list.getSchools());
			tenSchoolNameListView.setAdapter(schoolAdapter);
			tenSchoolNameListView.setTag(list);

			tenSchoolNameListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							School school = ((SchoolList) tenSchoolNameListView
									.getTag()).getSchools().get(position);

							tenCollegeNameEditText.setText(school.getTitle());
							tenCollegeNameEditText.setTag(school);
							tenSchoolNameListView.setVisibility(View.GONE);

						}
					});
		} else {
			tenSchoolNameListView.setVisibility(View.GONE);
			tenSchoolNameListView.setAdapter(null);
		}
		setListViewHeightBasedOnChildren(tenSchoolNameListView);
	}

	// choose subject , grade, point By board
	public void getStudentBoardsAndSubjects(EDBoard board, final int classId,
			final boolean fromGetPreDataApi) {

		// Fetches subjects, grades, points and the row type for one board and class. With
		// fromGetPreDataApi true it is a load step: class 12 chains on to the 10th board and class
		// 10 ends in updateUI. Otherwise the user changed a board, and only that class's section
		// is cleared and rebuilt with its overall control and one blank row.
		showProgressBar();
		AppRestClient
				.getClient()
				.sendRequest(
						AppRequestBuilder.getBoardSubjectAndGrades(
								board.getId(),
								classId,
								new AppResponseListener<SubjectAndGradeData>(
										SubjectAndGradeData.class, getActivity()
												.getApplicationContext()) {

									@Override
									public void onSuccess(
											SubjectAndGradeData response) {
										try {

											// The 12th option lists are merged into response in
											// place before the 10th fetch starts, so updateUI
											// later sees both.
											if (fromGetPreDataApi
													&& classId == 12) {
												updateSubjectAndGradeBasedOnBoard(
														EDElevenTweleveFragment.this.response
																.getUi_elements()
																.getSchool_12(),
														response);
												EDElevenTweleveFragment.this.response
														.setTweleveBoardType(response
																.getOverall_type());
												// ten board
												// id
												EDBoard tenBoard = getCurrentBoard(
														EDElevenTweleveFragment.this.response
																.getUi_elements()
																.getSchool_10()
																.getBoards(),
														EDElevenTweleveFragment.this.response
																.getSchool_10()
																.getBoard_id()
																+ "");

												// With no saved 10th board the chain stops here and
												// builds the form straight away.
												if (tenBoard != null) {
													getStudentBoardsAndSubjects(
															tenBoard, 10, true);
												} else {
													updateUI(EDElevenTweleveFragment.this.response);
												}

											} else {
												if (fromGetPreDataApi
														&& classId == 10) {
													updateSubjectAndGradeBasedOnBoard(
															EDElevenTweleveFragment.this.response
																	.getUi_elements()
																	.getSchool_10(),
															response);
													EDElevenTweleveFragment.this.response
															.setTenBoardType(response
																	.getOverall_type());
													updateUI(EDElevenTweleveFragment.this.response);
												} else {
													// The board just chosen by the user is already
													// stored in currentTenBoard or currentTwelveBoard by
													// the spinner listener, so the rebuild uses that
													// board.
													if (classId == 10) {
														// tenth
														hideProgressBar();
														if (tenBoardMarksLinearLayout != null
																&& tenBoardMarksLinearLayout
																		.getChildCount() > 0) {
															tenBoardMarksLinearLayout
																	.removeAllViews();
														}

														if (tenEnterSubjectMarksLinearLayout != null
																&& tenEnterSubjectMarksLinearLayout
																		.getChildCount() > 0) {
															tenEnterSubjectMarksLinearLayout
																	.removeAllViews();
														}

														updateSubjectAndGradeBasedOnBoard(
																EDElevenTweleveFragment.this.response
																		.getUi_elements()
																		.getSchool_10(),
																response);
														EDElevenTweleveFragment.this.response
																.setTenBoardType(response
																		.getOverall_type());
														// The overall control is added before the blank
														// subject row; both depend on currentTenBoard's
														// overall type.
														manageTenMarksView(currentTenBoard);
														addDefaultTenthSubject(
																EDElevenTweleveFragment.this.response
																		.getUi_elements()
																		.getSchool_10(),
																currentTenBoard,
																tenEnterSubjectMarksLinearLayout);
													} else {
														hideProgressBar();
														if (twelethBoardMarksLinearLayout != null
																&& twelethBoardMarksLinearLayout
																		.getChildCount() > 0) {
															twelethBoardMarksLinearLayout
																	.removeAllViews();
														}
														if (twelethEnterSubjectMarksLinearLayout != null
																&& twelethEnterSubjectMarksLinearLayout
																		.getChildCount() > 0) {
															twelethEnterSubjectMarksLinearLayout
																	.removeAllViews();
														}

														updateSubjectAndGradeBasedOnBoard(
																EDElevenTweleveFragment.this.response
																		.getUi_elements()
																		.getSchool_12(),
																response);
														EDElevenTweleveFragment.this.response
																.setTweleveBoardType(response
																		.getOverall_type());
														manageTwelveMarksView(currentTwelveBoard);
														addDefaultTwelethSubject(
																EDElevenTweleveFragment.this.response
																		.getUi_elements()
																		.getSchool_12(),
																currentTwelveBoard,
																twelethEnterSubjectMarksLinearLayout);
													}

												}

											}

										} catch (Exception e) {
											e.printStackTrace();
											Logger.ERROR(TAG, e.getMessage(),
													null);
										}

									}

									// A board the user chose whose data never came counts
									// as not chosen, as its rows were not built.
									@Override
									public void onError(ErrorObject error) {
										Logger.INFO(TAG,
												"local data api error");
										hideProgressBar();
										if (!fromGetPreDataApi && classId == 10) {
											currentTenBoard = null;
										} else if (!fromGetPreDataApi) {
											currentTwelveBoard = null;
										}
										showToast(error.getMessage());
									}

									@Override
									public void apiFailed(
											ValidationErrors errors) {
										hideProgressBar();
										// As in onError, only a board change made by the user is
										// undone, letting the same board be fetched again when
										// picked; load-chain failures clear nothing.
										if (!fromGetPreDataApi && classId == 10) {
											currentTenBoard = null;
										} else if (!fromGetPreDataApi) {
											currentTwelveBoard = null;
										}
										((BaseActivity) getActivity())
												.showValidationFailedMessage(errors);
									}
								}), TAG);
	}

	/**
	 * Replaces the school's subjects, grades and points with the fetched ones. A null or empty
	 * fetched list leaves the old one untouched. Lists that exist are cleared and refilled in
	 * place, so anyone holding that same list sees the new items, and headers inserted earlier are
	 * gone until the add-header helpers run again.
	 */
	private void updateSubjectAndGradeBasedOnBoard(
			TwelveSchoolMasterData school,
			SubjectAndGradeData subjectAndGradeData) {

		if (subjectAndGradeData.getSubjects() != null
				&& subjectAndGradeData.getSubjects().size() > 0) {
			if (school.getSubjects() != null) {
				school.getSubjects().clear();
				school.getSubjects().addAll(subjectAndGradeData.getSubjects());
			} else {
				school.setSubjects(new ArrayList<Subject>());
				school.getSubjects().addAll(subjectAndGradeData.getSubjects());
			}
		}

		if (subjectAndGradeData.getGrades() != null
				&& subjectAndGradeData.getGrades().size() > 0) {
			if (school.getGrades() != null) {
				school.getGrades().clear();
				school.getGrades().addAll(subjectAndGradeData.getGrades());
			} else {
				school.setGrades(new ArrayList<Subject>());
				school.getGrades().addAll(subjectAndGradeData.getGrades());
			}
		}

		if (subjectAndGradeData.getPoints() != null
				&& subjectAndGradeData.getPoints().size() > 0) {
			if (school.getPoints() != null) {
				school.getPoints().clear();
				school.getPoints().addAll(subjectAndGradeData.getPoints());
			} else {
				school.setPoints(new ArrayList<Subject>());
				school.getPoints().addAll(subjectAndGradeData.getPoints());
			}
		}
	}

	/**
	 * Builds the 10th overall control for the given board with nothing selected or filled in,
	 * unlike updateUI, which restores saved values. Grade and point lists are read from
	 * currentTenBoard, so callers pass that board.
	 */
	private void manageTenMarksView(EDBoard edBoard) {

		if (edBoard.getOverall_type().equalsIgnoreCase(
				"Marks-GPA")) {
			tenOverallScoreEditText = new EditText(getActivity());
			tenOverallScoreEditText.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			tenOverallScoreEditText.setHint("Score");
			tenOverallScoreEditText
					.setBackgroundResource(R.drawable.text_box_for_name);
			tenOverallScoreEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tenOverallScoreEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			tenOverallScoreEditText.setPadding(
					(int) getResources()
							.getDimension(R.dimen.big_medium_margin),
					0,
					(int) getResources()
							.getDimension(R.dimen.big_medium_margin), 0);
			tenOverallScoreEditText.setSingleLine();
			tenOverallScoreEditText
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							3) });
			tenBoardMarksLinearLayout.addView(tenOverallScoreEditText);
		} else if (edBoard.getOverall_type().equalsIgnoreCase(
				String.valueOf(BoardType.Marks))) {
			tenOverallScoreEditText = new EditText(getActivity());
			tenOverallScoreEditText.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			tenOverallScoreEditText.setHint("Overall CGPA");
			tenOverallScoreEditText.setPadding(
					(int) getResources()
							.getDimension(R.dimen.big_medium_margin),
					0,
					(int) getResources()
							.getDimension(R.dimen.big_medium_margin), 0);
			tenOverallScoreEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tenOverallScoreEditText
					.setBackgroundResource(R.drawable.text_box_for_name);
			tenOverallScoreEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			tenOverallScoreEditText.setSingleLine();
			tenOverallScoreEditText
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							3) });
			tenBoardMarksLinearLayout.addView(tenOverallScoreEditText);
		} else if (edBoard.getOverall_type().equalsIgnoreCase(
				String.valueOf(BoardType.Grades))) {
			String gradeReceived = "Enter number of Grades Received";
			TextView gradeReceivedTextView = new TextView(getActivity());
			gradeReceivedTextView.setText(gradeReceived);
			tenBoardMarksLinearLayout.addView(gradeReceivedTextView);
			// The label sits at child 0 and the grade spinners follow in category order, the order
			// getOverallGradesBasedOnClass reads them back in.
			for (int i = 0; i < currentTenBoard.getGrades().size(); i++) {
				Spinner gradeSpinner = new Spinner(getActivity());
				LayoutParams parms = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				gradeSpinner.setLayoutParams(parms);
				gradeSpinner
						.setBackgroundResource(R.drawable.basicinfo_big_spinner);
				((LayoutParams) gradeSpinner.getLayoutParams()).setMargins(0,
						(int) getResources()
										.getDimension(R.dimen.medium_margin),
						0, 0);
				EdSubjectGrade gradeCategory = currentTenBoard.getGrades().get(
						i);
				addDefaultGradeSubjectTitle(gradeCategory);
				SubjectAdapter educationDetailsSubjectAdapter = new SubjectAdapter(
						getActivity(), gradeCategory.getValues());
				gradeSpinner.setAdapter(educationDetailsSubjectAdapter);
				tenBoardMarksLinearLayout.addView(gradeSpinner);
			}
		} else if (edBoard.getOverall_type().equalsIgnoreCase(
				String.valueOf(BoardType.Points))) {
			tenPointsSpinner = new Spinner(getActivity());
			tenPointsSpinner.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			tenPointsSpinner
					.setBackgroundResource(R.drawable.basicinfo_big_spinner);

			// The header is inserted before the adapter is built, so spinner positions match the
			// indexes used at submit into currentTenBoard's points.
			addDefaultPointsTitle(currentTenBoard.getPoints());
			List<Subject> tenPoints = currentTenBoard.getPoints();
			SubjectAdapter educationDetailsPointsAdapter = new SubjectAdapter(
					getActivity(), tenPoints);
			tenPointsSpinner.setAdapter(educationDetailsPointsAdapter);

			tenBoardMarksLinearLayout.addView(tenPointsSpinner);
		}

	}

	/**
	 * 12th twin of manageTenMarksView, with the hint Expected Score for Marks-GPA and the label
	 * Grades Expected.
	 */
	private void manageTwelveMarksView(EDBoard edBoard) {

		if (edBoard.getOverall_type().equalsIgnoreCase(
				"Marks-GPA")) {

			tweleveOverallScoreEditText = new EditText(getActivity());
			tweleveOverallScoreEditText.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			tweleveOverallScoreEditText.setHint("Expected Score");
			tweleveOverallScoreEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			tweleveOverallScoreEditText.setSingleLine();
			tweleveOverallScoreEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					14);
			tweleveOverallScoreEditText.setBackgroundResource(R.drawable.text_box_for_name);
			tweleveOverallScoreEditText.setPadding(
					(int) getResources().getDimension(R.dimen.big_medium_margin), 0,
					(int) getResources().getDimension(R.dimen.big_medium_margin), 0);
			tweleveOverallScoreEditText
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							3) });
			twelethBoardMarksLinearLayout
					.addView(tweleveOverallScoreEditText);

		} else if (edBoard.getOverall_type().equalsIgnoreCase(
				String.valueOf(BoardType.Marks))) {

			tweleveOverallScoreEditText = new EditText(getActivity());
			tweleveOverallScoreEditText.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			tweleveOverallScoreEditText.setHint("Overall CGPA");
			tweleveOverallScoreEditText
					.setInputType(InputType.TYPE_CLASS_NUMBER);
			tweleveOverallScoreEditText.setSingleLine();
			tweleveOverallScoreEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					14);
			tweleveOverallScoreEditText.setBackgroundResource(R.drawable.text_box_for_name);
			tweleveOverallScoreEditText.setPadding(
					(int) getResources().getDimension(R.dimen.big_medium_margin), 0,
					(int) getResources().getDimension(R.dimen.big_medium_margin), 0);
			tweleveOverallScoreEditText
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							3) });
			twelethBoardMarksLinearLayout
					.addView(tweleveOverallScoreEditText);

		} else if (edBoard.getOverall_type().equalsIgnoreCase(
				String.valueOf(BoardType.Grades))) {
			String gradeReceived = "Enter number of Grades Expected";
			TextView gradeReceivedTextView = new TextView(getActivity());
			gradeReceivedTextView.setText(gradeReceived);
			twelethBoardMarksLinearLayout.addView(gradeReceivedTextView);

			for (int i = 0; i < currentTwelveBoard.getGrades().size(); i++) {
				Spinner gradeSpinner = new Spinner(getActivity());
				LayoutParams parms = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				gradeSpinner.setLayoutParams(parms);
				gradeSpinner
						.setBackgroundResource(R.drawable.basicinfo_big_spinner);
				((LayoutParams) gradeSpinner.getLayoutParams()).setMargins(0, (int) getResources().getDimension(R.dimen.medium_margin), 0, 0);
				EdSubjectGrade gradeCategory = currentTwelveBoard.getGrades().get(i);
				addDefaultGradeSubjectTitle(gradeCategory);
				SubjectAdapter educationDetailsSubjectAdapter = new SubjectAdapter(
						getActivity(), gradeCategory.getValues());
				gradeSpinner.setAdapter(educationDetailsSubjectAdapter);
				twelethBoardMarksLinearLayout.addView(gradeSpinner);
			}
		} else if (edBoard.getOverall_type().equalsIgnoreCase(
				String.valueOf(BoardType.Points))) {
			twelvePointsSpinner = new Spinner(getActivity());
			twelvePointsSpinner.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
			twelvePointsSpinner
					.setBackgroundResource(R.drawable.basicinfo_big_spinner);

			addDefaultPointsTitle(currentTwelveBoard.getPoints());
			List<Subject> points = currentTwelveBoard.getPoints();
			SubjectAdapter educationDetailsPointsAdapter = new SubjectAdapter(getActivity(), points);

			twelvePointsSpinner.setAdapter(educationDetailsPointsAdapter);

			twelethBoardMarksLinearLayout.addView(twelvePointsSpinner);
		}

	}

	/**
	 * Adds a header to a grade category's values, titled with the first value's title minus its
	 * first character; "abc" gives "bc". It runs only when the first value is not already a -100
	 * header, so repeated calls add one header at most.
	 */
	private void addDefaultGradeSubjectTitle(EdSubjectGrade grade) {
		if (grade.getValues() != null && grade.getValues().size() > 0
				&& grade.getValues().get(0).getId() != -100) {
			String subjectName = grade.getValues().get(0).getTitle();
			// Titles of one character add no header, so position 0 then stays a real value.
			if (subjectName.length() > 1) {
				subjectName = subjectName.substring(1);
				Subject sub = new Subject();
				sub.setTitle(subjectName);
				sub.setId(-100);
				grade.getValues().add(0, sub);
			}
		}

	}

	private void saveEducationDetails() {
		// getSubmitEDElevenTwelve returns null after showing a validation dialog, and then no
		// request is sent.
		final SubmitEDElevenTwelve educationDetails = getSubmitEDElevenTwelve();
		if (educationDetails != null) {
			showProgressBar();
			// Every callback hides the progress bar; the casts need the fragment to sit in a
			// HomeActivity, or a BaseActivity for validation errors.
			AppRestClient.getClient().sendRequest(
					AppRequestBuilder.saveEDForElevenTwelve(educationDetails,
							new StringResponseListener<String>(String.class,
									getActivity().getApplicationContext()) {

								@Override
								public void onSuccess(String response) {
									((HomeActivity) getActivity())
											.showToastFromJson(response);
									hideProgressBar();
								}

								@Override
								public void onError(ErrorObject error) {
									((HomeActivity) getActivity())
											.showToast(error.getMessage());
									hideProgressBar();
								}

								@Override
								public void apiFailed(ValidationErrors errors) {
									hideProgressBar();
									((BaseActivity) getActivity())
											.showValidationFailedMessage(errors);
								}
							}), TAG);
		}

	}

	private SubmitEDElevenTwelve getSubmitEDElevenTwelve() {
		SubmitEDElevenTwelve submitEducationDetails = new SubmitEDElevenTwelve();
		// Past validation both boards are set to real ids, both names are non-empty and both years
		// are past the header, so the reads below can rely on them.
		if (isSubmitDataValidate()) {
			// set board id
			submitEducationDetails.setBoard_id_10(currentTenBoard.getId());
			submitEducationDetails.setBoard_id_12(currentTwelveBoard.getId());

			// set completion year
			if (twelthPassoutYearSpinner.getSelectedItemPosition() > 0) {
				// The year items are numeric text, so parseInt reads them back as ints.
				submitEducationDetails
						.setCompletion_year_12(Integer
								.parseInt((String) twelthPassoutYearSpinner
										.getSelectedItem()));
			}

			if (tenPassoutYearSpinner.getSelectedItemPosition() > 0) {
				submitEducationDetails.setCompletion_year_10(Integer
						.parseInt((String) tenPassoutYearSpinner
								.getSelectedItem()));
			}

			submitEducationDetails.setSchool_name_10(tenCollegeNameEditText
					.getText().toString());

			submitEducationDetails.setSchool_name_12(twelthCollegeNameEditText
					.getText().toString());

			submitEducationDetails
					.setTenBoardType(currentTenBoard.getOverall_type());

			submitEducationDetails.setTwelveBoardType(currentTwelveBoard
					.getOverall_type());
			
			// The row types from the board fetches are sent along with the boards' overall types,
			// as they decide how the subject lists were read.
			submitEducationDetails.setSubjectTenBoardType(response.getTenBoardType());
			
			submitEducationDetails.setSubjectTwelveBoardType(response.getTweleveBoardType());
			
	
			// Marks GPA
			if (currentTenBoard.getOverall_type().equalsIgnoreCase(
					"Marks-GPA")) {
				// An empty score leaves the overall score unset; the length filter of 3 keeps the
				// text within int range.
				if (tenOverallScoreEditText != null
						&& tenOverallScoreEditText.getText().toString().trim()
								.length() > 0)
					submitEducationDetails
							.setOverall_score_10(Integer
									.parseInt(tenOverallScoreEditText.getText()
											.toString().trim()));

				submitEducationDetails
						.setSubjects_10(getTenthSubjectsBasedOnOverAllType(response.getTenBoardType(), tenEnterSubjectMarksLinearLayout));
			} else if (currentTenBoard.getOverall_type().equalsIgnoreCase(
					String.valueOf(BoardType.Marks))) {

				if (tenOverallScoreEditText != null
						&& tenOverallScoreEditText.getText().toString().trim()
								.length() > 0)
					submitEducationDetails
							.setOverall_score_10(Integer
									.parseInt(tenOverallScoreEditText.getText()
											.toString()));
				submitEducationDetails
						.setSubjects_10(getTenthSubjectsBasedOnOverAllType(response.getTenBoardType(), tenEnterSubjectMarksLinearLayout));

			} else if (currentTenBoard.getOverall_type().equalsIgnoreCase(
					String.valueOf(BoardType.Grades))) {
				submitEducationDetails.setOverall_grades_10(getOverallGradesBasedOnClass(
						currentTenBoard, tenBoardMarksLinearLayout));
				submitEducationDetails
						.setSubjects_10(getTenthSubjectsBasedOnOverAllType(response.getTenBoardType(), tenEnterSubjectMarksLinearLayout));

			} else if (currentTenBoard.getOverall_type().equalsIgnoreCase(
					String.valueOf(BoardType.Points))) {

				// The spinner was built over this same points list with the header at 0, so
				// leaving it on the header sends -100.
				submitEducationDetails
						.setOverall_points_10(currentTenBoard
								.getPoints()
								.get(tenPointsSpinner.getSelectedItemPosition())
								.getId());
				submitEducationDetails
						.setSubjects_10(getTenthSubjectsBasedOnOverAllType(response.getTenBoardType(), tenEnterSubjectMarksLinearLayout));

			}

			// twelve class details
			if (currentTwelveBoard.getOverall_type().equalsIgnoreCase(
					"Marks-GPA")) {
				if (tweleveOverallScoreEditText != null
						&& tweleveOverallScoreEditText.getText().toString()
								.trim().length() > 0) {
					submitEducationDetails.setOverall_score_12(Integer
							.parseInt(tweleveOverallScoreEditText.getText()
									.toString().trim()));
				}

				submitEducationDetails
						.setSubjects_12(getTwelthSubjectsBasedOnOverAllType(response.getTweleveBoardType(), twelethEnterSubjectMarksLinearLayout));
			} else if (currentTwelveBoard.getOverall_type().equalsIgnoreCase(
					String.valueOf(BoardType.Marks))) {
				if (tweleveOverallScoreEditText != null
						&& tweleveOverallScoreEditText.getText().toString()
								.trim().length() > 0) {
					submitEducationDetails.setOverall_score_12(Integer
							.parseInt(tweleveOverallScoreEditText.getText()
									.toString().trim()));
				}

				submitEducationDetails
						.setSubjects_12(getTwelthSubjectsBasedOnOverAllType(response.getTweleveBoardType(), twelethEnterSubjectMarksLinearLayout));
			} else if (currentTwelveBoard.getOverall_type().equalsIgnoreCase(
					String.valueOf(BoardType.Grades))) {
				// Overall grades are read from the board container, skipping its first child, the
				// label.
				submitEducationDetails.setOverall_grades_12(getOverallGradesBasedOnClass(
						currentTwelveBoard, twelethBoardMarksLinearLayout));
				submitEducationDetails
						.setSubjects_12(getTwelthSubjectsBasedOnOverAllType(response.getTweleveBoardType(), twelethEnterSubjectMarksLinearLayout));

			} else if (currentTwelveBoard.getOverall_type().equalsIgnoreCase(
					String.valueOf(BoardType.Points))) {
				submitEducationDetails
						.setOverall_points_12(currentTwelveBoard
								.getPoints()
								.get(twelvePointsSpinner
										.getSelectedItemPosition()).getId());
				submitEducationDetails
						.setSubjects_12(getTwelthSubjectsBasedOnOverAllType(response.getTweleveBoardType(), twelethEnterSubjectMarksLinearLayout));

			}

		} else {
			submitEducationDetails = null;
		}
		return submitEducationDetails;
	}

	/**
	 * return the boolean whether data is validate or not to submit to server,
	 * if not show corresponding warning and return false
	 */
	private boolean isSubmitDataValidate() {
		boolean flag = false;
		// Checks run in this order and only the first failure is shown. Position 0 of a year
		// spinner is its header, and a board with id -100 is the placeholder or a group heading, so
		// nothing was picked.
		if (twelthCollegeNameEditText.getText().toString().trim().length() == 0) {
			showDialog(R.string.enter_twelve_school_name);
		} else if (tenCollegeNameEditText.getText().toString().trim().length() == 0) {
			showDialog(R.string.enter_ten_school_name);
		} else if (twelthPassoutYearSpinner.getSelectedItemPosition() == 0) {
			showDialog(R.string.select_twelve_passout_year);
		} else if (tenPassoutYearSpinner.getSelectedItemPosition() == 0) {
			showDialog(R.string.select_ten_passout_year);
		} else if (currentTwelveBoard == null
				|| currentTwelveBoard.getId() == -100) {
			showDialog(R.string.select_twelve_board);
		} else if (currentTenBoard == null
				|| currentTenBoard.getId() == -100) {
			showDialog(R.string.select_ten_board);
		} else {
			flag = true;
		}

		return flag;
	}

	/**
	 * Reads point rows into subject results, the point id going into score; a row whose subject or
	 * point is still a -100 header is left out.
	 */
	private List<SubjectGrade> getPointsSubjects(
			TwelveSchoolMasterData school, LinearLayout subjectMarksLayout) {
		List<SubjectGrade> subjectGradeList = new ArrayList<SubjectGrade>();
		for (int i = 0; i < subjectMarksLayout.getChildCount(); i++) {
			SubjectGrade sujectGrade = new SubjectGrade();
			View view = subjectMarksLayout.getChildAt(i);

			Spinner subjectSpinner = (Spinner) view
					.findViewById(R.id.subject_points_subject_spinner);
			Spinner pointSpinner = (Spinner) view
					.findViewById(R.id.subject_points_point_spinner);

			sujectGrade.setScore(school.getPoints()
					.get(pointSpinner.getSelectedItemPosition()).getId());
			sujectGrade.setId(school.getSubjects()
					.get(subjectSpinner.getSelectedItemPosition()).getId());

			if (sujectGrade.getScore() != -100 && sujectGrade.getId() != -100)
				subjectGradeList.add(sujectGrade);

		}
		return subjectGradeList;
	}

	/**
	 * Pairs the spinner at child i+1 with grade category i, since child 0 is the label. The
	 * selected value gets the category id as its master id and is added as it is, so a header pick
	 * of -100 is added too. The Subject objects of the category's value list are changed by this.
	 */
	private List<Subject> getOverallGradesBasedOnClass(EDBoard edBoard,
			LinearLayout boardMarksLayout) {
		List<Subject> subjectList = new ArrayList<Subject>();
		for (int i = 0; i < boardMarksLayout.getChildCount() - 1; i++) {
			View view = boardMarksLayout.getChildAt(i + 1);
			Spinner gradeSpinner = (Spinner) view;
			EdSubjectGrade sub = edBoard.getGrades().get(i);
			Subject subject = sub.getValues().get(
					gradeSpinner.getSelectedItemPosition());
			subject.setMasterId(sub.getId());
			subjectList.add(subject);
		}
		return subjectList;
	}

	/**
	 * Reads grade rows against the school's lists; with no grades no row is read, and a row whose
	 * subject or grade is still a header is left out.
	 */
	private List<SubjectGrade> getMarksGradeSubjects(
			TwelveSchoolMasterData school, LinearLayout subjectMarksLayout) {
		List<SubjectGrade> subjectGradeList = new ArrayList<SubjectGrade>();
		for (int i = 0; i < subjectMarksLayout.getChildCount(); i++) {
			SubjectGrade sujectGrade = new SubjectGrade();
			View view = subjectMarksLayout.getChildAt(i);
			Spinner subjectSpinner = (Spinner) view
					.findViewById(R.id.subject_grades_subject_spinner);
			Spinner pointSpinner = (Spinner) view
					.findViewById(R.id.subject_grades_grade_spinner);
			if (school.getGrades() != null && school.getGrades().size() > 0) {
				if (school.getGrades().get(
						pointSpinner.getSelectedItemPosition()) != null)
					sujectGrade.setGrade_id(school.getGrades()
							.get(pointSpinner.getSelectedItemPosition())
							.getId());

				if (school.getSubjects().get(
						subjectSpinner.getSelectedItemPosition()) != null)
					sujectGrade.setId(school.getSubjects()
							.get(subjectSpinner.getSelectedItemPosition())
							.getId());
				if (sujectGrade.getGrade_id() != -100
						&& sujectGrade.getId() != -100)
					subjectGradeList.add(sujectGrade);
			}

		}
		return subjectGradeList;
	}

	/**
	 * Reads expected-grade rows, dropping rows left on a -100 header in either spinner.
	 */
	private List<SubjectGrade> getGradeSubjects(
			TwelveSchoolMasterData school, LinearLayout subjectMarksLayout) {
		List<SubjectGrade> subjectGradeList = new ArrayList<SubjectGrade>();
		for (int i = 0; i < subjectMarksLayout.getChildCount(); i++) {
			SubjectGrade sujectGrade = new SubjectGrade();
			View view = subjectMarksLayout.getChildAt(i);
			Spinner subjectSpinner = (Spinner) view
					.findViewById(R.id.grades_expected_subject_spinner);
			Spinner pointSpinner = (Spinner) view
					.findViewById(R.id.grades_expected_point_spinner);
			sujectGrade.setGrade_id(school.getGrades()
					.get(pointSpinner.getSelectedItemPosition()).getId());
			sujectGrade.setId(school.getSubjects()
					.get(subjectSpinner.getSelectedItemPosition()).getId());
			if (sujectGrade.getGrade_id() != -100 && sujectGrade.getId() != -100)
				subjectGradeList.add(sujectGrade);

		}
		return subjectGradeList;
	}

	/**
	 * Must be called before updateUI builds the 12th rows for these subjects to replace the saved
	 * ones.
	 */
	public void setSubjects(List<SubjectsAsked> subjects) {
		this.subjects = subjects;
	}

	/**
	 * Inserts a Grade header with id -100 at index 0 unless one is already there; an empty or null
	 * list is left alone, e.g. [A(3), B(5)] becomes [Grade(-100), A, B], and a second call changes
	 * nothing.
	 */
	private void addDefaultGradeTitle(List<Subject> grades) {
		if (grades != null && grades.size() > 0 && grades.get(0).getId() != -100) {
			Subject sub = new Subject();
			sub.setTitle("Grade");
			sub.setId(-100);
			grades.add(0, sub);
		}

	}

	/**
	 * Same as addDefaultGradeTitle, with the title Points.
	 */
	private void addDefaultPointsTitle(List<Subject> points) {
		if (points != null && points.size() > 0 && points.get(0).getId() != -100) {
			Subject sub = new Subject();
			sub.setTitle("Points");
			sub.setId(-100);
			points.add(0, sub);
		}
	}

	/**
	 * Same as addDefaultGradeTitle, with the title Choose Subject; every subject spinner is built
	 * after this, so its position 0 is the header.
	 */
	private void addDefaultSubjectOption(List<Subject> subjects) {
		if (subjects != null && subjects.size() > 0 && subjects.get(0).getId() != -100) {
			Subject sub = new Subject();
			sub.setTitle("Choose Subject");
			sub.setId(-100);
			subjects.add(0, sub);
		}

	}
	
	/**
	 * Reads the 12th subject rows back by row type, mapping each spinner position into response's
	 * 12th ui element lists, the same lists the rows were built from. A subject left on Choose
	 * Subject or an empty score makes the value -100 and the row is left out; subject position 3
	 * with score 85 gives one entry with subject 3's id and score 85.
	 */
	public List<SubjectGrade> getTwelthSubjectsBasedOnOverAllType(String boardType, LinearLayout boardMarksLayout){
		List<SubjectGrade> subjectList = new ArrayList<SubjectGrade>();
		try{
			if (boardType.equalsIgnoreCase("score")) {
				for (int i = 0; i < boardMarksLayout.getChildCount(); i++) {
					Spinner subjectSpinner = (Spinner) boardMarksLayout.getChildAt(i).findViewById(R.id.subject_marks_subject_spinner);
					EditText scoreEditText = (EditText) boardMarksLayout.getChildAt(i).findViewById(R.id.subject_marks_score_edittext);
					SubjectGrade sub = new SubjectGrade();
					// An empty score becomes -100 only to trip the filter below, so a row with a
					// subject but no score is not sent.
					if(scoreEditText.getText().toString().trim().length() > 0){
						sub.setScore(Integer.parseInt(scoreEditText.getText().toString().trim()));
					}else{
						sub.setScore(-100);
					}
					sub.setId(response.getUi_elements().getSchool_12().getSubjects().get(subjectSpinner.getSelectedItemPosition()).getId());
					if(sub.getScore() != -100 && sub.getId() != -100)
						subjectList.add(sub);
				}

			}

			else if (boardType.equalsIgnoreCase("grade")) {
				for (int i = 0; i < boardMarksLayout.getChildCount(); i++) {
					Spinner subjectSpinner = (Spinner) boardMarksLayout.getChildAt(i).findViewById(R.id.subject_grades_subject_spinner);
					Spinner gradeSpinner = (Spinner) boardMarksLayout.getChildAt(i).findViewById(R.id.subject_grades_grade_spinner);
					SubjectGrade sub = new SubjectGrade();
					// For grade rows the chosen grade id is stored in the score field.
					sub.setScore(response.getUi_elements().getSchool_12().getGrades().get(gradeSpinner.getSelectedItemPosition()).getId());
					sub.setId(response.getUi_elements().getSchool_12().getSubjects().get(subjectSpinner.getSelectedItemPosition()).getId());
					if(sub.getScore() != -100 && sub.getId() != -100)
						subjectList.add(sub);
				}

			} else {
				// Point rows are read only for the points type, or when the saved subjects are
				// null.
				if (response.getSchool_12().getSubjects() == null
						|| boardType.equalsIgnoreCase("points")) {
					for (int i = 0; i < boardMarksLayout.getChildCount(); i++) {
						Spinner subjectSpinner = (Spinner) boardMarksLayout.getChildAt(i).findViewById(R.id.subject_points_subject_spinner);
						Spinner pointSpinner = (Spinner) boardMarksLayout.getChildAt(i).findViewById(R.id.subject_points_point_spinner);
						SubjectGrade sub = new SubjectGrade();
						sub.setScore(response.getUi_elements().getSchool_12().getPoints().get(pointSpinner.getSelectedItemPosition()).getId());
						sub.setId(response.getUi_elements().getSchool_12().getSubjects().get(subjectSpinner.getSelectedItemPosition()).getId());
						if(sub.getScore() != -100 && sub.getId() != -100)
							subjectList.add(sub);
					}
				}
			}
		}catch(Exception e){
			// Any exception, such as a row of another layout whose ids are not found, stops the
			// reading; the rows read before it are still returned.
			e.printStackTrace();
		}
		return subjectList;
	}
	
	/**
	 * 10th twin of getTwelthSubjectsBasedOnOverAllType, reading against response's 10th ui element
	 * lists.
	 */
	public List<SubjectGrade> getTenthSubjectsBasedOnOverAllType(String boardType, LinearLayout boardMarksLayout){
		List<SubjectGrade> subjectList = new ArrayList<SubjectGrade>();
		try{
			if (boardType.equalsIgnoreCase("score")) {
				for (int i = 0; i < boardMarksLayout.getChildCount(); i++) {
					Spinner subjectSpinner = (Spinner) boardMarksLayout.getChildAt(i).findViewById(R.id.subject_marks_subject_spinner);
					EditText scoreEditText = (EditText) boardMarksLayout.getChildAt(i).findViewById(R.id.subject_marks_score_edittext);
					SubjectGrade sub = new SubjectGrade();
					if(scoreEditText.getText().toString().trim().length() > 0){
						sub.setScore(Integer.parseInt(scoreEditText.getText().toString().trim()));
					}else{
						sub.setScore(-100);
					}
					sub.setId(response.getUi_elements().getSchool_10().getSubjects().get(subjectSpinner.getSelectedItemPosition()).getId());
					if(sub.getScore() != -100 && sub.getId() != -100)
						subjectList.add(sub);
				}

			}

			else if (boardType.equalsIgnoreCase("grade")) {
				for (int i = 0; i < boardMarksLayout.getChildCount(); i++) {
					Spinner subjectSpinner = (Spinner) boardMarksLayout.getChildAt(i).findViewById(R.id.subject_grades_subject_spinner);
					Spinner gradeSpinner = (Spinner) boardMarksLayout.getChildAt(i).findViewById(R.id.subject_grades_grade_spinner);
					SubjectGrade sub = new SubjectGrade();
					sub.setScore(response.getUi_elements().getSchool_10().getGrades().get(gradeSpinner.getSelectedItemPosition()).getId());
					sub.setId(response.getUi_elements().getSchool_10().getSubjects().get(subjectSpinner.getSelectedItemPosition()).getId());
					if(sub.getScore() != -100 && sub.getId() != -100)
						subjectList.add(sub);
				}

			} else {
				if (response.getSchool_10().getSubjects() == null
						|| boardType.equalsIgnoreCase("points")) {
					for (int i = 0; i < boardMarksLayout.getChildCount(); i++) {
						Spinner subjectSpinner = (Spinner) boardMarksLayout.getChildAt(i).findViewById(R.id.subject_points_subject_spinner);
						Spinner pointSpinner = (Spinner) boardMarksLayout.getChildAt(i).findViewById(R.id.subject_points_point_spinner);
						SubjectGrade sub = new SubjectGrade();
						sub.setScore(response.getUi_elements().getSchool_10().getPoints().get(pointSpinner.getSelectedItemPosition()).getId());
						sub.setId(response.getUi_elements().getSchool_10().getSubjects().get(subjectSpinner.getSelectedItemPosition()).getId());
						if(sub.getScore() != -100 && sub.getId() != -100)
							subjectList.add(sub);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return subjectList;
	}

}
