/*
 * Backs a two-level expandable list from one list of Major objects: group count and groups come
 * from that list, child count and children from each major's own sub-major list. Ids are bare
 * positions and hasStableIds is false, so an id does not identify a row across data changes. Group
 * and child views are recycled through convertView and only their title text is rewritten.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.model.Major;
import com.eldavex.uni.model.SubMajor;

import java.util.List;

/**
 * Majors as groups and each major's sub-majors as its children, in the order of the major's own
 * sub-major list, so a child position indexes Major.getSub_majors() as CollegeListActivity reads it.
 */
public class CollegeExpandableListAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    /**
     * The only data source; children are always reached through getSub_majors on the group, never
     * stored separately.
     */
    private final List<Major> majors;

    public CollegeExpandableListAdapter(Context context, List<Major> majors, List<SubMajor> subMajors,
                                        ExpandableListView expandableListView) {
        this.inflater = LayoutInflater.from(context);
        this.majors = majors;
    }

    @Override
    public int getGroupCount() {
        return majors.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<SubMajor> children = majors.get(groupPosition).getSub_majors();
        // A major with a null sub-major list reports zero children, so it still shows as a group
        // that expands to nothing.
        return children == null ? 0 : children.size();
    }

    @Override
    public Major getGroup(int groupPosition) {
        return majors.get(groupPosition);
    }

    @Override
    public SubMajor getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount there is no null check; the list only asks for child positions
        // below the count, which is zero for a null list.
        return majors.get(groupPosition).getSub_majors().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position, so the same id repeats under every group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflation happens only without a recycled view; the title is always set after, so a
        // reused row never keeps a stale title.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.college_expandablelist_adapter, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.textview_major);
        title.setText(getGroup(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.college_expandablelist_child, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.textview_submajor);
        title.setText(getChild(groupPosition, childPosition).getTitle());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
