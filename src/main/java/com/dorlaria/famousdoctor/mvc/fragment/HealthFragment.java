/*
 * Builds the health tab: a titled header, a horizontal RecyclerView of four identical banner
 * images, and a GridView of six feature cells that each open their own activity. onCreateView
 * calls initView first, because initView creates mList and gList and finds the views that
 * initRecycleData and initGvData then fill and bind. Only the quiz cell checks for a stored user
 * id before opening.
 */
package com.dorlaria.famousdoctor.mvc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.HealthGBean;
import com.dorlaria.famousdoctor.mvc.activity.BaikeKnowActivity;
import com.dorlaria.famousdoctor.mvc.activity.DoctorInfoActivity;
import com.dorlaria.famousdoctor.mvc.activity.DoctorIntroduceActivity;
import com.dorlaria.famousdoctor.mvc.activity.HealthCheckActivity;
import com.dorlaria.famousdoctor.mvc.activity.HealthKnowActivity;
import com.dorlaria.famousdoctor.mvc.activity.question.QuestionActivity;
import com.dorlaria.famousdoctor.mvc.adapter.HealthAdapter;
import com.dorlaria.famousdoctor.mvc.adapter.HealthGvAdapter;
import com.dorlaria.famousdoctor.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class HealthFragment extends Fragment {

    private List<Integer> mList;
    private RecyclerView rv_health;
    private HealthAdapter healthAdapter;
    private TextView tv_title;
    private View view;
    private GridView gv_health;
    private HealthGvAdapter healthGvAdapter;
    private List<HealthGBean> gList;
    /**
     * Each of grid cells 2 to 5 overwrites this with its own code (2, 3, 4 or 5) just before
     * passing it as the "type" extra.
     */
    private String type = "2";
    private String userId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null root means the layout's root element gets no parent layout parameters at inflate
        // time; the fragment framework attaches the returned view.
        view = inflater.inflate(R.layout.fragment_health, null, false);
        initView();
        initRecycleData();
        initGvData();
        return view;
    }

    private void initGvData() {

        // The order of these adds fixes the grid positions the click switch maps: index 0 is the
        // first add and index 5 the last, so reordering these calls means reordering the cases.
        gList.add(new HealthGBean(R.mipmap.bodytest, "体质检测", "已有2000人检测"));
        gList.add(new HealthGBean(R.mipmap.knowaskandanswer, "知识问答", "答题赚取代金券"));
        gList.add(new HealthGBean(R.mipmap.healthknowledge, "健康生活", "安丽而的健康知识"));
        gList.add(new HealthGBean(R.mipmap.liveknowledge, "小病百科", "已有2000人检测"));
        gList.add(new HealthGBean(R.mipmap.medicineinfo, "医疗资讯", "优秀医疗新闻"));
        gList.add(new HealthGBean(R.mipmap.famousdoctor, "名医风采", "优秀名医展示"));

        healthGvAdapter = new HealthGvAdapter(gList, getActivity());
        gv_health.setAdapter(healthGvAdapter);

        gv_health.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = null;
                // Positions 0 to 5 are the only ones the six-cell grid can report.
                switch (i) {
                    case 0:
                        intent = new Intent(getActivity(), HealthCheckActivity.class);
                        break;
                    case 1:
                        // Only the quiz cell needs a login. The user id is read at each tap, so
                        // a login made after the view is created is seen.
                        userId = SPUtils.getUserId(getActivity());
                        if (userId == null || "".equals(userId)) {
                            Toast.makeText(getActivity(), "请登录!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        intent = new Intent(getActivity(), QuestionActivity.class);
                        break;
                    case 2:
                        // For cells 2 to 5 the code sent equals the cell's position.
                        type = "2";
                        intent = new Intent(getActivity(), HealthKnowActivity.class);
                        intent.putExtra("type", type);
                        break;
                    case 3:
                        type = "3";
                        intent = new Intent(getActivity(), BaikeKnowActivity.class);
                        intent.putExtra("type", type);
                        break;
                    case 4:
                        type = "4";
                        intent = new Intent(getActivity(), DoctorInfoActivity.class);
                        intent.putExtra("type", type);
                        break;
                    case 5:
                        type = "5";
                        intent = new Intent(getActivity(), DoctorIntroduceActivity.class);
                        intent.putExtra("type", type);
                        break;
                }
                // Case 1 returns before this when no user is stored, so a tap while logged out
                // starts no activity.
                startActivity(intent);
            }
        });


    }

    private void initRecycleData() {
        // The application context is enough for a layout manager; getActivity() is non-null here
        // because this runs inside onCreateView.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext());
        //设置横向滑动
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_health.setLayoutManager(manager);


        // Four copies of the same image fill the banner, and the click handler below does nothing.
        mList.add(R.mipmap.health_head);
        mList.add(R.mipmap.health_head);
        mList.add(R.mipmap.health_head);
        mList.add(R.mipmap.health_head);
        healthAdapter = new HealthAdapter(mList, getActivity());
        rv_health.setAdapter(healthAdapter);
        healthAdapter.setOnItemClickListener(new HealthAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

            }
        });

    }

    private void initView() {
        // Read at view creation; the quiz cell reads it again at tap time before checking it.
        userId = SPUtils.getUserId(getActivity());

        // Fresh lists on each view creation keep a recreated view from adding its images and cells
        // on top of the old ones.
        mList = new ArrayList<>();
        gList = new ArrayList<>();
        rv_health = view.findViewById(R.id.rv_health);
        gv_health = view.findViewById(R.id.gv_health_module);
        tv_title = view.findViewById(R.id.tv_white_head);
        tv_title.setText("健康");

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.d("fffffff","");
        }
    }
}
