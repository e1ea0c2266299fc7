package com.eldavex.uni.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eldavex.uni.R;
import com.eldavex.uni.adapter.CollegeFilterAdapterNoState;
import com.eldavex.uni.listeners.ICollegeFilterCategory;
import com.eldavex.uni.util.FilterActivityVariables;

/**
 * Category list of the filter screen for a country without states: major, sub-major, country,
 * city, entrance exam. A tap highlights the row and hands the host the detail section of that
 * category, so city and entrance exam lead to sections 4 and 5 as in CollegeFilterItem.
 */
public class CollegeFilterItemNoState extends Fragment implements AdapterView.OnItemClickListener {

    private ListView itemList;
    private View rootView;
    private ICollegeFilterCategory mListener;
    private CollegeFilterAdapterNoState adapterItem;

    public static CollegeFilterItemNoState newInstance(int index) {
        CollegeFilterItemNoState f = new CollegeFilterItemNoState();

        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.college_filter_items, container,
                false);
        itemList = (ListView) rootView.findViewById(R.id.categoryList);
        itemList.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapterItem = new CollegeFilterAdapterNoState(getActivity(), 5);
        itemList.setAdapter(adapterItem);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (ICollegeFilterCategory) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ICollegeFilterCategory");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // As in CollegeFilterItem, only the country row (2) is remembered.
        if (position == 2) {
            FilterActivityVariables.lastCategorySelected = position;
        } else {
            FilterActivityVariables.lastCategorySelected = -1;
        }
        adapterItem.selectedPos(position);
        adapterItem.notifyDataSetChanged();
        // Rows 3 and 4 (city, entrance exam) map to detail sections 4 and 5; section 3 is states.
        mListener.categoryItemSelected(position < 3 ? position : position + 1);
    }
}
