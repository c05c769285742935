/*
 * Shows a doctor's detail screen. On view setup, and again on each resume, it requests the doctor
 * record for the "did" intent extra using the stored user id and token. It parses the first
 * element of the response's "data" array with Gson, then fills the header views and refills the
 * comment list behind the XListView on the UI thread. Tapping the heart icon sends either a
 * collect or an uncollect request, chosen by userCollectState, and that flag changes only when a
 * response reports state "success". Network callbacks run off the UI thread and pass view work to
 * runOnUiThread; request failures are ignored, and parse errors are only printed.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.StoreDoctorDecData;
import com.dorlaria.famousdoctor.bean.UserFindDoctorDeticalDataList;
import com.dorlaria.famousdoctor.mvc.adapter.UserFindDoctorDeticalSickerCommentAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.utils.ToolsUtils;
import com.dorlaria.famousdoctor.view.XListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreDoctorDecActivity extends BaseActivity {

    private LinearLayout ll_seainquiry_back;
    private ImageView iv_doctorPhoto;
    private ImageView iv_back;

    private TextView tv_title;
    private TextView tv_pay;
    private EditText et_money;
    private Button btn_topay;
    private ImageView iv_collect_info;

    Animation mAnimation = null;

    private Dialog dialog;
    private View inflate;

    private TextView tv_doctor_tag2;
    private TextView tv_doctor_age;
    private TextView tv_doctor_goodat;
    private TextView tv_doctor_timeam;
    private TextView tv_doctor_describe;
    private TextView tv_docotor_addr;
    private TextView tv_doctor_telnum;
    private TextView tv_doctor_detname;
    private XListView lv_doctordet_comment;

    private Button btn_toask;
    private TextView tv_dial;
    private Button btn_doctor_toask;
    private String sectionPlaceName;
    private String sectionName;
    private String specialty;
    private String did;
    private String doctorName;
    /**
     * Holds the state string from the latest collect or uncollect response. Both callbacks share
     * it, and it is written only when the response code is "1", so an unparsed response leaves the
     * earlier value in place.
     */
    private String collState;
    /**
     * The user id read from SPUtils in initView; it is the id sent with every request.
     */
    private String usreid;
    private String userid = "1";

    UserFindDoctorDeticalSickerCommentAdapter userFindDoctorDeticalSickerCommentAdapter;
    private String accesstion;
    /**
     * Stays null until the detail response arrives; widgetClick checks it before opening the ask
     * screen.
     */
    private String doctorid;
    /**
     * "1" means the doctor is shown as collected and "0" means not collected. Starting at "1"
     * matches the filled heart set in initView, so the first tap sends an uncollect request.
     */
    private String userCollectState = "1";

    UserFindDoctorDeticalDataList userFindDoctorDeticalDataList;
    /**
     * The adapter keeps this same list instance. The detail callback clears and refills it in
     * place instead of replacing it, so notifyDataSetChanged sees the new rows.
     */
    List<UserFindDoctorDeticalDataList.ChildrenBean> userFindDoctorDeticalChildren = new ArrayList<>();

    private StoreDoctorDecData storeDoctorDecData = new StoreDoctorDecData();

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_doctor_toask://点击医生医生名片
                // Before the detail response has been parsed there is no id to pass, so the click
                // does nothing.
                if (doctorid != null) {
                    Intent intent = new Intent(StoreDoctorDecActivity.this, SDoctorDecAskActivity.class);
                    intent.putExtra("doctorid",doctorid);
                    startActivity(intent);
                }
                break;
            case R.id.btn_doctor_topay://点击付款
                show();
                break;
            case R.id.ll_seainquiry_back:
                finish();
                break;
            case R.id.tv_charge://点击充值
                startActivity(ChargeActivity.class);
                // tv_charge exists only inside the payment dialog's layout, so this click can only
                // happen after show() has assigned dialog.
                dialog.dismiss();
                break;
            case R.id.iv_right_top://收藏医生
                // Only "1" and "0" lead to a request; any other value leaves the click without
                // effect.
                if ("1".equals(userCollectState)){
                    userUnCollectDoctor();//取消收藏医生
                }else if ("0".equals(userCollectState)){
                    userCollectDoctor();//收藏医生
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
        return R.layout.activity_doctor_det;
    }

    @Override
    public void initView(View view) {
        did = getIntent().getStringExtra("did");
        Log.d("doctorid", "" + did);
        // The user id and token are read once here and reused by every request the screen sends.
        usreid = SPUtils.getUserId(this);
        accesstion = SPUtils.getAssecToken(this);
        tv_doctor_detname = (TextView) findViewById(R.id.tv_doctor_detname);
        tv_doctor_tag2 = (TextView) findViewById(R.id.tv_doctor_tag2);
        tv_doctor_telnum = (TextView) findViewById(R.id.tv_doctor_telnum);
        tv_doctor_age = (TextView) findViewById(R.id.tv_doctor_age);
        tv_doctor_goodat = (TextView) findViewById(R.id.tv_doctor_goodat);
        tv_docotor_addr = (TextView) findViewById(R.id.tv_docotor_addr);
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.scaleanimation);
        lv_doctordet_comment = (XListView) findViewById(R.id.lv_doctordet_comment);
        tv_doctor_timeam = (TextView) findViewById(R.id.tv_doctor_timeam);
        tv_doctor_describe = (TextView) findViewById(R.id.tv_doctor_describe);
        iv_doctorPhoto = (ImageView) findViewById(R.id.iv_doctorPhoto);
        tv_title = (TextView) findViewById(R.id.tv_det_head);
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        iv_collect_info = (ImageView) findViewById(R.id.iv_right_top);
        tv_title.setText("医生介绍");
        btn_toask = (Button) findViewById(R.id.btn_doctor_toask);
        // Both fields refer to the same button view, so setListener registers this activity on it
        // twice. The second call simply replaces the first with the same listener.
        btn_doctor_toask = (Button) findViewById(R.id.btn_doctor_toask);

        // The adapter is built over the still-empty shared list before the first fetch, so the
        // list appears empty until the response fills it.
        userFindDoctorDeticalSickerCommentAdapter = new UserFindDoctorDeticalSickerCommentAdapter(userFindDoctorDeticalChildren,this);
        lv_doctordet_comment.setAdapter(userFindDoctorDeticalSickerCommentAdapter);

        userDoctorDectical();

        // The filled heart is set locally and not taken from the detail response; it agrees with
        // the initial userCollectState of "1".
        iv_collect_info.setImageResource(R.drawable.user_collect);//显示已经收藏的心型

    }


    /**
     * 点击监听
     */
    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
        btn_toask.setOnClickListener(this);
        btn_doctor_toask.setOnClickListener(this);
        iv_collect_info.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after the first setup, so the first showing sends two detail
        // requests. Each response clears the list before adding rows, so comments are not
        // duplicated.
        userDoctorDectical();
    }

    @Override
    public void doBusiness(Context mContext) {
        // mAnimation is loaded in initView, which must run before this call or mAnimation would
        // still be null.
        mAnimation.start();
    }

    /**
     * 底部弹出支付对话框
     */
    public void show() {
        // A new Dialog is built on every call, and the dialog field is repointed to it;
        // tv_charge's click dismisses whichever dialog was built last.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.item_payment,
                null);
        tv_pay = (TextView) inflate.findViewById(R.id.tv_charge);
        et_money = (EditText) inflate.findViewById(R.id.et_money);
        btn_topay = (Button) inflate.findViewById(R.id.btn_topay);
        // Clicks on the dialog's views come back to widgetClick. Only tv_charge has a case there,
        // so clicks on et_money and btn_topay fall through unhandled.
        tv_pay.setOnClickListener(this);
        et_money.setOnClickListener(this);
        btn_topay.setOnClickListener(this);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog spans the full display width, and with bottom gravity and y of 0 it sits
        // flush against the bottom edge.
        params.width = d.getWidth() * 1;
        params.y = 0;
        dialogWindow.setAttributes(params);
        dialog.show();
    }

    /**
     * 用户收藏图文问诊医生
     */
    private void userCollectDoctor() {
        // Sends the user id, a literal "1", the doctor id from the intent and the stored token.
        OkHttpRequest.getInstance().userCollectDoctorInquery(usreid, "1", did, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response.body().string());

                    // Only a response code of "1" updates collState. Any other code keeps the
                    // earlier value, and the toast below is then chosen from that value.
                    if ("1".equals(jsonObject1.getString("code"))){
                        JSONObject jsonObject11 = jsonObject1.getJSONObject("data");
                        collState = jsonObject11.getString("state");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This block sits outside the try, so it runs even after a parse error and always
                // shows one of the two toasts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("success".equals(collState)){
                            Toast.makeText(StoreDoctorDecActivity.this, "收藏成功!", Toast.LENGTH_SHORT).show();
                            iv_collect_info.setImageResource(R.drawable.user_collect);
                            // Marks the doctor as collected, so the next heart tap sends an
                            // uncollect request.
                            userCollectState = "1";
                        }else {
                            Toast.makeText(StoreDoctorDecActivity.this,"收藏失败!",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

    /**
     * 用户取消收藏图文问诊医生
     */
    private void userUnCollectDoctor() {
        // Sends the same arguments as the collect request, but to the uncollect endpoint.
        OkHttpRequest.getInstance().userUnCollectDoctorInquery(usreid, "1", did, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response.body().string());

                    if ("1".equals(jsonObject1.getString("code"))){
                        JSONObject jsonObject11 = jsonObject1.getJSONObject("data");
                        collState = jsonObject11.getString("state");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("success".equals(collState)){
                            Toast.makeText(StoreDoctorDecActivity.this, "取消收藏成功!", Toast.LENGTH_SHORT).show();
                            // Switches to the empty heart and sets the flag to "0", so the next
                            // tap sends a collect request.
                            iv_collect_info.setImageResource(R.mipmap.storeup);
                            userCollectState = "0";
                        }else {
                            Toast.makeText(StoreDoctorDecActivity.this,"取消收藏失败!",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

    /**
     * 用户查看医生详情
     */
    private void userDoctorDectical(){
        // Fetches the record with the intent's doctor id, the stored user id and the stored token.
        OkHttpRequest.getInstance().userDoctorCollectDec(did, usreid,accesstion,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    if ("1".equals(jsonObject.getString("code"))){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Only the first array element is read. An empty array throws
                        // JSONException, which is caught and printed, so the views keep their
                        // earlier contents.
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);

                        Gson gson = new Gson();
                        userFindDoctorDeticalDataList = gson.fromJson(jsonObject1.toString(),new TypeToken<UserFindDoctorDeticalDataList>(){}.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Setting doctorid here is what lets the ask button open
                                // SDoctorDecAskActivity.
                                doctorid = userFindDoctorDeticalDataList.getId();

                                userFindDoctorDeticalChildren.clear();
                                // The comments come from the record's children, replacing all rows
                                // from any earlier fetch.
                                userFindDoctorDeticalChildren.addAll(userFindDoctorDeticalDataList.getChildren());

                                userFindDoctorDeticalSickerCommentAdapter.notifyDataSetChanged();//更新患者评论信息

                                Log.d("useriddocpic","---====----"+userFindDoctorDeticalDataList.getPic()+"---===----");


                                Glide.with(StoreDoctorDecActivity.this).load(userFindDoctorDeticalDataList.getPic()).into(iv_doctorPhoto);
                                tv_doctor_detname.setText(userFindDoctorDeticalDataList.getDoctorname());
                                tv_doctor_tag2.setText(userFindDoctorDeticalDataList.getDepartmentname());
                                tv_docotor_addr.setText(userFindDoctorDeticalDataList.getHospitalname());
                                // The work years are wrapped in a label; for example, a value of 5
                                // gives "从业5年".
                                tv_doctor_age.setText("从业"+ userFindDoctorDeticalDataList.getWorkyears() + "年");
                                tv_doctor_timeam.setText(userFindDoctorDeticalDataList.getVisittime());
                                tv_doctor_goodat.setText(userFindDoctorDeticalDataList.getSpecialty());
                                tv_doctor_describe.setText(userFindDoctorDeticalDataList.getDoctorintro());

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

    /**
     * 获取收藏的医生详情
     */
    private void setDcotorDecData() {
        // Uses the same endpoint as userDoctorDectical, but with ToolsUtils.assce as the token,
        // and parses the first data element into StoreDoctorDecData instead.
        OkHttpRequest.getInstance().userDoctorCollectDec(did, usreid,ToolsUtils.assce,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    if ("1".equals(jsonObject.getString("code"))){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);

                        Gson gson = new Gson();
                        // Replaces the field's object, so setDocDelData reads the newly parsed
                        // values.
                        storeDoctorDecData = gson.fromJson(jsonObject1.toString(),new TypeToken<StoreDoctorDecData>(){}.getType());

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The parse happens on the callback thread; only the view updates
                                // are posted to the UI thread.
                                setDocDelData();
                            }
                        });

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Copies fields from storeDoctorDecData into the header text views. It touches views, so it
     * must run on the UI thread, as the runOnUiThread call in setDcotorDecData ensures.
     */
    private void setDocDelData() {
        tv_doctor_tag2.setText(storeDoctorDecData.getDoctorname());
        tv_doctor_telnum.setText(storeDoctorDecData.getPhone());

        tv_doctor_age.setText(storeDoctorDecData.getJobtitle());
        tv_doctor_goodat.setText(storeDoctorDecData.getSpecialty());
        tv_docotor_addr.setText(storeDoctorDecData.getHospitalname());

    }
}
