/*
 * Supplies spinner rows that label academic sessions as "start-end", built from a list of start
 * years and an upper bound. Each call inflates a fresh row, with no view reuse.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldavex.uni.R;

import java.util.List;

public class ImportantDateSessionAdpater extends BaseAdapter {

    Context context;
    List <Integer>data;
    /**
     * Upper bound for session start years; a row is labelled only when its year is below it.
     */
    private final int last;

    public ImportantDateSessionAdpater(Context context, List<Integer> data, int end) {
        this.context = context;
        this.data = data;
        this.last = end;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data !=null ? data.size() :0 ;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.mobilenumber_spinner_layout,
                parent, false);

        TextView label = (TextView) rowView.findViewById(R.id.textview_mobile_spinner);

        Integer year = data.get(position);
        Integer sessionYear = year+1;

        // sessionYear < last+1 is the same as year < last. With last = 5, year 4 shows "4-5" and
        // year 5 leaves the label unset.
        if(sessionYear < last+1){
            label.setText(year.toString() + "-" + sessionYear.toString());
        }


        return rowView;


    }
}
