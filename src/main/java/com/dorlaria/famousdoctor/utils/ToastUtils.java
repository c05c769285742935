package com.dorlaria.famousdoctor.utils;

import android.content.Context;
import android.widget.ListView;
import android.widget.Toast;

public class ToastUtils {

    public static void showToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        SetListViewHeight.setListViewHeightBasedOnChildren(listView);
    }
}
