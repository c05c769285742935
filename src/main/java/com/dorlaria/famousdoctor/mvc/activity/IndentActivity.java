/*
 * Lists order entries in a RecyclerView with pull-to-refresh and load-more, all fed from dataList.
 * getData appends seven fixed entries per call; init fills the first batch before creating
 * IndentAdapter, a refresh clears and refills one batch, and load-more appends another after a
 * one-second delay while the list has fewer than 52 entries. Tapping any item opens
 * InquiryDetActivity. initView builds everything through init, so setListener, which uses iv_back,
 * needs initView to have run first.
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

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.mvc.adapter.IndentAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.listener.EndlessRecyclerOnScrollListener;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class IndentActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private SwipeRefreshLayout swipeRefreshLayout;
    private IndentAdapter indentAdapter;
    private RecyclerView recyclerView;
    /**
     * Backing list for indentAdapter; it is only appended to or cleared, never reassigned, so the
     * adapter and the refresh and load-more handlers all work on one list.
     */
    private List<String> dataList = new ArrayList<>();
    private String hosId = "1";
    private String doctorId = "1";
    private String accesstoken="";

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
return R.layout.activity_indent;
    }

    @Override
    public void initView(View view) {
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        tv_title.setText("订单详情");
        iv_back= (ImageView) findViewById(R.id.iv_back);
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
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#09A0FF"));
        // getData runs before the adapter is created, so the adapter starts with seven entries.
        getData();
        indentAdapter = new IndentAdapter(dataList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(indentAdapter);
        // Position is ignored; every item opens the same detail screen with no extras.
        indentAdapter.setOnItemClickListener(new IndentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(IndentActivity.this,InquiryDetActivity.class);
                startActivity(intent);
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears and refills synchronously, so after a refresh the list holds exactly
                // seven entries, however far loading had got.
                dataList.clear();
                getData();
                indentAdapter.notifyDataSetChanged();
                // The spinner is hidden after 1000 ms, and only if it is still showing by then.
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
                indentAdapter.setLoadState(indentAdapter.LOADING);
                // Counts go 7, 14, ..., 49; a load starting at 49 reaches 56, and the next
                // load-more finds 56, which is not below 52, and sets LOADING_END.
                if (dataList.size() < 52) {
                    // The TimerTask runs on the Timer's own background thread, so the append is
                    // posted back with runOnUiThread, the thread on which the adapter reads
                    // dataList.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getData();
                                    // LOADING_COMPLETE is set right after getData, but the adapter is
                                    // not notified of the added items here.
                                    indentAdapter.setLoadState(indentAdapter.LOADING_COMPLETE);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    indentAdapter.setLoadState(indentAdapter.LOADING_END);
                }
            }
        });
        userPersionalInfo();
    }
    private void userPersionalInfo(){

    }
    private void doctorOrderDeticalListData(){
        OkHttpRequest.getInstance().doctorOrderdeticalListData(doctorId, accesstoken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {

            }
        });
    }
    /**
     * Appends seven copies of one fixed entry on every call and never clears, so callers wanting a
     * fresh list clear dataList first.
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

    @Override
    public void widgetClick(View v) {
// Only the back icon is handled; it closes this screen.
switch (v.getId()){
    case R.id.iv_back:
        finish();
        break;
}
    }
}
