// Stand-in for the com.zhihu.matisse library (not served by any registry): a grid of the device's
// pictures and videos (Pictures and DCIM folders) of the chosen types, thumbnails loaded with
// Glide; a tap selects or unselects one, up to the maximum; "完成" returns them as content Uris of
// MatisseProvider, whose query answers each file's path in the MediaStore DATA column.
package com.zhihu.matisse;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import stubpicker.PickerActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class MatisseActivity extends PickerActivity {
    static final String EXTRA_MIME_TYPES = "matisse_mime_types";
    static final String EXTRA_COUNTABLE = "matisse_countable";
    static final String EXTRA_MAX_SELECTABLE = "matisse_max_selectable";
    static final String EXTRA_ORIENTATION = "matisse_orientation";
    static final String EXTRA_THUMBNAIL_SCALE = "matisse_thumbnail_scale";
    static final String EXTRA_RESULT = "extra_result_selection";

    private final List<MimeType> types = new ArrayList<>();
    private final List<File> images = new ArrayList<>();
    private final ArrayList<File> selected = new ArrayList<>();
    private boolean countable;
    private int maxSelectable;
    private int thumbnailSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setRequestedOrientation(intent.getIntExtra(EXTRA_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        ArrayList<String> typeNames = intent.getStringArrayListExtra(EXTRA_MIME_TYPES);
        if (typeNames != null) {
            for (String name : typeNames) {
                types.add(MimeType.valueOf(name));
            }
        }
        countable = intent.getBooleanExtra(EXTRA_COUNTABLE, false);
        maxSelectable = intent.getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        thumbnailSize = Math.max(1, Math.round(cellSize * intent.getFloatExtra(EXTRA_THUMBNAIL_SCALE, 1f)));
        images.addAll(findImages(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                for (MimeType type : types) {
                    if (type.matches(name)) {
                        return true;
                    }
                }
                return false;
            }
        }));
        showGrid(new ImageAdapter());
        updateBar();
    }

    @Override
    protected void onTap(int position) {
        toggle(images.get(position));
    }

    @Override
    protected void onDone() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : selected) {
            uris.add(MatisseProvider.uriFor(this, file));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT, uris));
        finish();
    }

    private void toggle(File image) {
        if (!selected.remove(image)) {
            if (selected.size() >= maxSelectable) {
                Toast.makeText(this, "最多只能选择" + maxSelectable + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(image);
        }
        adapter.notifyDataSetChanged();
        updateBar();
    }

    /** "完成" is only enabled with something selected, since the callers read the first Uri. */
    private void updateBar() {
        title.setText("选择图片 " + selected.size() + "/" + maxSelectable);
        done.setEnabled(!selected.isEmpty());
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = convertView != null ? (FrameLayout) convertView
                    : newCell(new FrameLayout.LayoutParams(thumbnailSize, thumbnailSize, Gravity.CENTER));
            File image = images.get(position);
            Glide.with(MatisseActivity.this).load(image).override(thumbnailSize, thumbnailSize).centerCrop()
                    .into((ImageView) cell.getChildAt(0));
            TextView mark = (TextView) cell.getChildAt(1);
            int index = selected.indexOf(image);
            mark.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            mark.setText(countable ? String.valueOf(index + 1) : "✓");
            return cell;
        }
    }
}
