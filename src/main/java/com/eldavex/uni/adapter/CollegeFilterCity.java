/*
 * Multi-select list of cities, each row showing a title and either a ticked or a plain checkbox
 * image. Selections are row positions, kept both in this adapter's positions set and in the shared
 * FilterActivityVariables.lastCitySelected, and selectedPos updates the two together. getView
 * combines them, so a city restored from the shared selection shows ticked until the user taps it.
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
import com.eldavex.uni.model.CollegeSearchCity;
import com.eldavex.uni.util.FilterActivityVariables;
import com.eldavex.uni.util.Utilities;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollegeFilterCity extends ArrayAdapter<CollegeSearchCity> {

	private final List<CollegeSearchCity> displayList;

	private LayoutInflater li;
	Set<Integer> positions = new HashSet<Integer>();

	/**
	 * Toggles index in positions. It then calls remove on lastCitySelected when that list already
	 * holds index, and add otherwise. It does not redraw.
	 */
	public void selectedPos(int index) {
		if (positions.contains(index)) {
			positions.remove(index);
		} else {
			positions.add(index);
		}
		if (FilterActivityVariables.lastCitySelected.contains(index)) {
			FilterActivityVariables.lastCitySelected.remove(index);
		} else {
			FilterActivityVariables.lastCitySelected.add(index);
		}
	}

	public CollegeFilterCity(Context context, List<CollegeSearchCity> displayList) {
		super(context, 0);
		this.displayList = displayList;
		this.li = LayoutInflater.from(context);
		// Creating the adapter clears countryChanged, so getView honours the shared selection
		// again.
		positions.clear();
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
	public CollegeSearchCity getItem(int position) {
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

		// Trace: with lastCitySelected holding 2 from before, row 2 is ticked. A tap on it puts 2
		// in positions and takes it out of the shared list. This test then fails, positions is not
		// empty, and row 2 falls to the plain checkbox below.
		if (!FilterActivityVariables.countryChanged && !Utilities.isNullEmpty(FilterActivityVariables.lastCitySelected)
				&& FilterActivityVariables.lastCitySelected.contains(position)) {
			holder.checkBox.setImageResource(R.drawable.checkbox_with_tick);
		} else {
			if (Utilities.isNullEmpty(positions)) {
				holder.checkBox.setImageResource(R.drawable.checkbox);
			} else {
				if (positions.contains(position)) {
					if (!FilterActivityVariables.lastCitySelected.contains(position)) {
						holder.checkBox.setImageResource(R.drawable.checkbox);
					}
				}
			}
		}

		return convertView;
	}
}
