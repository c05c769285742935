/*
 * Lets the user drill down from province to city to county and returns the chosen county to the
 * screen that opened it. The expandable list reads `list`, rows of maps with "province" and
 * "provinceid" keys, and `countyInfoData`, which holds one child list per row. City rows reuse the
 * same keys, so the adapter shows both levels the same way. cityType tracks the level shown: the
 * first load sets "1", expanding a province swaps in its cities and sets "2", and expanding a city
 * then fetches its counties. The adapter calls click() when a county is picked, which puts the
 * choice into the result and finishes.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.CityInfoData;
import com.dorlaria.famousdoctor.bean.CountyInfoData;
import com.dorlaria.famousdoctor.bean.ProvinceDataList;
import com.dorlaria.famousdoctor.mvc.adapter.MyExpandableListViewAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市
 */

public class SelectCityActivity extends BaseActivity implements MyExpandableListViewAdapter.Callback2 {
    private ExpandableListView expandableListView;
    /**
     * 一级菜单列表
     */
    private List<String> groupList;
    /**
     * 二级菜单列表
     */
    private List<List<String>> itemList;
    /**
     * 三级菜单九宫格列表
     */
    private List<String> itemGridList;
    /**
     * Rows shown as groups. They hold provinces first and cities after a province is expanded, and
     * the id is always stored under "provinceid".
     */
    private List<Map<String, String>> list = new ArrayList<>();
    private List<CityInfoData> cityInfoData = new ArrayList<>();
    /**
     * Children indexed by group position: entry i is the county list shown under row i.
     */
    private List<List<CountyInfoData>> countyInfoData = new ArrayList<>();

    MyExpandableListViewAdapter adapter;
    private TextView tv_confirm;
    private LinearLayout ll_search_city;
    List<ProvinceDataList> provinceDataLists = new ArrayList<>();
    List<CityInfoData> cityInfoDataList;
    private ImageView iv_back;
    private String aereId;
    /**
     * Null until provinces load, then "1" for the province level and "2" for the city level. It
     * decides what expanding a group fetches.
     */
    private String cityType;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // The confirm text only reveals the search area and does not end the screen.
            case R.id.cityselect_confirm:
                ll_search_city.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_citysearch_back:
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
        return R.layout.activity_select_tity;
    }

    @Override
    public void initView(View view) {
        expandableListView = (ExpandableListView) findViewById(R.id.expandableList);
        tv_confirm = (TextView) findViewById(R.id.cityselect_confirm);
        ll_search_city = (LinearLayout) findViewById(R.id.ll_citysearch);
        iv_back = (ImageView) findViewById(R.id.iv_citysearch_back);
    }

    @Override
    public void setListener() {
        tv_confirm.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
                // Returning true below marks the tap as handled, so the list does not also toggle
                // the group itself.
                Log.e("position", "lzwposi" + groupPosition);
                //保证同时只有一个group是展开的
                int count = expandableListView.getExpandableListAdapter().getGroupCount();
                // Every other group is collapsed first, so at most one group stays open.
                for (int j = 0; j < count; j++) {
                    if (j != groupPosition) {
                        expandableListView.collapseGroup(j);
                    }
                }
                // Tapping an open group closes it and fetches nothing. Only an expand triggers a
                // request.
                if (expandableListView.isGroupExpanded(groupPosition)) {
                    expandableListView.collapseGroup(groupPosition);
                } else {
                    expandableListView.expandGroup(groupPosition);
                    // At the city level this key holds the city id, so the same lookup serves both
                    // levels.
                    String pocounty = list.get(groupPosition).get("provinceid");
                    Log.e("pocounty", pocounty+"");
                    // With "1" the tapped row is a province and its cities replace the rows.
                    // Otherwise the row is a city and its counties are loaded beneath it.
                    if ("1".equals(cityType)) {        //设置一级
                        userCityData(pocounty);
                    } else {                               //设置二级页面
                        userCountyData(pocounty, groupPosition);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        //给列表数据赋值
        groupList = new ArrayList<>();
        groupList.add("石家庄");
        groupList.add("邯郸");
        groupList.add("北京");
        groupList.add("北京");

        itemGridList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            itemGridList.add("裕华区" + (i + 1));
        }

        itemList = new ArrayList<>();
        itemList.add(itemGridList);
        itemList.add(itemGridList);
        itemList.add(itemGridList);
        itemList.add(itemGridList);
        //新建ExpandableListViewAdapter
        adapter = new MyExpandableListViewAdapter(this, list, countyInfoData, this);
        //去除二级列表的父列表标志箭头
        expandableListView.setGroupIndicator(null);
        // The adapter exists already but is attached only when the province reply arrives. Until
        // then the list shows nothing and no group can be tapped.
        userProvinceData();
    }

    /**
     * Parses the "data" array of a code "1" reply with Gson and appends one map per province to
     * the rows. The other codes leave the list empty.
     */
    private void userProvinceData() {
        OkHttpRequest.getInstance().userProvinceList(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String code = jsonObject.getString("code");
                    if ("1".equals(code)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        provinceDataLists = gson.fromJson(jsonArray.toString(), new TypeToken<List<ProvinceDataList>>() {
                        }.getType());
                        for (int i = 0; i < provinceDataLists.size(); i++) {
                            Map<String, String> map = new HashMap<>();
                            map.put("province", provinceDataLists.get(i).getProvince());
                            map.put("provinceid", provinceDataLists.get(i).getProvinceid());
                            list.add(map);
                        }
                        // Attaching the adapter and setting the level happen together on the UI
                        // thread, after the rows are filled.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                                expandableListView.setAdapter(adapter);
                                cityType = "1";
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
     * Asks for the cities of the given province and, on a code "1" reply, replaces every row with
     * a city under the same map keys.
     */
    private void userCityData(String cityid) {
        OkHttpRequest.getInstance().userCityListData(cityid, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String code = jsonObject.getString("code");
                    if ("1".equals(code)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        cityInfoDataList = gson.fromJson(jsonArray.toString(), new TypeToken<List<CityInfoData>>() {
                        }.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The shown list changes on the UI thread, where the list view reads it.
                                list.clear();
                                for (int i = 0; i < cityInfoDataList.size(); i++) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("province", cityInfoDataList.get(i).getCity());
                                    map.put("provinceid", cityInfoDataList.get(i).getCityid());
                                    list.add(map);
                                }
                                adapter.notifyDataSetChanged();
                                expandableListView.setAdapter(adapter);
                                cityType = "2";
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

    /**
     * The group is final so the runnable below can tell which row the counties belong to.
     */
    private void userCountyData(String cityId, final int group) {
        OkHttpRequest.getInstance().userCountyList(cityId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String code = jsonObject.getString("code");
                    if ("1".equals(code)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        final List<CountyInfoData> countyInfoDatalist = gson.fromJson(jsonArray.toString(), new TypeToken<List<CountyInfoData>>() {
                        }.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The counties go under the city that was tapped, and under no other.
                                countyInfoData.clear();
                                for (int i = 0; i < list.size(); i++) {
                                    // With four cities and the third tapped (group 2), the
                                    // children become [[], [], counties, []], so only that row
                                    // shows counties.
                                    countyInfoData.add(i == group ? countyInfoDatalist : new ArrayList<CountyInfoData>());
                                }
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

    /**
     * Called by the adapter when a county is picked. It writes the county id, city name and county
     * name into this screen's intent, returns it with result code 0 and finishes.
     */
    @Override
    public void click(AdapterView<?> parent, View view, int position, String county, String cityName, String countyName) {
        Intent intent=getIntent();
        Log.e("position=========", "lzwposi"+county+cityName+"-----)))"+countyName+"(((("+intent.getStringExtra("cede"));
                intent.putExtra("county",county);
                intent.putExtra("cityName",cityName);
                intent.putExtra("countyName",countyName);
                setResult(0,intent);
                finish();
        aereId=county;
    }

}
