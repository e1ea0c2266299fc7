package com.eldavex.uni.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.eldavex.uni.R;
import com.eldavex.uni.activity.BaseActivity;
import com.eldavex.uni.activity.CollegeDetailActivity;
import com.eldavex.uni.adapter.CollegeImportantDatesAdapter;
import com.eldavex.uni.adapter.ImportantDateSessionAdpater;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.httpclient.AppHttpRequest;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.CollegeDates;
import com.eldavex.uni.model.CollegeDetail;
import com.eldavex.uni.model.CollegeUIElement;
import com.eldavex.uni.model.Dates;
import com.eldavex.uni.model.DeadLineImportantDate;
import com.eldavex.uni.model.Deadlines;
import com.eldavex.uni.model.DeadlinesImp;
import com.eldavex.uni.model.TestDeadline;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Important dates tab of the college detail screen. It opens on the dates of the first entrance
 * in the first session that came with the detail; choosing another entrance or session asks the
 * server for the dates of that pair.
 */
public class CollegeImportantDates extends Fragment {

    private String TAG = CollegeImportantDates.class.getCanonicalName();
    private int page;
    private String title;
    private String collegeId;
    private View view;
    private ListView datesListView;
    private List<CollegeUIElement.Entrance> entrances;
    // Start years of the sessions; a session runs from its start year to the next year.
    private List<Integer> sessions;
    private int entrancePosition;
    private int sessionPosition;

    public static CollegeImportantDates newInstance(int page, String title, String collegeId) {
        CollegeImportantDates fragmentFirst = new CollegeImportantDates();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        args.putString("collegeId", collegeId);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
        collegeId = getArguments().getString("collegeId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.college_important_dates, container, false);
        Spinner entranceSpinner = (Spinner) view.findViewById(R.id.spinner_entrance);
        Spinner sessionSpinner = (Spinner) view.findViewById(R.id.spinner_session);
        datesListView = (ListView) view.findViewById(R.id.listview_important_dates);

        if (CollegeDetailActivity.getCollegeDetail() != null) {
            CollegeDetail collegeDetail = CollegeDetailActivity.getCollegeDetail();
            Deadlines deadlines = collegeDetail.getDeadlines();
            if (deadlines != null) {
                if (deadlines.getUi_elements() != null && deadlines.getUi_elements().getEntrances() != null) {
                    entrances = deadlines.getUi_elements().getEntrances();
                    List<String> entranceTitles = new ArrayList<>();
                    for (CollegeUIElement.Entrance entrance : entrances) {
                        entranceTitles.add(entrance.getTitle());
                    }
                    entranceSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.mobilenumber_spinner_layout, R.id.textview_mobile_spinner, entranceTitles));
                }
                if (deadlines.getAcademic_years() != null) {
                    int endYear = deadlines.getAcademic_years().getEnd_year();
                    sessions = new ArrayList<>();
                    for (int year = deadlines.getAcademic_years().getStart_year(); year < endYear; year++) {
                        sessions.add(year);
                    }
                    sessionSpinner.setAdapter(new ImportantDateSessionAdpater(getActivity(), sessions, endYear));
                }
                if (deadlines.getCollege_dates() != null && entrances != null && entrances.size() > 0) {
                    List<Dates> dates = new ArrayList<>();
                    for (CollegeDates collegeDates : deadlines.getCollege_dates()) {
                        if (collegeDates.getEntrance_id() == entrances.get(0).getId() && collegeDates.getDates() != null) {
                            dates.addAll(collegeDates.getDates());
                        }
                    }
                    datesListView.setAdapter(new CollegeImportantDatesAdapter(getActivity(), dates));
                }
            }
        }

        // Each spinner reports its first item once it is laid out; the dates for that pair came
        // with the detail, so only a change of choice sends a request.
        entranceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != entrancePosition) {
                    entrancePosition = position;
                    getDeadlineDates();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sessionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != sessionPosition) {
                    sessionPosition = position;
                    getDeadlineDates();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return view;
    }

    /**
     * Asks for the dates of the chosen entrance and session, and lists them.
     */
    private void getDeadlineDates() {
        if (entrances == null || entrances.size() == 0 || sessions == null || sessions.size() == 0) {
            return;
        }
        TestDeadline testDeadline = new TestDeadline();
        testDeadline.setEntrance_id(entrances.get(entrancePosition).getId());
        testDeadline.setStart_year(sessions.get(sessionPosition));
        testDeadline.setEnd_year(sessions.get(sessionPosition) + 1);

        ((BaseActivity) getActivity()).showProgressBar();
        AppHttpRequest request = AppRequestBuilder.getDeadlineDate(collegeId, testDeadline, new AppResponseListener<DeadLineImportantDate>(DeadLineImportantDate.class, getActivity()) {
            @Override
            public void onSuccess(DeadLineImportantDate response) {
                // The fragment may be detached when the answer arrives.
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).hideProgressBar();
                List<Dates> dates = new ArrayList<>();
                if (response != null && response.getDeadlines() != null) {
                    for (DeadlinesImp deadline : response.getDeadlines()) {
                        if (deadline.getDates() != null) {
                            dates.addAll(deadline.getDates());
                        }
                    }
                }
                datesListView.setAdapter(new CollegeImportantDatesAdapter(getActivity(), dates));
            }

            @Override
            public void onError(ErrorObject error) {
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).hideProgressBar();
                    ((BaseActivity) getActivity()).showToast(error.getMessage());
                }
            }

            @Override
            public void apiFailed(ValidationErrors errors) {
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).hideProgressBar();
                    ((BaseActivity) getActivity()).showValidationFailedMessage(errors);
                }
            }
        });
        AppRestClient.getClient().sendRequest(request, TAG);
    }
}
