/*
 * Shows a doctor's free consultation list in a pull-to-refresh RecyclerView, opens
 * MyAnswerActivity with the consult id on a tap, and posts a system notification for each returned
 * consult whose state is "true". init wires the views, adapter and listeners, reads the doctor id
 * and token from SPUtils, then calls DoctorFreeConsultData. That method's OkHttp callback parses
 * the JSON off the UI thread and posts either the list update or the switch to the empty text
 * through runOnUiThread. doctorMineServiceConsultLists is the list handed to the adapter, while
 * dataList holds only placeholder strings whose count drives the load-more footer.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.DoctorMineServiceConsultList;
import com.dorlaria.famousdoctor.mvc.activity.MyAnswerActivity;
import com.dorlaria.famousdoctor.mvc.adapter.FreeConsultMsgAdapter;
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

public class FreeConsultFragment extends Fragment {
    private RecyclerView recyclerView;
    private View view;
    /**
     * Holds placeholder strings only; its size is the load-more counter checked in onLoadMore,
     * grown by six on each getData call and reset by a refresh.
     */
    private List<String> dataList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private FreeConsultMsgAdapter myQuestionAdapter;
    private String doctorId;
    /**
     * Empty until init reads the stored token just before the first request.
     */
    private String accesstoken = "";
    private TextView tv_title;
    private ImageView iv_back;
    /**
     * Backing data for myQuestionAdapter and for item-click lookups by position; it is only
     * cleared and refilled on the UI thread, never reassigned, and each refill is followed by
     * notifyDataSetChanged.
     */
    private List<DoctorMineServiceConsultList> doctorMineServiceConsultLists = new ArrayList<>();
    private TextView tv_no_consult;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root element gets no layout parameters
        // from a parent here; the fragment framework attaches the returned view.
        view = inflater.inflate(R.layout.fragment_freeconsult_msg, null, false);
        init();
        return view;
    }

    private void init() {
        swipeRefreshLayout = view.findViewById(R.id.swipelayout_sickermsg);
        recyclerView = view.findViewById(R.id.rv_sickermsg);
        tv_no_consult = view.findViewById(R.id.tv_no_consult);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#09A0FF"));
        // Seeds the counter with six entries before any scrolling, so the first load-more starts
        // from a size of 6.
        getData();
        myQuestionAdapter = new FreeConsultMsgAdapter(getActivity(), doctorMineServiceConsultLists);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(myQuestionAdapter);
        myQuestionAdapter.setOnItemClickListener(new SDoctorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The position indexes the same list the adapter was built with, so it matches the
                // row that was tapped; the id goes to MyAnswerActivity under the extra key "id".
                String id = doctorMineServiceConsultLists.get(postion).getId();
                Log.d("askidtask===--==", id);
                Intent intent = new Intent(getActivity(), MyAnswerActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int postion) {
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing dataList resets the load-more counter, so paging can run again after a
                // pull-to-refresh; the consult list is fetched again.
                dataList.clear();
                getData();
                // Redraws the rows currently held; the fetched rows replace them later, when the
                // request answers.
                myQuestionAdapter.notifyDataSetChanged();
                DoctorFreeConsultData();
                // The spinner is hidden after a fixed 1000 ms whether or not DoctorFreeConsultData
                // has answered by then; the null check covers a view that is gone when the delay
                // ends.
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
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // The footer switches to its loading state at once and leaves it only when the
                // delayed task or the else branch sets another state.
                myQuestionAdapter.setLoadState(myQuestionAdapter.LOADING);
                // With six entries per getData call, sizes 6, 12, ..., 48 each pass this check, so
                // eight loads take the size to 54, and every later scroll to the end shows the
                // end-of-list footer. Loading more adds no consult rows; it only advances the
                // counter and the footer state.
                if (dataList.size() < 52) {
                    //模拟获取网络数据，延时1s
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Timer runs on a background thread, so both the list update and the
                            // footer state change are posted to the UI thread. getActivity()
                            // returns null once the fragment is detached; nothing is posted then.
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getData();

                                    // Returns the footer from loading to complete once the six
                                    // entries have been added.
                                    myQuestionAdapter.setLoadState(myQuestionAdapter.LOADING_COMPLETE);
                                }
                            });
                        }
                    }, 1000);

                } else {
                    //显示加载到底的提示
                    myQuestionAdapter.setLoadState(myQuestionAdapter.LOADING_END);
                }
            }
        });

        // The doctor id and the token must be read before the request, because
        // DoctorFreeConsultData passes them straight into the call.
        doctorId = SPUtils.getdoctorId(getActivity());
        accesstoken = SPUtils.getAssecToken(getActivity());
        DoctorFreeConsultData();
    }

    private void DoctorFreeConsultData() {
        Log.e("consul", "" + doctorId);
        // The callback runs off the UI thread, so every view and list change below is posted with
        // runOnUiThread; a network failure is only printed and leaves the screen as it was.
        OkHttpRequest.getInstance().doctorFreeConsultList(doctorId, accesstoken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The whole body is read as one string; any read or parse error falls to the
                    // catch blocks below, so a malformed reply changes nothing on screen.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Any code other than "1" is treated as no consults: the list is hidden and
                    // the empty text is shown.
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The TypeToken keeps the generic element type, so Gson builds
                        // DoctorMineServiceConsultList objects rather than maps.
                        List<DoctorMineServiceConsultList> doctorMineServiceConsult = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<DoctorMineServiceConsultList>>() {
                        }.getType());
                        // The fragment may be detached by the time the reply arrives;
                        // getActivity() is then null and the result is dropped.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty array skips the whole block, so with code "1" and
                                    // no items the views keep whatever visibility they had before.
                                    if (doctorMineServiceConsult.size() > 0 && doctorMineServiceConsult.get(0) != null) {
                                        if (doctorMineServiceConsult.size() > 0) {
                                            for (int i = 0; i < doctorMineServiceConsult.size(); i++) {
                                                if ("true".equals(doctorMineServiceConsult.get(i).getState())) {
                                                    try {
                                                        // Each consult whose state is the string "true"
                                                        // raises a notification. All of them use the same
                                                        // notification id, so they replace one another and
                                                        // only the last such consult stays in the shade
                                                        // after the loop.
                                                        setNotifyTion(doctorMineServiceConsult.get(i).getContent(), doctorMineServiceConsult.get(i).getUsername(), doctorMineServiceConsult.get(i).getId());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();

                                                    }
                                                }

                                            }
                                        }
                                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                                        tv_no_consult.setVisibility(View.GONE);
                                        // Replacing the contents in place, rather than appending,
                                        // keeps a refresh from duplicating rows.
                                        doctorMineServiceConsultLists.clear();
                                        doctorMineServiceConsultLists.addAll(doctorMineServiceConsult);
                                        myQuestionAdapter.notifyDataSetChanged();
                                    }

                                }
                            });
                        }

                    } else {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                    tv_no_consult.setVisibility(View.VISIBLE);
                                }
                            });

                        }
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
     * Builds a notification with id 0 that opens MyAnswerActivity with the consult id under the
     * key "askId"; FLAG_AUTO_CANCEL removes it when tapped, and FLAG_UPDATE_CURRENT makes a later
     * call with request code 0 refresh the extras of the existing PendingIntent.
     */
    private void notifyMessage(String content, String message, String id) {
        NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notify = new Notification.Builder(getContext())
                .setSmallIcon(R.mipmap.doclogo)
                .setContentTitle(message)
                .setContentText(content)
                .build();

        notify.flags = Notification.FLAG_AUTO_CANCEL;
        notify.defaults = Notification.DEFAULT_SOUND;
        notify.audioStreamType = Notification.STREAM_DEFAULT;

        Intent intentDetical = new Intent(getContext(), MyAnswerActivity.class);
        intentDetical.putExtra("askId", id);
        intentDetical.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0,
                intentDetical, PendingIntent.FLAG_UPDATE_CURRENT);
        notify.contentIntent = pendingIntent;
        try {
            manager.notify(0, notify);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the consult's content as the text and the user name as the title, and a tap opens
     * MyAnswerActivity with the id under "id". It needs an attached activity, since getActivity()
     * supplies the intent, the task stack and the system service; the caller wraps it in a try
     * block.
     */
    private void setNotifyTion(String content, String message, String ids) {

        Intent resultIntent = new Intent(getActivity(), MyAnswerActivity.class);
        resultIntent.putExtra("id", ids);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getActivity());
        // The task stack adds the parent activities declared for MyAnswerActivity, so Back from
        // the opened screen goes to that parent.
        stackBuilder.addNextIntentWithParentStack(resultIntent);
        // FLAG_CANCEL_CURRENT with request code 0 cancels the previous PendingIntent, so a tap on
        // the shown notification opens the id from the most recent call.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

        String CHANNEL_ONE_ID = "famous";
        String CHANNEL_ONE_NAME = "famousname";
        Notification notification = null;
        Uri soundUri = Settings.System.DEFAULT_NOTIFICATION_URI;
        // From API 26 a notification must name a channel. Creating a channel again with an
        // existing id does not override importance or sound the user has changed, so these
        // settings take effect on first creation.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            nm.createNotificationChannel(notificationChannel);

            notification = new Notification.Builder(getActivity())
                    .setChannelId(CHANNEL_ONE_ID)
                    .setContentTitle(message)
                    .setContentText(content)
                    .setSmallIcon(R.mipmap.doclogo)
                    .setContentIntent(resultPendingIntent)
                    .setOngoing(true)
                    .setAutoCancel(true)
                    .build();
        } else {

            // Before API 26 there are no channels, so sound and priority are set on the
            // notification itself.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getActivity())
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
        // A fixed id means each call replaces the notification already shown instead of adding
        // another.
        nm.notify(111111, notification);
    }

    /**
     * Appends six identical placeholder strings to dataList; none of them reaches the adapter,
     * they are only counted.
     */
    private void getData() {
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
    }
}
