/*
 * Shows a swipeable full-screen gallery of the URL list passed as the "image_urls" extra, opening
 * at "image_index" and keeping an "n/total" counter in step with the page. initView reads the list
 * and falls back to an empty one, so later size() calls always have a list to work on. doBusiness
 * builds an adapter that makes one ImageView per page on demand, and the page-change listener from
 * setListener updates the counter on each swipe. Every page image uses this activity as its click
 * listener, so a tap on any picture reaches widgetClick and closes the screen.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;

import java.util.ArrayList;

/**
 * Full-screen image browser: pages through the pictures of "image_urls", starting at
 * "image_index", and shows which one is on screen. A tap closes it.
 */
public class ImagePagerActivity extends BaseActivity {

    private ViewPager pager;
    private TextView indicator;
    private ArrayList<String> urls;

    @Override
    public int bindLayout() {
        return R.layout.activity_image_pager;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView(View view) {
        pager = (ViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
        // The extra is read as a Serializable and cast unchecked, so the caller must put an
        // ArrayList of strings under this key.
        urls = (ArrayList<String>) getIntent().getSerializableExtra("image_urls");
        if (urls == null) {
            urls = new ArrayList<>();
        }
    }

    @Override
    public void setListener() {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        finish();
    }

    @Override
    public void doBusiness(Context mContext) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are keyed by the view itself: instantiateItem returns the ImageView it
                // added, so the object ViewPager hands back is that same view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(ImagePagerActivity.this);
                // Glide loads the picture asynchronously, so the page is attached and shown before
                // its image arrives.
                Glide.with(ImagePagerActivity.this).load(urls.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes instantiateItem: the object is the ImageView returned there, so it is
                // taken out of the pager when the page is dropped.
                container.removeView((View) object);
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        pager.setCurrentItem(index);
        // The counter is set directly for the starting page instead of being left to the listener.
        showIndicator(index);
    }

    private void showIndicator(int position) {
        // Turns the zero-based page into a one-based label; with 5 URLs, page 2 shows "3/5".
        indicator.setText((position + 1) + "/" + urls.size());
    }
}
