/*
 * Turns a list of plain strings into spinner rows; count and items read that list on every call,
 * so a spinner position indexes the very list the caller built, which is how BasicInfo maps
 * positions back to its own parallel lists.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldavex.uni.R;

import java.util.List;

/**
 * Spinner adapter over a list of Strings; getItem returns the String at that position.
 */
public class ClassAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> items;

	public ClassAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a fresh row and finds the TextView inside it by id, so the layout
		// must contain that id.
		View rowView = inflater.inflate(R.layout.custom_spinner_layout,
				parent, false);
		TextView textView = (TextView) rowView
				.findViewById(R.id.textview_spinner_adapter);
		textView.setText(items.get(position));
		return rowView;
	}

}
