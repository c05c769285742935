/*
 * Shows the signed-in doctor's collected articles in a RecyclerView fed by the collectDoctorData
 * list, which is updated in place and followed by notifyDataSetChanged. doBusiness builds the list
 * with its click, pull-to-refresh and load-more listeners, then reads the stored token and doctor
 * id. Each onResume calls doctorStoreArticalList. Its callback parses the reply, reformats each
 * publish time, and applies the result inside runOnUiThread by swapping the list contents and
 * toggling the empty-state text. Tapping a row opens DoctorArticalDeticalActivity with that
 * article's id.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.DoctorStoreArticalDataList;
import com.dorlaria.famousdoctor.mvc.adapter.DoctorArticalStroeAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.ViewPagerAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.listener.EndlessRecyclerOnScrollListener;
import com.dorlaria.famousdoctor.mvc.fragment.StoreDoctorFragment;
import com.dorlaria.famousdoctor.mvc.fragment.StoreOrgFragment;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.utils.ToolsUtils;

import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Screen listing the doctor's collected articles; the list is fetched on every resume, entry
 * included, and an empty-state text replaces the list when the server code is not 1.
 */
public class DoctorArticalStoreActivity extends BaseActivity {
   private Context context;
   private ListView lv_task;
    private LinearLayout ll_seainquiry_back;
    private List<String> apkList;
    private TextView tv_title;
    private TextView tv_no_consult;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DoctorArticalStroeAdapter mystoreDoctorAdapter;
    private String userName;
    private String userId = "1";
    private String type = "1";
    /**
     * This is the list instance passed to the adapter in init. It is only cleared and refilled,
     * never reassigned, so the click handler's get(position) reads the same rows the response
     * handler wrote.
     */
    private List<DoctorStoreArticalDataList.DataBean> collectDoctorData = new ArrayList<DoctorStoreArticalDataList.DataBean>();
    private String accesstoken, doctorId = "";
    private String userCollectState = "0";
    private String artiId, collState;
    private TextView tab01,tab02;
    private ViewPager viewPager;
    private ArrayList<Fragment> listViews;
    private TextView titles[];
    private ImageView cursorIv;// 横线图片
    private int lineWidth;//横线宽度
    private static final int TAB_COUNT = 2;
    private int offset = 0;// 移动一个tab偏移量
    private static final int TAB_0 = 0;
    private static final int TAB_1 = 1;
    private int current_index = 0; // 当前选中页

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_seainquiry_back://返回
                finish();
                break;
            case R.id.tv01:
                // The guard skips setCurrentItem when the requested page is already shown; tv02
                // does the same for TAB_1.
                if (viewPager.getCurrentItem() != TAB_0) {
                    viewPager.setCurrentItem(TAB_0);
                }
                break;
            case R.id.tv02:
                if (viewPager.getCurrentItem() != TAB_1) {
                    viewPager.setCurrentItem(TAB_1);
                }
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
        return R.layout.activity_doctor_artical_store;
    }

    @Override
    public void initView(View view) {
        initUI();
    }

    @Override
    public void setListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This finishes on the back key's ACTION_DOWN. It returns false for every key and never
        // calls super.onKeyDown, so no key is reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
        }
        return false;
    }

    /**
     * Token and doctor id must be read before the first request (onResume's), because
     * doctorStoreArticalList sends them as they are at call time.
     */
    @Override
    public void doBusiness(Context mContext) {
        init();
        accesstoken = SPUtils.getAssecToken(this);
        doctorId = SPUtils.getdoctorId(this);


    }

    /**
     * Fetches the list on entry and refreshes it after returning from the article detail screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        doctorStoreArticalList();

    }

    /**
     * The response handler in doctorStoreArticalList dereferences swipeRefreshLayout,
     * mystoreDoctorAdapter and collectDoctorData, so these must be set up here before any reply is
     * applied.
     */
    private void init() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout_store_doctor);
        recyclerView = (RecyclerView) findViewById(R.id.rv_store_doctor);
        //备注：可配置颜色，例如：Color.BLUE,
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#09A0FF"));
        mystoreDoctorAdapter = new DoctorArticalStroeAdapter(collectDoctorData, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mystoreDoctorAdapter);
        //条目的点击事件
        mystoreDoctorAdapter.setOnItemClickListener(new DoctorArticalStroeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(DoctorArticalStoreActivity.this, DoctorArticalDeticalActivity.class);
                // The id comes from collectDoctorData at the tapped index, which relies on adapter
                // positions matching list indices. The detail screen receives it under the extra
                // key "articalId".
                String articalId = collectDoctorData.get(position).getId();
                intent.putExtra("articalId", articalId);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh sends no request; it only redraws the current rows. After 1000
                // ms the spinner is stopped, and the isRefreshing check skips setRefreshing(false)
                // if it has already stopped.
                mystoreDoctorAdapter.notifyDataSetChanged();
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
        //上拉加载更多 EndlessRecyclerOnScrollListener
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                //设置正在加载更多
                mystoreDoctorAdapter.setLoadState(mystoreDoctorAdapter.LOADING);
                // This only switches the footer state and loads nothing. With fewer than 52 rows
                // it shows LOADING for one second and then LOADING_COMPLETE; with 52 or more it
                // goes straight to LOADING_END. Example: 10 collected articles give LOADING, then
                // LOADING_COMPLETE after 1 s.
                if (collectDoctorData.size() < 52) {
                    //延迟1秒钟改变状态
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            DoctorArticalStoreActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mystoreDoctorAdapter.setLoadState(mystoreDoctorAdapter.LOADING_COMPLETE);
                                }
                            });
                        }
                    }, 1000);

                } else {
                    mystoreDoctorAdapter.setLoadState(mystoreDoctorAdapter.LOADING_END);
                }
            }
        });
        userId = SPUtils.getUserId(this);
    }

    /**
     * This sets the header title and registers this activity as the back container's click
     * listener. tv_no_consult is the empty-state text that the response handler shows or hides.
     */
    private void initUI() {
        apkList = new ArrayList<>();
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        tv_title.setText("我的收藏");
        ll_seainquiry_back.setOnClickListener(this);
        tv_no_consult = (TextView) findViewById(R.id.tv_no_consult);
    }

    private void initVPager() {
        listViews = new ArrayList<Fragment>();
        getLayoutInflater();
        StoreDoctorFragment storeDoctorFragment = new StoreDoctorFragment();
        StoreOrgFragment storeOrgFragment = new StoreOrgFragment();
        listViews.add(storeDoctorFragment);
        listViews.add(storeOrgFragment);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), listViews));
        viewPager.setCurrentItem(0); //选择第一个

        titles = new TextView[]{tab01, tab02};
        viewPager.setOffscreenPageLimit(titles.length); //一共的页数
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // "one" is the cursor's travel per page, worked out once when the listener is created
            // from the current offset and lineWidth. Example: offset 220 and lineWidth 100 give
            // 540, so moving from page 0 to page 1 slides the cursor from x=0 to x=540.
            int one = offset * 2 + lineWidth;// 两个相邻页面的偏移量

            // position :当前页面，及你点击滑动的页面  positionOffset:当前页面偏移的百分比  positionOffsetPixels:当前页面偏移的像素位置
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Animation animation;
                // The animation starts from the previously selected page's position. setFillAfter
                // keeps the cursor where the animation ends, so the next selection must start from
                // current_index, which is updated only after the colours are swapped.
                float fromX = one * current_index;
                float toX = one * position;
                animation = new TranslateAnimation(fromX, toX, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(500);
                cursorIv.startAnimation(animation);
                titles[position].setTextColor(titles[position].getResources().getColor(R.color.main_textColor));//改变页数的颜色
                titles[current_index].setTextColor(Color.BLACK);
                current_index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 初始化ImageView
     */
    private void initImageView() {

        lineWidth = BitmapFactory.decodeResource(getResources(),
                R.mipmap.underline).getWidth();//获取横线的宽度
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);//屏幕分辨率对象
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // The gap centres the underline within one tab. Example: screen width 1080 and lineWidth
        // 100 give (1080 / 2 - 100) / 2 = 220, so the line starts 220 px into the first tab.
        // Integer division drops any remainder.
        offset = (screenW / TAB_COUNT - lineWidth) / TAB_COUNT;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursorIv.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * 获取收藏的文章列表
     */
    private void doctorStoreArticalList() {
        // Failures are only logged, and the list and empty-state view stay as they were. Both the
        // token and the doctor id are read from the fields as they are when this call is made.
        OkHttpRequest.getInstance().doctorarticalCollect(doctorId, accesstoken, new com.dorlaria.famousdoctor.mvc.callback.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("eeeee", "");
            }

            @Override
            public void onResponse(Call call, Response response) {
                    try {
                        Gson gson = new Gson();
                        // The body can be read only once, so it is parsed in a single pass here,
                        // into this reply's own list, so no item is formatted twice. An empty body
                        // parses to null and changes nothing.
                        final DoctorStoreArticalDataList doctorStoreArticalDataList = gson.fromJson(response.body().string(), new TypeToken<DoctorStoreArticalDataList>() {
                        }.getType());
                        if (doctorStoreArticalDataList == null) {
                            return;
                        }
                        DoctorArticalStoreActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The three cases differ. Code 1 with non-empty data replaces the
                                // rows and shows the list. Code 1 with null or empty data changes
                                // nothing, so any earlier rows and visibility remain. Any other
                                // code hides the list and shows the empty-state text.
                                int code = doctorStoreArticalDataList.getCode();
                                if (1 == code) {
                                    if (doctorStoreArticalDataList.getData() != null && doctorStoreArticalDataList.getData().size() > 0) {
                                        for (int i = 0; i < doctorStoreArticalDataList.getData().size(); i++) {
                                            // Each publishtime is parsed as a long and formatted
                                            // by ToolsUtils.times. A non-numeric value throws
                                            // NumberFormatException, leaves time as "", and that
                                            // row's publishtime is overwritten with the empty
                                            // string.
                                            String time = "";
                                            try {
                                                time = ToolsUtils.times(Long.valueOf(doctorStoreArticalDataList.getData().get(i).getPublishtime()));
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                            doctorStoreArticalDataList.getData().get(i).setPublishtime(time);
                                        }

                                        tv_no_consult.setVisibility(View.GONE);
                                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                                        // Clear-then-addAll replaces the rows instead of appending
                                        // them, so the fetch repeated on every resume does not
                                        // duplicate articles.
                                        collectDoctorData.clear();
                                        collectDoctorData.addAll(doctorStoreArticalDataList.getData());
                                        mystoreDoctorAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    tv_no_consult.setVisibility(View.VISIBLE);
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                }

                            }
                        });
                    } catch (IOException e) {
                        // Read and JSON errors are only printed; no UI change is posted, so the
                        // screen keeps its previous state.
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
            }
        });


    }

    /**
     * 将时间戳转为时间字符串
     * <p>格式为yyyy-MM-dd HH:mm:ss</p>
     *
     * @param time 秒级时间戳
     * @return 时间字符串，解析失败时为空字符串
     */
    public String times(String time) {
        String times = "";
        SimpleDateFormat sdr = null;
        try {
            sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Integer.parseInt limits input to int range (at most 2147483647 seconds); a larger or
            // non-numeric string goes to the catch and yields "". Multiplying by 1000L widens to
            // long first, so 1500000000 becomes 1500000000000 ms without overflow. The result is
            // formatted in the device's default time zone.
            int mm = Integer.parseInt(time);
            times = sdr.format(new Date(mm * 1000L));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        return times;
    }


}
