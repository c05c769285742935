// Stand-in for the com.jude.rollviewpager library (not served by any registry): a PagerAdapter that
// repeats its real pages many times over, so the pager can page on past the last page to the first.
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends PagerAdapter {
    /** How many times the real pages repeat; RollPagerView keeps the pager away from both ends. */
    private static final int REPEATS = 100;

    /**
     * The banner finds this adapter through RollPagerView.setAdapter, so the view is not kept here.
     * getRealCount is not called yet: subclasses set their lists after this constructor.
     */
    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    /** Builds the page for the real index position, 0..getRealCount()-1. */
    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        int real = getRealCount();
        return real > 1 ? real * REPEATS : real;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = getView(container, position % getRealCount());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Every page is rebuilt on notifyDataSetChanged, since the list behind it may have changed. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
