// Stand-in for the com.jude.rollviewpager library (not served by any registry): a banner holding a
// ViewPager that plays its pages in a cycle, shows a dot indicator and reports taps by real index.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.lang.reflect.Field;

/**
 * Wraps a ViewPager in a FrameLayout and, while attached with a positive play delay and more than
 * one page, posts a runnable that moves one page on every delay; a finger going down pauses it,
 * and lifting the finger restarts it. Adapter changes arrive through a DataSetObserver, which
 * moves a looping pager back from its ends and resets the dot hint; taps and the hint use the page
 * index modulo the real count.
 */
public class RollPagerView extends FrameLayout {
    private final ViewPager pager;
    private final GestureDetector tapDetector;
    private ColorPointHintView hintView;
    private OnItemClickListener onItemClickListener;
    private int playDelay;

    /** Moves one page on and posts itself again; posted with a delay, so an idle looper is not kept busy. */
    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            recentre();
            int next = pager.getCurrentItem() + 1;
            pager.setCurrentItem(next < pager.getAdapter().getCount() ? next : 0, true);
            schedulePlay();
        }
    };

    private final DataSetObserver pagesObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onPagesChanged();
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        // Only the standard attributes reach FrameLayout here: this stub reads none of the
        // rollviewpager_* XML attributes the library takes, such as the play delay, so these must
        // be set in code.
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(realPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    recentre();
                }
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onItemClickListener != null && realCount() > 0) {
                    onItemClickListener.onItemClick(realPosition(pager.getCurrentItem()));
                }
                return false;
            }
        });
    }

    /** Plays the next page every ms milliseconds while the view is attached; 0 stops playing. */
    public void setPlayDelay(int ms) {
        playDelay = ms;
        schedulePlay();
    }

    /** Sets how long, in ms, the pager takes to slide from one page to the next. */
    public void setAnimationDurtion(final int ms) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(pager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, ms);
                }
            });
        } catch (ReflectiveOperationException e) {
            // This ViewPager has no such field: it keeps its own timing.
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        if (pager.getAdapter() != null) {
            pager.getAdapter().unregisterDataSetObserver(pagesObserver);
        }
        pager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(pagesObserver);
        }
        onPagesChanged();
    }

    public void setHintView(ColorPointHintView hint) {
        if (hintView != null) {
            removeView(hintView);
        }
        hintView = hint;
        if (hint != null) {
            addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            hint.setCount(realCount());
            hint.setCurrent(realPosition(pager.getCurrentItem()));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(playNext);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedulePlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedulePlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playNext);
        super.onDetachedFromWindow();
    }

    private void schedulePlay() {
        removeCallbacks(playNext);
        PagerAdapter adapter = pager.getAdapter();
        if (playDelay > 0 && isAttachedToWindow() && adapter != null && adapter.getCount() > 1) {
            postDelayed(playNext, playDelay);
        }
    }

    private void onPagesChanged() {
        recentre();
        if (hintView != null) {
            hintView.setCount(realCount());
            hintView.setCurrent(realPosition(pager.getCurrentItem()));
        }
        schedulePlay();
    }

    /** Keeps a looping pager away from its first and last repeats, on the page with the same real index. */
    private void recentre() {
        PagerAdapter adapter = pager.getAdapter();
        int real = realCount();
        if (!(adapter instanceof LoopPagerAdapter) || real < 2) {
            return;
        }
        int count = adapter.getCount();
        int current = pager.getCurrentItem();
        if (current < real || current >= count - real) {
            int middle = count / 2 - (count / 2) % real;
            pager.setCurrentItem(middle + current % real, false);
        }
    }

    private int realCount() {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).getRealCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    private int realPosition(int position) {
        int real = realCount();
        return real > 0 ? position % real : 0;
    }
}
