/*
 * Shows the doctors' replies to one question. The question id comes from the launching Intent, the
 * access token comes from SPUtils, and userAskDoctorListData fetches the reply list. That list is
 * shared by reference with HomeMyAskDoctorReplyAdapter and replaced in place on the UI thread when
 * a response with code "1" arrives. Tapping a reply opens AnswerActivity for that reply's doctor
 * and id. Pull-to-refresh and load-more only touch the local dataList, which getData leaves empty.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.HomeMyAskQuestionDoctorReplyDataList;
import com.dorlaria.famousdoctor.mvc.adapter.HomeMyAskDoctorReplyAdapter;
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

/**
 * 首页我的回答问题界面
 */
public class HomeMyAnswerQuestion extends BaseActivity {

    private LinearLayout ll_seainquiry_back;
    private TextView tv_title;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private HomeMyAskDoctorReplyAdapter myAnswerAdapter;
    /**
     * Load-more counter; getData adds nothing to it, so it stays empty and never reaches the
     * 52-entry limit.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Starts empty and is overwritten from SPUtils in initView; it is sent with the reply-list
     * request.
     */
    private String accestoken="";
    private String askId;
    /**
     * Read from the lowercase "userid" extra, unlike the "askId" key.
     */
    private String userId;
    /**
     * Read from SPUtils and only logged before the request; the tap handler sends each reply's own
     * doctor id instead.
     */
    private String doctorId;

    @Override
    public void widgetClick(View v) {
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
        return R.layout.activity_home_myanswer_qustion;
    }

    @Override
    public void initView(View view) {

        doctorId= SPUtils.getdoctorId(this);
        askId=getIntent().getStringExtra("askId");
        userId=getIntent().getStringExtra("userid");
        accestoken=SPUtils.getAssecToken(this);
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        tv_title.setText("问题回答");
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
    }
   /**
    * Reply rows; the adapter keeps this same instance, so each response refills it with clear and
    * addAll instead of assigning a new list.
    */
   private List<HomeMyAskQuestionDoctorReplyDataList>homeMyAskQuestionDoctorReplyDataLists=new ArrayList<>();
    @Override
    public void doBusiness(Context mContext) {
        init();
        userAskDoctorListData();
    }

    /**
     * Wires the reply list: adapter on the shared list, a tap opens an answer, and the refresh and
     * load-more handlers are set.
     */
    private void init() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout_myanswer);
        recyclerView = (RecyclerView) findViewById(R.id.rv_myanswer);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#09A0FF"));
        getData();
        myAnswerAdapter = new HomeMyAskDoctorReplyAdapter(homeMyAskQuestionDoctorReplyDataLists,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(myAnswerAdapter);
        myAnswerAdapter.setOnItemClickListener(new SDoctorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // These locals shadow the fields of the same names, so the tapped reply's did and
                // id are sent, not the values read in initView.
                String doctorId=homeMyAskQuestionDoctorReplyDataLists.get(position).getDid();
                String askId=homeMyAskQuestionDoctorReplyDataLists.get(position).getId();
                Intent intent = new Intent(HomeMyAnswerQuestion.this, AnswerActivity.class);
                intent.putExtra("docId", doctorId);
                intent.putExtra("askId", askId);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears and refills dataList, which stays empty, and redraws the current
                // replies; it sends no request, and the spinner stops after 1000 ms.
                dataList.clear();

                getData();

                myAnswerAdapter.notifyDataSetChanged();

                //数据刷新执行停止功能
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout != null) if (swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        //加载更多
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                //加载中
                myAnswerAdapter.setLoadState(myAnswerAdapter.LOADING);
                // dataList is always empty here, so this branch runs on every scroll to the end:
                // LOADING now, then LOADING_COMPLETE after 1000 ms, and LOADING_END is never set.
                if (dataList.size() < 52) {
                    //延时加载
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            //主线程中刷新UI
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getData();
                                    //加载完成
                                    myAnswerAdapter.setLoadState(myAnswerAdapter.LOADING_COMPLETE);
                                }
                            });
                        }
                    }, 1000);
                } else myAnswerAdapter.setLoadState(myAnswerAdapter.LOADING_END);
            }
        });
    }
    /**
     * Adds nothing, so refresh and load-more change no rows.
     */
    private void getData() {}

    /**
     * Fetches the replies for askId with the stored token. onFailure is empty, so a network error
     * leaves the list unchanged.
     */
    private void userAskDoctorListData(){
        Log.e("askd==",askId+"======"+doctorId);
        OkHttpRequest.getInstance().userHomeAskQuestionDoctorListData(askId,
                accestoken,new com.dorlaria.famousdoctor.mvc.callback.Callback(){


            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject=new JSONObject(response.body().string());
                    // Only code "1" counts as success, and the replies are the top-level "data"
                    // array; any other code is ignored.
                    if ("1".equals(jsonObject.getString("code"))){
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        // The TypeToken keeps the element type, so Gson builds
                        // HomeMyAskQuestionDoctorReplyDataList objects rather than maps.
                        List<HomeMyAskQuestionDoctorReplyDataList>homeMyAskQuestionDoctorReplyData=new Gson().fromJson(jsonArray.toString(),new TypeToken<List<HomeMyAskQuestionDoctorReplyDataList>>(){}.getType());
                        HomeMyAnswerQuestion.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing first means a repeated request replaces the rows
                                // instead of duplicating them. The change runs on the main thread,
                                // where the adapter is notified.
                                homeMyAskQuestionDoctorReplyDataLists.clear();
                               homeMyAskQuestionDoctorReplyDataLists.addAll(homeMyAskQuestionDoctorReplyData);
                                myAnswerAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Parse and read errors, and any runtime error from Gson through the last
                    // catch, are only printed; the list keeps its previous rows.
                    e.printStackTrace();
                }catch (IOException e){
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
