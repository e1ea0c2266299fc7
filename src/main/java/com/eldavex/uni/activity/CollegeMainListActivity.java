/*
 * Landing screen with a banner pager and an expandable list of majors and their sub-majors.
 * Tapping a sub-major, or a major that has none, opens CollegeListActivity with the group position
 * as "Group" and the child position as "Child". That screen indexes the same local majors list by
 * these positions, so the order here must match it. Only one group stays expanded at a time.
 */
package com.eldavex.uni.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;

import com.eldavex.uni.R;
import com.eldavex.uni.adapter.CollegeExpandableListAdapter;
import com.eldavex.uni.adapter.LandingPageAdapter;
import com.eldavex.uni.model.Major;
import com.eldavex.uni.model.SubMajor;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class CollegeMainListActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    private ExpandableListView expandableListView;
    private CollegeExpandableListAdapter adapter;
    private List<Major> majors = new ArrayList<>();
    /**
     * All sub-majors of all majors, flattened in major order and handed to the adapter along with
     * majors.
     */
    private List<SubMajor> subMajors = new ArrayList<>();
    private ViewPager collgePager;
    private PageIndicator collegeIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.college_main_list);
        initViews();

    }

    private void initViews() {
        expandableListView = (ExpandableListView) findViewById(R.id.expandable_listview_college);
        collgePager = (ViewPager) findViewById(R.id.college_pager);
        collegeIndicator = (PageIndicator) findViewById(R.id.college_indicator);
        // The banner shows five copies of the same drawable, and the page listener does nothing.
        collgePager.setAdapter(new LandingPageAdapter(this, getBannerImages()));
        collegeIndicator.setViewPager(collgePager);
        collegeIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        majors.addAll(BaseActivity.getLocalData().getMajors());
        for (Major m : majors) {
            if (m.getSub_majors() != null) {
                subMajors.addAll(m.getSub_majors());
            }
        }
        adapter = new CollegeExpandableListAdapter(CollegeMainListActivity.this, majors, subMajors,expandableListView);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupClickListener(this);

        // Keep only one group expanded at a time
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Starts at -1 because no group is open yet.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // The collapse call is the body of this if despite the blank line. Expanding group
                // 2 while 0 is open collapses 0; expanding 2 again collapses nothing.
                if (groupPosition != previousGroup)

                    expandableListView.collapseGroup(previousGroup);

                previousGroup = groupPosition;

            }
        });
    }

    private int[] getBannerImages() {
        return new int[]{R.drawable.ads_banner, R.drawable.ads_banner, R.drawable.ads_banner, R.drawable.ads_banner, R.drawable.ads_banner};
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Logger.INFO("College List", groupPosition + "......" + childPosition);
        openCollegeListActivity(groupPosition, childPosition);
        // groupPosition and childPosition gives the values of the sub_category selected
        return false;
    }

    private void openCollegeListActivity(int groupPosition, int childPosition) {
        Intent intent = new Intent(CollegeMainListActivity.this, CollegeListActivity.class);
        intent.putExtra("Group", groupPosition);
        // -1 means no sub-major; the extra is left out, so the list screen keeps child index 0.
        if(childPosition!=-1){
            intent.putExtra("Child", childPosition);
        }

        startActivity(intent);

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Only a major without sub-majors opens the list directly; returning false lets the list
        // still expand or collapse the group as usual.
        if (majors.get(groupPosition).getSub_majors() == null) {
            openCollegeListActivity(groupPosition, -1);
        }

        return false;
    }
}
