package com.dorlaria.famousdoctor.widget;

import android.content.Context;
import android.view.View;

/**
 * The wheel the wheel listeners report on.
 */
public class WheelView extends View {

    /**
     * No constructor takes an AttributeSet, so this view is built from code and cannot be inflated
     * from a layout.
     */
    public WheelView(Context context) {
        super(context);
    }
}
