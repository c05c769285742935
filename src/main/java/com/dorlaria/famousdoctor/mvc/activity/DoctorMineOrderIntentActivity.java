/*
 * Lists the logged-in doctor's orders. initView reads the doctor id from SPUtils and then calls
 * init, which sets up the SwipeRefreshLayout and RecyclerView. init attaches a
 * DoctorMineOrderIntentAdapter backed by doctorMineOrderListData and then requests the orders. The
 * response replaces that list's contents on the UI thread and notifies the adapter. Tapping an
 * order opens DoctorMineOrderItemIntentDeticalActivity with the order's id as the "hosId" extra.
 * Pull-to-refresh and the end-of-list loader work on the separate string list dataList through
 * getData. The refresh spinner is stopped after one second, and loading more ends once dataList
 * holds 52 or more entries.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.DoctorMineOrderListData;
import com.dorlaria.famousdoctor.mvc.adapter.DoctorMineOrderIntentAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.IndentAdapter;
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
 * 订单详情
 */
public class DoctorMineOrderIntentActivity extends BaseActivity {

    private TextView tv_title;
    private ImageView iv_back;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DoctorMineOrderIntentAdapter indentAdapter;
    private List<String> dataList = new ArrayList<>();
    /**
     * doctorId starts as "1" but is overwritten from SPUtils in initView.
     */
    private String hosId = "1", doctorId = "1";
    /**
     * Stays an empty string; it is sent as-is with the order request.
     */
    private String accesstoken = "";
    /**
     * The adapter holds this same instance, so updates use clear and addAll on it rather than
     * assigning a new list.
     */
    private List<DoctorMineOrderListData> doctorMineOrderListData = new ArrayList<>();

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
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
        return R.layout.activity_doctor_mine_order_intent;
    }

    @Override
    public void initView(View view) {
        doctorId = SPUtils.getdoctorId(this);
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        tv_title.setText("订单详情");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // All list setup and the first request happen here, inside initView; doBusiness is left
        // empty.
        init();
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void init() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_indent_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_indent);

        //设置刷新时动画的颜色，可以设置4个
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#09A0FF"));
        // Adds seven entries to dataList, so its size is 7 once init finishes.
        getData();
        //设置adapter
        indentAdapter = new DoctorMineOrderIntentAdapter(doctorMineOrderListData, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(indentAdapter);
        indentAdapter.setOnItemClickListener(new IndentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes doctorMineOrderListData, the list the adapter displays; the
                // local hosId is that order's id.
                String hosId = doctorMineOrderListData.get(position).getId();
                Intent intent = new Intent(DoctorMineOrderIntentActivity.this, DoctorMineOrderItemIntentDeticalActivity.class);
                intent.putExtra("hosId", hosId);
                startActivity(intent);
            }


            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and then calling getData resets dataList to exactly seven entries.
                dataList.clear();
                getData();
                indentAdapter.notifyDataSetChanged();
                // The spinner is stopped after 1000 ms; the null and isRefreshing checks skip the
                // call when it has already stopped.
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

        /**
         * 监听RecyclerView上下滑动的监听，根据状态加载不同的布局
         */
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                //底部显示loading
                indentAdapter.setLoadState(indentAdapter.LOADING);
                // Checked before adding, so from 7 entries the loads run at sizes 7, 14, 21, 28,
                // 35, 42 and 49, bringing the list to 56. The next call then sets LOADING_END.
                if (dataList.size() < 52) {
                    //模拟获取数据(1000ms后添加数据)
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getData();
                                    indentAdapter.setLoadState(indentAdapter.LOADING_COMPLETE);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    //设置底部不可加载
                    indentAdapter.setLoadState(indentAdapter.LOADING_END);
                }
            }
        });
        // Sent only after indentAdapter is created, because the response runnable calls
        // notifyDataSetChanged on it.
        doctorOrderDeticalListData();
    }

    private void userPersionalInfo() {

    }

    /**
     * 订单信息
     */
    private void doctorOrderDeticalListData() {
        // Sends doctorId and accesstoken; a failure is ignored and the list stays as it was.
        OkHttpRequest.getInstance().doctorOrderdeticalListData(doctorId, accesstoken, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read once into a string before parsing.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if ("1".equals(jsonObject.getString("code"))) {
                        // Unlike a single detail, "data" here is an array, mapped with a TypeToken
                        // to a list of DoctorMineOrderListData.
                        JSONArray data = jsonObject.getJSONArray("data");
                        final List<DoctorMineOrderListData> doctorMineOrderList = new Gson().fromJson(data.toString(), new TypeToken<List<DoctorMineOrderListData>>() {
                        }.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clear followed by addAll replaces the orders rather than
                                // appending, so repeated responses never duplicate rows.
                                doctorMineOrderListData.clear();
                                doctorMineOrderListData.addAll(doctorMineOrderList);
                                indentAdapter.notifyDataSetChanged();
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
     * Appends seven identical entries on every call and never clears; the refresh path clears
     * dataList before calling it.
     */
    private void getData() {
        dataList.add("北京天安门广场第一诊所");
        dataList.add("北京天安门广场第一诊所");
        dataList.add("北京天安门广场第一诊所");
        dataList.add("北京天安门广场第一诊所");
        dataList.add("北京天安门广场第一诊所");
        dataList.add("北京天安门广场第一诊所");
        dataList.add("北京天安门广场第一诊所");
    }
}
