/*
 * Runs a doctor or clinic search and shows the results in one of two lists. The `type` field ("1"
 * for doctors, "2" for clinics) decides which list is visible and which result type the reply is
 * parsed into. The query comes from the EditText plus search button or from the SearchView, and
 * both write the shared `name` field. Replies are JSON with a string `code` and a `data` array; on
 * `code` "1" the array is parsed with Gson and swapped into the matching list on the UI thread.
 * Tapping a row opens a detail screen with that row's fields as extras. `setListener` uses views
 * that `initView` looks up, so `initView` must run first.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.FindDoctorData;
import com.dorlaria.famousdoctor.bean.InquireDataInfoList;
import com.dorlaria.famousdoctor.mvc.adapter.InquiryAdapter;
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

public class SearchActivity extends BaseActivity {
    private TextView tv_search_event;
    private EditText et_search_title;
    private RecyclerView rv_search_doctor;
    private RecyclerView rv_search_inquery;
    private TextView tv02;
    private TextView tv01;
    private ImageView iv_search_doctor;
    private ImageView iv_inquiry;
    private LinearLayout ll_find_doctor;
    private LinearLayout ll_find_inquery;
    private ImageView iv_back;
    private SearchView sv_doctor_inquery;
    /**
     * Starts at "1", so a search before any tab tap goes to the doctor list; only the two tab
     * clicks change it.
     */
    private String type = "1";
    /**
     * Shared query text: `searchView` copies the EditText into it, and `onQueryTextChange` copies
     * the SearchView text into it, so whichever input was last changed or used is what gets
     * searched.
     */
    private String name = "";
    private SDoctorAdapter loadMoreAdapter;
    /**
     * Both lists belong to the activity and are handed to their adapters once in `setListener`.
     * The response handlers clear and refill them in place rather than assigning new lists.
     */
    private List<FindDoctorData> findDoctorData = new ArrayList<>();
    private List<InquireDataInfoList> inquireDataInfoLists = new ArrayList<>();
    private InquiryAdapter inquiryAdapter;
    /**
     * This field and the ones below it are only filled just before building a detail Intent from
     * the tapped row.
     */
    private String doctorName;
    private String sectionName = "";
    private String sectionPlaceName;
    private String accesstion;
    private String specialty;
    private String hosId;
    private String doctorId;
    private String hospicalPhone;
    private String hospicalPlace;
    private String hospicalname;

    @Override
    public void widgetClick(View v) {
        // The two tab cases change `type` and swap which RecyclerView is visible, so the next
        // search fills the list now on screen. Old results in the hidden list are kept.
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.ll_find_doctor:
                type = "1";
                rv_search_inquery.setVisibility(View.GONE);
                rv_search_doctor.setVisibility(View.VISIBLE);
                iv_inquiry.setVisibility(View.INVISIBLE);
                tv02.setTextColor(getResources().getColor(R.color.main_color_text));
                iv_search_doctor.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_find_inquery:
                type = "2";
                rv_search_doctor.setVisibility(View.GONE);
                rv_search_inquery.setVisibility(View.VISIBLE);
                iv_search_doctor.setVisibility(View.INVISIBLE);
                tv01.setTextColor(getResources().getColor(R.color.main_color_text));
                iv_inquiry.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_search_event:
                searchView();
                break;
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initView(View view) {
        tv_search_event = (TextView) findViewById(R.id.tv_search_event);
        et_search_title = (EditText) findViewById(R.id.et_search_title);
        rv_search_doctor = (RecyclerView) findViewById(R.id.rv_search_doctor);
        rv_search_inquery = (RecyclerView) findViewById(R.id.rv_search_inquery);
        tv02 = (TextView) findViewById(R.id.tv02);
        tv01 = (TextView) findViewById(R.id.tv01);
        iv_search_doctor = (ImageView) findViewById(R.id.iv_search_doctor);
        iv_inquiry = (ImageView) findViewById(R.id.iv_inquiry);
        ll_find_doctor = (LinearLayout) findViewById(R.id.ll_find_doctor);
        ll_find_inquery = (LinearLayout) findViewById(R.id.ll_find_inquery);
        iv_back = (ImageView) findViewById(R.id.iv_search_back);
        sv_doctor_inquery = (SearchView) findViewById(R.id.sv_doctor_inquery);
        // Only the search button is wired here; the tabs and back button get their listeners in
        // `setListener`.
        tv_search_event.setOnClickListener(this);
        sv_doctor_inquery.setSubmitButtonEnabled(true);
        sv_doctor_inquery.setQueryHint("搜索医生或诊所");
        // The access token is read once here and passed to every request this screen makes.
        accesstion = SPUtils.getAssecToken(this);
        // Must run before any search, because both search methods call `dialog.show()` on this
        // field.
        buildPrgressBar();
    }

    private void searchView() {
        name = et_search_title.getText().toString();
        // Any `type` other than "1" or "2" makes this a no-op, and no dialog is shown.
        if (!TextUtils.isEmpty(type) && "1".equals(type)) {
            searchDoctorInquery(type, name);
        } else if (!TextUtils.isEmpty(type) && "2".equals(type)) {
            searchInquery(type, name);
        }
    }


    private Dialog dialog;

    /**
     * One dialog is shared by both searches and is shown before each request. It is dismissed on a
     * parsed response or a network failure. A non-"1" code that throws first, or a parse exception,
     * leaves it on screen.
     */
    private void buildPrgressBar() {
        dialog = new ProgressDialog(this);
        dialog.setTitle("加载...");

    }

    @Override
    public void setListener() {
        ll_find_doctor.setOnClickListener(this);
        ll_find_inquery.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Submit ignores its `query` argument and searches with `name`, which `onQueryTextChange`
        // keeps equal to the SearchView text. Returning false leaves the SearchView's default
        // submit handling in place.
        sv_doctor_inquery.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!TextUtils.isEmpty(type) && "1".equals(type)) {
                    searchDoctorInquery(type, name);
                } else if (!TextUtils.isEmpty(type) && "2".equals(type)) {
                    searchInquery(type, name);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                name = newText;
                return false;
            }
        });
        // Built once; later searches change only the contents of `findDoctorData` and then notify
        // this adapter.
        loadMoreAdapter = new SDoctorAdapter(findDoctorData,this);
        rv_search_doctor.setLayoutManager(new LinearLayoutManager(this));
        rv_search_doctor.setAdapter(loadMoreAdapter);
        loadMoreAdapter.setOnItemClickListener(new SDoctorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // `position` indexes `findDoctorData`, the same list this adapter was given, so
                // the row tapped is the record read.
                doctorName = findDoctorData.get(position).getDoctorname();
                sectionName = findDoctorData.get(position).getDepartmentname();
                sectionPlaceName = findDoctorData.get(position).getHospitalname();
                specialty = findDoctorData.get(position).getSpecialty();
                doctorId = findDoctorData.get(position).getId();
                Intent intent = new Intent(SearchActivity.this, SDoctorDetActivity.class);
                intent.putExtra("doctorName",doctorName);
                intent.putExtra("sectionName",sectionName);
                intent.putExtra("sectionPlaceName",sectionPlaceName);
                intent.putExtra("doctorid",doctorId);
                intent.putExtra("specialty", specialty);
                startActivity(intent);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        inquiryAdapter = new InquiryAdapter(inquireDataInfoLists,this);
        rv_search_inquery.setLayoutManager(new LinearLayoutManager(this));
        rv_search_inquery.setAdapter(inquiryAdapter);
        // The clinic adapter takes the listener type declared by `SDoctorAdapter`; `position`
        // indexes `inquireDataInfoLists`.
        inquiryAdapter.setOnItemClickListener(new SDoctorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                hospicalname = inquireDataInfoLists.get(position).getHospitalname();
                hospicalPlace = inquireDataInfoLists.get(position).getHos_address();
                hospicalPhone = inquireDataInfoLists.get(position).getHos_phone();
                hosId = inquireDataInfoLists.get(position).getId();

                Intent intent = new Intent(SearchActivity.this, InquiryDetActivity.class);
                intent.putExtra("hospicalname",hospicalname);
                intent.putExtra("hospicalPlace",hospicalPlace);
                intent.putExtra("hospicalPhone",hospicalPhone);
                intent.putExtra("hosId",hosId);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }


    /**
     * Both searches call `userSearchDoctorInquery`. They differ only in the `type` argument and in
     * the bean type that `data` is parsed into.
     */
    private void searchDoctorInquery(String type, String name) {
        dialog.show();
        OkHttpRequest.getInstance().userSearchDoctorInquery(type, name,accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("lzwsearchapp","d-----===exception----------------");
                e.printStackTrace();
                // Posted with `runOnUiThread` because it touches the dialog and shows a Toast. The
                // result list is left as it was.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(SearchActivity.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    Log.e("lzwsearchapp","d-----===ssssssss----------------");
                    Log.e("lzwsearchapp","d-----=========----------------");
                    // Example: `{"code":"1","data":[…]}` replaces the list. `{"code":"0"}` only
                    // dismisses the dialog, so the earlier results stay on screen. A missing
                    // `code` or `data` throws `JSONException`, which is caught below.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String code = jsonObject.getString("code");
                    if("1".equals(code)){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The TypeToken gives Gson the generic `List<FindDoctorData>` type. An
                        // empty `data` array yields an empty list, which then clears the results.
                        List<FindDoctorData> DoctorData = new Gson().fromJson(jsonArray.toString(),new TypeToken<List<FindDoctorData>>(){}.getType());

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("ha", "");
                                if (DoctorData.size() < 1) {
                                }
                                // Clear, refill and notify all run on the UI thread, so the
                                // RecyclerView never lays out a half-replaced list.
                                findDoctorData.clear();
                                findDoctorData.addAll(DoctorData);
                                loadMoreAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });
                    }else {
                        dialog.dismiss();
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

    /**
     * Mirrors `searchDoctorInquery` for clinics: same request and dialog handling, but the result
     * goes into `inquireDataInfoLists` and `inquiryAdapter`.
     */
    private void searchInquery(String type, String name) {
        dialog.show();
        OkHttpRequest.getInstance().userSearchDoctorInquery(type, name,accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("lzwsearchapp","d-----===exception----------------");
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(SearchActivity.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    Log.e("lzwsearchapp","d-----===ssssssss----------------");
                    Log.e("lzwsearchapp","d-----=========----------------");
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String code = jsonObject.getString("code");
                    if("1".equals(code)){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Same parsing as the doctor search, typed as `List<InquireDataInfoList>`.
                        List<InquireDataInfoList> inqueryData = new Gson().fromJson(jsonArray.toString(),new TypeToken<List<InquireDataInfoList>>(){}.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("ha", "");
                                // Replaces old clinic results wholesale; an empty `data` array
                                // leaves the list empty.
                                inquireDataInfoLists.clear();
                                inquireDataInfoLists.addAll(inqueryData);
                                inquiryAdapter.notifyDataSetChanged();
                               dialog.dismiss();
                            }
                        });
                    }else {
                        dialog.dismiss();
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

    /**
     * Resets both tab labels to `main_textColor` and hides both tab indicators.
     */
    private void initImageView() {
        tv01.setTextColor(this.getResources().getColor(R.color.main_textColor));
        tv02.setTextColor(this.getResources().getColor(R.color.main_textColor));
        iv_inquiry.setVisibility(View.INVISIBLE);
        iv_search_doctor.setVisibility(View.INVISIBLE);
    }

    /**
     * Empty; all setup happens in `initView` and `setListener`.
     */
    @Override
    public void doBusiness(Context mContext) {

    }


}
