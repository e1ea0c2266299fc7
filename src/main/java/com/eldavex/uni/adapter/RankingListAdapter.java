/*
 * Shows a college's rankings, one row per entry. Each row has the rank with an ordinal suffix and
 * the word "Rank", the year with its source, and the major when one exists. Each row is inflated
 * fresh, and getItem returns null and getItemId 0, so callers must use the data list.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.model.RankingCollege;

import java.util.List;

public class RankingListAdapter extends BaseAdapter {

	private final Context context;
	private final List<RankingCollege> data;

	public RankingListAdapter(Context context, List<RankingCollege> data) {

		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {

		return data.size();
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

		View rowView = inflater.inflate(R.layout.rankinglist, parent, false);

		TextView rankingTv1 = (TextView) rowView.findViewById(R.id.texview_rankinglist1);
		TextView rankingTv2 = (TextView) rowView.findViewById(R.id.texview_rankinglist2);
		TextView rankingTv3 = (TextView) rowView.findViewById(R.id.texview_rankinglist3);

		String source = data.get(position).getSource();

		Integer rank;
		try {
			// Parsing only chooses the suffix: rank "1" shows "1st Rank". If the rank cannot be
			// turned into an int, the catch shows the rank as given plus " Rank".
			rank = Integer.valueOf(data.get(position).getRank());
			String suffix = getDayOfMonthSuffix(rank);
			rankingTv1.setText(data.get(position).getRank() + suffix + " Rank");
		} catch (Exception e) {
			e.printStackTrace();
			rankingTv1.setText(data.get(position).getRank() + " Rank");
		}

		// A missing source reads "Not Available" after the year.
		if (source != null) {
			rankingTv2.setText(String.valueOf(data.get(position).getYear())
					+ " - " + source);
		} else {
			rankingTv2.setText(String.valueOf(data.get(position).getYear())
					+ " - " + "Not Available");
		}

		// The third line is made visible and filled only when a major exists; since rows are never
		// reused, no earlier row's state needs resetting.
		if (data.get(position).getMajor() != null) {
			rankingTv3.setVisibility(View.VISIBLE);
			rankingTv3.setText(data.get(position).getMajor());
		}

		return rowView;
	}

	/**
	 * Any number whose last two digits are 11 to 13 (11, 112, 213) takes "th".
	 */
	String getDayOfMonthSuffix(final int n) {

		// Java's remainder keeps the sign, so a negative rank such as -1 falls to the default and
		// gets "th".
		if (n % 100 >= 11 && n % 100 <= 13) {
			return "th";
		}
		switch (n % 10) {
		case 1:
			return "st";
		case 2:
			return "nd";
		case 3:
			return "rd";
		default:
			return "th";
		}
	}

}
