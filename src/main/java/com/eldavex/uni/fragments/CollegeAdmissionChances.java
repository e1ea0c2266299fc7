package com.eldavex.uni.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.activity.CollegeDetailActivity;
import com.eldavex.uni.adapter.CollegeAdmissionChance;
import com.eldavex.uni.model.AdmissionChances;
import com.eldavex.uni.model.CollegeDetail;
import com.eldavex.uni.model.CollegeMajors;

import java.util.ArrayList;
import java.util.List;

/**
 * Admission chances tab of the college detail screen: the user's chance for each major of the
 * college, or a note when the user's profile lacks the detail needed to work them out.
 */
public class CollegeAdmissionChances extends Fragment {

    private int page;
    private String title;
    private View view;

    public static CollegeAdmissionChances newInstance(int page, String title) {
        CollegeAdmissionChances fragmentFirst = new CollegeAdmissionChances();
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
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.college_admission_chances, container, false);
        Spinner majorSpinner = (Spinner) view.findViewById(R.id.spinner_admission_chances);
        TextView detailRequired = (TextView) view.findViewById(R.id.textview_admission_detail_required);

        if (CollegeDetailActivity.getCollegeDetail() != null) {
            CollegeDetail collegeDetail = CollegeDetailActivity.getCollegeDetail();
            AdmissionChances admissionChances = collegeDetail.getAdmission_chances();
            if (admissionChances != null) {
                if (admissionChances.is_detail_required()) {
                    detailRequired.setVisibility(View.VISIBLE);
                    majorSpinner.setVisibility(View.GONE);
                } else if (admissionChances.getMajors() != null) {
                    List<String> titles = new ArrayList<>();
                    List<Float> scores = new ArrayList<>();
                    for (CollegeMajors major : admissionChances.getMajors()) {
                        titles.add(major.getTitle());
                        scores.add(major.getScore());
                    }
                    majorSpinner.setAdapter(new CollegeAdmissionChance(getActivity(), titles, scores));
                }
            }
        }
        return view;
    }
}
