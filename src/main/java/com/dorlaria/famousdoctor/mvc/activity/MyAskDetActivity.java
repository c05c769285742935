/*
 * Shows one consultation: the answering doctor's photo and profile at the top and the
 * question-and-answer thread in a pull-to-refresh list. initView takes the consultation id from
 * the "id" extra and the access token from SPUtils. userAskQuestionAnsInfo loads the detail from
 * the server; it is called at the end of initHealthKData, on each refresh and on every onResume. A
 * successful response is stored in userQuestionDecListDataInfo, and its children replace
 * userQuestionDecListData, the list the adapter was built over. The ask button uses both of these
 * to open SickerFreeAskActivity for a follow-up question.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.UserQuestionDecListData;
import com.dorlaria.famousdoctor.mvc.adapter.MyAskDetAdapter;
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

public class MyAskDetActivity extends BaseActivity {

    //list集合
    private List<String> dataList = new ArrayList<>();
    //多类型接口
    private MyAskDetAdapter myAskDetAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView imageView;
    //顶部标题
    private TextView tv_title;
    //返回
    private LinearLayout ll_seainquiry_back;
    //顶部标签
    private TextView tv_docotor_name;
    private TextView tv_docotor_main;
    private TextView tv_doctor_room;
    //从事时长
    private TextView tv_myask_year;
    //从事医院名称
    private TextView tv_hosipital_name;
    //询问医生按钮
    private Button btn_toask;
    /**
     * The adapter's list. It is only cleared and refilled in place from the latest successful
     * response's children.
     */
    private List<UserQuestionDecListData.ChildrenBean> userQuestionDecListData = new ArrayList<>();
    /**
     * Null until the first successful response. widgetClick reads it only when
     * userQuestionDecListData is non-empty, and that list can only be filled after this field is
     * set.
     */
    private UserQuestionDecListData userQuestionDecListDataInfo;
    //问题id
    private String askId;
    /**
     * Read once in initView and sent with every detail request.
     */
    private String access;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // The follow-up needs the question id from the first thread entry's tid and the
            // doctor's did. If no thread has loaded yet, the tap does nothing.
            case R.id.btn_myaskdet_toask:
                //跳转找医生系统
                if (userQuestionDecListData.size() > 0) {
                    //问题id
                    String questionid = userQuestionDecListData.get(0).getTid();
                    //医生id
                    String doctorid = userQuestionDecListDataInfo.getDid();
                    Intent intent = new Intent(MyAskDetActivity.this, SickerFreeAskActivity.class);
                    // SickerFreeAskActivity must read these exact keys, "qestionid" spelling
                    // included.
                    intent.putExtra("qestionid", questionid);
                    intent.putExtra("doctorid", doctorid);
                    startActivity(intent);
                }

                break;
            case R.id.ll_seainquiry_back:
                //关闭结束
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
        return R.layout.activity_myask_det;
    }

    @Override
    public void initView(View view) {
        // askId is null when the activity starts without an "id" extra. It is still sent to the
        // server and logged as the text "null".
        askId = getIntent().getStringExtra("id");
        access = SPUtils.getAssecToken(this);
        //替换标题
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        tv_title.setText("问题详情");
        //返回
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        //询问医生按钮
        btn_toask = (Button) findViewById(R.id.btn_myaskdet_toask);
        //刷新控件
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout_myask_det);
        //列表控件
        recyclerView = (RecyclerView) findViewById(R.id.rv_myask_det);
        //顶部控件
        imageView = (ImageView) findViewById(R.id.imageView);
        tv_docotor_name = (TextView) findViewById(R.id.tv_docotor_name);
        tv_docotor_main = (TextView) findViewById(R.id.tv_docotor_main);
        tv_doctor_room = (TextView) findViewById(R.id.tv_doctor_room);
        tv_myask_year = (TextView) findViewById(R.id.tv_myask_year);
        tv_hosipital_name = (TextView) findViewById(R.id.tv_hosipital_name);
    }

    @Override
    public void setListener() {
        //返回
        ll_seainquiry_back.setOnClickListener(this);
        //询问医生按钮
        btn_toask.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //请求数据
        userAskQuestionAnsInfo();
    }

    @Override
    public void doBusiness(Context mContext) {
        //相关设置
        initHealthKData();
    }

    /**
     * Must run after initView, which looks up the refresh layout and list used here.
     */
    private void initHealthKData() {

        //刷新色条
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#09A0FF"));

        //填充数据
        getData();
        //绑定数据源
        myAskDetAdapter = new MyAskDetAdapter(userQuestionDecListData, MyAskDetActivity.this);
        //同化RecycleView布局
        recyclerView.setLayoutManager(new LinearLayoutManager(MyAskDetActivity.this));

        // 同化适配器
        recyclerView.setAdapter(myAskDetAdapter);

        //正常监听
        myAskDetAdapter.setOnItemClickListener(new MyAskDetAdapter.OnItemClickListener() {
            // Taps and long taps on thread rows are accepted but do nothing.
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        //刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            //在指定时间后刷新并关闭刷新

            @Override
            public void onRefresh() {
                // dataList goes back to six placeholder entries so load-more can run again. The
                // thread itself changes only when the response to userAskQuestionAnsInfo arrives.
                dataList.clear();
                //填充数据
                getData();
                myAskDetAdapter.notifyDataSetChanged();
                // The spinner closes after a fixed 1000 ms, whenever this request actually
                // completes.
                userAskQuestionAnsInfo();
                //刷新关闭进度条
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

        //底部刷新获取更多数据
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadMore() {
                //设置为加载中
                myAskDetAdapter.setLoadState(myAskDetAdapter.LOADING);

                //模拟获取网络数据，延时1s
                if (dataList.size() < 52) {
                    // getData adds six entries per call: 6, 12, … 48 stay under 52, one more load
                    // makes 54, and the next scroll to the end shows LOADING_END.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            //返回主线程更新数据
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getData();
                                    myAskDetAdapter.setLoadState(myAskDetAdapter.LOADING_COMPLETE);

                                }
                            });

                        }
                    }, 1000);
                } else {
                    //显示加载到底的提示
                    myAskDetAdapter.setLoadState(myAskDetAdapter.LOADING_END);
                }
            }
        });
        //请求数据
        userAskQuestionAnsInfo();


    }

    //询问详情界面
    private void userAskQuestionAnsInfo() {
        Log.e("askId", "" + askId);
        OkHttpRequest okHttpRequest = OkHttpRequest.getInstance();
        // Only a response with code "1" is processed. Any other code leaves the screen as it was.
        okHttpRequest.userStoreDoctorDecData(askId, access,new Callback() {

            // Network failures are dropped silently, with no log and no change to the screen.
            @Override
            public void onFailure(Call call, final IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        // The new result replaces the field at once, before the UI update below
                        // runs.
                        userQuestionDecListDataInfo = new Gson().fromJson(jsonObject1.toString(), new TypeToken<UserQuestionDecListData>() {
                        }.getType());
                        String url = userQuestionDecListDataInfo.getPic();
                        Log.d("picdoc", "-=--" + url);
                        userQuestionDecListDataInfo.setPic(url);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("lzwasss", "" + String.valueOf(userQuestionDecListDataInfo));

                                // Glide cannot start a load for a destroyed activity. The photo is
                                // skipped if the response arrives after the screen closed, but the
                                // text updates below still run.
                                if (!isDestroyed()) {
                                    Glide.with(MyAskDetActivity.this)
                                            .load(userQuestionDecListDataInfo.getPic())
                                            .into(imageView);
                                }

                                //医生名称
                                if (userQuestionDecListDataInfo.getDoctorname() != null) {
                                    // Each profile field is set only when non-null. A missing
                                    // value leaves the text shown before, or the layout's default.
                                    tv_docotor_name.setText(userQuestionDecListDataInfo.getDoctorname());
                                }
                                //医生职位(主治医师)
                                if (userQuestionDecListDataInfo.getJobtitle() != null) {
                                    tv_docotor_main.setText(userQuestionDecListDataInfo.getJobtitle());
                                }
                                //医生科室(内科)
                                if (userQuestionDecListDataInfo.getDepartmentname() != null) {
                                    tv_doctor_room.setText(userQuestionDecListDataInfo.getDepartmentname());
                                }
                                //从业时间
                                if (userQuestionDecListDataInfo.getWorkyears() != null) {
                                    // The work years are wrapped between 从业 and 年, so a value of 5
                                    // shows 从业5年.
                                    tv_myask_year.setText("从业" + userQuestionDecListDataInfo.getWorkyears() + "年");
                                }

                                //医院名称
                                if (userQuestionDecListDataInfo.getHospitalname() != null) {
                                    tv_hosipital_name.setText(userQuestionDecListDataInfo.getHospitalname());
                                }

                                //对话内容
                                userQuestionDecListData.clear();
                                // addAll needs a non-null children list. An empty list clears the
                                // thread.
                                userQuestionDecListData.addAll(userQuestionDecListDataInfo.getChildren());
                                myAskDetAdapter.notifyDataSetChanged();
                            }
                        });

                    }

                } catch (JSONException e) {
                    // Errors while reading or parsing the body are logged and swallowed, and
                    // nothing further is posted to the UI.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //填充数据
    private void getData() {
        // Six alternating 问/答 placeholders per call. They count only toward the limit of 52
        // checked in onLoadMore.
        dataList.add("问");
        dataList.add("答");
        dataList.add("问");
        dataList.add("答");
        dataList.add("问");
        dataList.add("答");

    }

}
