/*
 * Shows the logged-in user's order list, fetched through OkHttpRequest.userDecInfo with the user
 * id from SPUtils. The reply is parsed on the network callback's thread; a code of "1" with a
 * non-empty data array is mapped by Gson into UserOrderDecticalListData and copied into the
 * adapter's list on the UI thread, while an empty array, any other code, or a read or parse error
 * hides the list and shows the no-orders label. The fetch runs at the end of init and again on
 * every onResume. Pull-to-refresh and scrolling to the end work only on the local dataList and the
 * adapter's load-state footer, and tapping an order opens IndentDetActivity with that order's sid.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.UserOrderDecticalListData;
import com.dorlaria.famousdoctor.mvc.adapter.IndentAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.MineOrderDeticalAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.listener.EndlessRecyclerOnScrollListener;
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

public class MineOrderDeticalActivity extends BaseActivity implements MineOrderDeticalAdapter.Callback1{
    private ImageView iv_back;
    private TextView tv_title;

    private RecyclerView recyclerView;

    /**
     * Not the list the adapter renders; only its size is read, in onLoadMore, and each getData
     * call adds seven entries.
     */
    private List<String> dataList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout ll_seainquiry_back;
    private MineOrderDeticalAdapter indentAdapter;
    public Context context;
    private String hosId = "1";//医院ID
    /**
     * The list handed to the adapter at construction; replies clear and refill this same instance
     * and then notify the adapter.
     */
    private List<UserOrderDecticalListData> userOrderDecticalListData = new ArrayList<>();
    private TextView tv_no_orider;
    private String userId;
    @Override
    public int bindLayout() {
        return R.layout.activity_mine_order_detical;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {
        // Read before init because init ends with the fetch that sends this id.
        userId = SPUtils.getUserId(this);
        tv_no_orider = (TextView) findViewById(R.id.tv_no_orider);
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        tv_title.setText("订单详情");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        // Set before init because the adapter constructor receives it.
        context = this;

        init();
    }
    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void init() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_indent_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_indent);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#09A0FF"));
        /*设置下拉刷新样式*/

        getData();
        // Passing this as the callback routes item taps to click below.
        indentAdapter = new MineOrderDeticalAdapter(userOrderDecticalListData,context,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(indentAdapter);

        /*添加点击事件*/
        indentAdapter.setOnItemClickListener(new IndentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets dataList to the seven entries of one getData call so load-more can run
                // again; the orders themselves are reloaded only by userPersionalInfo.
                dataList.clear();
                getData();
                indentAdapter.notifyDataSetChanged();
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the spinner one second after the pull, and only if it is still
                        // showing.
                        if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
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

                // Worked example: dataList starts at 7 and each load adds 7, so loads run at sizes
                // 7, 14, 21, 28, 35, 42 and 49; at 56 the footer switches to LOADING_END.
                if(dataList.size() < 52) {
                    // Timer tasks run on a background thread, so the work is posted back with
                    // runOnUiThread because changing the load state touches views; each load
                    // starts a new Timer.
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
                }

                else{
                    indentAdapter.setLoadState(indentAdapter.LOADING_END);
                }

            }
        });

        userPersionalInfo();
    }
    @Override
    public void onResume() {
        super.onResume();
        userPersionalInfo();
    }
    private void userPersionalInfo() {
        // On failure only the stack trace is printed, so the list and the no-orders label keep
        // their current state.
        OkHttpRequest.getInstance().userDecInfo(userId,ToolsUtils.assce, new com.dorlaria.famousdoctor.mvc.callback.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Three nested catches: the outer one for reading the body, the middle one for
                // parsing it as JSON, and the inner one for a missing "code" or "data"; each ends
                // in showNoOrders.
                try {
                    try {
                        // string() reads the whole body in one go, on the network callback's
                        // thread.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        final String result;
                        try {
                            result = jsonObject.getString("code");

                            if ("1".equals(result)) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                List<UserOrderDecticalListData> userOrderDecticalList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<UserOrderDecticalListData>>() {
                                }.getType());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A null or empty array is treated like having no orders,
                                        // even though the code was "1".
                                        if(userOrderDecticalList!=null&&userOrderDecticalList.size()>0) {
                                            userOrderDecticalListData.clear();
                                            userOrderDecticalListData.addAll(userOrderDecticalList);
                                            indentAdapter.notifyDataSetChanged();
                                        }else {
                                            swipeRefreshLayout.setVisibility(View.GONE);
                                            tv_no_orider.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            }else{
                                showNoOrders();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showNoOrders();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showNoOrders();
                    }
                } catch (IOException e){
                    e.printStackTrace();
                    showNoOrders();
                }
            }
        });
    }
    /** Hides the list and shows the no-orders view; the network callback calls it off the UI thread. */
    private void showNoOrders() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setVisibility(View.GONE);
                tv_no_orider.setVisibility(View.VISIBLE);
            }
        });
    }
    private void getData() {
        dataList.add("石家庄第一诊所");
        dataList.add("石家庄第一诊所");
        dataList.add("石家庄第一诊所");
        dataList.add("石家庄第一诊所");
        dataList.add("石家庄第一诊所");
        dataList.add("石家庄第一诊所");
        dataList.add("石家庄第一诊所");

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.ll_seainquiry_back://返回
                finish();
                break;
        }
    }

    @Override
    public void click(View v, int position) {
                        Log.e("debugtag",position+"");
                        // position indexes userOrderDecticalListData, so it must be within the
                        // rows the adapter was last notified about; the order's sid travels as the
                        // "hosId" extra.
                        String hosId = userOrderDecticalListData.get(position).getSid();
                        Intent intent  =new Intent(this,IndentDetActivity.class);
                        intent.putExtra("hosId",hosId);
                        startActivity(intent);
    }
}
