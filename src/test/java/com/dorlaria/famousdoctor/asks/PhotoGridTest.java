/*
 * Checks the photo grid on the comment screen. After two picks through the image picker, the
 * adapter holds each path once, in order, followed by the add tile. An add-tile view recycled for
 * a photo must lose its add icon. The pick helper imitates the picker round trip: it returns the
 * paths the screen sent as already selected, plus one new path.
 */
package com.dorlaria.famousdoctor.asks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.activity.ArticalHealthlUserCommentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

public class PhotoGridTest extends AsksTestCase {

    @Test
    public void pickedPhotosShowOnceEach() throws Exception {
        // Storage and camera permissions are granted before the first tap on the add tile.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity comment = open(ArticalHealthlUserCommentActivity.class, new Intent().putExtra("artiId", "1"));
        GridView grid = (GridView) comment.findViewById(R.id.gridView);
        String a = "/sdcard/DCIM/one.jpg", b = "/sdcard/DCIM/two.jpg";
        pick(comment, grid, a);
        pick(comment, grid, b);

        ArrayList<Object> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            tiles.add(grid.getAdapter().getItem(i));
        }
        // The add tile is the last item and is held as the string paizhao, so two picks give three
        // items: a, b, then the tile.
        assertEquals(Arrays.asList(a, b, "paizhao"), tiles);

        // a photo drawn in the add tile's recycled view loses the add icon
        View add = grid.getAdapter().getView(2, null, grid);
        // A null convertView makes the adapter inflate a fresh add-tile view, which does carry a
        // drawable.
        assertNotNull(((ImageView) add.findViewById(R.id.imageView)).getDrawable());
        // Reusing that view for position 0 checks that binding a photo clears the add icon;
        // waitFor polls because the drawable may change after getView returns.
        ImageView photo = (ImageView) grid.getAdapter().getView(0, add, grid).findViewById(R.id.imageView);
        waitFor(() -> photo.getDrawable() == null);
    }

    /** Taps the add tile; the picker answers what it was given as selected, then the new pick. */
    private static void pick(Activity comment, GridView grid, String path) {
        // The add tile sits at count - 1: position 0 before any pick, 1 after the first.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
        Intent picker = shadowOf(comment).getNextStartedActivityForResult().intent;
        // The result repeats the earlier selection plus the new path. The once-each check
        // therefore holds only if the screen takes the result as the whole selection rather than
        // adding it to what it has.
        ArrayList<String> picked = new ArrayList<>(picker.getStringArrayListExtra("selected_paths"));
        picked.add(path);
        shadowOf(comment).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
    }
}
