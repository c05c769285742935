/*
 * Shows the signed-in user's points screen. The balance read from SPUtils appears in the header,
 * and the records list is filled by one network request sent from doBusiness. The adapter is built
 * over userDepositData, and that same list object is later cleared and refilled, so the adapter
 * sees new rows without being replaced. dataList holds placeholder strings whose size only paces
 * the load-more footer; it is never handed to the adapter. The top-right button opens
 * ChargeActivity, and Back closes the screen.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.UserDepositData;
import com.dorlaria.famousdoctor.mvc.adapter.listener.EndlessRecyclerOnScrollListener;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.mvc.fragment.MyIntegralAdapter;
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

public class MyIntegralActivity extends BaseActivity {

    private LinearLayout ll_seainquiry_back;

    private MyIntegralAdapter myIntegralAdapter;
    private RecyclerView recyclerView;
    private Button btn_right;
    private TextView tv_title;
    private SwipeRefreshLayout swipeRefreshLayout;
    private List<String> dataList = new ArrayList<>();

    private String userId,accesstion,account;

    private TextView tv_charge_amount;
    /**
     * Shared with MyIntegralAdapter by reference; its contents are replaced with clear and addAll
     * on the UI thread, and the field is never reassigned.
     */
    List<UserDepositData>userDepositData = new ArrayList<>();
    /**
     * Receives clicks from the two views that setListener registers with this activity as
     * listener; any other id falls through to default and does nothing.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_seainquiry_back:
                finish();
                break;
            case R.id.btn_right_top:
                startActivity(ChargeActivity.class);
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
        return R.layout.activity_myintegral;
    }

    @Override
    public void initView(View view) {
        // The id and token read here are the credentials later passed to userMoneyRecored; account
        // is the stored balance text shown in tv_charge_amount.
        userId = SPUtils.getUserId(this);
        accesstion = SPUtils.getAssecToken(this);
        account = SPUtils.getaccount(this);
        tv_charge_amount = (TextView) findViewById(R.id.tv_charge_amount);
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        btn_right = (Button) findViewById(R.id.btn_right_top);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("充值");
        tv_title.setText("我的积分");
        account = ToolsUtils.formatNum(account);
        tv_charge_amount.setText(account);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout_myintegral);
        recyclerView = (RecyclerView) findViewById(R.id.rv_myintegral);
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Needs initView to have run first, because both calls use swipeRefreshLayout,
        // recyclerView and the credentials it sets. The adapter is created before the request goes
        // out, so the callback always has an adapter to notify.
        initMyIntegralData();
        userAccountRecored();

    }

    private void initMyIntegralData() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#09A0FF"));
        getData();
        myIntegralAdapter = new MyIntegralAdapter(userDepositData);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyIntegralActivity.this));
        recyclerView.setAdapter(myIntegralAdapter);
        myIntegralAdapter.setOnItemClickListener(new MyIntegralAdapter.OnItemClickListener() {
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
                // Clearing and then calling getData resets the counter to 8, so load-more can run
                // again; the deposit records themselves are not requested again here.
                dataList.clear();
                getData();
                myIntegralAdapter.notifyDataSetChanged();
                // The spinner is stopped after a fixed 1000 ms whether or not any data has
                // arrived; the null and isRefreshing checks skip a layout that is already idle.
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
                myIntegralAdapter.setLoadState(myIntegralAdapter.LOADING);
                // Each getData adds 8 entries, so starting from 8 the check passes at 8, 16, 24,
                // 32, 40 and 48. The sixth load brings the size to 56, and the next scroll shows
                // LOADING_END.
                if (dataList.size() < 52) {
                    // Each scroll creates a new single-shot Timer that waits 1000 ms, then moves
                    // back to the UI thread, because the adapter's state is changed only there.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getData();
                                    myIntegralAdapter.setLoadState(myIntegralAdapter.LOADING_COMPLETE);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    myIntegralAdapter.setLoadState(myIntegralAdapter.LOADING_END);
                }
            }
        });
    }

    private void getData() {
        dataList.add("充");
        dataList.add("付");
        dataList.add("充");
        dataList.add("付");
        dataList.add("充");
        dataList.add("付");
        dataList.add("充");
        dataList.add("付");
    }
    /**
     * 获取用户的金额订单
     */
    private void userAccountRecored(){
        Log.e("money",userId+"");
        // Only a body whose "code" is "1" updates the list; any other code, a failed call or a
        // parse error leaves the current rows untouched and just prints the stack trace.
        OkHttpRequest.getInstance().userMoneyRecored(userId, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    final String code = jsonObject.getString("code");
                    if ("1".equals(code)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        // Gson maps the "data" array into UserDepositData objects through the
                        // TypeToken, which carries the generic list type that a plain class
                        // literal would lose.
                        final List<UserDepositData> userDepositDataList = gson.fromJson(jsonArray.toString(),
                                new TypeToken<List<UserDepositData>>() {
                                }.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clear and addAll keep the list instance the adapter was built
                                // with; assigning a new list to the field would leave the adapter
                                // showing the old one.
                                userDepositData.clear();
                                userDepositData.addAll(userDepositDataList);
                                myIntegralAdapter.notifyDataSetChanged();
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
        Log.e("money","");
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on ACTION_DOWN by finishing and is consumed; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
