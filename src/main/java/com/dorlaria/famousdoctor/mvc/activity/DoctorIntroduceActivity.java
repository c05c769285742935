/*
 * Shows one server request's list of doctors under a banner of two fixed image URLs. Tapping a
 * doctor opens its detail screen, and tapping the banner opens a full-screen image viewer.
 * doBusiness builds the banner first; initHealthKData then sets up the list, its adapter and
 * listeners before sending the doctor request, so the response has loadMoreAdapter to notify. The
 * response replaces findDoctorData on the UI thread. Pull-to-refresh and load-more act only on the
 * placeholder count in dataList and on the footer state; neither one sends a new request.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.dorlaria.famousdoctor.bean.FindDoctorData;
import com.dorlaria.famousdoctor.mvc.adapter.DoctorIntroduceAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.ImageLoadUrlAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.SDoctorAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.listener.EndlessRecyclerOnScrollListener;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;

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

public class DoctorIntroduceActivity extends BaseActivity {
    private RollPagerView mViewPager;
    /**
     * Two fixed URLs that are both the banner's source and the list handed to the image viewer.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    /**
     * Placeholder strings, seven per getData call. Its size is checked against 52 to choose
     * between a load-more and the end footer.
     */
    private List<String> dataList = new ArrayList<>();
    private DoctorIntroduceAdapter healthKAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tv_title;
    private LinearLayout ll_seainquiry_back;
    private List<ActricalHealthList> articalHealthList = new ArrayList<>();
    /**
     * Backing list of loadMoreAdapter. It is empty until the doctor response arrives, and each
     * response replaces its contents.
     */
    private List<FindDoctorData> findDoctorData = new ArrayList<>();
    /**
     * Gets three decoded drawables from each setData call.
     */
    List<Bitmap> map = new ArrayList<>();
    /**
     * 医生风采适配器
     *
     */

    private SDoctorAdapter loadMoreAdapter;
    private String page = "1";
    /**
     * kid, address, xid and price are the first four arguments of findDoctorPersion. Nothing here
     * reassigns them, so each request sends "1" and three empty strings.
     */
    private String kid = "1";
    private String address ="";
    private String xid="";
    private String price="";
    private String types;
    /**
     * These fields and the three below are overwritten from the tapped row just before the detail
     * screen starts.
     */
    private String doctorName;
    private String sectionName;
    private String sectionPlaceName;
    private String specialty;
    private String doctorid;
    @Override
    public void widgetClick(View v) {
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
        return R.layout.activity_doctor_introduce;
    }

    @Override
    public void initView(View view) {
        types = getIntent().getStringExtra("type");
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        tv_title.setText("名医风采");

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_health_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_health_knowledge);
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        initBanner();
        initHealthKData();


    }
    private void initBanner() {
        imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698883_5877.jpg");
        imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698839_2302.jpg");

        mViewPager = (RollPagerView) findViewById(R.id.roll_viewpager_health);
        //设置播放时间间隔
        mViewPager.setPlayDelay(2500);
        //设置切换动画时长
        mViewPager.setAnimationDurtion(500);
        //设置适配器
        mViewPager.setAdapter(new ImageLoadUrlAdapter(mViewPager, imgs, this));

        //设置圆点指示器
        mViewPager.setHintView(new ColorPointHintView(this, Color.YELLOW, Color.WHITE));

        //设置轮播监听
        mViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The banner position is the image's index in imgs, so the viewer opens on the
                // image that was tapped.
                imageBrower(position, imgs);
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
    private void initHealthKData() {

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#09A0FF"));
        //模拟数据
        getData();

        //设置布局管理器
        loadMoreAdapter = new SDoctorAdapter(findDoctorData,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(loadMoreAdapter);


        loadMoreAdapter.setOnItemClickListener(new SDoctorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes findDoctorData directly because the adapter was built on that
                // list.
                doctorName = findDoctorData.get(position).getDoctorname();
                sectionName = findDoctorData.get(position).getDepartmentname();
                sectionPlaceName = findDoctorData.get(position).getHospitalname();
                specialty = findDoctorData.get(position).getSpecialty();
                doctorid = findDoctorData.get(position).getId();

                Intent intent = new Intent(DoctorIntroduceActivity.this, SDoctorDetActivity.class);
                // The extras carry the doctor's name, department, hospital, specialty and id,
                // keyed by the strings shown.
                intent.putExtra("doctorName", doctorName);//输入医生名
                intent.putExtra("sectionName", sectionName);//输入科室名
                intent.putExtra("sectionPlaceName", sectionPlaceName);//输入地点
                intent.putExtra("specialty", specialty);//专家描述
                intent.putExtra("doctorid", doctorid);

                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the placeholder count to seven and redraws the list. findDoctorData is
                // not refetched, so the rows shown stay the same.
                dataList.clear();
                getData();
                loadMoreAdapter.notifyDataSetChanged();
                // The spinner is hidden after a fixed 1000 ms, and only if it is still showing
                // then.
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
        //实现上拉加载更多的功能
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override

            public void onLoadMore() {
                //显示加载中
                loadMoreAdapter.setLoadState(loadMoreAdapter.LOADING);

                // Same counting as the article screen: 7 entries at the start, a load-more at each
                // of 7 through 49, and the end footer once the count reaches 56.
                if (dataList.size() < 52) {
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only adds placeholders and sets the footer back to complete;
                                    // no page is requested, so the doctor list itself does not
                                    // grow.
                                    getData();
                                    //加载完成
                                    loadMoreAdapter.setLoadState(loadMoreAdapter.LOADING_COMPLETE);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    //显示加载到底的提示
                    loadMoreAdapter.setLoadState(loadMoreAdapter.LOADING_END);
                }
            }
        });
        // Sent after loadMoreAdapter exists, so the response callback never notifies a null
        // adapter.
        getDoctorPersion();
        setData();
    }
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
     * Decodes three bundled drawables and appends them to map. A second call would add three more
     * rather than replace them.
     */
    private void setData() {
        Resources res = getResources();
        Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.doctorone);
        Bitmap bmp1 = BitmapFactory.decodeResource(res, R.drawable.doctortwo);
        Bitmap bmp2 = BitmapFactory.decodeResource(res, R.drawable.doctorimg);
        map.add(bmp);
        map.add(bmp1);
        map.add(bmp2);
    }
    /**
     * Requests the doctor list with the fixed kid, address, xid and price values. A failure is
     * ignored and the list stays empty.
     */
    public void getDoctorPersion() {
        OkHttpRequest.getInstance().findDoctorPersion(kid, address, xid, price,
                new com.dorlaria.famousdoctor.mvc.callback.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // Rows are used only when "code" is "1". Any other code changes
                            // nothing, and a missing key throws JSONException, which is caught
                            // below.
                            if (jsonObject.getString("code").equals("1")) {
                                // Here the doctors are a top-level "data" array, with no nested
                                // list key.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                final List<FindDoctorData> DoctorData = new Gson().fromJson(jsonArray.toString(),
                                        new TypeToken<List<FindDoctorData>>() {
                                        }.getType());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Guards the debug log against an empty result before it
                                        // reads get(0).
                                        if (!DoctorData.isEmpty()) {
                                            Log.e("hapicture","----=======-------"+DoctorData.get(0).getPic());
                                        }


                                        // Clearing before addAll means a repeated response
                                        // replaces the rows instead of duplicating them.
                                        findDoctorData.clear();
                                        findDoctorData.addAll(DoctorData);
                                        loadMoreAdapter.notifyDataSetChanged();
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
