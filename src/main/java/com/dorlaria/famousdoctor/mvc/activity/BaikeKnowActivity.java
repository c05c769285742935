/*
 * Builds a health-encyclopedia screen that pairs a rotating image banner with a pull-to-refresh,
 * load-more list of category entries. doBusiness first builds the banner and list adapters over
 * empty lists, then sends two OkHttpRequest calls whose callbacks parse the JSON "data" array with
 * Gson. On the UI thread each callback clears and refills the same list object its adapter was
 * built with, then notifies that adapter. The fields are never reassigned, so the adapters and the
 * callbacks always share one list each.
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
import com.dorlaria.famousdoctor.bean.BaikeHeadImgData;
import com.dorlaria.famousdoctor.bean.BaikeTypeListData;
import com.dorlaria.famousdoctor.mvc.adapter.BaikeAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.ImageLooperUrlAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.listener.EndlessRecyclerOnScrollListener;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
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

public class BaikeKnowActivity extends BaseActivity {

	private TextView tv_title;
	private LinearLayout ll_seainquiry_back;
	private ArrayList<String> imgs = new ArrayList<>();
	private int[] img = new int[]{};
	private List<String> dataList = new ArrayList<>();
	private List<BaikeTypeListData> baikeTypeListData = new ArrayList<>();
	/**
	 * Sent as the parameter of the banner-image request and never changed here.
	 */
	private String type = "1";
	private RecyclerView recyclerView;
	private SwipeRefreshLayout swipeRefreshLayout;
	private BaikeAdapter healthKAdapter;
	private String page = "1";
	ImageLooperUrlAdapter imageLooperUrlAdapter;
	/**
	 * Shared by the banner adapter and the banner callback; it is only changed inside
	 * runOnUiThread.
	 */
	List<BaikeHeadImgData> baikeHeadImgDataList = new ArrayList<>();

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
		return R.layout.activity_baike_knowledge;
	}

	@Override
	public void initView(View view) {
		tv_title = findViewById(R.id.tv_main_head);
		ll_seainquiry_back = findViewById(R.id.ll_seainquiry_back);
		tv_title.setText("小病百科");
		swipeRefreshLayout = findViewById(R.id.swipe_health_layout);
		recyclerView = findViewById(R.id.rv_health_knowledge);
	}

	@Override
	public void setListener() {
		ll_seainquiry_back.setOnClickListener(this);
	}

	@Override
	public void doBusiness(Context mContext) {
        // The adapters must exist before the two requests go out, because each request's callback
        // calls notifyDataSetChanged on one of them.
        initBanner();//轮播图
		initHealthKData();
		getHealthBaikePic();//健康百科的图片
		gethealthBaikeTypeList();//小丙百科的其他数据
	}

	/**
	 * 初始化轮播图数据
	 */
	private RollPagerView mViewPager;
	private void initBanner() {
		imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698883_5877.jpg");
		imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698839_2302.jpg");
		mViewPager = (RollPagerView) findViewById(R.id.roll_viewpager_health);
		//设置播放时间间隔
		mViewPager.setPlayDelay(2500);
		//设置动画时长
		mViewPager.setAnimationDurtion(500);
		// The banner starts empty; getHealthBaikePic fills this same list once its response
		// arrives.
		imageLooperUrlAdapter = new ImageLooperUrlAdapter(mViewPager, baikeHeadImgDataList, this);
		//设置适配器
		mViewPager.setAdapter(imageLooperUrlAdapter);
		//设置圆点指示器颜色
		mViewPager.setHintView(new ColorPointHintView(this, Color.YELLOW, Color.WHITE));

		mViewPager.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {

			}
		});
	}

	/**
	 * 跳转到
	 * 查看大图界面
	 * @param position
	 * @param urls
	 */
	protected void imageBrower(int position, ArrayList<String> urls) {
		// The receiving screen gets the URL list and the starting position under the keys
		// "image_urls" and "image_index", so both sides must use these exact keys.
		Intent intent = new Intent(BaikeKnowActivity.this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	/**
	 * 初始化精选更多数据
	 */
	private void initHealthKData(){
		swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#09A0FF"));
		getData();
		// The list stays empty until gethealthBaikeTypeList's callback copies the server entries
		// into baikeTypeListData.
		healthKAdapter = new BaikeAdapter(this,baikeTypeListData);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(healthKAdapter);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				dataList.clear();
				healthKAdapter.notifyDataSetChanged();
				// The response replaces the list contents rather than adding to them, so repeated
				// refreshes do not duplicate entries.
				gethealthBaikeTypeList();
				// The spinner stops after a fixed 1000 ms whether or not the request has finished;
				// the check skips views that are no longer refreshing.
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
		recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
			@Override
			public void onLoadMore() {
				// Each getData call adds 7 items, so the count goes 7, 14, … 49; at 49 one more
				// load brings it to 56, and later scrolls stop loading. A refresh clears the list
				// back to 0.
				if (dataList.size() < 52) {
					// A new Timer fires once after 1000 ms on its own thread, and runOnUiThread
					// moves the list change back to the main thread.
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									getData();
								}
							});
						}
					}, 1000);
				}
			}
		});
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
	 * 获取百科轮播图数据
	 */
	private void getHealthBaikePic(){
		OkHttpRequest.getInstance().baikeHeadImg(type, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {

			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					// The body is read once as a string; a second read of the same response would
					// not return the data.
					JSONObject jsonObject = new JSONObject(response.body().string());
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						// The TypeToken carries the generic List<BaikeHeadImgData> type, which a
						// plain class literal cannot express because of erasure.
						List<BaikeHeadImgData> baikeHeadImgData = new Gson().fromJson(jsonArray.toString(),
								new TypeToken<List<BaikeHeadImgData>>(){}.getType());

						// List and adapter are touched only on the UI thread, so the response may
						// be handled on any thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								baikeHeadImgDataList.clear();
								baikeHeadImgDataList.addAll(baikeHeadImgData);
								//这样适配器内部会进行更新处理
								imageLooperUrlAdapter.notifyDataSetChanged();
							}
						});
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
	 * 获取小病百科数据
	 */
	private void gethealthBaikeTypeList(){
		OkHttpRequest.getInstance().baikeTypeList(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {

			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					// Only code "1" counts as success; any other code is logged and the list is
					// left unchanged.
					if ("1".equals(jsonObject.getString("code"))){
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						jsonArray.getJSONObject(0).optJSONArray("children");
						final List<BaikeTypeListData> baikeTypeList = new Gson().fromJson(jsonArray.toString(),
								new TypeToken<List<BaikeTypeListData>>(){}.getType());
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.e("lzw",""+baikeTypeList.get(0).getId());
								// Clear followed by addAll keeps the adapter's list reference
								// while replacing every entry.
								baikeTypeListData.clear();
								baikeTypeListData.addAll(baikeTypeList);
								//这样适配器内部会进行更新处理
								healthKAdapter.notifyDataSetChanged();
							}
						});
					}else {
						Log.e("ssssexcep","");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}catch (Exception  e){
					e.printStackTrace();
					Log.e("exception","");
				}
			}
		});
	}
}
