/*
 * Shows one clinic's detail page. The name, phone and address passed in through the Intent are
 * shown at once, and a single detail request then fills in the banner pictures, video, text
 * fields, doctor list and comments, and records the clinic's coordinates and collect state. Clicks
 * all go through widgetClick, which dials, toggles the collect state, opens the first doctor, asks
 * before launching navigation, or opens a bottom payment sheet. Network replies arrive off the
 * main thread, so each callback parses first and then changes views and shared fields inside
 * runOnUiThread. Location updates start only after runtime permissions are granted and keep the
 * device position as strings for the navigation start point.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.UserFindInqueryDeticalData;
import com.dorlaria.famousdoctor.mvc.adapter.InqueryDeticalDoctorIntroduceAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.InqueryDeticalLoopPicAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.InqueryDeticalUserCommentAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.ImgBrowerUtils;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.utils.SetListViewHeight;
import com.dorlaria.famousdoctor.utils.ToolsUtils;
import com.dorlaria.famousdoctor.view.JCVideoPlayerStandardShowShareButtonAfterFullscreen;
import com.dorlaria.famousdoctor.view.XListView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功    能：问诊详情页面
 */

public class InquiryDetActivity extends BaseActivity implements BDLocationListener {
    /**
     * Banner pager whose adapter reads imgurl, so pictures appear only after the detail reply
     * refills that list.
     */
    private RollPagerView mViewPager;
    private LinearLayout ll_seainquiry_back;
    private Button btn_topay;
    private ListView lv_comment;
    private EditText et_money;
    private XListView xlv_user_doctor_listview;
    private ImageView iv_right_top;
    private TextView tv_dial, tv_pay, tv_integral, tv_title, tv_inquirydet_name, tv_inquirydet_telnum, tv_docotor_addr, tv_inquiry_majordrug, tv_inquiry_organization,
            tv_doctor_timeam, tv_inquiry_environment, tv_inquiry_standard, tv_no_comment;
    private ArrayList<String> imgs = new ArrayList<>();
    private TextView btn_topays;
    InqueryDeticalLoopPicAdapter inqueryDeticalLoopPicAdapter;
    private Dialog dialog;
    private View inflate;
    Animation mAnimation = null;
    private String paystate = "";
    /**
     * money is the last amount typed in the payment sheet, userCollectState is "1" when collected
     * and "0" when not, collState holds the state field of the latest collect or uncollect reply,
     * and inquerylat/inquerylng stay null until the detail reply sets them.
     */
    private String money, userId, userAccount, accesstion, userCollectState = "0", collState = "", hosId, hospicalname, hospicalPlace, hospicalPhone, inquerylat, inquerylng;
    InqueryDeticalDoctorIntroduceAdapter inqueryDeticalDoctorIntroduceAdapter;
    private InqueryDeticalUserCommentAdapter inquiryComtAdapter;
    /**
     * Handed to the doctor adapter once and later cleared and refilled in place, so the adapter
     * keeps seeing the same list object; assigning a new list here would leave the adapter on the
     * old one.
     */
    List<UserFindInqueryDeticalData.Children1Bean> userInqueryDeticalDataChildren = new ArrayList<>();
    /**
     * Shared with the comment adapter in the same way as the doctor list above.
     */
    List<UserFindInqueryDeticalData.Children2Bean> userInqueryDeticalUserCommentChildren = new ArrayList<>();
    private UserFindInqueryDeticalData userFindInqueryDeticalData;
    private LocationClient mLocClient;
    private List<String> comtList;
    JCVideoPlayerStandardShowShareButtonAfterFullscreen jcVideoPlayerStandardWithShareButton;
    /**
     * Banner and image-browser source; filled only from the detail reply's picture list.
     */
    private List<String> imgurl = new ArrayList<>();
    /**
     * Device latitude and longitude as decimal strings from onReceiveLocation; both stay null
     * until the first fix arrives.
     */
    private String mCurrentLat;
    private String mCurrentLon;
    /**
     * Set to true by the first non-null location; types keeps that fix's location type code.
     */
    private boolean state = false;
    private int types = 0;
    private String city = "";

    @Override
    public View bindView() {

        return null;
    }

    /**
     * Click dispatch for the views registered in setListener and for the payment sheet's controls
     * registered in show.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_inquirydet_todial:
                // Spaces are removed so a number shown as "010 1234" becomes "tel:0101234";
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                String phone = tv_inquirydet_telnum.getText().toString().replace(" ", "");
                Intent dialIntent = new Intent(Intent.ACTION_DIAL,  Uri.parse("tel:" + phone ));
                startActivity(dialIntent);
                break;
            case R.id.iv_right_top:
                // Works as a toggle; a state other than "0" or "1" leaves the tap with no effect.
                if ("0".equals(userCollectState)) {
                    userCollectInquery();
                } else if ("1".equals(userCollectState)) {
                    userUnCollectInquery();
                }
                break;
            case R.id.rl_doctor_describe:
                // Opens the clinic's first doctor, once the clinic's doctors have arrived.
                if (userInqueryDeticalDataChildren.size() > 0) {
                    startActivity(new Intent(this, SDoctorDetActivity.class).putExtra("doctorid", userInqueryDeticalDataChildren.get(0).getId()));
                }
                break;
            case R.id.tv_docotor_addr:
                // Uses the coordinates from the detail reply; if it has not arrived yet they are
                // null, and startNavi catches the failed parse.
                showDialogue(inquerylat, inquerylng, hospicalname);
                break;
            case R.id.btn_inquery_topay:
                show();
                break;
            case R.id.ll_seainquiry_back:
                finish();
                break;
            case R.id.btn_topay:
                // Spaces are dropped, so " 12 5 " is sent as "125"; an empty field only shows a
                // toast and keeps the sheet open.
                money = et_money.getText().toString().replace(" ", "");
                if ("".equals(money) || null == money) {
                    Toast.makeText(this, "请输入金额!", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("money", "" + money);
                    // The sheet closes right after the request is sent, without waiting for the
                    // reply; the outcome shows later as a toast.
                    userSpendPay(money);
                    dialog.dismiss();
                }
                break;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_inquiry_det;
    }

    @Override
    public void initView(View view) {
        hospicalname = getIntent().getStringExtra("hospicalname");
        hospicalPlace = getIntent().getStringExtra("hospicalPlace");
        hospicalPhone = getIntent().getStringExtra("hospicalPhone");
        hosId = getIntent().getStringExtra("hosId");
        // User id, access token and balance string come from preferences; the id and token go into
        // every request on this page.
        userId = SPUtils.getUserId(this);
        accesstion = SPUtils.getAssecToken(this);
        userAccount = SPUtils.getaccount(this);
        iv_right_top = findViewById(R.id.iv_right_top);
        tv_title = findViewById(R.id.tv_det_head);
        ll_seainquiry_back = findViewById(R.id.ll_seainquiry_back);
        lv_comment = findViewById(R.id.lv_inquirydet_comment);
        xlv_user_doctor_listview = findViewById(R.id.xlv_user_doctor_listview);
        tv_dial = findViewById(R.id.tv_inquirydet_todial);
        btn_topays = findViewById(R.id.btn_inquery_topay);
        tv_inquirydet_name = findViewById(R.id.tv_inquirydet_name);
        tv_inquirydet_telnum = findViewById(R.id.tv_inquirydet_telnum);
        tv_docotor_addr = findViewById(R.id.tv_docotor_addr);
        tv_inquiry_majordrug = findViewById(R.id.tv_inquiry_majordrug);
        tv_inquiry_organization = findViewById(R.id.tv_inquiry_organization);
        tv_doctor_timeam = findViewById(R.id.tv_doctor_timeam);
        tv_inquiry_environment = findViewById(R.id.tv_inquiry_environment);
        tv_inquiry_standard = findViewById(R.id.tv_inquiry_standard);
        tv_no_comment = findViewById(R.id.tv_no_comment);
        // Scale animation that doBusiness attaches to the dial button.
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.scaleanimation);
        // Only requests permissions here; location updates begin in the granted callback.
        initGetReqestion();
    }

    @Override
    public void setListener() {
        tv_dial.setOnClickListener(this);
        btn_topays.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        ll_seainquiry_back.setOnClickListener(this);
        iv_right_top.setOnClickListener(this);
        tv_docotor_addr.setOnClickListener(this);
        findViewById(R.id.rl_doctor_describe).setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        tv_title.setText("机构详情");
        tv_dial.setAnimation(mAnimation);
        tv_inquirydet_name.setText(hospicalname);
        tv_inquirydet_telnum.setText(hospicalPhone);
        tv_docotor_addr.setText(hospicalPlace);
        // Banner and list adapters are built over the still-empty shared lists before the detail
        // request goes out, so its reply only has to refill them and notify.
        initBanner();
        initComment();
        jcVideoPlayerStandardWithShareButton = findViewById(R.id.custom_videoplayer_standard_with_share_button);
        // A fixed video and thumbnail are set first; the detail reply replaces the video only when
        // it carries one.
        jcVideoPlayerStandardWithShareButton.setUp(
                "http://gslb.miaopai.com/stream/ed5HCfnhovu3tyIQAiv60Q__.mp4"
                , "3:20");
        ImageLoader.getInstance().displayImage("http://img4.jiecaojingxuan.com/2016/3/14/2204a578-609b-440e-8af7-a0ee17ff3aee.jpg"
                , jcVideoPlayerStandardWithShareButton.ivThumb);
        // Runs last so that the adapters it notifies already exist when its reply is handled.
        userFindInqueryDetical();
    }

    private void initComment() {
        comtList = new ArrayList<>();
        comtList.add("小虎");
        comtList.add("小虎");
        comtList.add("小虎");
        // Both adapters wrap the field lists themselves rather than copies, which is what the
        // in-place refills in userFindInqueryDetical rely on.
        inquiryComtAdapter = new InqueryDeticalUserCommentAdapter(userInqueryDeticalUserCommentChildren, this);
        lv_comment.setAdapter(inquiryComtAdapter);
        inqueryDeticalDoctorIntroduceAdapter = new InqueryDeticalDoctorIntroduceAdapter(userInqueryDeticalDataChildren, this);
        xlv_user_doctor_listview.setAdapter(inqueryDeticalDoctorIntroduceAdapter);
        SetListViewHeight.setListViewHeightBasedOnChildren(lv_comment);
    }

    private void initBanner() {
        imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698883_5877.jpg");
        imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698839_2302.jpg");
        mViewPager = findViewById(R.id.roll_viewpager_inquirydet);//banner
        // Slides change every 2500 ms, and each transition takes 500 ms.
        mViewPager.setPlayDelay(2500);
        mViewPager.setAnimationDurtion(500);
        // The adapter gets imgurl, which is empty until the detail reply arrives.
        inqueryDeticalLoopPicAdapter = new InqueryDeticalLoopPicAdapter(mViewPager, imgurl, this);
        mViewPager.setAdapter(inqueryDeticalLoopPicAdapter);
        mViewPager.setHintView(new ColorPointHintView(this, Color.YELLOW, Color.WHITE));
        mViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Toast.makeText(InquiryDetActivity.this, "点击了第" + position + "个轮播图", Toast.LENGTH_LONG).show();
                // position indexes into imgurl; passing a copy keeps the browser's list unchanged
                // if a later reply clears and refills imgurl.
                ImgBrowerUtils.imageBrower(InquiryDetActivity.this, position, new ArrayList<>(imgurl));
            }
        });
    }

    /**
     * Builds a new sheet on every call and rebinds et_money and btn_topay, so the pay button
     * always reads the amount from the sheet now on screen.
     */
    public void show() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        inflate = LayoutInflater.from(this).inflate(R.layout.item_payment, null);
        //初始化控件
        tv_pay = inflate.findViewById(R.id.tv_charge);
        et_money = inflate.findViewById(R.id.et_money);
        btn_topay = inflate.findViewById(R.id.btn_topay);
        tv_integral = inflate.findViewById(R.id.tv_integral);
        tv_pay.setOnClickListener(this);
        et_money.setOnClickListener(this);
        btn_topay.setOnClickListener(this);
        // Reassigns the field itself, so the formatted text is what the pay success path later
        // parses as the balance.
        userAccount = ToolsUtils.formatNum(userAccount);
        tv_integral.setText(userAccount);

        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // Anchored to the bottom edge at full display width, with y 0 adding no offset above that
        // edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = display.getWidth() * 1;
        params.y = 0;
        dialogWindow.setAttributes(params);
        dialog.show();
    }

    private void userCollectInquery() {
        // Without an onFailure body, a network failure shows nothing and leaves the icon and
        // userCollectState as they were.
        OkHttpRequest.getInstance().userCollectDoctorInquery(userId, "2", hosId, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Each reply sets collState afresh: any other code, or a parse error, leaves it
                // empty, so the UI step below reports a failure.
                collState = "";
                try {
                    JSONObject jsonObject1 = new JSONObject(response.body().string());
                    if ("1".equals(jsonObject1.getString("code"))) {
                        JSONObject jsonObject11 = jsonObject1.getJSONObject("data");
                        collState = jsonObject11.getString("state");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a reply whose state is "success" switches the icon and sets
                // userCollectState to "1", so the next tap goes to userUnCollectInquery.
                runOnUiThread(new Runnable() {//UI线程更新
                    @Override
                    public void run() {
                        if ("success".equals(collState)) {
                            Toast.makeText(InquiryDetActivity.this, "收藏成功!", Toast.LENGTH_SHORT).show();
                            iv_right_top.setImageResource(R.drawable.user_collect);
                            userCollectState = "1";
                        } else {
                            Toast.makeText(InquiryDetActivity.this, "收藏失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void userUnCollectInquery() {
        // Mirrors userCollectInquery with the uncollect call; a network failure is again silent.
        OkHttpRequest.getInstance().userUnCollectDoctorInquery(userId, "2", hosId, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Cleared for each reply, so a bad code or parse error ends in the failure toast.
                collState = "";
                try {
                    JSONObject jsonObject1 = new JSONObject(response.body().string());
                    if ("1".equals(jsonObject1.getString("code"))) {
                        JSONObject jsonObject11 = jsonObject1.getJSONObject("data");
                        collState = jsonObject11.getString("state");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {//UI线程更新
                    @Override
                    public void run() {
                        // On success the icon returns to the plain one and userCollectState goes
                        // back to "0", so the next tap collects again.
                        if ("success".equals(collState)) {
                            Toast.makeText(InquiryDetActivity.this, "取消收藏成功!", Toast.LENGTH_SHORT).show();
                            iv_right_top.setImageResource(R.mipmap.storeup);
                            userCollectState = "0";
                        } else {
                            Toast.makeText(InquiryDetActivity.this, "取消收藏失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void userSpendPay(String paymoney) {
        // A network failure only shows a toast; the sheet is already closed at this point.
        OkHttpRequest.getInstance().userSpendPay(userId, hosId, paymoney, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(InquiryDetActivity.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // paystate changes only when the reply code is "1"; otherwise it keeps its
                    // earlier value.
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                        paystate = jsonObject1.getString("state");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {//UI线程更新
                    @Override
                    public void run() {
                        // Success requires paystate to equal exactly the literal compared here;
                        // any other value shows the failure toast and opens ChargeActivity.
                        if ("succeess".equals(paystate)) {
                            Toast.makeText(InquiryDetActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                            // Both strings are parsed as doubles: a balance of "100" and an amount
                            // of "30" leave 70.0, stored as "70.0", and the page closes; "30"
                            // against "30" gives 0, which is not above zero, so only the shortfall
                            // toast appears.
                            double accmount = Double.valueOf(userAccount);
                            double paymount = Double.valueOf(money);
                            if (accmount - paymount > 0) {
                                String blance = String.valueOf(accmount - paymount);

                                SPUtils.putAccount(InquiryDetActivity.this, blance);
                                Toast.makeText(InquiryDetActivity.this, "成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(InquiryDetActivity.this, "充值余额不足", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(InquiryDetActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
                            // Uses the base class's startActivity overload that takes a class.
                            startActivity(ChargeActivity.class);
                        }

                    }
                });

            }
        });
    }

    private void userFindInqueryDetical() {
        // Loads the clinic detail that fills most of the page; a network failure is ignored and
        // the page keeps the Intent values.
        OkHttpRequest.getInstance().userHospitalCollectDec(userId, hosId, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only the first element of the data array is used; an empty array throws a
                    // JSONException, which is caught and leaves the page unchanged.
                    JSONObject jsonObject1 = jsonObject.getJSONArray("data").getJSONObject(0);
                    // Gson maps the object's fields onto UserFindInqueryDeticalData by name.
                    userFindInqueryDeticalData = new Gson().fromJson(jsonObject1.toString(), new TypeToken<UserFindInqueryDeticalData>() {
                    }.getType());
                    runOnUiThread(new Runnable() {//UI线程更新
                        @Override
                        public void run() {
                            // The server's collect state replaces the local one; only "1" changes
                            // the icon, so other values keep the default icon.
                            userCollectState = userFindInqueryDeticalData.getState();
                            if ("1".equals(userCollectState)) {
                                iv_right_top.setImageResource(R.drawable.user_collect);
                            }
                            // The video is replaced only when the reply has one, so the fixed
                            // video set in doBusiness stays otherwise.
                            if (userFindInqueryDeticalData.getVideo() != null) {
                                jcVideoPlayerStandardWithShareButton.setUp(userFindInqueryDeticalData.getVideo()
                                        , "3:20");
                                ImageLoader.getInstance().displayImage("http://img4.jiecaojingxuan.com/2016/3/14/2204a578-609b-440e-8af7-a0ee17ff3aee.jpg"
                                        , jcVideoPlayerStandardWithShareButton.ivThumb);
                            }
                            inquerylat = userFindInqueryDeticalData.getLat();
                            inquerylng = userFindInqueryDeticalData.getLng();
                            tv_inquiry_majordrug.setText(userFindInqueryDeticalData.getMainwork());
                            tv_inquiry_organization.setText(userFindInqueryDeticalData.getHos_intro());
                            tv_doctor_timeam.setText(userFindInqueryDeticalData.getEquipment());
                            tv_inquiry_environment.setText(userFindInqueryDeticalData.getTest());
                            tv_inquiry_standard.setText(userFindInqueryDeticalData.getCharge());
                            // Clear and addAll keep the same list object that the banner adapter
                            // holds, then notify it to redraw.
                            imgurl.clear();
                            imgurl.addAll(userFindInqueryDeticalData.getHos_pic());
                            inqueryDeticalLoopPicAdapter.notifyDataSetChanged();
                            // Cleared even when children1 is null, so an empty result removes any
                            // earlier doctors.
                            userInqueryDeticalDataChildren.clear();
                            if (userFindInqueryDeticalData.getChildren1() != null) {
                                userInqueryDeticalDataChildren.addAll(userFindInqueryDeticalData.getChildren1());
                            }
                            inqueryDeticalDoctorIntroduceAdapter.notifyDataSetChanged();
                            // Comments are replaced only when the reply has at least one;
                            // otherwise the no-comment text and any earlier list stay as they are.
                            if (userFindInqueryDeticalData.getChildren2() != null && userFindInqueryDeticalData.getChildren2().size() > 0) {
                                tv_no_comment.setVisibility(View.GONE);
                                userInqueryDeticalUserCommentChildren.clear();
                                userInqueryDeticalUserCommentChildren.addAll(userFindInqueryDeticalData.getChildren2());
                                inquiryComtAdapter.notifyDataSetChanged();
                            }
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

    private void initGetReqestion() {
        //调用权限回调函数，申请权限
        AndPermission.with(this).runtime().
                //  申请权限
                        permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        ).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {

                mLocClient = new LocationClient(InquiryDetActivity.this);
                // This activity is the listener, so every fix arrives in onReceiveLocation.
                mLocClient.registerLocationListener(InquiryDetActivity.this);
                LocationClientOption option = new LocationClientOption();
                option.setIsNeedAddress(true);
                // GPS stays off, so fixes come from network positioning, in bd09ll coordinates,
                // the type the navigation call is given.
                option.setOpenGps(false); // 不打开gps
                option.setCoorType("bd09ll"); // 设置坐标类型

                // A 1000 ms span asks for a fresh fix every second until the client is stopped.
                option.setScanSpan(1000);
                mLocClient.setLocOption(option);
                mLocClient.start();
            }
        }).onDenied(new Action<List<String>>() {
            // On denial the client is never created, so mCurrentLat and mCurrentLon stay null and
            // startNavi gets no start point.
            @Override
            public void onAction(List<String> data) {
                // 用户否定权限的回调
                String firstPermission = data.get(0);
            }
        }).start();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Each fix overwrites the previous one; latitude 39.9 is stored as the string "39.9".
        if (location != null) {
            state = true;
            // 获取定位类型、定位错误返回码
            types = location.getLocType();
            // 获取纬度信息
            mCurrentLat = location.getLatitude() + "";
            //获取经度信息
            mCurrentLon = location.getLongitude() + "";

            city = location.getCity();
            // 获取地址描述信息
            String desc = location.getAddrStr();
        }
        // Also runs for a null location and then logs the values from the last good fix.
        Log.e("lzwlatlng", city + mCurrentLat + mCurrentLon);

    }

    /**
     * Both points are built inside one try, so if the device position cannot be parsed, the clinic
     * point is skipped as well and both stay null.
     */
    public void startNavi(String lat, String lng, String hosName) {

        LatLng pt1 = null;
        LatLng pt2 = null;
        // 构造导航起终点参数对象
        // 起点算="我的位置"
        try {
            // Null is turned into "" so that Double.valueOf throws NumberFormatException; both
            // that and NullPointerException, which a null lat or lng can still cause, are caught.
            if (mCurrentLat == null) {
                mCurrentLat = "";
            }
            if (mCurrentLon == null) {
                mCurrentLon = "";
            }
            pt1 = new LatLng(Double.valueOf(mCurrentLat), Double.valueOf(mCurrentLon));
            pt2 = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
        } catch (NumberFormatException | NullPointerException e) {

            e.printStackTrace();
        }
        // 构建 导航参数
        NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2).startName("我的位置").endName(hosName);

        try {

            // Hands the start and end points to the Baidu Map app; if the app is missing or cannot
            // navigate, the exception leads to showDialog.
            BaiduMapNavigation.openBaiduMapNavi(para, this);

        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            showDialog();

        }
    }

    /**
     * 提示未安装百度地图app或app版本过低
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Sends the user to get the current Baidu Map app.
                OpenClientUtil.getLatestBaiduMapApp(InquiryDetActivity.this);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();

    }

    /**
     * Asks before leaving for the map app; the dialog cannot be cancelled by tapping outside it or
     * by pressing back, so only its buttons close it.
     */
    private void showDialogue(final String lat, final String lng, final String hosName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确认打开地图吗")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Runs startNavi with the coordinates captured when the dialog was built,
                        // not with values that change later.
                        startNavi(lat, lng, hosName);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onPause() {
        // All players are released so video does not keep playing once the page is no longer in
        // front.
        super.onPause();
        // 页面暂停时释放所有视频
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // The client is null when permissions were never granted; stopping it ends the one-second
        // updates that would otherwise keep calling this activity.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onDestroy();
    }

}
