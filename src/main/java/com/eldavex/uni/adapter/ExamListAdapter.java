/*
 * Uses the stock ArrayAdapter with the autocomplete row layout; no text field id is passed, so
 * that layout's root must be a TextView.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.eldavex.uni.R;

import java.util.List;

/**
 * List of exam titles.
 */
public class ExamListAdapter extends ArrayAdapter<String> {

	public ExamListAdapter(Context context, List<String> examTitles) {
		super(context, R.layout.autocomplete_textview, examTitles);
	}
}
