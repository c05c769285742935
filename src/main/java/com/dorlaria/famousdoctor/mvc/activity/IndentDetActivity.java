/*
 * Shows hospital details for one order. initView reads hosId from the Intent and the token and
 * user id from SPUtils, finds the views and attaches ItemAdapter to the RecyclerView. doBusiness
 * appends fixed entries to mList and then calls userOrderDetical, which requests the details for
 * hosId and parses the reply with Gson on the callback thread. It then posts to the UI thread to
 * load the hospital picture with Glide and fill name, phone, address, amount and time.
 * Pull-to-refresh only hides its spinner and sends no new request.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.mvc.adapter.IndentDetAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.ItemAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.mvc.user.UserOrderListBean;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.utils.ToolsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class IndentDetActivity extends BaseActivity {

    private IndentDetAdapter indentDetAdapter;
    private ImageView iv_indent;
    private TextView tv_indent_name;
    private TextView tv_indent_pos;
    private List<String> mList;
    ItemAdapter itemAdapter;
    RecyclerView rv;
    private TextView tv_money;
    private TextView tv_money_time;
    private TextView tv_indent_tel;
    private String hosId = "1";
    private LinearLayout ll_seainquiry_back;
    private TextView tv_title;
    private String accesstoken;
    private String userId = "";
    /**
     * Item list handed to itemAdapter; a successful response clears it and notifies, so the
     * RecyclerView then shows no items.
     */
    private List<UserOrderListBean.DataBean> orderDeticalPayInfoData = new ArrayList<>();

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_indent_det;
    }

    @Override
    public void initView(View view) {
        // getStringExtra returns null when the launcher set no "hosId", replacing the "1" default;
        // userOrderDetical turns that null into an empty string before sending.
        hosId = getIntent().getStringExtra("hosId");
        accesstoken = SPUtils.getAssecToken(this);
        userId = SPUtils.getUserId(this);
        // Appending "" turns a null hosId into the text "null", so Log.e always receives a
        // non-null message.
        Log.e("lzwhosId", hosId + "");
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        tv_title.setText("查看详情");
        mList = new ArrayList<>();
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_money_time = (TextView) findViewById(R.id.tv_money_time);
        iv_indent = (ImageView) findViewById(R.id.iv_indent);
        tv_indent_name = (TextView) findViewById(R.id.tv_indent_name);
        tv_indent_tel = (TextView) findViewById(R.id.tv_indent_tel);
        tv_indent_pos = (TextView) findViewById(R.id.tv_indent_pos);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter = new ItemAdapter(this, orderDeticalPayInfoData);
        rv.setAdapter(itemAdapter);
        srl = (SwipeRefreshLayout) findViewById(R.id.srl);
        srl.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refreshing only stops the spinner at once; nothing is reloaded.
                        srl.setRefreshing(false);
                    }
                });
    }

    SwipeRefreshLayout srl;

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        getData();
        userOrderDetical();
    }

    private void userOrderDetical() {
        // Null ids become empty strings so the request is always given a non-null hosId.
        if (userId == null) {
            userId = "";
        }
        if (hosId == null) {
            hosId = "";
        }
        // onFailure is empty, so a network error leaves the views as the layout set them.
        OkHttpRequest.getInstance().userDecInfoList(hosId, accesstoken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                // Runs on the OkHttp thread; a body that cannot be read or parsed leaves the screen
                // as it is.
                try {
                    final UserOrderListBean orderListBean = new Gson().fromJson(response.body().string(),
                            new TypeToken<UserOrderListBean>() {
                            }.getType());
                    // A null bean or null data leaves the screen unchanged; the inner check
                    // repeats the outer one.
                    if (orderListBean != null) {
                        if (orderListBean.getData() != null) {
                            if (orderListBean.getData() != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Fields are set one after another, so an exception
                                        // partway, for example from Glide, keeps those already set
                                        // and skips the rest, including the list reset.
                                        try {
                                            String imgStr = orderListBean.getData().getHos_pic();
                                            Glide.with(IndentDetActivity.this).load(imgStr).into(iv_indent);
                                            tv_indent_name.setText(orderListBean.getData().getHospitalname());
                                            tv_indent_tel.setText(orderListBean.getData().getHos_phone());
                                            tv_indent_pos.setText(orderListBean.getData().getHos_address());
                                            // The amount gets 元 appended, e.g. a value of 30 shows
                                            // as "30元".
                                            tv_money.setText(orderListBean.getData().getSpendmoney() + "元");
                                            try {
                                                // When Long.valueOf rejects spendtime with
                                                // NumberFormatException, it is caught here, so the
                                                // time text stays as it was while the remaining
                                                // updates still run.
                                                String times = ToolsUtils.times(Long.valueOf(orderListBean.getData().getSpendtime()));
                                                tv_money_time.setText("" + times);
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                            // Empties the item list each time the details load,
                                            // then redraws the RecyclerView.
                                            orderDeticalPayInfoData.clear();
                                            itemAdapter.notifyDataSetChanged();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends three fixed entries to mList on each call; nothing clears it.
     */
    public void getData() {
        mList.add("梦大夫");
        mList.add("梦大夫");
        mList.add("梦大夫");
    }

    @Override
    public void widgetClick(View v) {
        // Only the back row is handled; it closes this screen.
        switch (v.getId()) {
            case R.id.ll_seainquiry_back:
                finish();
                break;
        }
    }
}
