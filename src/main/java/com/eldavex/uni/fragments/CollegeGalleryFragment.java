package com.eldavex.uni.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldavex.uni.R;
import com.eldavex.uni.activity.CollegeDetailActivity;
import com.eldavex.uni.adapter.GalleryAdapter;
import com.eldavex.uni.model.CollegeDetail;

/**
 * Gallery tab of the college detail screen: the college's images, one a page. The image loader is
 * the one CollegeDetailActivity has set up.
 */
public class CollegeGalleryFragment extends Fragment {

    private int page;
    private String title;
    private View view;

    public static CollegeGalleryFragment newInstance(int page, String title) {
        CollegeGalleryFragment fragmentFirst = new CollegeGalleryFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.college_gallery, container, false);
        ViewPager galleryViewPager = (ViewPager) view.findViewById(R.id.viewpager_gallery);

        if (CollegeDetailActivity.getCollegeDetail() != null) {
            CollegeDetail collegeDetail = CollegeDetailActivity.getCollegeDetail();
            // Without images the pager stays empty.
            if (collegeDetail.getGallery() != null) {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(new ColorDrawable(Color.WHITE))
                        .bitmapConfig(Bitmap.Config.ARGB_8888).build();
                galleryViewPager.setAdapter(new GalleryAdapter(getActivity(), collegeDetail.getGallery(), ImageLoader.getInstance(), options, galleryViewPager));
            }
        }
        return view;
    }
}
