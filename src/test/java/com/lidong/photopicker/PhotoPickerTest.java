package com.lidong.photopicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lidong.photopicker.intent.PhotoPreviewIntent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    @Test
    public void picksUpToTheMaximumAndReturnsThePreselectedToo() throws Exception {
        File newer = image(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/b.jpg", 2000);
        image(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "a.png", 1000);
        image(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "notes.txt", 3000);
        PhotoPickerIntent intent = new PhotoPickerIntent(RuntimeEnvironment.getApplication());
        intent.setSelectModel(SelectModel.MULTI);
        intent.setMaxTotal(1);
        intent.setSelectedPaths(new ArrayList<>(Arrays.asList("/old.jpg")));
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        assertEquals(2, grid.getCount());
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList("/old.jpg", newer.getAbsolutePath()),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void previewRemovesTheShownPhoto() {
        PhotoPreviewIntent intent = new PhotoPreviewIntent(RuntimeEnvironment.getApplication());
        intent.setPhotoPaths(new ArrayList<>(Arrays.asList("/1.jpg", "/2.jpg", "/3.jpg")));
        intent.setCurrentItem(1);
        Activity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(Arrays.asList("/1.jpg", "/3.jpg"),
                shadowOf(preview).getResultIntent().getStringArrayListExtra("preview_result"));
    }

    static File image(File dir, String name, long modified) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        file.setLastModified(modified);
        return file;
    }
}
