/*
 * Shows sub-major titles as rows with a checkbox image and keeps the ticked row positions in two
 * places: its own positions set and the shared FilterActivityVariables.lastSubMajorSelected.
 * selectedPos toggles a position in both, but it does not redraw, so the caller must refresh the
 * list before getView shows the change. getView first picks the image from positions. While
 * FilterActivityVariables.majorChanged is false, the shared selection then overrides that choice,
 * and every new adapter sets that flag back to false.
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
import com.eldavex.uni.model.CollegeSearchSubMajor;
import com.eldavex.uni.util.FilterActivityVariables;
import com.eldavex.uni.util.Utilities;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollegeFilterSubMajorItem  extends ArrayAdapter<CollegeSearchSubMajor> {

    private LayoutInflater li;
    private final List<CollegeSearchSubMajor> displayList;
    Set<Integer> positions = new HashSet<>();

    public CollegeFilterSubMajorItem(Context context, List<CollegeSearchSubMajor> displayList) {
        super(context, 0);
        this.displayList = displayList;
        li = LayoutInflater.from(context);
        positions.clear();
        FilterActivityVariables.majorChanged = false;
    }

    /**
     * Each collection is toggled separately. Tapping row 3 twice adds it to both collections and
     * then removes it from both, as long as neither held it at the start.
     */
    public void selectedPos(int position) {
        if (positions.contains(position)) {
            positions.remove(position);
        } else {
            positions.add(position);
        }

        if (FilterActivityVariables.lastSubMajorSelected.contains(position)) {
            FilterActivityVariables.lastSubMajorSelected.remove(position);
        } else {
            FilterActivityVariables.lastSubMajorSelected.add(position);
        }
    }

    @Override
    public int getCount() {
        return displayList.size();
    }

    @Override
    public CollegeSearchSubMajor getItem(int position) {
        return displayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = li.inflate(R.layout.college_filter_item_row, parent, false);

            holder = new ViewHolder();

            holder.checkBox = (ImageView) view.findViewById(R.id.itemCheckBox);
            holder.itemTextView = (TextView) view.findViewById(R.id.itemTextView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.itemTextView.setText(displayList.get(position).getTitle());
        if (positions.contains(position)) {
            holder.checkBox.setImageResource(R.drawable.checkbox_with_tick);
        } else {
            holder.checkBox.setImageResource(R.drawable.checkbox);
        }

        // This chooses the final image. With majorChanged false, any position in the shared
        // selection is ticked. Otherwise an empty positions set gives the plain box, and a
        // position that is in positions but not in the shared selection also gets the plain box.
        // Any other row keeps the image set just above. Example: with positions {2}, shared
        // selection {2} and majorChanged false, row 2 is ticked by the first branch.
        if (FilterActivityVariables.majorChanged == false && !Utilities.isNullEmpty(FilterActivityVariables.lastSubMajorSelected)
                && FilterActivityVariables.lastSubMajorSelected.contains(position)) {
            holder.checkBox.setImageResource(R.drawable.checkbox_with_tick);
        } else if (Utilities.isNullEmpty(positions)) {
            holder.checkBox.setImageResource(R.drawable.checkbox);
        } else if (positions.contains(position)) {
            if (!FilterActivityVariables.lastSubMajorSelected.contains(position)) {
                holder.checkBox.setImageResource(R.drawable.checkbox);
            }

        }
        return view;
    }


    private class ViewHolder {
        TextView itemTextView;
        ImageView checkBox;
    }
}
