/*
 * Shows a list of messages fetched from the server, with pull-to-refresh, a timed load-more footer
 * and system notifications for messages whose state is "true". init looks up the views, builds the
 * adapter and listeners, reads the access token and starts the first fetch. doctorFreeConsult
 * parses the response off the UI thread and then posts the results to the UI thread, where they
 * replace the contents of the list the adapter was built on. Load-more is gated by dataList, which
 * grows by six strings per getData call and is separate from the displayed messages. Tapping a row
 * or a notification opens the answer screen with the message id as the "askId" extra.
 */
package com.dorlaria.famousdoctor.mvc.fragment;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.DoctorMineSickerMessageListData;
import com.dorlaria.famousdoctor.mvc.activity.SickerMsgDeticalAnswerActivity;
import com.dorlaria.famousdoctor.mvc.adapter.SDoctorAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.SickerMsgAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.listener.EndlessRecyclerOnScrollListener;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息  我的消息界面
 */
public class SickerMsgFragment extends Fragment{
    private View view;
    private RecyclerView recyclerView;
    /**
     * Grows by six entries per getData call and is not passed to the adapter; its size alone
     * decides whether load-more continues.
     */
    private List<String> dataList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private SickerMsgAdapter myQuestionAdapter;
    /**
     * Empty until init reads it from SPUtils; every doctorFreeConsult call sends this stored
     * value, so a refresh does not read it again.
     */
    private String accesstoken = "";
    /**
     * Backing list handed to the adapter; it is only changed in place (clear then addAll), so the
     * adapter keeps seeing the same object and row positions index straight into it.
     */
    private List<DoctorMineSickerMessageListData> doctorMineSickerMessageListData = new ArrayList<>();
    private TextView tv_no_consult;
    private TextView tv_title;
    private ImageView iv_back;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sicker_msg, null, false);
        init();
        return view;
    }


    /**
     * Order matters: views are looked up before the adapter and listeners use them, and the token
     * is read before the first doctorFreeConsult call at the end.
     */
    private void init() {
        swipeRefreshLayout = view.findViewById(R.id.swipelayout_sickermsg);
        recyclerView = view.findViewById(R.id.rv_sickermsg);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#09A0FF"));
        tv_no_consult = view.findViewById(R.id.tv_no_consult);
        // Runs before the adapter exists and only fills dataList, leaving it at six entries, so
        // the first load-more check starts from a size of 6.
        getData();  //模拟网络请求
        myQuestionAdapter = new SickerMsgAdapter(getActivity(), doctorMineSickerMessageListData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(myQuestionAdapter);
        myQuestionAdapter.setOnItemClickListener(new SDoctorAdapter.OnItemClickListener() {  //点击跳转
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's backing list directly, so it must match the list
                // as last notified.
                String askId = doctorMineSickerMessageListData.get(position).getId();
                Intent intent = new Intent(getActivity(), SickerMsgDeticalAnswerActivity.class);
                intent.putExtra("askId",askId);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        //******************下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The placeholder dataList is reset for load-more, and the server list is
                // requested again.
                dataList.clear();
                // Refills dataList with six entries after the clear, so load-more restarts from a
                // size of 6.
                getData();  //模拟网络请求
                // Redraws the current messages; the new ones only appear once the response
                // replaces the list contents.
                myQuestionAdapter.notifyDataSetChanged();
                doctorFreeConsult();
                // The spinner is stopped after a fixed second, whether or not the request has
                // answered by then.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });

        //往上拉自动接在更多的数据
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                myQuestionAdapter.setLoadState(myQuestionAdapter.LOADING);  // 加载中
                // Worked limit: dataList starts at 6 and each completed load adds 6, so loads run
                // at sizes 6, 12, ..., 48; at 54 the footer switches to LOADING_END. A refresh
                // brings it back to 6.
                if (dataList.size() < 52) {
                    // Each load-more starts a new Timer whose one-second task runs off the UI
                    // thread, hence the hop through runOnUiThread before dataList and the adapter
                    // are touched.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The Timer fires on a background thread, and getActivity() is null
                            // here if the fragment was detached during the one-second delay.
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getData();
                                    myQuestionAdapter.setLoadState(myQuestionAdapter.LOADING_COMPLETE);  // 加载完成
                                }
                            });
                        }
                    }, 1000);
                } else {
                    myQuestionAdapter.setLoadState(myQuestionAdapter.LOADING_END);  // 没有更多
                }
            }
        });
        // This runs once per view creation and on each pull-to-refresh; there is no onResume
        // reload in this fragment.
        accesstoken = SPUtils.getAssecToken(getActivity());
        doctorFreeConsult();
    }

    /**
     * 接口需要token
     */
    private void doctorFreeConsult(){
        // The response is handled off the UI thread: parsing happens here, and every view change
        // is posted through runOnUiThread and skipped when the fragment has no activity. Network
        // failures do nothing, so the list keeps its previous content.
        OkHttpRequest.getInstance().doctorSickerMessageList(accesstoken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only a code of "1" counts as success; any other code shows the empty text
                    // and hides the list, but leaves the old rows in the backing list.
                    if("1".equals(jsonObject.getString("code"))){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        final List<DoctorMineSickerMessageListData> doctorMineSickerMessage = gson.fromJson(jsonArray.toString(),new TypeToken<List<DoctorMineSickerMessageListData>>(){}.getType());
                        // This brace-less if governs the whole runOnUiThread call below it.
                        if (getActivity() != null)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (doctorMineSickerMessage.size() > 0) {
                                        for (int i = 0; i < doctorMineSickerMessage.size(); i++) {
                                            // Each message whose state string is exactly "true"
                                            // raises a notification; they all share id 111111, so
                                            // with several such messages only the last one stays
                                            // posted, pointing at that message's id.
                                            if ("true".equals(doctorMineSickerMessage.get(i).getState())) {
                                                try {
                                                    setNotifyTion(doctorMineSickerMessage.get(i).getContent(), doctorMineSickerMessage.get(i).getUsername(), doctorMineSickerMessage.get(i).getId());
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                    // An empty data array still takes this path, so it shows an
                                    // empty list rather than the empty text.
                                    tv_no_consult.setVisibility(View.GONE);
                                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    doctorMineSickerMessageListData.clear();
                                    doctorMineSickerMessageListData.addAll(doctorMineSickerMessage);
                                    myQuestionAdapter.notifyDataSetChanged();
                                }
                            });
                    }else {
                        if (getActivity() != null)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_no_consult.setVisibility(View.VISIBLE);
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                }
                            });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 模拟网络请求数据
     */
    private void getData() {
        // Appends six identical strings on every call; callers only use the resulting count.
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
    }
     /**
      * 系统通知栏通知
      * content 设置通知内容
      * message 设置通知标题
      * id 点击通知后打开的问题id
      */
    private void notifyMessage(String content,String message,String id) {
        // Posts a notification with id 0 and the default sound; tapping it opens the answer screen
        // for the given id with FLAG_ACTIVITY_CLEAR_TOP. Request code 0 with FLAG_UPDATE_CURRENT
        // means a later call replaces the extras of the same PendingIntent.
        NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(getContext())
                .setSmallIcon(R.mipmap.doclogo)
                .setContentTitle(message)
                .setContentText(content)
                .build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;  //点击通知即删除
        notification.defaults = Notification.DEFAULT_SOUND;  //用户用于产生效果的参数
        notification.audioStreamType = Notification.STREAM_DEFAULT;  //设置播放声音为系统默认
        Intent intentDetical = new Intent(getContext(), SickerMsgDeticalAnswerActivity.class);
        intentDetical.putExtra("askId",id);
        intentDetical.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, intentDetical, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;
        try {
            manager.notify(0, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示新消息通知，使用系统默认通知铃声
     */
    private void setNotifyTion(String content,String message,String ids){
        // The title argument is message and the body is content, the reverse of the parameter
        // order.
        Intent resultIntent = new Intent(getActivity(), SickerMsgDeticalAnswerActivity.class);
        resultIntent.putExtra("askId",ids);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getActivity());

        // Adding the parent stack means Back from the opened screen returns through its declared
        // parent activities.
        stackBuilder.addNextIntentWithParentStack(resultIntent);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 0, so the
        // notification always carries this call's askId.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        Uri mUri = Settings.System.DEFAULT_NOTIFICATION_URI;
        // Android 8.0 and above need a channel; calling createNotificationChannel with an id that
        // already exists does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 8.0以上
            String id = "famous";
            String name = "famousname";
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setSound(mUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            mNotificationManager.createNotificationChannel(mChannel);
            // Ongoing keeps the notification from being swiped away, while auto-cancel removes it
            // when it is tapped.
            Notification notification = new Notification.Builder(getActivity())
                    .setChannelId(id)
                    .setContentTitle(message)
                    .setContentText(content)
                    .setSmallIcon(R.mipmap.doclogo)
                    .setContentIntent(resultPendingIntent)
                    .setOngoing(true)
                    .setAutoCancel(true)
                    .build();
            // The fixed id 111111 means each call replaces the previously posted message
            // notification.
            mNotificationManager.notify(111111, notification);
        } else {
            // Below 8.0 there is no channel, so the sound comes from DEFAULT_SOUND on the
            // notification itself.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity())
                    .setContentText(content)
                    .setContentTitle(message)
                    .setSmallIcon(R.mipmap.doclogo)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true)
                    .setOngoing(true);
            mNotificationManager.notify(111111, builder.build());
        }
    }
}
