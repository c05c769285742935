/*
 * Fetches two things from the server, banner images and pages of medical articles, and keeps each
 * in a list that an adapter reads. doBusiness builds the banner and its adapter, then the article
 * list and its adapter, and only after that sends the two requests, so each response callback has
 * an adapter to notify. Both responses are parsed with org.json and Gson, and the lists are
 * updated on the UI thread. Each load-more asks for the next page and appends it to
 * articalHealthList. A separate count kept in dataList decides when the footer switches to its end
 * state.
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
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.ActricalHealthList;
import com.dorlaria.famousdoctor.bean.BaikeHeadImgData;
import com.dorlaria.famousdoctor.mvc.adapter.DoctorInfoAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.DoctorInfoHeadImgAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.SDoctorAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.listener.EndlessRecyclerOnScrollListener;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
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

/**
 * Shows a list of medical articles under a rotating banner. Article rows come from the server, a
 * page on opening and the next one on each load-more, and banner images come from a separate
 * request.
 */
public class DoctorInfoActivity extends BaseActivity {

    private RollPagerView mViewPager;
    private ArrayList<String> imgs = new ArrayList<>();
    /**
     * Placeholder strings, seven per getData call. Its size, not the article count, is checked
     * against 52 in onLoadMore, and pull-to-refresh resets it to seven.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * 医疗资讯适配器
     *
     */
    private DoctorInfoAdapter  healthKAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tv_title;
    private LinearLayout ll_seainquiry_back;
    /**
     * Passed as a string because the request method takes it that way. Each load-more advances it
     * and requests that page.
     */
    private String page = "1";
    /**
     * Sent unchanged with the banner image request. It is a separate value from types, which goes
     * with the article request.
     */
    private String type = "2";
    /**
     * Read from the launching Intent's "type" extra in initView and passed with every article
     * request; getStringExtra gives null when the extra is absent.
     */
    private String types;
    /**
     * Backing list of healthKAdapter. Pages are only ever appended to it, and a row click looks up
     * its article here by adapter position.
     */
    private List<ActricalHealthList> articalHealthList = new ArrayList<>();
    /**
     * Backing list of the banner adapter; each banner response replaces its contents.
     */
    List<BaikeHeadImgData> baikeHeadImgDataList = new ArrayList<>();
    DoctorInfoHeadImgAdapter doctorInfoHeadImgAdapter;

    @Override
    public void widgetClick(View v) {
        // The back view is the only id handled; any other click falls through the switch and does
        // nothing.
        switch (v.getId()){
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
        return R.layout.activity_doctor_info;
    }

    @Override
    public void initView(View view) {
        // types must be set here, before doBusiness sends the first article request with it.
        types = getIntent().getStringExtra("type");
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        tv_title.setText("医疗资讯");

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_health_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_health_knowledge);
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Order matters: initBanner creates doctorInfoHeadImgAdapter and initHealthKData creates
        // healthKAdapter before either request is sent, so the response callbacks never notify an
        // adapter that is still null.
        initBanner();
        initHealthKData();
        getHealthKnowledgePic();
        getHealthKnowledage();

    }

    /**
     * Sets the banner to advance every 2500 ms with a 500 ms transition and yellow/white dots. The
     * adapter is built here around the still-empty baikeHeadImgDataList, which
     * getHealthKnowledgePic fills later.
     */
    private void initBanner() {
        imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698883_5877.jpg");
        imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698839_2302.jpg");


        mViewPager = (RollPagerView) findViewById(R.id.roll_viewpager_health);
        //设置播放时间间隔
        mViewPager.setPlayDelay(2500);
        //设置切换动画时长
        mViewPager.setAnimationDurtion(500);
        doctorInfoHeadImgAdapter = new DoctorInfoHeadImgAdapter(mViewPager, baikeHeadImgDataList, this);
        mViewPager.setAdapter(doctorInfoHeadImgAdapter);

        //设置圆点指示器
        mViewPager.setHintView(new ColorPointHintView(this, Color.YELLOW, Color.WHITE));

        //设置轮播监听
        mViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    /**
     * Starts ImagePagerActivity with the URL list under "image_urls" and the starting index under
     * "image_index".
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * Sets up the article list, its pull-to-refresh and its load-more footer. The adapter is
     * backed by articalHealthList, while refresh and the load-more count act on dataList.
     */
    private void initHealthKData() {

        // Sets only the colour of the pull-to-refresh spinner.
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#09A0FF"));
        //模拟数据
        getData();
        //设置布局管理器
        healthKAdapter = new DoctorInfoAdapter(this, articalHealthList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(healthKAdapter);


        healthKAdapter.setOnItemClickListener(new SDoctorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
             // The position indexes articalHealthList directly because the adapter was built on
             // that same list. The article id is the only thing passed to the detail screen.
             String artiId = articalHealthList.get(position).getId();

                Intent intent = new Intent(DoctorInfoActivity.this,DoctorActicalDecActivity.class);
                intent.putExtra("artiId",artiId);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh rebuilds dataList to seven entries, which restarts the load-more count.
                // articalHealthList and page are left as they are, so the notify redraws the rows
                // already loaded.
                dataList.clear();
                getData();
                healthKAdapter.notifyDataSetChanged();
                // The spinner is hidden after a fixed 1000 ms rather than when any data arrives.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The check runs a second later, so it hides the spinner only if it is
                        // still showing at that point.
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });
        //实现上拉加载更多的功能
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override

            public void onLoadMore() {
                //显示加载中
                healthKAdapter.setLoadState(healthKAdapter.LOADING);

                // Example: the list starts at 7 entries. Load-mores run at 7, 14, 21, 28, 35, 42
                // and 49 entries, each adding 7. At 56 the check fails and LOADING_END is shown,
                // so there are seven load-mores per refresh.
                if (dataList.size() < 52) {
                    // A new Timer waits 1000 ms on its own thread. The work is then posted back
                    // with runOnUiThread because the adapter and its state must be changed on the
                    // UI thread.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getData();
                                    // page is kept as a string, so it is parsed and rewritten, for
                                    // example "1" becomes "2". Refresh does not reset it.
                                    page = String.valueOf(Integer.parseInt(page) + 1);
                                    // The request is asynchronous, so LOADING_COMPLETE below is
                                    // set before this page's rows arrive; the callback appends
                                    // them later.
                                    getHealthKnowledage();
                                    //加载完成
                                    healthKAdapter.setLoadState(healthKAdapter.LOADING_COMPLETE);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    //显示加载到底的提示
                    healthKAdapter.setLoadState(healthKAdapter.LOADING_END);
                }
            }
        });
    }

    /**
     * Adds seven identical entries on each call and never clears; only the refresh handler empties
     * dataList first.
     */
    private void getData() {
        dataList.add("锁住蔬菜营养");
        dataList.add("锁住蔬菜营养");
        dataList.add("锁住蔬菜营养");
        dataList.add("锁住蔬菜营养");
        dataList.add("锁住蔬菜营养");
        dataList.add("锁住蔬菜营养");
        dataList.add("锁住蔬菜营养");
    }
    /**
     * Requests the article page given by page for the types category. A failure is ignored and the
     * list stays as it was.
     */
    private void getHealthKnowledage() {
        OkHttpRequest.getInstance().obtainHealthData(types, page, ToolsUtils.assce, new com.dorlaria.famousdoctor.mvc.callback.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Reading the body can throw IOException, which is caught below.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Rows are used only when "code" is "1". Any other code leaves the list
                    // untouched without a message, and a missing "code" throws JSONException.
                    if ("1".equals(jsonObject.getString("code"))) {
                        // Articles sit under data.list; a missing key throws JSONException, and
                        // nothing is added.
                        JSONObject jOdata = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jOdata.getJSONArray("list");
                       final List<ActricalHealthList> articalHealth = new Gson().fromJson(jsonArray.toString(),
                                new TypeToken<List<ActricalHealthList>>() {
                                }.getType());

                        // Guards the debug log so an empty page does not fail on get(0); an empty
                        // page still runs the notify below.
                        if (!articalHealth.isEmpty()) {
                            Log.e("artiaa",articalHealth.get(0).getContent()+"---"+articalHealth.get(0).getTitle());
                        }
                      runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Appends rather than replaces, so each page follows the ones
                                // before it.
                                articalHealthList.addAll(articalHealth);
                                // The adapter reads articalHealthList, so it is notified after the
                                // append and on the same thread.
                                healthKAdapter.notifyDataSetChanged();
                            }
                        });



                    }
                } catch (JSONException e) {
                    // Parse errors are only printed; the list and footer keep their current state.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    //医疗资讯轮播图
    private void getHealthKnowledgePic() {
        // Fetches the banner images. Unlike the article call, there is no "code" check: "data" is
        // read straight away as an array.
        OkHttpRequest.getInstance().baikeHeadImg(type, new com.dorlaria.famousdoctor.mvc.callback.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    List<BaikeHeadImgData> baikeHeadImgData = new Gson().fromJson(jsonArray.toString(),
                            new TypeToken<List<BaikeHeadImgData>>() {
                            }.getType());


                    // Clear and addAll run on the UI thread with the notify, because the banner
                    // adapter reads the same list there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            baikeHeadImgDataList.clear();
                            baikeHeadImgDataList.addAll(baikeHeadImgData);
                            doctorInfoHeadImgAdapter.notifyDataSetChanged();
                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    // Also catches runtime errors such as a Gson failure when a row doesn't match
                    // BaikeHeadImgData, so the banner just stays empty.
                    e.printStackTrace();
                }

            }
        });
    }
}
