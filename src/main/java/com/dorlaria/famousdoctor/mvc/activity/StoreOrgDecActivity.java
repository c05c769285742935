/*
 * Shows one clinic's details and lets the user collect or uncollect it. Name, phone and address
 * from the intent are shown first. initView starts a detail request whose reply is parsed with
 * Gson off the UI thread, then on the UI thread refills the banner, doctor and comment lists in
 * place, notifies their adapters and overwrites the text views. The top-right icon reads the
 * shared userCollectState to choose the collect or uncollect request. Each of those replies writes
 * collState, and only a "success" result changes the icon and state. onPause releases the video
 * player.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.StoreOrgDecData;
import com.dorlaria.famousdoctor.bean.UserFindInqueryDeticalData;
import com.dorlaria.famousdoctor.mvc.adapter.ImageLoadUrlAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.InqueryDeticalDoctorIntroduceAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.StoreOrgDecCommentAdapter;
import com.dorlaria.famousdoctor.utils.ImgBrowerUtils;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.utils.SetListViewHeight;
import com.dorlaria.famousdoctor.utils.ToolsUtils;
import com.dorlaria.famousdoctor.view.JCVideoPlayerStandardShowShareButtonAfterFullscreen;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  机构——机构详情界面
 */

public class StoreOrgDecActivity extends BaseActivity {

	/**
	 * Bound to userInqueryDeticalUserCommentChildren in initComment and notified after the detail
	 * reply refills that list.
	 */
	private StoreOrgDecCommentAdapter inquiryComtAdapter;
	private RollPagerView mViewPager;
	private ImageLoadUrlAdapter imageLoadUrlAdapter;
	private List<String> comtList;
	private ListView lv_comment;
	private RelativeLayout rl_doctor;
	private TextView tv_title;
	private ListView xlv_user_doctor_store_listview;

	private ImageView iv_back;
	private TextView tv_dial;
	private LinearLayout ll_seainquiry_back;
	private StoreOrgDecData storeOrgDecData = new StoreOrgDecData();


	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			// 对应控件的事件处理
			case R.id.rl_doctor_describe:
				// Opens the clinic's first doctor, once the clinic's doctors have arrived.
				if (userInqueryDeticalDataChildren.size() > 0) {
					startActivity(new Intent(this, SDoctorDetActivity.class).putExtra("doctorid", userInqueryDeticalDataChildren.get(0).getId()));
				}
				break;

			case R.id.ll_seainquiry_back:
				finish();
				break;

			case R.id.iv_right_top:
				// hosId is set only after the detail request succeeds, so taps before then do
				// nothing; by then the reply has set userCollectState.
				if(hosId!=null){
					if("1".equals(userCollectState)){
						userUnCollectInquery();
					}else if("0".equals(userCollectState)){
						userCollectInquery();
					}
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
		return R.layout.activity_store_det;
	}

	/**
	 * Found and set up in doBusiness with a fixed stream, and released in onPause.
	 */
	JCVideoPlayerStandardShowShareButtonAfterFullscreen jcVideoPlayerStandardWithShareButton;
	private ImageView iv_right_top;
	private String hospicalname;
	private String hospicalPhone;
	private String hospicalPlace;
	private TextView tv_inquirydet_name;
	private TextView tv_inquirydet_telnum;
	private TextView tv_docotor_addr;
	private String pid;
	private UserFindInqueryDeticalData userFindInqueryDeticalData;
	private TextView tv_inquiry_organization;
	private TextView tv_inquiry_majordrug;
	private TextView tv_doctor_timeam;
	/**
	 * Read from SPUtils in initView and sent with the collect and uncollect requests. The detail
	 * request sends ToolsUtils.assce instead of accesstion.
	 */
	private String userId="";
	private String accesstion="";
	/**
	 * Null until a detail reply with code "1" arrives. It is the id sent by both collect requests
	 * and the guard for the top-right icon.
	 */
	private String hosId;
	/**
	 * Backing list of the banner adapter, so the reply must clear and refill it rather than
	 * replace it.
	 */
	private List<String> imgurl = new ArrayList<>();
	@Override
	public void initView(View view) {
		pid  = getIntent().getStringExtra("pid");  //接收传递过来的pid，用于网络请求

		userId = SPUtils.getUserId(StoreOrgDecActivity.this);
		accesstion = SPUtils.getAssecToken(StoreOrgDecActivity.this);
		hospicalname  = getIntent().getStringExtra("hospicalname");  //接收传递过来的医院名称
		hospicalPlace  = getIntent().getStringExtra("hospicalPlace");  //接收传递过来的医院地址
		hospicalPhone  = getIntent().getStringExtra("hospicalPhone");  //接收传递过来的医院电话
		iv_right_top = (ImageView) findViewById(R.id.iv_right_top);
		tv_title = (TextView) findViewById(R.id.tv_det_head);
		ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
		lv_comment = (ListView) findViewById(R.id.lv_inquirydet_comment);
		rl_doctor = (RelativeLayout) findViewById(R.id.rl_doctor_describe);
		tv_dial = (TextView) findViewById(R.id.tv_inquirydet_todial);
		xlv_user_doctor_store_listview = (ListView) findViewById(R.id.xlv_user_doctor_store_listview);
		tv_inquirydet_name = (TextView) findViewById(R.id.tv_inquirydet_name);
		tv_inquirydet_telnum = (TextView) findViewById(R.id.tv_inquirydet_telnum);
		tv_docotor_addr = (TextView) findViewById(R.id.tv_docotor_addr);
		tv_inquiry_organization = (TextView) findViewById(R.id.tv_inquiry_organization);
		tv_inquiry_majordrug = (TextView) findViewById(R.id.tv_inquiry_majordrug);
		tv_doctor_timeam = (TextView) findViewById(R.id.tv_doctor_timeam);

		mAnimation = AnimationUtils.loadAnimation(this, R.anim.scaleanimation);

		// Starts in the collected look, matching userCollectState "1", until the detail reply
		// gives the state.
		iv_right_top.setImageResource(R.drawable.user_collect);
		// The request is started here, while the adapters it notifies are created later in
		// doBusiness.
		userHospitalCollect();
	}

	Animation mAnimation = null;



	@Override
	public void setListener() {
		tv_title.setOnClickListener(this);
		ll_seainquiry_back.setOnClickListener(this);
		rl_doctor.setOnClickListener(this);
		iv_right_top.setOnClickListener(this);
	}

	@Override
	public void doBusiness(Context mContext) {

		tv_title.setText("机构详情");
		tv_dial.setAnimation(mAnimation);
		// Intent values shown until the detail reply overwrites them with the server's name, phone
		// and address.
		tv_inquirydet_name.setText(hospicalname);
		tv_inquirydet_telnum.setText(hospicalPhone);
		tv_docotor_addr.setText(hospicalPlace);
		initBanner();
		initComment();
		jcVideoPlayerStandardWithShareButton = (JCVideoPlayerStandardShowShareButtonAfterFullscreen)findViewById(R.id.custom_videoplayer_standard_with_share_button);
		// Binds the player to a fixed stream and a title string; the thumbnail is loaded into
		// ivThumb on the next line.
		jcVideoPlayerStandardWithShareButton.setUp("http://gslb.miaopai.com/stream/ed5HCfnhovu3tyIQAiv60Q__.mp4", "3:20");
		ImageLoader.getInstance().displayImage("http://img4.jiecaojingxuan.com/2016/3/14/2204a578-609b-440e-8af7-a0ee17ff3aee.jpg", jcVideoPlayerStandardWithShareButton.ivThumb);
	}

	private void initComment() {
		comtList = new ArrayList<>();
		comtList.add("小虎");
		comtList.add("小虎");
		comtList.add("小虎");

        // Receives the field list itself, empty at this point, so later clear/addAll calls plus
        // notifyDataSetChanged update the shown rows.
        inquiryComtAdapter = new StoreOrgDecCommentAdapter(userInqueryDeticalUserCommentChildren, StoreOrgDecActivity.this);
		lv_comment.setAdapter(inquiryComtAdapter);
		// Measured again once the server's comments arrive.
		SetListViewHeight.setListViewHeightBasedOnChildren(lv_comment) ;
		// Same pattern for the doctor list, whose first entry is what rl_doctor_describe opens.
		inqueryDeticalDoctorIntroduceAdapter = new InqueryDeticalDoctorIntroduceAdapter(userInqueryDeticalDataChildren, StoreOrgDecActivity.this);
		xlv_user_doctor_store_listview.setAdapter(inqueryDeticalDoctorIntroduceAdapter);
	}
	private ArrayList<String> imgs = new ArrayList<>();
	private boolean imgState = false;

	InqueryDeticalDoctorIntroduceAdapter inqueryDeticalDoctorIntroduceAdapter;
	private void initBanner() {
		imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698883_5877.jpg");
		imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698839_2302.jpg");
		mViewPager = (RollPagerView) findViewById(R.id.roll_viewpager_inquirydet);
		//设置播放时间间隔
		mViewPager.setPlayDelay(2500);
		//设置切换动画时长
		mViewPager.setAnimationDurtion(500);


		//设置适配器
		imageLoadUrlAdapter = new ImageLoadUrlAdapter(mViewPager,imgurl,this);
		// The adapter reads imgurl, which stays empty until the detail reply fills it.
		mViewPager.setAdapter(imageLoadUrlAdapter);
		//设置圆点指示器颜色
		mViewPager.setHintView(new ColorPointHintView(this, Color.YELLOW,Color.WHITE));
		mViewPager.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				Toast.makeText(StoreOrgDecActivity.this, "点击了第" + position + "个轮播图", Toast.LENGTH_LONG).show();
				// Passes a copy of imgurl, so a later reply that clears imgurl does not change the
				// list the browser was opened with.
				ImgBrowerUtils.imageBrower(StoreOrgDecActivity.this,position,new ArrayList<>(imgurl));
			}
		});

	}

	/**
	 * Doctor and comment lists shared with their adapters; they are only changed inside the
	 * reply's UI-thread runnable.
	 */
	List<UserFindInqueryDeticalData.Children1Bean> userInqueryDeticalDataChildren  = new ArrayList<>();
	List<UserFindInqueryDeticalData.Children2Bean> userInqueryDeticalUserCommentChildren  = new ArrayList<>();

	/**
	 * Fetches the clinic detail for pid and, on code "1", applies it to every list and view. A
	 * failure, any other code or a parse error leaves the screen with the intent values, hosId
	 * null and the icon inert.
	 */
	private void userHospitalCollect(){
		OkHttpRequest.getInstance().userHospitalCollectDec(userId, pid, ToolsUtils.assce, new com.dorlaria.famousdoctor.mvc.callback.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
			}
			@Override
			public void onResponse(Call call, Response response){
				try {
					JSONObject jso = null;
					JSONObject data = null;
						// The response body can be read once, so it is read here into a String and
						// parsed.
						jso = new JSONObject(response.body().string());
						if("1".equals(jso.getString("code"))){
							// Only the first object of the "data" array is used; an empty array
							// throws and is caught below.
							data = jso.getJSONArray("data").getJSONObject(0);
							Log.e("jsonarr",data.getString("id")+"=-----=="+data.getString("hos_pic")+"---");
							userFindInqueryDeticalData = new Gson().fromJson(data.toString(), new TypeToken<UserFindInqueryDeticalData>() {
							}.getType());
							// Set on the network thread before the UI update, so hosId is non-null
							// as soon as the icon can act on this reply.
							hosId = userFindInqueryDeticalData.getId();
							// Adapters and views may only be touched on the UI thread, hence the
							// runnable.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									imgurl.clear();
									imgurl.addAll(userFindInqueryDeticalData.getHos_pic());
									imageLoadUrlAdapter.notifyDataSetChanged();

									userInqueryDeticalDataChildren.clear();
									userInqueryDeticalDataChildren.addAll(userFindInqueryDeticalData.getChildren1());
                                    inqueryDeticalDoctorIntroduceAdapter.notifyDataSetChanged();

									userInqueryDeticalUserCommentChildren.clear();
									userInqueryDeticalUserCommentChildren.addAll(userFindInqueryDeticalData.getChildren2());
                                    inquiryComtAdapter.notifyDataSetChanged();
									// The comment ListView is re-measured so its height fits the
									// new rows.
									SetListViewHeight.setListViewHeightBasedOnChildren(lv_comment);
									userCollectState = userFindInqueryDeticalData.getState();
									// "1" shows the collected drawable; any other state value, "0"
									// included, shows the storeup icon.
									iv_right_top.setImageResource("1".equals(userCollectState) ? R.drawable.user_collect : R.mipmap.storeup);

									tv_inquirydet_name.setText(userFindInqueryDeticalData.getHospitalname());
									tv_inquirydet_telnum.setText(userFindInqueryDeticalData.getHos_phone());
									tv_docotor_addr.setText(userFindInqueryDeticalData.getHos_address());
									tv_inquiry_organization.setText(userFindInqueryDeticalData.getHos_intro());
									tv_inquiry_majordrug.setText(userFindInqueryDeticalData.getMainwork());
									tv_doctor_timeam.setText(userFindInqueryDeticalData.getEquipment());
								}
							});
						}
					} catch (JSONException e) {
						Log.e("lzwjson","--------");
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
	 * "1" = collected, "0" = not collected, as the detail reply says; only these two values act in
	 * widgetClick.
	 */
	private String userCollectState="1";
	/**
	 * Sends a collect request with userId, type "2", hosId and accesstion. onFailure shows
	 * nothing, so a network error leaves icon and state unchanged.
	 */
	private void userCollectInquery(){
		OkHttpRequest.getInstance().userCollectDoctorInquery(userId, "2", hosId, accesstion, new com.dorlaria.famousdoctor.mvc.callback.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {

			}

			@Override
			public void onResponse(Call call, Response response) {
				// 清除上一次请求的结果
				collState = "";
				try {
					JSONObject jso = null;
					JSONObject data = null;
						jso = new JSONObject(response.body().string());
						// collState is only set when code is "1"; otherwise it stays empty and
						// counts as failure.
						if("1".equals(jso.getString("code"))){
							data = jso.getJSONObject("data");
								collState = data.getString("state");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				// The outcome is shown on the UI thread even after a parse error, so every
				// response gets a toast.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Only "success" sets the collected icon and userCollectState "1", so the
						// next tap sends an uncollect request.
						if("success".equals(collState)){
							Toast.makeText(StoreOrgDecActivity.this,"收藏成功!",Toast.LENGTH_SHORT).show();
							iv_right_top.setImageResource(R.drawable.user_collect);
							userCollectState="1";
						}else{
							Toast.makeText(StoreOrgDecActivity.this,"收藏失败!",Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}

	/**
	 * Written by both collect replies, each resetting it first so a previous "success" cannot leak
	 * into a new result.
	 */
	private String collState="";
	/**
	 * Mirror of userCollectInquery for removing the collection. On "success" it shows the storeup
	 * icon and sets state "0", so the next tap collects again.
	 */
	private void userUnCollectInquery(){
		OkHttpRequest.getInstance().userUnCollectDoctorInquery(userId, "2", hosId, accesstion, new com.dorlaria.famousdoctor.mvc.callback.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {

			}

			@Override
			public void onResponse(Call call, Response response) {
				// 清除上一次请求的结果
				collState = "";
				try {
					JSONObject jso = null;
					JSONObject data = null;
					jso = new JSONObject(response.body().string());
					if("1".equals(jso.getString("code"))){
						data = jso.getJSONObject("data");
						collState = data.getString("state");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Any value other than "success", including the empty reset value, shows
						// the failure toast and keeps the current state.
						if("success".equals(collState)){
							Toast.makeText(StoreOrgDecActivity.this,"取消收藏成功!",Toast.LENGTH_SHORT).show();
							iv_right_top.setImageResource(R.mipmap.storeup);
							userCollectState="0";
						}else{
							Toast.makeText(StoreOrgDecActivity.this,"取消收藏失败!",Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}
	@Override
	protected void onPause() {
		super.onPause();
		JCVideoPlayer.releaseAllVideos();//要试用videoplayer必须要添加的
	}
}
