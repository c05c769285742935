/*
 * Shows the detail of one baike entry: a header image and four text sections loaded from the
 * server, plus text-size buttons and a placeholder comment list. initView takes baikeId from the
 * intent and binds the views. doBusiness then builds the comment list and starts the detail
 * request. The first element of the response data is parsed by Gson into baikeItemDeticalData, and
 * a runnable posted to the UI thread loads the image with Glide and fills the text labels. The
 * size buttons reset all three to gray through initTextBg before marking the chosen one and
 * resizing mSpacingTextView1.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.BaikeItemDeticalData;
import com.dorlaria.famousdoctor.bean.HealthArticalDeticalData;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaikeHealthDecItemActivity extends BaseActivity {
    private TextView tv_title;
    private LinearLayout ll_seainquiry_back;
    private ListView lv_comment;
    private List<String> comtList;//评论list
    private HealthDetCommAdapter healthDetCommAdapter;

    private ImageView iv_right;
    private ImageView iv_pic;

    private SpacingTextView mSpacingTextView1;
    private SpacingTextView mSpacingTextView2;
    private TextView tv_large,tv_middle,tv_small;//字体大小

    /**
     * artiId and baikeId both come from intent extras, but only baikeId is used in the detail
     * request.
     */
    private String artiId,accesstoken,baikeId;
    private ImageView iv_baike_top_img;//头部图片

    private TextView tv_show_way_text,tv_show_appearance_text,tv_show_reasion_text,tv_show_suggest_text;//中医养生


    /**
     * Set on the callback's thread from the first element of the response data, then read by the
     * runnable posted to the UI thread.
     */
    private BaikeItemDeticalData baikeItemDeticalData;//百科详情的实体类信息

    private HealthArticalDeticalData healthArticalDeticalData;

    /**
     * Image list handed to ImgBrowerUtils when the detail image is tapped; initView adds one fixed
     * address to it.
     */
    private ArrayList<String> imgs = new ArrayList<>();


    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.iv_healthkdet_img:
                // Opens the image browser at index 0 of imgs.
                ImgBrowerUtils.imageBrower(this, 0, imgs);
                break;
            case R.id.ll_seainquiry_back:
                finish();
                break;
            case R.id.tv_large:
                // Each size button first resets all three buttons to the gray look through
                // initTextBg, then sets mSpacingTextView1 to its own dimension and marks itself
                // blue, so only one button appears selected.
                initTextBg();
                // COMPLEX_UNIT_PX matches getDimension returning pixels.
                mSpacingTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.njz_25));
                tv_large.setBackgroundResource(R.mipmap.blue_textsize);
                tv_large.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case R.id.tv_middle:
                initTextBg();
                mSpacingTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.njz_16));
                tv_middle.setBackgroundResource(R.mipmap.blue_textsize);
                tv_middle.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case R.id.tv_small:
                initTextBg();
                mSpacingTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.njz_8));
                tv_small.setBackgroundResource(R.mipmap.blue_textsize);
                tv_small.setTextColor(getResources().getColor(R.color.color_white));
                break;
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_baike_item_health_dec;
    }

    @Override
    public void initView(View view) {
        artiId = getIntent().getStringExtra("artiId");
        baikeId = getIntent().getStringExtra("baikeId");
        accesstoken = SPUtils.getAssecToken(this);
        imgs.add("http://img.my.csdn.net/uploads/201410/19/1413698883_5877.jpg");
        tv_title = (TextView) findViewById(R.id.tv_det_head);

        tv_title.setText("详情");
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        iv_right = (ImageView) findViewById(R.id.iv_right_top);
        // The right-side header icon is hidden on this screen.
        iv_right.setVisibility(View.GONE);
        lv_comment = (ListView) findViewById(R.id.lv_comment);

        //中医养生文本显示标签
        tv_show_appearance_text = (TextView) findViewById(R.id.tv_show_appearance_text);
        tv_show_reasion_text = (TextView) findViewById(R.id.tv_show_reasion_text);
        tv_show_suggest_text = (TextView) findViewById(R.id.tv_show_suggest_text);
        tv_show_way_text = (TextView) findViewById(R.id.tv_show_way_text);

        //图片显示
        iv_baike_top_img = (ImageView) findViewById(R.id.iv_baike_top_img);
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // initComment runs synchronously. getBaikeItemDecti only starts the request, and the views
        // are filled later, when the response arrives.
        initComment();

        getBaikeItemDecti();

    }

    //初始化评论数据
    private void initComment() {

        // Fills the comment list with three identical placeholder names and builds an adapter over
        // it.
        comtList = new ArrayList<>();
        comtList.add("小虎");
        comtList.add("小虎");
        comtList.add("小虎");
        healthDetCommAdapter = new HealthDetCommAdapter(comtList,this);
        SetListViewHeight.setListViewHeightBasedOnChildren(lv_comment);
    }

    /*
     *初始化点击字体样式
     */
    private void initTextBg() {
        // Returns all three size buttons to the gray background and tab_color text, so that one of
        // them can then be highlighted.
        tv_small.setBackgroundResource(R.mipmap.graytextsize);
        tv_middle.setBackgroundResource(R.mipmap.graytextsize);
        tv_large.setBackgroundResource(R.mipmap.graytextsize);

        tv_small.setTextColor(getResources().getColor(R.color.tab_color));
        tv_middle.setTextColor(getResources().getColor(R.color.tab_color));
        tv_large.setTextColor(getResources().getColor(R.color.tab_color));
    }

    //百科详情数据的界面初始化展示
    private void getBaikeItemDecti(){
        // Requests the detail for baikeId. onFailure is empty, so a network error leaves the
        // screen unfilled.
        OkHttpRequest.getInstance().baikeTypeDecList(baikeId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // Only code "1" is handled; any other code leaves the views as they are.
                        if ("1".equals(jsonObject.getString("code"))){
                            JSONArray dataJson = jsonObject.getJSONArray("data");
                            // Only the first element of the data array is used. An empty array
                            // throws JSONException, which is caught and printed below, so nothing
                            // is shown.
                            JSONObject baikeJsonItem = dataJson.getJSONObject(0);
                            Gson gson = new Gson();
                            // Gson maps the element's JSON fields onto a BaikeItemDeticalData
                            // object, which replaces the field.
                            baikeItemDeticalData = gson.fromJson(baikeJsonItem.toString(),new TypeToken<BaikeItemDeticalData>(){}.getType());

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Glide refuses a destroyed activity, so the image load is
                                    // skipped once the screen is gone.
                                    if (!isDestroyed()) {
                                        Glide.with(BaikeHealthDecItemActivity.this)
                                                .load(baikeItemDeticalData.getImg())
                                                .into(iv_baike_top_img);
                                    }

                                    // The four labels take their text from the getters
                                    // getCommperforman, getWhy, getIdea and getWay of the parsed
                                    // object.
                                    tv_show_appearance_text.setText(baikeItemDeticalData.getCommperforman());
                                    tv_show_reasion_text.setText(baikeItemDeticalData.getWhy());
                                    tv_show_suggest_text.setText(baikeItemDeticalData.getIdea());
                                    tv_show_way_text.setText(baikeItemDeticalData.getWay());
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

            }
        });
    }
}
