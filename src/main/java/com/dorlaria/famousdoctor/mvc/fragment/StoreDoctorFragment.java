/*
 * Shows the list of collected doctors that the server returns for the stored user id, and
 * refetches it when the view is created, on every resume and on pull-to-refresh. Each fetch parses
 * the "data" array with Gson and, on the UI thread, replaces the contents of the list the adapter
 * was created with, or clears it and shows the empty text when the code is not "1". The load-more
 * footer only changes state: after one second it reports complete without adding rows, and it
 * reports no more once the list holds 52 or more items. Tapping a row opens the detail screen with
 * the row's id as the "did" extra.
 */
package com.dorlaria.famousdoctor.mvc.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.CollectDoctorData;
import com.dorlaria.famousdoctor.mvc.activity.StoreDoctorDecActivity;
import com.dorlaria.famousdoctor.mvc.adapter.MystoreDoctorAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.listener.EndlessRecyclerOnScrollListener;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.utils.ToolsUtils;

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
 * 首页 我的喜欢界面
 */
public class StoreDoctorFragment extends Fragment {
    private View view;
    /**
     * Overwritten from SPUtils in init before the first request; type is always sent as "1".
     */
    private String userId = "1";
    private String type = "1";
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter; it is changed only in place, so the adapter and click
     * positions stay in step with it.
     */
    private List<CollectDoctorData> collectDoctorData = new ArrayList<>();
    private MystoreDoctorAdapter mystoreDoctorAdapter;
    private TextView tv_no_data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_doctor, null, false);
        init();
        return view;
    }

    /**
     * Views and adapter are set up before the listeners, and userId is loaded last, just before
     * the first fetch that sends it.
     */
    private void init() {
        tv_no_data = view.findViewById(R.id.tv_no_data);
        swipeRefreshLayout = view.findViewById(R.id.swipelayout_store_doctor);
        recyclerView = view.findViewById(R.id.rv_store_doctor);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#09A0FF"));
        mystoreDoctorAdapter = new MystoreDoctorAdapter(collectDoctorData,getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mystoreDoctorAdapter);

        mystoreDoctorAdapter.setOnItemClickListener(new MystoreDoctorAdapter.OnItemClickListener() {  //点击跳转
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(),StoreDoctorDecActivity.class);
                // The id comes from the row's item in the shared list, so position must match the
                // last notified data.
                intent.putExtra("did",collectDoctorData.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        //****************下拉刷新*****************
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh queries the server again, as onResume does.
                mystoreDoctorAdapter.notifyDataSetChanged();
                // Redraws the current rows first; new rows arrive only when the response replaces
                // the list contents.
                getData();
                // The spinner is cleared after one second whether or not the request has answered.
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
                mystoreDoctorAdapter.setLoadState(mystoreDoctorAdapter.LOADING);  // 加载中
                // The limit is checked against the server list size: with 10 rows, for example,
                // the footer shows loading and then complete a second later with nothing appended;
                // with 52 or more it shows no more at once.
                if (collectDoctorData.size() < 52) {
                    // The Timer task runs off the UI thread, so the state change is posted back
                    // through runOnUiThread, and the activity check stops it once the fragment is
                    // detached.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mystoreDoctorAdapter.setLoadState(mystoreDoctorAdapter.LOADING_COMPLETE);  // 加载完成
                                }
                            });
                        }
                    }, 1000);
                } else {
                    mystoreDoctorAdapter.setLoadState(mystoreDoctorAdapter.LOADING_END);  // 没有更多
                }
            }
        });
        userId = SPUtils.getUserId(getActivity());
        collectAllInfoData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches each time the fragment resumes; on first display this follows the request
        // started in init, so two requests run and whichever answers last sets the list.
        collectAllInfoData();
        Log.d("","");
    }

    /**
     * 收藏我的专家列表何专家热线信息
     */
    private void collectAllInfoData(){
        // The response arrives off the UI thread: parsing happens here, and view changes are
        // posted only while an activity is attached. A network failure leaves the list as it was.
        OkHttpRequest.getInstance().userCllectData(userId, type, ToolsUtils.assce, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Unlike a network failure, a code other than "1" also clears the rows before
                    // the empty text is shown.
                    if("1".equals(jsonObject.getString("code"))){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        final List<CollectDoctorData> collectDoctor = gson.fromJson(jsonArray.toString(),new TypeToken<List<CollectDoctorData>>(){}.getType());
                        if (getActivity() != null)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_no_data.setVisibility(View.GONE);
                                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    collectDoctorData.clear();
                                    collectDoctorData.addAll(collectDoctor);
                                    mystoreDoctorAdapter.notifyDataSetChanged();
                                }
                            });
                    }else {
                        if (getActivity() != null)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    collectDoctorData.clear();
                                    mystoreDoctorAdapter.notifyDataSetChanged();
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                    tv_no_data.setVisibility(View.VISIBLE);
                                }
                            });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private <T> void setImageUrl(List<T> collectDoctor) {
        for (int i = 0;i<collectDoctor.size();i++){

        }
    }

    /**
     * 重新请求收藏列表
     */
    private void getData() {
        // Pull-to-refresh reaches the server through this call, sending the same userId and type
        // as the first load.
        collectAllInfoData();
    }
}
