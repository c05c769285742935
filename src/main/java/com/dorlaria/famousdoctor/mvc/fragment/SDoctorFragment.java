/*
 * Shows a list of doctors and lets the user narrow it by area, department, star order and price
 * order, reloading it from the server through OkHttpRequest. onCreateView builds the views and
 * popups in a fixed order. init then either runs a keyword search, when the arguments carry a
 * search type, or a filtered load, and it also fetches the department list for the department
 * popup. The filter fields sectionType, areaid, xid and price are shared state: each control
 * changes some of them and then calls getDoctorPersion, whose response replaces the list rows on
 * the UI thread. The host activity must implement SdoctorFragmentInterac, which is told the chosen
 * county and city after the city picker returns.
 */
package com.dorlaria.famousdoctor.mvc.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.FindDoctorData;
import com.dorlaria.famousdoctor.bean.UserSectionDataList;
import com.dorlaria.famousdoctor.dialogue.DialogUIUtils;
import com.dorlaria.famousdoctor.mvc.activity.LoginTelNumActivity;
import com.dorlaria.famousdoctor.mvc.activity.SDoctorDetActivity;
import com.dorlaria.famousdoctor.mvc.activity.SelectCityActivity;
import com.dorlaria.famousdoctor.mvc.adapter.SDoctorAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.SDoctorRoomPopAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.StarPopAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.listener.EndlessRecyclerOnScrollListener;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.utils.ToastUtils;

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
 * Acts as the click listener for the four filter bars. onAttach throws unless the host activity
 * implements SdoctorFragmentInterac.
 */
public class SDoctorFragment extends Fragment implements View.OnClickListener {

    private View view;

    private String kid = "1";

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    /**
     * Backing list of the doctor adapter. Loads clear and refill this same object, so the adapter
     * built in init keeps seeing current rows.
     */
    private List<FindDoctorData> findDoctorData = new ArrayList<>();

    private SDoctorAdapter loadMoreAdapter;

    private String sectionName = "";
    private String searchtype = "";
    private String searchname = "";
    /**
     * Shared step counter for the star and price toggles, holding 1, 2 or 3.
     */
    private int sortStep = 1;
    private View roomView;
    private View starView;
    private LinearLayout ll_sdoctor;
    private LinearLayout ll_room;
    private LinearLayout ll_price;
    private LinearLayout ll_showlocation;
    private LinearLayout ll_star;

    private TextView sdoctor_area;
    private TextView tv_room;
    private TextView tv_star;
    private TextView tv_price;
    private ImageView iv_room;
    private ImageView iv_star;
    private ImageView iv_price;
    private ImageView iv_sdoctor_price;
    private PopupWindow pop_room;
    private PopupWindow pop_star;
    private PopupWindow pop_price;
    private ListView lv_room;
    private ListView lv_star;
    private ListView lv_price;

    private SdoctorFragmentInterac listterner;
    private List<String> roomList;
    private List<String> starList;
    /**
     * setData appends three bitmaps here each time it runs.
     */
    List<Bitmap> map = new ArrayList<>();

    /**
     * Area id sent with every doctor query. It comes from the arguments first and is replaced by
     * the city picker's "county" extra.
     */
    private String areaid = "";
    private String cityName = "";
    private String sectionid = "";
    private String countyName = "";
    /**
     * Department filter sent to findDoctorPersion. The initial "1" is always overwritten in
     * initView, either by "" or by the sectionType argument, and init or the department popup may
     * change it again.
     */
    private String sectionType = "1";
    /**
     * Star order for the query. "" means no order; phpStarupWindow sets "1" or "2", and a new
     * department or area clears it.
     */
    private String xid = "";
    /**
     * Price order for the query, with the same values and clearing rules as xid, set by
     * phprecomentpWindow.
     */
    private String price = "";
    /**
     * Department code from the arguments. init copies it into sectionType only when no search type
     * was given.
     */
    private String sectionTypes = "";

    private String distrist = "";
    private ImageView iv_no_data;

    private int REQUEST_CODE = 1;
    /**
     * onActivityResult reads the picker's extras only when resultCode equals this value, 0.
     */
    private int RESULT_CODE = 0;
    /**
     * Backing list of the department popup adapter. Once loaded, index 0 holds an added entry with
     * an empty id ahead of the server's departments.
     */
    private List<UserSectionDataList> userSectionDataLists = new ArrayList<>();
    private String doctorName;
    private String sectionPlaceName;
    SDoctorRoomPopAdapter adapter;
    private String accesstion;
    List<String> imgUrl = new ArrayList<>();
    List<Bitmap> imgBitmap = new ArrayList<>();
    private String userId = "";
    private String specialty;
    private Dialog dialog;
    private String doctorId;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        view = inflater.inflate(R.layout.fragment_search_doctor, null, false);
        // The dialog must exist before init, because init may start a request that calls
        // dialog.show() and dismisses it in the callback.
        buildPrgressBar();
        initView();
        init();
        // pop_room, pop_star, roomView and starView are created in initView, so both popup setups
        // must come after it.
        initPopwindow(pop_room, roomView);
        initPopwindow(pop_star, starView);
        // Creates the field adapter over userSectionDataLists. The department response started in
        // init posts its update to the UI thread, so it runs after onCreateView returns, when this
        // adapter exists.
        gainRoomList();
        gainStarList();
        popwindowDismiss();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing at attach time means later listterner calls need no type check.
        if (!(activity instanceof SdoctorFragmentInterac))
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        listterner = (SdoctorFragmentInterac) activity;
    }

    /**
     * Reads the launch arguments into the filter fields, finds the filter bar views and creates
     * both popups with their list views.
     */
    private void initView() {
        // The stored token is passed to the search and department requests.
        accesstion = SPUtils.getAssecToken(getActivity());
        if (getArguments() != null) {
            //获取参数
            distrist = getArguments().getString("areaDistrist");
            areaid = getArguments().getString("areaId");
            searchname = getArguments().getString("searchname");
            searchtype = getArguments().getString("searchtype");
            sectionTypes = getArguments().getString("sectionType");
            Log.e("searchsss",searchname+searchtype);
            // searchtype is checked with "".equals before the null check, which gives the same
            // result for a null value. Only when a search type is present is sectionType taken
            // from the "sectionType" extra.
            if("".equals(searchtype)||searchtype==null){
                sectionType = "";
            }else{
                sectionType = (String) getArguments().getSerializable("sectionType");

            }
        } else {
            sectionType = "";
        }
        Log.e("lzwvalue",""+sectionType);
        iv_no_data = (ImageView) view.findViewById(R.id.tv_no_data);
        sdoctor_area = (TextView) view.findViewById(R.id.sdoctor_area);
        ll_sdoctor = (LinearLayout) view.findViewById(R.id.ll_sdoctor_city);
        ll_showlocation = (LinearLayout) view.findViewById(R.id.ll_showlocation);
        ll_room = (LinearLayout) view.findViewById(R.id.ll_sdoctor_room);
        ll_star = (LinearLayout) view.findViewById(R.id.ll_sdoctor_star);
        ll_price = (LinearLayout) view.findViewById(R.id.ll_sdoctor_price);
        tv_room = (TextView) view.findViewById(R.id.tv_sdoctor_room);
        iv_room = (ImageView) view.findViewById(R.id.iv_sdoctor_room);
        tv_star = (TextView) view.findViewById(R.id.tv_sdoctor_star);
        iv_star = (ImageView) view.findViewById(R.id.iv_sdoctor_star);
        iv_sdoctor_price = (ImageView) view.findViewById(R.id.iv_sdoctor_price);

        roomList = new ArrayList<>();
        starList = new ArrayList<>();

        // Each popup inflates its own copy of item_popwindow, so lv_room and lv_star are separate
        // views with the same id.
        roomView = View.inflate(getActivity(), R.layout.item_popwindow, null);
        starView = View.inflate(getActivity(), R.layout.item_popwindow, null);
        lv_room = (ListView) roomView.findViewById(R.id.listView_area);
        lv_star = (ListView) starView.findViewById(R.id.listView_area);
        // The fourth argument makes the full-screen popup focusable.
        pop_room = new PopupWindow(roomView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop_star = new PopupWindow(starView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        ll_sdoctor.setOnClickListener(this);
        ll_room.setOnClickListener(this);
        ll_star.setOnClickListener(this);
        ll_price.setOnClickListener(this);
        // The area label changes only when the arguments gave a non-empty district name.
        if(distrist!=null&&!"".equals(distrist)){
            sdoctor_area.setText(distrist);
        }
    }

    /**
     * Wires the doctor list, pull to refresh and load-more, then starts the first query and the
     * department list request.
     */
    private void init() {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_search_doctor);
        //设置刷新的颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.background_tab_pressed));
        loadMoreAdapter = new SDoctorAdapter(findDoctorData, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(loadMoreAdapter);
        loadMoreAdapter.setOnItemClickListener(new SDoctorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes findDoctorData directly, because it is the same list the
                // adapter displays.
                doctorName = findDoctorData.get(position).getDoctorname();
                sectionName = findDoctorData.get(position).getDepartmentname();
                sectionPlaceName = findDoctorData.get(position).getHospitalname();
                specialty = findDoctorData.get(position).getSpecialty();
                doctorId = findDoctorData.get(position).getId();
                // A user counts as logged in when the stored user id is non-empty. Anyone else
                // gets a toast and the login screen instead of the details screen.
                userId = SPUtils.getUserId(getActivity());
                if (userId != null && !"".equals(userId)) {
                    Intent intent = new Intent(getActivity(), SDoctorDetActivity.class);
                    intent.putExtra("doctorName", doctorName);
                    intent.putExtra("sectionName", sectionName);
                    intent.putExtra("sectionPlaceName", sectionPlaceName);
                    intent.putExtra("doctorid", doctorId);
                    intent.putExtra("specialty", specialty);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请登陆账号!", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), LoginTelNumActivity.class);
                    startActivity(intent);
                }


            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        //下拉刷新监听;
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getData only calls notifyDataSetChanged, so a pull redraws the current rows, and
                // the spinner is stopped after 1000 ms.
                getData();
                loadMoreAdapter.notifyDataSetChanged();

                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is cleared only if it is still showing when the delay ends.
                        if(swipeRefreshLayout!=null&&swipeRefreshLayout.isRefreshing()){
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                //隐藏成等待提示图
                loadMoreAdapter.setLoadState(loadMoreAdapter.LOADING);
                // Load-more continues only while fewer than 52 rows are held; at 52 or more the
                // footer goes straight to LOADING_END. Below that, the footer shows LOADING for
                // 1000 ms, then getData redraws and the footer becomes LOADING_COMPLETE.
                if (findDoctorData.size() < 52) {
                    // Each load-more event creates its own Timer for a single delayed task.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on a background thread, so the adapter update is
                            // posted back to the UI thread, unless the fragment has been detached
                            // by the time the timer fires.
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getData();//这里多线程也要手动调用这个函数
                                    loadMoreAdapter.setLoadState(loadMoreAdapter.LOADING_COMPLETE);

                                }
                            });
                        }
                    }, 1000);
                } else {
                    loadMoreAdapter.setLoadState(loadMoreAdapter.LOADING_END);
                }
            }
        });

        // A non-empty search type from the arguments selects the keyword search. Otherwise the
        // filtered query runs, using the argument department code if there is one.
        if (searchtype != null && !"".equals(searchtype)) {
            searchDoctorInquery(searchtype,searchname);
        } else {
            if(sectionTypes!=null&& !"".equals(sectionTypes)){
                sectionType = sectionTypes;
                // Codes 1, 2, 4, 5, 7 and 8 set the department label. Any other code keeps the
                // label from the layout but is still sent as the filter, since sectionType is
                // assigned before the switch.
                switch (sectionType){
                    case "1":
                        tv_room.setText("中医科");
                        break;
                    case "2":
                        tv_room.setText("儿科");
                        break;
                    case "4":
                        tv_room.setText("妇科");
                        break;
                    case "5":
                        tv_room.setText("骨科");
                        break;
                    case "7":
                        tv_room.setText("皮肤科");
                        break;
                    case "8":
                        tv_room.setText("疼痛科");
                        break;
                }
            }
            getDoctorPersion();
        }

        // The department popup list loads on both paths.
        inquerySectionDataList();
    }

    private void buildPrgressBar() {
        // Builds the dialog and shows it at once. The returned Dialog is kept so each request can
        // show it again and dismiss it.
        dialog = DialogUIUtils.showLoadingHorizontal(getActivity(), "请稍后……", true, false, true).show();
    }

    /**
     * Applies the shared popup settings: a backdrop, focus and touch, and no dismissal on outside
     * touch.
     */
    private void initPopwindow(PopupWindow popupWindow, View myview) {

        popupWindow.setContentView(myview);
        //设置背景颜色这里一般不设为null
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popupWindow.setBackgroundDrawable(dw);
        //设置popWindow可以点击，一般都要设置这个属性
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        //设置popWindow不响应外部点击事件
        popupWindow.setOutsideTouchable(false);

    }

    /**
     * Registers dismiss listeners that put the department and star labels back to the normal text
     * color and the down arrow, whether the popup closes on a pick or by the back key.
     */
    public void popwindowDismiss() {
        pop_room.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复初状态
                tv_room.setTextColor(getResources().getColor(R.color.text_color));
                iv_room.setImageResource(R.mipmap.inquiry_down);
            }
        });
        pop_star.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复初状态
                tv_star.setTextColor(getResources().getColor(R.color.text_color));
                iv_star.setImageResource(R.mipmap.inquiry_down);
            }
        });
    }

    /**
     * Turns the arrow up and opens the popup directly under ll_showlocation.
     */
    public void popwindowShow(PopupWindow popwindow, TextView tv, ImageView iv) {
        iv.setImageResource(R.mipmap.icon_up);
        if (Build.VERSION.SDK_INT < 24) {
            popwindow.showAsDropDown(ll_showlocation);
        } else {
            int[] location = new int[2];
            ll_showlocation.getLocationOnScreen(location);
            popwindow.showAtLocation(ll_showlocation, Gravity.NO_GRAVITY, 0, location[1] + ll_showlocation.getHeight());
        }
    }


    private void getData() {
       loadMoreAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the department popup to userSectionDataLists and reloads the doctor list when an entry
     * is picked.
     */
    private void gainRoomList() {
        adapter = new SDoctorRoomPopAdapter(getActivity(), userSectionDataLists);
        lv_room.setAdapter(adapter);
        lv_room.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //根据选中位置重新设置数据
                adapter.setmPosition(position);
                adapter.notifyDataSetChanged();
                tv_room.setText(userSectionDataLists.get(position).getDepartmentname());
                // The chosen department id becomes the department filter. Star and price orders
                // are cleared so the new list starts unsorted, although the arrow icons and the
                // counter sortStep are left as they are.
                sectionid = userSectionDataLists.get(position).getId();
                tv_room.setTextColor(getResources().getColor(R.color.text_color));
                iv_room.setImageResource(R.mipmap.inquiry_down);
                pop_room.dismiss();
                // The entry inserted at index 0 has an empty id, so picking it sends an empty
                // department filter.
                sectionType = sectionid;
                price = "";
                xid = "";
                getDoctorPersion();
            }
        });
    }

    /**
     * Fills the star popup with five fixed labels. A pick only updates the label and closes the
     * popup; it does not change xid or reload.
     */
    private void gainStarList() {
        starList.add("一星");
        starList.add("两星");
        starList.add("三星");
        starList.add("四星");
        starList.add("五星");
        // This local adapter hides the field of the same name and is final so the listener can use
        // it.
        final StarPopAdapter adapter = new StarPopAdapter(getActivity(), starList);
        lv_star.setAdapter(adapter);
        lv_star.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //根据选中位置重新设置数据
                adapter.setmPosition(position);
                adapter.notifyDataSetChanged();
                tv_star.setText(starList.get(position));
                iv_star.setImageResource(R.mipmap.inquiry_down);
                pop_star.dismiss();
            }
        });
    }

    /**
     * Queries doctors with the current sectionType, areaid, xid and price. The list stays hidden
     * behind the dialog until the response is handled, and all view changes are posted through
     * runOnUiThread.
     */
    public void getDoctorPersion() {
        dialog.show();
        swipeRefreshLayout.setVisibility(View.GONE);
        Log.e("ssssdoct",""+sectionType);
        OkHttpRequest.getInstance().findDoctorPersion(sectionType, areaid, xid, price, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads the whole body. A read error, malformed JSON or a missing
                    // "code" or "data" key throws into the catches below, and each of them calls
                    // loadFailed.
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    // Only code "1" is parsed. Any other code shows the no-data image and closes
                    // the dialog without clearing findDoctorData, so the previous rows stay in the
                    // adapter.
                    if (jsonObject.getString("code").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the List<FindDoctorData> element
                        // type for Gson, which a raw List class would lose.
                        final List<FindDoctorData> DoctorData = gson.fromJson(jsonArray.toString(), new TypeToken<List<FindDoctorData>>() {
                        }.getType());
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("ha", "");
                                // An empty list shows the no-data image and rows hide it.
                                if (DoctorData.size() < 1) {
                                    iv_no_data.setVisibility(View.VISIBLE);
                                } else {
                                    iv_no_data.setVisibility(View.GONE);
                                }
                                setData();
                                // clear and addAll keep the list object the adapter holds, so
                                // notifyDataSetChanged shows the new rows.
                                findDoctorData.clear();
                                findDoctorData.addAll(DoctorData);
                                loadMoreAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                                swipeRefreshLayout.setVisibility(View.GONE);
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                                if (DoctorData.size() > 0) {
                                    coverntBitmap(DoctorData.get(0).getPic());
                                }
                            }

                        });

                    }else{
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                iv_no_data.setVisibility(View.VISIBLE);
                                dialog.dismiss();
                            }
                        });
                    }
                } catch (JSONException e) {
                    loadFailed();
                    e.printStackTrace();
                } catch (IOException e) {
                    loadFailed();
                    e.printStackTrace();
                }catch (Exception e){
                    loadFailed();
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * Loads the departments for the department popup. Failures, other codes and parse errors only
     * print or do nothing, so the popup keeps whatever it already held.
     */
    private void inquerySectionDataList() {
        OkHttpRequest.getInstance().departHeadSectionList(accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        final List<UserSectionDataList> userSectionData = gson.fromJson(jsonArray.toString(), new TypeToken<List<UserSectionDataList>>() {
                        }.getType());
                        // A response that arrives after the fragment is detached is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                roomList.clear();
                                userSectionDataLists.clear();
                                userSectionDataLists.addAll(userSectionData);
                                // This local named sectionType hides the field. It becomes the
                                // entry at index 0 whose empty id turns into an empty department
                                // filter when picked.
                                UserSectionDataList sectionType = new UserSectionDataList();
                                sectionType.setId("");
                                sectionType.setDepartmentname("全部");
                                userSectionDataLists.add(0, sectionType);
                                // Notifies the field adapter created in gainRoomList, which shows
                                // userSectionDataLists.
                                adapter.notifyDataSetChanged();
                            }

                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //加入搜索名字和名称
    private void searchDoctorInquery(String type,String name ){
        // Runs a keyword search by type and name with the stored token, then replaces the rows the
        // same way getDoctorPersion does.
        dialog.show();
        swipeRefreshLayout.setVisibility(View.GONE);
        OkHttpRequest.getInstance().userSearchDoctorInquery(type, name, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("lzwsearchapp", "d-----===exception----------------");
                e.printStackTrace();
                loadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    Log.e("lzwsearchapp", "d-----===ssssssss----------------");
                    Log.e("lzwsearchapp","d-----=========----------------");
                    // Read and parse failures, like a missing key, fall to the catches below and
                    // end in loadFailed.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        final List<FindDoctorData> DoctorData = gson.fromJson(jsonArray.toString(), new TypeToken<List<FindDoctorData>>() {
                        }.getType());
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("ha", "");
                                setData();
                                if (DoctorData.size() < 1) {
                                    iv_no_data.setVisibility(View.VISIBLE);
                                } else {
                                    iv_no_data.setVisibility(View.GONE);
                                }
                                findDoctorData.clear();
                                findDoctorData.addAll(DoctorData);
                                loadMoreAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                                // The list becomes visible only on this success path; the
                                // other-code path leaves it hidden.
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                                if (DoctorData.size() > 0) {
                                    coverntBitmap(DoctorData.get(0).getPic());
                                }
                            }

                        });

                    }else{
                        // As for the doctor list, another code shows the no-data image.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_no_data.setVisibility(View.VISIBLE);
                                dialog.dismiss();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadFailed();
                } catch (IOException e) {
                    e.printStackTrace();
                    loadFailed();
                }catch (Exception e) {
                    e.printStackTrace();
                    loadFailed();
                }
            }
        });
    }

    /** After a failed request: closes the dialog and shows the list again, with a word to the user. */
    private void loadFailed() {
        ToastUtils.showLoadFailed(getActivity(), dialog, swipeRefreshLayout);
    }

        /**
         * Each call decodes three bundled drawables and appends them to map, so map grows by three
         * for every successful load in either query path.
         */
        private void setData(){
        Resources res = getResources();
        Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.doctorone);
        Bitmap bmp1 = BitmapFactory.decodeResource(res, R.drawable.doctortwo);
        Bitmap bmp2 = BitmapFactory.decodeResource(res, R.drawable.doctorimg);
        map.add(bmp);
        map.add(bmp1);
        map.add(bmp2);
    }

    private void coverntBitmap(String url){

    }
    //联网下载网络图片

    private void downloadPic(List<String> imgurl) {
        // Starts one thread per URL, and each thread sends its own picture request.
        for (int i = 0; i < imgurl.size(); i++) {
            // url is effectively final, so the anonymous Runnable can capture it.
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
                            final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Bitmaps are added on the UI thread in the order responses
                                    // arrive, which need not match the URL order.
                                    imgBitmap.add(bitmap);
                                }
                            });
                            // This log runs before the posted add, so it may print a count that
                            // does not yet include this bitmap.
                            Log.e("lzwpicture", "" + imgBitmap.size());
                        }
                    });
                }
            }).start();
        }
    }


    @Override
    public void onClick(View view) {
        // The city bar opens the picker for a result, the department bar opens its popup, and the
        // star and price bars advance the shared sort cycle.
        switch (view.getId()) {
            case R.id.ll_sdoctor_city:
                Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                SPUtils.put(getActivity(), "sickerfrom", "sdoctor");
                // The result returns to onActivityResult with REQUEST_CODE, though that method
                // does not check the request code.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.ll_sdoctor_room:
                popwindowShow(pop_room, tv_room, iv_room);
                break;
            case R.id.ll_sdoctor_star:
                phpStarupWindow();
                break;
            case R.id.ll_sdoctor_price:

                phprecomentpWindow();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 0 with non-null data is applied. Any other result changes no
        // filter.
        if (resultCode == RESULT_CODE) {
            if (data != null) {
                areaid = data.getStringExtra("county");
                cityName = data.getStringExtra("cityName");
                countyName = data.getStringExtra("countyName");
                listterner.doctorprocess(countyName, cityName);
                price = "";
                xid = "";
                getDoctorPersion();
            }
        } else {
            Log.e("hahhaha", "--------------" + cityName + areaid);
        }
        // This runs for every result, so the label keeps the last county name even when the
        // current result was not applied.
        if(countyName!=null&&!"".equals(countyName)){
            sdoctor_area.setText(countyName);
        }
        //没有数据的话区名字还是要取出来;
        if (sectionid == null) {
            listterner.doctorprocess(distrist, cityName);
        } else if (areaid != null) {
            Log.e("lzwresult", "--------------" + cityName + areaid);
        }
    }

    private void phpStarupWindow() {
        // The star toggle and the price toggle share the counter sortStep. A click on either one
        // moves the same three-step cycle forward, so the next click on the other toggle starts
        // wherever this one stopped.
        switch (sortStep) {
            // Step 1 asks for ascending star order (xid "1") and reloads. Step 2 asks for
            // descending order (xid "2") and reloads. Step 3 only hides the arrow and resets
            // sortStep to 1, and it does not reload, so the last order stays in effect.
            case 1:
                //升序
                iv_star.setVisibility(View.VISIBLE);
                iv_star.setImageResource(R.mipmap.inquiry_low);
                xid = "1";
                sortStep = 2;
                getDoctorPersion();
                break;
            case 2:
                iv_star.setImageResource(R.mipmap.inquiry_high);
                xid = "2";
                sortStep = 3;
                getDoctorPersion();
                break;

            case 3:
                iv_star.setVisibility(View.INVISIBLE);
                sortStep = 1;
                break;
        }
    }

    /**
     * Runs the same shared cycle as phpStarupWindow but writes price and drives iv_sdoctor_price.
     * For example, a star click at step 1 sets xid to "1" and sortStep to 2, and a price click
     * next sets price to "2" and sortStep to 3, so the next query carries both orders.
     */
    private void phprecomentpWindow() {
        switch (sortStep) {
            case 1:
                //升序
                iv_sdoctor_price.setVisibility(View.VISIBLE);
                iv_sdoctor_price.setImageResource(R.mipmap.inquiry_low);
                sortStep = 2;
                price = "1";
                getDoctorPersion();
                break;
            case 2:
                iv_sdoctor_price.setImageResource(R.mipmap.inquiry_high);
                sortStep = 3;
                price = "2";
                getDoctorPersion();
                break;

            // Step 3 hides the arrow but keeps price, so the last price order is still sent with
            // later queries.
            case 3:
                iv_sdoctor_price.setVisibility(View.INVISIBLE);
                sortStep = 1;
                break;
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference that onAttach set.
        listterner = null;
    }
    /**
     * Must be implemented by the host activity. doctorprocess receives the county or district name
     * as title and the city name as text.
     */
    public interface SdoctorFragmentInterac {

        public void doctorprocess(String title, String text);
    }
}
