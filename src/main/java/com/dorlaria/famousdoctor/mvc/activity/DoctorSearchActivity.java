/*
 * Searches articles for a doctor-side user. Tapping the search text sends the box's contents, with
 * the stored token, to the article search request. The JSON reply is checked for code "1", Gson
 * maps its data array into article rows, and the UI thread swaps them into the list the adapter
 * shows. Tapping a row opens the article detail screen with that row's id, and long presses do
 * nothing.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.DoctorHomeNewsDataList;
import com.dorlaria.famousdoctor.mvc.adapter.DoctorTpcAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.SDoctorAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生端文章搜索: articles whose title holds the typed text; a row opens the article.
 */
public class DoctorSearchActivity extends BaseActivity {
    private ImageView iv_back;
    private EditText et_search_title;
    private TextView tv_search_event;
    private RecyclerView rv_search_artical;
    private DoctorTpcAdapter searchAdapter;
    /**
     * Starts empty and is replaced in initView by the stored token, before any search can be
     * tapped.
     */
    private String accesstion = "";
    /**
     * Shared with the adapter, so results are swapped in place; the click handler also reads rows
     * from it by position.
     */
    private List<DoctorHomeNewsDataList> articalList = new ArrayList<>();

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.tv_search_event:
                // The text is sent as typed, empty text included; no trimming or length check
                // happens here.
                searchArtical(et_search_title.getText().toString());
                break;
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_doctor_search;
    }

    @Override
    public void initView(View view) {
        iv_back = (ImageView) findViewById(R.id.iv_search_back);
        et_search_title = (EditText) findViewById(R.id.et_search_title);
        tv_search_event = (TextView) findViewById(R.id.tv_search_event);
        rv_search_artical = (RecyclerView) findViewById(R.id.rv_search_artical);
        accesstion = SPUtils.getAssecToken(this);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        tv_search_event.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        searchAdapter = new DoctorTpcAdapter(articalList, this);
        rv_search_artical.setLayoutManager(new LinearLayoutManager(this));
        rv_search_artical.setAdapter(searchAdapter);
        // The listener type comes from SDoctorAdapter, and DoctorTpcAdapter's setter accepts it
        // here.
        searchAdapter.setOnItemClickListener(new SDoctorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(DoctorSearchActivity.this, DoctorArticalDeticalActivity.class);
                // The position indexes articalList, which matches the adapter's rows because both
                // read the same list.
                intent.putExtra("articalId", articalList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void searchArtical(String title) {
        OkHttpRequest.getInstance().doctorSearchArticalData(title, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only code "1" counts as success; any other code leaves the current results
                    // on screen and shows nothing. A missing code key throws a JSONException into
                    // the catch below.
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // TypeToken keeps the generic List type, so Gson builds
                        // DoctorHomeNewsDataList rows rather than plain maps.
                        final List<DoctorHomeNewsDataList> found = new Gson().fromJson(jsonArray.toString(),
                                new TypeToken<List<DoctorHomeNewsDataList>>() {
                                }.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                articalList.clear();
                                articalList.addAll(found);
                                searchAdapter.notifyDataSetChanged();
                                // An empty result still clears the old rows before the toast, so
                                // the list never shows stale matches from an earlier search.
                                if (found.size() == 0) {
                                    Toast.makeText(DoctorSearchActivity.this, "没有找到相关文章", Toast.LENGTH_SHORT).show();
                                }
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
