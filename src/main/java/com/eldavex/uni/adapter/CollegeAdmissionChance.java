/*
 * Spinner adapter that pairs each label in data with the score at the same index and turns that
 * score into a coloured admission-chance text. Both the closed view and the drop-down view come
 * from getCustomView. That method inflates a fresh row on every call and never reuses convertView.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.eldavex.uni.R;

import java.util.List;

public class CollegeAdmissionChance extends ArrayAdapter {
	private Context context;
	private List<Float> score;
	private List<String> data;

	/**
	 * data is also handed to ArrayAdapter, so the base class count follows the size of data.
	 */
	public CollegeAdmissionChance(Context context, List<String> data, List<Float> score) {
		super(context, 0, data);
		this.context = context;
		this.data = data;
		this.score = score;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	/**
	 * score must be at least as long as data. The bands are: above 110 Very High, 99 to 110 High,
	 * 95 up to 99 Medium-High, 81 up to 95 Low-Medium, 1 to 80 Low, and exactly 0 Not Available.
	 * For example, 97.5 falls in Medium-High and is shown in orange.
	 */
	public View getCustomView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = inflater.inflate(R.layout.admisssion_chances, parent, false);
		TextView title = (TextView) row.findViewById(R.id.title_admission);
		TextView admission_chance = (TextView) row.findViewById(R.id.admission_chance);
		title.setText(data.get(position).toString());

		if (score.get(position) > 110) {
			admission_chance.setText("Very High");
			admission_chance.setTextColor(0xFF017100);

		} else if (score.get(position) >= 99 && score.get(position) <= 110) {
			admission_chance.setText("High");
			admission_chance.setTextColor(0xFF00B688);
		} else if (score.get(position) >= 95 && score.get(position) < 99) {
			admission_chance.setText("Medium-High");
			admission_chance.setTextColor(0xFFff8700);
		} else if (score.get(position) >= 81 && score.get(position) < 95) {
			admission_chance.setText("Low-Medium");
			admission_chance.setTextColor(0xFFff8700);
		} else if (score.get(position) >= 1 && score.get(position) <= 80) {
			admission_chance.setText("Low ");
			admission_chance.setTextColor(0xFFFF0000);
		} else if (score.get(position) == 0) {
			admission_chance.setText("Not Available");
			admission_chance.setTextColor(0xFF000000);
		}

		return row;
	}

}
