/*
 * Adapts a list whose elements are Country objects into spinner rows showing each element's title;
 * getItem hands back the element itself so the caller can read its other fields, and the item id
 * is just the position.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.model.Country;

import java.util.List;

/**
 * Spinner adapter for the query types of a new mail; each row shows a query type's title.
 */
public class ComposeMailQueryAdapter extends BaseAdapter {
	private final Context context;
	private final List<Country> queryTypes;

	public ComposeMailQueryAdapter(Context context, List<Country> queryTypes) {
		this.context = context;
		this.queryTypes = queryTypes;
	}

	@Override
	public int getCount() {
		return queryTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return queryTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call, convertView is ignored, and its TextView is found
		// by id inside the row.
		View rowView = inflater.inflate(R.layout.querytype_spinner_layout,
				parent, false);
		TextView textView = (TextView) rowView
				.findViewById(R.id.textview_querytype_spinner);
		textView.setText(queryTypes.get(position).getTitle());
		return rowView;
	}

}
