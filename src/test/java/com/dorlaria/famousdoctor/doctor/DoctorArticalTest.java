/*
 * Drives the doctor-side article screens under Robolectric: an article's detail opened by id, its
 * collect star, the list of collected articles, posting comments and picking photos for a comment.
 * The private helpers work together. article opens a detail and blocks until its title is filled.
 * icon reads which resource the top-right star was built from. tapStar clicks the star and waits
 * for a given toast. So each test checks the outcome both by the icon and by the exact toast text.
 * Every test starts signed in as a doctor, and some blank the stored doctor id to drive the
 * failure replies.
 */
package com.dorlaria.famousdoctor.doctor;

import static com.dorlaria.famousdoctor.doctor.DoctorHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaria.famousdoctor.AppTestCase;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.activity.DoctorArticalCommentMain3Activity;
import com.dorlaria.famousdoctor.mvc.activity.DoctorArticalDeticalActivity;
import com.dorlaria.famousdoctor.mvc.activity.DoctorArticalStoreActivity;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.utils.ToolsUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The doctor's article: collect and uncollect, the collected articles, comments. */
public class DoctorArticalTest extends AppTestCase {

    @Before
    public void signIn() {
        // Runs before every test, so each one starts as a signed-in doctor, even though some tests
        // blank the stored doctor id.
        signInAsDoctor();
    }

    private static Activity article(String id) throws Exception {
        Activity detail = open(DoctorArticalDeticalActivity.class, new Intent().putExtra("articalId", id));
        // The title is filled only once the detail reply arrives. Returning earlier would let
        // callers read a star that does not yet show the server's state.
        waitFor(() -> text(detail, R.id.tv_title_doc).length() > 0);
        return detail;
    }

    private static int icon(Activity detail) {
        // Drawable instances can't be compared, so the star is identified by the resource it was
        // created from. Callers match it against R.drawable.user_collect (collected) or
        // R.mipmap.storeup (not collected).
        return shadowOf(((ImageView) detail.findViewById(R.id.iv_right_top)).getDrawable()).getCreatedFromResId();
    }

    private static void tapStar(Activity detail, String toast) throws Exception {
        click(detail, R.id.iv_right_top);
        // The toast text differs for success and failure of both collect and uncollect, so waiting
        // on one exact string also asserts the outcome.
        waitFor(() -> toast.equals(lastToast()));
    }

    @Test
    public void aCollectedArticleIsListedWithItsDateAndUncollectingShowsOnReopening() throws Exception {
        tapStar(article("105"), "收藏成功!");
        // A second detail opened after the collect must load the star as collected. It is kept as
        // the screen that later uncollects.
        Activity again = article("105");
        waitFor(() -> icon(again) == R.drawable.user_collect);

        // 我的收藏, as the doctor's Mine tab opens it: the last collected first
        Activity store = open(DoctorArticalStoreActivity.class);
        settle();
        RecyclerView rows = store.findViewById(R.id.rv_store_doctor);
        waitFor(() -> rows.getAdapter().getItemCount() > 1);
        // Row 0 is the most recently collected article, which the articalId extra of the started
        // detail confirms as 105.
        clickRow(rows, 0);
        View row = rows.getChildAt(0);
        assertEquals("儿童雾化吸入的操作规范", ((TextView) row.findViewById(R.id.tv_news_title)).getText().toString());
        // The expected time is the seeded epoch-seconds value run through the app's own
        // ToolsUtils.times, so the assertion follows the app's date format instead of fixing a
        // string.
        assertEquals(ToolsUtils.times(1530756000L), ((TextView) row.findViewById(R.id.tv_news_time)).getText().toString());
        assertEquals("105", nextStarted(store).getStringExtra("articalId"));

        tapStar(again, "取消收藏成功!");
        // A freshly opened detail shows the empty star, so the uncollect was kept by the server
        // and not only by the open screen.
        assertEquals(R.mipmap.storeup, icon(article("105")));
    }

    @Test
    public void aFailedCollectOrUncollectSaysSo() throws Exception {
        Activity first = article("107");
        tapStar(first, "收藏成功!");
        // Both screens see article 107 as collected. second uncollects it, so first's later
        // uncollect repeats a change that is already done and gets the failure toast.
        Activity second = article("107");
        waitFor(() -> icon(second) == R.drawable.user_collect);
        tapStar(second, "取消收藏成功!");
        tapStar(first, "取消收藏失败!");
        // A failed reply leaves the star as it was.
        assertEquals(R.drawable.user_collect, icon(first));

        // With a blank doctor id the collect goes out without a doctor, and the test expects the
        // failure toast.
        SPUtils.putDoctorId(RuntimeEnvironment.getApplication(), "");
        tapStar(article("107"), "收藏失败!");
    }

    @Test
    public void repliesThatAreNotJsonChangeNothing() throws Exception {
        // Each block swaps one request's reply for a body that is not JSON. The detail must keep
        // its empty title, and the collected list must open on both an empty body and an HTML
        // page.
        withoutCrash(() -> {
            whileAnswering("5abca47c074fb", "<html>error</html>", () -> {
                Activity detail = open(DoctorArticalDeticalActivity.class, new Intent().putExtra("articalId", "105"));
                settle();
                assertEquals("", text(detail, R.id.tv_title_doc));
            });
            for (String body : new String[]{"", "<html>error</html>"}) {
                whileAnswering("5b1a46150451f", body, () -> {
                    open(DoctorArticalStoreActivity.class);
                    settle();
                });
            }
        });
    }

    @Test
    public void aPostedCommentShowsOnTheArticle() throws Exception {
        Activity detail = article("108");
        click(detail, R.id.btn_user_comment);
        Activity comment = follow(detail);
        // System.nanoTime makes the text unique, so the row matched below is this post and not one
        // left by an earlier run.
        String text = "枕头高度很关键" + System.nanoTime();
        ((EditText) comment.findViewById(R.id.et_context)).setText(text);
        click(comment, R.id.tv_sicker_ask_ques_sumit);
        waitFor(() -> "评论成功".equals(lastToast()));
        // A successful post closes the comment screen.
        assertTrue(comment.isFinishing());

        Activity reopened = article("108");
        ListView comments = (ListView) reopened.findViewById(R.id.lv_healthkdet_comment);
        waitFor(() -> comments.getAdapter().getCount() > 0);
        // Row 0 is expected to be the newest comment, so it must carry the unique text just
        // posted.
        View row = comments.getAdapter().getView(0, null, comments);
        assertEquals(text, ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString());
        assertEquals("王建国", ((TextView) row.findViewById(R.id.tv_comment_name)).getText().toString());
        assertEquals(View.GONE, reopened.findViewById(R.id.tv_no_comment).getVisibility());
        assertTrue("the list is as tall as its rows", comments.getLayoutParams().height > 0);
    }

    @Test
    public void aCommentNeedsTextAndADoctor() throws Exception {
        Activity comment = open(DoctorArticalCommentMain3Activity.class, new Intent().putExtra("artiId", "109"));
        ((EditText) comment.findViewById(R.id.et_context)).setText("   ");
        click(comment, R.id.tv_sicker_ask_ques_sumit);
        assertEquals("请填写内容", lastToast());

        SPUtils.putDoctorId(RuntimeEnvironment.getApplication(), "");
        comment = open(DoctorArticalCommentMain3Activity.class, new Intent().putExtra("artiId", "109"));
        ((EditText) comment.findViewById(R.id.et_context)).setText("没登录的评论");
        click(comment, R.id.tv_sicker_ask_ques_sumit);
        waitFor(() -> "评论失败".equals(lastToast()));
        // A failed post keeps the screen open with its text.
        assertFalse(comment.isFinishing());
    }

    @Test
    public void pickedPhotosShowOnceInTheGrid() throws Exception {
        // Storage and camera are granted first so that tapping the add tile can start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity comment = open(DoctorArticalCommentMain3Activity.class, new Intent().putExtra("artiId", "109"));
        GridView grid = (GridView) comment.findViewById(R.id.gridView);
        for (String pick : new String[]{"/sdcard/a.png", "/sdcard/b.png"}) {
            // The last cell is always the add tile: cell 0 with no photos, cell 1 after one photo.
            int marker = grid.getAdapter().getCount() - 1;
            grid.performItemClick(grid.getAdapter().getView(marker, null, grid), marker, marker);
            Intent picker = nextStarted(comment);
            // The picker is handed the paths already chosen, and its result returns them plus one
            // new path. A grid that appended the result instead of replacing its contents would
            // show the first photo twice.
            ArrayList<String> selected = new ArrayList<>(picker.getStringArrayListExtra("selected_paths"));
            selected.add(pick);
            shadowOf(comment).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", selected));
        }
        // Two photos plus the add tile make 3 cells. 4 would mean a duplicate.
        assertEquals(3, ((GridView) comment.findViewById(R.id.gridView)).getAdapter().getCount());
        // a photo drawn in a cell that showed the add tile shows the add icon no more
        View cell = grid.getAdapter().getView(2, null, grid);
        // Cell 2's view, which shows the add tile, is passed back as the convertView for photo 0.
        // This is the recycling case where a stale add icon could remain.
        ImageView photo = grid.getAdapter().getView(0, cell, grid).findViewById(R.id.imageView);
        settle();
        // A missing drawable counts as 0, which also differs from the add icon.
        assertNotEquals(R.mipmap.tupian, photo.getDrawable() == null ? 0 : shadowOf(photo.getDrawable()).getCreatedFromResId());
    }
}
