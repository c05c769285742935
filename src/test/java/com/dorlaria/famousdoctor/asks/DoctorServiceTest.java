/*
 * Covers the doctor's side of consultations against the stub server's seed data: the two pages of
 * MyServiceActivity, the thread and answer screens their rows open, posting a reply, and the
 * patient seeing it. Rows are found by text and tapped, and the started screen is opened through a
 * kept controller, so pause and resume can act as a return to it after the reply screen closes.
 * notifiedToThePatient then switches the sign-in to the patient and follows notification 111111 to
 * the screen that must show the reply. Further tests cover refreshing by pull, the new-message
 * notification, empty and refused replies, and a consultation without a thread.
 */
package com.dorlaria.famousdoctor.asks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.activity.DoctorAskActivity;
import com.dorlaria.famousdoctor.mvc.activity.HomeMyAnswerQuestion;
import com.dorlaria.famousdoctor.mvc.activity.MyAnswerActivity;
import com.dorlaria.famousdoctor.mvc.activity.MyAskActivity;
import com.dorlaria.famousdoctor.mvc.activity.MyAskDetActivity;
import com.dorlaria.famousdoctor.mvc.activity.MyQuestionActivity;
import com.dorlaria.famousdoctor.mvc.activity.MyServiceActivity;
import com.dorlaria.famousdoctor.mvc.activity.SickerMsgDeticalAnswerActivity;
import com.dorlaria.famousdoctor.mvc.activity.SoctorReplayQuestionActivity;
import com.dorlaria.famousdoctor.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The doctor's side: patients' messages and free consultations, the doctor's replies. */
public class DoctorServiceTest extends AsksTestCase {

    /** The list of a page of 我的服务: patients' messages (0) or free consultations (1). */
    private static RecyclerView page(Activity service, int index) {
        // Index 0 or 1 follows the order in which the fragment manager lists the pages. Both pages
        // use the same list id.
        return ((MyServiceActivity) service).getSupportFragmentManager().getFragments().get(index)
                .getView().findViewById(R.id.rv_sickermsg);
    }

    private static int rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            if (texts(row.itemView).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the row that shows the text, as a tap does, and the screen it starts. */
    private static <T extends Activity> ActivityController<T> openRow(Activity from, RecyclerView list, String text,
                                                                      Class<T> screen) throws Exception {
        // Waits for the row because a list fills only after its request answers. The intent the
        // tap started is then opened with a controller.
        waitFor(() -> rowOf(list, text) >= 0);
        clickRow(list, rowOf(list, text));
        return start(screen, nextStarted(from));
    }

    /** Taps 继续回答 and posts the reply on the screen it opens. */
    private static String reply(Activity thread) throws Exception {
        click(thread, R.id.btn_continue_answer);
        Activity reply = follow(thread);
        // The reply text is unique, so later contains checks can only match this reply. The reply
        // screen closes when the server accepts it.
        String text = "建议复诊" + System.nanoTime();
        type(reply, R.id.et_context, text);
        click(reply, R.id.tv_sicker_ask_ques_sumit);
        waitFor(reply::isFinishing);
        assertEquals("回复成功", lastToast());
        return text;
    }

    /** Signs in as the patient, opens the list that tells of new replies and the screen its notification opens. */
    private static Activity notifiedToThePatient(Class<? extends Activity> list, Class<? extends Activity> screen)
            throws Exception {
        // From here on the patient is signed in, and opening the list must post notification
        // 111111.
        signInAsPatient();
        open(list);
        waitFor(() -> notification(111111) != null);
        Intent tap = tapIntent(notification(111111));
        // The notification must lead to the given screen, which is then opened with the
        // notification's own intent.
        assertEquals(screen.getName(), tap.getComponent().getClassName());
        return open(screen, tap);
    }

    @Test
    public void patientsMessageReplyShowsInTheThreadAndToThePatient() throws Exception {
        signInAsDoctor();
        // as the Mine tab's 我的服务 opens it
        Activity service = open(MyServiceActivity.class);
        ActivityController<SickerMsgDeticalAnswerActivity> screen =
                openRow(service, page(service, 0), "久坐以后腰疼加重", SickerMsgDeticalAnswerActivity.class);
        Activity thread = screen.get();
        // The header must read exactly the patient's name, the time and the question, one per
        // line. The thread list starts with the same question and time.
        waitFor(() -> texts(thread, R.id.rl_doctor_consult_det).equals("张三\n2018-05-09 16:40\n久坐以后腰疼加重\n"));
        waitFor(() -> texts(thread, R.id.rv_myanswer).startsWith("久坐以后腰疼加重\n2018-05-09 16:40\n"));

        String text = reply(thread);
        // Pausing and resuming the kept thread screen acts as the return to it. The new reply must
        // be listed afterwards.
        screen.pause().resume();
        waitFor(() -> texts(thread, R.id.rv_myanswer).contains(text + "\n"));
        Activity doctors = notifiedToThePatient(MyQuestionActivity.class, HomeMyAnswerQuestion.class);
        // The patient's list shows the doctor's name on the line just before the reply.
        waitFor(() -> texts(doctors, R.id.rv_myanswer).contains("王建国\n" + text));
    }

    @Test
    public void freeConsultReplyShowsOnReturnAndToThePatient() throws Exception {
        signInAsDoctor();
        Activity service = open(MyServiceActivity.class);
        // Switching to the free consultations page shows its indicator icon and hides the messages
        // icon.
        click(service, R.id.tv02);
        assertEquals(View.VISIBLE, service.findViewById(R.id.iv_free_consult).getVisibility());
        assertEquals(View.INVISIBLE, service.findViewById(R.id.iv_sicker_msg).getVisibility());
        ActivityController<MyAnswerActivity> screen =
                openRow(service, page(service, 1), "饭后胃胀反酸，需要做胃镜吗？", MyAnswerActivity.class);
        Activity answer = screen.get();
        waitFor(() -> texts(answer, R.id.rv_myanswer).contains("症状超过一个月，建议做胃镜检查。"));
        assertEquals("张三", ((TextView) answer.findViewById(R.id.tv_myquestion_uname)).getText().toString());

        String text = reply(answer);
        screen.pause().resume();
        waitFor(() -> texts(answer, R.id.rv_myanswer).contains(text + "\n"));
        Activity consult = notifiedToThePatient(MyAskActivity.class, MyAskDetActivity.class);
        waitFor(() -> texts(consult, R.id.rv_myask_det).contains("答\n" + text));

        // once read, the list posts no more
        clearNotifications();
        open(MyAskActivity.class);
        settle();
        assertNull(notification(111111));
    }

    @Test
    public void doctorAskListsTheConsultationsAndARowOpensItsOwn() throws Exception {
        signInAsDoctor();
        Activity ask = open(DoctorAskActivity.class);
        RecyclerView list = ask.findViewById(R.id.rv_myask);
        waitFor(() -> rowOf(list, "饭后胃胀反酸，需要做胃镜吗？") >= 0);
        clickRow(list, rowOf(list, "饭后胃胀反酸，需要做胃镜吗？"));
        Intent detail = nextStarted(ask);
        assertEquals(MyAskDetActivity.class.getName(), detail.getComponent().getClassName());
        // The row of consultation 11 starts the detail screen with 11 as its id extra.
        assertEquals("11", detail.getStringExtra("id"));
    }

    @Test
    public void pullingEitherListDownFetchesItAgain() throws Exception {
        signInAsDoctor();
        Activity service = open(MyServiceActivity.class);
        RecyclerView messages = page(service, 0);
        RecyclerView consults = page(service, 1);
        waitFor(() -> rowOf(messages, "久坐以后腰疼加重") >= 0 && rowOf(consults, "饭后胃胀反酸，需要做胃镜吗？") >= 0);
        // A one-row reply served in place of each list's endpoint. After a pull, its new question
        // must appear on that page.
        String since = "{\"code\":\"1\",\"data\":[{\"id\":\"4\",\"username\":\"李四\",\"content\":\"新来的问题\","
                + "\"pubtime\":\"2018-05-10 09:00\",\"state\":\"false\"}]}";
        whileAnswering("5ab4a2a928443", since, () -> {
            // The pull is applied to the list's parent view.
            pull((View) messages.getParent());
            waitFor(() -> rowOf(messages, "新来的问题") >= 0);
        });
        whileAnswering("5ab4b53e449be", since, () -> {
            pull((View) consults.getParent());
            waitFor(() -> rowOf(consults, "新来的问题") >= 0);
        });
    }

    @Test
    public void newMessageNotificationOpensItsThread() throws Exception {
        signInAsDoctor();
        // a doctor without consultations, so that only the messages page notifies (of the seed's
        // new question 4)
        SPUtils.putDoctorId(RuntimeEnvironment.getApplication(), "3");
        open(MyServiceActivity.class);
        waitFor(() -> notification(111111) != null);
        Intent tap = tapIntent(notification(111111));
        assertEquals(SickerMsgDeticalAnswerActivity.class.getName(), tap.getComponent().getClassName());
        // The notification's text must be the first line of the thread it opens.
        String text = notification(111111).extras.getString(Notification.EXTRA_TEXT);
        Activity thread = open(SickerMsgDeticalAnswerActivity.class, tap);
        waitFor(() -> texts(thread, R.id.rv_myanswer).startsWith(text + "\n"));
    }

    @Test
    public void emptyOrRefusedReplyKeepsTheScreenAndAStrangersConsultOffersNoReply() throws Exception {
        signInAsDoctor();
        Activity reply = open(SoctorReplayQuestionActivity.class,
                new Intent().putExtra("doctorid", "2").putExtra("replayid", "11"));
        // A reply made only of spaces counts as empty, and its toast is checked at once, with no
        // wait.
        type(reply, R.id.et_context, "   ");
        click(reply, R.id.tv_sicker_ask_ques_sumit);
        assertEquals("请填写内容", lastToast());
        // consultation 11 is doctor 1's: the server refuses doctor 2's reply
        type(reply, R.id.et_context, "别人的咨询");
        click(reply, R.id.tv_sicker_ask_ques_sumit);
        waitFor(() -> "回复失败".equals(lastToast()));
        // A refused reply keeps the screen open, so the text can be edited and sent again.
        assertFalse(reply.isFinishing());

        // doctor 1 opening doctor 2's consultation 12: no thread, so 继续回答 opens nothing
        Activity answer = open(MyAnswerActivity.class, new Intent().putExtra("id", "12"));
        // settle lets the load of consultation 12 finish, so the button is pressed after whatever
        // the server answered.
        settle();
        click(answer, R.id.btn_continue_answer);
        assertNull(nextStarted(answer));
    }
}
