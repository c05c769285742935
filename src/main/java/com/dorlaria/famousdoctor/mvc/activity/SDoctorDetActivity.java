/*
 * Shows one doctor's profile and lets the user ask a question, open the payment sheet, dial the
 * doctor, favourite or unfavourite the doctor, or navigate to the hospital. initView reads the
 * doctor id, saved token and user id, binds the views and asks for storage and location
 * permissions; once they are granted, a Baidu LocationClient feeds fixes into onReceiveLocation,
 * which fills mCurrentLat and mCurrentLon. userDoctorDectical runs from doBusiness and again from
 * every onResume; it parses the response where the callback runs and moves all view updates onto
 * the UI thread with runOnUiThread. The favourite toggle reads userCollectState, which the detail
 * load and the collect and uncollect callbacks keep in step with the server's answer. A tap on the
 * address hands the hospital coordinates saved by the detail load to startNavi.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.UserFindDoctorDeticalDataList;
import com.dorlaria.famousdoctor.mvc.adapter.UserFindDoctorDeticalSickerCommentAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;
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
 * The activity is its own BDLocationListener, so fixes arrive in onReceiveLocation, and
 * widgetClick dispatches clicks by switching on the clicked view's id.
 */
public class SDoctorDetActivity extends BaseActivity implements BDLocationListener {
    private LinearLayout ll_seainquiry_back;
    private TextView tv_title;
    private String accesstion;
    private TextView tv_doctor_phone;
    private TextView tv_docotor_tag1;
    private TextView tv_doctor_detname;
    private TextView tv_doctor_tag2;
    private TextView tv_docotor_addr;
    private TextView tv_doctor_goodat;
    private TextView tv_doctor_age;
    private TextView tv_doctor_timeam;
    private TextView tv_doctor_describe;
    private ImageView iv_doctorPhoto;
    private TextView tv_inquirydet_todial;
    Animation mAnimation = null;
    private String doctorName;
    private String sectionName;
    private String sectionPlaceName;
    private String specialty;
    /**
     * initView overwrites this with the "doctorid" intent extra, which is null when the caller
     * passes none; the ask button checks only for that null.
     */
    private String doctorid = "";
    /**
     * The default is replaced in initView by the id stored through SPUtils, and the stored id is
     * what all three requests send.
     */
    private String userid = "1";
    /**
     * Sent unchanged with both the collect and the uncollect request.
     */
    private String type = "1";
    private String id = "1";
    private Button btn_toask;
    /**
     * Holds the last parsed detail response; it is assigned on the callback's thread and read
     * inside the runnable posted to the UI thread.
     */
    UserFindDoctorDeticalDataList userFindDoctorDeticalDataList;
    private ListView lv_doctordet_comment;
    UserFindDoctorDeticalSickerCommentAdapter userFindDoctorDeticalSickerCommentAdapter;
    private ImageView iv_collect_info;
    /**
     * Result slot shared between a favourite callback and its UI runnable; the UI code treats only
     * the exact string "success" as success.
     */
    private String collState;
    /**
     * "0" means not favourited and "1" means favourited; any other value, including null from the
     * server, makes a tap on the favourite icon do nothing, because widgetClick handles only these
     * two strings.
     */
    private String userCollectState = "0";
    Animation mAnimations = null;
    private Context mContext;
    /**
     * Backing list shared with the comment adapter; it is cleared and refilled in place so the
     * adapter keeps the same list reference.
     */
    List<UserFindDoctorDeticalDataList.ChildrenBean> userFindDoctorDeticalChildren = new ArrayList<>();
    private LocationClient mLocClient;
    /**
     * Stays null until the first location fix arrives. startNavi returns early while it or
     * mCurrentLon is null or empty.
     */
    private String mCurrentLat;
    private String mCurrentLon;
    /**
     * Hospital coordinates and name copied from the detail response; they stay null until a detail
     * load succeeds.
     */
    private String inquerylat;
    private String inquerylng;
    private String hospicalname;
    private TextView tv_pay;
    private EditText et_money;
    private View inflate;
    private Dialog dialog;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_seainquiry_back:
                finish();
                break;
            case R.id.btn_doctor_toask:
                // An empty id would still open the ask screen; only null is filtered.
                if (doctorid != null) {
                    Intent toDocotorDecAsk = new Intent(SDoctorDetActivity.this, SDoctorDecAskActivity.class);
                    toDocotorDecAsk.putExtra("doctorid", doctorid);
                    startActivity(toDocotorDecAsk);
                }
                break;
            case R.id.btn_doctor_topay:
                show();
                break;
            // tv_charge exists only inside the payment sheet built by show(), which also assigns
            // dialog, so the dismiss here always refers to that sheet.
            case R.id.tv_charge:
                startActivity(ChargeActivity.class);
                dialog.dismiss();
                break;
            case R.id.tv_inquirydet_todial:
                //  拨号： 调用系统的拨号服务实现电话拨打功能 
                String phone = tv_doctor_phone.getText().toString().replace(" ", "");
                //  设置要拨打电话的号码（如果设置之后，在拨号界面会把该电话显示出来）
                Uri data = Uri.parse("tel:" + phone);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL, data);
                startActivity(intent);
                break;
            case R.id.iv_right_top:
                // Chooses the request from the locally tracked state: "0" sends collect, "1" sends
                // uncollect.
                if ("0".equals(userCollectState)) {
                    userCollectDoctor();
                } else if ("1".equals(userCollectState)) {

                    userUnCollectDoctor();
                }
                break;
            case R.id.tv_docotor_addr:
                // Passes whatever the last detail load stored, which is null before the first one
                // completes.
                showDialogue(inquerylat, inquerylng, hospicalname);
                break;
        }
    }

    @Override
    public View bindView() {
        return null;

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_doctor_det;
    }

    @Override
    public void initView(View view) {
        // Token and user id are read before any request is built, because every request in this
        // class sends both.
        accesstion = SPUtils.getAssecToken(this);
        userid = SPUtils.getUserId(SDoctorDetActivity.this);
        doctorName = getIntent().getStringExtra("doctorName");
        sectionName = getIntent().getStringExtra("sectionName");
        sectionPlaceName = getIntent().getStringExtra("sectionPlaceName");
        specialty = getIntent().getStringExtra("specialty");
        doctorid = getIntent().getStringExtra("doctorid");
        tv_doctor_phone = (TextView) findViewById(R.id.tv_doctor_phone);
        tv_docotor_tag1 = (TextView) findViewById(R.id.tv_docotor_tag1);
        tv_doctor_detname = (TextView) findViewById(R.id.tv_doctor_detname);
        tv_doctor_tag2 = (TextView) findViewById(R.id.tv_doctor_tag2);
        tv_docotor_addr = (TextView) findViewById(R.id.tv_docotor_addr);
        tv_doctor_goodat = (TextView) findViewById(R.id.tv_doctor_goodat);
        tv_doctor_age = (TextView) findViewById(R.id.tv_doctor_age);
        tv_doctor_timeam = (TextView) findViewById(R.id.tv_doctor_timeam);
        tv_doctor_describe = (TextView) findViewById(R.id.tv_doctor_describe);
        tv_inquirydet_todial = (TextView) findViewById(R.id.tv_inquirydet_todial);
        iv_doctorPhoto = (ImageView) findViewById(R.id.iv_doctorPhoto);
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.scaleanimation);
        tv_title = (TextView) findViewById(R.id.tv_det_head);
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        lv_doctordet_comment = (ListView) findViewById(R.id.lv_doctordet_comment);
        iv_collect_info = (ImageView) findViewById(R.id.iv_right_top);
        tv_title.setText("医生介绍");
        btn_toask = (Button) findViewById(R.id.btn_doctor_toask);
        // The adapter is created over the shared, still empty list, so the list shows nothing
        // until the first detail response calls notifyDataSetChanged.
        userFindDoctorDeticalSickerCommentAdapter = new UserFindDoctorDeticalSickerCommentAdapter(userFindDoctorDeticalChildren, SDoctorDetActivity.this);
        lv_doctordet_comment.setAdapter(userFindDoctorDeticalSickerCommentAdapter);

        mAnimations = AnimationUtils.loadAnimation(this, R.anim.scaleanimation);
        mContext = this;
        tv_inquirydet_todial.setAnimation(mAnimations);
        // Starting the permission request here gives the location client time to deliver a fix
        // before the user taps the address.
        initGetReqestion();
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
        btn_toask.setOnClickListener(this);
        tv_inquirydet_todial.setOnClickListener(this);
        iv_collect_info.setOnClickListener(this);
        tv_docotor_addr.setOnClickListener(this);

    }

    @Override
    public void doBusiness(Context mContext) {
        // onResume calls this as well, so coming back from the ask or charge screen refreshes the
        // favourite state and the comments.
        userDoctorDectical();

        mAnimation.start();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches on every resume so that the favourite icon and the comment list follow the
        // server.
        userDoctorDectical();
    }

    /**
     * 点击上面的地址，弹出对话框
     */

    private void showDialogue(String lat, String lng, String hos) {
        // setCancelable(false) means only the two buttons close the dialog; "确定" runs startNavi
        // with the coordinates captured when the dialog was built.
        AlertDialog.Builder builder = new AlertDialog.Builder(SDoctorDetActivity.this);
        builder.setMessage("您确认打开地图吗").setCancelable(false).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startNavi(lat, lng, hos);
                    }
                }).
                setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    //请求权限，授权后开始定位
    private void initGetReqestion() {
        // Location starts only inside onGranted. The option set below asks for address text,
        // bd09ll coordinates, no GPS and a 1000 ms span, so fixes keep coming every second until
        // onDestroy stops the client.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Permissions are allowed.

                        mLocClient = new LocationClient(SDoctorDetActivity.this);
                        // The listener is registered before start(), so the first fix is delivered
                        // here too.
                        mLocClient.registerLocationListener(SDoctorDetActivity.this); //注册监听函数
                        LocationClientOption option = new LocationClientOption();
                        option.setIsNeedAddress(true);
                        // 设置是否需要地址信息，默认为不需要，即参数为false
// 如果开发者需要获得当前点的地址信息，此处必须为true

                        option.setOpenGps(false);
                        // 可选，默认false,设置是否使用gps

                        option.setCoorType("bd09ll");//bd09ll，返回的定位结果是百度经纬度
                        // 可选，默认gcj02，设置返回的定位结果坐标系

                        option.setScanSpan(1000);
                        // 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的


                        mLocClient.setLocOption(option);
                        mLocClient.start();

                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // On denial only the first denied name is read. No client is created, so
                        // mCurrentLat stays null and startNavi returns early on every tap.
                        String firstPermission = permissions.get(0);
                        // Permissions are not allowed.
                    }
                })
                .start();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null location keeps the previous fix; the log line below still runs and prints
        // whatever is stored.
        if (location != null) {
            // The doubles become strings by concatenation, e.g. 39.9 becomes "39.9", and startNavi
            // turns them back with Double.valueOf.
            mCurrentLat = location.getLatitude() + "";
            mCurrentLon = location.getLongitude() + "";
            String address = location.getAddrStr();
        }
        Log.e("lzwlatlng", mCurrentLat + mCurrentLon);
    }

    /**
     * 开始导航
     */
    public void startNavi(String lat, String lng, String hosName) {
        LatLng pt1 = null;
        LatLng pt2 = null;

        try {
            // No fix has arrived yet: navigation is skipped silently, on every tap until a fix
            // arrives.
            if (TextUtils.isEmpty(mCurrentLat)) {
                // Setting the field to empty keeps it empty, so the next tap still sees no fix and
                // returns here again.
                mCurrentLat = "";
                return;
            } else {
                if (TextUtils.isEmpty(mCurrentLon)) {
                    mCurrentLon = "";
                    return;
                }

                // The start point is the latest fix and the end point the hospital coordinates;
                // text that does not parse throws NumberFormatException, and a null throws
                // NullPointerException, both caught below.
                pt1 = new LatLng(Double.valueOf(mCurrentLat), Double.valueOf(mCurrentLon));
                pt2 = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
            }
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }

        // 构建 导航参数
        NaviParaOption para = new NaviParaOption()
                .startPoint(pt1).endPoint(pt2)
                .startName("我的位置").endName(hosName);
        // The navigation is handed to the Baidu Maps app; when the SDK reports that the app cannot
        // navigate, showDialog offers to install or update it.
        try {
            BaiduMapNavigation.openBaiduMapNavi(para, this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            showDialog();
        }

    }

    /**
     * Confirming dismisses the dialog and calls OpenClientUtil.getLatestBaiduMapApp; cancelling
     * only dismisses it.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OpenClientUtil.getLatestBaiduMapApp(SDoctorDetActivity.this);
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
     * 专家详情
     */
    private void userDoctorDectical() {
        // Sends doctorid, userid and the token. Parsing happens where the callback runs, and the
        // views are changed only inside runOnUiThread.
        OkHttpRequest.getInstance().userDoctorCollectDec(doctorid, userid, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {

                    // An OkHttp response body can be read only once, so the whole string is taken
                    // here and parsed in one step.
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    String code = jsonObject.getString("code");
                    // Only code "1" counts as success; any other code leaves the screen as it was.
                    if ("1".equals(code)) {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Only the first element of the data array is used, and an empty array
                        // throws a JSONException that is caught below.
                        JSONObject data = jsonArray.getJSONObject(0);
                        userFindDoctorDeticalDataList = new Gson().fromJson(data.toString(), new TypeToken<UserFindDoctorDeticalDataList>() {
                        }.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                inquerylat = userFindDoctorDeticalDataList.getLat();
                                inquerylng = userFindDoctorDeticalDataList.getLng();
                                hospicalname = userFindDoctorDeticalDataList.getHospitalname();
                                userFindDoctorDeticalChildren.clear();
                                userFindDoctorDeticalChildren.addAll(userFindDoctorDeticalDataList.getChildren());
                                userFindDoctorDeticalSickerCommentAdapter.notifyDataSetChanged();



                                Log.d("useriddocpic", "---====----"+userFindDoctorDeticalDataList.getPic()+"---===----");
                                // Glide rejects a destroyed activity, and a response can arrive
                                // after the user has left, so loading stops here in that case.
                                if (!isDestroyed()){
                                    Glide.with(SDoctorDetActivity.this).load(userFindDoctorDeticalDataList.getPic()).into(iv_doctorPhoto);
                                }
                                // Adopts the server's favourite state. Only "1" changes the icon
                                // here; "0" leaves the icon as it already is.
                                userCollectState = userFindDoctorDeticalDataList.getState();
                                if ("1".equals(userCollectState)) {
                                    iv_collect_info.setImageResource(R.drawable.user_collect);
                                }
                                tv_doctor_phone.setText(userFindDoctorDeticalDataList.getPhone());
                                tv_doctor_detname.setText(userFindDoctorDeticalDataList.getDoctorname());
                                tv_doctor_tag2.setText(userFindDoctorDeticalDataList.getDepartmentname());
                                tv_docotor_addr.setText(userFindDoctorDeticalDataList.getHospitalname());
                                // For example, a workyears value of 12 is shown as "从业12年".
                                tv_doctor_age.setText("从业" + userFindDoctorDeticalDataList.getWorkyears() + "年");
                                tv_doctor_timeam.setText(userFindDoctorDeticalDataList.getVisittime());
                                tv_doctor_goodat.setText(userFindDoctorDeticalDataList.getSpecialty());
                                tv_doctor_describe.setText(userFindDoctorDeticalDataList.getDoctorintro());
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
     * 用户收藏专家
     */


    private void userCollectDoctor() {

        OkHttpRequest.getInstance().userCollectDoctorInquery(userid, type, doctorid, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 清除上一次请求的结果
                collState = "";
                // A parse error or any code other than "1" leaves collState empty, which the
                // runnable below reports as a failure.
                try {
                    JSONObject jsonObject1 = new JSONObject(response.body().string());
                    String code = jsonObject1.getString("code");
                    if ("1".equals(code)) {
                        JSONObject data = jsonObject1.getJSONObject("data");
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
                        // Only "success" switches the icon and sets the state to "1", so the next
                        // tap sends uncollect.
                        if ("success".equals(collState)) {
                            Toast.makeText(SDoctorDetActivity.this, "收藏成功!", Toast.LENGTH_SHORT).show();
                            iv_collect_info.setImageResource(R.drawable.user_collect);
                            userCollectState = "1";
                        } else {
                            Toast.makeText(SDoctorDetActivity.this, "收藏失败!", Toast.LENGTH_SHORT).show();
                        }

                    }
                });


            }
        });
    }

    private void userUnCollectDoctor() {
        // Mirrors userCollectDoctor against the uncollect endpoint: on "success" the icon returns
        // to storeup and the state goes back to "0", so the next tap sends collect.
        OkHttpRequest.getInstance().userUnCollectDoctorInquery(userid, type, doctorid, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                // 清除上一次请求的结果
                collState = "";
                try {
                    JSONObject jsonObject1 = new JSONObject(response.body().string());
                    String code = jsonObject1.getString("code");
                    if ("1".equals(code)) {
                        JSONObject data = jsonObject1.getJSONObject("data");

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
                        if ("success".equals(collState)) {
                            Toast.makeText(SDoctorDetActivity.this, "取消收藏成功!", Toast.LENGTH_SHORT).show();
                            iv_collect_info.setImageResource(R.mipmap.storeup);
                            userCollectState = "0";
                        } else {
                            Toast.makeText(SDoctorDetActivity.this, "取消收藏失败!", Toast.LENGTH_SHORT).show();
                        }

                    }
                });


            }
        });
    }

    @Override
    protected void onDestroy() {
        // mLocClient is null when the permissions were denied or never granted; stop() ends the
        // once-a-second updates started in initGetReqestion.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onDestroy();
    }

    public void show() {
        // Each call builds a fresh bottom sheet with the ActionSheetDialogStyle theme and stores
        // it in dialog, so the tv_charge click always dismisses the latest one.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        inflate = LayoutInflater.from(this).inflate(R.layout.item_payment, null);
        //初始化控件
        tv_pay = (TextView) inflate.findViewById(R.id.tv_charge);
        et_money = (EditText) inflate.findViewById(R.id.et_money);
        // Clicks on the charge text go to widgetClick's tv_charge case, which opens ChargeActivity
        // and then dismisses this sheet.
        tv_pay.setOnClickListener(this);
        et_money.setOnClickListener(this);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        //获取屏幕宽度
        Display display = windowManager.getDefaultDisplay();
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is the screen width times 1, e.g. a 1080-pixel-wide display gives a
        // 1080-pixel-wide sheet.
        lp.width = display.getWidth() * 1; //宽度为屏幕宽度

        // With bottom gravity, y = 0 places the sheet flush against the bottom edge of the screen.
        lp.y = 0;//设置Dialog距离底部的距离

        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }
}
