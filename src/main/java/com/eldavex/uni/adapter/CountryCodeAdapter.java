/*
 * Feeds a country phone-code spinner from a list of Country entries. The open dropdown shows each
 * title followed by "(+code)", passed through AppUtil.ellipsise with a limit of 16. The closed
 * spinner shows only the bare code. getItem returns null and getItemId returns 0, so the selection
 * has to be read from the list by position.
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

public class CountryCodeAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Country> contriesList;

    public CountryCodeAdapter(Context context, List<Country> list) {
        this.mContext = context;
        this.contriesList = list;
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
    public View getDropDownView(int position, View convertView,ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.mobilenumber_spinner_layout, parent, false);
        TextView textView = (TextView) rowView.findViewById(R.id.textview_mobile_spinner);
        String text = AppUtil.ellipsise(contriesList.get(position).getTitle() +" (+"+contriesList.get(position).getPhone_code()+")",16);
        textView.setText(text);
        return rowView;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        // The closed view is a plain TextView built in code with 10 px left padding, and a new one
        // is made on every call instead of reusing v.
        TextView text = new TextView(mContext);
        text.setPadding(10,0,0,0);
        String phoneCode = String.valueOf(contriesList.get(position).getPhone_code());
        text.setText(phoneCode);
        return text;
    }


}
