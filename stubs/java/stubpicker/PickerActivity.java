// Shared by the stand-ins of the com.lidong.photopicker and com.zhihu.matisse libraries (neither is
// served by any registry), whose pickers look alike: a bar with the title and "完成" over a grid of
// the device's images, three a row, and the images found under the Pictures and DCIM folders.
package stubpicker;

import android.app.Activity;
import android.graphics.Color;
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

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class PickerActivity extends Activity {
    /** A grid cell's side: a third of the screen's width. */
    protected int cellSize;
    protected TextView title;
    protected Button done;
    protected BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;
    }

    /** A tap on the grid's cell at position. */
    protected abstract void onTap(int position);

    /** A tap on "完成". */
    protected abstract void onDone();

    /** Shows the bar and, under it, the grid of adapter's cells. */
    protected void showGrid(BaseAdapter adapter) {
        this.adapter = adapter;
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
                onDone();
            }
        });
        bar.addView(done);

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTap(position);
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** A cell: its image (child 0, laid out by imageParams) and the "✓" mark at its top end corner (child 1). */
    protected FrameLayout newCell(FrameLayout.LayoutParams imageParams) {
        FrameLayout cell = new FrameLayout(this);
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, imageParams);
        TextView mark = new TextView(this);
        mark.setText("✓");
        mark.setTextColor(Color.WHITE);
        mark.setBackgroundColor(0xFF09A0FF);
        mark.setPadding(12, 0, 12, 0);
        cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return cell;
    }

    /** The files under external storage's Pictures and DCIM folders (hidden folders left out) whose names accept takes, newest first. */
    public static List<File> findImages(FilenameFilter accept) {
        List<File> found = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), accept, found);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), accept, found);
        Collections.sort(found, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return found;
    }

    private static void collect(File dir, FilenameFilter accept, List<File> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (!file.getName().startsWith(".")) {
                    collect(file, accept, found);
                }
            } else if (accept.accept(dir, file.getName())) {
                found.add(file);
            }
        }
    }
}
