/*
 * Cycles a list of strings as single-line TextViews in a ViewFlipper. startWithList rebuilds the
 * children, styling each one through the overridable style hook, and starts flipping only when
 * there are two or more lines. The constructor sets a 3000 ms interval and slide animations that
 * move each line by its own height over 500 ms.
 */
package com.dorlaria.famousdoctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A one-line notice bar: shows the lines one after another, each moving up into place every
 * three seconds.
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // The incoming line starts one own-height below (1f) and rises to its place (0f). The
        // outgoing line moves from 0f to -1f at the same time, so the two move up together.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float from, float to) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        animation.setDuration(500);
        return animation;
    }

    /** Replaces the lines shown with these. */
    public void startWithList(List<String> lines) {
        stopFlipping();
        removeAllViews();
        for (String line : lines) {
            TextView text = new TextView(getContext());
            text.setText(line);
            text.setSingleLine(true);
            text.setGravity(Gravity.CENTER_VERTICAL);
            style(text);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With one line or none there is nothing to flip to, so the view stays still. The
        // stopFlipping call above has already halted any earlier cycle.
        if (lines.size() > 1) {
            startFlipping();
        }
    }

    /** A line's look: 13sp. */
    protected void style(TextView line) {
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }
}
