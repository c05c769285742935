// Stand-in for the com.lidong.photopicker library (not served by any registry): a grid of the
// device's photos; a tap selects or unselects one, "完成" returns the selection (the pre-selected
// paths first) as the String list extra "select_result". An optional first tile takes a picture.
package com.lidong.photopicker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import stubpicker.PickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends PickerActivity {
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_MAX_TOTAL = "max_total";
    public static final String EXTRA_SELECTED_PATHS = "selected_paths";
    public static final String EXTRA_RESULT = "select_result";
    private static final int REQUEST_CAMERA = 1;

    private final List<String> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private List<String> preselected;
    private boolean showCamera;
    private int maxTotal;
    private LruCache<String, Bitmap> thumbnails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false)
                && new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(getPackageManager()) != null;
        maxTotal = intent.getIntExtra(EXTRA_MAX_TOTAL, 9);
        preselected = intent.getStringArrayListExtra(EXTRA_SELECTED_PATHS);
        if (preselected == null) {
            preselected = new ArrayList<>();
        }
        selected.addAll(preselected);
        photos.addAll(ImageFiles.list());
        thumbnails = new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
            @Override
            protected int sizeOf(String path, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
        showGrid(new PhotoAdapter());
        updateTitle();
    }

    @Override
    protected void onTap(int position) {
        if (showCamera && position == 0) {
            takePicture();
        } else {
            toggle(photos.get(position - (showCamera ? 1 : 0)));
        }
    }

    @Override
    protected void onDone() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, selected));
        finish();
    }

    /** Selects or unselects path; at most maxTotal paths may be picked here besides the pre-selected ones. */
    private void toggle(String path) {
        if (!selected.remove(path)) {
            if (newPicks() >= maxTotal) {
                Toast.makeText(this, "最多只能再选择" + maxTotal + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    private int newPicks() {
        int count = 0;
        for (String path : selected) {
            if (!preselected.contains(path)) {
                count++;
            }
        }
        return count;
    }

    private void updateTitle() {
        title.setText("选择图片 " + newPicks() + "/" + maxTotal);
    }

    private void takePicture() {
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    /** The camera hands back a small picture (no output file is asked for); it is saved as a JPEG and selected. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null
                || !(data.getExtras().get("data") instanceof Bitmap)) {
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir != null ? dir : getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        photos.add(0, file.getAbsolutePath());
        toggle(file.getAbsolutePath());
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (showCamera && position == 0) {
                TextView camera = new TextView(PhotoPickerActivity.this);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.LTGRAY);
                camera.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                return camera;
            }
            FrameLayout cell = convertView instanceof FrameLayout ? (FrameLayout) convertView
                    : newCell(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            String path = photos.get(position - (showCamera ? 1 : 0));
            Bitmap thumbnail = thumbnails.get(path);
            if (thumbnail == null) {
                thumbnail = ImageFiles.decode(path, cellSize);
                if (thumbnail != null) {
                    thumbnails.put(path, thumbnail);
                }
            }
            ((ImageView) cell.getChildAt(0)).setImageBitmap(thumbnail);
            cell.getChildAt(1).setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}
