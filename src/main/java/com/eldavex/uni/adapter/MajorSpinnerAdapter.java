/*
 * Adapts a list of Major objects for a spinner: count and items read the list directly, item ids
 * are positions, and each row shows the major's title.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.model.Major;

import java.util.List;

/**
 * Spinner of major titles, in the order of the list given.
 */
public class MajorSpinnerAdapter extends BaseAdapter {
	private final Context context;
	private final List<Major> majors;

	public MajorSpinnerAdapter(Context context, List<Major> majors) {
		this.context = context;
		this.majors = majors;
	}

	@Override
	public int getCount() {
		return majors.size();
	}

	@Override
	public Object getItem(int position) {
		return majors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// spinner_item's root is cast straight to TextView, so it must be a bare TextView; a new
		// view is made on each call.
		TextView textView = (TextView) inflater.inflate(R.layout.spinner_item,
				parent, false);
		textView.setText(majors.get(position).getTitle());
		return textView;
	}

}
