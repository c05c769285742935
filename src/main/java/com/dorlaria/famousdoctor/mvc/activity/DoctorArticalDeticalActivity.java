/*
 * Shows one article, chosen by the intent extra "articalId", and lets the user switch the body
 * text size, open the comment screen, and collect or uncollect the article. The detail request
 * runs from doBusiness and again on every onResume, so returning from the comment screen refreshes
 * the comments. Its Gson-parsed reply fills the title, time, body, author, first picture, collect
 * icon and comment list. userCollectState ("0" or "1") decides whether the top-right icon sends a
 * collect or an uncollect request, and a "success" reply to either one flips that state and the
 * icon.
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.DoctorArticalDeticalData;
import com.dorlaria.famousdoctor.mvc.adapter.DoctorHealthArticalCommentAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.mvc.fragment.doctor.bean.DoctorArticalComment;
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

public class DoctorArticalDeticalActivity extends BaseActivity {

    private SpacingTextView mSpacingTextView1, mSpacingTextView2;
    private TextView tv_small, tv_middle, tv_large;
    private ImageView iv_pic, iv_right;
    private Button btn_user_comment;
    private ListView lv_comment;
    private ArrayList<String> imgs = new ArrayList<>();
    private TextView tv_healthdet_uname, tv_title, tv_title_doc, tv_publish_time;
    private List<String> comtList;
    private DoctorHealthArticalCommentAdapter healthDetCommAdapter;
    private String doctorId = "", collState, userName, accesstoken,
            userId;
    private DoctorArticalDeticalData healthArticalDeticalData; //健康文章
    /**
     * Starts as "0". It is set to "1" by a detail reply whose state is "1" or by a successful
     * collect, and back to "0" only by a successful uncollect.
     */
    private String userCollectState = "0";
    private LinearLayout ll_seainquiry_back;
    private TextView tv_no_comment;
    /**
     * The comment adapter is given this list, and replies refill it in place so that
     * notifyDataSetChanged shows the new items.
     */
    private List<DoctorArticalComment.DataBean.PinlunlistBean> articalCommentList = new ArrayList<>();
    private String artiId;

    @Override
    public void widgetClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_seainquiry_back:
                finish();
                break;
            case R.id.tv_small:
                // Every size button is reset to the gray look first; then only the chosen one is
                // highlighted, so exactly one appears selected. Only the body text view changes
                // size.
                initTextBg();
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
            case R.id.btn_user_comment:
                intent = new Intent(this, DoctorArticalCommentMain3Activity.class);
                // The comment screen reads this same "artiId" key.
                intent.putExtra("artiId", artiId);
                startActivity(intent);
                break;
            case R.id.iv_right_top:
                // Only "0" and "1" are ever assigned, so every tap sends either an uncollect or a
                // collect request.
                if ("1".equals(userCollectState)) {
                    doctorUnCollectArtical();
                } else if ("0".equals(userCollectState)) {

                    doctorCollectArtical();
                }
                break;
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.artical_doctor_hone_dec_ar;
    }

    @Override
    public void initView(View view) {
        artiId = getIntent().getStringExtra("articalId");
        accesstoken = SPUtils.getAssecToken(this);
        doctorId = SPUtils.getdoctorId(this);
        imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698883_5877.jpg");
        iv_right = (ImageView) findViewById(R.id.iv_right_top);
        iv_pic = (ImageView) findViewById(R.id.iv_healthkdet_img);
        tv_title_doc = (TextView) findViewById(R.id.tv_title_doc);
        tv_publish_time = (TextView) findViewById(R.id.textView7);
        tv_healthdet_uname = (TextView) findViewById(R.id.tv_healthdet_uname);
        mSpacingTextView1 = (SpacingTextView) findViewById(R.id.tv_healthkdet_cotent1);
        tv_small = (TextView) findViewById(R.id.tv_small);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_large = (TextView) findViewById(R.id.tv_large);
        // The middle size button starts out highlighted, before any tap.
        tv_middle.setBackgroundResource(R.mipmap.blue_textsize);
        tv_middle.setTextColor(getResources().getColor(R.color.color_white));
        lv_comment = (ListView) findViewById(R.id.lv_healthkdet_comment);
        btn_user_comment = (Button) findViewById(R.id.btn_user_comment);
        mSpacingTextView1.setLetterSpacing(1);

        tv_title = (TextView) findViewById(R.id.tv_det_head);
        tv_title.setText("详情");
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        iv_right = (ImageView) findViewById(R.id.iv_right_top);
        tv_no_comment = (TextView) findViewById(R.id.tv_no_comment);

    }

    @Override
    public void setListener() {
        tv_small.setOnClickListener(this);
        tv_middle.setOnClickListener(this);
        tv_large.setOnClickListener(this);
        iv_pic.setOnClickListener(this);
        ll_seainquiry_back.setOnClickListener(this);
        btn_user_comment.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The adapter is created before the first request, because the reply's UI step calls
        // notifyDataSetChanged on healthDetCommAdapter.
        initComment();
        healthArticleDeticData();
    }

    private void initComment() {
        comtList = new ArrayList<>();
        comtList.add("小虎");
        comtList.add("小虎");
        comtList.add("小虎");
        healthDetCommAdapter = new DoctorHealthArticalCommentAdapter(articalCommentList, this);
        lv_comment.setAdapter(healthDetCommAdapter);
        // The list height is measured here, while the list is still empty, and again when the
        // comments arrive.
        SetListViewHeight.setListViewHeightBasedOnChildren(lv_comment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched again on each resume, so a comment posted on the comment screen shows up after
        // returning here.
        healthArticleDeticData();
    }

    private void initTextBg() {
        tv_small.setBackgroundResource(R.mipmap.graytextsize);
        tv_middle.setBackgroundResource(R.mipmap.graytextsize);
        tv_large.setBackgroundResource(R.mipmap.graytextsize);
        tv_small.setTextColor(getResources().getColor(R.color.tab_color));
        tv_middle.setTextColor(getResources().getColor(R.color.tab_color));
        tv_large.setTextColor(getResources().getColor(R.color.tab_color));
    }

    /**
     * 文章详情
     **/
    private void healthArticleDeticData() {
        OkHttpRequest.getInstance().doctorObtainHealthActicalDetical(doctorId, artiId, accesstoken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) {
                Log.e("articaldec", artiId);
                try {
                    // Gson returns null for an empty body; the check below covers both that case
                    // and a reply without data.
                    final DoctorArticalComment doctorCommentData = new Gson().fromJson(response.body().string(), new TypeToken<DoctorArticalComment>() {
                    }.getType());
                    if (doctorCommentData != null && doctorCommentData.getData() != null) {
                        DoctorArticalDeticalActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_title_doc.setText(doctorCommentData.getData().getTitle());
                                tv_publish_time.setText(doctorCommentData.getData().getPublishtime());
                                mSpacingTextView1.setText(doctorCommentData.getData().getContent());
                                tv_healthdet_uname.setText(doctorCommentData.getData().getPublishname());
                                String state = doctorCommentData.getData().getState(); //获取收藏状态
                                // Only a state of "1" changes anything here; other values leave
                                // userCollectState and the icon as they were.
                                if ("1".equals(state)) {
                                    userCollectState = "1";
                                    iv_right.setImageResource(R.drawable.user_collect);
                                }
                                // Glide refuses to start a load for a destroyed activity, so the
                                // first picture is loaded only while the activity is alive and at
                                // least one picture is present.
                                if (!isDestroyed() && doctorCommentData.getData().getPic() != null
                                        && doctorCommentData.getData().getPic().size() > 0)
                                    Glide.with(DoctorArticalDeticalActivity.this)
                                            .load(doctorCommentData.getData().getPic().get(0))
                                            .into(iv_pic);
                                // A missing or empty comment list leaves the current items and the
                                // "no comment" label as they are; a non-empty list replaces the
                                // items and hides the label.
                                if (doctorCommentData.getData().getPinlunlist() != null && doctorCommentData.getData().getPinlunlist().size() > 0) {
                                    articalCommentList.clear();
                                    articalCommentList.addAll(doctorCommentData.getData().getPinlunlist());
                                    healthDetCommAdapter.notifyDataSetChanged();
                                    // The list height is measured again after the data changes,
                                    // because it is computed from the rows present at the time of
                                    // the call.
                                    SetListViewHeight.setListViewHeightBasedOnChildren(lv_comment);
                                    tv_no_comment.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 收藏文章
     */
    private void doctorCollectArtical() {
        // A network failure reaches the empty onFailure, so no toast is shown and the collect
        // state stays unchanged.
        OkHttpRequest.getInstance().doctorCollectArtical(doctorId, artiId, accesstoken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                // collState is shared by collect and uncollect, so it is cleared first: only this
                // answer counts.
                collState = "";
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.getString("code");
                    if ("1".equals(status)) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        collState = dataJson.getString("state");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                DoctorArticalDeticalActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only "success" switches the icon and sets userCollectState to "1", so
                        // the next tap sends an uncollect request.
                        if ("success".equals(collState)) {
                            Toast.makeText(DoctorArticalDeticalActivity.this, "收藏成功!", Toast.LENGTH_SHORT).show();
                            iv_right.setImageResource(R.drawable.user_collect);
                            userCollectState = "1";
                        } else {
                            Toast.makeText(DoctorArticalDeticalActivity.this, "收藏失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * 取消收藏文章
     */
    private void doctorUnCollectArtical() {
        OkHttpRequest.getInstance().doctorUnCollectArtical(doctorId, artiId, accesstoken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                // Cleared as in the collect reply, so a failed parse here counts as failure.
                collState = "";

                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.getString("code");
                    if ("1".equals(status)) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        collState = dataJson.getString("state");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                DoctorArticalDeticalActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only "success" restores the uncollected icon and sets userCollectState
                        // to "0", so the next tap sends a collect request.
                        if ("success".equals(collState)) {
                            Toast.makeText(DoctorArticalDeticalActivity.this, "取消收藏成功!", Toast.LENGTH_SHORT).show();
                            iv_right.setImageResource(R.mipmap.storeup);
                            userCollectState = "0";
                        } else {
                            Toast.makeText(DoctorArticalDeticalActivity.this, "取消收藏失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
