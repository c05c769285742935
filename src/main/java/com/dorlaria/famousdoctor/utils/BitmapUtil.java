package com.dorlaria.famousdoctor.utils;

import android.content.Context;

/**
 * Picture helper bound to a context.
 */
public class BitmapUtil {

    private Context context;

    public BitmapUtil(Context context) {
        this.context = context;
    }
}
