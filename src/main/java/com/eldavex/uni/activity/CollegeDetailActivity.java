/*
 * Shows one college's detail screen. It reads a college id from the launching intent, requests
 * that college's details through the app's REST client and, once they arrive, fills in a banner
 * image, a title, a shortlist heart and a seven-page tabbed pager. The loaded detail is kept in a
 * static field exposed by getCollegeDetail, so other code can read it without it being passed
 * along. Touching the heart swaps its icon at once and sends a save or delete shortlist request.
 * On success the flag is updated in the detail and in the static lists held by CollegeListActivity
 * and IdealListActivity; on error the icon is put back.
 */
package com.eldavex.uni.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.eldavex.uni.R;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.api.listener.StringResponseListener;
import com.eldavex.uni.fragments.CollegeAdmissionChances;
import com.eldavex.uni.fragments.CollegeContactUs;
import com.eldavex.uni.fragments.CollegeDetailAbout;
import com.eldavex.uni.fragments.CollegeDetailCourses;
import com.eldavex.uni.fragments.CollegeDetailRanking;
import com.eldavex.uni.fragments.CollegeGalleryFragment;
import com.eldavex.uni.fragments.CollegeImportantDates;
import com.eldavex.uni.httpclient.AppHttpRequest;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.CollegeDetail;
import com.eldavex.uni.model.CollegeSearchList;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.SlidingTabLayout;

import java.util.List;

public class CollegeDetailActivity extends BaseActivity {
    /**
     * Passed as the tag of every request this screen sends through AppRestClient.
     */
    private String TAG = CollegeDetailActivity.class.getCanonicalName();
    private SlidingTabLayout mTabs;
    private ViewPager mViewPager;
    private ImageView collegeImageView;
    private TextView collegeNameTextView;
    private String collegeId;
    /**
     * Static, so it outlives this activity instance and is shared by every instance; it holds the
     * last detail any instance loaded successfully.
     */
    private static CollegeDetail collegeDetail;
    private ImageView college_selector;
    /**
     * Reassigned from CollegeListActivity's static search list each time a shortlist change is
     * propagated.
     */
    private List<CollegeSearchList.College> colleges;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Returns null until some instance has loaded a detail, and afterwards the most recent one,
     * which need not match the college currently shown.
     */
    public static CollegeDetail getCollegeDetail() {
        return collegeDetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.college_detail_layout);
        // Views are bound first, then the id is read, then the request is sent; the image loader
        // and its options used by updateUI are assigned only after the request is sent here.
        initViews();
        getIntentForID();
        getDataFromAPI();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(new ColorDrawable(Color.WHITE))
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();

    }

    /**
     * Sends nothing when no id was found. The progress bar shown here is hidden in each of the
     * three callbacks. Exceptions thrown while building or sending the request are caught and only
     * printed.
     */
    private void getDataFromAPI() {
        try {
            if (collegeId != null) {
                showProgressBar();
                AppHttpRequest req = AppRequestBuilder.getCollegeDetail(collegeId, new AppResponseListener<CollegeDetail>(CollegeDetail.class, this) {
                    @Override
                    public void onSuccess(CollegeDetail collegeDetail) {

                        hideProgressBar();
                        // A null detail leaves both the static field and the screen as they were,
                        // though the progress bar is already hidden.
                        if (collegeDetail != null) {
                            // The class name is needed because the callback parameter shadows the
                            // static field of the same name.
                            CollegeDetailActivity.collegeDetail = collegeDetail;
                            updateUI(collegeDetail);
                        }

                    }

                    @Override
                    public void onError(ErrorObject error) {
                        hideProgressBar();
                        showToast(error.getMessage());

                    }

                    @Override
                    public void apiFailed(ValidationErrors errors) {
                        hideProgressBar();
                        showValidationFailedMessage(errors);
                    }
                });
                AppRestClient.getClient().sendRequest(req, TAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pager and its tabs are attached only here, after the loaded detail has been stored in
     * the static field, so no page fragment exists before a successful response.
     */
    private void updateUI(CollegeDetail collegeDetail) {
        if (collegeDetail != null) {
            mTabs = (SlidingTabLayout) findViewById(R.id.tabs_college);
            mViewPager = (ViewPager) findViewById(R.id.viewpager_college);
            mViewPager.setAdapter(new SimplePagerAdapter(getSupportFragmentManager()));
            mTabs.setViewPager(mViewPager, true);
            imageLoader.displayImage(collegeDetail.getCollege().getBanner(), collegeImageView, options);
            collegeNameTextView.setText(collegeDetail.getCollege().getTitle());
            // The heart icon mirrors the server's shortlist flag: selected heart when shortlisted,
            // plain heart otherwise.
            if (collegeDetail.getCollege().isIs_shortlisted()) {
                college_selector.setImageResource(R.drawable.heart_with_ellipse_selected);
            } else {
                college_selector.setImageResource(R.drawable.heart_shape_in_circle);

            }
        }
    }

    private void getIntentForID() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is cast to String, so the launcher must put the id as a String under the
            // key "CollegeId".
            collegeId = (String) intent.getExtras().get("CollegeId");
        }
    }

    private void initViews() {
        collegeImageView = (ImageView) findViewById(R.id.imageview_college_detail);
        collegeNameTextView = (TextView) findViewById(R.id.textview_name_college_detail);
        college_selector = (ImageView) findViewById(R.id.college_shortlist_icon);
        // The listener reads collegeId and the static detail at touch time rather than at
        // registration, so binding it before getIntentForID runs is fine.
        college_selector.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This college's details not loaded yet (the static may still hold the college
                // viewed before), nothing to toggle
                if (collegeDetail == null || !("" + collegeDetail.getCollege().getId()).equals(collegeId)) {
                    return false;
                }
                // The icon is flipped before the request goes out so the tap shows at once; the
                // shortlist flag itself changes only in the success callbacks, and the error
                // callbacks restore the previous icon.
                if (collegeDetail.getCollege().isIs_shortlisted()) {
                    college_selector.setImageResource(R.drawable.heart_shape_in_circle);
                    callForDeleteShortListCollege("" + collegeDetail.getCollege().getId());
                } else {
                    college_selector.setImageResource(R.drawable.heart_with_ellipse_selected);
                    callForShortListCollege("" + collegeDetail.getCollege().getId());
                }
                // Returning false leaves the touch event unconsumed, so it still reaches the view
                // itself.
                return false;
            }
        });
    }


    /**
     * Supplies the seven detail pages. The page count comes from ICONS, and getDrawableId gives
     * the tab icon for a position, so ICONS order must match the cases in getItem.
     */
    public class SimplePagerAdapter extends FragmentPagerAdapter {


        /**
         * One entry per page, in page order: about, courses, admission, ranking, gallery,
         * important dates, contact.
         */
        private int[] ICONS = new int[]{
                R.drawable.selector_about_college,
                R.drawable.selector_course_college,
                R.drawable.selector_admission_college,
                R.drawable.selector_ranking_college,
                R.drawable.selector_gallery_college,
                R.drawable.selector_impdate_college,
                R.drawable.selector_contact_college
        };

        public SimplePagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {

                case 0:
                    // Every page gets the same arguments, 0 and "Page # 1"; only the
                    // important-dates page also gets the college id.
                    return CollegeDetailAbout.newInstance(0, "Page # 1");
                case 1:
                    return CollegeDetailCourses.newInstance(0, "Page # 1");
                case 2:
                    return CollegeAdmissionChances.newInstance(0, "Page # 1");
                case 3:
                    return CollegeDetailRanking.newInstance(0, "Page # 1");
                case 4:
                    return CollegeGalleryFragment.newInstance(0, "Page # 1");
                case 5:

                    return CollegeImportantDates.newInstance(0, "Page # 1", collegeId);
                case 6:
                    return CollegeContactUs.newInstance(0, "Page # 1");


            }
            // Reached only for positions outside 0 to 6, which getCount never produces while ICONS
            // has seven entries.
            return null;
        }

        @Override
        public int getCount() {
            // Adding a page needs both a new ICONS entry and a matching case in getItem, or
            // getItem returns null for it.
            return ICONS.length;
        }

        public int getDrawableId(int position) {
            return ICONS[position];
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called from the touch handler after the icon has already been switched to the plain heart.
     */
    private void callForDeleteShortListCollege(String collegeId) {
        showProgressBar();

        AppRestClient.getClient().sendRequest(AppRequestBuilder.deleteShortListCollege(collegeId, new StringResponseListener<String>(String.class, getApplicationContext()) {
            @Override
            public void onSuccess(String response) {

                // The flag is cleared only after the server confirms, so the next touch picks its
                // direction from confirmed state.
                collegeDetail.getCollege().setIs_shortlisted(false);
                Toast.makeText(getApplicationContext(), "College has been removed from the shortlist", Toast.LENGTH_SHORT).show();
                // Spreads the removal to the list screens' static data so they show the change
                // without reloading.
                changeCollegeList(collegeDetail.getCollege().getId());
                hideProgressBar();
            }

            @Override
            public void onError(ErrorObject error) {

                // Restores the selected heart that the touch handler swapped out, since the
                // college is still shortlisted.
                college_selector.setImageResource(R.drawable.heart_with_ellipse_selected);
                Toast.makeText(getApplicationContext(), "College could not be removed from the shortlist", Toast.LENGTH_SHORT).show();
                hideProgressBar();
            }

            @Override
            public void apiFailed(ValidationErrors errors) {
                // A validation failure hides the progress bar and shows the messages, and leaves
                // the icon as the touch handler set it.
                hideProgressBar();
                showValidationFailedMessage(errors);
            }

        }), TAG);
    }

    /**
     * Mirror of callForDeleteShortListCollege: the touch handler has already shown the selected
     * heart, success sets the flag and updates the lists, and error puts the plain heart back.
     */
    private void callForShortListCollege(String collegeId) {
        showProgressBar();

        AppRestClient.getClient().sendRequest(AppRequestBuilder.saveShortListCollege(collegeId, new StringResponseListener<String>(String.class, getApplicationContext()) {
            @Override
            public void onSuccess(String response) {
                collegeDetail.getCollege().setIs_shortlisted(true);
                college_selector.setImageResource(R.drawable.heart_with_ellipse_selected);
                Toast.makeText(getApplicationContext(), "College has been shortlisted", Toast.LENGTH_SHORT).show();
                addCollegeList(collegeDetail.getCollege().getId());
                hideProgressBar();
            }

            @Override
            public void onError(ErrorObject error) {

                // Puts back the plain heart because the college was not shortlisted.
                college_selector.setImageResource(R.drawable.heart_shape_in_circle);
                Toast.makeText(getApplicationContext(), "College could not be shortlisted", Toast.LENGTH_SHORT).show();
                // Logged under the app's package name rather than TAG.
                Logger.INFO("" + getApplicationContext().getPackageName(), "local data api error");
                hideProgressBar();
            }

            @Override
            public void apiFailed(ValidationErrors errors) {
                hideProgressBar();
                showValidationFailedMessage(errors);
            }

        }), TAG);
    }


    /**
     * Marks the college with this id as shortlisted in the search list and in the aspirational,
     * best-fit and safe lists. Every matching entry is updated, not just the first, and lists that
     * are null are skipped.
     */
    private void addCollegeList(int id) {
        colleges = CollegeListActivity.getCollegeSearchList();
        if (colleges != null && colleges.size() > 0) {
            for (int i = 0; i < colleges.size(); i++) {
                // Search-list ids are Strings and are parsed before comparing, so "42" matches id
                // 42; an id that is not a number makes parseInt throw NumberFormatException.
                if (id == Integer.parseInt(colleges.get(i).getId())) {
                    colleges.get(i).setIsShortlisted(true);
                }
            }
        }
        if (IdealListActivity.getAspirationalList() != null) {
            for (int i = 0; i < IdealListActivity.getAspirationalList().size(); i++) {
                // Entries in the three ideal lists already carry int ids and are compared
                // directly.
                if (id == IdealListActivity.getAspirationalList().get(i).getId()) {
                    IdealListActivity.getAspirationalList().get(i).setShortlisted(true);
                }
            }
        }
        if (IdealListActivity.getBestFitList() != null) {
            for (int i = 0; i < IdealListActivity.getBestFitList().size(); i++) {
                if (id == IdealListActivity.getBestFitList().get(i).getId()) {
                    IdealListActivity.getBestFitList().get(i).setShortlisted(true);
                }
            }
        }
        if (IdealListActivity.getSafeList() != null) {
            for (int i = 0; i < IdealListActivity.getSafeList().size(); i++) {
                if (id == IdealListActivity.getSafeList().get(i).getId()) {
                    IdealListActivity.getSafeList().get(i).setShortlisted(true);
                }
            }
        }
    }

    /**
     * Same walk as addCollegeList over the same four lists, clearing the shortlisted flag on every
     * entry whose id matches, after a confirmed removal.
     */
    private void changeCollegeList(int id) {
        colleges = CollegeListActivity.getCollegeSearchList();
        if (colleges != null && colleges.size() > 0) {
            for (int i = 0; i < colleges.size(); i++) {
                // The same parse applies here: "42" matches 42, and an id that is not a number
                // throws.
                if (id == Integer.parseInt(colleges.get(i).getId())) {
                    colleges.get(i).setIsShortlisted(false);
                }
            }
        }
        if (IdealListActivity.getAspirationalList() != null) {
            for (int i = 0; i < IdealListActivity.getAspirationalList().size(); i++) {
                if (id == IdealListActivity.getAspirationalList().get(i).getId()) {
                    IdealListActivity.getAspirationalList().get(i).setShortlisted(false);
                }
            }
        }
        if (IdealListActivity.getBestFitList() != null) {
            for (int i = 0; i < IdealListActivity.getBestFitList().size(); i++) {
                if (id == IdealListActivity.getBestFitList().get(i).getId()) {
                    IdealListActivity.getBestFitList().get(i).setShortlisted(false);
                }
            }
        }
        if (IdealListActivity.getSafeList() != null) {
            for (int i = 0; i < IdealListActivity.getSafeList().size(); i++) {
                if (id == IdealListActivity.getSafeList().get(i).getId()) {
                    IdealListActivity.getSafeList().get(i).setShortlisted(false);
                }
            }
        }

    }

}
