package com.eldavex.uni.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eldavex.uni.R;
import com.eldavex.uni.activity.CollegeDetailActivity;
import com.eldavex.uni.adapter.RankingListAdapter;
import com.eldavex.uni.model.CollegeDetail;

/**
 * Ranking tab of the college detail screen: the college's rankings as a list.
 */
public class CollegeDetailRanking extends Fragment {

    private int page;
    private String title;
    private View view;

    public static CollegeDetailRanking newInstance(int page, String title) {
        CollegeDetailRanking fragmentFirst = new CollegeDetailRanking();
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
        view = inflater.inflate(R.layout.college_detail_ranking, container, false);
        ListView rankingListView = (ListView) view.findViewById(R.id.listview_college_ranking);

        if (CollegeDetailActivity.getCollegeDetail() != null) {
            CollegeDetail collegeDetail = CollegeDetailActivity.getCollegeDetail();
            // Without rankings the list stays empty.
            if (collegeDetail.getRankings() != null) {
                rankingListView.setAdapter(new RankingListAdapter(getActivity(), collegeDetail.getRankings()));
            }
        }
        return view;
    }
}
