/*
 * Shows a list of hospitals for consultation, loaded from a server and filtered by department,
 * area, star order and price order. onCreateView builds the loading dialog, reads the arguments
 * and binds views, then sets up the list with pull-to-refresh and load-more. It then starts either
 * the area query or the search query, plus the department list request. The query state lives in
 * fields (sectionid, areaid, xid, price) that are changed by pop-up picks, sort toggles and the
 * city picker result before findHospicalPlcae runs again. Network callbacks parse JSON with Gson
 * and post list changes through runOnUiThread, and the hosting activity must implement
 * InquiryFragmentInterac.
 */
package com.dorlaria.famousdoctor.mvc.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.dorlaria.famousdoctor.bean.HospicalPlaceData;
import com.dorlaria.famousdoctor.bean.InquireDataInfoList;
import com.dorlaria.famousdoctor.bean.UserSectionDataList;
import com.dorlaria.famousdoctor.dialogue.DialogUIUtils;
import com.dorlaria.famousdoctor.mvc.activity.InquiryDetActivity;
import com.dorlaria.famousdoctor.mvc.activity.LoginTelNumActivity;
import com.dorlaria.famousdoctor.mvc.activity.SelectCityActivity;
import com.dorlaria.famousdoctor.mvc.adapter.InquiryAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.RoomPopAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.SDoctorAdapter;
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
 * Acts as its own click listener for the filter bar; onClick picks the action by view id.
 */
public class InquiryFragment extends Fragment implements View.OnClickListener {
    private View view;
    private LinearLayout ll_show_section_location;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private InquiryAdapter inquiryAdapter;
    /**
     * Refresh clears this list and load-more reads its size, but nothing in this class adds to it.
     */
    private List<HospicalPlaceData> hospicalPlaceData = new ArrayList<>();
    private String hospicalname;
    private String hospicalPlace;
    private String hospicalPhone;
    private String hosId;
    private String kid;
    private TextView tv_room;
    private LinearLayout ll_recommend_inquiry;
    private ImageView iv_recommend_inquery;
    private ImageView tv_no_data;
    private TextView tv_imquire_city;
    private TextView tv_star;
    private TextView tv_price;
    private LinearLayout ll_section_star;
    private ImageView iv_star;
    private View roomView, starView;
    private ListView lv_room;
    private ListView lv_star;
    private ListView lv_price;
    private List<String> roomList;
    private List<String> starList;
    /**
     * Star-order and price-order values sent with the area query, where an empty string means no
     * order. The toggles set them to "1" or "2", and a room pick or a city result resets both to
     * empty.
     */
    private String xid = "";
    private String price = "";
    private PopupWindow pop_room, pop_star, pop_price;
    private RoomPopAdapter adapter;
    /**
     * Rows of the room pop-up. Once the department list has loaded, index 0 is an added row with
     * an empty id, so picking it sends an empty sectionid.
     */
    private List<UserSectionDataList> userSectionDataLists = new ArrayList<>();
    /**
     * The list that InquiryAdapter was built with. Queries clear and refill this same object so
     * the adapter keeps seeing it; assigning a new list here would leave the adapter showing the
     * old one.
     */
    private List<InquireDataInfoList> inquireDataInfoLists = new ArrayList<>();
    private ImageView iv_room;
    private ImageView iv_price;
    private String userId;
    private String adress;
    private String distrist;
    private String accesstion;
    /**
     * RESULT_CODE is 0, the same value as Activity.RESULT_CANCELED, and onActivityResult reads the
     * city pick only when the result code equals it.
     */
    private int REQUEST_CODE = 1;
    private int RESULT_CODE = 0;
    /**
     * Filters for the area query. They start as empty strings; areaid may also come from the
     * arguments or from the city picker, and sectionid from the room pop-up.
     */
    private String areaid = "";
    private String cityName = "";
    private String sectionid = "";
    private LinearLayout ll_inquiry_city;
    private String countyName = "";
    private String searchtype = "";
    private String searchname = "";
    private String sectionType = "";
    private LinearLayout ll_section_room;
    private Dialog dialog;

    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private InquiryFragmentInterac listterner;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so the root view is not attached here and is simply
        // returned to the framework.
        view = inflater.inflate(R.layout.fragment_inquiry, null, false
        );
        // The dialog must exist before init runs, because init may start findHospicalPlcae or
        // searchInquery, and both call dialog.show().
        buildPrgressBar();
        // initView must come before init and before the pop-up setup. It reads the arguments that
        // decide which query init starts, and it creates roomView, starView, pop_room and
        // pop_star, which the calls below use.
        initView();
        init();
        initPopwindow(pop_room, roomView);
        initPopwindow(pop_star, starView);
        // Binds the room pop-up to userSectionDataLists. That list is still empty at this point
        // and is filled later by the response of inquerySectionDataList.
        gainRoomList();
        gainStarList();
        // Dismiss listeners must be set after the pop-ups exist, which initView ensures.
        popwindowDismiss();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Precondition: the host activity must implement InquiryFragmentInterac, or attaching
        // fails with IllegalArgumentException.
        if (!(activity instanceof InquiryFragmentInterac)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
        listterner = (InquiryFragmentInterac) activity;
    }

    /**
     * Step counter, cycling 1 to 3, shared by the recommend toggle and the star toggle.
     */
    private int sortStep = 1;

    private void initView() {
        // Without arguments every filter except sectionType keeps its start value. Keys missing
        // from the Bundle give null, which init treats as "no search".
        if (getArguments() != null) {
            areaid = getArguments().getString("areaId");
            distrist = getArguments().getString("areaDistrist");
            searchname = getArguments().getString("searchname");
            searchtype = getArguments().getString("searchtype");
            Log.e("searchsss", searchname + searchtype);
            // sectiontype is read only when a search type was passed. Otherwise sectionType is an
            // empty string.
            if (searchtype == null || "".equals(searchtype)) {
                sectionType = "";
            } else {
                sectionType = (String) getArguments().getSerializable("sectiontype");
            }
        } else {
            sectionType = "";
        }
        ll_show_section_location = (LinearLayout) view.findViewById(R.id.ll_show_section_location);
        ll_recommend_inquiry = (LinearLayout) view.findViewById(R.id.ll_recommend_inquiry);
        tv_imquire_city = (TextView) view.findViewById(R.id.tv_imquire_city);
        iv_recommend_inquery = (ImageView) view.findViewById(R.id.iv_recommend_inquery);
        tv_room = (TextView) view.findViewById(R.id.tv_section_room);
        iv_room = (ImageView) view.findViewById(R.id.iv_section_room);
        tv_star = (TextView) view.findViewById(R.id.tv_section_star);
        iv_star = (ImageView) view.findViewById(R.id.iv_section_star);
        ll_inquiry_city = (LinearLayout) view.findViewById(R.id.ll_inquiry_city);
        ll_section_room = (LinearLayout) view.findViewById(R.id.ll_section_room);
        ll_section_star = (LinearLayout) view.findViewById(R.id.ll_section_star);
        tv_no_data = (ImageView) view.findViewById(R.id.tv_no_data);
        ll_inquiry_city.setOnClickListener(this);
        ll_section_room.setOnClickListener(this);
        ll_section_star.setOnClickListener(this);
        ll_recommend_inquiry.setOnClickListener(this);
        iv_recommend_inquery.setOnClickListener(this);
        roomList = new ArrayList<>();
        starList = new ArrayList<>();
        roomView = View.inflate(getActivity(), R.layout.item_popwindow, null);
        starView = View.inflate(getActivity(), R.layout.item_popwindow, null);
        lv_room = (ListView) roomView.findViewById(R.id.listView_area);
        lv_star = (ListView) starView.findViewById(R.id.listView_area);
        // Both pop-ups fill the screen and are focusable from creation. initPopwindow later sets
        // their content and background again.
        pop_room = new PopupWindow(roomView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop_star = new PopupWindow(starView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        tv_imquire_city.setText(distrist);
    }

    private void init() {
        // The token is read once per view creation and used by the department list and the search
        // request.
        accesstion = SPUtils.getAssecToken(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_inquiry_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_inquiry);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#09A0FF"));
        // The adapter gets the shared list, so updates to inquireDataInfoLists followed by
        // notifyDataSetChanged are what refresh the rows.
        inquiryAdapter = new InquiryAdapter(inquireDataInfoLists, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(inquiryAdapter);
        // The listener type belongs to SDoctorAdapter, but it is registered on InquiryAdapter.
        inquiryAdapter.setOnItemClickListener(new SDoctorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Each field is read from the row at the tapped position in the shared list, so
                // the row must still be there when the tap arrives.
                hospicalname = inquireDataInfoLists.get(position).getHospitalname();
                hospicalPlace = inquireDataInfoLists.get(position).getHos_address();
                hospicalPhone = inquireDataInfoLists.get(position).getHos_phone();
                hosId = inquireDataInfoLists.get(position).getId();
                // The user id is read again on each tap, so a login done after the fragment opened
                // is picked up at once. A null or empty id leads to the login screen instead of
                // the detail screen.
                userId = SPUtils.getUserId(getActivity());
                if (userId == null || "".equals(userId)) {

                    Toast.makeText(getActivity(), "请登陆账号!", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), LoginTelNumActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), InquiryDetActivity.class);
                    intent.putExtra("hospicalname", hospicalname);
                    intent.putExtra("hospicalPlace", hospicalPlace);
                    intent.putExtra("hospicalPhone", hospicalPhone);
                    intent.putExtra("hosId", hosId);
                    startActivity(intent);
                }


            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
//刷新数据
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh sends no request: it clears hospicalPlaceData and redraws the current
                // rows through getData.
                hospicalPlaceData.clear();
                getData();
                inquiryAdapter.notifyDataSetChanged();
                // The spinner is stopped after a fixed 1000 ms, whatever state any request is in.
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
//上拉加载
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // The footer shows the loading state at once, before the size check decides
                // between loading and the end state.
                inquiryAdapter.setLoadState(inquiryAdapter.LOADING);
                // More pages are loaded only while hospicalPlaceData holds fewer than 52 items.
                if (hospicalPlaceData.size() < 52) {
                    // The Timer runs its task off the main thread. getData touches the adapter, so
                    // it is posted back with runOnUiThread after a 1000 ms delay, unless the
                    // fragment is detached by then.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getData();
                                    inquiryAdapter.setLoadState(inquiryAdapter.LOADING_COMPLETE);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    // From 52 items on, the footer switches to the end state and no further load
                    // is scheduled.
                    inquiryAdapter.setLoadState(inquiryAdapter.LOADING_END);
                }
            }
        });

        // A non-empty searchtype from the arguments runs the search instead of the area query on
        // first display.
        if (searchtype == null || "".equals(searchtype)) {
            findHospicalPlcae();
        } else {
            searchInquery(searchtype, searchname);
        }
        // The department list is requested in both cases, so the room pop-up is filled either way.
        inquerySectionDataList();
    }

    private void buildPrgressBar() {
        // The dialog is built and shown at once. Its reference is kept so the queries can show it
        // again and close it later.
        dialog = DialogUIUtils.showLoadingHorizontal(getActivity(), "请稍后……", true, false, true).show();
    }

    private void initPopwindow(PopupWindow popupWindow, View myview) {
        popupWindow.setContentView(myview);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x30000000);
        //设置弹窗的背景
        popupWindow.setBackgroundDrawable(dw);
        // A focusable pop-up takes key events, so the back key closes it and its dismiss listener
        // runs.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
    }

    public void popwindowDismiss() {
        // These listeners reset the label color and the down arrow however the pop-up closes,
        // whether by a pick, by back, or by code.
        pop_room.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_room.setTextColor(getResources().getColor(R.color.text_color));
                iv_room.setImageResource(R.mipmap.inquiry_down);
            }
        });
        pop_star.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_star.setTextColor(getResources().getColor(R.color.text_color));
                iv_star.setImageResource(R.mipmap.inquiry_down);
            }
        });
    }

    /**
     * Flips the arrow icon up and opens the pop-up just below ll_show_section_location. The tv
     * argument is not read.
     */
    public void popwindowShow(PopupWindow popwindow, TextView tv, ImageView iv) {
        iv.setImageResource(R.mipmap.icon_up);

        // Below API 24 the pop-up is anchored with showAsDropDown. From 24 on, the y offset is
        // computed from the bar's screen position; for example, a bar top at 300 px with height
        // 120 px places the pop-up at y 420.
        if (Build.VERSION.SDK_INT < 24) {
            popwindow.showAsDropDown(ll_show_section_location);
        } else {
            int[] location = new int[2];
            ll_show_section_location.getLocationOnScreen(location);
            popwindow.showAtLocation(ll_show_section_location, Gravity.NO_GRAVITY, 0, location[1] + ll_show_section_location.getHeight());
        }
    }

    private void gainRoomList() {

        adapter = new RoomPopAdapter(getActivity(), userSectionDataLists);
        lv_room.setAdapter(adapter);
        lv_room.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the picked row so the adapter can highlight it when it redraws.
                adapter.setmPosition(position);
                adapter.notifyDataSetChanged();
                tv_room.setText(userSectionDataLists.get(position).getDepartmentname());
                // The picked department becomes the area query filter. The added first row yields
                // an empty id, which means all departments.
                sectionid = userSectionDataLists.get(position).getId();
                tv_room.setTextColor(getResources().getColor(R.color.text_color));
                iv_room.setImageResource(R.mipmap.inquiry_down);
                pop_room.dismiss();
                // A new department clears both sort orders before reloading, but sortStep keeps
                // its value, so the next toggle tap goes on from the current step.
                xid = "";
                price = "";
                findHospicalPlcae();
            }
        });
    }

    private void gainStarList() {
        // Five fixed labels. A pick only changes the label and closes the pop-up; it does not set
        // xid or reload the list.
        starList.add("一星");
        starList.add("两星");
        starList.add("三星");
        starList.add("四星");
        starList.add("五星");
        final StarPopAdapter adapter = new StarPopAdapter(getActivity(), starList);
        lv_star.setAdapter(adapter);
        lv_star.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setmPosition(position);
                adapter.notifyDataSetChanged();
                tv_star.setText(starList.get(position));
                //选择后改变字体颜色和图案方向
                tv_star.setTextColor(getResources().getColor(R.color.text_color));
                iv_star.setImageResource(R.mipmap.inquiry_down);
                pop_star.dismiss();
            }
        });
    }

    /**
     * Sends no request: it only redraws the adapter with whatever the shared list holds now.
     */
    private void getData() {

        inquiryAdapter.notifyDataSetChanged();
    }

    //科室分类列表
    private void inquerySectionDataList() {

        // The callback posts UI work through runOnUiThread and touches views only inside the
        // posted Runnable.
        OkHttpRequest.getInstance().departHeadSectionList(accesstion, new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The response body can be read only once, so it is parsed straight into a
                    // JSONObject.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String code = jsonObject.getString("code");
                    // Only code "1" changes the room list. Any other code, or a JSON or IO error,
                    // leaves it empty, and the room pop-up then shows no rows.
                    if ("1".equals(code)) {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        final List<UserSectionDataList> userSectionData = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<UserSectionDataList>>() {
                        }.getType());
                        // A response that arrives after the fragment is detached is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Even an empty result still gets the added "全部" row. For example,
                                // 3 departments from the server give 4 pop-up rows, with "全部" at
                                // index 0 and the server rows at 1 to 3.
                                if (userSectionData.size() < 1) {
                                    tv_no_data.setVisibility(View.VISIBLE);
                                }
                                // Rows are appended, not replaced, so each successful response
                                // adds to the list.
                                userSectionDataLists.addAll(userSectionData);
                                UserSectionDataList sectionType = new UserSectionDataList();
                                sectionType.setId("");
                                sectionType.setDepartmentname("全部");
                                userSectionDataLists.add(0, sectionType);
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

    //问诊咨询
    private void findHospicalPlcae() {
        // The list is hidden and the dialog shown until the response arrives. The success path on
        // the UI thread shows the list again, and so does a failure.
        dialog.show();
        // The list stays hidden until the response path shows it again, so rows from the previous
        // query are not seen while loading.
        swipeRefreshLayout.setVisibility(View.GONE);
        // All four filters are sent as they are. Empty strings stand for no department, no area,
        // and no star or price order.
        OkHttpRequest.getInstance().findHospicalPlace(sectionid, areaid, xid, price, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                loadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any exception from here on, including a null activity while posting, goes to
                    // the catch block and to loadFailed.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String code = jsonObject.getString("code");
                    // Only code "1" replaces the rows. Any other code keeps the old rows.
                    if ("1".equals(code)) {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        final List<InquireDataInfoList> inquireDataInfo = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<InquireDataInfoList>>() {
                        }.getType());

                        for (int i = 0; i < inquireDataInfo.size(); i++) {
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty result shows the no-data image but still replaces the
                                // current list, so old rows are cleared. Rows hide the image.
                                if (inquireDataInfo.size() < 1) {
                                    tv_no_data.setVisibility(View.VISIBLE);
                                } else {
                                    tv_no_data.setVisibility(View.GONE);
                                }

                                // Clearing and refilling in place keeps the adapter and the shared
                                // list in step.
                                inquireDataInfoLists.clear();
                                inquireDataInfoLists.addAll(inquireDataInfo);
                                inquiryAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                            }
                        });
                        dialog.dismiss();
                    } else {
                        // For a code other than "1", the no-data image is shown and the dialog
                        // closed, but the list is not made visible again here.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_no_data.setVisibility(View.VISIBLE);
                                dialog.dismiss();
                            }
                        });

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    loadFailed();
                }
                dialog.dismiss();
            }
        });

    }

    //问诊搜索
    private void searchInquery(String searchtype, String searchname) {
        // Hides the list and shows the dialog, in the same order as the area query.
        dialog.show();
        swipeRefreshLayout.setVisibility(View.GONE);
        // The search sends only the type, the term and the token. The department, area and sort
        // filters are not part of this request.
        OkHttpRequest.getInstance().userSearchDoctorInquery(searchtype, searchname, accesstion, new Callback() {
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
                    Log.e("lzwsearchapp", "d-----=========----------------");
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // On code "1" the rows are replaced. Unlike the area query, an empty result
                    // does not show the no-data image; the list simply becomes empty.
                    if ("1".equals(jsonObject.getString("code"))) {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        final List<InquireDataInfoList> inqueryData= new Gson().fromJson(jsonArray.toString(), new TypeToken<List<InquireDataInfoList>>() {
                        }.getType());
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("ha","");
                                // Cleared and refilled in place, for the same reason as in
                                // findHospicalPlcae.
                                inquireDataInfoLists.clear();
                                inquireDataInfoLists.addAll(inqueryData);
                                inquiryAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        // As for the area query, another code shows the no-data image.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_no_data.setVisibility(View.VISIBLE);
                                dialog.dismiss();
                            }
                        });
                    }


                } catch (JSONException e) {
                    // JSON errors, body read errors, and any other exception each lead to
                    // loadFailed, so the dialog is closed in every case.
                    e.printStackTrace();
                    loadFailed();
                } catch (IOException e) {
                    e.printStackTrace();
                    loadFailed();
                } catch (Exception e) {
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

    @Override
    public void onClick(View v) {
        // Only the room bar, the star bar, the city bar and the recommend bar have actions here.
        switch (v.getId()) {

            case R.id.ll_section_room:
                // The room bar opens its pop-up; the star bar does not open pop_star but steps the
                // star sort toggle.
                popwindowShow(pop_room, tv_room, iv_room);
                break;
            case R.id.ll_section_star:
                phpStarupWindow();
                break;
            case R.id.ll_inquiry_city:
                // The city picker is started for a result. The choice comes back in
                // onActivityResult, and "inquiry" is stored under "sickerfrom" in SPUtils first.
                Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                intent.putExtra("cede", "yyyyyy");
                SPUtils.put(getActivity(), "sickerfrom", "inquiry");
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.ll_recommend_inquiry:
                phprecomentpWindow();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The request code is not checked, so any result with code 0 and a non-null intent is read
        // as a city pick.
        if (resultCode == RESULT_CODE) {
            if (intent != null) {
                // Missing extras give null, and a null areaid then stops the reload below.
                areaid = intent.getStringExtra("county");
                cityName = intent.getStringExtra("cityName");
                countyName = intent.getStringExtra("countyName");
                // The host gets the county and city names before the label and the list are
                // updated.
                listterner.process(countyName, cityName);
            }
        } else {
            Log.e("hahhaha", "--------------" + cityName + areaid);
        }
        // The label changes only for a non-empty county name, so an earlier label stays when the
        // picker returns none.
        if (countyName != null && !"".equals(countyName)) {
            tv_imquire_city.setText(countyName);
        }
        // Only null is checked here. The empty start values pass, so with no department picked the
        // query still runs with an empty sectionid.
        if (sectionid == null) {
            Toast.makeText(getActivity(), "请选择科室", Toast.LENGTH_SHORT).show();
        } else if (areaid == null) {
            Toast.makeText(getActivity(), "请选择地区", Toast.LENGTH_SHORT).show();
        } else {
            // Sort orders are cleared on every accepted city result, so the new area starts
            // unsorted.
            xid = "";
            price = "";
            findHospicalPlcae();
            Log.e("lzwresult", "--------------" + cityName + areaid);
        }
    }

    //推荐
    private void phprecomentpWindow() {
        // Both this toggle and the star toggle step through the same counter sortStep,
        // 1 → 2 → 3 → 1. A tap here moves the star cycle along too, and the reverse. Steps 1 and 2
        // set price to "1" or "2" and reload. Step 3 only hides the arrow: price keeps its last
        // value until the next reload or room pick clears it.
        switch (sortStep) {
            // Step 1 also makes the arrow visible again after step 3 hid it.
            case 1:
                iv_recommend_inquery.setVisibility(View.VISIBLE);
                iv_recommend_inquery.setImageResource(R.mipmap.inquiry_low);
                price = "1";
                sortStep = 2;
                findHospicalPlcae();
                break;
            case 2:
                iv_recommend_inquery.setImageResource(R.mipmap.inquiry_high);
                price = "2";
                sortStep = 3;
                findHospicalPlcae();
                break;
            case 3:
                iv_recommend_inquery.setVisibility(View.INVISIBLE);
                sortStep = 1;
                break;

        }

    }

    //星级
    private void phpStarupWindow() {
        // Uses the shared counter sortStep, so where this cycle starts depends on earlier recommend
        // taps as well. Steps 1 and 2 set xid to "1" or "2" and reload. Step 3 hides the arrow and
        // leaves xid unchanged.
        switch (sortStep) {
            // Step 1 also makes the star arrow visible again after step 3 hid it.
            case 1:
                iv_star.setVisibility(View.VISIBLE);
                iv_star.setImageResource(R.mipmap.inquiry_low);
                xid = "1";
                sortStep = 2;
                findHospicalPlcae();
                break;
            case 2:
                iv_star.setImageResource(R.mipmap.inquiry_high);
                xid = "2";
                sortStep = 3;
                findHospicalPlcae();
                break;
            case 3:
                iv_star.setVisibility(View.INVISIBLE);
                sortStep = 1;
                break;

        }

    }

    /**
     * Callback the host activity must implement. It receives the county and city names after each
     * city pick read by onActivityResult.
     */
    public interface InquiryFragmentInterac {

        void process(String countyName, String cityName);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference releases the activity once it is detached, and onAttach sets it
        // again on the next attach.
        listterner = null;
    }
}
