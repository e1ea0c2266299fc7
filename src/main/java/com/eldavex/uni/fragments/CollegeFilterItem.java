/*
 * Shows the list of filter categories and passes a tapped position to the host through
 * ICollegeFilterCategory.categoryItemSelected. The tapped row is marked in the adapter. Tapping
 * position 2 records it in FilterActivityVariables.lastCategorySelected, and tapping any other
 * position resets that value to -1.
 */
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
import com.eldavex.uni.adapter.CollegeFilterAdapter;
import com.eldavex.uni.listeners.ICollegeFilterCategory;
import com.eldavex.uni.util.FilterActivityVariables;

public class CollegeFilterItem extends Fragment implements AdapterView.OnItemClickListener {

    private static String TAG = CollegeFilterItem.class.getSimpleName();
    private ListView itemList;
    private View rootView;
    private ICollegeFilterCategory mListener;
    private CollegeFilterAdapter adapterItem;

    public static CollegeFilterItem newInstance(int index) {
        CollegeFilterItem f = new CollegeFilterItem();

        // Supply index input as an argument.
        Bundle args = new Bundle();
        // The index is stored in the arguments, but no code in this class reads it back.
        args.putInt("index", index);
        f.setArguments(args);

        return f;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.college_filter_items, container,
                false);
        initViews();
        return rootView;
    }

    private void initViews() {
        itemList = (ListView) rootView.findViewById(R.id.categoryList);
        // The fragment is its own click listener, registered once when the view is created.
        itemList.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here instead of in onCreateView, once the activity exists, so getActivity() is
        // available to the adapter.
        adapterItem = new CollegeFilterAdapter(getActivity(), 6);
        itemList.setAdapter(adapterItem);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Verify that the host activity implements the callback interface
        try {
            // A host without ICollegeFilterCategory fails at attach time with a descriptive
            // message.
            mListener = (ICollegeFilterCategory) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement ICollegeFilterCategory");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only position 2 is remembered. For example, tapping position 2 stores 2, and a later tap
        // on position 4 stores -1.
        if (position == 2) {
            FilterActivityVariables.lastCategorySelected = position;
        } else {
            FilterActivityVariables.lastCategorySelected = -1;
        }
        adapterItem.selectedPos(position);
        adapterItem.notifyDataSetChanged();
        mListener.categoryItemSelected(position);

    }
}
