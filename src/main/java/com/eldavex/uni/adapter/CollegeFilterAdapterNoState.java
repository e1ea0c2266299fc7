/*
 * Shows the same category strip as the six-image adapter, but with five categories and no state
 * entry: major, sub-major, country, city and entrance exam, in that order. The selected index is
 * restored from FilterActivityVariables.lastCategorySelected, the same field the six-image adapter
 * reads. So index 3 means city here but state in the six-image strip.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldavex.uni.R;
import com.eldavex.uni.util.FilterActivityVariables;

public class CollegeFilterAdapterNoState extends BaseAdapter {

	private int count;
	private LayoutInflater li;
	private int selectedPostion;

	private class ViewHolder {
		ImageView categoryImage;
	}

	/**
	 * Each array has five entries. count must not exceed five, because positions index both arrays
	 * directly.
	 */
	Integer[] pressImages = new Integer[] { R.drawable.major_press, R.drawable.sub_major_press, R.drawable.country_press, R.drawable.city_press,
			R.drawable.enterance_exam_press };
	Integer[] unpressImages = new Integer[] { R.drawable.major_unpress, R.drawable.sub_major_unpress, R.drawable.country_unpress,
			R.drawable.city_unpress, R.drawable.enterance_exam_unpress };

	public CollegeFilterAdapterNoState(Context context, int count) {
		this.count = count;
		this.li = LayoutInflater.from(context);
		
		if(FilterActivityVariables.lastCategorySelected != -1) {
			selectedPostion = FilterActivityVariables.lastCategorySelected;
		} else {
			selectedPostion = -1;
		}
	}

	/**
	 * Stores the index without redrawing; the caller must trigger a new getView pass.
	 */
	public void selectedPos(int index){
		selectedPostion = index;
	}
	
	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = li.inflate(R.layout.college_filter_category_row, parent, false);
			holder = new ViewHolder();
			holder.categoryImage = (ImageView) convertView.findViewById(R.id.relCategory);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// -1 marks no stored selection; any other value is compared with each row's position.
		if(selectedPostion != -1) {
			if(selectedPostion == position) {
				holder.categoryImage.setBackgroundResource(pressImages[selectedPostion]);
			} else {
				holder.categoryImage.setBackgroundResource(unpressImages[position]);
			}
	    } else {
	    	// When nothing is stored, position 0 (the major category) shows pressed.
	    	if(position == 0) {
				holder.categoryImage.setBackgroundResource(pressImages[position]);
	    	} else {
				holder.categoryImage.setBackgroundResource(unpressImages[position]);
	    	}
		}
		
		return convertView;
	}

}
