/*
 * Shows and saves a student's ninth-grade (_9) education record: six strong and weak subject
 * picks, a school name with server suggestions, a completion year, a board, an overall result and
 * per-subject results. getEducationDetail loads the record into the response field, and updateUI
 * fills every control from it and rebuilds the board-specific views. Picking a different board
 * calls getStudentBoardsAndSubjects, which swaps that board's subjects, grades and points into
 * response and rebuilds the same views. The board's overall type (Marks, Grades or Points) decides
 * which overall control fills boardMarkesLinearLayout and which row layout fills
 * subjectMarksLinearLayout, and the save path reads each back with the matching collector. Entries
 * with id -100 at the head of lists are prompts, which are skipped or rejected on save.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.activity.BaseActivity;
import com.eldavex.uni.activity.HomeActivity;
import com.eldavex.uni.adapter.EDBoardAdapter;
import com.eldavex.uni.adapter.SchoolAdapter;
import com.eldavex.uni.adapter.SpinnerAdapter;
import com.eldavex.uni.adapter.SubjectAdapter;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.api.listener.StringResponseListener;
import com.eldavex.uni.enums.BoardType;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.EDBoard;
import com.eldavex.uni.model.EDTenResponse;
import com.eldavex.uni.model.EDTenUIElements;
import com.eldavex.uni.model.EdSubjectGrade;
import com.eldavex.uni.model.School;
import com.eldavex.uni.model.SchoolList;
import com.eldavex.uni.model.Subject;
import com.eldavex.uni.model.SubjectAndGradeData;
import com.eldavex.uni.model.SubjectGrade;
import com.eldavex.uni.model.SubmitEDTen;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.CustomTextView;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class EDTenFragment extends EDFragment {

    private static int selfTabPos = 3;
    private int page;
    private String title;
    private View view;
    private Spinner strongSubjectFirstSpinner;
    private Spinner strongSubjectSecondSpinner;
    private Spinner strongSubjectThirdSpinner;
    private Spinner weakSubjectFirstSpinner;
    private Spinner weakSubjectSecondSpinner;
    private Spinner weakSubjectThirdSpinner;
    private EditText schoolNameEditText;
    private Spinner passoutYearSpinner;
    private EDBoardAdapter boardAdapter;
    /**
     * The whole loaded record. Its ui_elements lists are changed in place by the addDefault
     * helpers and by getStudentBoardsAndSubjects, and every save-time lookup indexes into them.
     */
    private EDTenResponse response;
    private Spinner boardSpinner;
    /**
     * Created by updateUI or manageMarksView only for Marks boards; stays null, or holds the last
     * one built, for other types.
     */
    private EditText overallScoreEditText;
    private LinearLayout boardMarkesLinearLayout;
    private LinearLayout subjectMarksLinearLayout;
    private TextView addMoreSubjectTextView;
    private CustomTextView ninthCustomTextView;
    private ListView collegeNameListView;
    private SchoolAdapter schoolAdapter;
    private ImageButton saveImageButton;
    /**
     * The board the form is built for. It is set from the saved board id in updateUI, replaced
     * when a different board is picked, and reset to null when that board's data fails to load.
     */
    private EDBoard currentBoard;
    /**
     * Overall type used when a subject row is added by hand. updateUI sets it from the saved
     * record and getStudentBoardsAndSubjects from the newly loaded board.
     */
    private String overAllType;
    /**
     * Board spinner entries, rebuilt by getBoards each time updateUI runs; headings sit among real
     * boards.
     */
    private List<EDBoard> boards;
    private SubjectAdapter strongSubjectFirstAdapter;
    private SubjectAdapter strongSubjectSecondtAdapter;
    private SubjectAdapter strongSubjectThirtAdapter;
    private SubjectAdapter weakSubjectFirstAdapter;
    private SubjectAdapter weakSubjectSecondAdapter;
    private SubjectAdapter weakSubjectThirdAdapter;
    /**
     * Spinner positions of the six subject pickers: slots 0–2 are strong subjects first to third,
     * slots 3–5 weak subjects first to third.
     */
    private int[] selectedSubjects = new int[6];
    /**
     * Overall points picker, created only for Points boards; getSubmitEDTen reads its position
     * against currentBoard's points list.
     */
    private Spinner pointsSpinner;
    private ArrayAdapter passoutAdapter;

    /**
     * Stores page and title under the keys onCreate reads back; onCreate calls getArguments
     * without a null check, so the fragment needs these arguments.
     */
    public static EDTenFragment newInstance(int page, String title) {
        EDTenFragment fragmentFirst = new EDTenFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing page key yields 0, while a missing title yields null.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root is kept because initViewControls finds every control through it, so that method
        // needs onCreateView to have run first.
        view = inflater.inflate(R.layout.education_detail_10th_view, container, false);
        return view;
    }

    @Override
    public void initViewControls() {
        this.strongSubjectFirstSpinner = (Spinner) view.findViewById(R.id.ed_strong_subject_first_spinner);
        this.strongSubjectSecondSpinner = (Spinner) view.findViewById(R.id.ed_strong_subject_second_spinner);
        this.strongSubjectThirdSpinner = (Spinner) view.findViewById(R.id.ed_strong_subject_third_spinner);
        this.weakSubjectFirstSpinner = (Spinner) view.findViewById(R.id.ed_weak_subject_first_spinner);
        this.weakSubjectSecondSpinner = (Spinner) view.findViewById(R.id.ed_weak_subject_second_spinner);
        this.weakSubjectThirdSpinner = (Spinner) view.findViewById(R.id.ed_weak_subject_third_spinner);
        this.schoolNameEditText = (EditText) view.findViewById(R.id.ed_college_name_edittext);
        this.passoutYearSpinner = (Spinner) view.findViewById(R.id.ed_passout_year_spinner);
        this.boardSpinner = (Spinner) view.findViewById(R.id.ed_board_spinner);
        this.boardMarkesLinearLayout = (LinearLayout) view.findViewById(R.id.ed_board_board_marks_layout);
        this.subjectMarksLinearLayout = (LinearLayout) view.findViewById(R.id.ed_enter_subject_marks_layout);
        this.addMoreSubjectTextView = (TextView) view.findViewById(R.id.ed_add_more_subject_textview);
        this.saveImageButton = (ImageButton) view.findViewById(R.id.ed_save_imagebutton);
        this.collegeNameListView = (ListView) view.findViewById(R.id.ed_college_name_listview);
        this.ninthCustomTextView = (CustomTextView) this.view.findViewById(R.id.ed_9th_completed_textview);
        // Html.fromHtml turns the font tag into a span, so only "(Completed)" is grey; SPANNABLE
        // keeps that span on the text.
        String ninthText = "9th  <font color='grey'> (Completed)</font>";
        this.ninthCustomTextView.setText(Html.fromHtml(ninthText), TextView.BufferType.SPANNABLE);

        // Each of the six subject spinners writes its position into its own slot of
        // selectedSubjects before calling checkAlreadyChosenSubject, so that call sees the new
        // choice together with the other five stored positions.
        strongSubjectFirstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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

        // All validation and the request happen in saveEducationDetails.
        saveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEducationDetails();
            }
        });

        addMoreSubjectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses overAllType: the saved board's type, or that of the board chosen since.
                manageSubjectView(overAllType);
            }
        });

        schoolNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // trim never returns null, so the null test always passes and the length checks
                // decide the branch.
                String textToSearch = schoolNameEditText.getText().toString().trim();
                if (textToSearch != null && textToSearch.length() >= 2) {
                    // Text equal to the saved school name, ignoring case, starts no search; this
                    // keeps updateUI's setText of the saved name from opening the suggestion list.
                    if (response != null && response.getEducation() != null && response.getEducation().getSchool_name_9() != null && response.getEducation().getSchool_name_9().equalsIgnoreCase(textToSearch)) {
                        //do nothing
                    } else {
                        // The list is shown before any results arrive; setSchools fills it or
                        // hides it again when no school comes back.
                        collegeNameListView.setVisibility(View.VISIBLE);
                        getSchoolName(textToSearch);
                    }
                } else if (textToSearch.length() == 0) {
                    collegeNameListView.setVisibility(View.GONE);
                    collegeNameListView.setAdapter(null);
                    setListViewHeightBasedOnChildren(collegeNameListView);
                }
            }
        });

        // Row 0 is the "Completion Year" prompt, followed by the five most recent years, newest
        // first.
        passoutAdapter = new SpinnerAdapter(getActivity(), 0, getCompleteYear().toArray(new String[getCompleteYear().size()]));
        passoutYearSpinner.setAdapter(passoutAdapter);

        boardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selections made before the record has loaded are ignored; boardAdapter is only
                // built in updateUI, after response is set.
                if (response != null) {
                    EDBoard board = (EDBoard) boardAdapter.getItem(position);
                    // Only a board with a different id starts a fetch. When updateUI restores the
                    // saved board and the restored entry has the id already held in currentBoard,
                    // the ids match and nothing is reloaded.
                    if (currentBoard == null || board.getId() != currentBoard.getId()) {
                        currentBoard = board;
                        // Class id 9 with isForPreData false rebuilds only the overall and
                        // subject-row views for the new board, not the whole form.
                        getStudentBoardsAndSubjects(currentBoard, 9, false);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * getSubmitEDTen returns null when a check failed and its dialog is already shown, so nothing
     * is sent then. The progress bar shown here is hidden in each of the three callbacks.
     */
    private void saveEducationDetails() {
        SubmitEDTen educationDetails = getSubmitEDTen();
        if (educationDetails != null) {
            showProgressBar();
            AppRestClient.getClient().sendRequest(AppRequestBuilder.saveEDForTen(educationDetails, new StringResponseListener<String>(String.class, getActivity().getApplicationContext()) {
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
            }), EDFragment.TAG);
        }
    }

    /**
     * Builds the request from the current controls, or returns null when isSubmitDataValid fails.
     * Subject spinner positions, the year position and the board's overall type together decide
     * every field that is set.
     */
    private SubmitEDTen getSubmitEDTen() {
        SubmitEDTen educationDetails = new SubmitEDTen();
        if (isSubmitDataValid()) {
            // Positions index ui_elements subjects, the list all six subject adapters were given,
            // whose index 0 is the "Select Subject" prompt. Example: the second entry chosen gives
            // position 1, and subjects.get(1).getId() is sent.
            int[] strengSubjectIds = new int[3];
            int[] weakSubjectIds = new int[3];
            strengSubjectIds[0] = response.getUi_elements().getSubjects().get(strongSubjectFirstSpinner.getSelectedItemPosition()).getId();
            strengSubjectIds[1] = response.getUi_elements().getSubjects().get(strongSubjectSecondSpinner.getSelectedItemPosition()).getId();
            strengSubjectIds[2] = response.getUi_elements().getSubjects().get(strongSubjectThirdSpinner.getSelectedItemPosition()).getId();

            weakSubjectIds[0] = response.getUi_elements().getSubjects().get(weakSubjectFirstSpinner.getSelectedItemPosition()).getId();
            weakSubjectIds[1] = response.getUi_elements().getSubjects().get(weakSubjectSecondSpinner.getSelectedItemPosition()).getId();
            weakSubjectIds[2] = response.getUi_elements().getSubjects().get(weakSubjectThirdSpinner.getSelectedItemPosition()).getId();

            educationDetails.setStrongSubjectIds(strengSubjectIds);
            educationDetails.setWeakSubjectIds(weakSubjectIds);
            educationDetails.setBoard_id_9(currentBoard.getId());
            // The year is read back from a freshly built list with the same layout as the
            // spinner's adapter; position 0, the prompt, was already rejected, so the parsed entry
            // is always one of the five years.
            educationDetails.setCompletion_year_9(Integer.parseInt(getCompleteYear().get(passoutYearSpinner.getSelectedItemPosition())));
            educationDetails.setSchool_name_9(schoolNameEditText.getText().toString().trim());

            // Any open suggestion list is closed and emptied once the form is accepted.
            if(collegeNameListView != null && collegeNameListView.getVisibility() == View.VISIBLE){
                collegeNameListView.setVisibility(View.GONE);
                collegeNameListView.setAdapter(null);
            }

            // The type is taken from currentBoard and compared, ignoring case, against the enum
            // constant names.
            if (currentBoard.getOverall_type().equalsIgnoreCase(String.valueOf(BoardType.Grades))) {
                educationDetails.setOverall_grades_9(getOverallGrades9());
                educationDetails.setSubjects_9(getGradeSubjects());
            } else if (currentBoard.getOverall_type().equalsIgnoreCase(String.valueOf(BoardType.Points))) {
                // pointsSpinner's adapter was built over currentBoard.getPoints() after a -100
                // prompt was inserted at index 0, so spinner position and list index match; the id
                // of the chosen entry is sent as the overall points.
                educationDetails.setOverall_points_9(currentBoard.getPoints().get(pointsSpinner.getSelectedItemPosition()).getId());
                educationDetails.setSubjects_9(getPointsSubjects());
            } else {
                // Any type other than Grades or Points lands here. An empty overall box leaves the
                // overall score unset; the box takes at most three characters, so the parsed value
                // stays within 999.
                if (overallScoreEditText != null && overallScoreEditText.getText().toString().length() > 0) {
                    educationDetails.setOverall_score_9(Integer.parseInt(overallScoreEditText.getText().toString()));
                }
                // Board 26 is built with subject-and-grade rows in manageSubjectView and updateUI,
                // so its rows must be read with the matching collector; other boards here use
                // subject-and-score rows.
                if (currentBoard.getId() == 26) {
                    educationDetails.setSubjects_9(getMarksGradeSubjects());
                } else {
                    educationDetails.setSubjects_9(getMarksSubjects());
                }
            }
            // The board type is sent as the raw string from currentBoard, not normalised to the
            // enum name.
            educationDetails.setBoardType(currentBoard.getOverall_type());
        } else {
            return null;
        }
        return educationDetails;
    }

    /**
     * Checks run in order and stop at the first failure, which shows a single dialog. Position 0
     * of the year spinner is a prompt; the board prompt and group headings have id -100.
     */
    private boolean isSubmitDataValid() {
        if (isSubjectsValid(selectedSubjects)) {
            if (schoolNameEditText.getText().toString().trim().length() == 0) {
                showDialog(R.string.enter_school_name);
                return false;
            } else if (passoutYearSpinner.getSelectedItemPosition() == 0) {
                showDialog(R.string.select_passout_year);
                return false;
            } else if (currentBoard == null || currentBoard.getId() == -100) {
                showDialog(R.string.select_board);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the subject-and-score rows, one per child of subjectMarksLinearLayout; the ids used
     * only exist in that row layout, so this must run only when such rows were built. A blank
     * score becomes 0, and a row left on the subject prompt is dropped. Example: rows (subject A,
     * "85"), (prompt, "70"), (subject B, "") give [A 85, B 0].
     */
    private List<SubjectGrade> getMarksSubjects() {
        int count = subjectMarksLinearLayout.getChildCount();
        List<SubjectGrade> subjects = new ArrayList<SubjectGrade>();
        for (int x = 0; x < count; x++) {
            SubjectGrade subject = new SubjectGrade();
            View view = subjectMarksLinearLayout.getChildAt(x);
            Spinner subjectSpinner = (Spinner) view.findViewById(R.id.subject_marks_subject_spinner);
            EditText marksEditText = (EditText) view.findViewById(R.id.subject_marks_score_edittext);
            if (marksEditText.getText().toString().trim().length() > 0) {
                subject.setScore(Integer.parseInt(marksEditText.getText().toString().trim()));
            } else {
                subject.setScore(0);
            }
            // The row's spinner was built over ui_elements board_subjects, so the same position
            // gives the same entry here.
            subject.setId(response.getUi_elements().getBoard_subjects().get(subjectSpinner.getSelectedItemPosition()).getId());
            if (subject.getId() != -100 ) {
                subjects.add(subject);
            }
        }
        return subjects;
    }

    /**
     * Reads subject-and-grade rows; a row is kept only when both its subject and its grade are
     * real entries, not -100 prompts.
     */
    private List<SubjectGrade> getMarksGradeSubjects() {
        int count = subjectMarksLinearLayout.getChildCount();
        List<SubjectGrade> subjects = new ArrayList<SubjectGrade>();
        for (int x = 0; x < count; x++) {
            SubjectGrade subject = new SubjectGrade();
            View view = subjectMarksLinearLayout.getChildAt(x);
            Spinner subjectSpinner = (Spinner) view.findViewById(R.id.subject_grades_subject_spinner);
            Spinner gradeSpinner = (Spinner) view.findViewById(R.id.subject_grades_grade_spinner);
            subject.setGrade_id(response.getUi_elements().getGrades().get(gradeSpinner.getSelectedItemPosition()).getId());
            subject.setId(response.getUi_elements().getBoard_subjects().get(subjectSpinner.getSelectedItemPosition()).getId());
            if (subject.getGrade_id() != -100 && subject.getId() != -100) {
                subjects.add(subject);
            }
        }
        return subjects;
    }

    /**
     * Reads subject-and-points rows. The score stored is the id of the chosen points entry, not a
     * typed number, and a row with either spinner on its prompt is dropped.
     */
    private List<SubjectGrade> getPointsSubjects() {
        int count = subjectMarksLinearLayout.getChildCount();
        List<SubjectGrade> subjects = new ArrayList<SubjectGrade>();
        for (int x = 0; x < count; x++) {
            SubjectGrade subject = new SubjectGrade();
            View view = subjectMarksLinearLayout.getChildAt(x);
            Spinner subjectSpinner = (Spinner) view.findViewById(R.id.subject_points_subject_spinner);
            Spinner pointsSpinner = (Spinner) view.findViewById(R.id.subject_points_point_spinner);
            subject.setScore(response.getUi_elements().getPoints().get(pointsSpinner.getSelectedItemPosition()).getId());
            subject.setId(response.getUi_elements().getBoard_subjects().get(subjectSpinner.getSelectedItemPosition()).getId());
            if (subject.getScore() != -100 && subject.getId() != -100) {
                subjects.add(subject);
            }
        }
        return subjects;
    }

    /**
     * Reads grades-expected rows; the local pointsSpinner holds each row's grade picker, indexed
     * against ui_elements grades.
     */
    private List<SubjectGrade> getGradeSubjects() {
        int count = subjectMarksLinearLayout.getChildCount();
        List<SubjectGrade> subjects = new ArrayList<SubjectGrade>();
        for (int x = 0; x < count; x++) {
            SubjectGrade subject = new SubjectGrade();
            View view = subjectMarksLinearLayout.getChildAt(x);
            Spinner subjectSpinner = (Spinner) view.findViewById(R.id.grades_expected_subject_spinner);
            Spinner pointsSpinner = (Spinner) view.findViewById(R.id.grades_expected_point_spinner);
            subject.setGrade_id(response.getUi_elements().getGrades().get(pointsSpinner.getSelectedItemPosition()).getId());
            subject.setId(response.getUi_elements().getBoard_subjects().get(subjectSpinner.getSelectedItemPosition()).getId());
            if (subject.getGrade_id() != -100 && subject.getId() != -100) {
                subjects.add(subject);
            }
        }
        return subjects;
    }


    /**
     * Child 0 of boardMarkesLinearLayout is the "Grades Expected" heading and each later child is
     * the spinner for one grade group in order, hence the minus one and the x + 1. Example: three
     * groups give four children, so count is 3 and spinners 1–3 map to groups 0–2.
     */
    private List<Subject> getOverallGrades9() {
        int count = boardMarkesLinearLayout.getChildCount() - 1;
        List<Subject> gradeSubjects = new ArrayList<Subject>();
        for (int x = 0; x < count; x++) {
            Spinner spinner = (Spinner) boardMarkesLinearLayout.getChildAt(x + 1);
            // The returned Subjects are the very objects held in currentBoard's grade lists, and
            // setMasterId changes them there too.
            Subject subject = currentBoard.getGrades().get(x).getValues().get(spinner.getSelectedItemPosition());
            subject.setMasterId(currentBoard.getGrades().get(x).getId());
            gradeSubjects.add(subject);
        }
        return gradeSubjects;
    }

    /**
     * Appends one blank row of the layout matching the given type; a null or empty type adds
     * nothing. Any exception, such as response not yet loaded, is printed and no row is added.
     */
    private void manageSubjectView(String overAllType) {
        try {
            if (overAllType != null && !overAllType.equalsIgnoreCase("")) {
                if (overAllType.equalsIgnoreCase(String.valueOf(BoardType.Marks))) {
                    if (currentBoard.getId() == 26) {
                        addEDSubjectGrades(response.getUi_elements(), null);
                    } else {
                        addEDSubjectMarks(response.getUi_elements(), null);
                    }
                } else if (overAllType.equalsIgnoreCase(String.valueOf(BoardType.Grades))) {
                    addEDGradesExpected(response.getUi_elements(), null);
                } else if (overAllType.equalsIgnoreCase(String.valueOf(BoardType.Points))) {
                    addEDSubjectPoints(response.getUi_elements(), null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a "Grade" prompt with id -100 at index 0 unless one is already there, so repeated
     * calls leave one prompt. Example: [A, B] becomes [Grade, A, B], and a second call leaves it
     * unchanged.
     */
    private void addDefaultGradeTitle(List<Subject> grades) {
        if ((grades != null && grades.size() == 0) || (grades.size() > 0 && grades.get(0).getId() != -100)) {
            Subject subject = new Subject();
            subject.setTitle("Grade");
            subject.setId(-100);
            grades.add(0, subject);
        }
    }

    /**
     * Same one-time prompt insertion as the grade version, titled "Subject", for board subject
     * lists.
     */
    private void addDefaultSubjectTitle(List<Subject> board_subjects) {
        if ((board_subjects != null && board_subjects.size() == 0) || (board_subjects.size() > 0 && board_subjects.get(0).getId() != -100)) {
            Subject subject = new Subject();
            subject.setTitle("Subject");
            subject.setId(-100);
            board_subjects.add(0, subject);
        }
    }

    /**
     * Same one-time prompt insertion, titled "Points", for points lists.
     */
    private void addDefaultPointsTitle(List<Subject> points) {
        if ((points != null && points.size() == 0) || (points.size() > 0 && points.get(0).getId() != -100)) {
            Subject subject = new Subject();
            subject.setTitle("Points");
            subject.setId(-100);
            points.add(0, subject);
        }
    }

    /**
     * Runs for each qualifying text change. Errors and validation failures are ignored, so the
     * list keeps whatever it last showed.
     */
    private void getSchoolName(String enteredSchoolName) {
        AppRestClient.getClient().sendRequest(AppRequestBuilder.getSchool(enteredSchoolName, new AppResponseListener<SchoolList>(SchoolList.class, getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(SchoolList schoolList) {
                setSchools(schoolList);
            }

            @Override
            public void onError(ErrorObject error) {

            }

            @Override
            public void apiFailed(ValidationErrors errors) {

            }
        }), TAG);
    }

    /**
     * An empty or missing school list hides and empties the suggestions; otherwise the results go
     * into a new adapter. The list is never made visible here, only hidden, so visibility is left
     * to the text watcher.
     */
    private void setSchools(SchoolList schoolList) {
        if (schoolList.getSchools() != null && schoolList.getSchools().size() > 0) {
            schoolAdapter = new SchoolAdapter(getActivity(), schoolList.getSchools());
            collegeNameListView.setAdapter(schoolAdapter);
            // The click handler reads schools from this tag, so it always uses the list behind the
            // adapter currently set.
            collegeNameListView.setTag(schoolList);
            collegeNameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    School school = ((SchoolList) collegeNameListView.getTag()).getSchools().get(position);
                    // setText runs the text watcher, which shows the list and starts another
                    // search for the chosen title; hiding the list after it is what leaves the
                    // list closed.
                    schoolNameEditText.setText(school.getTitle());
                    schoolNameEditText.setTag(school);
                    collegeNameListView.setVisibility(View.GONE);
                }
            });
        } else {
            collegeNameListView.setVisibility(View.GONE);
            collegeNameListView.setAdapter(null);
        }
        setListViewHeightBasedOnChildren(collegeNameListView);
    }

    /**
     * Loads the saved record; errors only hide the progress bar, leaving the form unfilled.
     */
    @Override
    public void getEducationDetail() {
        showProgressBar();
        AppRestClient.getClient().sendRequest(AppRequestBuilder.getTenthEducationDetail(new AppResponseListener<EDTenResponse>(EDTenResponse.class, getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(EDTenResponse response) {
                Logger.INFO(TAG, response.toString());
                // The field must be set before updateUI, since getBoards, setPassoutYear and
                // setAdapterInSubjectSpinners read this.response rather than the argument.
                EDTenFragment.this.response = response;
                getCurrentBoard(response.getUi_elements().getBoards(), "" + response.getEducation().getBoard_id_9());
                updateUI(response);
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
     * Fetches one board's subjects, grades and points for a class id and writes them into the
     * shared ui_elements. With isForPreData true the whole form is redrawn by updateUI; otherwise
     * only the overall control and a single blank subject row are rebuilt for the board.
     */
    public void getStudentBoardsAndSubjects(final EDBoard board, int classId, final boolean isForPreData) {
        AppRestClient.getClient().sendRequest(AppRequestBuilder.getBoardSubjectAndGrades(board.getId(), classId, new AppResponseListener<SubjectAndGradeData>(SubjectAndGradeData.class, getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(SubjectAndGradeData response) {
                List<Subject> subjects;
                try {
                    // The board's overall type from the server is recorded on the stored record.
                    EDTenFragment.this.response.setNinthBoardType(response.getOverall_type());
                    if (subjectMarksLinearLayout != null && subjectMarksLinearLayout.getChildCount() > 0) {
                        subjectMarksLinearLayout.removeAllViews();
                    }
                    EDTenUIElements data = EDTenFragment.this.response.getUi_elements();
                    //for subject
                    subjects = data.getBoard_subjects();
                    // A list is replaced in place, cleared, given its prompt, then refilled, only
                    // when the new data has entries; an empty or missing list keeps the previous
                    // board's entries. Example: new subjects [X, Y] turn any old list into
                    // [Subject, X, Y].
                    if (response.getSubjects() != null && response.getSubjects().size() > 0) {
                        if (subjects != null) {
                            subjects.clear();
                        } else {
                            subjects = new ArrayList<Subject>();
                        }
                        addDefaultSubjectTitle(subjects);
                        subjects.addAll(response.getSubjects());
                    }
                    data.setBoard_subjects(subjects);

                    //for grades
                    List<Subject> grades = data.getGrades();
                    if (response.getGrades() != null && response.getGrades().size() > 0) {
                        if (grades != null) {
                            grades.clear();
                        } else {
                            grades = new ArrayList<Subject>();
                        }
                        addDefaultGradeTitle(grades);
                        grades.addAll(response.getGrades());
                    }
                    data.setGrades(grades);

                    //for points
                    List<Subject> points = data.getPoints();
                    if (response.getPoints() != null && response.getPoints().size() > 0) {
                        if (points != null) {
                            points.clear();
                        } else {
                            points = new ArrayList<Subject>();
                        }
                        addDefaultPointsTitle(points);
                        points.addAll(response.getPoints());
                    }
                    data.setPoints(points);

                    // overAllType follows the selected board so the "add more" link builds rows of
                    // the right kind.
                    if (isForPreData) {
                        updateUI(EDTenFragment.this.response);
                    } else {
                        overAllType = board.getOverall_type();
                        // manageMarksView redraws the overall control from currentBoard, which the
                        // board spinner set before this fetch began.
                        manageMarksView();
                        if (subjectMarksLinearLayout.getChildCount() > 0) {
                            subjectMarksLinearLayout.removeAllViews();
                        }
                        // After clearing, exactly one blank row of the board's type is added.
                        manageSubjectView(board.getOverall_type());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // The chosen board's data never came, so its rows were not built: no board counts as
            // chosen until one loads.
            @Override
            public void onError(ErrorObject error) {
                currentBoard = null;
                showToast(error.getMessage());
            }

            @Override
            public void apiFailed(ValidationErrors errors) {
                currentBoard = null;
                ((BaseActivity) getActivity()).showValidationFailedMessage(errors);
            }
        }), TAG);
    }


    /**
     * Fills every control from a loaded record and rebuilds both dynamic layouts from the saved
     * overall type, adding one row per saved subject result, or one blank row when there are none.
     * The board spinner is rebuilt last. Exceptions are printed and stop the rest of the fill.
     */
    private void updateUI(EDTenResponse response) {
        try {
            // This overload takes the saved board id as stored; its result becomes the board all
            // later branches read.
            this.currentBoard = getCurrentBoard(response.getUi_elements().getBoards(), response.getEducation().getBoard_id_9());
            this.overAllType = response.getEducation().getOverall_type();
            // The prompt is inserted into the shared subjects list itself, which getSubmitEDTen
            // later indexes with the same positions.
            List<Subject> subjects = addDefaultSubjectOption(response.getUi_elements().getSubjects());
            setAdapterInSubjectSpinners(subjects);
            setPassoutYear();

            this.schoolNameEditText.setText(response.getEducation().getSchool_name_9());

            // Both layouts are emptied so a repeated call does not stack a second overall control
            // or duplicate rows.
            if(this.boardMarkesLinearLayout.getChildCount() > 0)
            {
                this.boardMarkesLinearLayout.removeAllViews();
            }

            if(this.subjectMarksLinearLayout.getChildCount() > 0){
                this.subjectMarksLinearLayout.removeAllViews();
            }

            // The branch follows the saved record's overall type, while manageMarksView follows
            // currentBoard's type.
            if (response.getEducation().getOverall_type() != null) {
                if (response.getEducation().getOverall_type().equalsIgnoreCase(String.valueOf(BoardType.Marks))) {
                    overallScoreEditText = new EditText(getActivity());
                    overallScoreEditText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                    overallScoreEditText.setHint("Overall Score");
                    overallScoreEditText.setSingleLine();
                    overallScoreEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    overallScoreEditText.setBackgroundResource(R.drawable.text_box_for_name);
                    overallScoreEditText.setText(response.getEducation().getOverall_marks_9());
                    overallScoreEditText.setPadding((int) getResources().getDimension(R.dimen.big_medium_margin), 0, (int) getResources().getDimension(R.dimen.big_medium_margin), 0);
                    overallScoreEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_14));
                    // Three characters at most, so the parse in getSubmitEDTen stays within 999.
                    final int maxLength = 3;
                    overallScoreEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    boardMarkesLinearLayout.addView(overallScoreEditText);

                    // The board id is compared as the string "26" here, while elsewhere
                    // currentBoard's id is compared as a number.
                    if (response.getEducation().getBoard_id_9().equalsIgnoreCase("26")) {
                        addDefaultSubjectTitle(response.getUi_elements().getBoard_subjects());
                        addDefaultGradeTitle(response.getUi_elements().getGrades());
                        if (response.getEducation() != null && response.getEducation().getSubjects_9() != null) {
                            if (response.getEducation().getSubjects_9().size() == 0) {
                                addEDSubjectGrades(response.getUi_elements(), null);
                            } else {
                                for (int x = 0; x < response.getEducation().getSubjects_9().size(); x++) {
                                    addEDSubjectGrades(response.getUi_elements(), response.getEducation().getSubjects_9().get(x));
                                }
                            }
                        } else {
                            addEDSubjectGrades(response.getUi_elements(), null);
                        }
                    } else {
                        addDefaultSubjectTitle(response.getUi_elements().getBoard_subjects());
                        if (response.getEducation() != null && response.getEducation().getSubjects_9() != null) {
                            if (response.getEducation().getSubjects_9().size() == 0) {
                                addEDSubjectMarks(response.getUi_elements(), null);
                            } else {
                                for (int x = 0; x < response.getEducation().getSubjects_9().size(); x++) {
                                    addEDSubjectMarks(response.getUi_elements(), response.getEducation().getSubjects_9().get(x));
                                }
                            }
                        } else {
                            addEDSubjectMarks(response.getUi_elements(), null);
                        }
                    }
                } else if (response.getEducation().getOverall_type().equalsIgnoreCase(String.valueOf(BoardType.Grades))) {
                    // The heading is added first so it is child 0; getOverallGrades9 relies on
                    // this when it skips one child.
                    String title = "Grades Expected";
                    TextView textView = new TextView(getActivity());
                    textView.setText(title);
                    boardMarkesLinearLayout.addView(textView);
                    for (int x = 0; x < currentBoard.getGrades().size(); x++) {
                        Spinner gradeSpinner = new Spinner(getActivity());
                        gradeSpinner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        gradeSpinner.setBackgroundResource(R.drawable.basicinfo_big_spinner);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) gradeSpinner.getLayoutParams();
                        lp.setMargins(0, (int) getResources().getDimension(R.dimen.medium_margin), 0, 0);
                        EdSubjectGrade grades = currentBoard.getGrades().get(x);
                        addDefaultGradeSubjectTitle(grades);
                        SubjectAdapter boardGradeAdapter = new SubjectAdapter(getActivity(), grades.getValues());
                        gradeSpinner.setAdapter(boardGradeAdapter);
                        // Each group's spinner position is looked up in the saved grades_9 list,
                        // and getGradePosition removes the matched entry from it.
                        gradeSpinner.setSelection(getGradePosition(grades, response.getEducation().getGrades_9()));
                        boardMarkesLinearLayout.addView(gradeSpinner);
                    }

                    addDefaultSubjectTitle(response.getUi_elements().getBoard_subjects());
                    addDefaultGradeTitle(response.getUi_elements().getGrades());
                    if (response.getEducation() != null && response.getEducation().getSubjects_9() != null) {
                        if (response.getEducation().getSubjects_9().size() == 0) {
                            addEDGradesExpected(response.getUi_elements(), null);
                        } else {
                            for (int x = 0; x < response.getEducation().getSubjects_9().size(); x++) {
                                addEDGradesExpected(response.getUi_elements(), response.getEducation().getSubjects_9().get(x));
                            }
                        }
                    } else {
                        addEDGradesExpected(response.getUi_elements(), null);
                    }
                } else if (response.getEducation().getOverall_type().equalsIgnoreCase(String.valueOf(BoardType.Points))) {
                    this.pointsSpinner = new Spinner(getActivity());
                    this.pointsSpinner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    pointsSpinner.setBackgroundResource(R.drawable.basicinfo_big_spinner);
                    // The prompt goes in before the adapter is built, so position 0 is the prompt
                    // and getSubmitEDTen's positions line up with this list.
                    addDefaultPointsTitle(currentBoard.getPoints());
                    List<Subject> pointSubjectList = currentBoard.getPoints();
                    SubjectAdapter pointSubjectAdapter = new SubjectAdapter(getActivity(), pointSubjectList);
                    pointsSpinner.setAdapter(pointSubjectAdapter);
                    // For Points boards the saved overall value holds the id of a points entry,
                    // the same id getSubmitEDTen sends; getPointPosition maps it back to a
                    // position, or to 0 when none matches.
                    pointsSpinner.setSelection(getPointPosition(pointSubjectList, Integer.parseInt(response.getEducation().getOverall_marks_9())) );
                    boardMarkesLinearLayout.addView(pointsSpinner);

                    addDefaultSubjectTitle(response.getUi_elements().getBoard_subjects());
                    addDefaultPointsTitle(response.getUi_elements().getPoints());
                    if (response.getEducation() != null && response.getEducation().getSubjects_9() != null) {
                        if (response.getEducation().getSubjects_9().size() == 0) {
                            addEDSubjectPoints(response.getUi_elements(), null);
                        } else {
                            for (int x = 0; x < response.getEducation().getSubjects_9().size(); x++) {
                                addEDSubjectPoints(response.getUi_elements(), response.getEducation().getSubjects_9().get(x));
                            }
                        }
                    } else {
                        addEDSubjectPoints(response.getUi_elements(), null);
                    }
                }
            }

            // Board spinner entries are rebuilt from the freshly stored response.
            getBoards();
            boardAdapter = new EDBoardAdapter(getActivity(), boards);
            boardSpinner.setAdapter(boardAdapter);
            String boardId = response.getEducation().getBoard_id_9();
            if (boardId != null) {
                // A null saved board id selects position 0, the "Curriculam" prompt.
                boardSpinner.setSelection(getBoardPosition(boards, boardId));
            } else {
                boardSpinner.setSelection(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws only the overall control for currentBoard's type after a board change. Points get no
     * preselection here, and grade spinners are preselected from the saved grades_9 entries; any
     * exception leaves the layout in whatever state it had reached.
     */
    private void manageMarksView() {
        try {
            if(boardMarkesLinearLayout != null){
                boardMarkesLinearLayout.removeAllViews();
            }
            if (currentBoard.getOverall_type().equalsIgnoreCase(String.valueOf(BoardType.Marks))) {
                overallScoreEditText = new EditText(getActivity());
                overallScoreEditText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                overallScoreEditText.setHint("Overall Score");
                overallScoreEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                overallScoreEditText.setSingleLine();
                overallScoreEditText.setBackgroundResource(R.drawable.text_box_for_name);
                overallScoreEditText.setPadding((int) getResources().getDimension(R.dimen.big_medium_margin), 0, (int) getResources().getDimension(R.dimen.big_medium_margin), 0);
                overallScoreEditText.setText(response.getEducation().getOverall_marks_9());
                overallScoreEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_14));
                final int maxLength = 3;
                overallScoreEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                boardMarkesLinearLayout.addView(overallScoreEditText);
            } else if (currentBoard.getOverall_type().equalsIgnoreCase(String.valueOf(BoardType.Grades))) {
                String title = "Grades Expected";
                TextView textView = new TextView(getActivity());
                textView.setText(title);
                boardMarkesLinearLayout.addView(textView);
                for (int x = 0; x < currentBoard.getGrades().size(); x++) {
                    Spinner gradeSpinner = new Spinner(getActivity());
                    gradeSpinner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    gradeSpinner.setBackgroundResource(R.drawable.basicinfo_big_spinner);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) gradeSpinner.getLayoutParams();
                    lp.setMargins(0, (int) getResources().getDimension(R.dimen.medium_margin), 0, 0);
                    EdSubjectGrade grades = currentBoard.getGrades().get(x);
                    addDefaultGradeSubjectTitle(grades);
                    SubjectAdapter boardGradeAdapter = new SubjectAdapter(getActivity(), grades.getValues());
                    gradeSpinner.setAdapter(boardGradeAdapter);
                    gradeSpinner.setSelection(getGradePosition(grades,response.getEducation().getGrades_9()));
                    boardMarkesLinearLayout.addView(gradeSpinner);
                }
            } else if (currentBoard.getOverall_type().equalsIgnoreCase(String.valueOf(BoardType.Points))) {
                pointsSpinner = new Spinner(getActivity());
                pointsSpinner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                pointsSpinner.setBackgroundResource(R.drawable.basicinfo_big_spinner);
                addDefaultPointsTitle(currentBoard.getPoints());
                List<Subject> pointSubjectList = currentBoard.getPoints();
                SubjectAdapter pointSubjectAdapter = new SubjectAdapter(getActivity(), pointSubjectList);
                pointsSpinner.setAdapter(pointSubjectAdapter);
                boardMarkesLinearLayout.addView(pointsSpinner);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Board list order: a "Curriculam" prompt, then the International, National and State
     * headings, each followed by that group's boards from getEdboards. All prompts and headings
     * carry id -100, which isSubmitDataValid rejects.
     */
    private void getBoards() {
        boards = new ArrayList<EDBoard>();
        EDBoard edBoard = new EDBoard();
        edBoard.setId(-100);
        edBoard.setTitle("Curriculam");
        boards.add(edBoard);

        EDBoard edBoard2 = new EDBoard();
        edBoard2.setId(-100);
        edBoard2.setTitle("International");
        boards.add(edBoard2);
        boards.addAll(getEdboards(this.response.getUi_elements().getBoards(), "International"));

        EDBoard edBoard3 = new EDBoard();
        edBoard3.setId(-100);
        edBoard3.setTitle("National");
        boards.add(edBoard3);
        boards.addAll(getEdboards(this.response.getUi_elements().getBoards(), "National"));

        EDBoard edBoard4 = new EDBoard();
        edBoard4.setId(-100);
        edBoard4.setTitle("State");
        boards.add(edBoard4);
        boards.addAll(getEdboards(this.response.getUi_elements().getBoards(), "State"));
    }

    /**
     * Finds the saved entry whose id equals the group's id and uses its title, parsed as an
     * integer, directly as the spinner position, e.g. a title "2" gives position 2. No match or a
     * non-numeric title gives 0.
     */
    private int getGradePosition(EdSubjectGrade grades, List<Subject> gradesSelected) {
        int grade = 0;
        if(gradesSelected != null && gradesSelected.size() > 0) {
            for (Subject subject : gradesSelected) {
                if (grades.getId() == subject.getId()) {
                    try {
                        // The matched entry is removed so it cannot be used again; the break right
                        // after ends the loop before the iterator moves on, so changing the list
                        // mid-loop does not throw.
                        gradesSelected.remove(subject);
                        grade = Integer.parseInt(subject.getTitle());
                    } catch (Exception e) {

                    }
                    break;
                }
            }
        }
        return grade;
    }

    /**
     * The saved year is looked up as a string in the same list the adapter was built from, so a
     * found index is also the spinner position.
     */
    private void setPassoutYear() {
        List<String> list = getCompleteYear();
        int position = list.indexOf(response.getEducation().getCompletion_year_9());
        passoutYearSpinner.setSelection(position);
    }

    /**
     * All six adapters share one subjects list, with the prompt at index 0. Saved strong and weak
     * subjects, up to three of each, are selected by id, and any id not found falls back to
     * position 0.
     */
    private void setAdapterInSubjectSpinners(List<Subject> subjects) {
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

        if (response.getEducation() != null) {
            if (response.getEducation().getStrong_subjects() != null) {
                List<Subject> strengSubjects = response.getEducation().getStrong_subjects();
                if (strengSubjects.size() > 0) {
                    strongSubjectFirstSpinner.setSelection(getPosition(subjects, strengSubjects.get(0)));
                }
                if (strengSubjects.size() > 1) {
                    strongSubjectSecondSpinner.setSelection(getPosition(subjects, strengSubjects.get(1)));
                }
                if (strengSubjects.size() > 2) {
                    strongSubjectThirdSpinner.setSelection(getPosition(subjects, strengSubjects.get(2)));
                }
            }

            if (response.getEducation().getWeek_subjects() != null) {
                List<Subject> weekSubjects = response.getEducation().getWeek_subjects();
                if (weekSubjects.size() > 0) {
                    weakSubjectFirstSpinner.setSelection(getPosition(subjects, weekSubjects.get(0)));
                }
                if (weekSubjects.size() > 1) {
                    weakSubjectSecondSpinner.setSelection(getPosition(subjects, weekSubjects.get(1)));
                }
                if (weekSubjects.size() > 2) {
                    weakSubjectThirdSpinner.setSelection(getPosition(subjects, weekSubjects.get(2)));
                }
            }
        }
    }

    /**
     * Appends one subject-and-score row. A saved entry preselects its subject and fills its score;
     * otherwise the row starts on the prompt with a "Score" hint.
     */
    private void addEDSubjectMarks(EDTenUIElements response, SubjectGrade subjectGrade) {
        final View view = getActivity().getLayoutInflater().inflate(R.layout.ed_subject_marks, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        subjectMarksLinearLayout.addView(view);
        // Once there is more than one row, the row before the new one gets a visible remove
        // control.
        if (subjectMarksLinearLayout.getChildCount() > 1) {
            visibleRemoveOption(subjectMarksLinearLayout);
        }

        Spinner subjectSpinner = (Spinner) view.findViewById(R.id.subject_marks_subject_spinner);
        EditText marksEditText = (EditText) view.findViewById(R.id.subject_marks_score_edittext);
        TextView removeTextView = (TextView) view.findViewById(R.id.subject_remove_textview);
        // The listener captures this row's own view, so it removes exactly this row wherever it
        // sits at click time.
        removeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectMarksLinearLayout.removeView(view);
            }
        });

        if (response != null) {
            SubjectAdapter boardSubjectsAdapter = new SubjectAdapter(getActivity(), response.getBoard_subjects());
            subjectSpinner.setAdapter(boardSubjectsAdapter);
            if (subjectGrade != null) {
                subjectSpinner.setSelection(getSubjectPosition(response.getBoard_subjects(), subjectGrade.getId()));
                // The saved score is shown as text, so a stored 0 appears as "0" rather than an
                // empty box.
                marksEditText.setText("" + subjectGrade.getScore());
            } else {
                subjectSpinner.setSelection(0);
                marksEditText.setHint("Score");
            }
        }
    }

    /**
     * Appends one subject-and-points row; a saved entry's score is matched as a points id, and
     * otherwise both spinners start on position 0.
     */
    private void addEDSubjectPoints(EDTenUIElements response, SubjectGrade subjectGrade) {
        final View view = getActivity().getLayoutInflater().inflate(R.layout.ed_subject_points, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        subjectMarksLinearLayout.addView(view);
        if (subjectMarksLinearLayout.getChildCount() > 1) {
            visibleRemoveOption(subjectMarksLinearLayout);
        }

        Spinner subjectSpinner = (Spinner) view.findViewById(R.id.subject_points_subject_spinner);
        Spinner pointsSpinner = (Spinner) view.findViewById(R.id.subject_points_point_spinner);
        TextView removeTextView = (TextView) view.findViewById(R.id.subject_remove_textview);
        removeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectMarksLinearLayout.removeView(view);
            }
        });

        if (response != null) {
            SubjectAdapter boardSubjectsAdapter = new SubjectAdapter(getActivity(), response.getBoard_subjects());
            subjectSpinner.setAdapter(boardSubjectsAdapter);
            SubjectAdapter pointsAdapter = new SubjectAdapter(getActivity(), response.getPoints());
            pointsSpinner.setAdapter(pointsAdapter);
            if (subjectGrade != null) {
                subjectSpinner.setSelection(getSubjectPosition(response.getBoard_subjects(), subjectGrade.getId()));
                pointsSpinner.setSelection(getPointPosition(response.getPoints(),subjectGrade.getScore()));
            } else {
                subjectSpinner.setSelection(0);
                pointsSpinner.setSelection(0);
            }
        }
    }

    /**
     * Returns the index of the first points entry whose id equals score, or 0, the prompt slot,
     * when none matches.
     */
    private int getPointPosition(List<Subject> points, int score) {
        for (int x = 0 ; x < points.size() ; x++){
            if(score == points.get(x).getId()){
                return x;
            }
        }
        return 0;
    }

    /**
     * Appends one grades-expected row; with no saved entry no selection is set, so the spinners
     * keep their default first item.
     */
    private void addEDGradesExpected(EDTenUIElements response, SubjectGrade subjectGrade) {
        final View view = getActivity().getLayoutInflater().inflate(R.layout.ed_grades_expected, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        subjectMarksLinearLayout.addView(view);
        if (subjectMarksLinearLayout.getChildCount() > 1) {
            visibleRemoveOption(subjectMarksLinearLayout);
        }

        Spinner subjectSpinner = (Spinner) view.findViewById(R.id.grades_expected_subject_spinner);
        Spinner pointsSpinner = (Spinner) view.findViewById(R.id.grades_expected_point_spinner);
        TextView removeTextView = (TextView) view.findViewById(R.id.subject_remove_textview);
        removeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectMarksLinearLayout.removeView(view);
            }
        });

        if (response != null) {
            SubjectAdapter boardSubjectsAdapter = new SubjectAdapter(getActivity(), response.getBoard_subjects());
            subjectSpinner.setAdapter(boardSubjectsAdapter);
            SubjectAdapter gradeAdapter = new SubjectAdapter(getActivity(), response.getGrades());
            pointsSpinner.setAdapter(gradeAdapter);
            if (subjectGrade != null) {
                subjectSpinner.setSelection(getSubjectPosition(response.getBoard_subjects(), subjectGrade.getId()));
                pointsSpinner.setSelection(getSubjectPosition(response.getGrades(), subjectGrade.getGrade_id()));
            }
        }
    }

    /**
     * Appends one subject-and-grade row, preselecting the saved subject and grade by id, or
     * position 0 for both when there is no saved entry.
     */
    private void addEDSubjectGrades(EDTenUIElements response, SubjectGrade subjectGrade) {
        final View view = getActivity().getLayoutInflater().inflate(R.layout.ed_subject_grades, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        subjectMarksLinearLayout.addView(view);
        if (subjectMarksLinearLayout.getChildCount() > 1) {
            visibleRemoveOption(subjectMarksLinearLayout);
        }

        Spinner subjectSpinner = (Spinner) view.findViewById(R.id.subject_grades_subject_spinner);
        Spinner gradeSpinner = (Spinner) view.findViewById(R.id.subject_grades_grade_spinner);
        TextView removeTextView = (TextView) view.findViewById(R.id.subject_remove_textview);
        removeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectMarksLinearLayout.removeView(view);
            }
        });

        if (response != null) {
            SubjectAdapter boardSubjectsAdapter = new SubjectAdapter(getActivity(), response.getBoard_subjects());
            subjectSpinner.setAdapter(boardSubjectsAdapter);
            SubjectAdapter pointsAdapter = new SubjectAdapter(getActivity(), response.getGrades());
            gradeSpinner.setAdapter(pointsAdapter);
            if (subjectGrade != null) {
                subjectSpinner.setSelection(getSubjectPosition(response.getBoard_subjects(), subjectGrade.getId()));
                gradeSpinner.setSelection(getGradePointPosition(response.getGrades(), subjectGrade.getGrade_id()));
            } else {
                subjectSpinner.setSelection(0);
                gradeSpinner.setSelection(0);
            }
        }
    }

    /**
     * Called just after a row is added, so childCount - 2 is the previous row. Example: after the
     * third row is added the count is 3 and child 1 is shown; the newest row's control stays as
     * inflated.
     */
    private void visibleRemoveOption(LinearLayout subjectMarksLinearLayout) {
        int childCount = subjectMarksLinearLayout.getChildCount();
        View view = subjectMarksLinearLayout.getChildAt(childCount - 2);
        TextView textView = (TextView) view.findViewById(R.id.subject_remove_textview);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Linear search by id; a null list or no match gives 0.
     */
    private int getGradePointPosition(List<Subject> grades, int grade_id) {
        if (grades != null) {
            for (int x = 0; x < grades.size(); x++) {
                if (grade_id == grades.get(x).getId()) {
                    return x;
                }
            }
        }
        return 0;
    }

    /**
     * Same id search, used for subject and grade lists alike; a null list or no match gives 0.
     */
    private int getSubjectPosition(List<Subject> board_subjects, int id) {
        if (board_subjects != null) {
            for (int x = 0; x < board_subjects.size(); x++) {
                if (id == board_subjects.get(x).getId()) {
                    return x;
                }
            }
        }
        return 0;
    }


    /**
     * Unlike addDefaultSubjectTitle, this inserts without checking index 0, so each call adds one
     * more prompt to the front of the list.
     */
    private List<Subject> addDefaultSubjectOption(List<Subject> student_subject_list) {
        Subject subject = new Subject();
        subject.setTitle("Select Subject");
        subject.setId(-100);
        student_subject_list.add(0, subject);
        return student_subject_list;
    }

    /**
     * A null saved subject or an id not in the list gives 0, the prompt.
     */
    private int getPosition(List<Subject> student_subject_list, Subject student_subjects) {

        for (int x = 0; x < student_subject_list.size(); x++) {
            if (student_subjects != null && student_subjects.getId() == student_subject_list.get(x).getId()) {
                return x;
            }
        }
        return 0;
    }

    /**
     * For current year Y the list is the prompt, then Y, Y-1, Y-2, Y-3 and Y-4: x runs from 1 to 5
     * and x = 1 gives Y. Six entries in all.
     */
    private List<String> getCompleteYear() {
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        List<String> years = new ArrayList<String>();
        years.add("Completion Year");
        for (int x = 1; x < 6; x++) {
            years.add("" + (currentYear - x +1));
        }
        return years;
    }


    /**
     * When the first value is not already a -100 prompt and its title is longer than one
     * character, inserts a prompt titled with that title minus its first character. Example: a
     * first title "ABC" gives a prompt "BC" at index 0.
     */
    private void addDefaultGradeSubjectTitle(EdSubjectGrade edSubjectGrade) {
        if (edSubjectGrade.getValues() != null && edSubjectGrade.getValues().size() > 0) {
            String value = edSubjectGrade.getValues().get(0).getTitle();
            if(value.length() > 1 && edSubjectGrade.getValues().get(0).getId() != -100 ) {
                value = value.substring(1);
                Subject subject = new Subject();
                subject.setTitle(value);
                subject.setId(-100);
                edSubjectGrade.getValues().add(0, subject);
            }
        }
    }

    /**
     * Adds the saved rows for a type named by the literal strings "score", "grade" or "points", or
     * one blank row when none are saved; any other string adds nothing. The "score" branch puts
     * its prompt into the strong and weak subjects list, not the board subjects.
     */
    private void addTenthSubjectsBasedOnOverAllType(String boardType) {
        if (boardType.equalsIgnoreCase("score")) {
            addDefaultSubjectOption(response.getUi_elements().getSubjects());
            if (response.getEducation().getSubjects_9() != null && response.getEducation().getSubjects_9().size() != 0) {
                for (int x = 0; x < response.getEducation().getSubjects_9().size(); x++) {
                    this.addEDSubjectMarks(response.getUi_elements(), response.getEducation().getSubjects_9().get(x));
                }
            } else {
                this.addEDSubjectMarks(response.getUi_elements(), null);
            }
        } else if (boardType.equalsIgnoreCase("grade")) {
            addDefaultGradeTitle(response.getUi_elements().getGrades());
            if (response.getEducation().getSubjects_9() != null && response.getEducation().getSubjects_9().size() != 0) {
                for (int x = 0; x < response.getEducation().getSubjects_9().size(); x++) {
                    this.addEDSubjectGrades(response.getUi_elements(), response.getEducation().getSubjects_9().get(x));
                }
            } else {
                this.addEDSubjectGrades(response.getUi_elements(), null);
            }
        } else if (boardType.equalsIgnoreCase("points")) {
            addDefaultPointsTitle(response.getUi_elements().getPoints());
            if (response.getEducation().getSubjects_9() != null && response.getEducation().getSubjects_9().size() != 0) {
                for (int x = 0; x < response.getEducation().getSubjects_9().size(); x++) {
                    this.addEDSubjectPoints(response.getUi_elements(), response.getEducation().getSubjects_9().get(x));
                }
            } else {
                this.addEDSubjectPoints(response.getUi_elements(), null);
            }
        }
    }
}
