/*
 * Shows the detail screen of one institution: it reads the institution's id, name and coordinates
 * from the launching intent, fetches the detail record and banner images over HTTP, and fills the
 * views. Each network callback parses its response and hands the view updates to runOnUiThread.
 * Lists that adapters hold are cleared and refilled in place, never replaced. The favourite button
 * switches between a collect and an uncollect request based on userCollectState, which the detail
 * response sets and each successful request flips. Tapping the address asks for confirmation and
 * then starts Baidu Map navigation from the user's position to the institution.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dorlaria.famousdoctor.bean.BaikeHeadImgData;
import com.dorlaria.famousdoctor.bean.NearInqueryItemDeticalData;
import com.dorlaria.famousdoctor.mvc.adapter.HealthKnowledgeImageHeadAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.NearInqueryIntroduceAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.NearInqueryIntroduceItemAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.view.JCVideoPlayerStandardShowShareButtonAfterFullscreen;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views and adapters are bound in initView, listeners in setListener and content in doBusiness;
 * click handling for every registered view goes through widgetClick.
 */
public class NearInqueryDeticalActivity extends BaseActivity {
    /**
     * Made visible when the detail response carries no comment entries.
     */
    private TextView tv_no_comment;
    /**
     * Shows the institution's star score, falling back to 1 when the score is missing or empty.
     */
    private RatingBar ratingbar;

    /**
     * Single click handler for the views registered in setListener, dispatched on the clicked
     * view's id.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right_top:
                // "0" sends a collect request and "1" an uncollect request; any other value does
                // nothing. The state changes only after the server answers "success", so a failed
                // request leaves both the icon and the state unchanged.
                if ("0".equals(userCollectState)) {
                    userCollectInquery();
                } else {
                    if ("1".equals(userCollectState)) {
                        userUnCollectInquery();
                    }
                }
                break;
            case R.id.ll_seainquiry_back:
                finish();
                break;
            case R.id.rl_doctor_describe:
                startActivity(SDoctorDetActivity.class);
                break;
            case R.id.tv_docotor_addr:
                // Passes the institution coordinates from the intent; navigation starts only if
                // the user confirms the dialog.
                showDialogue(inquerylat, inquerylng, hospicalname);
                break;
            case R.id.tv_inquirydet_todial:
                // Spaces are stripped so a shown number such as "010 1234" becomes "tel:0101234".
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                String phone = tv_inquirydet_telnum.getText().toString().replace(" ", "");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
                break;
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_near_inquery_detical;
    }

    /**
     * Reads the token and user id from SPUtils, then the institution and user-location values from
     * the intent extras, which stay null if the caller left them out. Coordinates are kept as
     * strings and parsed only when navigation starts.
     */
    @Override
    public void initView(View view) {
        accesstion = SPUtils.getAssecToken(NearInqueryDeticalActivity.this);
        userId = SPUtils.getUserId(NearInqueryDeticalActivity.this);
        // A missing stored user id is sent to the server as an empty string rather than null.
        if (userId == null) {
            userId = "";
        }
        hosId = getIntent().getStringExtra("hosId");//机构id
        hospicalname = getIntent().getStringExtra("hosName");//机构名字
        mCurrentLat = getIntent().getStringExtra("mylat");//我的位置纬度
        mCurrentLon = getIntent().getStringExtra("mylng");//我的位置经度

        inquerylat = getIntent().getStringExtra("hoslat");//机构所在地纬度
        inquerylng = getIntent().getStringExtra("hoslng");//机构所在地经度

        rv_doctor_introduce = (RecyclerView) findViewById(R.id.rv_doctor_introduce);
        iv_right_top = (ImageView) findViewById(R.id.iv_right_top);
        tv_title = (TextView) findViewById(R.id.tv_det_head);
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        lv_comment = (ListView) findViewById(R.id.lv_inquirydet_comment);
        tv_dial = (TextView) findViewById(R.id.tv_inquirydet_todial);
        ratingbar = (RatingBar) findViewById(R.id.ratingBar2);
        tv_no_comment = (TextView) findViewById(R.id.tv_no_comment);


        tv_inquirydet_name = (TextView) findViewById(R.id.tv_inquirydet_name);
        tv_inquirydet_telnum = (TextView) findViewById(R.id.tv_inquirydet_telnum);
        tv_docotor_addr = (TextView) findViewById(R.id.tv_docotor_addr);
        tv_inquiry_organization = (TextView) findViewById(R.id.tv_inquiry_organization);
        tv_doctor_timeam = (TextView) findViewById(R.id.tv_doctor_timeam);
        tv_inquiry_standard = (TextView) findViewById(R.id.tv_inquiry_standard);
        tv_inquiry_insurance = (TextView) findViewById(R.id.tv_inquiry_insurance);

        // The scale animation is attached to the dial button in doBusiness.
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.scaleanimation);

        // The adapter keeps the children1Beans instance, so the detail response must refill this
        // same list rather than assign a new one.
        doctor_adapter = new NearInqueryIntroduceItemAdapter(children1Beans, this);
        rv_doctor_introduce.setLayoutManager(new LinearLayoutManager(NearInqueryDeticalActivity.this));
        rv_doctor_introduce.setAdapter(doctor_adapter);
    }

    /**
     * The activity itself is the listener, so all five clicks arrive in widgetClick.
     */
    @Override
    public void setListener() {
        tv_title.setOnClickListener(this);
        tv_docotor_addr.setOnClickListener(this);
        tv_dial.setOnClickListener(this);
        ll_seainquiry_back.setOnClickListener(this);
        iv_right_top.setOnClickListener(this);
    }

    /**
     * The order matters: initBanner and initComment create the adapters, and the video player view
     * is looked up before the requests start, because the response callbacks notify those adapters
     * and configure that player.
     */
    @Override
    public void doBusiness(Context mContext) {

        tv_title.setText("机构详情");
        tv_dial.setAnimation(mAnimation);
        // These texts are placeholders until the detail response overwrites them.
        tv_inquirydet_name.setText(hospicalname);
        tv_inquirydet_telnum.setText(hospicalname);
        tv_docotor_addr.setText(hospicalPlace);
        initBanner();
        initComment();
        jcVideoPlayerStandardWithShareButton = (JCVideoPlayerStandardShowShareButtonAfterFullscreen) findViewById(R.id.custom_videoplayer_standard_with_share_button);
        nearFindHosDecticalInqueary();//机构详情

        getHealthKnowledgePic();// 轮播图

    }

    private List<String> comtList;
    private NearInqueryIntroduceItemAdapter doctor_adapter;

    /**
     * The comment ListView is backed by children2Beans, which the detail response refills.
     */
    private void initComment() {
        comtList = new ArrayList<>();
        comtList.add("小虎");
        comtList.add("小虎");
        comtList.add("小虎");
        inquiryComtAdapter = new NearInqueryIntroduceAdapter(children2Beans, this);
        lv_comment.setAdapter(inquiryComtAdapter);

    }

    HealthKnowledgeImageHeadAdapter healthKnowledgeImageHeadAdapter;

    /**
     * Pages advance every 2500 ms with a 500 ms transition. The adapter reads
     * baikeHeadImgDataList, which is empty until getHealthKnowledgePic fills it. A tap shows a
     * toast with the zero-based page position.
     */
    private void initBanner() {
        imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698883_5877.jpg");
        imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698839_2302.jpg");

        mViewPager = (RollPagerView) findViewById(R.id.roll_viewpager_inquirydet);
        mViewPager.setPlayDelay(2500);
        mViewPager.setAnimationDurtion(500);
        healthKnowledgeImageHeadAdapter = new HealthKnowledgeImageHeadAdapter(mViewPager, baikeHeadImgDataList, this);
        mViewPager.setAdapter(healthKnowledgeImageHeadAdapter);
        mViewPager.setHintView(new ColorPointHintView(this, Color.YELLOW, Color.WHITE));
        mViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Toast.makeText(NearInqueryDeticalActivity.this, "点击了第" + position + "个轮播图", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Parses the user's and the institution's coordinates into LatLng points. Double.valueOf
     * throws when a string is null or not a number, and nothing here catches that. If the Baidu
     * Map app cannot handle navigation, the exception is caught and the install prompt is shown.
     */
    public void startNavi(String lat, String lng, String hosName) {
        //开发者需提供起、终点的经纬度，或名称，坐标系为百度坐标系
        LatLng pt1 = new LatLng(Double.valueOf(mCurrentLat), Double.valueOf(mCurrentLon));
        LatLng pt2 = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
        NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2).
                startName("我的位置").endName(hosName);

        try {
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
        // Confirming dismisses the dialog and calls OpenClientUtil to get the latest Baidu Map
        // app; cancelling only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OpenClientUtil.getLatestBaiduMapApp(NearInqueryDeticalActivity.this);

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

    //dialogue 对话弹框
    private void showDialogue(final String lat, final String lng, final String hos) {

        // setCancelable(false) means back or an outside tap cannot close the dialog, so the user
        // must pick one of the two buttons. The coordinates are final so the anonymous listener
        // can capture them.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确认打开地图吗")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startNavi(lat, lng, hos);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });


        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Releasing all videos on pause stops playback when the screen loses focus.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }


    /**
     * The banner adapter reads this instance, so getHealthKnowledgePic refills it in place.
     */
    List<BaikeHeadImgData> baikeHeadImgDataList = new ArrayList<>();
    NearInqueryItemDeticalData nearInqueryItemDeticalData;
    /**
     * Doctor entries from the detail response, shown in rv_doctor_introduce.
     */
    private List<NearInqueryItemDeticalData.Children1Bean> children1Beans = new ArrayList<>();
    /**
     * Comment entries from the detail response, shown in lv_comment.
     */
    private List<NearInqueryItemDeticalData.Children2Bean> children2Beans = new ArrayList<>();

    //机构详情
    private void nearFindHosDecticalInqueary() {
        // Sends the user id, institution id and token. onFailure is empty, so after a network
        // error the views keep their placeholder values.
        OkHttpRequest.getInstance().nearInqueryHospDectical(userId, hosId, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only code "1" is handled, and only the first element of data is read. An
                    // empty array makes getJSONObject(0) throw a JSONException, which the catch
                    // below swallows.
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject jsonObjectMenu = jsonArray.getJSONObject(0);

                        Gson gson = new Gson();

                        // Gson maps that element onto the bean. Fields absent from the JSON stay
                        // null, which is why charge, children1, children2 and star are null-checked
                        // below.
                        final NearInqueryItemDeticalData nearInqueryItemDetical = gson.fromJson(jsonObjectMenu.toString(), new TypeToken<NearInqueryItemDeticalData>() {
                        }.getType());

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String urls = nearInqueryItemDetical.getVideo();
                                // The server's favourite state drives the later toggle. Only "1"
                                // changes the icon; otherwise the icon from the layout stays.
                                userCollectState = nearInqueryItemDetical.getState();
                                if ("1".equals(userCollectState)) {
                                    iv_right_top.setImageResource(R.drawable.user_collect);
                                }
                                jcVideoPlayerStandardWithShareButton.setUp(urls, "3:20");
                                ImageLoader.getInstance().displayImage("http://img4.jiecaojingxuan.com/2016/3/14/2204a578-609b-440e-8af7-a0ee17ff3aee.jpg",
                                        jcVideoPlayerStandardWithShareButton.ivThumb);
                                tv_inquirydet_name.setText(nearInqueryItemDetical.getHospitalname());
                                tv_inquirydet_telnum.setText(nearInqueryItemDetical.getHos_phone());
                                tv_docotor_addr.setText(nearInqueryItemDetical.getHos_address());
                                tv_inquiry_organization.setText(nearInqueryItemDetical.getHos_intro());
                                tv_doctor_timeam.setText(nearInqueryItemDetical.getEquipment());
                                if (nearInqueryItemDetical.getCharge() != null) {
                                    // Newlines are removed so the charge text reads as one line,
                                    // for example "A\nB" becomes "AB".
                                    tv_inquiry_standard.setText(nearInqueryItemDetical.getCharge().replace("\n", ""));

                                }
                                tv_inquiry_insurance.setText(nearInqueryItemDetical.getIfyibao());//是否是医保定点机构

                                // Clearing before adding keeps a repeated response from
                                // duplicating rows. The adapter is notified even when children1
                                // was null, so the list then shows empty.
                                children1Beans.clear();
                                if (nearInqueryItemDetical.getChildren1() != null) {
                                    children1Beans.addAll(nearInqueryItemDetical.getChildren1());
                                }
                                doctor_adapter.notifyDataSetChanged();
                                children2Beans.clear();
                                // A null or empty comment list reveals the no-comment label.
                                // Nothing in this class hides that label again.
                                if (nearInqueryItemDetical.getChildren2() != null && nearInqueryItemDetical.getChildren2().size() > 0) {
                                    children2Beans.addAll(nearInqueryItemDetical.getChildren2());
                                } else {
                                    tv_no_comment.setVisibility(View.VISIBLE);
                                }
                                inquiryComtAdapter.notifyDataSetChanged();
                                // A star string such as "4.5" sets the rating to 4.5; a null or
                                // empty string sets it to 1.
                                if (nearInqueryItemDetical.getStar() != null && !"".equals(nearInqueryItemDetical.getStar())) {
                                    float starSize = Float.parseFloat(nearInqueryItemDetical.getStar());
                                    ratingbar.setRating(starSize);
                                } else {
                                    ratingbar.setRating(1f);
                                }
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

    //获取轮播图
    private void getHealthKnowledgePic() {
        // Requests banner images for category type "2". The response code is not checked; the data
        // array is read directly.
        OkHttpRequest.getInstance().baikeHeadImg(type, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    List<BaikeHeadImgData> baikeHeadImgData = gson.fromJson(jsonArray.toString(), new TypeToken<List<BaikeHeadImgData>>() {
                    }.getType());
                    // The shared list is cleared and refilled on the UI thread rather than reassigned,
                    // because the banner adapter reads that exact instance.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter is notified after the refill so the pager rebuilds its
                            // pages from the new entries.
                            baikeHeadImgDataList.clear();
                            baikeHeadImgDataList.addAll(baikeHeadImgData);
                            healthKnowledgeImageHeadAdapter.notifyDataSetChanged();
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
     * Adapter over children2Beans, created in initComment and notified by the detail response.
     */
    private NearInqueryIntroduceAdapter inquiryComtAdapter;
    private ImageView iv_right_top;
    private TextView tv_title, tv_dial, tv_inquirydet_name, tv_docotor_addr, tv_inquiry_organization;
    private TextView tv_doctor_timeam, tv_inquiry_standard, tv_inquiry_insurance, tv_inquirydet_telnum;
    private LinearLayout ll_seainquiry_back;
    JCVideoPlayerStandardShowShareButtonAfterFullscreen jcVideoPlayerStandardWithShareButton;
    private RollPagerView mViewPager;
    private ListView lv_comment;
    private RecyclerView rv_doctor_introduce;
    private RelativeLayout rl_doctor;
    private ArrayList<String> imgs = new ArrayList<>();//轮播图

    private String accestoken = "";
    private boolean imgState = false;
    private String hospicalname;//机构名称
    private String hospicalPlace;//所在地
    private String hosId;
    Animation mAnimation = null;
    /**
     * Overwritten in initView by the stored user id, or by "" when none is stored.
     */
    private String userId = "1";//用户id
    /**
     * Category sent with the banner-image request.
     */
    private String type = "2";

    private String mCurrentLat;//当前位置纬度
    private String mCurrentLon;//当前位置经度

    private String inquerylat;//当前机构所在地纬度
    private String inquerylng;//当前机构所在地经度

    /**
     * Written by the network callback and read by the Runnable it posts, which is how the parsed
     * result reaches the UI thread.
     */
    private String collState = "";
    /**
     * Starts as "0" until the detail response supplies the server's value; widgetClick acts only
     * on "0" or "1".
     */
    private String userCollectState = "0";
    /**
     * Access token read from SPUtils in initView and sent with the detail, collect and uncollect
     * requests.
     */
    private String accesstion = "";

    /**
     * 收藏机构
     */

    private void userCollectInquery() {
        // The same "2" argument is passed to both the collect and the uncollect request.
        OkHttpRequest.getInstance().userCollectDoctorInquery(userId, "2", hosId, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                // Reset before parsing so that a "success" left by an earlier request cannot make
                // this one look successful.
                collState = "";
                try {
                    JSONObject jsonResponse = new JSONObject(response.body().string());
                    if ("1".equals(jsonResponse.getString("code"))) {
                        JSONObject jsonObject = jsonResponse.getJSONObject("data");
                        collState = jsonObject.getString("state");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted even when parsing failed, so every parsed or failed response ends in a
                // toast. Transport failures go to the empty onFailure and show nothing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("success".equals(collState)) {
                            Toast.makeText(NearInqueryDeticalActivity.this, "收藏成功!", Toast.LENGTH_SHORT).show();
                            iv_right_top.setImageResource(R.drawable.user_collect);
                            userCollectState = "1";
                        } else {
                            Toast.makeText(NearInqueryDeticalActivity.this, "收藏失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * 取消收藏机构
     */

    private void userUnCollectInquery() {
        OkHttpRequest.getInstance().userUnCollectDoctorInquery(userId, "2", hosId, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                // Same reset as in userCollectInquery, so a leftover "success" from an earlier
                // request is not reused.
                collState = "";
                try {
                    JSONObject jsonResponse = new JSONObject(response.body().string());
                    if ("1".equals(jsonResponse.getString("code"))) {
                        JSONObject jsonObject = jsonResponse.getJSONObject("data");
                        collState = jsonObject.getString("state");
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
                            Toast.makeText(NearInqueryDeticalActivity.this, "取消收藏成功!", Toast.LENGTH_SHORT).show();

                            // The un-collected icon is a mipmap resource, while the collected icon
                            // is a drawable.
                            iv_right_top.setImageResource(R.mipmap.storeup);
                            userCollectState = "0";
                        } else {
                            Toast.makeText(NearInqueryDeticalActivity.this, "取消收藏失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }


}
