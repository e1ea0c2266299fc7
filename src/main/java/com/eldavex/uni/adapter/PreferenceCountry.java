/*
 * Relies on ArrayAdapter's default row handling, so spinner_item must be a layout whose root is a
 * TextView.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.eldavex.uni.R;

import java.util.List;

/**
 * Spinner of country names. Its items are the names, so a selection reads back as the name.
 */
public class PreferenceCountry extends ArrayAdapter<String> {

	public PreferenceCountry(Context context, List<String> countryNames) {
		super(context, R.layout.spinner_item, countryNames);
	}
}
