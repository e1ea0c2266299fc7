/*
 * Fragment for the courses and fees tab of a college's detail screen. Like the contact tab, it
 * reads page and title from its arguments and takes its data from the college detail held
 * statically by CollegeDetailActivity when the view is built. Courses fill an expandable list that
 * keeps only one group open. The average tuition fee is shown with its currency, or "Not
 * Available" when the amount is null.
 */
package com.eldavex.uni.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.activity.CollegeDetailActivity;
import com.eldavex.uni.adapter.CollegeDetailCoursesAdapter;
import com.eldavex.uni.model.CollegeDetail;
import com.eldavex.uni.model.CourseList;
import com.eldavex.uni.model.Courses;

import java.text.DecimalFormat;
import java.util.List;

public class CollegeDetailCourses extends Fragment {

    private int page;
    private String title;
    private View view;
    private CollegeDetailCoursesAdapter coursesAdapter;
    private ExpandableListView expandableListView;
    private List<Courses> courses;
    private List<CourseList> course_list;

    public static CollegeDetailCourses newInstance(int page, String title) {
        CollegeDetailCourses fragmentFirst = new CollegeDetailCourses();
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
        view = inflater.inflate(R.layout.college_courses_fess, container, false);
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandable_listview_college_courses);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Last expanded group; expanding a different one collapses it, so at most one stays
            // open, while re-expanding the same group skips the collapse.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != previousGroup)
                    expandableListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });
        final TextView amountTextview = (TextView) view.findViewById(R.id.textview_course_fee2);

        if (CollegeDetailActivity.getCollegeDetail() != null) {
            CollegeDetail collegeDetail = CollegeDetailActivity.getCollegeDetail();

            // The adapter is set only for a non-empty course list; otherwise the list stays empty.
            if (collegeDetail.getCourses() != null && collegeDetail.getCourses().size() > 0) {
                courses = collegeDetail.getCourses();
                // Each pass overwrites course_list, so the adapter receives the full courses plus
                // only the last course's course list.
                for (int i=0; i< courses.size(); i++) {
                    course_list = courses.get(i).getCourse_list();
                }
                coursesAdapter = new CollegeDetailCoursesAdapter(getActivity(), courses, course_list, expandableListView);
                expandableListView.setAdapter(coursesAdapter);
            }
            if (collegeDetail.getAverage_tuition_fee() != null) {

                Float amount = collegeDetail.getAverage_tuition_fee().getAmount();
                if (amount != null) {
                    // DecimalFormat uses only the last grouping interval, so groups are of three;
                    // with no fraction digits the value is rounded half-even, e.g. 1234567.6 gives
                    // "1,234,568" in a locale using commas.
                    DecimalFormat formatter = new DecimalFormat("##,##,##0");
                    String av_amount = formatter.format(amount);
                    // Only the locale's decimal separator starts a fraction; a '.' that groups
                    // digits stays.
                    String point = String.valueOf(formatter.getDecimalFormatSymbols().getDecimalSeparator());
                    // When a separator is present, everything from its last occurrence is cut,
                    // e.g. "1,234.50" would become "1,234".
                    if (av_amount.contains(point)) {
                        String av_split_amount = av_amount.substring(0, av_amount.lastIndexOf(point));
                        // The currency is placed before the amount, separated by one space.
                        amountTextview.setText(collegeDetail.getAverage_tuition_fee().getCurrency() + " " + av_split_amount);
                    } else {
                        amountTextview.setText(collegeDetail.getAverage_tuition_fee().getCurrency() + " " + av_amount);
                    }
                } else {
                    // Only a null amount shows this; a null tuition fee object leaves the view's
                    // layout text.
                    amountTextview.setText("Not Available");
                }

            }

        }
        return view;
    }
}
