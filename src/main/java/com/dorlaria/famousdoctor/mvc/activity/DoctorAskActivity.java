/*
 * Shows the doctor's free consultations in a RecyclerView built on the userConsultData list.
 * initView reads the doctor id and token from SPUtils. doBusiness builds the list and its
 * listeners and then requests the consultation list once. A reply whose code is "1" has its data
 * array decoded with Gson and appended to userConsultData on the UI thread. Tapping a row opens
 * MyAskDetActivity with that consultation's id.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.UserConsultData;
import com.dorlaria.famousdoctor.mvc.adapter.MyAskAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.SDoctorAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.listener.EndlessRecyclerOnScrollListener;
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

public class DoctorAskActivity extends BaseActivity {
    private TextView tv_title;
    private ImageView iv_back;
    private List<String> dataList = new ArrayList<>();
    /**
     * This list instance is handed to MyAskAdapter. It is only appended to in place by the
     * response handler, so the click handler's get(position) sees the same rows.
     */
    private List<UserConsultData> userConsultData = new ArrayList<>();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyAskAdapter myAskAdapter;
    /**
     * These are read from SPUtils in initView and sent unchanged with the consultation list
     * request.
     */
    private String doctorId,assce;
    private String askId;
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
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
        return R.layout.activity_doctor_ask;
    }

    @Override
    public void initView(View view) {
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        tv_title.setText("我的咨询");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        doctorId = SPUtils.getdoctorId(this);
        assce = SPUtils.getAssecToken(this);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        init();
        userConsutlInfoData();
    }


    private void init() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout_myask);
        recyclerView = (RecyclerView) findViewById(R.id.rv_myask);
        //备注：可配置颜色，例如：Color.BLUE,
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#09A0FF"));
        //添加显示数据
        getData();
        myAskAdapter = new MyAskAdapter(userConsultData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(myAskAdapter);
        //条目的点击事件
        myAskAdapter.setOnItemClickListener(new SDoctorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转到咨询详情页面
                askId = userConsultData.get(position).getId();
                Intent intent = new Intent(DoctorAskActivity.this,MyAskDetActivity.class);
                intent.putExtra("id",askId);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets dataList to the same seven strings and redraws. No request is
                // sent, so userConsultData and the visible rows stay the same.
                dataList.clear();
                getData();
                myAskAdapter.notifyDataSetChanged();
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
        //上拉加载更多 EndlessRecyclerOnScrollListener
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                //设置正在加载更多
                myAskAdapter.setLoadState(myAskAdapter.LOADING);
                // The size check counts dataList, not the adapter's rows. Starting from the 7
                // strings added in init, each passing check adds 7 after one second, giving sizes
                // of 7, 14, … 49 at the check. The eighth load-more therefore sees 56 and sets
                // LOADING_END, until a refresh resets the list to 7.
                if (dataList.size() < 52) {
                    //延迟1秒钟改变状态
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            DoctorAskActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getData();
                                    myAskAdapter.setLoadState(myAskAdapter.LOADING_COMPLETE);
                                }
                            });
                        }
                    }, 1000);

                } else {
                    myAskAdapter.setLoadState(myAskAdapter.LOADING_END);
                }
            }
        });
    }

    /**
     * 获取免费咨询列表
     */
    private void  userConsutlInfoData(){
        Log.e("lzwuserId",""+doctorId);
        // onFailure is empty and JSON or IO exceptions are only printed, so any failed request
        // leaves the list unchanged.
        OkHttpRequest.getInstance().doctorFreeConsultList(doctorId,assce, new com.dorlaria.famousdoctor.mvc.callback.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response){
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // The code is read with getString, which also turns a numeric code into its
                    // string, so both 1 and "1" pass. A missing or non-array "data" field throws
                    // JSONException, which is caught below.
                    if("1".equals(jsonObject.getString("code"))){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        final List<UserConsultData> userConsult = gson.fromJson(jsonArray.toString(),new TypeToken<List<UserConsultData>>(){}.getType());
                        DoctorAskActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // addAll appends, so a reply's rows are added after any rows
                                // already shown. The request is made only once, from doBusiness.
                                userConsultData.addAll(userConsult);
                                myAskAdapter.notifyDataSetChanged();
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

    /**
     * Each call appends the same seven placeholder strings. dataList is separate from the
     * adapter's list; its size is read only by the load-more check.
     */
    private void getData(){
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
        dataList.add("用户名称");
    }

}
