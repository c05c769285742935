// Stand-in for the com.lidong.photopicker library (not served by any registry): finds the device's
// photos and decodes them at a reduced size.
package com.lidong.photopicker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import stubpicker.PickerActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ImageFiles {
    private static final String[] EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".webp"};

    private ImageFiles() {
    }

    /** The image files under external storage's Pictures and DCIM folders, newest first. */
    static List<String> list() {
        List<String> paths = new ArrayList<>();
        for (File file : PickerActivity.findImages(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                for (String extension : EXTENSIONS) {
                    if (name.toLowerCase(Locale.ROOT).endsWith(extension)) {
                        return true;
                    }
                }
                return false;
            }
        })) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /** Decodes path halving its size while both sides stay at least size pixels; null if it is no image. */
    static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= size
                && options.outHeight / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
