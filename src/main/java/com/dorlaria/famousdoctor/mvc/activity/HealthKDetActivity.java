/*
 * Shows one health article's title, time, text, first picture and comments, fetched by the article
 * id from the intent with the stored access token. doBusiness binds the comment adapter to an
 * empty list and then requests the article. onResume requests it again, so the screen reloads each
 * time it returns to the front, such as after the comment screen opened by the comment button.
 * Each reply is parsed in its callback and applied to the views and comment list inside
 * runOnUiThread, while three buttons switch the article text between three pixel sizes.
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.ActicalHealthDecDataOne;
import com.dorlaria.famousdoctor.mvc.adapter.HealthArticalCommentAdapter;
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

public class HealthKDetActivity extends BaseActivity {
    private TextView tv_title;
    private LinearLayout ll_seainquiry_back;
    private ImageView iv_right,iv_back,iv_pic;
    private ListView lv_comment;
    private Button btn_user_comment;
    private TextView tv_large,tv_middle,tv_small,tv_healthdet_uname,tv_article_title,tv_publish_time;
    private SpacingTextView mSpacingTextView1,mSpacingTextView2;

    private List<String> comtList;

    private HealthArticalCommentAdapter healthDetCommAdapter;
    /**
     * artiId comes from the intent in initView and is used both for the request and as the extra
     * passed to the comment screen.
     */
    private String artiId,accesstoken,userId,userName;
    private ArrayList<String> imgs = new ArrayList<>();
    /**
     * The most recently parsed article; it is written in the response callback and read by the UI
     * runnable posted right after.
     */
    private ActicalHealthDecDataOne healthArticalDeticalData;
    /**
     * Comment rows shown by healthDetCommAdapter; each reply refills this same list object instead
     * of replacing it.
     */
    private List<ActicalHealthDecDataOne.CommentslistBean> articalCommentList=new ArrayList<>();
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.ll_seainquiry_back:
                this.finish();
                break;
            case R.id.tv_small:
                // initTextBg greys all three buttons first, so only the tapped one stays
                // highlighted. getDimension already returns pixels scaled for the screen, which is
                // why the unit is COMPLEX_UNIT_PX.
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
                // The comment screen gets the same artiId under the same key; on return, onResume
                // reloads the article and its comments.
                Intent intent = new Intent(this, HealthArticalUserCommentActivity.class);
                intent.putExtra("artiId",artiId);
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
        return R.layout.activity_healthk_det;
    }

    @Override
    public void initView(View view) {
        artiId = getIntent().getStringExtra("artiId");//文章id
        accesstoken = SPUtils.getAssecToken(this);
        imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698883_5877.jpg");
        //图片
        iv_pic=(ImageView)findViewById(R.id.iv_healthkdet_img);

        //文章标题、时间
        tv_article_title=(TextView)findViewById(R.id.textView5);
        tv_publish_time=(TextView)findViewById(R.id.textView7);
        //回复人用户名
        tv_healthdet_uname = (TextView)findViewById(R.id.tv_healthdet_uname);

        //文章内容
        mSpacingTextView1=(SpacingTextView)findViewById(R.id.tv_healthkdet_cotent1);

        //文章字体大小
        tv_small=(TextView)findViewById(R.id.tv_small);
        tv_middle=(TextView)findViewById(R.id.tv_middle);
        tv_large=(TextView)findViewById(R.id.tv_large);
        // Middle starts highlighted, and no text size is set in code until one of the three
        // buttons is tapped.
        tv_middle.setBackgroundResource(R.mipmap.blue_textsize);
        tv_middle.setTextColor(getResources().getColor(R.color.color_white));

        //评论列表和评论按钮
        lv_comment = (ListView)findViewById(R.id.lv_healthkdet_comment);
        btn_user_comment=(Button)findViewById(R.id.btn_user_comment);

        mSpacingTextView1.setLetterSpacing(1);

        tv_title = (TextView) findViewById(R.id.tv_det_head);
        tv_title.setText("详情");
        ll_seainquiry_back=(LinearLayout)findViewById(R.id.ll_seainquiry_back);

        //右上角提问注释键
        iv_right = (ImageView) findViewById(R.id.iv_right_top);
        iv_right.setVisibility(View.GONE);

    }

    @Override
    public void setListener() {
        tv_small.setOnClickListener(this);
        tv_middle.setOnClickListener(this);
        tv_large.setOnClickListener(this);
        iv_pic.setOnClickListener(this);
        btn_user_comment.setOnClickListener(this);
        ll_seainquiry_back.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // initComment must run before any reply arrives, because the response runnable notifies
        // healthDetCommAdapter, which stays null until initComment sets it.
        initComment();
        healthArticleDeticData();
    }
    @Override
    public void onResume() {
        // This runs on every return to the foreground. If doBusiness also runs before the first
        // onResume, two requests go out, and each reply replaces the shown data in turn.
        super.onResume();
        healthArticleDeticData();
    }

    //评论数据转入
    private void initComment() {

        comtList = new ArrayList<>();
        comtList.add("小虎");
        comtList.add("小虎");
        comtList.add("小虎");
        healthDetCommAdapter = new HealthArticalCommentAdapter(articalCommentList, this);
        lv_comment.setAdapter(healthDetCommAdapter);
        // The height is computed from the rows present now, which is none at first, and is
        // computed again after each reply fills the list.
        SetListViewHeight.setListViewHeightBasedOnChildren(lv_comment);
    }
    //将三个选项的颜色设置为初始值，然后在单击后设置为对应的蓝色，
    private void initTextBg(){
        tv_small.setBackgroundResource(R.mipmap.graytextsize);
        tv_middle.setBackgroundResource(R.mipmap.graytextsize);
        tv_large.setBackgroundResource(R.mipmap.graytextsize);

        tv_small.setTextColor(getResources().getColor(R.color.tab_color));
        tv_middle.setTextColor(getResources().getColor(R.color.tab_color));
        tv_large.setTextColor(getResources().getColor(R.color.tab_color));
    }
    private void  healthArticleDeticData(){
        OkHttpRequest.getInstance().obtainHealthActicalDetical(artiId, accesstoken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.e("articaldec",artiId);
                try {
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    String code = jsonObject.getString("code");
                    if("1".equals(code)){
                        // The article sits at data.list. A code other than "1" leaves the views
                        // unchanged, and a missing key or bad JSON is only printed.
                        final JSONObject jsonObject2=jsonObject.getJSONObject("data").getJSONObject("list");
                        // Gson maps the list object, including its comment list and picture list,
                        // onto ActicalHealthDecDataOne.
                        healthArticalDeticalData = new Gson().fromJson(jsonObject2.toString(),new TypeToken<ActicalHealthDecDataOne>(){}.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_article_title.setText(healthArticalDeticalData.getTitle());
                                tv_publish_time.setText(healthArticalDeticalData.getPublishtime());
                                mSpacingTextView1.setText(healthArticalDeticalData.getContent());
                                // Clearing before addAll replaces the comments instead of adding
                                // duplicates on every resume; an article without comments has none.
                                articalCommentList.clear();
                                if(healthArticalDeticalData.getCommentslist() != null){
                                    articalCommentList.addAll(healthArticalDeticalData.getCommentslist());
                                }
                                healthDetCommAdapter.notifyDataSetChanged();
                                SetListViewHeight.setListViewHeightBasedOnChildren(lv_comment);
                                // Glide refuses a destroyed activity, so the image load is skipped
                                // once the screen is gone or when the article has no picture.
                                if(!isDestroyed() && healthArticalDeticalData.getPic() != null && !healthArticalDeticalData.getPic().isEmpty()){
                                    // Only the first picture address is loaded into iv_pic; any
                                    // further entries are not shown.
                                    Glide.with(HealthKDetActivity.this).load(healthArticalDeticalData.getPic().get(0)).into(iv_pic);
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
