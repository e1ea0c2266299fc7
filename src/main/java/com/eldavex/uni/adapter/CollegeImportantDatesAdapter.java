/*
 * Binds a list of Dates to rows that show each entry's title, and its day, month and year joined
 * with hyphens.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.model.Dates;

import java.util.List;

public class CollegeImportantDatesAdapter extends BaseAdapter {
    private final Context context;
    private final List<Dates> dates;

    public CollegeImportantDatesAdapter(Context context, List<Dates> dates) {
        this.context = context;
        this.dates = dates;
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0, so callers must read dates by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A new row is inflated on every call and convertView is never reused, so each bind builds
        // fresh views.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.college_dates_layout, parent, false);
        TextView textView1 = (TextView) rowView.findViewById(R.id.textview_impdate1);
        TextView textView2 = (TextView) rowView.findViewById(R.id.textview_impdate2);
        textView1.setText(dates.get(position).getTitle());
        // The three parts are joined as the getters return them, in day-month-year order, with no
        // padding added.
        textView2.setText(dates.get(position).getDay() + "-" + dates.get(position).getMonth() + "-" + dates.get(position).getYear());




        return rowView;
    }

}
