/*
 * Builds a doctor home screen from four blocks: a rotating image banner, a horizontal article
 * strip, a fixed three-topic list and a news list. Each block is backed by a field list that its
 * click handler indexes into. onCreateView wires the views and starts three server requests. Each
 * reply is parsed as a JSON envelope, and only when its code is "1" is the Gson-parsed data array
 * swapped into the matching field list on the UI thread before the adapter is notified.
 * Separately, once runtime permissions are granted, a Baidu LocationClient reports fixes to
 * onReceiveLocation, which shows the district, and onDestroy stops that client.
 */
package com.dorlaria.famousdoctor.mvc.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.DoctorHomeArticalScrollList;
import com.dorlaria.famousdoctor.bean.DoctorHomeNewsDataList;
import com.dorlaria.famousdoctor.bean.DoctorHomeScrollImg;
import com.dorlaria.famousdoctor.bean.DoctorTopicBean;
import com.dorlaria.famousdoctor.mvc.activity.DoctorArticalDeticalActivity;
import com.dorlaria.famousdoctor.mvc.activity.DoctorSearchActivity;
import com.dorlaria.famousdoctor.mvc.activity.DoctorTopicActivity;
import com.dorlaria.famousdoctor.mvc.adapter.DoctorImageLoopAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.HotTpcDoctorAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.RoomDoctorAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.ToplineAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.utils.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment serves as its own click listener for the title bar views and as the location
 * listener that the LocationClient calls back.
 */
public class DoctorHomeFragment extends Fragment implements View.OnClickListener, BDLocationListener {

    /**
     * Root view inflated in onCreateView; initView and initBanner look up their children in it, so
     * it must be set before either runs.
     */
    private View view;
    private LinearLayout ll_doctor_search;//点击搜索
    private LinearLayout ll_home_inquiry;
    private LinearLayout ll_search;
    private RecyclerView rv_room;
    private TextView tv_location;//定位
    private ListView lv_hotquestion;
    private ListView lv_topline;
    List<Bitmap> bitmaps = new ArrayList<>();
    private RollPagerView mViewPager;
    private RoomDoctorAdapter roomDoctorAdapter;
    private List<String> roomList;
    private List<String> topList;
    private List<DoctorTopicBean> hotList;
    private ToplineAdapter toplineAdapter;
    private HotTpcDoctorAdapter hotTpcDoctorAdapter;
    private int[] imgs = {R.drawable.home_banner, R.drawable.home_banner, R.drawable.home_banner};
    /**
     * Type code passed only to the news-list request; the three codes below are not sent from here
     * but travel with the topic rows to the topic screen.
     */
    private String headLinetype = "6";
    private String skilsNews ="8";//技能提升新闻
    private String currentNews ="9"; //前沿资讯
    private String sickerFocusNews ="10";//病人关注文章
    /**
     * Empty until initView reads it from SPUtils, so every request that sends it must start after
     * initView.
     */
    private String accesstion = "";
    /**
     * The three lists below are created once and only ever cleared and refilled, so each field
     * keeps pointing at the same object that was handed to its adapter.
     */
    private List<DoctorHomeNewsDataList> doctorHomeNewsDataLists = new ArrayList<>();
    List<DoctorHomeScrollImg> imageLoadDataList = new ArrayList<>();//滚动图数据
    List<DoctorHomeArticalScrollList> doctHomeArticalScrollList = new ArrayList<>();//医生患者最关注数据
    /**
     * Created only inside the permission-granted callback, so it stays null if that callback never
     * runs; initView and onDestroy both test for null.
     */
    LocationClient mLocClient;
    DoctorImageLoopAdapter imageLoopAdapter;


    //定位结果：当前城市和位置
    double mCurrentLat;
    double mCurrentLng;
    String city;
    String district;
    /**
     * Becomes true on the first non-null fix and is never reset here; type keeps that fix's
     * location type code as the SDK reports it.
     */
    boolean state = false;
    int type;


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root layout is inflated without attaching it, and the fragment
        // manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_doctor_home, null, false);
        // Keeps the soft keyboard closed when the host window is shown, even though the screen has
        // a search bar.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // initView must run first: it creates roomList, topList and hotList, which the next calls
        // fill, and it loads the token the requests send.
        initView();
        initBanner();
        setRoomData();
        setHotData();
        setToplineData();
        return view;
    }

    /*初始化view*/
    private void initView() {
        ll_doctor_search = (LinearLayout) view.findViewById(R.id.ll_doctor_electric_search);
        rv_room = (RecyclerView) view.findViewById(R.id.rv_doctor_room);
        tv_location = (TextView) view.findViewById(R.id.tv_doctor_title_location);
        lv_hotquestion = (ListView) view.findViewById(R.id.lv_doctor_hotquestion);
        lv_topline = (ListView) view.findViewById(R.id.lv_doctor_topline);
        roomList = new ArrayList<>();
        topList = new ArrayList<>();
        hotList = new ArrayList<>();
        accesstion = SPUtils.getAssecToken(getActivity());
        tv_location.setOnClickListener(this);
        ll_doctor_search.setOnClickListener(this);
        // A fragment whose view is rebuilt keeps its fields, so an existing client means
        // permissions were already granted and the location setup is not repeated.
        if (mLocClient == null) {
            initGetReqestion();
        }
    }

    /*轮播图*/
    private void initBanner() {
        mViewPager = (RollPagerView) view.findViewById(R.id.rollviewpager_doctor);
        //设置播放时间间隔
        mViewPager.setPlayDelay(2500);
        //设置切换动画时长
        mViewPager.setAnimationDurtion(500);
        //设置适配器
        imageLoopAdapter = new DoctorImageLoopAdapter(mViewPager,imageLoadDataList,getActivity());
        mViewPager.setAdapter(imageLoopAdapter);
        //设置圆点指示器颜色
        mViewPager.setHintView(new ColorPointHintView(getActivity(), Color.YELLOW, Color.WHITE));

        // The position reported by the pager is used directly as an index into imageLoadDataList,
        // so the list must match what the adapter is showing.
        mViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                Intent intent = new Intent(getActivity(), DoctorArticalDeticalActivity.class);
                String articalId = imageLoadDataList.get(postion).getId();
                intent.putExtra("articalId", articalId);
                startActivity(intent);
            }
        });
        // Started only after the adapter is set, so the reply always has an adapter to notify.
        obtainDoctorHomePicture();
    }

    /*初始化横向文章列表*/
    private void setRoomData() {
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getActivity().getApplicationContext());
        // Lays the article strip out left to right, so it scrolls sideways inside the page.
        linearlayoutmanager.setOrientation(linearlayoutmanager.HORIZONTAL);
        rv_room.setLayoutManager(linearlayoutmanager);
        roomList.add("骨科医生提升效率方法");
        roomList.add("骨科医生提升效率方法");
        roomList.add("骨科医生提升效率方法");
        roomList.add("骨科医生提升效率方法");
        roomList.add("骨科医生提升效率方法");
        // Backed by doctHomeArticalScrollList, which starts empty and is filled by
        // doctorHomeArticalScroll; until that reply arrives the strip shows no items.
        roomDoctorAdapter = new RoomDoctorAdapter(doctHomeArticalScrollList, getActivity());
        rv_room.setAdapter(roomDoctorAdapter);

        roomDoctorAdapter.setOnItemClickListener(new RoomDoctorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view,int postion) {
                Intent intent = new Intent(getActivity(), DoctorArticalDeticalActivity.class);
                // The clicked position maps straight to an entry of the same list the adapter
                // draws from, and that entry's id becomes the articalId extra.
                String articalId = doctHomeArticalScrollList.get(postion).getId();
                intent.putExtra("articalId", articalId);
                startActivity(intent);
            }
        });
    }

    /*初始化热点问题*/
    private void setHotData() {
        // Three fixed topics, each pairing an icon, a label and the type code that the topic
        // screen receives when the row is tapped.
        hotList.add(new DoctorTopicBean(R.mipmap.doctor_skillup, "技能提升",skilsNews));
        hotList.add(new DoctorTopicBean(R.mipmap.doctor_news, "前沿新闻",currentNews));
        hotList.add(new DoctorTopicBean(R.mipmap.doctor_interest, "患者关注",sickerFocusNews));
        hotTpcDoctorAdapter = new HotTpcDoctorAdapter(hotList, getActivity());
        lv_hotquestion.setAdapter(hotTpcDoctorAdapter);
        // Measured right after the adapter is set, because these three rows never change.
        ToastUtils.setListViewHeightBasedOnChildren(lv_hotquestion);
        lv_hotquestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                Intent intent = new Intent(getActivity(), DoctorTopicActivity.class);
                // Passes both the row's type code and its label, so, for example, tapping the
                // second row opens the topic screen with currentNews and its label.
                intent.putExtra("newsType", hotList.get(postion).getNewsType());
                intent.putExtra("newName", hotList.get(postion).getTopicName());
                startActivity(intent);
            }
        });
    }

    private void setToplineData() {
        topList.add("0");
        topList.add("0");
        topList.add("0");
        topList.add("0");
        toplineAdapter = new ToplineAdapter(doctorHomeNewsDataLists, getActivity());

        lv_topline.setAdapter(toplineAdapter);
        // The list is still empty here; it is measured again when the news request fills it.
        ToastUtils.setListViewHeightBasedOnChildren(lv_topline);
        lv_topline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                String articalId = doctorHomeNewsDataLists.get(postion).getId();
                Intent intent = new Intent(getActivity(), DoctorArticalDeticalActivity.class);
                intent.putExtra("articalId", articalId);
                startActivity(intent);
            }
        });
        // Both requests run at the same time, and their replies may arrive in either order,
        // because each one updates only its own list and adapter.
        doctorHomeArticalScroll();
        doctorHomeNewsList();
    }

    @Override
    public void onClick(View view) {
        // Only the search bar's id has a case; it opens the search screen without extras.
        switch (view.getId()) {
            case R.id.ll_doctor_electric_search:
                Intent intent = new Intent(getActivity(), DoctorSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    //获取前沿动态列表
    private void doctorHomeNewsList(){
        // Sends headLinetype and the token; a failed call does nothing, so the news list keeps
        // whatever it showed before.
        OkHttpRequest.getInstance().doctorHomeNewsDataList(headLinetype,accesstion,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The response body can be read only once, so its text is parsed straight into
                    // a JSONObject.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only code "1" counts as success; any other code is ignored and leaves the
                    // list unchanged.
                    if ("1".equals(jsonObject.getString("code"))){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The data array is turned back into text so that Gson can map it onto a
                        // typed list through the TypeToken.
                        final List<DoctorHomeNewsDataList> doctorHomeNewsData = new Gson().fromJson(
                                jsonArray.toString(),
                                new TypeToken<List<DoctorHomeNewsDataList>>() {
                                }.getType()
                        );
                        // The parsed list is built first, and then the swap and notify are posted
                        // here, because adapters and views must be changed on the main thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing and refilling the same list, instead of assigning a new
                                // one, keeps the adapter and the click handler reading the same
                                // rows.
                                doctorHomeNewsDataLists.clear();
                                doctorHomeNewsDataLists.addAll(doctorHomeNewsData);
                                toplineAdapter.notifyDataSetChanged();
                                // Measured again after the notify, so the height is worked out
                                // from the rows that were just added.
                                ToastUtils.setListViewHeightBasedOnChildren(lv_topline);
                            }
                        });
                    }
                }catch (JSONException e) {
                    // A missing code or data key, a body read error or any other exception is only
                    // printed, and the list is left as it was.
                    e.printStackTrace();
                }catch (IOException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //获取医生患者最关注数据列表
    private void doctorHomeArticalScroll(){
        // Sends only the token, with no type code; a failed call leaves the article strip as it
        // was.
        OkHttpRequest.getInstance().doctorHomeScrollNewsDataList(accesstion,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if ("1".equals(jsonObject.getString("code"))){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        final List<DoctorHomeArticalScrollList> doctorHomeArticalScrollList = new Gson().fromJson(
                                jsonArray.toString(),
                                new TypeToken<List<DoctorHomeArticalScrollList>>() {
                                }.getType()
                        );
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                doctHomeArticalScrollList.clear();
                                doctHomeArticalScrollList.addAll(doctorHomeArticalScrollList);
                                // No height measuring is needed here, unlike the ListViews,
                                // because the RecyclerView sizes itself from its layout manager.
                                roomDoctorAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }catch (IOException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //请求定位的权限
    private void initGetReqestion() {
        // Asks for storage and both location permissions together; only the granted path is
        // handled, so nothing here creates a client on denial.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // The client is built and this fragment is registered as its listener
                        // before start, so the first fix already has somewhere to go.
                        mLocClient = new LocationClient(getActivity());
                        mLocClient.registerLocationListener(DoctorHomeFragment.this);
                        LocationClientOption option = new LocationClientOption();
                        // Address data is needed because onReceiveLocation reads the city,
                        // district and address string from each fix.
                        option.setIsNeedAddress(true);
                        option.setOpenGps(false);//可选，默认false,设置是否使用gps
                        // Fixes are returned in the bd09ll coordinate system, and mCurrentLat and
                        // mCurrentLng hold values in that system.
                        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
                        int span = 1000;
                        // With a 1000 ms span the client keeps locating about once a second, so
                        // onReceiveLocation runs over and over rather than once.
                        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
                        mLocClient.setLocOption(option);
                        // Starts the location updates, and they keep coming until onDestroy calls
                        // stop.
                        mLocClient.start();
                    }
                })
                .start();
    }

    @Override
    public void onDestroy() {
        // The client exists only if permissions were granted, so stop is called only when it is
        // non-null.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onDestroy();
    }

    //定位后，进行相关回调方法
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Each fix overwrites the stored coordinates, city and district, so they always describe
        // the latest report.
        if (bdLocation != null) {
            state = true;
            //获取定位结果
            type = bdLocation.getLocType();
            mCurrentLat = bdLocation.getLatitude();
            mCurrentLng = bdLocation.getLongitude();
            city = bdLocation.getCity();
            String addr = bdLocation.getAddrStr();
            district = bdLocation.getDistrict();
            bdLocation.getStreet();
            Log.d("baidulocation", addr + "--===--" + district + "--==------");
            //回调中判断district是否为空，免得尚未确定就赋值
            if (district != null){
                // Shows the district in the title bar; with updates about once a second, the text
                // follows the newest known district.
                tv_location.setText(district);
            }
        }
        // Logged on every callback, including a null fix, in which case the values from the
        // previous fix are printed.
        Log.e("lzwlatlng", city + "" + mCurrentLat + "" + mCurrentLng);
    }

    //获取医生首页滚动图片
    private void obtainDoctorHomePicture() {
        // This request sends no token, so it does not depend on initView having loaded one.
        OkHttpRequest.getInstance().doctorHomeScrollImg(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        final List<DoctorHomeScrollImg> imageLoadData = new Gson().fromJson(
                                jsonArray.toString(),
                                new TypeToken<List<DoctorHomeScrollImg>>() {
                                }.getType()
                        );
                        // getActivity returns null once the fragment is detached, so the banner
                        // update is skipped when the reply comes after the screen has gone.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imageLoadDataList.clear();
                                    imageLoadDataList.addAll(imageLoadData);
                                    // After the list is refilled in place, the adapter is told to
                                    // redraw, and the pager's click handler reads the same entries
                                    // by position.
                                    imageLoopAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }catch (IOException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


}
