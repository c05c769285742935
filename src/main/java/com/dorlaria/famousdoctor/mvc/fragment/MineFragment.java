/*
 * Shows the user's profile tab: name, avatar, points balance and a scrolling list of hospital
 * names, with tap targets that open account screens. onCreateView and initView read cached values
 * from SPUtils, wire the click handler and start two network requests, whose callbacks switch back
 * to the UI thread to update views. Tapping the avatar opens a full-screen popup. Choosing a
 * picture requests permissions, launches the Matisse picker, and onActivityResult then resolves
 * the file path, builds a downsampled preview and uploads the file. Guarded actions call
 * checkUserLogin first, while onActivityResult and setUserVisibleHint re-read the cached balance
 * and name so the header picks up changes made on other screens.
 */
package com.dorlaria.famousdoctor.mvc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.HomeLoopTextDataList;
import com.dorlaria.famousdoctor.mine.MineAccountBean;
import com.dorlaria.famousdoctor.mvc.activity.AboutFamousActivity;
import com.dorlaria.famousdoctor.mvc.activity.ChargeActivity;
import com.dorlaria.famousdoctor.mvc.activity.LoginTelNumActivity;
import com.dorlaria.famousdoctor.mvc.activity.MineOrderDeticalActivity;
import com.dorlaria.famousdoctor.mvc.activity.MyAskActivity;
import com.dorlaria.famousdoctor.mvc.activity.MyIntegralActivity;
import com.dorlaria.famousdoctor.mvc.activity.MyStoreActivity;
import com.dorlaria.famousdoctor.mvc.activity.NickNameModifyActivity;
import com.dorlaria.famousdoctor.mvc.activity.SetActivity;
import com.dorlaria.famousdoctor.mvc.activity.UDialActivity;
import com.dorlaria.famousdoctor.mvc.adapter.HomeTextLoopAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.utils.ToolsUtils;
import com.dorlaria.famousdoctor.view.MarqueeView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的界面
 */
public class MineFragment extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout, assigned in onCreateView; initView finds every child through
     * it, so it must be set before initView runs.
     */
    private View view;
    private CircleImageView customShapeImageView;
    private ImageView head;
    private TextView tv_name;
    private LinearLayout ll_ask, ll_store, ll_indent, ll_myintegral, ll_set, ll_aboutus, ll_dial, ll_exchange;
    /**
     * userId and accesstion are read once in initView. queryMyAccount may replace null values with
     * empty strings, and checkUserLogin treats empty strings the same as null.
     */
    private String userName, userId, amount, userPhotoUrl,accesstion;
    private TextView tv_amount;
    private MarqueeView marqueeView;
    private List<String> info = new ArrayList<>();
    /**
     * Holds the outcome of the most recent checkUserLogin call and is meaningful only right after
     * that call.
     */
    private boolean loginNeeded = false;
    private LinearLayout ll_root_view;
    /**
     * Popup built once in initView around the avatar chooser layout held in views, then reused
     * each time it is shown and dismissed.
     */
    private PopupWindow pop_room;
    private View views;
    private TextView btn_unselect, btn_select;
    private Button btn_charge;
    /**
     * Request code 1 is the picker and 3 is the charge screen. RESULT_CODE_USER_NICK (2) is
     * compared against result codes. The settings and nickname screens use the literal request
     * codes 4 and 6.
     */
    private int REQUEST_CODE_CHOOSE = 1, RESULT_CODE_USER_NICK = 2, REQUEST_CODE_CHARGE = 3;
    List<Uri> mSelected;
    /**
     * bitmap and file are both set from the picked image in onActivityResult. userUploadFile sends
     * file, and its success callback shows bitmap as the new avatar.
     */
    private Bitmap bitmap;
    private File file;
    HomeTextLoopAdapter homeTextLoopAdapter;
    /**
     * Hospital names fed to the marquee; the list is cleared and refilled on each reply.
     */
    private List<String> homeLoopTextDataLists = new ArrayList<>();
    private String nickName;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing a null parent with attachToRoot false leaves adding the view to the fragment
        // framework.
        view = inflater.inflate(R.layout.fragment_mine, null, false);
        // Must follow the assignment above, because initView calls view.findViewById.
        initView();
        return view;
    }

    private void initView() {
        // The charge button has the id imageView3, and onClick's switch matches on that id.
        btn_charge = view.findViewById(R.id.imageView3);
        customShapeImageView = view.findViewById(R.id.head);
        ll_root_view = view.findViewById(R.id.ll_root_view);
        ll_ask = view.findViewById(R.id.ll_ask);
        ll_store = view.findViewById(R.id.ll_store);
        ll_indent = view.findViewById(R.id.ll_indent);
        ll_myintegral = view.findViewById(R.id.ll_myintegral);
        ll_set = view.findViewById(R.id.ll_me_set);
        ll_aboutus = view.findViewById(R.id.ll_me_aboutus);
        ll_dial = view.findViewById(R.id.ll_me_udial);
        ll_exchange = view.findViewById(R.id.ll_me_exchange);
        tv_name = view.findViewById(R.id.tv_name);
        tv_amount = view.findViewById(R.id.textView3);
        marqueeView = view.findViewById(R.id.marqueeView_sicker_mine);
        info.add("北京第一诊所入住基层名医2018-1-20");
        info.add("河北省某某医院在2018-1-10入驻");


        //pop
        views = View.inflate(getActivity(), R.layout.mine_photo_pop_windw_layout, null);
        // MATCH_PARENT in both directions makes the popup cover the whole window rather than wrap
        // its content.
        pop_room = new PopupWindow(views, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 允许弹窗超出屏幕边界
        pop_room.setClippingEnabled(false);
        btn_select = views.findViewById(R.id.btn_select);
        btn_unselect = views.findViewById(R.id.btn_unselect);

        tv_name.setOnClickListener(this);
        // Selecting a picture goes through the permission request and then Matisse; the choice
        // comes back in onActivityResult under REQUEST_CODE_CHOOSE.
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择头像图片
                userSelectedPic();

            }
        });

        btn_unselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop_room.dismiss();
            }
        });
        btn_charge.setOnClickListener(this);
        customShapeImageView.setOnClickListener(this);
        ll_ask.setOnClickListener(this);
        ll_store.setOnClickListener(this);
        ll_indent.setOnClickListener(this);
        ll_myintegral.setOnClickListener(this);
        ll_set.setOnClickListener(this);
        ll_aboutus.setOnClickListener(this);
        ll_dial.setOnClickListener(this);
        ll_exchange.setOnClickListener(this);

        //获取余额
        userName = SPUtils.getUserName(getActivity());
        amount = SPUtils.getaccount(getActivity());
        amount = ToolsUtils.formatNum(amount);
        Log.e("daima", userName + amount);

        // With no cached name, the name and balance keep the layout's default texts.
        if (userName == null || "".equals(userName)) {

        } else {
            tv_name.setText(userName);
            tv_amount.setText(amount + "");
        }

        // Read here, before the two requests below use them and before any click can call
        // checkUserLogin.
        userId = SPUtils.getUserId(getActivity());
        accesstion = SPUtils.getAssecToken(getActivity());
        //加载用户头像
        userPhotoUrl = SPUtils.getUserPhoto(getActivity());
        Log.d("userPhotourl", userPhotoUrl + "");
        if (userPhotoUrl == null || "".equals(userPhotoUrl)) {
            // With no cached avatar URL, a default image URL is built from the server base: the
            // "famousdoctor.server" system property or the built-in default, with its "/api/"
            // segment replaced by the uploads path.
            String url = System.getProperty("famousdoctor.server", "http://203.0.113.10:8087/jiceng/api/").replace("/api/", "/Public/uploads/user/mrtx.jpg?tdsourcetag=s_pctim_aiomsg");
            Glide.with(getActivity()).load(url).into(customShapeImageView);
        } else {
            Glide.with(getActivity()).load(userPhotoUrl).into(customShapeImageView);
        }

        // Both requests are asynchronous and post view updates from their callbacks, so they run
        // last, after every view has been looked up.
        obtainUserHomeLoopText();
        queryMyAccount();
    }

    @Override
    public void onClick(View view) {
        // Each case has its own braces so that each can declare its own local intent.
        switch (view.getId()) {
            case R.id.head:{
                //判定用户ID是否存在
                if (userId != null && !"".equals(userId)) {
                    // The popup opens only when a user id is cached. Otherwise a toast asks the
                    // user to log in, and unlike checkUserLogin, no login screen is opened.
                    pop_room.showAtLocation(ll_root_view, Gravity.FILL_HORIZONTAL, 0, 0);

                } else {
                    Toast.makeText(getActivity(), "请登录!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.imageView3:{
                // checkUserLogin must run before reading loginNeeded, since loginNeeded keeps the
                // value from the previous click otherwise.
                checkUserLogin();
                if (!loginNeeded) {
                    Intent intent = new Intent(getActivity(), ChargeActivity.class);
                    intent.putExtra("charge", "charge");
                    // Opened for a result so that onActivityResult can refresh the balance under
                    // REQUEST_CODE_CHARGE.
                    startActivityForResult(intent, REQUEST_CODE_CHARGE);
                }
                break;
            }
            case R.id.ll_ask:{
                checkUserLogin();
                if (!loginNeeded) {
                    Intent intent = new Intent(getActivity(), MyAskActivity.class);
                    startActivity(intent);
                }
                break;
            }
            case R.id.ll_store:{
                checkUserLogin();
                if (!loginNeeded) {
                    Intent intent = new Intent(getActivity(), MyStoreActivity.class);
                    startActivity(intent);
                }
                break;
            }
            case R.id.ll_indent:{
                checkUserLogin();
                if (!loginNeeded) {
                    Intent intent = new Intent(getActivity(), MineOrderDeticalActivity.class);
                    startActivity(intent);
                }
                break;
            }
            case R.id.ll_myintegral:{
                // The points, settings, about, dial and exchange entries open without any login
                // check.
                Intent intent = new Intent(getActivity(), MyIntegralActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.ll_me_set:{
                Intent intent = new Intent(getActivity(), SetActivity.class);
                // Settings uses request code 4; when it returns with result code 0,
                // onActivityResult reloads the name from SPUtils.
                startActivityForResult(intent, 4);
                break;
            }
            case R.id.ll_me_aboutus:{
                Intent intent = new Intent(getActivity(), AboutFamousActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.ll_me_udial:{
                Intent intent = new Intent(getActivity(), UDialActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.ll_me_exchange:{
                // Exchange always opens the login screen, whether or not a user is stored.
                Intent intent = new Intent(getActivity(), LoginTelNumActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_name:{
                checkUserLogin();
                if (!loginNeeded) {
                    Intent intent = new Intent(getActivity(), NickNameModifyActivity.class);
                    // Request code 6 pairs with result code 7 in onActivityResult, which reloads
                    // the nickname.
                    startActivityForResult(intent, 6);
                }
                break;
            }
        }
    }

    /**
     * 检测用户是否登录
     */
    private void checkUserLogin() {
        //判定用户ID是否存在
        if (userId != null && !"".equals(userId)) {
            //存在，不进行任何操作
            loginNeeded = false;
        } else {
            // Setting the flag makes each caller skip its own navigation, so only the login screen
            // opens. userId is reassigned only in initView and queryMyAccount, so this check
            // reflects the value cached when the view was built.
            loginNeeded = true;
            //不存在从mine跳转到LoginTelNum
            Intent intent = new Intent(getActivity(), LoginTelNumActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 申请权限后打开图片选择器
     */
    private void userSelectedPic() {
        // The three permissions are requested together. The picker opens only from onGranted, and
        // no denial handler is registered, so after a refusal the popup simply stays open.
        AndPermission.with(this)
                .runtime()
                .permission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.CAMERA)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Started from the fragment so the result reaches this fragment's
                        // onActivityResult. maxSelectable(1) means the returned list holds one
                        // item, which is read at index 0.
                        Matisse.from(MineFragment.this)
                                .choose(MimeType.ofImage())
                                .countable(true)
                                .maxSelectable(1)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .imageEngine(new GlideEngine())
                                .forResult(REQUEST_CODE_CHOOSE);
                    }
                }).start();
    }

    /**
     * 用户上传头像
     */
    private void userUploadFile() {

        // Sends the file set by the last picker result. The failure callback is empty, so a
        // network error produces no toast.
        OkHttpRequest.getInstance().userPhotoUpload(userId, file, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // body().string() consumes the response body, so it is read exactly once.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only a "1" code proceeds; any other code returns without feedback.
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        final String state = jsonObject1.getString("state");
                        final String urlImg = jsonObject1.getString("url");
                        // OkHttp callbacks run off the main thread, so the toasts and avatar
                        // change are posted through runOnUiThread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any state other than this exact literal shows the failure toast.
                                if ("succeess".equals(state)) {
                                    Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                                    if (urlImg != null) {
                                        // Caching the server URL makes the next initView load the
                                        // new avatar through Glide, while the current screen shows
                                        // the local downsampled bitmap.
                                        SPUtils.putUserPhoto(getActivity(), urlImg);
                                    }
                                    customShapeImageView.setImageBitmap(bitmap);
                                } else {
                                    Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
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


    /**
     * 查询用户账户
     */
    private void queryMyAccount() {
        //用户ID或令牌不存在时置为空串
        if (userId == null || accesstion == null) {
            // Both values are reset when either one is null. For example, userId "12" with a null
            // token sends "" and "".
            userId = "";
            accesstion = "";
        }

        OkHttpRequest.getInstance().queryMyAccount(userId, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.d("ffff", "dsfsd");
                try {
                    Gson gson = new Gson();
                    // Gson parses the whole body into MineAccountBean. A malformed body lands in
                    // the JsonSyntaxException catch, and a failed read lands in the IOException
                    // catch.
                    final MineAccountBean myAccount = gson.fromJson(response.body().string(), new TypeToken<MineAccountBean>() {
                    }.getType());
                    // Skips the UI update if the fragment is no longer attached when the reply
                    // arrives.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty reply or a missing data field leaves the last shown
                                // balance in place.
                                if (myAccount != null && myAccount.getData() != null) {
                                    // The new balance is written back to SPUtils, where
                                    // setUserVisibleHint and the charge-result branches read it.
                                    // On this path it is shown without passing through formatNum.
                                    amount = myAccount.getData();
                                    SPUtils.putAccount(getActivity(), amount);
                                    tv_amount.setText("积分:" + amount);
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
     * 获取滚动显示的医院名称
     */
    private void obtainUserHomeLoopText() {
        //请求数据集合

        OkHttpRequest.getInstance().homeLoopText(accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if ("1".equals(jsonObject.getString("code"))) {
                        // The data array is turned back into a string and parsed by Gson into
                        // beans, and only each bean's hospital name is kept.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        final List<HomeLoopTextDataList> homeLoopTextData = gson.fromJson(jsonArray.toString(), new TypeToken<List<HomeLoopTextDataList>>() {
                        }.getType());

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing first keeps repeated replies from piling up duplicate
                                // names.
                                homeLoopTextDataLists.clear();
                                for (int i = 0; i < homeLoopTextData.size(); i++) {
                                    homeLoopTextDataLists.add(homeLoopTextData.get(i).getHospitalname());
                                }
                                marqueeView.startWithList(homeLoopTextDataLists);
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
     * 处理选图及各界面返回的结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The balance is re-queried on every result, whatever the request or result code.
        queryMyAccount();
        // This branch runs only when the picker returned a selection.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            pop_room.dismiss();
            mSelected = Matisse.obtainResult(data);
            Log.d("Matisse", "mSelected: " + mSelected);
            // Only the first selection is used, which matches the single-item limit set on the
            // picker.
            Uri uri_temp = Uri.parse(mSelected.get(0).toString());

            String[] proj = {MediaStore.Images.Media.DATA};
            // 查询所选图片在媒体库中的文件路径
            Cursor cursor = getActivity().managedQuery(uri_temp, proj, null, null, null);
            if (cursor != null) {

                // getColumnIndexOrThrow throws IllegalArgumentException if the column is missing,
                // and the general handling above does not catch it.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                //将光标移至开头 ，这个很重要，不小心很容易引起越界
                cursor.moveToFirst();
                //最后根据索引值获取图片路径
                String pathPic = cursor.getString(column_index);
                Log.d("Matisse", "mSelected: " + pathPic);
                //压缩图片
                bitmap = convertToBitmap(pathPic, 200, 100);
                file = new File(pathPic);
            }
            //上传用户头像
            userUploadFile();
        }

        // Reads the "nickName" extra when the picker request code comes back with result code 2.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_CODE_USER_NICK) {
            String nickname = data.getStringExtra("nickName");
            tv_name.setText(nickname);
        }


        // Result code 0 is Activity.RESULT_CANCELED, which is what a screen returns when it
        // finishes without calling setResult.
        if (requestCode == REQUEST_CODE_CHARGE && resultCode == 0) {
            amount = SPUtils.getaccount(getActivity());
            amount = ToolsUtils.formatNum(amount);
            tv_amount.setText("积分:" + amount);
            Log.e("charge", amount);
        }
        // This handles the charge screen returning code 2.
        if (requestCode == REQUEST_CODE_CHARGE && resultCode == RESULT_CODE_USER_NICK) {
            amount = SPUtils.getaccount(getActivity());
            amount = ToolsUtils.formatNum(amount);
            tv_amount.setText("积分:" + amount);
            Log.e("charge", amount);
        }

        if (requestCode == REQUEST_CODE_CHARGE && resultCode == 0) {
            amount = SPUtils.getaccount(getActivity());
            amount = ToolsUtils.formatNum(amount);
            tv_amount.setText("积分:" + amount);
            Log.e("charge", amount);
        }

        // Same cached-balance reload, keyed on request code 2 with result code 0.
        if (requestCode == 2 && resultCode == 0) {
            amount = SPUtils.getaccount(getActivity());
            amount = ToolsUtils.formatNum(amount);
            tv_amount.setText("积分:" + amount);
            Log.e("charge", amount);
        }

        // After settings closes with RESULT_CANCELED, the cached name is reloaded; a null name
        // keeps the old text.
        if (requestCode == 4 && resultCode == 0) {
            String userName = SPUtils.getUserName(getActivity());
            if (userName != null) {
                Log.d("ffff", userName + "");
                tv_name.setText(userName);
            }
            Log.d("", "");

        }
        // Runs when the nickname screen returns result code 7, and shows the name as cached in
        // SPUtils.
        if (requestCode == 6 && resultCode == 7) {
            String userName = SPUtils.getUserName(getActivity());
            if (userName != null) {
                Log.d("ffff", userName + "");
                tv_name.setText(userName);
            }
            Log.d("", "");

        }
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes at a
     * power-of-two sample size. If the file cannot be decoded, the bounds come back as -1, the
     * loop stops at scale 1, and the final decode returns null.
     */
    public Bitmap convertToBitmap(String path, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 设置为 true, 只解析图片尺寸, 不加载像素
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        // 缩放比例按 2 的倍数递增, 直到宽高都不超过目标尺寸
        int scale = 1;
        while (true) {
            // Keeps doubling while either side is still over its limit. For 1080x1920 against
            // 200x100: scale 8 gives 135 by 240, and height is still too big; 16 gives 67 by 120;
            // 32 gives 33 by 60, so it stops.
            if (width / scale > w || height / scale > h) {
                scale *= 2;
            } else {
                break;
            }
        }
        // 设置 false, 真正生成一个 期望大小的图片, 加载到内存中. 注意这里的 inSampleSize
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scale;
        // RGB_565 stores two bytes per pixel with no alpha channel, which halves memory compared
        // with ARGB_8888.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, opts);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-reads the cached balance each time the tab becomes visible, so changes saved by other
        // screens show up.
        if (isVisibleToUser) {
            Log.d("fffffff", "");
            amount = SPUtils.getaccount(getActivity());
            // A null or empty balance skips formatNum and is passed on as it is.
            if (amount == null || "".equals(amount)) {

            } else {
                amount = ToolsUtils.formatNum(amount);
            }
            Log.e("daima", userName + amount);
            // Checks the userName field set earlier, so the name and balance are refreshed only if
            // a name was already known. Here the balance is shown without the "积分:" prefix that
            // the other paths add.
            if (userName == null || "".equals(userName)) {


            } else {
                userName = SPUtils.getUserName(getActivity());
                tv_name.setText(userName);
                tv_amount.setText(amount);
            }


        }
    }

}
