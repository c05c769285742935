package com.dorlaria.famousdoctor.mvc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.InquireDataInfoList;
import com.dorlaria.famousdoctor.mvc.activity.StoreOrgDecActivity;
import com.dorlaria.famousdoctor.mvc.adapter.InquiryAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.SDoctorAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.utils.ToolsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏 机构: the clinics the user has collected; a row opens the collected clinic's detail.
 */
public class StoreOrgFragment extends Fragment {
    private View view;
    private String userId;
    private String type = "2";
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private List<InquireDataInfoList> collectOrgData = new ArrayList<>();
    private InquiryAdapter inquiryAdapter;
    private TextView tv_no_data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_doctor, null, false);
        tv_no_data = view.findViewById(R.id.tv_no_data);
        swipeRefreshLayout = view.findViewById(R.id.swipelayout_store_doctor);
        recyclerView = view.findViewById(R.id.rv_store_doctor);
        inquiryAdapter = new InquiryAdapter(collectOrgData, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(inquiryAdapter);
        inquiryAdapter.setOnItemClickListener(new SDoctorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), StoreOrgDecActivity.class);
                intent.putExtra("pid", collectOrgData.get(position).getId());
                intent.putExtra("hospicalname", collectOrgData.get(position).getHospitalname());
                intent.putExtra("hospicalPlace", collectOrgData.get(position).getHos_address());
                intent.putExtra("hospicalPhone", collectOrgData.get(position).getHos_phone());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                collectOrgInfoData();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        userId = SPUtils.getUserId(getActivity());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume, so a clinic uncollected in its detail is gone on return.
        collectOrgInfoData();
    }

    /**
     * 收藏的机构列表
     */
    private void collectOrgInfoData() {
        OkHttpRequest.getInstance().userCllectData(userId, type, ToolsUtils.assce, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    final boolean found = "1".equals(jsonObject.getString("code"));
                    final List<InquireDataInfoList> collectOrg = found ? new Gson().<List<InquireDataInfoList>>fromJson(
                            jsonObject.getJSONArray("data").toString(), new TypeToken<List<InquireDataInfoList>>() {
                            }.getType()) : new ArrayList<InquireDataInfoList>();
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                collectOrgData.clear();
                                collectOrgData.addAll(collectOrg);
                                inquiryAdapter.notifyDataSetChanged();
                                swipeRefreshLayout.setVisibility(found ? View.VISIBLE : View.GONE);
                                tv_no_data.setVisibility(found ? View.GONE : View.VISIBLE);
                            }
                        });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
