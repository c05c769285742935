package com.dorlaria.famousdoctor.utils;

import android.content.Context;
import android.content.Intent;

import com.dorlaria.famousdoctor.mvc.activity.ImagePagerActivity;

import java.util.ArrayList;

/**
 * Opens the full-screen image browser on a list of pictures.
 */
public class ImgBrowerUtils {

    public static void imageBrower(Context context, int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }
}
