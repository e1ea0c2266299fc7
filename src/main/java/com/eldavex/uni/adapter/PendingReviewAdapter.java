/*
 * Shows reviews still pending for colleges, each with its title, its location and the time left
 * before it expires as days, hours and minutes. getView calls calculateExpiryTime for its row,
 * which writes three adapter fields that getView then reads right away. Those two steps must stay
 * in that order, and the fields only hold the latest row's values. updateReviewCollegeList
 * replaces the contents of the list handed to the constructor and then redraws.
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

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PendingReviewAdapter extends ArrayAdapter<ReviewCollege> {

	private List<ReviewCollege> reviewCollegeList;
	private LayoutInflater li;
	private int count;
	/**
	 * Written by calculateExpiryTime and read by getView right after; these three fields are
	 * shared by all rows.
	 */
	private String expiryDays = "";
	private String expiryHours = "";
	private String expiryMins = "";

	static class ViewHolder {
		TextView college_Name;
		TextView location;
		TextView expiryTime_days_txt;
		TextView expiryTime_hrs_txt;
		TextView expiryTime_min_txt;

	}

	public PendingReviewAdapter(Context context, List<ReviewCollege> collegeList) {
		// Resource 0 is passed because getView inflates row_pending_review itself; count and items
		// come from reviewCollegeList.
		super(context, 0);
		this.reviewCollegeList = collegeList;
		li = LayoutInflater.from(context);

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

	public void updateReviewCollegeList(List<ReviewCollege> newCollegeList) {
		// The list is emptied in place, so the caller's list object changes too. Passing this
		// adapter's own list as newCollegeList would leave it empty.
		this.reviewCollegeList.clear();
		this.reviewCollegeList.addAll(newCollegeList);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = li.inflate(R.layout.row_pending_review, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.college_Name = (TextView) convertView.findViewById(R.id.collegename);
			viewHolder.location = (TextView) convertView.findViewById(R.id.collegelocation);
			viewHolder.expiryTime_days_txt = (TextView) convertView.findViewById(R.id.expiryTime_days_txt);
			viewHolder.expiryTime_hrs_txt = (TextView) convertView.findViewById(R.id.expiryTime_hrs_txt);
			viewHolder.expiryTime_min_txt = (TextView) convertView.findViewById(R.id.expiryTime_min_txt);
			convertView.setTag(viewHolder);

		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.college_Name.setText(reviewCollegeList.get(position).getTitle());
		viewHolder.location.setText(reviewCollegeList.get(position).getLocation());

		calculateExpiryTime(position);
		viewHolder.expiryTime_days_txt.setText(expiryDays);
		viewHolder.expiryTime_hrs_txt.setText(expiryHours);
		viewHolder.expiryTime_min_txt.setText(expiryMins);


		return convertView;
	}


	/**
	 * The expiry string is yyyyMMddHHmmss, with seconds from position 12 to the end. A null expiry
	 * leaves expTime at now, so the difference is not positive and all three read 0.
	 */
	public void calculateExpiryTime(int pos) {

		Calendar curTime = Calendar.getInstance();
		Calendar expTime = Calendar.getInstance();


		// Expiry is given as yyyyMMddHHmmss
		String expiryTime = reviewCollegeList.get(pos).getExpires_on();
		if (expiryTime != null) {
			// Calendar months start at 0, hence the -1 on the month digits.
			expTime.set(Integer.parseInt(expiryTime.substring(0, 4)),
					Integer.parseInt(expiryTime.substring(4, 6)) - 1,
					Integer.parseInt(expiryTime.substring(6, 8)),
					Integer.parseInt(expiryTime.substring(8, 10)),
					Integer.parseInt(expiryTime.substring(10, 12)),
					Integer.parseInt(expiryTime.substring(12, expiryTime.length())));
		}

		Date curDate = curTime.getTime();
		Date expDate = expTime.getTime();

		long diff = expDate.getTime() - curDate.getTime();
		if(diff > 0){

			// For example, 95,410,000 ms is 95,410 s, 1,590 min, 26 h and 1 day. That shows 1 day,
			// 26-24 = 2 hours and 1,590-26*60 = 30 minutes.
			long seconds = diff / 1000;
			long minutes = seconds / 60;
			long hours = minutes / 60;
			long days = hours / 24;
			expiryDays = days + "";
			long remainingHours = hours - (days * 24);
			expiryHours = remainingHours + "";
			long remainingMinutes = minutes - (hours * 60);
			expiryMins = remainingMinutes + "";

		} else {
			// An expiry at or before now shows zeros rather than negative counts.
			expiryDays = expiryHours = expiryMins = "0";
		}

    }

}
