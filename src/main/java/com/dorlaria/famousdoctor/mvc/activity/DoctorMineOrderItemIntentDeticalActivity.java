/*
 * Shows one hospital's details for a doctor's order: its name, phone and address, a rolling image
 * banner, a video player and a list of child entries loaded from the server. The three header
 * texts first come from the launching intent's "hospicalname", "hospicalPhone" and "hospicalPlace"
 * extras. They are replaced by the server's values once doctorOrderdeticalItemList answers.
 * initView sends that request, and the reply is parsed in onResponse. The view work is then posted
 * to the UI thread, which refills the list shared with the adapter built in initComment and
 * measures the ListView again.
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
import com.dorlaria.famousdoctor.bean.DoctorMineOrderItemdeticalData;
import com.dorlaria.famousdoctor.mvc.adapter.DoctorMineOrderItemDeticalHosAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.ImageLoadUrlAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.ImgBrowerUtils;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.utils.SetListViewHeight;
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
 * 个人订单的意向医院详情
 */


public class DoctorMineOrderItemIntentDeticalActivity extends BaseActivity {
    private RollPagerView mViewPager;
    /**
     * Banner image URLs. The same list goes to the banner adapter and to the image browser, so a
     * tapped position indexes into it.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    private List<String> comtList;
    private ListView lv_comment;
    private DoctorMineOrderItemDeticalHosAdapter inquiryComtAdapter;
    private RelativeLayout rl_doctor;
    private ImageView iv_right_top,iv_back;
    private TextView tv_dial, tv_title, tv_inquirydet_name, tv_inquirydet_telnum, tv_docotor_addr;
    /**
     * doctorId is the signed-in doctor's id read from SPUtils. hosId names the hospital and comes
     * from the launching intent. Both are sent with the detail request.
     */
    private String doctorId, hosId, userId = "1", type = "2", accesstoken = "", hospicalname, hospicalPlace, hospicalPhone;
    JCVideoPlayerStandardShowShareButtonAfterFullscreen jcVideoPlayerStandardWithShareButton;
    private boolean imgState = false;
    Animation mAnimation = null;
    DoctorMineOrderItemdeticalData doctorMineOrderItemdeticalData;
    /**
     * Backing list handed to the ListView adapter. The response handler clears and refills this
     * same instance rather than assigning a new list.
     */
    List<DoctorMineOrderItemdeticalData.Children> doctormineorderItemdetical = new ArrayList<>();

    @Override
    public void widgetClick(View v) {
        // Only the back arrow and the doctor row act here. The title and the top-right icon also
        // send their clicks to this method but match no case.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
                case R.id.rl_doctor_describe:
                    // The doctor's page reads whose it is from "doctorid": the signed-in doctor.
                    Intent intent = new Intent(this, SDoctorDetActivity.class);
                    intent.putExtra("doctorid", doctorId);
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
        return R.layout.activity_doctor_mine_order_item_detical_intent;
    }

    @Override
    public void initView(View view) {
        // hosId must be read before userCommentConList runs at the end of this method, because the
        // request sends it.
        hosId = getIntent().getStringExtra("hosId");
        doctorId = SPUtils.getdoctorId(this);
        hospicalname = getIntent().getStringExtra("hospicalname");
        hospicalPlace = getIntent().getStringExtra("hospicalPlace");
        hospicalPhone = getIntent().getStringExtra("hospicalPhone");
        iv_right_top = findViewById(R.id.iv_right_top);
        tv_title = findViewById(R.id.tv_det_head);
        iv_back = findViewById(R.id.iv_back);
        lv_comment = findViewById(R.id.lv_inquirydet_comment);
        rl_doctor = findViewById(R.id.rl_doctor_describe);
        tv_dial = findViewById(R.id.tv_inquirydet_todial);
        tv_inquirydet_name = findViewById(R.id.tv_inquirydet_name);
        tv_inquirydet_telnum = findViewById(R.id.tv_inquirydet_telnum);
        tv_docotor_addr = findViewById(R.id.tv_docotor_addr);
        // Loaded here and attached to the dial button in doBusiness.
        mAnimation = AnimationUtils.loadAnimation(this,
                R.anim.scaleanimation);
        // The request goes out while the views are still being bound. Its reply is handled later
        // in the callback.
        userCommentConList();
    }

    @Override
    public void setListener() {
        tv_title.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rl_doctor.setOnClickListener(this);
        iv_right_top.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The intent's values show at once. The server's reply later overwrites these same three
        // fields.
        tv_title.setText("机构详情");
        tv_dial.setAnimation(mAnimation);
        tv_inquirydet_name.setText(hospicalname);
        tv_inquirydet_telnum.setText(hospicalPhone);
        tv_docotor_addr.setText(hospicalPlace);

        initBanner();
        initComment();

        // The player gets a fixed stream URL and a title string, and its thumbnail is loaded
        // through the shared ImageLoader instance.
        jcVideoPlayerStandardWithShareButton = (JCVideoPlayerStandardShowShareButtonAfterFullscreen) findViewById(R.id.custom_videoplayer_standard_with_share_button);
        jcVideoPlayerStandardWithShareButton.setUp("http://gslb.miaopai.com/stream/ed5HCfnhovu3tyIQAiv60Q__.mp4",
                "3:20");
        ImageLoader.getInstance().displayImage("http://img4.jiecaojingxuan.com/2016/3/14/2204a578-609b-440e-8af7-a0ee17ff3aee.jpg",
                jcVideoPlayerStandardWithShareButton.ivThumb);

    }


    private void initComment() {
        comtList = new ArrayList<>();
        comtList.add("小虎");
        comtList.add("小虎");
        comtList.add("小虎");
        inquiryComtAdapter = new DoctorMineOrderItemDeticalHosAdapter(doctormineorderItemdetical, this);
        lv_comment.setAdapter(inquiryComtAdapter);
        // This measures the list's children as they are now. A list sized while still empty does
        // not grow by itself when notifyDataSetChanged runs later, so it is measured again when
        // the orders arrive.
        SetListViewHeight.setListViewHeightBasedOnChildren(lv_comment);
    }

    private void initBanner() {
        imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698883_5877.jpg");
        imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698839_2302.jpg");

        mViewPager = (RollPagerView) findViewById(R.id.roll_viewpager_inquirydet);
        //设置播放时间间隔
        mViewPager.setPlayDelay(2500);
        // Each page change animates for 500 ms, well inside the 2500 ms between automatic scrolls.
        mViewPager.setAnimationDurtion(500);
        //设置适配器
        mViewPager.setAdapter(new ImageLoadUrlAdapter(mViewPager, imgs, this));
        mViewPager.setHintView(new ColorPointHintView(this, Color.YELLOW, Color.WHITE));
        mViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The toast and the image browser get the same position, and the browser receives
                // the whole imgs list to page through.
                Toast.makeText(DoctorMineOrderItemIntentDeticalActivity.this, "点击了第"+position+"个轮播图", Toast.LENGTH_LONG).show();
                ImgBrowerUtils.imageBrower(DoctorMineOrderItemIntentDeticalActivity.this, position,imgs);
            }
        });
    }

    /*
       *机构评论列表
       */
    private void userCommentConList() {
        Log.e("lzwdocid", "=========" + doctorId + "=========" + hosId);
        // View updates from this callback are posted with runOnUiThread rather than made directly
        // in onResponse.
        OkHttpRequest.getInstance().doctorOrderdeticalItemList(doctorId, hosId, accesstoken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String code = jsonObject.getString("code");
                    // Only code "1" is handled. Any other code leaves the screen as the intent set
                    // it.
                    if ("1".equals(code)){
                        JSONArray dataArrays = jsonObject.getJSONArray("data");
                        // Only the first element of data is used. An empty array makes
                        // getJSONObject(0) throw JSONException, which is caught below and leaves
                        // the screen unchanged.
                        JSONObject data = dataArrays.getJSONObject(0);
                        Gson gson = new Gson();
                        // Gson fills the bean from that object's JSON text. Its getChildren list
                        // feeds the adapter, and its hospital fields replace the header texts.
                        doctorMineOrderItemdeticalData = gson.fromJson(data.toString(), new TypeToken<DoctorMineOrderItemdeticalData>() {
                        }.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing first means that a repeated reply replaces the entries
                                // instead of appending to them.
                                doctormineorderItemdetical.clear();
                                doctormineorderItemdetical.addAll(doctorMineOrderItemdeticalData.getChildren());
                                tv_inquirydet_name.setText(doctorMineOrderItemdeticalData.getHospitalname());
                                tv_inquirydet_telnum.setText(doctorMineOrderItemdeticalData.getHos_phone());
                                tv_docotor_addr.setText(doctorMineOrderItemdeticalData.getHos_address());
                                inquiryComtAdapter.notifyDataSetChanged();
                                SetListViewHeight.setListViewHeightBasedOnChildren(lv_comment);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Errors in reading or parsing the body are only printed, and the view keeps
                    // what it already showed.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every video player is released when the activity pauses, so playback does not go on
        // behind another screen.
        JCVideoPlayer.releaseAllVideos();
    }
}
