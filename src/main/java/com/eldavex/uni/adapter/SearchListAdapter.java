/*
 * Backs a list of SearchCollege suggestions; getItem is typed to return SearchCollege so callers
 * need no cast, and ids are positions.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.model.SearchCollege;

import java.util.List;

/**
 * Rows of the college search: one title per suggested college.
 */
public class SearchListAdapter extends BaseAdapter {

    /**
     * Obtained once from the context at construction and reused for every row.
     */
    private final LayoutInflater inflater;
    private final List<SearchCollege> colleges;

    public SearchListAdapter(Context context, List<SearchCollege> colleges) {
        this.inflater = LayoutInflater.from(context);
        this.colleges = colleges;
    }

    @Override
    public int getCount() {
        return colleges.size();
    }

    @Override
    public SearchCollege getItem(int position) {
        return colleges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: only a missing convertView is inflated, and the title is rewritten
        // each time so a reused row shows the current college.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_list_row, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.textview_search_college);
        title.setText(colleges.get(position).getTitle());
        return convertView;
    }
}
