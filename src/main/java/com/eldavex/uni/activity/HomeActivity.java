/*
 * Hosts the main screen, a pager of tabbed fragments whose tab set depends on the stored user's
 * present class. onCreate reads an optional starting tab and a parcelable list from the launching
 * intent into static fields. It then builds SimplePagerAdapter and registers crash reporting and a
 * GCM id. The static adapter reads those statics: getCount reloads presentClass and returns 6 tabs
 * for "10p" and "9p" and 7 otherwise. getItem builds each position's fragment and hands the
 * intent's list to tab 3 or 6 only when a position was given. Each new HomeActivity resets these
 * statics, so values never carry over from an earlier launch.
 */
package com.eldavex.uni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldavex.uni.R;
import com.eldavex.uni.activity.util.FragmentFactory;
import com.eldavex.uni.fragments.BasicInfo;
import com.eldavex.uni.fragments.PersonalInformationFragment;
import com.eldavex.uni.gcm.GcmIdGenerator;
import com.eldavex.uni.model.ExamsAsked;
import com.eldavex.uni.model.SubjectsAsked;
import com.eldavex.uni.model.User;
import com.eldavex.uni.util.CustomViewPager;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.PreferenceKeeper;
import com.eldavex.uni.util.SlidingTabLayout;
import com.eldavex.uni.util.Utilities;

import java.util.List;

import net.hockeyapp.android.CrashManager;

public class HomeActivity extends BaseActivity {
    /**
     * getItem sets this to the position of the fragment it last created. Since the pager also
     * creates neighbouring pages, it can differ from the visible tab.
     */
    public static int selectedTabPos = 0;

    private CustomViewPager mViewPager;
    private SlidingTabLayout mTabs;
    private boolean count = false;
    private User user;
    /**
     * -1 means no tab was requested. The field is static so the static nested adapter can read it.
     */
    private static int pos = -1;
    /**
     * Filled only when the intent asked for tab 3 and carried an "AskedList"; otherwise null.
     */
    public static List<SubjectsAsked> subjectList;
    /**
     * Filled only when the intent asked for tab 6 and carried an "AskedList"; otherwise null.
     */
    public static List<ExamsAsked> examList;

    /**
     * Static so the adapter can read it. It is set both here in onCreate and in getCount.
     */
    private static String presentClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);

        Intent intent = getIntent();

        // Only an intent that asks for a tab or a list gets it; a plain opening starts on tab 0.
        pos = -1;
        subjectList = null;
        examList = null;
        if (intent.getExtras() != null) {
            // Bundle.getInt returns 0 when the "position" key is absent.
            if (!Utilities.isNullEmpty(intent.getExtras().getInt("position"))) {
                pos = intent.getExtras().getInt("position");
            } else
                pos = -1;
            if (!Utilities.isNullEmpty(intent.getExtras().getParcelableArrayList("AskedList"))) {
                // The list is kept only for the tab that uses it. For example, position 6 with a
                // list fills examList, while position 2 with a list keeps neither.
                if (pos == 3) {
                    subjectList = intent.getExtras().getParcelableArrayList("AskedList");
                } else if (pos == 6) {
                    examList = intent.getExtras().getParcelableArrayList("AskedList");
                }
            }
        }

        mTabs = (SlidingTabLayout) findViewById(R.id.tabs);
        mViewPager = (CustomViewPager) findViewById(R.id.viewpager);
        // The adapter is attached before the tab strip is bound to the pager, and setCurrentItem
        // below also needs the adapter in place.
        mViewPager.setAdapter(new SimplePagerAdapter(getSupportFragmentManager(), this));
        mTabs.setViewPager(mViewPager, false);

        // Jumps to the requested tab; with no request the pager stays on tab 0.
        if (pos != -1)
            mViewPager.setCurrentItem(pos);

        mViewPager.setPagingEnabled(false);
        checkForUpdates();
        checkForCrashes();
        initializeGCM();
        // getCount also reloads this value, and setting the adapter already asks for the count.
        presentClass = PreferenceKeeper.getUser().getPresent_class();
    }

    private void initializeGCM() {
        GcmIdGenerator gcmIdGenerator = new GcmIdGenerator(this);
        if (gcmIdGenerator.checkPlayServices()) {
            gcmIdGenerator.getNewGcmid();
        }
    }

    /**
     * Registers this activity with HockeyApp's CrashManager under the given app id.
     */
    private void checkForCrashes() {
        CrashManager.register(this, "YOUR_HOCKEYAPP_APP_ID");
    }

    private void checkForUpdates() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * A request to open HomeActivity itself is ignored; any other class goes to BaseActivity's
     * implementation.
     */
    @Override
    public void startActivityWithClearTop(Class<? extends Activity> classObj, boolean isActivityFinish) {
        if (!classObj.equals(HomeActivity.class)) {
            super.startActivityWithClearTop(classObj, isActivityFinish);
        }
    }

    public static class SimplePagerAdapter extends FragmentPagerAdapter {

        /**
         * Seven icons, one per tab index in getItem's order. getDrawableId indexes this array
         * directly, so the position must be 0 to 6.
         */
        private static int[] ICONS = new int[]{R.drawable.selector_profile, R.drawable.selector_basic, R.drawable.selector_prefrence,
                R.drawable.selector_educationdetails, R.drawable.selector_personalinfo, R.drawable.selector_extracurricular, R.drawable.selector_entrance};
        private static final String TAG = "Simple Pager Adapter";

        public SimplePagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragmenttoReturn = null;
            Logger.INFO(TAG, "getItem method :: position " + position);
            // Classes 9p and 10p have no entrance exam tab
            if (presentClass.contentEquals("10p") || presentClass.contentEquals("9p")) {
                // Same tabs as the branch below, except that position 6 (entrance exam) is absent.
                switch (position) {
                    case 0:
                        selectedTabPos = position;
                        fragmenttoReturn = FragmentFactory.getHomeFragment(presentClass);
                        break;
                    case 1:
                        selectedTabPos = position;
                        fragmenttoReturn = BasicInfo.newInstance(1, "Page # 1");
                        break;
                    case 2:
                        selectedTabPos = position;
                        fragmenttoReturn = FragmentFactory.getPreferenceInfo(presentClass);
                        break;
                    case 3:
                        selectedTabPos = position;
                        // Tab 3 gets subjectList only when the intent named a position. It can
                        // still be null if that position was not 3.
                        if (pos != -1)
                            fragmenttoReturn = FragmentFactory.getEducationDetail(presentClass, subjectList);
                        else
                            fragmenttoReturn = FragmentFactory.getEducationDetail(presentClass, null);
                        break;
                    case 4:
                        selectedTabPos = position;
                        fragmenttoReturn = PersonalInformationFragment.newInstance(4, "Page # 1");
                        break;
                    case 5:
                        selectedTabPos = position;
                        fragmenttoReturn = FragmentFactory.getExtraCurricular(presentClass);
                        break;
                    // Positions beyond the last tab only record the position, and null is
                    // returned.
                    default:
                        selectedTabPos = position;
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        selectedTabPos = position;
                        fragmenttoReturn = FragmentFactory.getHomeFragment(presentClass);
                        break;
                    case 1:
                        selectedTabPos = position;
                        fragmenttoReturn = BasicInfo.newInstance(1, "Page # 1");
                        break;
                    case 2:
                        selectedTabPos = position;
                        fragmenttoReturn = FragmentFactory.getPreferenceInfo(presentClass);
                        break;
                    case 3:
                        selectedTabPos = position;
                        if (pos != -1)
                            fragmenttoReturn = FragmentFactory.getEducationDetail(presentClass, subjectList);
                        else
                            fragmenttoReturn = FragmentFactory.getEducationDetail(presentClass, null);
                        break;
                    case 4:
                        selectedTabPos = position;
                        fragmenttoReturn = PersonalInformationFragment.newInstance(4, "Page # 1");
                        break;
                    case 5:
                        selectedTabPos = position;
                        fragmenttoReturn = FragmentFactory.getExtraCurricular(presentClass);
                        break;
                    case 6:
                        selectedTabPos = position;
                        // Tab 6 gets examList only when the intent named a position; otherwise the
                        // factory receives null.
                        if (pos != -1)
                            fragmenttoReturn = FragmentFactory.getEntranceExam(presentClass, examList);
                        else
                            fragmenttoReturn = FragmentFactory.getEntranceExam(presentClass, null);
                        break;
                    default:
                        selectedTabPos = position;
                        break;
                }
            }
            return fragmenttoReturn;
        }

        @Override
        public int getCount() {
            // presentClass is reloaded on every count, so the tab count follows the stored user.
            // "9p" gives 6 tabs, and any value other than "10p" or "9p" gives 7.
            presentClass = PreferenceKeeper.getUser().getPresent_class();
            if (presentClass.contentEquals("10p") || presentClass.contentEquals("9p")) {
                return 6;
            } else {
                return 7;
            }
        }

        public int getDrawableId(int position) {
            return ICONS[position];
        }
    }
}
