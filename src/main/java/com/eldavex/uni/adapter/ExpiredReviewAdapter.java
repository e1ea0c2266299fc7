/*
 * Lists review colleges by title and location in row_expired_review rows, with a ViewHolder
 * caching the two TextViews of each inflated row.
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

import java.util.List;

public class ExpiredReviewAdapter extends ArrayAdapter<ReviewCollege> {

    private LayoutInflater li;
    private List<ReviewCollege> reviewCollegeList;
    private int count;

    public ExpiredReviewAdapter(Context context, List<ReviewCollege> reviewCollegeList) {
        // Resource id 0 and no list go to the superclass, so the overridden getCount, getItem and
        // getView read reviewCollegeList instead.
        super(context, 0);
        this.reviewCollegeList = reviewCollegeList;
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
    /**
     * Replaces the contents of the list given to the constructor in place, so the caller's list
     * changes too. Passing that same list empties it, because clear runs before addAll copies from
     * it. The rows are then redrawn.
     */
    public void updateReviewCollegeList(List<ReviewCollege> newReviewList) {
        reviewCollegeList.clear();
        reviewCollegeList.addAll(newReviewList);
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = li.inflate(R.layout.row_expired_review, parent, false);

            holder = new ViewHolder();

            holder.college_Name = (TextView) view.findViewById(R.id.collegename);
            holder.location = (TextView) view.findViewById(R.id.collegelocation);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.college_Name.setText(reviewCollegeList.get(position).getTitle());
        holder.location.setText(reviewCollegeList.get(position).getLocation());


        return view;
    }

    static class ViewHolder {
        TextView college_Name;
        TextView location;
    }
}
