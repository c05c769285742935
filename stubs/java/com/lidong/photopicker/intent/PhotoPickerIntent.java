// Stand-in for the com.lidong.photopicker library (not served by any registry): the intent that
// starts the photo picker (PhotoPickerActivity).
package com.lidong.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.lidong.photopicker.PhotoPickerActivity;
import com.lidong.photopicker.SelectModel;

import java.util.ArrayList;

public class PhotoPickerIntent extends Intent {
    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    /** MULTI, the only mode, is what the picker always does, so nothing needs passing on. */
    public void setSelectModel(SelectModel model) {
    }

    /** Whether the grid starts with a tile that takes a picture with the camera app. */
    public void setShowCarema(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }

    /** How many photos may be picked besides the pre-selected ones. */
    public void setMaxTotal(int total) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_TOTAL, total);
    }

    /** Paths shown as selected and returned with the picks unless the user unselects them. */
    public void setSelectedPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED_PATHS, paths);
    }
}
