package com.eldavex.uni.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.activity.CollegeDetailActivity;
import com.eldavex.uni.model.CollegeDetail;

/**
 * About tab of the college detail screen: the college's description, from CollegeDetailActivity's
 * static college detail.
 */
public class CollegeDetailAbout extends Fragment {

    private int page;
    private String title;
    private View view;

    public static CollegeDetailAbout newInstance(int page, String title) {
        CollegeDetailAbout fragmentFirst = new CollegeDetailAbout();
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
        view = inflater.inflate(R.layout.college_detail_about, container, false);
        TextView about = (TextView) view.findViewById(R.id.textview_college_about);

        if (CollegeDetailActivity.getCollegeDetail() != null) {
            CollegeDetail collegeDetail = CollegeDetailActivity.getCollegeDetail();
            about.setText(collegeDetail.getCollege().getDescription());
        }
        return view;
    }
}
