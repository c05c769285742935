/*
 * Shows a list of news items for one news type, with a rotating picture banner above it. The type
 * and title come from the launching intent, and the access token comes from SPUtils. Both are sent
 * with two requests: one fills the rows that DoctorTpcAdapter shows, the other fills the banner's
 * image addresses. Each reply is parsed in its callback, and the shared list is refilled only
 * inside runOnUiThread before its adapter is notified. Tapping a row opens
 * DoctorArticalDeticalActivity with that row's id, and tapping the banner opens ImagePagerActivity
 * at that picture.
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
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.DoctorHomeNewsDataList;
import com.dorlaria.famousdoctor.mvc.adapter.DoctorTpcAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.ImageLoadUrlAdapter;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorTopicActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private RollPagerView mViewPager;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DoctorTpcAdapter topicKAdapter;

    /**
     * Banner image addresses; starts empty. The same list object is given to ImageLoadUrlAdapter
     * and, on a tap, to ImagePagerActivity, and it is refilled in place when the banner request
     * succeeds.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    private ImageLoadUrlAdapter adapter;
    /**
     * Only counts loaded pages for the load-more footer: getData adds seven entries per call, and
     * no adapter in this class is given this list.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Read from the intent in initView; it is null when the extra is absent and is sent unchanged
     * with both requests.
     */
    private String newsType = "";
    private String accesstion = "";
    private String newName = "";
    /**
     * Rows shown by topicKAdapter; each successful list reply replaces its contents, and click
     * positions index into it.
     */
    private List<DoctorHomeNewsDataList> doctorHomeNewsDataLists = new ArrayList<>();
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                this.finish();
                break;
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_doctor_topic;
    }

    @Override
    public void initView(View view) {
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // The fixed title only shows until newName is applied below; a missing newName extra
        // leaves the title empty.
        tv_title.setText("技能提升");

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_topic_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_topic_knowledge);

        newsType = getIntent().getStringExtra("newsType");
        newName = getIntent().getStringExtra("newName");
        accesstion = SPUtils.getAssecToken(this);
        Log.d("transportss",newsType+"-----=====-----===--");
        tv_title.setText(newName);

    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        initBanner();            //设置轮播
        inittopicKData();            //设置推荐列表
    }

    private void initBanner() {
        mViewPager = (RollPagerView) findViewById(R.id.roll_viewpager_topic);
        // Both values are in milliseconds.
        mViewPager.setPlayDelay(2500);      //设置轮播间隔
        mViewPager.setAnimationDurtion(500);
        adapter=new ImageLoadUrlAdapter(mViewPager,imgs,this);
        mViewPager.setAdapter(adapter);
        mViewPager.setHintView(new ColorPointHintView(this, Color.YELLOW, Color.WHITE));
        mViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The pager's index is sent with the current imgs, so it points into the same list
                // the banner shows.
                imageBrower(position,imgs);
            }
        });
    }

    /**
     * Hands the address list and start index to ImagePagerActivity under image_urls and
     * image_index, which that screen must read under the same names.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    private void inittopicKData() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#09A0FF"));  //设置色彩区域
        getData();  //获取数据
        // The adapter is created before the two requests at the end of this method, so their reply
        // runnables always find topicKAdapter set.
        topicKAdapter = new DoctorTpcAdapter(doctorHomeNewsDataLists,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(topicKAdapter);

        //子项点击事件
        topicKAdapter.setOnItemClickListener(new SDoctorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter's position is used directly on doctorHomeNewsDataLists, so its rows
                // must stay in the same order as this list.
                String articalId = doctorHomeNewsDataLists.get(position).getId();
                Intent in = new Intent(DoctorTopicActivity.this,DoctorArticalDeticalActivity.class);
                in.putExtra("articalId",articalId);
                startActivity(in);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the page count to seven so load-more is allowed again. It does
                // not repeat the network requests, and the spinner is stopped by a one-second
                // delay rather than by a reply.
                dataList.clear();
                getData();
                topicKAdapter.notifyDataSetChanged();
                swipeRefreshLayout.postDelayed(new Runnable() {    //结束刷新监听器
                    @Override
                    public void run() {
                        // The checks cover a layout that is already gone or has already stopped
                        // refreshing when the delay ends.
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });
        //上拉加载事件
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener()
        {
            @Override
            public void onLoadMore() {
                topicKAdapter.setLoadState(topicKAdapter.LOADING);    //加载中

                // With seven entries per getData, the count runs 7, 14, … 49. Each of these is
                // below 52 and allows another load, and the load at 49 reaches 56, after which the
                // footer shows LOADING_END.
                if(dataList.size() <52 ){
                    // The Timer fires on its own background thread, so getData and the adapter are
                    // only touched through runOnUiThread.
                    new Timer().schedule(new TimerTask(){     //延迟1秒后加载
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    getData();
                                    topicKAdapter.setLoadState(topicKAdapter.LOADING_COMPLETE);    //加载完成
                                }
                            });
                        }
                    }, 1000);
                }else{
                    topicKAdapter.setLoadState(topicKAdapter.LOADING_END);    //没有更多
                }
            }
        });
        // Both requests start after the adapters and listeners exist. Their order does not matter,
        // because each one refills a separate list and notifies a separate adapter.
        doctorHomeNewsList();
        doctorHomeTopNewsScrollImgList();
    }

    private void doctorHomeNewsList(){
        OkHttpRequest.getInstance().doctorHomeNewsDataList(newsType,accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read once as a string. A non-JSON body or a missing code or data
                    // key throws and is only printed, leaving the current rows.
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    String code = jsonObject.getString("code");

                    if("1".equals(code)){
                        final JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The anonymous TypeToken subclass keeps the element type, so Gson builds
                        // DoctorHomeNewsDataList objects rather than maps.
                        final List<DoctorHomeNewsDataList> doctorHomeNewsData = new Gson().fromJson(jsonArray.toString(),
                                new TypeToken<List<DoctorHomeNewsDataList>>(){}.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The same list object is cleared and refilled rather than
                                // replaced, so the object handed to the adapter and used by the
                                // click handler stays the one shown.
                                doctorHomeNewsDataLists.clear();
                                doctorHomeNewsDataLists.addAll(doctorHomeNewsData);
                                topicKAdapter.notifyDataSetChanged();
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

    private void doctorHomeTopNewsScrollImgList() {
        OkHttpRequest.getInstance().doctorHomeTopicNewsScrollDataList(newsType,accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    String code = jsonObject.getString("code");

                    // Only a code of "1" touches the banner; any other code leaves imgs unchanged.
                    if("1".equals(code)){
                        final JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The addresses are read on the callback thread; imgs, which the banner
                        // shows, is refilled on the UI thread with the notify.
                        final ArrayList<String> urls = new ArrayList<>();
                        for(int i=0;i<jsonArray.length();i++){
                            // Every item needs a "pic" key. A missing key throws a JSONException
                            // and leaves imgs unchanged.
                            String imgurl = jsonArray.getJSONObject(i).getString("pic");
                            urls.add(imgurl);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imgs.clear();
                                imgs.addAll(urls);
                                adapter.notifyDataSetChanged();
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
     * Adds seven identical strings per call; only the count matters, since it drives the load-more
     * check.
     */
    private void getData() {
        for (int i = 0; i < 7; i++) {
            dataList.add("锁住蔬菜营养");
        }
    }
}
