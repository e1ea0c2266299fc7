/*
 * Maps a list of School objects to rows built from custom_spinner_layout, reading count and items
 * from the list on every call, with positions as ids.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.model.School;

import java.util.List;

/**
 * List adapter that shows the titles of the schools found by a name search.
 */
public class SchoolAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Stored by reference, so refilling this list and calling notifyDataSetChanged shows a new
	 * result set without a new adapter.
	 */
	private final List<School> schools;

	public SchoolAdapter(Context context, List<School> schools) {
		this.context = context;
		this.schools = schools;
	}

	@Override
	public int getCount() {
		return schools.size();
	}

	@Override
	public Object getItem(int position) {
		return schools.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row per call; convertView is not reused.
		View rowView = inflater.inflate(R.layout.custom_spinner_layout,
				parent, false);
		TextView textView = (TextView) rowView
				.findViewById(R.id.textview_spinner_adapter);
		textView.setText(schools.get(position).getTitle());
		return rowView;
	}

}
