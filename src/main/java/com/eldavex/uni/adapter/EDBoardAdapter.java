/*
 * Shows EDBoard entries as spinner rows in list order with each title as text, one row per entry.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.model.EDBoard;

import java.util.List;

/**
 * Board spinner adapter; getItem returns the EDBoard at that position. The prompt and the group
 * headings are rows too (id -100) and are shown grey.
 */
public class EDBoardAdapter extends BaseAdapter {
	private final Context context;
	private final List<EDBoard> boards;

	public EDBoardAdapter(Context context, List<EDBoard> boards) {
		this.context = context;
		this.boards = boards;
	}

	@Override
	public int getCount() {
		return boards.size();
	}

	@Override
	public Object getItem(int position) {
		return boards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a new row and ignores convertView.
		View rowView = inflater.inflate(R.layout.custom_spinner_layout,
				parent, false);
		TextView textView = (TextView) rowView
				.findViewById(R.id.textview_spinner_adapter);
		EDBoard board = boards.get(position);
		textView.setText(board.getTitle());
		// The colour depends on the id alone: -100 gives grey, any other id, say 7, gives black;
		// either way the title is shown and the row counts in getCount like any other.
		textView.setTextColor(board.getId() == -100 ? Color.GRAY : Color.BLACK);
		return rowView;
	}

}
