/*
 * Shows one article's detail screen: initView reads the article id from the launching Intent and
 * the access token from SPUtils, and binds every view. setListener and doBusiness then use those
 * views, so both need initView to have run first. doBusiness fills the comment list and then
 * requests the article through OkHttpRequest. The response handler parses the JSON, maps data.list
 * into an ActicalHealthDecDataOne with Gson, and posts its title, publish time, content and
 * publisher name to the views through runOnUiThread. The three size buttons share one selected
 * look: all are reset to gray, then the tapped one turns blue with white text and the content's
 * text size changes.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.ActicalHealthDecDataOne;
import com.dorlaria.famousdoctor.mvc.adapter.HealthDetCommAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.ImgBrowerUtils;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.utils.SetListViewHeight;
import com.dorlaria.famousdoctor.view.SpacingTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简介
 */
public class DoctorIntroduceArticalDecActivity extends BaseActivity {

    private ImageView iv_pic, iv_back, iv_right;
    private TextView tv_title, tv_middle, tv_large, tv_small, tv_healthdet_uname, tv_article_title, tv_publish_time;
    private ListView lv_comment;
    private List<String> comtList;
    /**
     * Image URLs for the image browser; initView adds one entry, the same one shown in iv_pic, so
     * index 0 in widgetClick refers to it.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    private HealthDetCommAdapter healthDetCommAdapter;
    private SpacingTextView mSpacingTextView1, mSpacingTextView2;
    /**
     * artiId comes from the Intent's "artiId" extra and accesstoken from SPUtils; both are sent
     * unchanged with the detail request.
     */
    private String artiId, accesstoken;
    /**
     * Assigned inside the network callback and then read in the posted runnable; it stays null
     * unless a response with code "1" parses.
     */
    private ActicalHealthDecDataOne healthArticalDeticalData;

    @Override
    public void widgetClick(View v) {
        // This activity is the click listener for the five views registered in setListener, so
        // only their ids arrive here.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_healthkdet_img:
                ImgBrowerUtils.imageBrower(this, 0, imgs);
                break;
            case R.id.tv_small:
                // Resetting all three buttons first means only the one tapped here ends up
                // highlighted.
                initTextBg();
                // getDimension already returns pixels scaled for the screen, so the size is
                // applied with COMPLEX_UNIT_PX to avoid scaling it a second time.
                mSpacingTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.njz_8));
                tv_small.setBackgroundResource(R.mipmap.blue_textsize);
                tv_small.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case R.id.tv_middle:
                initTextBg();
                mSpacingTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.njz_16));
                tv_middle.setBackgroundResource(R.mipmap.blue_textsize);
                tv_middle.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case R.id.tv_large:
                initTextBg();
                mSpacingTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.njz_25));
                tv_large.setBackgroundResource(R.mipmap.blue_textsize);
                tv_large.setTextColor(getResources().getColor(R.color.color_white));
                break;
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_doctor_introduce_artical_dec;
    }

    @Override
    public void initView(View view) {
        artiId = getIntent().getStringExtra("artiId");
        // Read once here; a token saved later is not picked up by this screen.
        accesstoken = SPUtils.getAssecToken(this);
        imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698883_5877.jpg");
        iv_pic = (ImageView) findViewById(R.id.iv_healthkdet_img);

        Glide.with(this).load("http://img.my.csdn.net/uploads/201410/19/1413698883_5877.jpg").into(iv_pic);
        tv_article_title = (TextView) findViewById(R.id.textView5);
        tv_publish_time = (TextView) findViewById(R.id.textView7);
        tv_healthdet_uname = (TextView) findViewById(R.id.tv_healthdet_uname);
        mSpacingTextView1 = (SpacingTextView) findViewById(R.id.tv_healthkdet_cotent1);
        tv_small = (TextView) findViewById(R.id.tv_small);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_large = (TextView) findViewById(R.id.tv_large);
        // The middle button starts out highlighted, but the content's text size is not set here.
        tv_middle.setBackgroundResource(R.mipmap.blue_textsize);
        tv_middle.setTextColor(getResources().getColor(R.color.color_white));
        lv_comment = (ListView) findViewById(R.id.lv_healthkdet_comment);
        // Letter spacing is set on the custom SpacingTextView before any content arrives.
        mSpacingTextView1.setLetterSpacing(1f);
        tv_title = (TextView) findViewById(R.id.tv_det_head);
        tv_title.setText("详情");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_right = (ImageView) findViewById(R.id.iv_right_top);
        // The shared header's right icon is hidden on this screen.
        iv_right.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        tv_small.setOnClickListener(this);
        tv_middle.setOnClickListener(this);
        tv_large.setOnClickListener(this);
        iv_pic.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The comment list is filled synchronously, before the network request is sent.
        initComment();
        healthArticleDeticData();
    }

    private void initComment() {
        comtList = new ArrayList<>();
        comtList.add("小虎");
        comtList.add("小虎");
        comtList.add("小虎");
        healthDetCommAdapter = new HealthDetCommAdapter(comtList, this);
        lv_comment.setAdapter(healthDetCommAdapter);
        // Sizes the ListView from its children, so it must follow setAdapter; before that the list
        // has no rows to measure.
        SetListViewHeight.setListViewHeightBasedOnChildren(lv_comment);
    }

    private void initTextBg() {
        tv_small.setBackgroundResource(R.mipmap.graytextsize);
        tv_middle.setBackgroundResource(R.mipmap.graytextsize);
        tv_large.setBackgroundResource(R.mipmap.graytextsize);
        tv_small.setTextColor(getResources().getColor(R.color.tab_color));
        tv_middle.setTextColor(getResources().getColor(R.color.tab_color));
        tv_large.setTextColor(getResources().getColor(R.color.tab_color));
    }

    private void healthArticleDeticData() {
        OkHttpRequest.getInstance().obtainHealthActicalDetical(artiId, accesstoken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body can be read only once, so it is turned into a string a single time
                    // and parsed from that.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Any code other than "1" leaves the screen unchanged.
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Here "list" is a single object, not an array, so it maps to one
                        // ActicalHealthDecDataOne.
                        JSONObject dateList = data.getJSONObject("list");
                        healthArticalDeticalData = new Gson().fromJson(dateList.toString(), new TypeToken<ActicalHealthDecDataOne>() {
                        }.getType());
                        // View updates are posted to the UI thread rather than made directly
                        // inside the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_article_title.setText(healthArticalDeticalData.getTitle());
                                tv_publish_time.setText(healthArticalDeticalData.getPublishtime());
                                mSpacingTextView1.setText(healthArticalDeticalData.getContent());
                                tv_healthdet_uname.setText(healthArticalDeticalData.getPublishname());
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
}
