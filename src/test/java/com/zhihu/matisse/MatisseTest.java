package com.zhihu.matisse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatisseTest {
    @Test
    public void returnsThePickedImageAsAFileUri() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, "face.jpg");
        new FileOutputStream(photo).close();
        new FileOutputStream(new File(pictures, "clip.mp4")).close();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "mine").commitNow();
        Matisse.from(fragment).choose(MimeType.allOf()).countable(true).maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).thumbnailScale(0.85f)
                .imageEngine(new GlideEngine()).forResult(23);
        Intent started = shadowOf(host).getNextStartedActivity();

        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, started).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        assertEquals(1, grid.getCount());
        grid.performItemClick(null, 0, 0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(Collections.singletonList(Uri.fromFile(photo)),
                Matisse.obtainResult(shadowOf(picker).getResultIntent()));
    }
}
