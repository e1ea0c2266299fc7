/*
 * Multi-select list of entrance exams in which rows whose id is -10 act as headers: they get no
 * checkbox and cannot be selected. Picks are row positions, stored in this adapter's positions set
 * and mirrored into FilterActivityVariables.lastEntranceTestSelected by selectedPos. getView first
 * draws the tick from positions, then lets the shared selection override it. As a result, exams
 * picked on an earlier visit reappear ticked.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.model.CollegeSearchExam;
import com.eldavex.uni.util.FilterActivityVariables;
import com.eldavex.uni.util.Utilities;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollegeFilterEntranceExam extends ArrayAdapter<CollegeSearchExam> {

    private final List<CollegeSearchExam> displayList;

    private LayoutInflater li;

    /**
     * Holds row positions, not exam ids, so the stored picks only line up while displayList keeps
     * the same order.
     */
    Set<Integer> positions = new HashSet<Integer>();

    /**
     * Toggles index in positions and, in step, calls remove or add on the shared list. The caller
     * is responsible for redrawing.
     */
    public void selectedPos(int index) {
        if (positions.contains(index)) {
            positions.remove(index);
        } else {
            positions.add(index);
        }
        if (FilterActivityVariables.lastEntranceTestSelected.contains(index)) {
            FilterActivityVariables.lastEntranceTestSelected.remove(index);
        } else {
            FilterActivityVariables.lastEntranceTestSelected.add(index);
        }
    }

    public CollegeFilterEntranceExam(Context context, List<CollegeSearchExam> displayList) {
        super(context, 0);
        this.displayList = displayList;
        this.li = LayoutInflater.from(context);
        positions.clear();
        // Clearing countryChanged lets getView honour lastEntranceTestSelected.
        FilterActivityVariables.countryChanged = false;
    }

    private class ViewHolder {
        TextView itemTextView;
        ImageView checkBox;
    }

    @Override
    public int getCount() {

        return displayList.size();
    }

    @Override
    public CollegeSearchExam getItem(int position) {
        return displayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = li.inflate(R.layout.college_filter_item_row, parent, false);

            holder = new ViewHolder();

            holder.checkBox = (ImageView) convertView.findViewById(R.id.itemCheckBox);

            holder.itemTextView = (TextView) convertView.findViewById(R.id.itemTextView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.itemTextView.setText(displayList.get(position).getTitle());

        if (positions.contains(position)) {
            holder.checkBox.setImageResource(R.drawable.checkbox_with_tick);
        } else {
            holder.checkBox.setImageResource(R.drawable.checkbox);
        }

        // Unlike the city and state adapters, this test reads lastEntranceTestSelected without an
        // empty check, so that list must not be null.
        if (!FilterActivityVariables.countryChanged && FilterActivityVariables.lastEntranceTestSelected.contains(position)) {
            holder.checkBox.setImageResource(R.drawable.checkbox_with_tick);
        } else {
            if (Utilities.isNullEmpty(positions)) {
                holder.checkBox.setImageResource(R.drawable.checkbox);
            } else {
                // A row the user tapped off (present in positions but gone from the shared list)
                // falls back to the plain checkbox. For example, a restored pick at row 4 tapped
                // once ends up here.
                if (positions.contains(position)) {
                    if (!FilterActivityVariables.lastEntranceTestSelected.contains(position)) {
                        holder.checkBox.setImageResource(R.drawable.checkbox);
                    }
                }
            }
        }
        // Rows with id -10 are headers: no checkbox
        if(displayList.get(position).getId() == -10){
            holder.checkBox.setVisibility(View.GONE);
        }else{
            holder.checkBox.setVisibility(View.VISIBLE);

        }
        return convertView;
    }
    /**
     * Returning false makes the ListView ask isEnabled for each row, so header rows can be
     * excluded from clicks.
     */
    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public boolean isEnabled(int position)
    {
        if(displayList.get(position).getId() == -10)
        {
            // Disable me.
            return false;
        }
        else
        {
            return true;
        }
    }
}
