/*
 * Searches colleges as the user types. Each edit that leaves text in the field sends a search
 * request, and each answer that still matches the field's text replaces the results with a new
 * SearchListAdapter. Clearing the field empties the shown results, and tapping a result opens
 * CollegeDetailActivity with that college's id. colleges and searchListAdapter are only set
 * together in onSuccess, so a non-null colleges always has an adapter to notify.
 */
package com.eldavex.uni.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.eldavex.uni.R;
import com.eldavex.uni.adapter.SearchListAdapter;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.SearchCollege;
import com.eldavex.uni.model.SearchList;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;

import java.util.List;

public class SearchActivity extends BaseActivity {

    public static final String TAG = SearchActivity.class.getName();

    private AutoCompleteTextView autoSearchTextview;
    private ListView searchListview;
    private SearchListAdapter searchListAdapter;
    /**
     * Holds the results of the last accepted answer. It is cleared in place, followed by
     * notifyDataSetChanged on the adapter built with it.
     */
    private List<SearchCollege> colleges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        initViews();
    }

    private void initViews() {
        autoSearchTextview = (AutoCompleteTextView) findViewById(R.id.autotextview_search);
        searchListview = (ListView) findViewById(R.id.search_listview);

        autoSearchTextview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit with text sends its own request and earlier ones are left running,
                // which is why onSuccess compares the query with the current text.
                if (autoSearchTextview.getText().toString().length() > 0) {
                    getSearchView(autoSearchTextview.getText().toString());
                } else {
                    // Guards the first empty edit: before any answer, colleges is null and there
                    // is no adapter yet.
                    if (colleges != null) {
                        colleges.clear();
                        searchListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        searchListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (colleges != null) {
                    Intent intent = new Intent(SearchActivity.this, CollegeDetailActivity.class);
                    // position indexes colleges directly because the adapter was built from that
                    // list. The id is sent as a String under "CollegeId".
                    intent.putExtra("CollegeId", String.valueOf(colleges.get(position).getId()));
                    startActivity(intent);
                }
            }
        });

    }

    private void getSearchView(String search) {

        AppRestClient.getClient().sendRequest(AppRequestBuilder.getSearchResult(search, new AppResponseListener<SearchList>(SearchList.class, getApplicationContext()) {
            @Override
            public void onSuccess(SearchList searchList) {
                // An answer to a query that is no longer the field's text came late and is dropped.
                if (!search.equals(autoSearchTextview.getText().toString())) {
                    return;
                }
                // A null college list clears the old rows, so results from an earlier query do not
                // stay on screen.
                if (searchList.getColleges() != null) {
                    colleges = searchList.getColleges();
                    searchListAdapter = new SearchListAdapter(SearchActivity.this, colleges);
                    searchListview.setAdapter(searchListAdapter);
                    searchListAdapter.notifyDataSetChanged();
                } else {
                    if (colleges != null) {
                        colleges.clear();
                        searchListAdapter.notifyDataSetChanged();
                    }

                }
            }


            @Override
            public void onError(ErrorObject error) {
                showToast(error.getMessage());
            }

            @Override
            public void apiFailed(ValidationErrors errors) {
                hideProgressBar();
                showValidationFailedMessage(errors);
            }
        }), TAG);
    }
}
