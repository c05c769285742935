package com.dorlaria.famousdoctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for article bodies, whose letter spacing is given in tenths of an em.
 */
public class SpacingTextView extends TextView {

    public SpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLetterSpacing(float letterSpacing) {
        // Every value is taken in tenths of an em, so 1.5 becomes 0.15 em.
        super.setLetterSpacing(letterSpacing / 10);
    }
}
