package com.dorlaria.famousdoctor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

public class ToastUtils {

    public static void showToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        SetListViewHeight.setListViewHeightBasedOnChildren(listView);
    }

    /**
     * After a failed request, from any thread: closes the dialog and shows the list again, with a
     * word to the user; a detached screen (a null activity) gets only the dialog closed.
     */
    public static void showLoadFailed(final Activity activity, Dialog dialog, final View list) {
        dialog.dismiss();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                list.setVisibility(View.VISIBLE);
                showToastShort(activity, "网络连接失败!");
            }
        });
    }
}
