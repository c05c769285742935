/*
 * A doctor's "mine" page. It reads the stored doctor id, token, name and photo URL through
 * SPUtils, shows the name and photo, and routes each menu row to another activity. Tapping the
 * avatar opens a popup; choosing a picture there asks for runtime permissions, then launches the
 * Matisse picker. onActivityResult turns the picked Uri into a file path and a downscaled bitmap,
 * and userUploadFile sends that file. The bitmap replaces the avatar only after the server reports
 * success. A second request fills the marquee with hospital names. Both network callbacks touch
 * views only through runOnUiThread.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.HomeLoopTextDataList;
import com.dorlaria.famousdoctor.mvc.activity.AboutFamousActivity;
import com.dorlaria.famousdoctor.mvc.activity.DoctorArticalStoreActivity;
import com.dorlaria.famousdoctor.mvc.activity.DoctorMineOrderIntentActivity;
import com.dorlaria.famousdoctor.mvc.activity.DoctorSetActivity;
import com.dorlaria.famousdoctor.mvc.activity.LoginTelNumActivity;
import com.dorlaria.famousdoctor.mvc.activity.MyIntegralActivity;
import com.dorlaria.famousdoctor.mvc.activity.MyServiceActivity;
import com.dorlaria.famousdoctor.mvc.activity.UDialActivity;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;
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
 * One onClick handles every menu row and the avatar, dispatching on the clicked view's id.
 */
public class DoctorMineFragment extends Fragment implements View.OnClickListener {
    private View view;
    private LinearLayout ll_doctorask, ll_doctorstore, ll_doctorindent, ll_doctormyintegral,
            ll_doctorset, ll_doctoraboutus, ll_doctordial, ll_doctorexchange, ll_myservice;
    private MarqueeView marqueeView;
    private List<String> info = new ArrayList<>();
    private CircleImageView customShapeImageView;
    private View views;
    private PopupWindow pop_room;
    private LinearLayout root_view;
    TextView btn_select, btn_unselect;
    /**
     * This must match the code passed to Matisse.forResult and the check in onActivityResult, or a
     * picked image is never handled.
     */
    private int REQUEST_CODE_CHOOSE = 1;
    private int RESULT_CODE_USER_NICK = 2;
    private int REQUEST_CODE_CHARGE = 3;
    /**
     * Set in onActivityResult before userUploadFile runs. The bitmap is shown only once the upload
     * callback reports success.
     */
    private File file;
    private Bitmap bitmap;
    /**
     * Loaded once in initView, and only when the fragment is attached. Both requests send whatever
     * these hold, including null.
     */
    private String doctorId, accestion;
    List<Uri> mSelected;
    private String userName, doctorPhotoUrl;
    private TextView tv_name;
    /**
     * Holds only hospital names, rebuilt on the UI thread each time the marquee request answers.
     */
    private List<String> homeLoopTextDataLists = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes on the layout's root element are not
        // applied.
        view = inflater.inflate(R.layout.fragment_mine_doctor, null, false);
        initView();
        return view;
    }

    private void initView() {
        // getActivity() is null while detached, so the id and token are read only when an activity
        // exists.
        if (getActivity() != null) {
            doctorId = SPUtils.getdoctorId(getActivity());
            accestion = SPUtils.getAssecToken(getActivity());
        }
        tv_name = view.findViewById(R.id.tv_name);
        root_view = view.findViewById(R.id.root_view);
        customShapeImageView = view.findViewById(R.id.head);
        ll_doctorask = view.findViewById(R.id.ll_doctorask);
        ll_doctorstore = view.findViewById(R.id.ll_doctorstore);
        ll_doctorindent = view.findViewById(R.id.ll_doctorindent);
        ll_doctormyintegral = view.findViewById(R.id.ll_doctormyintegral);
        ll_doctorset = view.findViewById(R.id.ll_doctor_me_set);
        ll_doctoraboutus = view.findViewById(R.id.ll_doctor_me_aboutus);
        ll_doctordial = view.findViewById(R.id.ll_doctor_me_udial);
        ll_doctorexchange = view.findViewById(R.id.ll_doctor_me_exchange);
        ll_myservice = view.findViewById(R.id.ll_doctorme_service);
        marqueeView = view.findViewById(R.id.marqueeView_doctor_mine);
        info.add("北京第一诊所入住基层名医2018-1-20");
        info.add("河北省某某医院2018-1-10入驻");

        ll_doctorask.setOnClickListener(this);
        ll_doctorstore.setOnClickListener(this);
        ll_doctorindent.setOnClickListener(this);
        ll_doctormyintegral.setOnClickListener(this);
        ll_doctorset.setOnClickListener(this);
        ll_doctoraboutus.setOnClickListener(this);
        ll_doctordial.setOnClickListener(this);
        ll_doctorexchange.setOnClickListener(this);
        ll_myservice.setOnClickListener(this);
        customShapeImageView.setOnClickListener(this);

        views = View.inflate(getActivity(), R.layout.mine_photo_pop_windw_layout, null);
        // The popup covers the whole width and height as a dimmed sheet. Disabling clipping lets
        // it extend past the screen edges.
        pop_room = new PopupWindow(views, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop_room.setClippingEnabled(false);
        btn_select = (TextView) views.findViewById(R.id.btn_select);
        btn_unselect = (TextView) views.findViewById(R.id.btn_unselect);

        // Choosing a picture leaves the popup open; onActivityResult dismisses it only when a
        // picture comes back with RESULT_OK.
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userSelectedPic();
            }
        });
        btn_unselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop_room.dismiss();
            }
        });

        // Glide loads the stored URL asynchronously into the round avatar view.
        doctorPhotoUrl = SPUtils.getdoctorPhoto(getActivity());
        Log.d("userPhotourl", "" + doctorPhotoUrl);
        Glide.with(getActivity()).load(doctorPhotoUrl).into(customShapeImageView);
        userName = SPUtils.getdoctorName(getActivity());
        if (userName != null) {
            tv_name.setText(userName);
        }
        // Runs after all views are bound, because the response handler writes into marqueeView.
        obtainUserHomeLoopText();
    }

    private void userSelectedPic() {
        // The picker launches only from onGranted; no denial action is registered, so a refusal
        // does nothing. Matisse is started from the fragment, so its result arrives in this
        // fragment's onActivityResult. maxSelectable(1) means the result list has a single Uri,
        // which is why get(0) is used later.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        Matisse.from(DoctorMineFragment.this)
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

    @Override
    public void onClick(View view) {
        // Both ll_doctorask and ll_doctorme_service open MyServiceActivity. The settings row uses
        // request code 4, which onActivityResult uses to refresh the name.
        switch (view.getId()) {
            case R.id.ll_doctorstore:
                startActivity(new Intent(getActivity(), DoctorArticalStoreActivity.class));
                break;
            case R.id.ll_doctorindent:
                startActivity(new Intent(getActivity(), DoctorMineOrderIntentActivity.class));
                break;
            case R.id.ll_doctormyintegral:
                startActivity(new Intent(getActivity(), MyIntegralActivity.class));
                break;
            case R.id.ll_doctorask:
                startActivity(new Intent(getActivity(), MyServiceActivity.class));
                break;
            case R.id.head:
                pop_room.showAtLocation(root_view, Gravity.FILL_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_doctor_me_set:
                startActivityForResult(new Intent(getActivity(), DoctorSetActivity.class), 4);
                break;
            case R.id.ll_doctor_me_aboutus:
                startActivity(new Intent(getActivity(), AboutFamousActivity.class));
                break;
            case R.id.ll_doctor_me_udial:
                startActivity(new Intent(getActivity(), UDialActivity.class));
                break;
            case R.id.ll_doctor_me_exchange:
                startActivity(new Intent(getActivity(), LoginTelNumActivity.class));
                break;
            case R.id.ll_doctorme_service:
                startActivity(new Intent(getActivity(), MyServiceActivity.class));
                break;
        }
    }

    /*
     * 上传文件
     * */
    private void userUploadFile() {
        // OkHttp delivers these callbacks on a background thread, which is why the success branch
        // hops to the UI thread before touching toasts or views. A network failure only logs.
        OkHttpRequest.getInstance().doctorPhotoUpload(doctorId, file, accestion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("loglted", "");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body can be read as a string only once. Parse errors and a null activity
                    // end up in the catch blocks.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String code = jsonObject.getString("code");
                    // Only code "1" reaches the UI. For any other code the user gets no toast.
                    if ("1".equals(code)) {
                        final String state = jsonObject.getJSONObject("data").getString("state");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The state must equal this exact literal to count as success; any
                                // other value shows the failure toast.
                                if ("succeess".equals(state)) {
                                    Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Steps run in order: close the popup, take the single Uri, and ask MediaStore for its
        // DATA column to get a file path. Then decode a small preview from that path and point
        // file at it before uploading.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            pop_room.dismiss();
            mSelected = Matisse.obtainResult(data);
            Log.d("Matisse", "mSelected: " + mSelected);
            Uri uri_temp = Uri.parse(mSelected.get(0).toString());
            String[] proj = {MediaStore.Images.Media.DATA};
            // managedQuery lets the activity manage the cursor's lifecycle, so it is not closed
            // here.
            Cursor cursor = getActivity().managedQuery(uri_temp, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // moveToFirst is needed before getString; the cursor starts before the first row.
                cursor.moveToFirst();
                String pathPic = cursor.getString(column_index);
                Log.d("Matisse", "mSelected: " + pathPic);
                bitmap = convertToBitmap(pathPic, 200, 100);

                file = new File(pathPic);
            }
            userUploadFile();
        }
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_CODE_USER_NICK) {
            String nickName = data.getStringExtra("nickName");
        }
        if (requestCode == REQUEST_CODE_CHARGE && resultCode == RESULT_CODE_USER_NICK) {

        }
        // Request 4 comes from the settings row. A resultCode of 0 equals
        // Activity.RESULT_CANCELED, which is what a plain back press returns. The name is re-read
        // from SPUtils so an edit made in settings shows up here.
        if (requestCode == 4 && resultCode == 0) {
            userName = SPUtils.getdoctorName(getActivity());
            if (userName != null) {
                tv_name.setText(userName);
            }
            Log.d("ffff", "fdsfsdfds");
        }
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes with a
     * power-of-two sample size. Worked example: a 1000×400 image with w=200, h=100 tries 1
     * (1000>200), 2 (500>200), 4 (250>200), then 8 (125≤200 and 50≤100). It stops at 8 and yields
     * about 125×50. If the file can't be read, the dimensions come back as -1, the loop stops at
     * 1, and decoding returns null.
     */
    public Bitmap convertToBitmap(String path, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 设置为ture只获取图片大小
        opts.inJustDecodeBounds = true;
        // 返回为空
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        // 采样率按2倍递增，直到图片不超过目标尺寸
        int sampleSize;
        // The loop body is empty; all the work is in the condition and the doubling step. The
        // result never exceeds w by h after sampling.
        for (sampleSize = 1; width / sampleSize > w || height / sampleSize > h; sampleSize *= 2) {
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sampleSize;
        // RGB_565 uses two bytes per pixel instead of four and drops transparency.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * 获取用户轮播字
     */
    private void obtainUserHomeLoopText() {
        // Fetches the marquee text with the stored token; failures are ignored, so the marquee
        // simply stays empty.
        OkHttpRequest.getInstance().homeLoopText(accestion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String code = jsonObject.getString("code");
                    if ("1".equals(code)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Gson maps the data array into HomeLoopTextDataList objects, and only
                        // each item's hospital name is kept.
                        final List<HomeLoopTextDataList> homeLoopTextData = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<HomeLoopTextDataList>>() {
                        }.getType());
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing first keeps a repeated response from appending
                                // duplicate names before the marquee restarts with the fresh list.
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
}
