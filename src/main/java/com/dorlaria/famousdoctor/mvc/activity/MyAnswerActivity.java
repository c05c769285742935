/*
 * Shows a doctor's own answer thread for one free-consultation question: the question id comes
 * from the Intent, the doctor id and token from SPUtils, and doctorFreeConsultListItem returns the
 * patient's question plus its list of replies. Replies are kept in childrenBeans, the list the
 * RecyclerView adapter is built on in init, and each response clears and refills it on the UI
 * thread before filling the question header views. The request runs from doBusiness and again on
 * every onResume, so coming back from the reply screen refetches the thread. Pull-to-refresh and
 * scroll-to-load act on the separate dataList of fixed strings and set the adapter's loading
 * state; the continue button opens the reply screen keyed to the last reply.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.DoctorFreeConsultDeticalData;
import com.dorlaria.famousdoctor.mvc.adapter.FreeConsultDeticalAdapter;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MyAnswerActivity extends BaseActivity {
    private LinearLayout ll_seainquiry_back;
    private Button btn_continue_answer;
    private TextView tv_title, tv_myquestion_uname, tv_myquention_time, tv_myquestion_content;
    private ImageView iv_myquestion;
    private RelativeLayout rl_doctor_consult_det;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FreeConsultDeticalAdapter myAnswerAdapter;
    private List<String> dataList = new ArrayList<>();
    private String id;
    private String userId;
    DoctorFreeConsultDeticalData doctorFreeConsultDeticalData;
    /**
     * accestoken starts as an empty string and is replaced in initView before any request is made.
     */
    private String doctorId, accestoken = "", replayid;

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_myanswer;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_seainquiry_back:
                finish();
                break;
            case R.id.btn_continue_answer:
                // Nothing happens until at least one reply has loaded; with three replies, index
                // 2's tid becomes replayid.
                if (childrenBeans.size() > 0) {
                    replayid = childrenBeans.get(childrenBeans.size() - 1).getTid();

                    // The reply screen gets the doctor id and the last reply's tid; on return,
                    // onResume refetches the thread.
                    Intent intent = new Intent(this, SoctorReplayQuestionActivity.class);
                    intent.putExtra("doctorid", doctorId);
                    intent.putExtra("replayid", replayid);
                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    public void initView(View view) {
        doctorId = SPUtils.getdoctorId(this);
        id = getIntent().getStringExtra("id");
        userId = getIntent().getStringExtra("userid");
        accestoken = SPUtils.getAssecToken(this);
        iv_myquestion = (ImageView) findViewById(R.id.iv_myquestion);
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        tv_title.setText("我的回答");
        btn_continue_answer = (Button) findViewById(R.id.btn_continue_answer);
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        rl_doctor_consult_det = (RelativeLayout) findViewById(R.id.rl_doctor_consult_det);
        tv_myquestion_uname = (TextView) findViewById(R.id.tv_myquestion_uname);
        tv_myquention_time = (TextView) findViewById(R.id.tv_myquention_time);
        tv_myquestion_content = (TextView) findViewById(R.id.tv_myquestion_content);
        // The question header is made visible right away, before any data arrives, and set visible
        // again once the response fills it.
        rl_doctor_consult_det.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
        btn_continue_answer.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        init();
        userAskDoctorListData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the list is fetched again whenever this screen returns to the
        // foreground.
        userAskDoctorListData();
    }

    private void init() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout_myanswer);
        recyclerView = (RecyclerView) findViewById(R.id.rv_myanswer);
        //设置进度条颜色
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#09A0FF"));
        //设置初始化数据
        getData();
        // The adapter is given childrenBeans, the list the network response fills, not dataList.
        myAnswerAdapter = new FreeConsultDeticalAdapter(childrenBeans, this);
        //默认是列表模式
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(myAnswerAdapter);
        // Both click callbacks are empty, so tapping or long-pressing a reply does nothing.
        myAnswerAdapter.setOnItemClickListener(new SDoctorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 有变化时，一定要清空数据，否则会重复加载原数据
                dataList.clear();
                // Refresh resets dataList to the six entries from one getData call.
                getData();
                myAnswerAdapter.notifyDataSetChanged();
                // The spinner is hidden after a fixed 1000 ms, independent of any network request.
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

        //上拉加载
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                myAnswerAdapter.setLoadState(myAnswerAdapter.LOADING);
                // dataList starts at 6 after init and grows by 6 per load: loads run at sizes 6,
                // 12, … 48, the last taking it to 54, after which every scroll to the end reports
                // LOADING_END.
                if (dataList.size() < 52) {
                    // loading fetching data
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the Timer's own background thread, so the list and
                            // adapter changes are posted back to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getData();
                                    myAnswerAdapter.setLoadState(myAnswerAdapter.LOADING_COMPLETE);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    //the end
                    myAnswerAdapter.setLoadState(myAnswerAdapter.LOADING_END);
                }

            }
        });
    }

    /**
     * Each call appends six fixed names; callers clear first when they want a fresh list.
     */
    private void getData() {
        dataList.add("孟医生");
        dataList.add("1医生");
        dataList.add("2医生");
        dataList.add("4医生");
        dataList.add("孟医生");
        dataList.add("孟医生");
    }

    //获取用户提问列表数据
    List<DoctorFreeConsultDeticalData.ChildrenBean> childrenBeans = new ArrayList<>();

    private void userAskDoctorListData() {
        // Logs the question id and doctor id sent with the request.
        Log.e("askd==", id + "======" + doctorId);
        OkHttpRequest.getInstance().doctorFreeConsultListItem(doctorId, id, accestoken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

            }

            @Override
            public void onResponse(Call call, Response response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only code "1" updates the screen; other codes and parse errors leave the
                    // current content as it is.
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        Gson gson = new Gson();
                        // The data object is mapped onto DoctorFreeConsultDeticalData with Gson;
                        // the result is kept in a field so the UI Runnable can read it.
                        doctorFreeConsultDeticalData = gson.fromJson(jsonObject1.toString(), new TypeToken<DoctorFreeConsultDeticalData>() {
                        }.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared and refilled in place rather than reassigned, so the
                                // list object handed to the adapter in init is the one that
                                // changes before notifyDataSetChanged.
                                childrenBeans.clear();
                                childrenBeans.addAll(doctorFreeConsultDeticalData.getChildren());
                                myAnswerAdapter.notifyDataSetChanged();
                                // Glide is only asked to load when the activity is not destroyed,
                                // since the response can arrive after the screen has closed.
                                if (!isDestroyed()) {
                                    Glide.with(MyAnswerActivity.this).load(doctorFreeConsultDeticalData.getPatient().getHeadphoto()).into(iv_myquestion);
                                }
                                tv_myquestion_uname.setText(doctorFreeConsultDeticalData.getPatient().getUsername());
                                tv_myquention_time.setText(doctorFreeConsultDeticalData.getPatient().getPubtime());
                                tv_myquestion_content.setText(doctorFreeConsultDeticalData.getPatient().getContent());
                                rl_doctor_consult_det.setVisibility(View.VISIBLE);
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

}
