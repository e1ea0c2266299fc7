/*
 * Adapts a list of Career objects to spinner rows using the spinner_item layout; getItem returns
 * the Career itself and the id is the position, so a selected position maps straight back to an
 * entry in the caller's list.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.model.Career;

import java.util.List;

/**
 * Spinner of career titles. It keeps the list it was given, so an entry the caller inserts later shows after notifyDataSetChanged or the next layout.
 */
public class ParentAspirationSpinnerAdapter extends BaseAdapter {
	private final Context context;
	private final List<Career> careers;

	public ParentAspirationSpinnerAdapter(Context context, List<Career> careers) {
		this.context = context;
		this.careers = careers;
	}

	@Override
	public int getCount() {
		return careers.size();
	}

	@Override
	public Object getItem(int position) {
		return careers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a new TextView root, ignoring convertView, and binds only the title.
		TextView textView = (TextView) inflater.inflate(R.layout.spinner_item,
				parent, false);
		textView.setText(careers.get(position).getTitle());
		return textView;
	}

}
