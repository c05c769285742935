/*
 * Builds the patient home screen: a banner of hospital pictures, a scrolling line of hospital
 * names, a row of departments and a list of hot questions. Each list is filled by a network
 * request whose parsed result is copied into a field list on the UI thread, and then the list's
 * adapter or view is refreshed. onCreateView fixes the order: views are bound and permissions
 * requested first, then the banner, departments and hot list are set up, and an app update check
 * starts last. Repeated location fixes leave the latest coordinates in fields; a department tap or
 * the inquiry entry turns them into an area code on a worker thread, and handler then opens the
 * inquiry search. The update callbacks lead from the new-version prompt through a progress dialog
 * and the download to an install-permission check before update runs.
 */
package com.dorlaria.famousdoctor.mvc.fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterViewFlipper;
import android.widget.Button;
import android.widget.ImageView;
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
import com.dorlaria.famousdoctor.bean.AreaCodeDataList;
import com.dorlaria.famousdoctor.bean.HomeLoopTextDataList;
import com.dorlaria.famousdoctor.bean.HotQuestionDataList;
import com.dorlaria.famousdoctor.bean.ImageLoadData;
import com.dorlaria.famousdoctor.bean.RoomBean;
import com.dorlaria.famousdoctor.bean.UserSectionDataList;
import com.dorlaria.famousdoctor.mvc.activity.HotQuestionActivity;
import com.dorlaria.famousdoctor.mvc.activity.MyQuestionActivity;
import com.dorlaria.famousdoctor.mvc.activity.NearInqueryDeticalActivity;
import com.dorlaria.famousdoctor.mvc.activity.SearchActivity;
import com.dorlaria.famousdoctor.mvc.activity.SearchInquiryActivity;
import com.dorlaria.famousdoctor.mvc.activity.SelectCityActivity;
import com.dorlaria.famousdoctor.mvc.adapter.HomeImageLoopAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.HomeTextLoopAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.HotQuestionAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.RoomAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.Android_O_Permission;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.utils.ToolsUtils;
import com.dorlaria.famousdoctor.utils.updatemanager.DialogHelper;
import com.dorlaria.famousdoctor.utils.updatemanager.UpdateManager;
import com.dorlaria.famousdoctor.view.HomeLoopTextMarreen;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the header and search views and as the location listener, so
 * both kinds of callback land on this fragment.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, BDLocationListener{


    /**
     * Root view inflated in onCreateView; every findViewById here goes through it, so initView
     * must run before any method that touches a widget.
     */
    private View view;


    private RollPagerView mViewPager;

    private List<String> info = new ArrayList<String>();
    private LinearLayout ll_search;
    private LinearLayout ll_home_inquiry;
    private RecyclerView rv_room;
    private RoomAdapter roomAdapter;
    private List<RoomBean> roomList;
    /**
     * Shows whichever was written last: the district from the latest location fix or the county
     * chosen in the city picker.
     */
    private TextView tv_location;
    private ListView lv_hotquestion;
    private TextView tv_find_doctor_block;
    private ImageView iv_img_intro;
    private Button btn_myanswer;
    private AdapterViewFlipper flipper;

    HomeImageLoopAdapter imageLoopAdapter;
    HomeTextLoopAdapter homeTextLoopAdapter;
    Timer timer;
    private int[] imgs = {R.drawable.home_banner, R.drawable.home_banner, R.drawable.home_banner};


    /**
     * Location result type copied from the most recent fix.
     */
    int type;
    private String page = "1";
    private Dialog dialog;
    /**
     * Department code sent as the "section" extra when the inquiry search opens from a department
     * tap. It stays "3" until a department is tapped, and the inquiry entry also passes it to
     * obtainAreasCode.
     */
    private String types = "3";
    /**
     * Backing list held by hotQuestionAdapter; it is refilled in place with clear and addAll, so
     * the adapter keeps seeing the same list object.
     */
    List<HotQuestionDataList> articalHealth = new ArrayList<>();
    private HotQuestionAdapter hotQuestionAdapter;

    private List<String> urlImg = new ArrayList<>();
    List<String> imgUrl = new ArrayList<>();
    List<String> imgBitmap = new ArrayList<>();



    /**
     * City name from the most recent fix; null until a fix arrives.
     */
    String city;

    /**
     * Access token read once in initView and sent with the section and loop-text requests; the hot
     * question request uses ToolsUtils.assce instead.
     */
    String accesstion;

    

    /**
     * Latitude and longitude of the latest fix. Both stay 0.0 until the first fix, so a tap before
     * then sends "0.0" for each.
     */
    double mCurrentLat = 0.0;
    double mCurrentLng = 0.0;
    /**
     * Set to true once any fix has arrived; nothing here sets it back.
     */
    boolean state = false;
    String district;
    private String cityName;
    /**
     * County returned by the city picker. When it is non-empty, it is preferred over the looked-up
     * district in the inquiry intent.
     */
    private String countyName;

    /**
     * Set to "x" by a department tap, which makes obtainAreasCode post message 1; the inquiry
     * entry writes "2" here but passes types to the lookup.
     */
    private String selectTypes;

    /**
     * Result of the last area-code lookup. It is written by the network callback and read by
     * handler after the message is posted.
     */
    private AreaCodeDataList areaCodeDataList;
    /**
     * String snapshots of the coordinates, taken on the UI thread just before a lookup thread
     * starts, so the request uses the values from tap time even if a later fix changes
     * mCurrentLat.
     */
    private String findDoctorlat;
    private String getFindDoctorlng;
    private String curVersion;
    /**
     * Department list from inquerySectionDataList. It is only ever appended to, so each call adds
     * its entries to those already held.
     */
    private List<UserSectionDataList> userSectionDataLists = new ArrayList<>();
    /**
     * Hospital names shown by marqueeView, rebuilt from each loop-text response.
     */
    private List<String> homeLoopTextDataLists = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment container supplies the layout params when it
        // attaches the view.
        view = inflater.inflate(R.layout.fragment_home, null, false);
        // Keeps the soft keyboard hidden when this screen shows, even though the screen has a
        // search entry.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // initView has to come first. It binds rv_room, lv_hotquestion and marqueeView, which the
        // next calls use, and it starts the permission request that leads to location fixes.
        initView();
        initBanner();
        setRoomData();
        setHotData();
        inquerySectionDataList();
        // appUpdateCb is a field initialised along with the fragment, so it already exists here;
        // checkUpdate reports back through its checkUpdateCompleted.
        updateMan = new UpdateManager(getActivity(), appUpdateCb);
        updateMan.checkUpdate();
        return view;
    }

  

    /**
     * Binds widgets, routes the four clickable views to onClick, and starts both the hot question
     * request and the permission request. It runs on every view creation, so each creation issues
     * these requests again.
     */
    private void initView() {

        accesstion = SPUtils.getAssecToken(getActivity());
        btn_myanswer = view.findViewById(R.id.btn_myanswer);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_electric_search);
        ll_home_inquiry = (LinearLayout) view.findViewById(R.id.ll_home_inquiry);
        rv_room = (RecyclerView) view.findViewById(R.id.rv_room);
        tv_location = (TextView) view.findViewById(R.id.tv_title_location);
        lv_hotquestion = (ListView) view.findViewById(R.id.lv_hotquestion);
        tv_find_doctor_block = (TextView) view.findViewById(R.id.tv_find_doctor_block);
        iv_img_intro = (ImageView) view.findViewById(R.id.iv_img_intro);

        // roomList is created here rather than at its declaration, so setRoomData must run after
        // initView or it would add to null.
        roomList = new ArrayList();

        marqueeView = (HomeLoopTextMarreen) view.findViewById(R.id.marqueeView);
        info.add("北京第一诊所入住基层名医2018-1-20");
        info.add("河北省某某医院在2018-1-10入驻");

        // All four views share onClick, which tells them apart by view id.
        ll_search.setOnClickListener(this);
        ll_home_inquiry.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        btn_myanswer.setOnClickListener(this);

        getHealthKnowledage();
        initGetReqestion();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes hot questions every time the fragment resumes. On first display this follows
        // the request made in initView, and because each response clears the list before adding,
        // the list ends up holding only the entries of whichever response arrives last.
        getHealthKnowledage();

    }

    /**
     * Asks for storage and both location permissions in one request. Location tracking starts only
     * in the granted branch, so without a grant no fixes arrive and the coordinates stay 0.0.
     */
    private  void initGetReqestion(){

        // 申请多个权限。
        AndPermission.with(this).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // 权限申请成功回调。
                        mLocClient = new LocationClient(getActivity());
                        // Registers this fragment so that onReceiveLocation receives every fix.
                        mLocClient.registerLocationListener(HomeFragment.this);
                        // The options ask for address details so getDistrict and getCity return
                        // text, use network positioning with GPS off, return bd09ll coordinates,
                        // and repeat every 1000 ms, so onReceiveLocation runs about once a second
                        // while the client runs.
                        LocationClientOption option = new LocationClientOption();
                        //设置是否获取地址信息
                        option.setIsNeedAddress(true);

                        //设置是否打开gps定位
                        option.setOpenGps(false);

                        //设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
                        option.setCoorType("bd09ll");

                        //设置发起定位请求的间隔，单位ms
                        option.setScanSpan(1000);

                        mLocClient.setLocOption(option);
                        // The client keeps running until onDestroy stops it.
                        mLocClient.start();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // 权限申请失败回调。
                        String s = data.get(0);

                    }
                }).start();

    }




    /**
     * Assigned only after permissions are granted, so it can be null; onDestroy checks for that.
     */
    LocationClient mLocClient;



    /**
     * Turns findDoctorlat and getFindDoctorlng into an area code and district, then posts what=1
     * when called with "x" and what=2 for any other argument. For example, a department tap passes
     * "x" and gets message 1, while the inquiry entry passes types, a numeric string or "", and
     * gets message 2.
     */
    private void obtainAreasCode(final String allType) {
        OkHttpRequest.getInstance().getAreaCode(findDoctorlat, getFindDoctorlng, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {

                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // This endpoint signals success with status "0", whereas the other requests
                    // here check code "1". Any other status, a parse error or a network failure
                    // ends quietly, and no screen opens.
                    String status= jsonObject.getString("status");
                    if("0".equals(status)){
                        JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                        Gson gson = new Gson();
                        areaCodeDataList = gson.fromJson(jsonObject1.toString(),
                                new TypeToken<AreaCodeDataList>() {
                                }.getType());
                        // The result is handed to handler, so the intent is built and started on
                        // the handler's thread rather than inside this callback.
                        Message message = new Message();
                        if(allType.equals("x")){
                            message.what=1;
                        }else{
                            message.what=2;
                        }
                        // areaCodeDataList is assigned before sendMessage, so the handler reads
                        // the new lookup rather than an older one.
                        handler.sendMessage(message);
                        Log.d("usreareass",""+areaCodeDataList.getAddressComponent().getAdcode());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });


    }


    /**
     * Created without a looper argument, so it is bound to the thread that constructs the
     * fragment. Messages 1 and 2 open the inquiry search, and message 3 restarts the permission
     * and location request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
            }
            // A lookup that ends after the fragment is detached opens nothing.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Department path: carries the section code from types, the area code and a
                    // district name.
                    Intent intent = new Intent(getActivity(), SearchInquiryActivity.class);

                    intent.putExtra("fromcity", "sdoctor");
                    intent.putExtra("section", types);
                    intent.putExtra("areaId",areaCodeDataList.getAddressComponent().getAdcode());
                    // A county chosen in the city picker wins; otherwise the district from the
                    // lookup is used. For example, with countyName null the extra is
                    // areaCodeDataList's district.
                    if(countyName!=null && !"".equals(countyName)) {
                        intent.putExtra("distrist", countyName);
                    }else {
                        intent.putExtra("distrist", areaCodeDataList.getAddressComponent().getDistrict());
                    }
                    // Started for result with request 0, so the reply comes back through
                    // onActivityResult.
                    startActivityForResult(intent, 0);

                    break;
                case 2:
                    // Inquiry-entry path: the same as message 1, but with no section extra and a
                    // different fromcity marker.
                    Intent intent1 = new Intent(getActivity(), SearchInquiryActivity.class);

                    intent1.putExtra("fromcity", "ffff");
                    intent1.putExtra("areaId",areaCodeDataList.getAddressComponent().getAdcode());
                    if(countyName!=null && !"".equals(countyName)) {
                        intent1.putExtra("distrist",countyName);
                    }else {
                        intent1.putExtra("distrist", areaCodeDataList.getAddressComponent().getDistrict());
                    }
                    startActivityForResult(intent1, 0);
                    break;
                case 3:
                    initGetReqestion();
                    break;
                default:
                    break;
            }

        }
    } ;



    //首页滚动文字
    private HomeLoopTextMarreen marqueeView;


    /**
     * 百度地图定位
     *
     * @param bdLocation
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

        // Called about once a second. Each fix overwrites the coordinates, city and district, and
        // a non-null district replaces the label text, including a county set earlier from the
        // city picker.
        if (bdLocation != null) {
            state = true;
            type = bdLocation.getLocType();
            mCurrentLat = bdLocation.getLatitude();
            mCurrentLng = bdLocation.getLongitude();
            city = bdLocation.getCity();
            String addr = bdLocation.getAddrStr();
            district = bdLocation.getDistrict();
            bdLocation.getStreet();
            Log.d("baidulocation", addr + "--===--" + district + "--==------" );
            if (district!=null) {
                tv_location.setText(district);

            }
        }
        // Runs even when bdLocation is null, logging the values left from the previous fix.
        Log.e("lzwlatlng", city + mCurrentLat + mCurrentLng);}







    //轮播图


        private void initBanner() {
        // Sets up the auto-scrolling banner over imageLoadData, which is still empty here;
        // obtainDoctorHomePicture fills it later and notifies imageLoopAdapter.
        mViewPager = (RollPagerView) view.findViewById(R.id.roll_view_pager);
        //设置播放时间间隔
        mViewPager.setPlayDelay(2500);
        //设置动画时长
        mViewPager.setAnimationDurtion(500);
        //设置适配器


        imageLoopAdapter = new  HomeImageLoopAdapter(mViewPager,imageLoadData,getActivity());

        // The adapter holds the imageLoadData list object itself, so that list must be refilled in
        // place rather than replaced.
        mViewPager.setAdapter(imageLoopAdapter);

        //设置圆点指示器颜色
        mViewPager.setHintView(new ColorPointHintView(getActivity(), Color.YELLOW, Color.WHITE));
        // Opens the hospital detail for the tapped slide. position indexes imageLoadData, which
        // matches what the banner shows because both use the same list.
        mViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
               String hosId= imageLoadData.get(position).getHosid();
               Intent intent = new Intent(getActivity(), NearInqueryDeticalActivity.class);
               intent.putExtra("hosId",hosId);
               // Sends the user's latest coordinates as strings ("0.0" each before a first fix)
               // together with the hospital's own coordinates.
               intent.putExtra("mylat",String.valueOf(mCurrentLat));
               intent.putExtra("mylng",String.valueOf(mCurrentLng));
               // The hospital coordinates are also kept in inquerylat and inquerylng, which each
               // tap overwrites.
               inquerylat = imageLoadData.get(position).getLat();
               inquerylng = imageLoadData.get(position).getLng();
               intent.putExtra("hoslat",inquerylat);
               intent.putExtra("hoslng",inquerylng);
               startActivity(intent);

            }

        });

        // The load starts after the adapter is set, so the response always has an adapter to
        // notify.
        obtainDoctorHomePicture();


    }




    private String inquerylng;
    private String inquerylat;


    /**
     * Banner data shared with imageLoopAdapter.
     */
    List<ImageLoadData> imageLoadData = new ArrayList<>();
    /**
     * Fetches the department list with the access token and appends it to userSectionDataLists on
     * the UI thread; only responses with code "1" are used.
     */
    private void inquerySectionDataList(){
        OkHttpRequest.getInstance().departHeadSectionList( accesstion, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {

                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String strcode = jsonObject.getString("code");
                    if ("1".equals(strcode)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        Gson gson = new Gson();
                        final List<UserSectionDataList> userSectionData = gson.fromJson(jsonArray.toString(),
                                new TypeToken<List<UserSectionDataList>>() {
                                }.getType());

                        // If the fragment is no longer attached, the parsed list is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                userSectionDataLists.addAll(userSectionData);
                             
                            }
                        });


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });


    }



    /**
     * Fills the horizontal department row with seven fixed entries and maps a tap to a department
     * code before starting the area lookup.
     */
    private void setRoomData(){

        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_room.setLayoutManager(manager);
        roomList.add(new RoomBean("皮肤科", R.mipmap.skin));
        roomList.add(new RoomBean("全科", R.mipmap.all));
        roomList.add(new RoomBean("疼痛科", R.mipmap.pain));

        roomList.add(new RoomBean("中医科", R.mipmap.chinad));
        roomList.add(new RoomBean("儿科", R.mipmap.littleboy));
        roomList.add(new RoomBean("妇科", R.mipmap.women));
        roomList.add(new RoomBean("骨科", R.mipmap.bone));

        roomAdapter = new RoomAdapter(roomList, getActivity());
        rv_room.setAdapter(roomAdapter);

        roomAdapter.setOnItemClickListener(new RoomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion ) {
                // Maps the tapped position to the department code kept in types. For example, the
                // third entry, position 2, sets "8"; with seven entries, positions run from 0 to
                // 6.
                switch (postion) {
                    case 0:
                        types = "7";
                        break;
                    case 1:
                        types = "0";
                        break;
                    case 2:
                        types = "8";
                        break;
                    case 3:
                        types = "1";
                        break;
                    case 4:
                        types = "2";
                        break;
                    case 5:
                        types = "4";
                        break;
                    case 6:
                        types="5";
                        break;
                    case 7:
                        types="23";
                        break;
                    default:
                        types = "";
                        break;
                }

                DecimalFormat df = new DecimalFormat("######0.00");
                // Captures the current coordinates on the UI thread; a tap before the first fix
                // sends "0.0" and "0.0".
                findDoctorlat = String.valueOf(mCurrentLat);
                getFindDoctorlng = String.valueOf(mCurrentLng);
                // The lookup runs on a new thread, and its result comes back through handler as
                // message 1 because selectTypes is "x".
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        selectTypes = "x";
                        //通过经纬度获取所在城市区域的ID
                        obtainAreasCode(selectTypes);
                    }
                }).start();

            }
        });

    }


    /**
     * Attaches the hot question adapter to articalHealth, opens an article by its id on tap, then
     * starts the loop-text request.
     */
    private void setHotData () {
        hotQuestionAdapter = new HotQuestionAdapter(articalHealth,getActivity());
        lv_hotquestion.setAdapter(hotQuestionAdapter);

        // 热门文章跳转页面
        lv_hotquestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),HotQuestionActivity.class);
               // position indexes articalHealth, the list the adapter shows, so the id belongs to
               // the tapped row.
               String aricalId = articalHealth.get(position).getId();
               intent.putExtra("artiId",aricalId);
                startActivity(intent);
            }
        });

        // Safe to call here because marqueeView was already bound in initView, and the response
        // writes to it.
        obtainUserHomeLoopText();

    }


    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_myanswer:
                intent = new Intent(getActivity(), MyQuestionActivity.class);
                startActivity(intent);

                break;
            case R.id.ll_electric_search:
                //跳转到搜索页面
                intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_home_inquiry:
                //跳转到找问诊页
                selectTypes = "2";
                DecimalFormat df = new DecimalFormat("######0.00");
                // Takes the same coordinate snapshot as the department tap, before the worker
                // thread starts.
                findDoctorlat = String.valueOf(mCurrentLat);
                getFindDoctorlng = String.valueOf(mCurrentLng);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        obtainAreasCode(types);
                    }
                }).start();
                break;
            case R.id.tv_title_location:
                // Stores two preference flags before opening the city picker; the picked county
                // and city come back through onActivityResult with request 0.
                SPUtils.put(getActivity(), "sickerfrom", "main");
                SPUtils.put(getActivity(), "usersign", "sicker");
                intent = new Intent(getActivity(), SelectCityActivity.class);
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }

    }


    //获取热门话题列表
    private void getHealthKnowledage() {
        // Sends ToolsUtils.assce as the token rather than accesstion.
        OkHttpRequest.getInstance().hotQuestionDataList(ToolsUtils.assce, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {

                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String strcode = jsonObject.getString("code");
                    if ("1".equals(strcode)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        final List<HotQuestionDataList> articalHealthList = gson.fromJson(jsonArray.toString(),
                                new TypeToken<List<HotQuestionDataList>>() {
                                }.getType());
                        // A response that arrives after the fragment is detached is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clear and addAll run on the UI thread, so the adapter never sees
                                // a half-filled list, and only the newest response's entries
                                // remain.
                                articalHealth.clear();
                                Log.e("actical", "------------" + articalHealthList.size());
                                articalHealth.addAll(articalHealthList);
                                hotQuestionAdapter.notifyDataSetChanged();
                            }
                        });


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }  catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    //判断更新;
    private  final  static int INSTALL_PACKAGES_REQUEST = 291;
    /**
     * Request code compared in onActivityResult; when a result with this code comes back with
     * result code 0, update runs.
     */
    private  final  static  int ANDROID_O_INSTALL_PERMISSION= 1005;
    /**
     * Drives the update flow: checkUpdateCompleted shows the prompt, downloadProgressChanged moves
     * the bar, and downloadCompleted closes the bar and then installs or offers a retry.
     */
    UpdateManager.UpdateCallback appUpdateCb = new UpdateManager.UpdateCallback() {
        @Override
        public void downloadProgressChanged(int progress) {
            //下载进度变化会多次调用，单位%
            if (updateProgressDialog != null && updateProgressDialog.isShowing())
                updateProgressDialog.setProgress(progress);
        }

        @Override
        public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {
            // The bar is dismissed on success and failure alike, before the next step is chosen.
            if (updateProgressDialog != null && updateProgressDialog.isShowing())
                updateProgressDialog.dismiss();
            if (sucess) {

                // From API 26, installing a package needs the install permission, so update runs
                // only once it is present; below 26, update runs directly.
                if (Build.VERSION.SDK_INT >= 26) {
                    if (getActivity() != null){
                        // When the manifest permission is not granted, the request goes out with
                        // code 291, and onRequestPermissionsResult continues the flow.
                        if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.REQUEST_INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED) {
                            Log.d("","ffff");
                            ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES_REQUEST);
                        }else {
                            // Even with the manifest permission granted, a false result from the
                            // helper's check sends the user to the settings page instead of
                            // installing.
                            boolean haveInstallPermission =Android_O_Permission.getInstance(getActivity()).isHasInstallPermissionWithO(getActivity());
                            if (!haveInstallPermission){
                               Android_O_Permission.getInstance(getActivity()).startInstallPermissionSettingActivity();

                            }else {
                                updateMan.update();
                            }

                        }
                    }


                }else {
                    updateMan.update();
                }

            } else if (getActivity() != null) {
                // On a failed download this offers one retry, which starts the download again with
                // the same callbacks; "以后再说" only closes the dialog.
                DialogHelper.Confirm(getActivity(), "错误", "下载更新失败，是否重试？", "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateMan.downloadPackage();
                            }
                        },
                        "以后再说", null);
            }
        }

        @Override
        public void downloadCanceled() {
            //用户取消下载
        }

        @Override
        public void checkUpdateCompleted(Boolean hasUpdate,
                                         CharSequence updateInfo) {
            // The activity is checked because the check can finish after the fragment has
            // detached; when there is no update, nothing is shown.
            if (hasUpdate && getActivity() != null) {
                DialogHelper.Confirm(getActivity(), "版本更新", "发现新版本，请点击[下载]按钮安装最新版本", "下载",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Created on tap and kept in updateProgressDialog, which the
                                // download callbacks read. Its range of 0 to 100 matches the
                                // percentage passed to downloadProgressChanged.
                                updateProgressDialog = new ProgressDialog(getActivity());
                                // 点击更新时，需要弹出一个进度条提示客户当前下载进度，所以在这里设置进度条样式
                                updateProgressDialog.setMessage("安装包正在下载中,请耐心等待...");
                                updateProgressDialog.setIndeterminate(false);
                                updateProgressDialog
                                        .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                updateProgressDialog.setMax(100);
                                updateProgressDialog.setProgress(0);
                                updateProgressDialog.show();
                                // The download starts only after the dialog is showing, so the
                                // first progress report already has a visible bar.
                                updateMan.downloadPackage();
                            }
                        }, "取消", null);
            }
        }
    };

    /**
     * Null until a download is confirmed, which is why the progress callbacks check it first.
     */
    private ProgressDialog updateProgressDialog;

    private UpdateManager updateMan;




    /**
     * Fetches hospital entries for the scrolling text, rebuilds homeLoopTextDataLists from them in
     * order, and restarts marqueeView with that list.
     */
    private void obtainUserHomeLoopText(){
        OkHttpRequest.getInstance().homeLoopText(accesstion, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {

                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String strcode = jsonObject.getString("code");
                    if ("1".equals(strcode)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        final List<HomeLoopTextDataList> homeLoopTextData = gson.fromJson(jsonArray.toString(),
                                new TypeToken<List<HomeLoopTextDataList>>() {
                                }.getType());
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                homeLoopTextDataLists.clear();
                                // Keeps only each entry's hospital name; an empty data array
                                // leaves an empty list.
                                for (int i =0;i<homeLoopTextData.size();i++){
                                    homeLoopTextDataLists.add(homeLoopTextData.get(i).getHospitalname());
                                }
                                marqueeView.startWithList(homeLoopTextDataLists);
                            }
                        });


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (IOException e){
                    e.printStackTrace();
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        });
    }



    /**
     * Fetches the banner entries and replaces the contents of imageLoadData on the UI thread; the
     * result is dropped if the fragment has detached.
     */
    private void obtainDoctorHomePicture(){
        OkHttpRequest.getInstance().doctorHomeScrollPicture(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {

                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String strcode = jsonObject.getString("code");
                    if ("1".equals(strcode)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        final List<ImageLoadData> imgData = gson.fromJson(jsonArray.toString(),
                                new TypeToken<List<ImageLoadData>>() {
                                }.getType());
                        if(getActivity()!=null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // clear and addAll keep the same list object that
                                    // imageLoopAdapter holds, so notifyDataSetChanged shows the
                                    // new entries.
                                    imageLoadData.clear();
                                    imageLoadData.addAll(imgData);


                                    imageLoopAdapter.notifyDataSetChanged();
                                }
                            });
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (IOException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }






    //逐个下载图片并解码
    private void downloadPic(List<String> imgurl) {
        // Each URL gets its own thread, so the downloads run in parallel and can finish in any
        // order.
        for (int i = 0; i < imgurl.size(); i++) {
            String url = imgurl.get(i);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpRequest.getInstance().getPictureresources(url, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            BitmapFactory.decodeStream(response.body().byteStream());
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    });


                }
            }).start();

        }

    }






    /**
     * Handles the city picker's reply and the return from the install settings page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Any reply with result code 0 and an intent is read as a city pick, whatever the request
        // code. An empty or null county leaves the label as it was.
        if (resultCode == RESULT_CODE && intent != null) {
            countyName = intent.getStringExtra("countyName");
            cityName = intent.getStringExtra("cityName");
            if(!"".equals(countyName) && countyName!=null){
                tv_location.setText(countyName);
            }


            Log.e("hahhaha", "--------------" + cityName + countyName);
        }
        // Returning from request 1005 with result code 0 starts the install.
        if (requestCode ==ANDROID_O_INSTALL_PERMISSION && resultCode==0){
            updateMan.update();
        }
        if(cityName!=null){

        }
        if(countyName==null ||(countyName!=null)){

        }
    }








    /**
     * Result code treated as a city pick in onActivityResult.
     */
    private static int RESULT_CODE = 0;

    private static int REQUEST_CODE = 2;





    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts to a granted or denied result for the install request. On API 26+ it either opens
        // the settings page or installs once the helper reports the permission present.
        if (requestCode ==INSTALL_PACKAGES_REQUEST && grantResults.length>0){

            if (Build.VERSION.SDK_INT >= 26) {
                boolean haveInstallPermission =Android_O_Permission.getInstance(getActivity()).isHasInstallPermissionWithO(getActivity());
                if (!haveInstallPermission) {
                    Android_O_Permission.getInstance(getActivity()).startInstallPermissionSettingActivity();
                }else {
                    updateMan.update();
                }
            }else {
                updateMan.update();
            }
        }
    }


    @Override
    public void onDestroy() {
        // mLocClient is null when the permissions were never granted. Stopping it ends the
        // once-a-second fixes, which would otherwise keep writing to tv_location after the
        // fragment is destroyed.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser){
            Log.d("fffffff","");
        }
    }
}
