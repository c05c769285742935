/*
 * Drives the Health tab's jobs under Robolectric. Most tests open MainActivity, tap a cell of
 * gv_health_module and follow the screen it started, then act through clicks, spinner picks and
 * touch events while the test server answers. Each check reads what the screen shows: shows() lays
 * the decor view out at 1080x1920 and looks for a substring in visible TextViews, and waitFor
 * polls it while the main looper runs. Some tests swap an endpoint's answer through whileAnswering
 * to reach empty or odd replies, and one binds an adapter directly.
 */
package com.dorlaria.famousdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.bean.HealthCheckData;
import com.dorlaria.famousdoctor.health.HealthTestAnswerAdapter;
import com.dorlaria.famousdoctor.mvc.activity.BaikeHealthDecItemActivity;
import com.dorlaria.famousdoctor.mvc.activity.BaikeKnowActivity;
import com.dorlaria.famousdoctor.mvc.activity.DoctorActicalDecActivity;
import com.dorlaria.famousdoctor.mvc.activity.HealthArticalUserCommentActivity;
import com.dorlaria.famousdoctor.mvc.activity.HealthCheckActivity;
import com.dorlaria.famousdoctor.mvc.activity.HealthKDetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.List;

/**
 * The Health tab's jobs, each started from its grid cell on the patient home.
 */
public class HealthTabTest extends AppTestCase {

    @Test
    public void constitutionTestShowsTheTypeWithMostPoints() throws Exception {
        // Cell 0 starts the constitution test. follow opens the screen MainActivity started, using
        // the same intent.
        Activity check = follow(tapHealthCell(0));
        RecyclerView rows = check.findViewById(R.id.rv_health_check);
        waitFor(() -> shows(check, "您容易疲乏吗？"));
        // "经常" to the 气虚 question, "没有" to the others.
        for (int row = 0; row < 5; row++) {
            pick(rows, row, R.id.nice_health_list, row == 1 ? 3 : 0);
        }
        // Confirms the picked option has reached the row's label before the answers are submitted.
        assertTrue(shows(check, "经常"));
        click(check, R.id.btn_health_check_submit);
        waitFor(() -> shows(check, "您的体质：气虚质"));
    }

    @Test
    public void quizNeedsALoginAndCountsTheRightAnswers() throws Exception {
        Activity main = tapHealthCell(1);
        assertEquals("请登录!", lastToast());
        // Nothing opens but the Home tab's request for the location permissions.
        assertEquals("com.yanzhenjie.permission.PermissionActivity", nextStarted(main).getComponent().getClassName());
        // nextStarted hands out started intents one at a time, so null here means nothing was
        // started after the permission request.
        assertNull(nextStarted(main));

        // Signed in while the tab stays open, the same cell opens the quiz.
        signInAsPatient();
        GridView grid = main.findViewById(R.id.gv_health_module);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Activity quiz = follow(main);
        RecyclerView rows = quiz.findViewById(R.id.rv_question);
        waitFor(() -> shows(quiz, "正常成年人安静时的心率范围是？"));
        // Picks options 1, 0 and 2 for the three questions. The expected summary is three
        // questions with two right.
        pick(rows, 0, R.id.nice_list, 1);
        pick(rows, 1, R.id.nice_list, 0);
        pick(rows, 2, R.id.nice_list, 2);
        click(quiz, R.id.btn_question_submit);
        waitFor(() -> shows(quiz, "共3题，答对2题"));
    }

    @Test
    public void commentOnAHealthyLivingArticleShowsOnIt() throws Exception {
        // Signs in first, because the new comment is expected to appear under the seed patient's
        // name at the end.
        signInAsPatient();
        Activity list = follow(tapHealthCell(2));
        waitFor(() -> shows(list, "午睡多久最合适"));
        // A title that is not part of this cell's list must be absent, which checks that the list
        // is not every article.
        assertFalse(shows(list, "夏季手足口病进入高发期"));
        clickRow(list.findViewById(R.id.rv_health_knowledge), 0);
        // Built through a controller instead of open, so the test can later pause and resume this
        // same detail screen.
        ActivityController<HealthKDetActivity> det = Robolectric.buildActivity(HealthKDetActivity.class, nextStarted(list)).setup();
        waitFor(() -> shows(det.get(), "蔬菜先洗后切、急火快炒，可以减少维生素的流失。") && shows(det.get(), "很实用，学到了。"));

        click(det.get(), R.id.btn_user_comment);
        Activity comment = follow(det.get());
        // nanoTime makes the text unique on each run, so the later check cannot match a comment
        // already in the server's store.
        String text = "先洗后切记住了" + System.nanoTime();
        ((EditText) comment.findViewById(R.id.et_context)).setText(text);
        click(comment, R.id.tv_sicker_ask_ques_sumit);
        // The comment screen finishing is the sign that the submit reply has arrived.
        waitFor(comment::isFinishing);
        assertEquals("评论成功", lastToast());

        // pause().resume() runs the detail screen's resume again. The test expects the new comment
        // and the signed-in name to show after that.
        det.pause().resume();
        waitFor(() -> shows(det.get(), text) && shows(det.get(), "张三"));
    }

    @Test
    public void encyclopediaEntryOpensWithItsDetails() throws Exception {
        Activity baike = follow(tapHealthCell(3));
        waitFor(() -> shows(baike, "消化系统") && shows(baike, "消化不良"));
        RecyclerView categories = baike.findViewById(R.id.rv_health_knowledge);
        // Category row 1 holds its own RecyclerView (img_rv) of entries, and entry 0 of that inner
        // list is tapped.
        RecyclerView entries = categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_rv);
        clickRow(entries, 0);
        Activity entry = follow(baike);
        waitFor(() -> shows(entry, "饭后腹胀、嗳气、食欲不振。") && shows(entry, "山楂、陈皮泡水助消化。"));

        // back before the entry has arrived
        ActivityController<BaikeHealthDecItemActivity> left =
                Robolectric.buildActivity(BaikeHealthDecItemActivity.class, entry.getIntent()).create().start().resume();
        left.get().findViewById(R.id.ll_seainquiry_back).performClick();
        // Destroyed while its request may still be out. settle then lets that late reply be
        // handled, and the test passes as long as nothing throws.
        left.pause().stop().destroy();
        settle();
    }

    @Test
    public void encyclopediaShowsCategoriesWithoutEntriesAndRefreshes() throws Exception {
        // A one-slot array, because the lambda can capture only effectively final locals; the slot
        // carries the activity back out.
        Activity[] baike = new Activity[1];
        // While the steps run, the endpoint returns one category with no children and one with a
        // single entry. After whileAnswering restores the route, the pull gets the usual answer.
        whileAnswering("5a991037d1479", "{\"code\":\"1\",\"data\":[{\"id\":\"9\",\"class\":\"五官科\",\"children\":[]},"
                + "{\"id\":\"2\",\"class\":\"消化系统\",\"children\":[{\"id\":\"3\",\"troubleClass\":\"消化不良\"}]}]}", () -> {
            baike[0] = open(BaikeKnowActivity.class);
            waitFor(() -> shows(baike[0], "五官科") && shows(baike[0], "消化不良"));
        });
        pull(baike[0].findViewById(R.id.swipe_health_layout));
        // The refresh must replace the list, not add to it: the childless category is gone and the
        // adapter holds exactly two categories.
        waitFor(() -> shows(baike[0], "呼吸系统") && !shows(baike[0], "五官科"));
        assertEquals(2, ((RecyclerView) baike[0].findViewById(R.id.rv_health_knowledge)).getAdapter().getItemCount());
    }

    @Test
    public void articleWithoutAPictureOrCommentsOpens() throws Exception {
        // An article whose pic array is empty and that has no comments field. The detail screen
        // must still show the content.
        whileAnswering("5aae8c9655e5b", "{\"code\":\"1\",\"data\":{\"list\":{\"id\":\"2\",\"title\":\"午睡多久最合适\","
                + "\"content\":\"午睡以二十至三十分钟为宜。\",\"pic\":[]}}}", () -> {
            Activity det = open(HealthKDetActivity.class, new Intent().putExtra("artiId", "2"));
            waitFor(() -> shows(det, "午睡以二十至三十分钟为宜。"));
            // Lets the remaining replies be handled while the odd answer is still in place.
            settle();
        });
    }

    @Test
    public void medicalNewsArticleShowsItsAuthorAndComments() throws Exception {
        Activity news = follow(tapHealthCell(4));
        waitFor(() -> shows(news, "社区诊所开通家庭医生签约服务"));
        assertFalse(shows(news, "午睡多久最合适"));
        clickRow(news.findViewById(R.id.rv_health_knowledge), 0);
        Activity det = follow(news);
        waitFor(() -> shows(det, "医疗资讯中心") && shows(det, "签约后随访方便多了。") && shows(det, "家庭医生很负责。"));
        click(det, R.id.btn_user_coment);
        Intent comment = nextStarted(det);
        assertEquals(HealthArticalUserCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("3", comment.getStringExtra("artiId"));
    }

    @Test
    public void medicalNewsLoadsTheNextPageAtTheEndOfTheList() throws Exception {
        // Adds nine type-4 articles to the server's store so the news list has more rows than the
        // first load. all counts every type-4 article, both the seeded ones and these.
        for (int i = 1; i <= 9; i++) {
            JsonObject article = new JsonObject();
            article.addProperty("type", "4");
            article.addProperty("title", "资讯" + i);
            server.store.add("healthArticles", article);
        }
        int all = server.store.where("healthArticles", "type", "4").size();
        Activity news = follow(tapHealthCell(4));
        RecyclerView rows = news.findViewById(R.id.rv_health_knowledge);
        // The first load fills eleven adapter items before the drag.
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        // a short screen, dragged up to the list's end
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // The list is only 400px high and is scrolled to its end. The touches then drag up 100px
        // over one second, giving the list a real gesture at its bottom.
        rows.layout(0, 0, 1080, 400);
        rows.scrollBy(0, 10000);
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, 200, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 200, 0));
        // After the next load, the adapter holds one item more than the number of type-4 articles
        // in the store.
        waitFor(() -> rows.getAdapter().getItemCount() == all + 1);
    }

    @Test
    public void aMedicalNewsArticleWithoutPicturesOrCommentsOpens() throws Exception {
        // Here code is a number, not a string, and the list has no id, pic or comments. The detail
        // screen must accept this and show the title.
        whileAnswering("5aae8c9655e5b", "{\"code\":1,\"data\":{\"list\":{\"title\":\"无图的资讯\",\"content\":\"正文\"}}}", () -> {
            Activity det = open(DoctorActicalDecActivity.class, new Intent().putExtra("artiId", "3"));
            waitFor(() -> shows(det, "无图的资讯"));
        });
    }

    @Test
    public void commentNeedsTextAndALogin() throws Exception {
        Activity comment = open(HealthArticalUserCommentActivity.class, new Intent().putExtra("artiId", "2"));
        ((EditText) comment.findViewById(R.id.et_context)).setText("   ");
        // Text of only spaces is refused with a toast that is already there right after the click,
        // with no wait for a reply.
        click(comment, R.id.tv_sicker_ask_ques_sumit);
        assertEquals("请填写内容", lastToast());

        ((EditText) comment.findViewById(R.id.et_context)).setText("没登录也想说两句");
        // Without a login the reply leads to the failure toast, and the comment screen stays open.
        click(comment, R.id.tv_sicker_ask_ques_sumit);
        waitFor(() -> "评论失败".equals(lastToast()));
        assertFalse(comment.isFinishing());
    }

    @Test
    public void constitutionTestWantsEveryQuestionAnsweredInItsSpinner() throws Exception {
        Activity check = open(HealthCheckActivity.class);
        RecyclerView rows = check.findViewById(R.id.rv_health_check);
        waitFor(() -> shows(check, "您容易疲乏吗？"));
        // Only row 0 is answered, through its spinner.
        pick(rows, 0, R.id.nice_health_list, 2);
        // A tap on a row beside its spinner picks nothing.
        for (int row = 1; row < 5; row++) {
            // Laid out again before each tap so that the row's view holder exists.
            layOut(rows.getRootView());
            rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        click(check, R.id.btn_health_check_submit);
        assertEquals("请完成所有题目", lastToast());
    }

    @Test
    public void constitutionRowWithoutAnswersShowsNoneOfTheRowBefore() {
        // Two questions: the first has two answers and the second has an empty answerType.
        List<HealthCheckData> questions = new Gson().fromJson("[{\"title\": \"您精力充沛吗？\", \"answerType\": [\"没有\", \"总是\"]},"
                + " {\"title\": \"其他\", \"answerType\": []}]", new TypeToken<List<HealthCheckData>>() {
        }.getType());
        Activity check = open(HealthCheckActivity.class);
        // The adapter is built directly from the parsed JSON, with no request to the server.
        HealthTestAnswerAdapter adapter = new HealthTestAnswerAdapter(questions, check);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((ViewGroup) check.findViewById(R.id.rv_health_check), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // One holder is bound to the first question and then rebound to the second. Its spinner
        // text must come back empty, not keep the first row's answer.
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.nice_health_list)).getText().toString());
    }

    /** Picks an entry of the spinner in a row of the list, as the user does in its drop-down. */
    private static void pick(RecyclerView rows, int row, int spinner, int option) {
        // Lays out the whole window so the row's view holder exists and its spinner can open a
        // popup.
        layOut(rows.getRootView());
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(spinner).performClick();
        // The spinner's drop-down is a ListPopupWindow. Robolectric's shadow keeps the latest one,
        // and its item click selects the option.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(option);
        // Runs the selection callbacks that were posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a view on the screen, laid out as on a phone, shows the text. */
    private static boolean shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // Measured again on every call, so rows added since the last check are laid out before the
        // search.
        layOut(root);
        return shows(root, text);
    }

    private static boolean shows(View view, String text) {
        // Only VISIBLE counts. An INVISIBLE or GONE parent hides its whole subtree, because the
        // descent stops at it.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // A substring match, so a label that contains the text along with other words also counts.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // A 1080x1920 layout, as on a phone. A RecyclerView creates view holders only for the rows
        // that fit in it.
        root.layout(0, 0, 1080, 1920);
    }
}
