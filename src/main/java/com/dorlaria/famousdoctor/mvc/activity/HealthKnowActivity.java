/*
 * Builds the health-life screen: a rotating banner on top and a scrollable article list below,
 * each filled by its own server request. doBusiness starts the article request and the banner
 * request, then builds the banner and the list. Each adapter is created once on a field list that
 * the callbacks later fill in place, so the adapter's reference stays valid. Pull-to-refresh and
 * load-more work only on the local dataList counter. Tapping an article opens its detail screen by
 * id.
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
import com.dorlaria.famousdoctor.mvc.adapter.HealthKAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.HealthKnowledgeImageHeadAdapter;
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
 * 健康知识
 */
public class HealthKnowActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private HealthKAdapter healthKAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RollPagerView mViewPager;
    private ArrayList<String> imgs = new ArrayList<>();
    private LinearLayout ll_seainquiry_back;
    private TextView tv_title;
    /**
     * Load-more counter: getData appends 7 entries per call, and onLoadMore stops loading once it
     * holds 52 or more; the article adapter does not read it.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Category sent with the article request, taken from the launching Intent's "type" extra; it
     * is null if that extra is absent.
     */
    private String types;
    /**
     * Fixed category used only for the banner-image request.
     */
    private String type = "2";
    /**
     * Nothing in this class changes it, so the article request always asks for the first page.
     */
    private String page = "1";
    HealthKnowledgeImageHeadAdapter healthKnowledgeImageHeadAdapter;
List<String>list=new ArrayList<>();
    /**
     * Banner rows; the banner adapter holds this same instance, so getHealthKnowledgePic refills
     * it with clear and addAll rather than assigning a new list.
     */
    List<BaikeHeadImgData>baikeHeadImgDataList=new ArrayList<>();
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
        return R.layout.activity_health_knowledge;
    }

    @Override
    public void initView(View view) {

        types=getIntent().getStringExtra("type");
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        tv_title.setText("健康生活");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_health_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_health_knowledge);
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
      // Both requests start before initBanner and initHealthKData create the adapters their
      // callbacks notify; the callbacks reach those adapters only inside runOnUiThread.
      getHealthKnowledage();
      getHealthKnowledgePic();
        initBanner();
        initHealthKData();

    }

    private void initBanner() {
        imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698883_5877.jpg");
        imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698839_2302.jpg");
        mViewPager = (RollPagerView) findViewById(R.id.roll_viewpager_health);
        //设置播放时间间隔
        mViewPager.setPlayDelay(2500);
        //设置动画时长
        mViewPager.setAnimationDurtion(500);
        //设置适配器
        healthKnowledgeImageHeadAdapter=new HealthKnowledgeImageHeadAdapter(mViewPager,baikeHeadImgDataList,this);
        mViewPager.setAdapter(healthKnowledgeImageHeadAdapter);

        //设置圆点指示器颜色
        mViewPager.setHintView(new ColorPointHintView(this, Color.YELLOW,Color.WHITE));
        mViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
            }
        });

    }

    /**
     * Opens ImagePagerActivity with the URL list under "image_urls" and the starting index under
     * "image_index"; position should be a valid index into urls.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }
    /**
     * Sets up the article list: seeds the load-more counter, binds the adapter to
     * articalHealthList, and wires item taps, pull-to-refresh and scroll-triggered loading.
     */
    private void initHealthKData() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#09A0FF"));
        getData();
        // The adapter shares articalHealthList by reference; the list is empty here and is filled
        // later by getHealthKnowledage.
        healthKAdapter = new HealthKAdapter(articalHealthList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(healthKAdapter);
        healthKAdapter.setOnItemClickListener(new SDoctorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

               // position indexes articalHealthList, the same list the adapter draws, so the id
               // belongs to the tapped row.
               String artiId=articalHealthList.get(position).getId();
                Intent intent = new Intent(HealthKnowActivity.this, HealthKDetActivity.class);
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
                // Refresh resets the counter to 7 entries (clear, then one getData) and redraws
                // the articles already held; it sends no request, and the spinner is cleared after
                // 1000 ms.
                dataList.clear();

                getData();

                healthKAdapter.notifyDataSetChanged();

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


        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                //加载中
                healthKAdapter.setLoadState(healthKAdapter.LOADING);
                // Worked trace: dataList starts at 7 and each delayed load adds 7, so loads run at
                // sizes 7, 14 and so on up to 49. The load at 49 brings it to 56, and the next
                // scroll to the end sets LOADING_END.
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
                                    healthKAdapter.setLoadState(healthKAdapter.LOADING_COMPLETE);
                                }
                            });
                        }
                    }, 1000);
                } else healthKAdapter.setLoadState(healthKAdapter.LOADING_END);
            }
        });
    }
    /**
     * Appends the same 7 strings on each call; onLoadMore only uses the resulting count.
     */
    private void getData() {
        dataList.add("锁住菜蔬营养");
        dataList.add("锁住菜蔬营养");
        dataList.add("锁住菜蔬营养");
        dataList.add("锁住菜蔬营养");
        dataList.add("锁住菜蔬营养");
        dataList.add("锁住菜蔬营养");
        dataList.add("锁住菜蔬营养");
    }

  /**
   * Article rows shown by healthKAdapter; getHealthKnowledage appends to it and no code here
   * clears it.
   */
  private List<ActricalHealthList>articalHealthList=new ArrayList<>();
//知识，健康生活列表
    private void getHealthKnowledage(){
    // Requests page `page` of category `types`. onFailure is empty, so a network error leaves the
    // list as it is.
    OkHttpRequest.getInstance().obtainHealthData(types, page, ToolsUtils.assce,
            new com.dorlaria.famousdoctor.mvc.callback.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {

        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                JSONObject jsonObject=new JSONObject(response.body().string());
                // Only a "code" of "1" counts as success; any other code is dropped silently. On
                // success the rows are the array at data.list.
                if ("1".equals(jsonObject.getString("code"))){
                    JSONObject jsonObject1=jsonObject.getJSONObject("data");
                    JSONArray jsonArray=jsonObject1.getJSONArray("list");
                    // The TypeToken keeps the element type List<ActricalHealthList> at runtime, so
                    // Gson builds typed objects instead of maps.
                    List<ActricalHealthList>articalHealth= new Gson().fromJson(jsonArray.toString(),new TypeToken<List<ActricalHealthList>>(){}.getType());

                    // Logs the first article only when one exists, so get(0) cannot throw on an
                    // empty page.
                    if (!articalHealth.isEmpty()) {
                        Log.e("artiaa",articalHealth.get(0).getContent()+"---"+articalHealth.get(0).getTitle()+"------------"+articalHealth.get(0).getPic()+"===--====--===");
                    }
                   runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           // addAll appends to the rows already present rather than replacing
                           // them, and keeps the list instance the adapter holds.
                           articalHealthList.addAll(articalHealth);
                           healthKAdapter.notifyDataSetChanged();
                       }
                   });
                }
            } catch (JSONException e) {
                // Malformed JSON, a missing field or a failed body read is only printed, and the
                // list stays unchanged.
                e.printStackTrace();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    });
}

    /**
     * Loads the banner images for the fixed type "2". It clears and refills the list and notifies
     * on the UI thread.
     */
    private void getHealthKnowledgePic(){
        OkHttpRequest.getInstance().baikeHeadImg(type, new com.dorlaria.famousdoctor.mvc.callback.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject=new JSONObject(response.body().string());
                        // Reads the top-level "data" array with no "code" check; if the array is
                        // absent, a JSONException is thrown and caught below.
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        List<BaikeHeadImgData>baikeHeadImgData= new Gson().fromJson(jsonArray.toString(),new TypeToken<List<BaikeHeadImgData>>(){}.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            baikeHeadImgDataList.clear();
                            baikeHeadImgDataList.addAll(baikeHeadImgData);
                            healthKnowledgeImageHeadAdapter.notifyDataSetChanged();
                        }
                    });
                        }
                 catch (JSONException e) {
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
