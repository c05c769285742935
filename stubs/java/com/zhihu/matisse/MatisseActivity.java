// Stand-in for the com.zhihu.matisse library (not served by any registry): a grid of the device's
// images (Pictures and DCIM folders) of the chosen types, thumbnails loaded with Glide; a tap
// selects or unselects one, up to the maximum; "完成" returns them as file:// Uris.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MatisseActivity extends Activity {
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
    private int cellSize;
    private int thumbnailSize;
    private TextView title;
    private Button done;
    private BaseAdapter adapter;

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
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        thumbnailSize = Math.max(1, Math.round(cellSize * intent.getFloatExtra(EXTRA_THUMBNAIL_SCALE, 1f)));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(this);
        title.setPadding(cellSize / 10, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Uri> uris = new ArrayList<>();
                for (File file : selected) {
                    uris.add(Uri.fromFile(file));
                }
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT, uris));
                finish();
            }
        });
        bar.addView(done);

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(images.get(position));
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateBar();
    }

    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (!file.getName().startsWith(".")) {
                    collect(file);
                }
                continue;
            }
            for (MimeType type : types) {
                if (type.matches(file.getName())) {
                    images.add(file);
                    break;
                }
            }
        }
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
            FrameLayout cell = convertView != null ? (FrameLayout) convertView : newCell();
            File image = images.get(position);
            Glide.with(MatisseActivity.this).load(image).override(thumbnailSize, thumbnailSize).centerCrop()
                    .into((ImageView) cell.getChildAt(0));
            TextView mark = (TextView) cell.getChildAt(1);
            int index = selected.indexOf(image);
            mark.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            mark.setText(countable ? String.valueOf(index + 1) : "✓");
            return cell;
        }

        private FrameLayout newCell() {
            FrameLayout cell = new FrameLayout(MatisseActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
            ImageView image = new ImageView(MatisseActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(thumbnailSize, thumbnailSize, Gravity.CENTER));
            TextView mark = new TextView(MatisseActivity.this);
            mark.setTextColor(Color.WHITE);
            mark.setBackgroundColor(0xFF09A0FF);
            mark.setPadding(12, 0, 12, 0);
            cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            return cell;
        }
    }
}
