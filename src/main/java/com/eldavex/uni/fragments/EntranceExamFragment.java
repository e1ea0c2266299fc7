/*
 * Drives the entrance exam step of a profile: it fetches the user's entrance exam data, shows one
 * card per exam, and posts the edited cards back to the server. onViewCreated binds the screen's
 * views first; the fetch answer then reaches setUiAfterApi, which builds the header and the exam
 * suggestions and calls addEntranceExamView for each saved exam and each exam passed in the
 * arguments. Each card's status spinner decides what it shows: "Planned" shows a future year and a
 * coaching question, while "Completed" shows a score section from addScoreSection, filled with
 * module rows from addModuleView. The save button walks the cards through getDataFromUIForSave and
 * sends the result with saveEntranceExamInfo. The card builders read entranceExamResponse, and
 * they share the title lists already_added and already_added_completed to avoid building a card or
 * score section twice.
 */
package com.eldavex.uni.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eldavex.uni.R;
import com.eldavex.uni.activity.HomeActivity;
import com.eldavex.uni.adapter.ClassAdapter;
import com.eldavex.uni.adapter.ExamListAdapter;
import com.eldavex.uni.adapter.SpinnerAdapter;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.Entrance;
import com.eldavex.uni.model.EntranceExam;
import com.eldavex.uni.model.EntranceExamModule;
import com.eldavex.uni.model.EntranceUserExam;
import com.eldavex.uni.model.ExamsAsked;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Utilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One tab of the home profile flow; onResume passes selfTabPos and HomeActivity.selectedTabPos to
 * checkProfileStep.
 */
public class EntranceExamFragment extends HomeBaseFragment {

    /**
     * Last fetch answer, stored only when its ui_elements is non-null; the card, score and module
     * builders and the Yes/No listener all look up exam titles, module max marks and ids in it.
     */
    private EntranceExam entranceExamResponse;

    /**
     * Autocomplete of exam titles; picking one adds a card for that exam unless a card with the
     * same title already exists.
     */
    private AutoCompleteTextView enteredExamBox;

    /**
     * Reassigned by every addScoreSection call, so it refers to the checkbox of the most recently
     * built score section.
     */
    private CheckBox checkbox;

    private static final String TAG = EntranceExamFragment.class.getName();

    /**
     * Holds one card per exam; cards are inserted at index 0, so the newest is on top, and
     * getDataFromUIForSave reads its children in that order.
     */
    private LinearLayout entrance_exam_name;

    /**
     * Module container of the most recently built score section; addModuleView appends to whatever
     * this points to, so addScoreSection assigns it before adding module rows.
     */
    private LinearLayout entrance_module_view;

    private List<EntranceExamModule> modules;

    /**
     * Title last picked in the autocomplete, used by its click listener for the duplicate check
     * and for the new card.
     */
    private String value;

    /**
     * Text of the item last selected in any card's preparation or year spinner; whichever listener
     * fires last overwrites it.
     */
    private String spinner_item;

    /**
     * Scratch flag for duplicate checks: loops set it false when a title is already present, and
     * the autocomplete and Completed handlers set it back to true afterwards.
     */
    private boolean value_exist = true;

    /**
     * This field and the view fields below are reassigned to the views of each newly inflated
     * card, so per-card listeners find their views again through their own parentView.
     */
    private LinearLayout add_score_view;

    private LinearLayout exam_preparation;
    
    private EditText scoreEditText;

    private EditText overall_score;

    private TextView exam_name;

    private TextView text_preparation;

    private TextView text_header;

    private ImageButton saveButton;

    /**
     * Position of this tab in the home flow, compared with the selected tab on resume.
     */
    public int selfTabPos = 6;

    private ListView listView;

    private ExamListAdapter examListAdapter;

    /**
     * Titles of exams that have at least one module; it backs the autocomplete and is rebuilt by
     * setUiAfterApi and the Yes/No listener.
     */
    private List<String> exam_list;

    /**
     * Text of the Yes/No spinner's selection; getDataFromUIForSave turns it into "Y" or "N".
     */
    String spinner_yes_item;

    private View view;

    /**
     * Titles that already have a card; it is static, so every instance of this fragment shares it,
     * and each successful fetch replaces it with a new empty list.
     */
    private static List<String> already_added;

    /**
     * The two parts of the coaching question are joined around the exam title on Planned cards.
     */
    private String textforpreparation1 = "Have you joined any Coaching for";

    private String textforpreparation2 = "preparation?";

    private Spinner spinner_yes;

    private Spinner spinner_year;

    private Spinner spinner_tofel_preparation;

    private Spinner spinner_examstatus;

    /**
     * Together with status, exam_year and isCoaching, these hold the saved values of the card
     * being built; addEntranceExamView resets them before each card.
     */
    private String exam_title;

    private String status;

    /**
     * Exams passed through the arguments; each one without an existing card gets a card built with
     * fromReview set, which preselects "Completed".
     */
    private List<ExamsAsked> examList;

    int exam_year;

    private String isCoaching;

    private int page;

    private String title;

    /**
     * Titles that already have a score section, so that neither the review path, the restore path
     * nor the status listener builds a second one for the same exam.
     */
    private List<String> already_added_completed = new ArrayList<>();

    /**
     * Index 0 is "Yes" and index 1 is "No"; setUiAfterApi selects by these positions.
     */
    private String[] spinnerlist_yes = {"Yes","No"};

    /**
     * Index 1 is "Completed" and index 2 is "Planned"; the restore code and the review path select
     * by these positions, and index 0 counts as no status.
     */
    private String[] spinnerlist_status = {"Choose Your Status","Completed","Planned"};

    private SpinnerAdapter spinnerAdapter;

    /**
     * Index 1 is "Yes" and index 2 is "No"; saved coaching answers map onto these positions.
     */
    private String[] spinnerlist_preparation = {"Choose Your Status","Yes","No"};

    /**
     * Coaching answer read during save; it is turned into "Y" or "N" only on Planned cards.
     */
    private String preparation;

    private int overallScore;

    /**
     * Year parsed from a card's year spinner during save.
     */
    private int selected_year;

    /**
     * Sum of the module max marks of the exam whose card is being built, reset to 0 at the start
     * of each card; for example, modules with max marks "60" and "40" give 100.
     */
    private int overallscore_max =0;

    private boolean firsttime=false;



    /**
     * Stores page, title and the exam list under the keys that onCreate reads back; the list is
     * cast to ArrayList, so the caller must pass one whose elements are Parcelable.
     */
    public static EntranceExamFragment newInstance(int page, String title,List<ExamsAsked> examList) {
        EntranceExamFragment fragmentFirst = new EntranceExamFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("examList",(ArrayList) examList);
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing page defaults to 0; a missing title or list comes back as null, and
        // setUiAfterApi checks examList for null before using it.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
        examList = getArguments().getParcelableArrayList("examList");
        Log.v("ExamList",String.valueOf(examList));
    }

    private boolean removeView=false;

    /**
     * Shows the progress bar, then sends the fetch tagged with TAG; each of the three callbacks
     * hides the bar, and only onError shows a message.
     */
    public void getEntranceExamInfo() {
        showProgressBar();
        AppRestClient.getClient().sendRequest(AppRequestBuilder.getEntranceExamInfo(new AppResponseListener<EntranceExam>(EntranceExam.class, getActivity()) {
            @Override
            public void onSuccess(EntranceExam entranceExam) {
                hideProgressBar();
                // An answer without ui_elements is ignored, so entranceExamResponse keeps its
                // previous value.
                if(entranceExam.getUi_elements()!=null) {
                    entranceExamResponse = entranceExam;
                    // Resetting the title list before the rebuild keeps titles from an earlier
                    // fetch from blocking the new cards.
                    already_added = new ArrayList<>();
                    setUiAfterApi(entranceExam);
                }
            }

            @Override
            public void onError(ErrorObject error) {
                Toast.makeText(getActivity(),error.getMessage(),Toast.LENGTH_LONG).show();
                hideProgressBar();
            }

            @Override
            public void apiFailed(ValidationErrors errors) {
                hideProgressBar();
            }
        }), TAG);
    }

    public void setUiAfterApi(EntranceExam entranceExam){

        // Old cards are removed first, so a second fetch rebuilds the list instead of stacking
        // duplicates.
        if(entrance_exam_name.getChildCount()>0) {
            entrance_exam_name.removeAllViews();
        }

        String countryName1 ;
        String countryName2 ;
        String countryName3 ;

        // The header names up to three countries: one gives "... in A", two give "... in A and B",
        // and three or more give "... in A , B and C", leaving out any fourth.
        if(entranceExam.getEntrance().getPreferredCountrieses()!=null &&
                entranceExam.getEntrance().getPreferredCountrieses().size()>0){

            if(entranceExam.getEntrance().getPreferredCountrieses().size()==1) {
                countryName1 = entranceExam.getEntrance().getPreferredCountrieses().get(0).getTitle();
                text_header.setText("Do you know the exam required for admission in " + countryName1);
            }
            else if(entranceExam.getEntrance().getPreferredCountrieses().size()==2){
                countryName1 = entranceExam.getEntrance().getPreferredCountrieses().get(0).getTitle();
                countryName2 = entranceExam.getEntrance().getPreferredCountrieses().get(1).getTitle();
                text_header.setText("Do you know the exam required for admission in " + countryName1 + " and " + countryName2);
            }
            else{
                countryName1 = entranceExam.getEntrance().getPreferredCountrieses().get(0).getTitle();
                countryName2 = entranceExam.getEntrance().getPreferredCountrieses().get(1).getTitle();
                countryName3 = entranceExam.getEntrance().getPreferredCountrieses().get(2).getTitle();
                text_header.setText("Do you know the exam required for admission in " + countryName1 + " , " + countryName2 + " and " + countryName3);
            }
        }


        // An exams_required of "Y" selects "Yes" and fills the autocomplete; any other value
        // selects "No"; a null value leaves the spinner untouched.
        if(entranceExam.getEntrance().getExams_required()!=null){
            if(entranceExam.getEntrance().getExams_required().contentEquals("Y")) {
                spinner_yes.setSelection(0);
                exam_list = new ArrayList<>();
                if(entranceExam.getUi_elements().getExams()!=null) {

                    if(entranceExam.getUi_elements()!=null &&
                            entranceExam.getUi_elements().getExams()!=null) {

                        // Only exams with a non-empty module list are offered; an exam with no
                        // modules can still get a card if it is one of the user's saved exams.
                        for (int i = 0; i < entranceExam.getUi_elements().getExams().size(); i++) {
                            if(entranceExam.getUi_elements().getExams().get(i).getModules()!=null &&
                                    entranceExam.getUi_elements().getExams().get(i).getModules().size()!=0) {
                                exam_list.add(entranceExam.getUi_elements().getExams().get(i).getTitle());
                            }
                        }
                    }

                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>
                            (getActivity(), R.layout.autocomplete_textview, exam_list);

                    enteredExamBox.setAdapter(arrayAdapter);
                    enteredExamBox.setVisibility(View.VISIBLE);

                    if (entranceExam.getEntrance().getUser_exams() != null) {
                        for (int i = 0; i < entranceExam.getEntrance().getUser_exams().size(); i++) {
                            // The adapter is detached while the saved title is written, so the
                            // programmatic text does not filter against the exam list; the box
                            // ends up showing the last saved title.
                            enteredExamBox.setAdapter(null);
                            enteredExamBox.setText(entranceExam.getEntrance().getUser_exams().get(i).getTitle());
                            enteredExamBox.setAdapter(arrayAdapter);
                            // Each saved exam title gets one card, built from that exam's saved
                            // values with fromReview false.
                            if(!already_added.contains(entranceExam.getEntrance().getUser_exams().get(i).getTitle())){
                                already_added.add(entranceExam.getEntrance().getUser_exams().get(i).getTitle());
                                addEntranceExamView(entranceExam.getEntrance().getUser_exams().get(i),entranceExam.getEntrance().getUser_exams().get(i).getTitle(),false);
                            }
                        }
                    }
                }
            }
            else {
                spinner_yes.setSelection(1);
            }
        }

        // Argument exams are added after the saved ones; a title that already has a card is
        // skipped, so saved data wins over the review entry.
        if(examList!=null && examList.size()>0) {
            for (int i = 0; i < examList.size(); i++) {
                if(!already_added.contains(examList.get(i).getExam_title())) {
                    String examName = examList.get(i).getExam_title();
                    already_added.add(examList.get(i).getExam_title());
                    addEntranceExamView(null, examName, true);
                }
            }
        }
    }


    /**
     * Removes the given child from the card container; it has no effect if the view is not a child
     * there.
     */
    private void removeExamNameParentview(View view){
        entrance_exam_name.removeView(view);
    }
    /**
     * Removes the given child from the add_score_view of the most recently built card.
     */
    private void removeSatParentView(View view){
        add_score_view.removeView(view);
    }

    /**
     * Builds one exam card for the title in Value, filling it from entranceExam when that is
     * non-null, and inserts it at the top of the container. entranceExamResponse must already be
     * set, because the max marks and the exam id come from it. Listeners capture parentView, so
     * each card keeps controlling its own views after later cards replace the shared view fields.
     */
    public void addEntranceExamView(final EntranceUserExam entranceExam, String Value, boolean fromReview) {

        // These fields are cleared so that a card for a new exam does not inherit the previous
        // card's saved values or maximum marks.
        exam_title = null;
        status = null;
        exam_year = 0;
        isCoaching = null;
        overallscore_max = 0;

        final String value = Value;

        // Planned years: the current year and the four years after it.
        List<String> year = currentyear(1);

        final View parentView = getActivity().getLayoutInflater().inflate(R.layout.add_entrance_exam_view, null);


        if(Value!=null) {
            // The title tag marks a real card; the status handling below only shows or hides
            // sections when it is set.
            parentView.setTag(value);
        }

        // Adds up the max marks of every module of the matching exam; the total becomes the upper
        // limit for the overall score field.
        if(entranceExamResponse.getUi_elements()!=null) {
            if (entranceExamResponse.getUi_elements().getExams() != null) {
                for (int i = 0; i < entranceExamResponse.getUi_elements().getExams().size(); i++) {
                    if (entranceExamResponse.getUi_elements().getExams().get(i).getTitle().contentEquals(Value)) {
                        if (entranceExamResponse.getUi_elements().getExams().get(i).getModules() != null) {
                            for (int j = 0; j < entranceExamResponse.getUi_elements().getExams().get(i).getModules().size(); j++) {
                                // Max marks come as strings, so a value that is not a number makes
                                // parseInt throw here.
                                int maxMarks = Integer.parseInt(entranceExamResponse.getUi_elements().getExams().get(i).getModules().get(j).getMaxMarks());
                                overallscore_max += maxMarks;
                            }
                        }
                    }
                }
            }
        }

        Log.v("Parentview",""+parentView.getTag());

        // These fields now point at this card's views, replacing those of the previous card.
        exam_name = (TextView) parentView.findViewById(R.id.textview_exam_name);

        exam_preparation = (LinearLayout) parentView.findViewById(R.id.tofel_preparation);

        text_preparation = (TextView) parentView.findViewById(R.id.textpreparation_);

        add_score_view = (LinearLayout) parentView.findViewById(R.id.add_score_view);

        spinner_examstatus = (Spinner) parentView.findViewById(R.id.spinner_examstatus);

        spinner_tofel_preparation = (Spinner) parentView.findViewById(R.id.spinner_preparation);

        spinner_year = (Spinner) parentView.findViewById(R.id.spinner_year);

        // The status adapter must be set before any setSelection call below can pick an item.
        spinner_examstatus.setAdapter(new SpinnerAdapter(getActivity(),R.layout.custom_spinner_layout,spinnerlist_status));


        // For a saved exam, its title, status, year and coaching answer decide how the card is
        // restored further down.
        if(entranceExam!=null) {
            exam_title = entranceExam.getTitle();
            status = entranceExam.getExam_status();
            exam_year = entranceExam.getExam_year();
            isCoaching = entranceExam.getJoined_coaching_inst();
        }
        // The status listener runs after later cards have reset exam_year and overallscore_max, so
        // it reads this card's.
        final int cardYear = exam_year;
        final int cardMax = overallscore_max;


        // The exam id is stored as an Integer tag on the title view, where getDataFromUIForSave
        // reads it back as the exam's id.
        if(entranceExamResponse.getUi_elements()!=null) {
            for (int i = 0; i < entranceExamResponse.getUi_elements().getExams().size(); i++) {
                if (entranceExamResponse.getUi_elements().getExams().get(i).getTitle().contentEquals(Value)) {
                    int Exam_id = Integer.parseInt(entranceExamResponse.getUi_elements().getExams().get(i).getId());
                    exam_name.setTag(Exam_id);
                }
            }
        }


        Log.v("ExamNameTag",""+exam_name.getTag());


        // Records the preparation choice in spinner_item; the saved answer is read from the
        // spinner itself during save.
        spinner_tofel_preparation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinner_item = parent.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_tofel_preparation.setAdapter(new SpinnerAdapter(getActivity(),R.layout.custom_spinner_layout,spinnerlist_preparation));

        final List<String> finalYear = year;


        // A review card opens as Completed with its score area visible and its coaching row
        // hidden, and gets a score section unless its title already has one.
        if(fromReview){
            spinner_examstatus.setSelection(1);

            if(parentView.getTag()!=null) {
                parentView.findViewById(R.id.add_score_view).setVisibility(View.VISIBLE);
                parentView.findViewById(R.id.tofel_preparation).setVisibility(View.GONE);
                // If this title already has a score section, the method returns here and this card
                // is never added to the container.
                for (int i = 0; i < already_added_completed.size(); i++) {
                    if (already_added_completed.get(i).contentEquals(value)) {
                        value_exist = false;
                        return;
                    }
                }

                if (value_exist) {
                    addScoreSection(parentView, value,overallscore_max);
                    already_added_completed.add(value);
                }
            }
        }


        // Runs for user changes and for the setSelection calls made while restoring. "Planned"
        // shows future years and the coaching question, "Completed" shows past years and builds
        // the score section once per title, and "Choose Your Status" hides both areas.
        spinner_examstatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                status = parent.getSelectedItem().toString();
                Log.v("Statushere",status);
                if (status.contentEquals("Planned")) {

                    Log.v("Planned",status);

                    final List<String> year = currentyear(1);

                     // findIndexofYear matches by substring, so for a card with no saved year,
                     // cardYear 0 matches the first year containing the digit 0, or gives -1 if
                     // none does.
                     int k = findIndexofYear(year,cardYear);
                    Log.v("POsition of kknjiuhd",""+k);

                    Log.v("",""+parentView.getTag());
                    if(parentView.getTag()!=null) {
                        Spinner spinner_year = (Spinner) parentView.findViewById(R.id.spinner_year);

                        // finalYear was built when the card was created, while k comes from a list
                        // built just now; both start at the current year, so the index lines up.
                        spinner_year.setAdapter(new ClassAdapter(getActivity(), finalYear));
                        spinner_year.setSelection(k);
                        parentView.findViewById(R.id.tofel_preparation).setVisibility(View.VISIBLE);
                        parentView.findViewById(R.id.textpreparation_).setVisibility(View.VISIBLE);
                        ((TextView) parentView.findViewById(R.id.textpreparation_)).setText(textforpreparation1 + " " + value + " " + textforpreparation2);
                        parentView.findViewById(R.id.add_score_view).setVisibility(View.GONE);
                    }

                } else if (status.contentEquals("Completed")) {

                    Log.v("Status",status);
                    // Completed years run from four years back to the current one; for a current
                    // year Y the list is Y-4, Y-3, Y-2, Y-1, Y.
                    final List<String> year = currentyear(2);

                    int j = findIndexofYear(year,cardYear);

                    Log.v("POsition of JJJJJJJJ",""+j);

                    if(parentView.getTag()!=null) {
                        // Looks for this title among the built score sections; a hit blocks a
                        // second addScoreSection.
                        for (int i = 0; i < already_added_completed.size(); i++) {
                            if (already_added_completed.get(i).contentEquals(value)) {
                                value_exist = false;
                            }
                        }

                        if (value_exist) {
                            // cardMax is this card's max total, captured when the card was built,
                            // because overallscore_max has been reset by later cards by then.
                            addScoreSection(parentView, value, cardMax);
                            already_added_completed.add(value);
                        }
                    }


                    // The flag goes back to true so the next duplicate check starts clear.
                    value_exist = true;

                        if(parentView.getTag()!=null) {
                            Spinner spinner_year = (Spinner) parentView.findViewById(R.id.spinner_year);
                            spinner_year.setAdapter(new ClassAdapter(getActivity(), year));
                            spinner_year.setSelection(j);
                            parentView.findViewById(R.id.add_score_view).setVisibility(View.VISIBLE);
                            parentView.findViewById(R.id.tofel_preparation).setVisibility(View.GONE);
                        }
                    }


                else {

                    // "Choose Your Status" hides both the score area and the coaching question.
                    if(parentView.getTag()!=null) {
                        parentView.findViewById(R.id.add_score_view).setVisibility(View.GONE);
                        parentView.findViewById(R.id.tofel_preparation).setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Records the chosen year in spinner_item; save reads the year from the spinner itself.
        spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinner_item = parent.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Restores a saved exam. Planned selects index 2, loads future years and maps the coaching
        // answer; Completed selects index 1, loads past years and builds the score section; any
        // other status hides both areas.
        if (entranceExam!=null && status != null) {
            if (status.contentEquals("Planned")) {

                Spinner spinner_status = (Spinner) parentView.findViewById(R.id.spinner_examstatus);
                spinner_status.setSelection(2);
                year = currentyear(1);

                Spinner spinner_year = (Spinner) parentView.findViewById(R.id.spinner_year);

                spinner_year.setAdapter(new ClassAdapter(getActivity(), year));

                // Picks the saved year in the list; a year outside the five shown gives -1 unless
                // one of its digits happens to appear in a listed year.
                int i = findIndexofYear(year,exam_year);
                Log.v("POsition of II",""+i);
                spinner_year.setSelection(i);
                if(parentView.getTag()!=null) {

                    if(entranceExam.getJoined_coaching_inst()!=null) {
                        // A coaching answer containing "Y" selects "Yes" (1), one containing "N"
                        // selects "No" (2), and anything else selects the placeholder (0).
                        if (entranceExam.getJoined_coaching_inst().contains("Y")) {
                            spinner_tofel_preparation.setSelection(1);
                        } else if (entranceExam.getJoined_coaching_inst().contains("N")) {
                            spinner_tofel_preparation.setSelection(2);
                        } else {
                            spinner_tofel_preparation.setSelection(0);
                        }
                    }
                    parentView.findViewById(R.id.tofel_preparation).setVisibility(View.VISIBLE);
                    ((TextView) parentView.findViewById(R.id.textpreparation_)).setText(textforpreparation1 +value + textforpreparation2);
                    parentView.findViewById(R.id.add_score_view).setVisibility(View.GONE);
                }
            } else if (status.contentEquals("Completed")) {

                year = currentyear(2);

                Spinner spinner_status = (Spinner) parentView.findViewById(R.id.spinner_examstatus);

                spinner_status.setSelection(1);

                Spinner spinner_year = (Spinner) parentView.findViewById(R.id.spinner_year);

                spinner_year.setAdapter(new ClassAdapter(getActivity(), year));

                int k = findIndexofYear(year,exam_year);

                Log.v("POsition of kk",""+k);

                spinner_year.setSelection(k);

                // The title is recorded before the section is built, so when the status listener
                // reacts to the selection above, it finds the title and does not add a second
                // section.
                already_added_completed.add(value);

                if(parentView.getTag()!=null) {
                    addScoreSection(parentView, value, overallscore_max);
                }
            }
            else {
                if(parentView.getTag()!=null) {
                    parentView.findViewById(R.id.add_score_view).setVisibility(View.GONE);
                    parentView.findViewById(R.id.tofel_preparation).setVisibility(View.GONE);
                }
            }
        }
        // The title label is set last, after all lookups by Value are done.
        if(Value!=null) {
            exam_name.setText(Value);
        }
        // Index 0 puts the newest card on top.
        entrance_exam_name.addView(parentView,0);
    }

    /**
     * Returns the index of the first entry that contains the year's digits, or -1 if none does;
     * for entries Y to Y+4 and a year of Y+2 it returns 2.
     */
    private int findIndexofYear(List<String> year,int exam_year){

        int j=-1;

        for (int i = 0; i < year.size(); i++) {
            if (year.get(i).contains("" + exam_year)) {
                j = i;
                return j;
            }
        }

        return j;
    }


    /**
     * Adds one module row to the score section built last: it finds the module's max marks by exam
     * title and module title, fills in a non-zero saved score, and tags the field with the module
     * id. Rows go in at index 0, so they appear in reverse order of the calls.
     */
    private void addModuleView(String Value,String title,int Score,int id){
        final View view = getActivity().getLayoutInflater().inflate(R.layout.entrance_module_view,null);
        final EditText scoreEditText = (EditText)view.findViewById(R.id.module_score_edittext);
        final TextView module_title = (TextView)view.findViewById(R.id.module_title);
        int maxMarks = 0;
        if(entranceExamResponse.getUi_elements()!=null) {
            if (entranceExamResponse.getUi_elements().getExams() != null) {
                for (int i = 0; i < entranceExamResponse.getUi_elements().getExams().size(); i++) {
                    if (entranceExamResponse.getUi_elements().getExams().get(i).getTitle().contentEquals(Value)) {
                        if (entranceExamResponse.getUi_elements().getExams().get(i).getModules() != null) {
                            for (int j = 0; j < entranceExamResponse.getUi_elements().getExams().get(i).getModules().size(); j++) {
                                if(entranceExamResponse.getUi_elements().getExams().get(i).getModules().get(j).getTitle().contentEquals(title)){
                                    maxMarks =Integer.parseInt(entranceExamResponse.getUi_elements().getExams().get(i).getModules().get(j).getMaxMarks());
                                }
                            }
                        }
                    }
                }
            }
        }

        // If no module title matches, the limit stays 0 and any positive entry opens the dialog;
        // with a limit of 30, typing 35 opens it and OK clears the field.
        final int finalMaxMarks = maxMarks;
        scoreEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field is skipped, so deleting the text never opens the dialog.
                if(s.length()>0) {
                    if (Integer.parseInt(s.toString()) > finalMaxMarks) {
                        Utilities.getDialog(getActivity(), 0, 0, R.string.entervalid_number, R.string.ok, 0, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                scoreEditText.setText("");
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A score of 0 is treated as no score, so the field stays empty.
        if(Score!=0){
            scoreEditText.setText(""+Score);
        }
        module_title.setText(title);
        // getModules reads this Integer tag as the module id when saving.
        scoreEditText.setTag(id);
        entrance_module_view.addView(view,0);
    }

    /**
     * Builds a score section for one exam in parentLayout's add_score_view. It uses the user's
     * saved exam when one matches by title, ignoring case, filling in the overall score and the
     * module scores; otherwise it adds empty rows for each module of the exam from ui_elements. It
     * also points the shared score, checkbox and module-container fields at the new views.
     */
    private void addScoreSection(View parentLayout,String value,final int overall_max){
        boolean isDataFromServer = true;
        boolean isDataFromReviewSection =true;
        View view = getActivity().getLayoutInflater().inflate(R.layout.exam_score_view,null);
        overall_score = (EditText)view.findViewById(R.id.overall_score);
        checkbox = (CheckBox)view.findViewById(R.id.checkBox_score);
        // This must be assigned before the addModuleView calls below, which add rows to whatever
        // this field holds.
        entrance_module_view = (LinearLayout)view.findViewById(R.id.add_module_view);
        // The dialog clears this section's score, not that of a section built later.
        final EditText sectionScore = overall_score;

        overall_score.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(s.length()>0) {
                    // overall_max is the module max total of this exam; for example, with 100,
                    // entering 120 opens the dialog and OK clears this section's field.
                    if (Integer.parseInt(s.toString()) > overall_max) {
                        Utilities.getDialog(getActivity(), 0, 0, R.string.entervalid_number, R.string.ok, 0, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                sectionScore.setText("");
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        if(entranceExamResponse.getUi_elements()!=null) {

            // Titles are compared without case here, while card lookups elsewhere use
            // contentEquals.
            if (entranceExamResponse.getEntrance().getUser_exams() != null &&
                    entranceExamResponse.getEntrance().getUser_exams().size()>0) {
                for (int i = 0; i < entranceExamResponse.getEntrance().getUser_exams().size(); i++) {
                    if (entranceExamResponse.getEntrance().getUser_exams().get(i).getTitle().equalsIgnoreCase(value)) {
                        ((EditText) view.findViewById(R.id.overall_score)).setText("" + entranceExamResponse.getEntrance().getUser_exams().get(i).getOverall_score());
                        ((CheckBox) view.findViewById(R.id.checkBox_score)).setText("Are you planning to reappear for " +value);

                        if (!Utilities.isNullEmpty(entranceExamResponse.getEntrance().getUser_exams().get(i).getModules())) {
                            for (int j = 0; j < entranceExamResponse.getEntrance().getUser_exams().get(i).getModules().size(); j++) {
                                addModuleView(value,entranceExamResponse.getEntrance().getUser_exams().get(i).getModules().get(j).getTitle(),
                                        entranceExamResponse.getEntrance().getUser_exams().get(i).getModules().get(j).getScore(),
                                        entranceExamResponse.getEntrance().getUser_exams().get(i).getModules().get(j).getId());
                            }
                        }
                        // Clearing both flags skips the template blocks, so a saved exam does not
                        // get extra empty module rows.
                        isDataFromServer = false;
                        isDataFromReviewSection = false;
                    }
                }
            }

            if(isDataFromServer) {
                for (int j = 0; j < entranceExamResponse.getUi_elements().getExams().size(); j++) {
                    if (entranceExamResponse.getUi_elements().getExams().get(j).getTitle().equalsIgnoreCase(value)) {
                        ((EditText) view.findViewById(R.id.overall_score)).setText("");
                        ((CheckBox) view.findViewById(R.id.checkBox_score)).setText("Are you planning to reappear for " + value);

                        if (entranceExamResponse.getUi_elements().getExams().get(j).getModules() != null) {
                            for (int k = 0; k < entranceExamResponse.getUi_elements().getExams().get(j).getModules().size(); k++) {
                                addModuleView(value,entranceExamResponse.getUi_elements().getExams().get(j).getModules().get(k).getTitle(),
                                        0,Integer.parseInt(entranceExamResponse.getUi_elements().getExams().get(j).getModules().get(k).getId()));
                            }
                        }
                        isDataFromReviewSection=false;
                    }
                }
            }

            if(isDataFromReviewSection){
                for (int j = 0; j < entranceExamResponse.getUi_elements().getExams().size(); j++) {
                    if (entranceExamResponse.getUi_elements().getExams().get(j).getTitle().equalsIgnoreCase(value)) {
                        ((EditText) view.findViewById(R.id.overall_score)).setText("");
                        ((CheckBox) view.findViewById(R.id.checkBox_score)).setText("Are you planning to reappear for " + value);

                        if (entranceExamResponse.getUi_elements().getExams().get(j).getModules() != null) {
                            for (int k = 0; k < entranceExamResponse.getUi_elements().getExams().get(j).getModules().size(); k++) {
                                addModuleView(value,entranceExamResponse.getUi_elements().getExams().get(j).getModules().get(k).getTitle(),
                                        0,Integer.parseInt(entranceExamResponse.getUi_elements().getExams().get(j).getModules().get(k).getId()));
                            }
                        }
                    }
                }
            }
        }
        // Tagging the section with the title and inserting it at index 0 of the card's
        // add_score_view keeps it inside its own card.
        view.setTag(value);
        ((LinearLayout) parentLayout.findViewById(R.id.add_score_view)).addView(view,0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in a field because initViewControl looks up the screen's views
        // through it.
        view =  inflater.inflate(R.layout.entrance_exam,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are bound here, before any fetch answer arrives, since setUiAfterApi relies on
        // them being set.
        removeView=false;

        initViewControl();

    }


    /**
     * Gives HomeBaseFragment the entrance exam fetch as this fragment's request.
     */
    @Override
    protected void makeApiCall() {
        getEntranceExamInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Compares the selected home tab with this fragment's position.
        checkProfileStep(HomeActivity.selectedTabPos,selfTabPos);
    }

    public void initViewControl() {

        entrance_exam_name = (LinearLayout)view.findViewById(R.id.entrance_exam_name);
        text_header = (TextView)view.findViewById(R.id.textView_contry);

        saveButton = (ImageButton)view.findViewById(R.id.entrance_save);

        enteredExamBox = (AutoCompleteTextView) view.findViewById(R.id.exam_name);

        // Adds a card for the picked title unless already_added has it, then records the title and
        // resets the flag.
        enteredExamBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                value = (String) parent.getItemAtPosition(position);

                for(int i=0; i<already_added.size(); i++){
                    if(already_added.get(i).contentEquals(value)){
                        value_exist = false;
                    }
                }
                if(value_exist) {
                    addEntranceExamView(null, value, false);
                    already_added.add(value);
                }
                    value_exist = true;



            }
        });

        spinner_yes = (Spinner)view.findViewById(R.id.spinner_yes);
        spinner_yes.setAdapter(new SpinnerAdapter(getActivity(),R.layout.custom_spinner_layout,spinnerlist_yes));

        // "Yes" shows the autocomplete and the cards and rebuilds the exam list from the last
        // answer, leaving it empty if no answer has arrived; "No" hides the box and the card
        // container.
        spinner_yes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinner_yes_item = parent.getSelectedItem().toString();
                if(spinner_yes_item.contentEquals("Yes")){
                    enteredExamBox.setVisibility(View.VISIBLE);
                    exam_list = new ArrayList<>();
                    if(entranceExamResponse!=null) {
                        if (entranceExamResponse.getUi_elements() != null) {
                            if (entranceExamResponse.getUi_elements().getExams() != null) {
                                for (int i = 0; i < entranceExamResponse.getUi_elements().getExams().size(); i++) {
                                    if (entranceExamResponse.getUi_elements().getExams().get(i).getModules() != null &&
                                            entranceExamResponse.getUi_elements().getExams().get(i).getModules().size() != 0) {
                                        exam_list.add(entranceExamResponse.getUi_elements().getExams().get(i).getTitle());
                                    }
                                }
                            }
                        }
                    }

                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>
                            (getActivity(),R.layout.autocomplete_textview,exam_list);

                    enteredExamBox.setAdapter(arrayAdapter);
                    entrance_exam_name.setVisibility(View.VISIBLE);
                }
                else {
                    enteredExamBox.setVisibility(View.GONE);
                    removeExamNameParentview(view);
                    entrance_exam_name.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Nothing is sent when getDataFromUIForSave returns null, as it does when a card has no
        // status.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Entrance entranceObject = getDataFromUIForSave();
                if (entranceObject != null)
                    saveEntranceExamInfo(entranceObject);
            }
        });
    }


    /**
     * Posts the payload. Success only hides the progress bar; errors and failed validation are
     * shown through HomeActivity, so the host must be a HomeActivity.
     */
    private void saveEntranceExamInfo(Entrance entranceObject){

        showProgressBar();
        AppRestClient.getClient().sendRequest(AppRequestBuilder.saveEntranceExam(entranceObject,
                new AppResponseListener<String>(String.class,getActivity()) {
            @Override
            public void onSuccess(String response) {
                hideProgressBar();
            }

            @Override
            public void onError(ErrorObject error) {
                hideProgressBar();
                ((HomeActivity)getActivity()).showToast(error.getMessage());
            }

            @Override
            public void apiFailed(ValidationErrors errors) {
                hideProgressBar();
                ((HomeActivity)getActivity()).showValidationFailedMessage(errors);
            }
        }),TAG);
    }

    /**
     * For type 1 it returns the current year and the four after it; for any other value, the four
     * before it and the current year, all as strings.
     */
    private List<String> currentyear(int type) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);

        final List<String> current_year = new ArrayList<>();

        if(type==1) {
            current_year.add("" + year);
            current_year.add("" + (year + 1));
            current_year.add("" + (year + 2));
            current_year.add("" + (year + 3));
            current_year.add("" + (year + 4));
        }
        else{
            current_year.add("" +(year - 4));
            current_year.add("" +(year - 3));
            current_year.add("" +(year - 2));
            current_year.add("" +(year - 1));
            current_year.add("" +(year ));
        }

        return current_year;
    }

    /**
     * Builds the save payload from the cards currently shown, in top-first order. Each card
     * contributes one EntranceUserExam with its status, year, coaching answer and, for completed
     * exams, the overall and module scores. Returns null when a card has no status.
     */
    private Entrance getDataFromUIForSave() {

        // The payload carries exams_required, and for "Y" the list of exam entries read from the
        // cards.
        Entrance entrance = new Entrance();

        ArrayList<EntranceUserExam> entranceUserExams = new ArrayList();

        String yes_no;
        // spinner_yes_item comes from the Yes/No listener, which fires when the adapter is set, so
        // it is normally filled before the save button is pressed.
        if(spinner_yes_item.contentEquals("Yes")){
            yes_no = "Y";
        }else{
            yes_no = "N";
        }
        entrance.setExams_required(yes_no);

        if(yes_no.contentEquals("Y")){



            // Cards are read from top to bottom, which is newest first, since each is inserted at
            // index 0.
            for(int i=0; i<entrance_exam_name.getChildCount(); i++) {
                EntranceUserExam entranceUserExam = new EntranceUserExam();

                View parentView = entrance_exam_name.getChildAt(i);

                TextView exam_title = (TextView) parentView.findViewById(R.id.textview_exam_name);

                LinearLayout exam_preparation = (LinearLayout) parentView.findViewById(R.id.tofel_preparation);

                Spinner spinner_examstatus = (Spinner) parentView.findViewById(R.id.spinner_examstatus);

                Spinner spinner_preparation = (Spinner) parentView.findViewById(R.id.spinner_preparation);

                Spinner spinner_year = (Spinner) parentView.findViewById(R.id.spinner_year);

                LinearLayout addScoreViewLayout = (LinearLayout)parentView.findViewById(R.id.add_score_view);



                // The status field is overwritten with each card's status, then copied into that
                // card's entry.
                status = spinner_examstatus.getSelectedItem().toString();

                // A card without a status stops the save: nothing is sent.
                if(status.contentEquals("Choose Your Status")){
                    Utilities.getDialog(getActivity(), 0, 0, R.string.choose_status, R.string.ok, 0, 0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    return null;
                }

                if (status.contentEquals("Planned")) {
                    // Both the year and the coaching answer come from the card's spinners; a
                    // placeholder answer matches neither "Yes" nor "No" and is sent as its text.
                    Spinner spinner_tofel_preparation = (Spinner) parentView.findViewById(R.id.spinner_preparation);

                    selected_year = Integer.parseInt(spinner_year.getSelectedItem().toString());

                    preparation = spinner_tofel_preparation.getSelectedItem().toString();
                    if(preparation.contains("Yes")){
                        preparation = "Y";
                    }
                    else if(preparation.contains("No")){
                        preparation="N";
                    }
                } else if (status.contentEquals("Completed")) {
                    // An empty overall score is saved as 0; text that is not a number makes
                    // parseInt throw.
                    View scoreView = addScoreViewLayout;

                    EditText overall_score = (EditText) scoreView.findViewById(R.id.overall_score);

                    if (overall_score != null) {
                        String score = overall_score.getText().toString();
                        if (entranceUserExam != null && score!=null) {
                            if (overall_score.getText().toString().length() > 0) {
                                entranceUserExam.setOverall_score(Integer.parseInt(overall_score.getText().toString()));
                            } else {
                                entranceUserExam.setOverall_score(0);
                            }
                        }
                    }

                    CheckBox checkBox_score = (CheckBox) scoreView.findViewById(R.id.checkBox_score);

                    LinearLayout entrance_module_view = (LinearLayout) scoreView.findViewById(R.id.add_module_view);

                     // Module rows of the card's score section are turned into module entries.
                     modules = getModules(entrance_module_view);

                    // The year list holds only numbers, so this parse succeeds once the spinner
                    // has a selection.
                    selected_year = Integer.parseInt(spinner_year.getSelectedItem().toString());

                }

                // The entry gets year, coaching answer, status, modules, the title text, and the
                // exam id from the title view's Integer tag when it is set.
                if(entranceUserExam!=null) {
                    Log.v("SELECTEDYEAR",""+selected_year);
                    entranceUserExam.setExam_year(selected_year);
                    entranceUserExam.setJoined_coaching_inst(preparation);
                    entranceUserExam.setExam_status(status);
                    if(modules!=null)
                        entranceUserExam.setModules(modules);
                    entranceUserExam.setTitle(exam_title.getText().toString());
                    if(exam_title.getTag()!=null) {
                        entranceUserExam.setId((Integer) exam_title.getTag());
                    }
                    entranceUserExams.add(entranceUserExam);
                }

                if(entranceUserExam!=null) {
                    // The same list object is set again for each card, so the payload ends up
                    // holding all the collected entries.
                    entrance.setEntranceUserExams(entranceUserExams);
                }
            }
        }
        return entrance;
    }

    /**
     * Makes one module entry per row, with the id taken from the score field's tag; the score is
     * set only when the text is non-empty and has no spaces, and otherwise keeps the model's
     * default.
     */
    private  List<EntranceExamModule> getModules(LinearLayout entrance_module_view){
        List<EntranceExamModule> modules = new ArrayList<>();
        for(int i=0; i<entrance_module_view.getChildCount(); i++){

            EntranceExamModule module = new EntranceExamModule();

            View parentView = entrance_module_view.getChildAt(i);

            EditText module_score = (EditText)parentView.findViewById(R.id.module_score_edittext);

            if(!module_score.getText().toString().contains(" ") && module_score.getText().toString().length()>0) {
                module.setScore(Integer.parseInt(module_score.getText().toString()));
            }
            module.setId((Integer) module_score.getTag());

            modules.add(module);
        }
        return modules;
    }

}
