/*
 * Adapts a list of PreferredCountries objects to spinner rows: each row shows an element's title,
 * getItem returns the element, and ids are positions.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.model.PreferredCountries;

import java.util.List;

/**
 * Spinner of prospective session titles, in the order of the list given.
 */
public class ProspectiveSessionAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Kept by reference, so changes the caller makes to this list show once the spinner asks
	 * again.
	 */
	private final List<PreferredCountries> sessions;

	public ProspectiveSessionAdapter(Context context, List<PreferredCountries> sessions) {
		this.context = context;
		this.sessions = sessions;
	}

	@Override
	public int getCount() {
		return sessions.size();
	}

	@Override
	public Object getItem(int position) {
		return sessions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// spinner_item's root is cast straight to TextView, and a new one is inflated on each
		// call.
		TextView textView = (TextView) inflater.inflate(R.layout.spinner_item,
				parent, false);
		textView.setText(sessions.get(position).getTitle());
		return textView;
	}

}
