/*
 * Pages through an array of image paths in a ViewPager, loading each image into its page with the
 * given ImageLoader and display options. Each page has next and previous buttons that move the
 * shared ViewPager one step from its current item. The previous button is hidden on the first page
 * and the next button on the last. Pages are the inflated views themselves, which isViewFromObject
 * and destroyItem rely on.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldavex.uni.R;

public class GalleryAdapter extends PagerAdapter {
    private Context context;
    private String[] images;
    private int count;
    private ViewPager viewPager;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;

    public GalleryAdapter(Context context, String[] imagePath,ImageLoader imageLoader,DisplayImageOptions displayImageOptions,ViewPager viewPager) {
        this.context = context;
        // The page count is fixed here from the array length, and a null array throws at this
        // line.
        this.count = imagePath.length;
        this.images = imagePath;
        this.imageLoader = imageLoader;
        this.displayImageOptions = displayImageOptions;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.gallery_layout, container, false);
        ImageView mImageView = (ImageView) itemView.findViewById(R.id.gallery);
        ImageButton imageButtonNext= (ImageButton) itemView.findViewById(R.id.next_page);
        ImageButton imageButtonPrevious= (ImageButton) itemView.findViewById(R.id.previous_page);
        imageLoader.displayImage(images[position], mImageView, displayImageOptions);
        if(count==1){
            imageButtonNext.setVisibility(View.INVISIBLE);
            imageButtonPrevious.setVisibility(View.INVISIBLE);
        }
        // Page 0 has no previous page and page count-1 has no next page. With one image, both
        // checks match the same page.
        if(position==0){
            imageButtonPrevious.setVisibility(View.INVISIBLE);
        }
        if(position==count-1){
            imageButtonNext.setVisibility(View.INVISIBLE);
        }
        imageButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step is added to the pager's current item, not to this page's position; the
                // previous button uses -1.
                viewPager.setCurrentItem(getItem(+1), true);
            }
        });

        imageButtonPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(getItem(-1), true);

            }
        });

        container.addView(itemView);


        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Example: current item 2 with i = -1 gives 1.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }
}
