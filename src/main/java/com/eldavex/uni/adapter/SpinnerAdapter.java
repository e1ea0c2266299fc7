/*
 * Extends ArrayAdapter over a String array and sends both getView and getDropDownView to one row
 * builder, so the closed spinner and every drop-down row are drawn by the same code from
 * custom_spinner_layout.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.eldavex.uni.R;

/**
 * Spinner adapter that draws both the closed spinner and its drop-down rows through getCustomView,
 * so the hint styling applies to both.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

	private final Context myContext;
	/**
	 * The same array passed to super, read directly by getCustomView by position.
	 */
	private final String[] items;
	

	public SpinnerAdapter(Context context, int resource,
			String[] objects) {
		// resource goes only to ArrayAdapter; since both view methods are overridden, rows here
		// are always built from custom_spinner_layout.
		super(context, resource, objects);
		myContext = context;
		items = objects;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);

	}

	/**
	 * Inflates a new row on every call and does not use convertView. Position 0 is grey, every
	 * other row black, and all rows are 14sp.
	 */
	public View getCustomView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) myContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View row = inflater.inflate(R.layout.custom_spinner_layout, parent,
				false);
		TextView textViewSpinner = (TextView) row
				.findViewById(R.id.textview_spinner_adapter);

		// the first entry acts as a hint and is shown greyed out
		if (position == 0) {
        	// For example, with items {"Pick one", "A"} position 0 is drawn grey and position 1
        	// black, both at 14sp.
        	textViewSpinner.setTextColor(Color.GRAY);
        	textViewSpinner.setTextSize(14);
        } else {
        	 textViewSpinner.setTextColor(Color.BLACK);
        	 textViewSpinner.setTextSize(14);
        }
		
		// position indexes the same array handed to ArrayAdapter, so the two always agree on the
		// count.
		textViewSpinner.setText(items[position]);

		
		return row;
	}
}
