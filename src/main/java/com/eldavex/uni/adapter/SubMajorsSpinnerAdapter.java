/*
 * Spinner adapter that shows the title of each SubMajor in the given list. getView inflates a new
 * row on every call. getItem returns null and every id is 0, so the selected SubMajor can only be
 * found by indexing the caller's list with the position.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.model.SubMajor;

import java.util.List;

public class SubMajorsSpinnerAdapter extends BaseAdapter {
	private final Context context;
	private final List<SubMajor> subMajors;

	public SubMajorsSpinnerAdapter(Context context, List<SubMajor> subMajors) {
		this.context = context;
		this.subMajors = subMajors;
	}

	@Override
	public int getCount() {
		return subMajors.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The row uses the mobile-number spinner layout and writes into its text view.
		View rowView = inflater.inflate(R.layout.mobilenumber_spinner_layout,
				parent, false);
		TextView textView = (TextView) rowView
				.findViewById(R.id.textview_mobile_spinner);
		textView.setText(subMajors.get(position).getTitle());
		return rowView;
	}

}
