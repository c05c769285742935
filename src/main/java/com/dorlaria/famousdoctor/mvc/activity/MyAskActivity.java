/*
 * Shows the signed-in user's consultations in a pull-to-refresh list and opens a detail screen
 * when an entry is tapped. initView reads the user id and access token from SPUtils. init then
 * builds the list, wires the tap, refresh and scroll handlers, and fetches the list with
 * userConsutlInfoData. Server results replace listData, which the adapter was built over, and are
 * applied only inside runOnUiThread. A "true" state on the first entry also posts a local
 * notification through setNotifyTion. dataList is a separate string list that getData grows by
 * seven per call, and its size only decides when load-more stops.
 */
package com.dorlaria.famousdoctor.mvc.activity;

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
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.UserConsultData;
import com.dorlaria.famousdoctor.mvc.adapter.SDoctorAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.SickerAskQuestionConsultAdapter;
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
 * Screen listing the signed-in user's consultations. It requests the list at startup and on each
 * pull to refresh, and may post a local notification for the first entry.
 */
public class MyAskActivity extends BaseActivity {
    //list集合
    private List<String> dataList = new ArrayList<>();
    private SickerAskQuestionConsultAdapter myAskAdapter;
    private UserConsultData userConsultData;
    /**
     * listData is handed to the adapter when it is built. Afterwards it is only cleared and
     * refilled in place, followed by notifyDataSetChanged, and item clicks index into it by
     * position.
     */
    private List<UserConsultData> listData = new ArrayList<>();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    //标题
    private TextView tv_title;
    //返回
    private LinearLayout ll_seainquiry_back;
    /**
     * userId and assce are read once in initView and sent with every consultation-list request; a
     * refresh reuses the same values.
     */
    private String userId;
    private String assce;
    /**
     * Holds the id of the most recently tapped entry, which is also passed to the detail screen.
     */
    private String askId;
    /**
     * Shown in place of the list when the server answers with a code other than "1".
     */
    private TextView tv_no_consult;

    @Override
    public void widgetClick(View v) {
        // Only the back control is registered in setListener, so this switch handles just that id.
        switch (v.getId()) {
            case R.id.ll_seainquiry_back:
                finish();
                break;
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_myask;
    }

    @Override
    public void initView(View view) {
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        tv_no_consult = (TextView) findViewById(R.id.tv_no_consult);
        //设置标题
        tv_title.setText("我的咨询");
        //返回
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        //取值
        userId = SPUtils.getUserId(this);
        assce = SPUtils.getAssecToken(this);
    }

    @Override
    public void setListener() {
        //返回
        ll_seainquiry_back.setOnClickListener(this);

    }

    @Override
    public void doBusiness(Context mContext) {
        //初始化控件
        init();


    }

    //初始化
    private void init() {
        // The refresh layout and list are looked up here, not in initView, so anything that
        // touches them must run after init.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout_myask);
        recyclerView = (RecyclerView) findViewById(R.id.rv_myask);
//刷新颜色
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#09A0FF"));


        //填充
        getData();
        //设置显示数据
        myAskAdapter = new SickerAskQuestionConsultAdapter(listData, MyAskActivity.this);
        // The adapter starts over an empty listData. Rows appear only after the response to the
        // userConsutlInfoData call at the end of init refills it.
        recyclerView.setLayoutManager(new LinearLayoutManager(MyAskActivity.this));
        recyclerView.setAdapter(myAskAdapter);

        myAskAdapter.setOnItemClickListener(new SDoctorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes listData directly. The entry's id goes into the "id" extra,
                // which MyAskDetActivity reads in initView to load that consultation.
                askId = listData.get(position).getId();
                Intent intent = new Intent(MyAskActivity.this, MyAskDetActivity.class);
                intent.putExtra("id", askId);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        //刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh resets dataList and refills it with 7 entries, and requests the
                // consultation list again.
                dataList.clear();

                //填充数据
                getData();
                myAskAdapter.notifyDataSetChanged();
                // The request is asynchronous, so the spinner is not tied to its completion. The
                // postDelayed below closes it after a fixed 1000 ms whether or not the response
                // has arrived.
                userConsutlInfoData();
                //刷新关闭进度条
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The null and isRefreshing checks skip the call when the spinner has
                        // already stopped.
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });


        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // The adapter shows its loading footer before the code decides whether there is
                // more to load.
                myAskAdapter.setLoadState(myAskAdapter.LOADING);

                // getData adds seven strings per call, so dataList goes 7, 14, … 49. At 49 one
                // more load runs and brings it to 56, and the next scroll to the end shows
                // LOADING_END. A refresh clears it back to 7, which re-enables loading.
                if (dataList.size() < 52) {
                    // A new Timer runs this task on its own thread after 1000 ms. The update is
                    // therefore posted back with runOnUiThread before it touches dataList or the
                    // adapter.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getData();
                                    myAskAdapter.setLoadState(myAskAdapter.LOADING_COMPLETE);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    //显示加载到底的提示
                    myAskAdapter.setLoadState(myAskAdapter.LOADING_END);
                }
            }
        });
        //请求数据
        userConsutlInfoData();

    }


    //请求咨询列表
    private void userConsutlInfoData() {
        Log.e("lzwuserId", "" + userId);
        OkHttpRequest okHttpRequest = OkHttpRequest.getInstance();
        // Every change to views or listData in this callback is posted with runOnUiThread, so it
        // runs on the UI thread.
        okHttpRequest.userConsultInfo(userId, assce,new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {

                // A network failure is only logged; the list and the empty-state text keep their
                // current visibility.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only code "1" counts as success. If "code" is absent, getString throws
                    // JSONException, which ends in the catch blocks below and leaves the screen
                    // unchanged.
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Gson maps the whole data array to UserConsultData objects. An empty
                        // array gives an empty list, which still shows the list view, just with no
                        // rows.
                        final List<UserConsultData> userConsult = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<UserConsultData>>() {
                        }.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                //请求成功隐藏
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                                tv_no_consult.setVisibility(View.GONE);
                                //发送状态
                                if (!userConsult.isEmpty() && userConsult.get(0) != null && "true".equals(userConsult.get(0).getState())) {
                                    //本地推送消息
                                    setNotifyTion(userConsult.get(0).getContent(), userConsult.get(0).getDoctorname(), userConsult.get(0).getId());
                                }
                                // The notification check looks only at the first entry, so a
                                // "true" state on any later entry posts nothing. The list is
                                // replaced after that check.
                                listData.clear();
                                listData.addAll(userConsult);
                                myAskAdapter.notifyDataSetChanged();
                            }

                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A non-success code hides the whole refresh layout, list and pull
                                // gesture included, and shows tv_no_consult instead.
                                swipeRefreshLayout.setVisibility(View.GONE);
                                tv_no_consult.setVisibility(View.VISIBLE);
                            }
                        });

                    }

                } catch (JSONException e) {
                    // Errors while reading or parsing the body are logged and swallowed, and
                    // nothing is posted to the UI in that case.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * Builds a plain Notification through BMapManager's context instead of this activity. It posts
     * under id 1, so it never replaces setNotifyTion's notification with id 111111 or the reverse.
     * Tapping it opens MyAskDetActivity for the given id.
     */
    private void notifyMessage(String content, String message, String id) {
        @SuppressWarnings("deprecation")
        NotificationManager manager = (NotificationManager) BMapManager.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(BMapManager.getContext()).setSmallIcon(R.mipmap.doclogo)
                //设置title
                .setContentTitle(message)
                //设置内容
                .setContentText(content)
                .build();
        // flags and defaults are assigned, not OR-ed. Only auto-cancel and the default sound
        // apply, whatever the builder set before.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        //添加声音  将其设置为默认声音
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        //跳转到咨询详情界面
        Intent intentDetical = new Intent(BMapManager.getContext(), MyAskDetActivity.class);
        intentDetical.putExtra("id", id);
        intentDetical.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, a later call reuses the same PendingIntent
        // and swaps in the new id extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(BMapManager.getContext(), 0, intentDetical, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;
        try {
            // Any exception thrown while posting is caught and logged, so the caller continues.
            manager.notify(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //通知用户
    private void setNotifyTion(String content, String message, String ids) {

        Notification.Builder builder = null;
        Notification notification = null;
        // content becomes the body, message the title, and ids the "id" extra that
        // MyAskDetActivity loads.
        Intent resultIntent = new Intent(this, MyAskDetActivity.class);
        resultIntent.putExtra("id", ids);
        // TaskStackBuilder puts the parent chain declared for MyAskDetActivity beneath it. Back
        // from a notification-opened detail screen therefore goes through that chain.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addNextIntentWithParentStack(resultIntent);

        // Gets a PendingIntent containing the entire back stack
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
        //获取通知管理器
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 (O) on, sound belongs to the channel rather than the notification, so
        // the system default notification sound is attached to the channel.
        Uri mUri = Settings.System.DEFAULT_NOTIFICATION_URI;
        String id = "famous";
        String name = "famousname";
        // On O and later a notification needs a channel, and the id "famous" must match
        // setChannelId below. The channel is created on every call. Once it exists, later calls
        // keep the importance and sound it was first created with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setSound(mUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            manager.createNotificationChannel(mChannel);
            builder = new Notification.Builder(this
            ).setChannelId(id)
                    .setContentTitle(message)
                    .setContentText(content)
                    .setSmallIcon(R.mipmap.doclogo)
                    .setContentIntent(resultPendingIntent)   //将Intent封装到PendingIntent中
                    .setOngoing(true)
                    .setAutoCancel(true);
            notification = builder.build();
        } else {
            // Before O, no channel is used, and the sound comes from DEFAULT_SOUND on the
            // notification itself.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setContentText(content)
                    .setContentTitle(message)
                    .setSmallIcon(R.mipmap.doclogo)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true)
                    .setOngoing(true);

            // Both branches post under the fixed id 111111, so each new call replaces the previous
            // notification rather than adding another.
            notification = notificationBuilder.build();
        }


        //发送通知显示
        manager.notify(111111, notification);


    }


    //填充数据
    private void getData() {
        // Appends seven identical placeholders. It is called at setup, after the clear in each
        // refresh and on each delayed load-more, so dataList grows in steps of seven.
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
    }
}
