/*
 * Holds the views of one college row for a RecyclerView and toggles the heart icon when it is
 * tapped. The holder registers itself as the heart's click listener in the constructor. The on/off
 * state lives in the holder's green field, not in any data item. When RecyclerView reuses the
 * holder for another item, that state goes with the holder.
 */
package com.eldavex.uni.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldavex.uni.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder implements
		View.OnClickListener {

	protected TextView collegename;
	protected ImageView location, image_chances, image_select, image_ranking,
			image_courses, image_fees;
	protected TextView collegelocation, text_chances, text_ranking,
			text_courses, text_fees;

	/**
	 * Starts false, so the first tap shows heart_green; each later tap flips it and swaps the
	 * drawable back.
	 */
	boolean green = false;

	public RecyclerViewHolder(View view) {
		super(view);

		collegename = (TextView) view.findViewById(R.id.collegename);
		location = (ImageView) view.findViewById(R.id.location);
		collegelocation = (TextView) view.findViewById(R.id.collegelocation);

		image_chances = (ImageView) view.findViewById(R.id.image_chances);
		text_chances = (TextView) view.findViewById(R.id.text_chances);

		image_select = (ImageView) view.findViewById(R.id.image_select);

		image_ranking = (ImageView) view.findViewById(R.id.image_ranking);
		text_ranking = (TextView) view.findViewById(R.id.text_ranking);

		image_courses = (ImageView) view.findViewById(R.id.image_courses);
		text_courses = (TextView) view.findViewById(R.id.text_courses);

		image_fees = (ImageView) view.findViewById(R.id.image_fees);
		text_fees = (TextView) view.findViewById(R.id.text_fees);

		image_select.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		if (green == false) {
			green = true;
			image_select.setImageResource(R.drawable.heart_green);
		} else {
			green = false;
			image_select.setImageResource(R.drawable.heart_border);
		}

	}

}
