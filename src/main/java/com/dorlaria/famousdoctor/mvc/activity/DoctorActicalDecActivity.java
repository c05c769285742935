/*
 * Shows one article, fetched using the artiId intent extra and the stored access token, together
 * with its comment list. doBusiness first attaches the comment adapter to an empty list and then
 * requests the article, and onResume requests it again, so each return to the screen reloads it. A
 * successful response is parsed with Gson and applied on the main thread: it refills the shared
 * comment list, re-measures the list view and fills in the title, time, author, body and first
 * picture. Three size buttons switch the body text between three dimension resources, and only the
 * chosen button is highlighted.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.HealthArticalDeticalData;
import com.dorlaria.famousdoctor.mvc.adapter.DoctorArticalInfoDecticalCommAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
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

public class DoctorActicalDecActivity extends BaseActivity {


    private ListView lv_comment;
    private LinearLayout ll_seainquiry_back;
    private List<String> comtList;
    private TextView tv_title;
    private TextView tv_small;
    private TextView tv_middle;
    private TextView tv_large;
    private ImageView iv_right;
    private TextView tv_article_title;
    private TextView tv_publish_time;
    private TextView tv_healthdet_uname;
    private SpacingTextView mSpacingTextView1;
    private SpacingTextView mSpacingTextView2;
    private ImageView iv_pic;
    private DoctorArticalInfoDecticalCommAdapter healthDetCommAdapter;
    private HealthArticalDeticalData healthArticalDeticalData;
    private String artiId;
    private String accesstoken;
    private Button btn_user_coment;
    private ImageView iv_head_img;
    private ArrayList<String> imgs = new ArrayList<>();
    // 评论
    private List<HealthArticalDeticalData.CommentList> healthArticaldecicalComment = new
            ArrayList<>();

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Each size button first resets all three to gray through initTextBg. It then sets the
            // body size in pixels from its dimension (njz_8, njz_16 or njz_25) and marks itself
            // with the blue background and white text.
            case R.id.tv_small:
                initTextBg();
                mSpacingTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.njz_8));
                tv_small.setBackgroundResource(R.mipmap.blue_textsize);
                tv_small.setTextColor(getResources().getColor(R.color.color_white));

                break;
            case R.id.tv_middle:
                initTextBg();
                mSpacingTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.njz_16));
                tv_middle.setBackgroundResource(R.mipmap.blue_textsize);
                tv_middle.setTextColor(getResources().getColor(R.color.color_white));

                break;
            case R.id.tv_large:
                initTextBg();
                mSpacingTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.njz_25));
                tv_large.setBackgroundResource(R.mipmap.blue_textsize);
                tv_large.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case R.id.ll_seainquiry_back:
                finish();
                break;
            // Passes this article's artiId to HealthArticalUserCommentActivity so the comment
            // screen works on the same article.
            case R.id.btn_user_coment:
                Intent intent = new Intent(DoctorActicalDecActivity.this, HealthArticalUserCommentActivity.class);
                intent.putExtra("artiId", artiId);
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
        return R.layout.activity_doctor_artical_dec;
    }

    @Override
    public void initView(View view) {
        iv_head_img = (ImageView) findViewById(R.id.iv_head_img);
        // The article id and the token are read once; every fetch made by this screen reuses them.
        artiId = getIntent().getStringExtra("artiId");
        accesstoken = SPUtils.getAssecToken(this);
        imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698883_5877.jpg");
        iv_pic = (ImageView) findViewById(R.id.iv_healthkdet_img);
        tv_article_title = (TextView) findViewById(R.id.textView5);
        tv_publish_time = (TextView) findViewById(R.id.textView7);
        tv_healthdet_uname = (TextView) findViewById(R.id.tv_healthdet_uname);
        mSpacingTextView1 = (SpacingTextView) findViewById(R.id.tv_healthkdet_cotent1);
        tv_small = (TextView) findViewById(R.id.tv_small);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_large = (TextView) findViewById(R.id.tv_large);
        // Middle is shown as selected at start, but no size is set here, so the body starts at
        // whatever size the layout gives it.
        tv_middle.setBackgroundResource(R.mipmap.blue_textsize);
        tv_middle.setTextColor(getResources().getColor(R.color.color_white));
        lv_comment = (ListView) findViewById(R.id.lv_healthkdet_comment);
        mSpacingTextView1.setLetterSpacing(1);
        tv_title = (TextView) findViewById(R.id.tv_det_head);
        tv_title.setText("详情");
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        iv_right = (ImageView) findViewById(R.id.iv_right_top);
        iv_right.setVisibility(View.GONE);
        btn_user_coment = (Button) findViewById(R.id.btn_user_coment);

    }

    @Override
    public void setListener() {
        tv_small.setOnClickListener(this);
        tv_middle.setOnClickListener(this);
        tv_large.setOnClickListener(this);
        iv_pic.setOnClickListener(this);
        ll_seainquiry_back.setOnClickListener(this);
        btn_user_coment.setOnClickListener(this);

    }

    @Override
    public void doBusiness(Context mContext) {
        // initComment must run before the fetch, because the response handler calls
        // notifyDataSetChanged on the adapter it creates.
        initComment();
        healthArticleDeticData();
    }

    private void initComment() {
        comtList = new ArrayList<>();
        comtList.add("小虎");
        comtList.add("小虎");
        comtList.add("小虎");
        // The adapter receives the still-empty field list that later responses fill.
        healthDetCommAdapter = new
                DoctorArticalInfoDecticalCommAdapter
                (healthArticaldecicalComment, this);
        lv_comment.setAdapter(healthDetCommAdapter);
        // The ListView height is measured here, while the list is still empty, and again when the
        // comments arrive.
        SetListViewHeight.setListViewHeightBasedOnChildren(lv_comment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the article and its comments are fetched again when the user
        // comes back to this screen; doBusiness also calls this fetch.
        healthArticleDeticData();

    }

    /**
     * 恢复字体颜色
     */
    private void initTextBg() {
        // Puts every size button back to the gray background and tab color, so only the button
        // styled after this call looks selected.
        tv_small.setBackgroundResource(R.mipmap.graytextsize);
        tv_middle.setBackgroundResource(R.mipmap.graytextsize);
        tv_large.setBackgroundResource(R.mipmap.graytextsize);
        tv_small.setTextColor(getResources().getColor(R.color.tab_color));
        tv_middle.setTextColor(getResources().getColor(R.color.tab_color));
        tv_large.setTextColor(getResources().getColor(R.color.tab_color));

    }

    /**
     * 获取文章详情
     */
    private void healthArticleDeticData() {
        // A failed call reaches the empty onFailure and leaves the screen as it was.
        OkHttpRequest.getInstance().obtainHealthActicalDetical(artiId, accesstoken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only code "1" leads to parsing: data.list is turned back into a string and
                    // read by Gson as HealthArticalDeticalData. Any other code, or a JSON error
                    // caught below, leaves the views unchanged.
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        JSONObject jsonObjectLst = jsonObject1.getJSONObject("list");
                        Gson gson = new Gson();
                        healthArticalDeticalData = gson.fromJson(jsonObjectLst.toString(), new TypeToken<HealthArticalDeticalData>() {
                        }.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing before addAll makes a refetch replace the old comments
                                // instead of appending them again; a null comment list leaves the
                                // list empty.
                                healthArticaldecicalComment.clear();
                                if (healthArticalDeticalData.getCommentslist() != null) {
                                    healthArticaldecicalComment.addAll(healthArticalDeticalData.getCommentslist());
                                }
                                healthDetCommAdapter.notifyDataSetChanged();
                                // Height is measured again after notifyDataSetChanged, so it
                                // reflects the rows just added.
                                SetListViewHeight.setListViewHeightBasedOnChildren(lv_comment);
                                tv_article_title.setText(healthArticalDeticalData.getTitle());
                                tv_publish_time.setText(healthArticalDeticalData.getPublishtime());
                                mSpacingTextView1.setText(healthArticalDeticalData.getContent());
                                tv_healthdet_uname.setText(healthArticalDeticalData.getPublishname());
                                // Only the first picture is loaded, and only when the pic list is
                                // non-null and non-empty; otherwise iv_pic keeps its current
                                // image.
                                if (healthArticalDeticalData.getPic() != null && healthArticalDeticalData.getPic().size() > 0) {
                                    Glide.with(DoctorActicalDecActivity.this)
                                            .load(healthArticalDeticalData.getPic().get(0)).into
                                            (iv_pic);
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
}
