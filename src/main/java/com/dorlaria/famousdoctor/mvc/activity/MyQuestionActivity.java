/*
 * Shows the user's questions in a list backed by userQuestionListData, which
 * userQuestionListData() fills from the server at startup and on each pull-to-refresh. A response
 * with code "1" shows the list, and when the first question's state is "true" it also posts a
 * system notification that reopens that question. Any other code swaps the list for the
 * empty-state text. Tapping a row opens HomeMyAnswerQuestion with the row's id as "askId".
 * dataList holds placeholder strings whose count only paces the load-more footer.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.UserQuestionListData;
import com.dorlaria.famousdoctor.mvc.adapter.MyQuestionAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.SDoctorAdapter;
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

public class MyQuestionActivity extends BaseActivity {
    private ImageView iv_back;
    private LinearLayout ll_seainquiry_back;


    private MyQuestionAdapter myQuestionAdapter;
    private RecyclerView recyclerView;
    /**
     * tv_no_orider is the empty-state text; after each handled response either it or the swipe
     * layout is shown and the other is hidden.
     */
    private TextView tv_title,tv_no_orider;
    private SwipeRefreshLayout swipeRefreshLayout;
    private List<String> dataList = new ArrayList<>();

    private List<UserQuestionListData> userQuestionListData = new ArrayList<>();

    private String userId,accesstion;
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_seainquiry_back:
                finish();
                break;


            default:
                break;
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_myquestion;
    }

    @Override
    public void initView(View view) {
        userId = SPUtils.getUserId(this);
        accesstion = SPUtils.getAssecToken(this);
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        tv_title.setText("我的提问");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        tv_no_orider = (TextView) findViewById(R.id.tv_no_orider);
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // init finds the list views itself, so only the credentials and tv_no_orider depend on
        // initView having run first.
        init();

    }

    private void init() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout_myquestion);
        recyclerView = (RecyclerView) findViewById(R.id.rv_myquestion);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#09A0FF"));
        getData();
        // The adapter receives the same list object that the response later clears and refills, so
        // click positions line up with the rows on screen.
        myQuestionAdapter = new MyQuestionAdapter(userQuestionListData,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyQuestionActivity.this));
        recyclerView.setAdapter(myQuestionAdapter);
        myQuestionAdapter.setOnItemClickListener(new SDoctorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes userQuestionListData, the adapter's own list, so the id passed
                // on is that of the tapped row.
                String askId = userQuestionListData.get(position).getId();
                Intent intent = new Intent(MyQuestionActivity.this, HomeMyAnswerQuestion.class);
                intent.putExtra("askId",askId);
                startActivity(intent);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // Refresh refills dataList and fetches the question list again.
                dataList.clear();
                getData();
                myQuestionAdapter.notifyDataSetChanged();
                userQuestionListData();
                // The spinner stops after a fixed 1000 ms whether or not the request has returned;
                // the rows update later, when the response is handled on the UI thread.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout!=null&&swipeRefreshLayout.isRefreshing()){
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                },1000);
            }
        });
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                myQuestionAdapter.setLoadState(myQuestionAdapter.LOADING);
                // getData adds 6 entries per call, so starting from 6 the check passes at 6, 12,
                // 18, 24, 30, 36, 42 and 48. Eight loads reach 54, and the next scroll shows
                // LOADING_END until a refresh resets the count to 6.
                if (dataList.size() < 52) {
                    // Each scroll creates a single-shot Timer that waits 1000 ms, then
                    // runOnUiThread moves the adapter state change onto the UI thread.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getData();
                                    myQuestionAdapter.setLoadState(myQuestionAdapter.LOADING_COMPLETE);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    myQuestionAdapter.setLoadState(myQuestionAdapter.LOADING_END);
                }
            }
        });
        // The first fetch is sent last, after the adapter and listeners exist, so the callback can
        // always notify the adapter.
        userQuestionListData();
    }

    private void getData() {
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
    }

    /**
     * 获取提问列表数据
     */
    private void userQuestionListData(){
        Log.e("userquest",userId+"=========y"+"h===========");
        // A failed call, or any exception while reading or parsing, only prints the stack trace
        // and leaves the list and the view visibility as they were.
        OkHttpRequest.getInstance().userHomeQuestionListData(userId, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    final String code = jsonObject.getString("code");
                    if ("1".equals(code)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        // The TypeToken keeps the element type UserQuestionListData, so Gson
                        // builds typed objects instead of generic maps.
                        final List<UserQuestionListData> userQuestionList = gson.fromJson(jsonArray.toString(),
                                new TypeToken<List<UserQuestionListData>>() {
                                }.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the first question is checked. An empty list skips the
                                // check, and a null first element is caught before getState is
                                // read. With state "true", it calls setNotifyTion with that
                                // question's content, its username as title and its id.
                                if (!userQuestionList.isEmpty() && null!=userQuestionList.get(0)){
                                    if ("true".equals(userQuestionList.get(0).getState())){
                                        setNotifyTion(userQuestionList.get(0).getContent(),
                                                userQuestionList.get(0).getUsername(),
                                                userQuestionList.get(0).getId());
                                    }
                                }
                                // A code of "1" shows the list even when "data" is empty, so the
                                // empty-state text appears only for other codes.
                                tv_no_orider.setVisibility(View.GONE);
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                                // Clear and addAll keep the adapter's list instance; the
                                // item-click lookup depends on that list matching the displayed
                                // rows.
                                userQuestionListData.clear();
                                userQuestionListData.addAll(userQuestionList);
                                myQuestionAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_no_orider.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (JSONException e) {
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
     * Builds a plain notification using the context from BMapManager.getContext(), with default
     * sound and id 0, so each call replaces the previous one posted by this method. Tapping it
     * opens HomeMyAnswerQuestion with "askId". FLAG_ACTIVITY_CLEAR_TOP removes activities above an
     * existing instance, and FLAG_UPDATE_CURRENT with request code 0 makes the shared
     * PendingIntent carry the latest id.
     */
    private void notifyMessage(String content, String message,String id) {
        NotificationManager manager = (NotificationManager) BMapManager.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(BMapManager.getContext())
                .setSmallIcon(R.mipmap.doclogo)
                .setContentTitle(message)
                .setContentText(content)
                .build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        Intent intentDetical = new Intent(BMapManager.getContext(), HomeMyAnswerQuestion.class);
        intentDetical.putExtra("askId",id);
        intentDetical.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(BMapManager.getContext(), 0, intentDetical, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;
        try {
            // notify is wrapped so that a failure from the notification service is printed instead
            // of thrown to the caller.
            manager.notify(0, notification);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * The question id goes into the extra "askId", as the item click passes it. The
     * back stack comes from the parent declared for HomeMyAnswerQuestion.
     */
    private  void setNotifyTion(String content, String message, String ids) {
        Intent resultIntent = new Intent(this, HomeMyAnswerQuestion.class);
        resultIntent.putExtra("askId", ids);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(resultIntent);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels the previous PendingIntent before
        // creating a new one, so a tap always delivers the newest askId.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
        //获取notification的显示，需要知道使用者系统的版本
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        //获取Notification消息的默认提示音
        Uri mUri = Settings.System.DEFAULT_NOTIFICATION_URI;
        Notification notification = null;
        String channelId = "famous";
        String channelName = "famousname";
        // Android O and later require a channel. Creating "famous" again on later calls does not
        // change its sound or importance, because the system keeps those settings once the channel
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setSound(mUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            mNotificationManager.createNotificationChannel(mChannel);
            // setOngoing stops the user from swiping the notification away, while setAutoCancel
            // removes it once it is tapped.
            notification = new Notification.Builder(this)
                    .setChannelId(channelId) //与NotificationChannel绑定
                    .setContentTitle(message)
                    .setContentText(content)
                    .setSmallIcon(R.mipmap.doclogo)
                    .setContentIntent(resultPendingIntent)
                    .setOngoing(true)
                    .setAutoCancel(true)
                    .build();
        } else {
            // Below O, the sound comes from DEFAULT_SOUND in the builder's defaults instead of
            // from a channel.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setContentText(content)
                    .setContentTitle(message)
                    .setSmallIcon(R.mipmap.doclogo)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true)
                    .setOngoing(true);
            notification = notificationBuilder.build();
        }
        // The fixed id 111111 means a newer question notification replaces the one already shown
        // instead of stacking with it.
        mNotificationManager.notify(111111, notification);
    }


}
