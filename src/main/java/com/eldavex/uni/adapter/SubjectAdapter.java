/*
 * Adapts a list of Subject objects to spinner rows from custom_spinner_layout, each showing the
 * subject's title, with positions as item ids.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.model.Subject;

import java.util.List;

/**
 * Spinner adapter that shows each Subject's title. It reads the list it is given, so entries the
 * caller adds to that list later show too.
 */
public class SubjectAdapter extends BaseAdapter {
	private final Context context;
	private final List<Subject> subjects;

	public SubjectAdapter(Context context, List<Subject> subjects) {
		this.context = context;
		this.subjects = subjects;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the spinner asks for no rows and getItem and getView,
		// which have no null check, are not reached.
		return subjects == null ? 0 : subjects.size();
	}

	@Override
	public Object getItem(int position) {
		return subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a new row; convertView is ignored.
		View rowView = inflater.inflate(R.layout.custom_spinner_layout,
				parent, false);
		TextView textView = (TextView) rowView
				.findViewById(R.id.textview_spinner_adapter);
		textView.setText(subjects.get(position).getTitle());
		return rowView;
	}

}
