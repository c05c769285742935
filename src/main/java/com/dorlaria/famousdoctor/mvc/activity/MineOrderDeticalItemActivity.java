/*
 * Shows an institution's detail screen: the name, phone and address passed as Intent extras fill
 * three text views, and below them sit an auto-rolling image banner, a short comment list and a
 * video player with a fixed clip and thumbnail. initView reads the extras and looks up the views,
 * setListener routes clicks to widgetClick, and doBusiness then writes the text and builds the
 * banner, comments and player, so it depends on both earlier steps having run. Leaving the screen
 * releases every video player in onPause.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.mvc.adapter.ImageLoadUrlAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.InquiryCommentAdapter;
import com.dorlaria.famousdoctor.utils.ImgBrowerUtils;
import com.dorlaria.famousdoctor.utils.SetListViewHeight;
import com.dorlaria.famousdoctor.view.JCVideoPlayerStandardShowShareButtonAfterFullscreen;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息订单详情
 */
public class MineOrderDeticalItemActivity extends BaseActivity {
    private TextView tv_title, tv_dial, tv_inquirydet_name, tv_inquirydet_telnum, tv_docotor_addr;
    private ImageView iv_back, iv_right_top;
    private ListView lv_comment;
    private RelativeLayout rl_doctor;
    private List<String> comtList;
    private InquiryCommentAdapter inquiryComtAdapter;
    /**
     * Banner image URLs; initBanner appends to this list and the click handler passes this same
     * list to the image browser, so a tapped banner position indexes straight into it.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    private boolean imgState = false;
    private RollPagerView mViewPager;
    JCVideoPlayerStandardShowShareButtonAfterFullscreen jcVideoPlayerStandardWithShareButton;
    Animation mAnimation = null;
    private String userId = "1";//用户id
    private String type = "2";
    private String hospicalname,hospicalPlace,hospicalPhone;

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_mine_order_detical_item;
    }

    @Override
    public void widgetClick(View v) {
        // Back closes the screen; tapping the doctor row opens SDoctorDetActivity without passing
        // any extras.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_doctor_describe:
                startActivity(SDoctorDetActivity.class);
                break;
        }
    }

    @Override
    public void initView(View view) {
        // An absent extra makes getStringExtra return null, and the matching text view later shows
        // empty text.
        hospicalname = getIntent().getStringExtra("hospicalname");
        hospicalPlace = getIntent().getStringExtra("hospicalPlace");
        hospicalPhone = getIntent().getStringExtra("hospicalPhone");
        iv_right_top = (ImageView) findViewById(R.id.iv_right_top);
        tv_title = (TextView) findViewById(R.id.tv_det_head);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        lv_comment = (ListView) findViewById(R.id.lv_inquirydet_comment);
        rl_doctor = (RelativeLayout) findViewById(R.id.rl_doctor_describe);
        tv_dial = (TextView) findViewById(R.id.tv_inquirydet_todial);
        tv_inquirydet_name = (TextView) findViewById(R.id.tv_inquirydet_name);
        tv_inquirydet_telnum = (TextView) findViewById(R.id.tv_inquirydet_telnum);
        tv_docotor_addr = (TextView) findViewById(R.id.tv_docotor_addr);
        // The animation is only loaded here; doBusiness attaches it to the dial text view.
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.scaleanimation);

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

        tv_title.setText("机构详情");
        // setAnimation attaches the scale animation to the dial view rather than calling
        // startAnimation on it.
        tv_dial.setAnimation(mAnimation);
        tv_inquirydet_name.setText(hospicalname);           //机构名称
        tv_inquirydet_telnum.setText(hospicalPhone);
        tv_docotor_addr.setText(hospicalPlace);

        // The banner and comment list are built only here, after initView has found their views;
        // running initBanner again would append the two URLs a second time.
        initBanner();
        initComment();

        //播放视频
        jcVideoPlayerStandardWithShareButton = (JCVideoPlayerStandardShowShareButtonAfterFullscreen) findViewById(R.id.custom_videoplayer_standard_with_share_button);
        // The player is looked up here rather than in initView; setUp gives it a fixed stream and
        // title text, and the thumbnail is loaded separately into its ivThumb view.
        jcVideoPlayerStandardWithShareButton.setUp("http://gslb.miaopai.com/stream/ed5HCfnhovu3tyIQAiv60Q__.mp4"
                , "3:20");
        ImageLoader.getInstance().displayImage("http://img4.jiecaojingxuan.com/2016/3/14/2204a578-609b-440e-8af7-a0ee17ff3aee.jpg"
                , jcVideoPlayerStandardWithShareButton.ivThumb);
    }

    private void initComment() {
        comtList = new ArrayList<>();
        comtList.add("小虎");
        comtList.add("小虎");
        comtList.add("小虎");
        // Three fixed entries are given to the adapter.
        inquiryComtAdapter = new InquiryCommentAdapter(comtList, this);
        lv_comment.setAdapter(inquiryComtAdapter);
        // The height helper runs after setAdapter, so it works on the three rows now present.
        SetListViewHeight.setListViewHeightBasedOnChildren(lv_comment);
    }


    private void initBanner() {
        imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698883_5877.jpg");
        imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698839_2302.jpg");

        mViewPager = (RollPagerView) findViewById(R.id.roll_viewpager_inquirydet);
        //设置播放时间间隔
        mViewPager.setPlayDelay(2500);
        // Slides change every 2500 ms, each transition taking 500 ms.
        mViewPager.setAnimationDurtion(500);
        //设置适配器
        mViewPager.setAdapter(new ImageLoadUrlAdapter(mViewPager, imgs, this));
        //设置指示器（顺序依次）
        mViewPager.setHintView(new ColorPointHintView(this, Color.YELLOW, Color.WHITE));
        //设置图片点击事件
        mViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The same position shown in the toast is handed to the image browser together
                // with the full URL list.
                Toast.makeText(MineOrderDeticalItemActivity.this, "点击了" + "第" + position + "个轮播图", Toast.LENGTH_LONG).show();

                ImgBrowerUtils.imageBrower(MineOrderDeticalItemActivity.this, position, imgs);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases all players so playback does not continue once the screen is paused.
        JCVideoPlayer.releaseAllVideos();
    }
}
