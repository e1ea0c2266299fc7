/*
 * Expandable list adapter that shows a college's majors as groups and each major's courses as
 * children, both read from the groups list. A group row shows a drawable chosen by major id, the
 * major title with a course count, and an expand or collapse icon. A child row shows the course
 * title and a line with the duration and the yearly fee. Child counts and lookups go through each
 * group's course list, which may be null. Positions double as ids, and hasStableIds reports false.
 */
package com.eldavex.uni.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.model.CourseList;
import com.eldavex.uni.model.Courses;

import java.text.DecimalFormat;
import java.util.List;

public class CollegeDetailCoursesAdapter extends BaseExpandableListAdapter {
    private final Context context;

    // We use Childeren for storing List Of course list
    private final List<CourseList> subgroups;
    // parent class for list of courses
    private final List<Courses> groups;
    private final ExpandableListView expListView;

    public CollegeDetailCoursesAdapter(Context context, List<Courses> groups, List<CourseList> subgroups, ExpandableListView expListView) {
        this.context = context;
        this.groups = groups;
        this.subgroups = subgroups;
        this.expListView = expListView;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * A null course list counts as zero children, so such a group expands to nothing.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getCourse_list() != null ? groups.get(groupPosition).getCourse_list().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes the group's course list is non-null; because getChildrenCount returns 0 for a
        // null list, the list never asks for children of that group.
        return groups.get(groupPosition).getCourse_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent. An existing convertView is reused, and every field is set
            // again below.
            convertView = LayoutInflater.from(context).inflate(R.layout.college_expandablelist_adapter, null);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview_college_adapter);
        TextView major_group = (TextView) convertView.findViewById(R.id.textview_expanadable_list);
        ImageView expandIcon = (ImageView) convertView.findViewById(R.id.imageview_expand_icon);

        // The icon hides only for a null course list; an empty but non-null list still shows it.
        if (groups.get(groupPosition).getCourse_list() == null) {
            expandIcon.setVisibility(View.GONE);
        } else {
            expandIcon.setVisibility(View.VISIBLE);
        }

        if (isExpanded) {
            expandIcon.setImageResource(R.drawable.colaps);
        } else {
            expandIcon.setImageResource(R.drawable.expend_add);
        }
        // Builds the drawable name from the major id; for example, id 12 gives major_12.
        String pImg = "major_" + groups.get(groupPosition).getMajor_id();
        Resources res = context.getResources();
        int resID;
        // getIdentifier returns 0 instead of throwing when no drawable has that name, so 0 is
        // thrown as not found. The major_74 fallback runs when a call inside the try throws.
        try {
            resID = res.getIdentifier(pImg, "drawable", context.getPackageName());
            if (resID == 0) {
                throw new Resources.NotFoundException(pImg);
            }
            imageView.setImageResource(resID);

        } catch (Exception e) {
            resID = res.getIdentifier("major_74", "drawable", context.getPackageName());
            imageView.setImageResource(resID);
        }
        // Exactly one course takes the singular: 1 gives "(1 Course )", while 0 or 3 give
        // "Courses".
        if (groups.get(groupPosition).getTotal_courses() == 1) {
            major_group.setText((groups.get(groupPosition).getMajor_title()) + "\n (" + groups.get(groupPosition).getTotal_courses() + " Course )");
        } else {
            major_group.setText((groups.get(groupPosition).getMajor_title()) + "\n (" + groups.get(groupPosition).getTotal_courses() + " Courses )");
        }

        return convertView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.college_courses_list_subcell, null);
        }

        TextView sub_group = (TextView) convertView.findViewById(R.id.texview_course_cell);
        TextView duration = (TextView) convertView.findViewById(R.id.textview_duration_fees);
        sub_group.setText((groups.get(groupPosition).getCourse_list().get(childPosition)).getTitle());

        // Duration, amount and currency all come from the child's course. A null amount replaces
        // the whole line with Not Available.
        int durationInMonths = (groups.get(groupPosition).getCourse_list().get(childPosition)).getCourse_duration_in_months();
        Float amount = (groups.get(groupPosition).getCourse_list().get(childPosition)).getFee().getAmount();
        final String currency = (groups.get(groupPosition).getCourse_list().get(childPosition)).getFee().getCurrency();
        final String format;
        final String wholeAmount;
        if (amount != null) {
            // The pattern has no fraction digits, so the amount is rounded to a whole number; for
            // example, 850.4 formats as 850.
            DecimalFormat decim = new DecimalFormat("##,##,##0");

            format = decim.format(amount);
            // Only the locale's decimal separator starts a fraction; when one is present, the text
            // from the last one onward is dropped. A '.' that groups digits stays.
            String point = String.valueOf(decim.getDecimalFormatSymbols().getDecimalSeparator());
            if (format.contains(point)) {
                wholeAmount = format.substring(0, format.lastIndexOf(point));

                if (durationInMonths != 0) {
                    // Integer division drops leftover months: 18 gives 1 Year, 30 gives 2 Years,
                    // and 6 gives 0 Years.
                    int years = durationInMonths / 12;
                    if (years == 1) {
                        duration.setText("Duration: " + years + " Year | Fee: " + currency + " " + wholeAmount + " /- year");

                    } else {
                        duration.setText("Duration: " + years + " Years | Fee: " + currency + " " + wholeAmount + " /- year");
                    }
                } else {
                    // A zero duration prints NA in place of the year count but still shows the
                    // fee.
                    duration.setText("Duration: " + "NA" + " | Fee: " + currency + " " + wholeAmount + " /- year");
                }

            } else {
                // Builds the same text from the full formatted string. This variant puts two
                // spaces before the bar when a year count is shown.
                if (durationInMonths != 0) {
                    int years = durationInMonths / 12;
                    if (years == 1) {
                        duration.setText("Duration: " + years + " Year  | Fee: " + currency + " " + format + " /- year");
                    } else {
                        duration.setText("Duration: " + years + " Years  | Fee: " + currency + " " + format + " /- year");
                    }
                } else {
                    duration.setText("Duration: " + "NA" + " | Fee: " + currency + " " + format + " /- year");
                }
            }
        } else {
            duration.setText("Not Available");
        }
        return convertView;
    }

    /**
     * Every child can be selected, so taps on course rows reach the list's child-click handling.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
