package com.jude.rollviewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RollPagerViewTest {
    @Test
    public void playsPastTheLastPageToTheFirstAndReportsRealIndices() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
        final List<Integer> built = new ArrayList<>();
        RollPagerView roll = new RollPagerView(activity, null);
        LoopPagerAdapter adapter = new LoopPagerAdapter(roll) {
            @Override
            public View getView(ViewGroup container, int position) {
                built.add(position);
                TextView page = new TextView(container.getContext());
                page.setText(items.get(position));
                return page;
            }

            @Override
            public int getRealCount() {
                return items.size();
            }
        };
        roll.setAdapter(adapter);
        List<Integer> taps = new ArrayList<>();
        roll.setOnItemClickListener(taps::add);
        roll.setPlayDelay(1000);
        activity.setContentView(roll);
        ViewPager pager = (ViewPager) roll.getChildAt(0);
        int start = pager.getCurrentItem();
        assertEquals(0, start % 3);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
        assertEquals(start + 3, pager.getCurrentItem());
        long now = SystemClock.uptimeMillis();
        roll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        roll.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(Arrays.asList(0), taps);

        items.add("d");
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(400, adapter.getCount());
        for (int position : built) {
            assertTrue(position >= 0 && position < items.size());
        }

        activity.setContentView(new View(activity));
        int stopped = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(stopped, pager.getCurrentItem());
    }
}
