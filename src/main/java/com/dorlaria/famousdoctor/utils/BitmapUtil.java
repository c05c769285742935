package com.dorlaria.famousdoctor.utils;

import android.content.Context;

/**
 * 图片工具. The banner adapters build one per page and use none of it.
 */
public class BitmapUtil {

    private Context mContext;

    public BitmapUtil(Context mContext) {
        this.mContext = mContext;
    }
}
