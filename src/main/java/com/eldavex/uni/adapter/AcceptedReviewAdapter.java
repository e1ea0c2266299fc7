/*
 * Binds a list of ReviewCollege records to list rows, showing each record's title and location in
 * an inflated row_accepted_review layout. Count and items come from the list given to the
 * constructor rather than from ArrayAdapter's own storage. updateReviewCollegeList refills that
 * same list and triggers a redraw.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.model.ReviewCollege;

import java.util.List;

public class AcceptedReviewAdapter extends ArrayAdapter<ReviewCollege> {

	private int count;
	private LayoutInflater li;

	private List<ReviewCollege> reviewCollegeList;

	/**
	 * The super call passes no list, so ArrayAdapter's built-in storage stays empty, and every
	 * read goes through reviewCollegeList via the overrides below.
	 */
	public AcceptedReviewAdapter(Context context, List<ReviewCollege> collegeList) {
		super(context, 0);
		this.reviewCollegeList = collegeList;
		this.li = LayoutInflater.from(context);
	}

	static class ViewHolder {
		TextView college_Name;
		TextView location;
	}

	@Override
	public int getCount() {
		return reviewCollegeList.size();
	}

	@Override
	public ReviewCollege getItem(int position) {
		return reviewCollegeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Empties and refills the constructor's list in place, so the caller that supplied that list
	 * sees the new contents too.
	 */
	public void updateReviewCollegeList(List<ReviewCollege> newCollegeList) {
		reviewCollegeList.clear();
		reviewCollegeList.addAll(newCollegeList);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = li.inflate(R.layout.row_accepted_review, parent, false);
			holder = new ViewHolder();
			holder.college_Name = (TextView) convertView.findViewById(R.id.collegename);
			holder.location = (TextView) convertView.findViewById(R.id.collegelocation);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.college_Name.setText(reviewCollegeList.get(position).getTitle());
		holder.location.setText(reviewCollegeList.get(position).getLocation());

		return convertView;
	}

}
