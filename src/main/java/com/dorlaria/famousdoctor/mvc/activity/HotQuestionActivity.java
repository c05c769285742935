/*
 * Shows one hot question by its id. initView reads artiId from the launching Intent and the access
 * token from SPUtils, finds the views and attaches the photo adapter; doBusiness then attaches the
 * comment adapter and requests the data. healthArticleDeticData asks OkHttpRequest for the
 * question and parses the body with Gson on the callback thread. It then posts to the UI thread to
 * fill the question text, publish time, body, comment list and photo list. Both lists are fields
 * handed to their adapters and refilled in place, and three size buttons switch the body's text
 * size, with exactly one of them highlighted.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.ActicalHealthDecDataOne;
import com.dorlaria.famousdoctor.bean.HptQuestionDecticalData;
import com.dorlaria.famousdoctor.mvc.adapter.HomeAskDecImgCommAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.HotQuestHealthArticalCommentAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.utils.SetListViewHeight;
import com.dorlaria.famousdoctor.view.SpacingTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HotQuestionActivity extends BaseActivity {

    private LinearLayout ll_seainquiry_back;
    private Button btn_user_comment;
    private ArrayList<String> imgs = new ArrayList<>();
    private ListView xlv_my_pic;
    private TextView tv_question;
    private TextView tv_publish_time;
    private SpacingTextView mSpacingTextView1;
    private SpacingTextView mSpacingTextView2;
    private ListView lv_comment;
    private TextView tv_small;
    private TextView tv_middle;
    private TextView tv_large;
    private List<String> comtList;
    private TextView tv_healthdet_uname;
    private HotQuestHealthArticalCommentAdapter healthDetCommAdapter;
    private String userId;
    private String userName;
    private ImageView iv_pic;
    private String artiId;
    private String accesstoken;
    private TextView tv_title;
    private ImageView iv_right;
    /**
     * Photo URLs shown by imgCommAdapter; this same instance is given to the adapter in initView
     * and is afterwards only cleared and refilled, never reassigned.
     */
    private List<String> mList = new ArrayList<>();
    private HomeAskDecImgCommAdapter imgCommAdapter;
    private ActicalHealthDecDataOne healthArticalDeticalData;
    /**
     * Comments shown by healthDetCommAdapter; the same instance is passed to that adapter, so
     * updates use clear and addAll followed by notifyDataSetChanged instead of assigning a new
     * list.
     */
    private List<HptQuestionDecticalData.DataBean.PinglunBean> articalCommentList = new ArrayList<>();
    private TextView tv_no_comment;

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_hotquestion_dec;
    }

    @Override
    public void initView(View view) {
        artiId = getIntent().getStringExtra("artiId");
        accesstoken = SPUtils.getAssecToken(this);
        imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698883_5877.jpg");
        tv_question = (TextView) findViewById(R.id.textView5);
        tv_publish_time = (TextView) findViewById(R.id.textView7);
        tv_healthdet_uname = (TextView) findViewById(R.id.tv_healthdet_uname);
        mSpacingTextView1 = (SpacingTextView) findViewById(R.id.tv_healthkdet_cotent1);
        tv_small = (TextView) findViewById(R.id.tv_small);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_large = (TextView) findViewById(R.id.tv_large);
        // Middle starts highlighted; widgetClick later moves the highlight by resetting all three
        // buttons in initTextBg and recoloring the clicked one.
        tv_middle.setBackgroundResource(R.mipmap.blue_textsize);
        tv_middle.setTextColor(getResources().getColor(R.color.color_white));
        lv_comment = (ListView) findViewById(R.id.lv_healthkdet_comment);
        btn_user_comment= (Button) findViewById(R.id.btn_user_comment);
        mSpacingTextView1.setLetterSpacing(1);
        tv_title = (TextView) findViewById(R.id.tv_det_head);
        tv_title.setText("详情");
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        iv_right= (ImageView) findViewById(R.id.iv_right_top);
        tv_no_comment = (TextView) findViewById(R.id.tv_no_comment);
        iv_right.setVisibility(View.GONE);
        xlv_my_pic = (ListView) findViewById(R.id.xlv_my_pic);
        imgCommAdapter = new HomeAskDecImgCommAdapter(mList, this);
        xlv_my_pic.setAdapter(imgCommAdapter);
    }

    @Override
    public void setListener() {
        // The activity itself is passed as click listener for the size buttons, back and
        // write-comment; all these fields are assigned in initView, so that must have run first.
        tv_small.setOnClickListener(this);
        tv_middle.setOnClickListener(this);
        tv_large.setOnClickListener(this);
        ll_seainquiry_back.setOnClickListener(this);
        btn_user_comment.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // initComment runs before the request so that healthDetCommAdapter already exists when the
        // response calls notifyDataSetChanged on it.
        initComment();
        healthArticleDeticData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, so coming back from the comment screen opened in
        // widgetClick reloads the question and its comments.
        healthArticleDeticData();
    }

    private void initComment() {
        comtList = new ArrayList<>();
        comtList.add("小虎");
        comtList.add("小虎");
        comtList.add("小虎");
        healthDetCommAdapter = new HotQuestHealthArticalCommentAdapter(articalCommentList, this);
        lv_comment.setAdapter(healthDetCommAdapter);
        SetListViewHeight.setListViewHeightBasedOnChildren(lv_comment);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_comment://写评论
                // Hands this screen's artiId on under the same extra key it was received with.
                Intent intent = new Intent(this, ArticalHealthlUserCommentActivity.class);
                intent.putExtra("artiId", artiId);
                startActivity(intent);
                break;
            case R.id.ll_seainquiry_back:
                finish();
                break;
            case R.id.tv_small:
                // initTextBg first clears the highlight from all three buttons, so only the
                // clicked one ends up blue with white text.
                initTextBg();
                // getDimension already returns a pixel value for the current density, so
                // COMPLEX_UNIT_PX is used to avoid converting it a second time.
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
            default:
                break;
        }
    }

    /**
     * Resets all three size buttons to the gray background and tab_color text; the caller then
     * highlights the chosen one.
     */
    private void initTextBg() {
        tv_small.setBackgroundResource(R.mipmap.graytextsize);
        tv_middle.setBackgroundResource(R.mipmap.graytextsize);
        tv_large.setBackgroundResource(R.mipmap.graytextsize);
        tv_small.setTextColor(getResources().getColor(R.color.tab_color));
        tv_middle.setTextColor(getResources().getColor(R.color.tab_color));
        tv_large.setTextColor(getResources().getColor(R.color.tab_color));
    }


    private void healthArticleDeticData() {
        // Requests the question for artiId with the stored token; on a network failure onFailure
        // does nothing, so the screen keeps what it shows.
        OkHttpRequest.getInstance().hotQuestionCommitDataList(artiId, accesstoken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) {
                Log.e("articaldec", artiId);
                try {
                    // Reads and parses the whole body on the OkHttp callback thread; a read error
                    // goes to the IOException branch, and anything else thrown here, such as a
                    // Gson syntax error, to the general one.
                    final HptQuestionDecticalData deticalData = new Gson()
                            .fromJson(response.body().string(),
                                    new TypeToken<HptQuestionDecticalData>() {
                            }.getType());
                    // A null result or a null data part changes nothing on screen.
                    if (deticalData != null) {
                        if (deticalData.getData() != null) {
                            // View updates must run on the UI thread, so they are posted; the
                            // catches below cover only reading and parsing, not this Runnable,
                            // which runs later.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //动态修改控件属性值
                                    tv_question.setText(deticalData.getData().getContent());
                                    tv_publish_time.setText(deticalData.getData().getPubtime());
                                    mSpacingTextView1.setText(deticalData.getData().getNeirong());
                                    // Only a non-empty comment list replaces the shown comments;
                                    // otherwise tv_no_comment is made visible.
                                    if (deticalData.getData().getPinglun() != null && deticalData.getData().getPinglun().size() > 0) {
                                        tv_no_comment.setVisibility(View.GONE);
                                        articalCommentList.clear();
                                        articalCommentList.addAll(deticalData.getData().getPinglun());
                                       healthDetCommAdapter.notifyDataSetChanged();
                                    }else{
                                        tv_no_comment.setVisibility(View.VISIBLE);
                                    }
                                    // Skips the photo update when the response arrives after the
                                    // activity has been destroyed.
                                    if (!isDestroyed()) {
                                        // Cleared even when photo is null, so a reload without
                                        // photos shows none.
                                        mList.clear();
                                        if (deticalData.getData().getPhoto() != null) {
                                            // Photo holds URLs joined by semicolons, e.g.
                                            // "a.jpg;b.jpg" gives two entries; String.split drops
                                            // trailing empty strings, so "a.jpg;" gives one.
                                            List<String> result = Arrays.asList(deticalData.getData().getPhoto().split(";"));
                                            mList.addAll(result);
                                        }
                                        imgCommAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // When the body cannot be read, tv_no_comment is shown on the UI thread,
                    // whatever the screen held before.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_no_comment.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_no_comment.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }
}
