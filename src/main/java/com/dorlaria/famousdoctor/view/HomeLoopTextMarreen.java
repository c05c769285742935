package com.dorlaria.famousdoctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;

/**
 * One line of text at a time, each line scrolling up out of sight as the next comes in, as
 * MarqueeView does, in the main text colour.
 */
public class HomeLoopTextMarreen extends MarqueeView {

    public HomeLoopTextMarreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void style(TextView line) {
        // Without a call to super.style, these lines skip MarqueeView's 13sp size and keep
        // TextView's default size.
        line.setTextColor(getResources().getColor(R.color.main_textColor));
    }
}
