/*
 * Supplies spinner rows that list countries as "title (+phone code)", with the label passed
 * through AppUtil.ellipsise with 16. Each call inflates a new row. getItem returns null and
 * getItemId returns 0 for every position, so a selected country has to be read from the country
 * list by position.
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
import com.eldavex.uni.util.AppUtil;

import java.util.List;

public class MobileNumberAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<Country> contriesList;

	public MobileNumberAdapter(Context context, List<Country> countries) {

		mContext = context;

		this.contriesList = countries;

	}

	@Override
	public int getCount() {
		return contriesList.size();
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

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView = inflater.inflate(R.layout.mobilenumber_spinner_layout,
				parent, false);

		TextView label = (TextView) rowView.findViewById(R.id.textview_mobile_spinner);

        // The phone code is joined into the label before ellipsise runs, so the length limit
        // applies to the whole string.
        String number = contriesList.get(position).getTitle() + " (+" + contriesList.get(position).getPhone_code() + ")";
        number = AppUtil.ellipsise(number, 16);
        label.setText(number);

		return rowView;
	}

}
