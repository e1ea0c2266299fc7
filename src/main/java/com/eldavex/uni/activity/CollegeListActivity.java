/*
 * Shows a paged list of colleges from a search API, starting from the major and sub-major the
 * previous screen picked by position, and lets the user switch to a shortlist or apply a filter.
 * onCreate reads the positions, turns them into ids in setValues, then asks for page 1. Scrolling
 * to the end asks for the next page while isLoadMore holds. Each page goes through setAdapter into
 * the static colleges list, which item clicks and getCollegeSearchList read. A Filter from the
 * filter screen, kept in result, replaces the default ids on later requests, and the favorite
 * checkbox switches between the search list and a separately fetched shortlist.
 */
package com.eldavex.uni.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.adapter.CollegeListAdapter;
import com.eldavex.uni.adapter.ShortListCollegeAdapter;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.httpclient.AppHttpRequest;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.CollegeSearchList;
import com.eldavex.uni.model.Country;
import com.eldavex.uni.model.Filter;
import com.eldavex.uni.model.Major;
import com.eldavex.uni.model.ShortListCollege;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.FilterActivityVariables;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.Utilities;

import java.util.ArrayList;
import java.util.List;

public class CollegeListActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
    /**
     * Passed as the tag of every request this screen sends.
     */
    private final String TAG = CollegeListActivity.class.getSimpleName();
    private TextView noCollegeFound;
    private RelativeLayout headerLayout;
    private ListView collegeListView;
    private ImageView imgVwLikeForAnimation;
    private int height;
    /**
     * Indexes into majors and into that major's sub-majors, read from the "Group" and "Child"
     * extras; the child index stays 0 when no "Child" extra is sent.
     */
    private int groupPositionSelected,childPositionSelected ;
    private TextView headerText,headerText2;
    /**
     * Stays 0 when the selected major has no sub-majors.
     */
    private int submajordefault_id;
    private CheckBox favorite;
    private ListView collegeShortListview;
    private ShortListCollegeAdapter shortListCollegeAdapter;
    private ImageView filter;
    boolean loadingMore = false;
    /**
     * Static, so it outlives this screen. It turns false once a page comes back short and goes
     * true again on any returned result and when a list screen opens.
     */
    public static boolean isLoadMore = true;
    private CollegeListAdapter adapter;
    private List<Major> majors = new ArrayList<Major>();
    private List<Country> countries = new ArrayList<Country>();
    /**
     * Page number of the latest request: reset to 1 whenever the list restarts, raised by one on
     * each scroll load.
     */
    private int pagesToSet=1;
    private int pageCount = 0;
    /**
     * Filter returned by the filter screen; null means requests use the default major and
     * sub-major ids.
     */
    private Filter result = null;
    /**
     * Request code for the filter screen; the detail screen uses 3.
     */
    public static final int REQ_CODE_CHILD = 1;
    private String defaultHeaderText;
    /**
     * Holds the list object passed to the adapter on the first page; later pages are appended into
     * it, so positions in the list view index it directly.
     */
    private static List<CollegeSearchList.College> colleges;

    /**
     * Set in setValues from the selected major and reused for every request made without a filter.
     */
    public static int major_defaultid;

    /**
     * Returns the accumulated list itself, or null before any page has arrived.
     */
    public static List<CollegeSearchList.College> getCollegeSearchList() {
        return colleges;
    }

    private CollegeSearchList collegeSearchList1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localData = BaseActivity.getLocalData();
        // Copied before setValues runs, since setValues and the header lookups index these lists.
        majors.addAll(BaseActivity.getLocalData().getMajors());
        countries.addAll(BaseActivity.getLocalData().getCountries());
        // Must run before setValues, which uses the positions it reads.
        getDataFromIntent();
        setContentView(R.layout.activity_college_list);
        initViews();
        // Runs after initViews because it writes to headerText.
        setValues();
        // The flag is static, so a short page on an earlier visit could have left it false.
        isLoadMore = true;
        callGetCollegeListApi(major_defaultid,submajordefault_id,null,pagesToSet);
    }

    private void setValues() {
        // A major titled "Law" gives "Top Law Colleges"; the text is kept so the header can be
        // restored after a filter is cleared or the shortlist is closed.
        defaultHeaderText = "Top " + majors.get(groupPositionSelected).getTitle() + " Colleges";
        headerText.setText(defaultHeaderText);
        major_defaultid = majors.get(groupPositionSelected).getId();
        if(majors.get(groupPositionSelected).getSub_majors()!=null){
            // With no "Child" extra the index is 0, so the first sub-major is used.
            submajordefault_id = majors.get(groupPositionSelected).getSub_majors().get(childPositionSelected).getId();
        }
    }

    private void initViews() {
        collegeListView = (ListView) findViewById(R.id.college_list_listView);
        imgVwLikeForAnimation = (ImageView)findViewById(R.id.imgVwLikeButtonForAnimation);
        headerLayout = (RelativeLayout)findViewById(R.id.relCollegeTop);
        height = headerLayout.getHeight();

        collegeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(colleges!=null){
                    Intent intent = new Intent(CollegeListActivity.this,CollegeDetailActivity.class);
                    // Positions map into the static colleges list, which holds every page loaded
                    // so far; request code 3 makes onActivityResult refresh the rows on return.
                    intent.putExtra("CollegeId",colleges.get(position).getId());
                    startActivityForResult(intent,3);
                }

            }
        });

        collegeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With threshold 1 and 20 rows, a load starts once the last visible position is
                // 19, meaning the final row is on screen.
                int threshold = 1;
                int count = collegeListView.getCount();
                // Load the next page once the list stops at its end
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (collegeListView.getLastVisiblePosition() >= count - threshold && pageCount < 2 && isLoadMore) {
                        pagesToSet = pagesToSet + 1;
                        // Without a filter the defaults are sent; with one, the ids are 0 and the
                        // filter carries the choice.
                        if(Utilities.isNullEmpty(result)) {
                            callGetCollegeListApi(major_defaultid, submajordefault_id, null, pagesToSet);
                        }else{
                            callGetCollegeListApi(0,0,result,pagesToSet);
                        }
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        noCollegeFound = (TextView) findViewById(R.id.textview_nocollege);
        headerText = (TextView) findViewById(R.id.group_name_selected);
        headerText2 = (TextView) findViewById(R.id.countyr_name_selected);
        filter = (ImageView) findViewById(R.id.filter);
        favorite = (CheckBox) findViewById(R.id.favorite);
        favorite.setOnCheckedChangeListener(this);
        collegeShortListview = (ListView) findViewById(R.id.shortlist_college_listview);
        filter.setOnClickListener(this);

    }
    public void  startLikeAnimation(int width,int heigth){
    }
    /**
     * When the animation ends, the like image is cleared and resized to the favorite checkbox,
     * with fixed margins of 50 left, 100 top and 250 right.
     */
    private class MyAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            imgVwLikeForAnimation.clearAnimation();

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(favorite.getWidth(), favorite.getHeight());
            lp.setMargins(50, 100, 250, 0);
            imgVwLikeForAnimation.setLayoutParams(lp);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Fetches the shortlist behind a progress bar; each callback hides that bar, and the success
     * path fills the shortlist view.
     */
    private void getShortListCollege() {
        showProgressBar();
        AppHttpRequest request = AppRequestBuilder.getShortListCollege(new AppResponseListener<ShortListCollege>(ShortListCollege.class, CollegeListActivity.this) {

            @Override
            public void onSuccess(final ShortListCollege shortListCollege) {
                hideProgressBar();
                if (!Utilities.isNullEmpty(shortListCollege)) {
                    setDataToShortListCollege(shortListCollege);
                    // The checkbox may have been unchecked before the response came back, so the
                    // search list and message are hidden only while the shortlist is still
                    // showing.
                    if(collegeShortListview.getVisibility() == View.VISIBLE){
                        noCollegeFound.setVisibility(View.GONE);
                        collegeListView.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onError(ErrorObject error) {
                // Keeps the search list hidden after a failure as long as the shortlist view is
                // the one showing.
                if (collegeShortListview.getVisibility() == View.VISIBLE) {
                    collegeListView.setVisibility(View.GONE);
                }
                hideProgressBar();
                showToast(error.getMessage());
            }

            @Override
            public void apiFailed(ValidationErrors validationErrors) {
                hideProgressBar();
                if (collegeShortListview.getVisibility() == View.VISIBLE) {
                    collegeListView.setVisibility(View.GONE);
                }
                showValidationFailedMessage(validationErrors);
            }
        });
        AppRestClient.getClient().sendRequest(request, TAG);
    }

    /**
     * The click listener captures this response, so positions map into this shortlist and not into
     * the static search list. A null or empty college list shows the empty message and hides both lists.
     */
    private void setDataToShortListCollege(final ShortListCollege shortListCollege) {
        if (!Utilities.isNullEmpty(shortListCollege.getColleges())) {
            shortListCollegeAdapter = new ShortListCollegeAdapter(this, shortListCollege);
            collegeShortListview.setAdapter(shortListCollegeAdapter);
            collegeShortListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(CollegeListActivity.this, CollegeDetailActivity.class);
                    // The id goes out as a String here, while the search list passes getId()
                    // unchanged.
                    intent.putExtra("CollegeId", String.valueOf(shortListCollege.getColleges().get(position).getId()));
                    CollegeListActivity.this.startActivity(intent);
                }
            });
        }else{
            noCollegeFound.setVisibility(View.VISIBLE);
            noCollegeFound.setText("No Shortlisted Colleges Found");
            collegeShortListview.setVisibility(View.GONE);
            collegeListView.setVisibility(View.GONE);
        }
    }

    private void getDataFromIntent(){
        Intent intent = getIntent();
        if(intent!=null){
            // The "Group" extra is required: casting a missing value to int unboxes null and
            // throws.
            groupPositionSelected = (int) intent.getExtras().get("Group");
            if(intent.getExtras().get("Child")!=null) {
                childPositionSelected = (int) intent.getExtras().get("Child");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from another screen makes loading more pages possible again.
        isLoadMore = true;
        if(requestCode == REQ_CODE_CHILD){
            if(resultCode == RESULT_OK) {
                Logger.INFO("Intent On Activity ","Received");
                favorite.setButtonDrawable(R.drawable.heart_border);
                if(data != null) {
                    // Starts over at page 1 with the new filter; clearing adapter further down
                    // makes the page-1 response build a fresh adapter instead of appending to the
                    // old list.
                    pagesToSet = 1;
                    result = (Filter) data.getSerializableExtra("result");
                    callGetCollegeListApi(0,0,result,pagesToSet);
                    collegeShortListview.setVisibility(View.GONE);
                    // Ids with no match in the local lists, such as 0, leave the lookups null, so
                    // the header falls back to the default text and "in India".
                    int major = result.getMajor();
                    int country = result.getCountry();

                    Country filterCountry = findCountryById(countries,country);
                    Major filterMajor = findMajorById(majors,major);

                    if (filterMajor!=null) {
                        headerText.setText("Top " + filterMajor.getTitle() + " colleges");
                    }
                    else{
                        headerText.setText(defaultHeaderText);
                    }
                    if (filterCountry!=null){
                        headerText2.setText("in " + filterCountry.getTitle());
                    }
                    else{
                        headerText2.setText("in India");
                    }
                    adapter = null;
                }
            }
            if(resultCode == RESULT_CANCELED){
                favorite.setButtonDrawable(R.drawable.heart_border);
                // Clearing the filter only happens when the cancelled screen sent data back;
                // otherwise the current list and header stay as they are.
                if(data != null) {
                    result = null;
                    pagesToSet = 1;
                    callGetCollegeListApi(major_defaultid,submajordefault_id,null,pagesToSet);
                    headerText.setText(defaultHeaderText);
                    headerText2.setText("in India");
                    collegeShortListview.setVisibility(View.GONE);
                    adapter = null;
                }
            }
        }
        // Returning from the detail screen only redraws the rows already held in colleges.
        if(requestCode == 3 && adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Linear search: returns the first element with that id, or null when none matches or the list
     * is empty.
     */
    private Major findMajorById(List<Major> lst, int id) {
        for (int i = 0; i < lst.size(); i++) {
            if (lst.get(i).getId() == id)
                return lst.get(i);
        }
        return null;
    }
    private  Country  findCountryById(List<Country> lst, int id) {
        for (int i = 0; i < lst.size(); i++) {
            if (lst.get(i).getId() == id)
                return lst.get(i);
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void callGetCollegeListApi(int major, int subMajor, Filter filter, int page) {
        showProgressBar();
        // The favorite listener is detached while a request runs and reattached in every callback,
        // so toggling the checkbox mid-load changes its state without calling onCheckedChanged.
        favorite.setOnCheckedChangeListener(null);
        AppHttpRequest request = AppRequestBuilder.collegeSearchApi(major, subMajor, filter, page, new AppResponseListener<CollegeSearchList>(CollegeSearchList.class, CollegeListActivity.this) {
            @Override
            public void onSuccess(CollegeSearchList searchResult) {
                hideProgressBar();
                favorite.setOnCheckedChangeListener(CollegeListActivity.this);
                // Zero results show the message and hide the list without touching the adapter or
                // colleges.
                if(searchResult.getResults_found()==0) {
                    noCollegeFound.setVisibility(View.VISIBLE);
                    noCollegeFound.setText("No Colleges Are Found. Please Change Your Filter Options.");
                    collegeListView.setVisibility(View.GONE);
                }
                else {
                    noCollegeFound.setVisibility(View.GONE);
                    collegeListView.setVisibility(View.VISIBLE);
                    // A short page means there is nothing more to load
                    if (Utilities.isNullEmpty(searchResult.getColleges())) {
                        isLoadMore = false;
                    } else if (!Utilities.isNullEmpty(searchResult.getColleges())) {
                        if (searchResult.getColleges().size() < 10) {
                            isLoadMore = false;
                        }
                    }
                    // A null college list becomes an empty one, so setAdapter never receives null.
                    setAdapter(searchResult.getColleges() != null ? searchResult.getColleges() : new ArrayList<CollegeSearchList.College>());
                }
            }

            @Override
            public void onError(ErrorObject error) {
                showToast(error.getMessage());
                hideProgressBar();
                favorite.setOnCheckedChangeListener(CollegeListActivity.this);
            }

            @Override
            public void apiFailed(ValidationErrors validationErrors) {
                hideProgressBar();
                favorite.setOnCheckedChangeListener(CollegeListActivity.this);
                showValidationFailedMessage(validationErrors);
            }
        });
        AppRestClient.getClient().sendRequest(request, TAG);
    }

    /**
     * With no adapter this list becomes the static colleges and gets a new adapter; otherwise its
     * items are appended to colleges and the view is told to redraw.
     */
    private void setAdapter(List<CollegeSearchList.College> colleges) {
        if (adapter == null) {
            this.colleges = colleges;
            adapter = new CollegeListAdapter(this,colleges);
            collegeListView.setAdapter(adapter);

        } else {
            this.colleges.addAll(colleges);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.filter:
                headerText2.setVisibility(View.VISIBLE);
                // The filter screen's last category is set to -1 before it opens.
                FilterActivityVariables.lastCategorySelected = -1;
                launchCollegeFilterActivity();
                break;
        }
    }
    private void launchCollegeFilterActivity() {
        Intent intent = new Intent(CollegeListActivity.this, CollegeFilterActivity.class);
        // The chosen filter comes back in onActivityResult under REQ_CODE_CHILD.
        startActivityForResult(intent,REQ_CODE_CHILD);
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the shortlist and fetches it. Unchecked reloads the search list from page 1
        // with the current filter, or with the defaults when there is none.
        if(isChecked){
            getShortListCollege();
            collegeListView.setVisibility(View.GONE);
            noCollegeFound.setVisibility(View.GONE);
            collegeShortListview.setVisibility(View.VISIBLE);
            headerText.setText("Shortlisted Colleges");
            headerText2.setVisibility(View.GONE);
            favorite.setButtonDrawable(R.drawable.heart_shape_icon);
        }else{
            collegeListView.setVisibility(View.VISIBLE);
            pagesToSet = 1;
            // Clearing the adapter makes the page-1 response replace the list instead of appending
            // to it.
            adapter = null;
            isLoadMore = true;
            if(!Utilities.isNullEmpty(result)) {
                callGetCollegeListApi(0, 0, result, pagesToSet);
            }
            else{
                callGetCollegeListApi(major_defaultid,submajordefault_id,null,pagesToSet);
            }
            collegeShortListview.setVisibility(View.GONE);
            headerText.setText(defaultHeaderText);
            headerText2.setVisibility(View.VISIBLE);
            favorite.setButtonDrawable(R.drawable.heart_border);
        }
    }

}
