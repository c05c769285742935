/*
 * Lets the user write a comment on an article and pick up to five photos, which are shown in a
 * grid. The grid is backed by imagePaths, where the "paizhao" entry is the add tile. Tapping the
 * tile opens a multi-select picker and tapping a photo opens a preview; each returns a full list
 * that loadAdpater rebuilds into imagePaths, with the add tile last. Submitting removes spaces
 * from the text, rejects it if empty, and posts it with the article id, stored doctor id and
 * access token. The screen closes only when the reply's data.state is "success".
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lidong.photopicker.intent.PhotoPreviewIntent;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorArticalCommentMain3Activity extends BaseActivity {

    /**
     * The adapter is built over this same list object, so it holds both the chosen photo paths and
     * the "paizhao" add tile, which is always kept as the last entry while it is present.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();//调用系统相册选择的照片的路径数组
    private static final int REQUEST_CAMERA_CODE = 10;//调用系统相册的requestCode
    private static final int REQUEST_PREVIEW_CODE = 20;//预览照片的requestCode
    private GridView gridView;
    private TextView tv_click,tv_title;
    private EditText et_context;
    private GridAdapter gridAdapter;
    private LinearLayout ll_seainquiry_back;
    private String TAG = FreeQActivity.class.getSimpleName();

    /**
     * content is set on submit and commState is written by the comment reply; the other fields are
     * filled once in initView from intent extras and SPUtils.
     */
    private String  doctorId,state,content,userName,lastQuestionId,userId,artiId,accestion,commState;
    private String doctorIdS="";
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.ll_seainquiry_back:
                finish();
                break;
            case R.id.tv_sicker_ask_ques_sumit:
                // replace removes every ASCII space, not only leading and trailing ones, so "a b"
                // is sent as "ab" and input made only of spaces counts as empty.
                content = et_context.getText().toString().replace(" ","");
                if ("".equals(content)){
                    Toast.makeText(this,"请填写内容",Toast.LENGTH_SHORT).show();
                }else {
                    healthArticalComment();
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
        return R.layout.activity_doctor_artical_comment_main3;
    }

    @Override
    public void initView(View view) {
        // When started from the article detail screen only "artiId" is put in the intent, so
        // doctorId and lastQuestionId are then null.
        artiId = getIntent().getStringExtra("artiId");
        doctorIdS = SPUtils.getdoctorId(this);
        userName = SPUtils.getUserName(this);
        doctorId = getIntent().getStringExtra("doctorid");
        lastQuestionId = getIntent().getStringExtra("qestionid");
        userId = SPUtils.getUserId(this);
        accestion = SPUtils.getAssecToken(this);
        Log.d("allaskinfo",doctorId+lastQuestionId+userId+"===="+"---===="+artiId);
        gridView = (GridView) findViewById(R.id.gridView);
        tv_click = (TextView)findViewById(R.id.tv_sicker_ask_ques_sumit);
        et_context=(EditText)findViewById(R.id.et_context);
        tv_title = (TextView)findViewById(R.id.tv_main_head);
        ll_seainquiry_back = (LinearLayout)findViewById(R.id.ll_seainquiry_back);
        tv_title.setText("评论");
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        int densityDpi = this.getResources().getDisplayMetrics().densityDpi;
        // Integer division gives the screen width in whole inches; for example 1080 px at 480 dpi
        // gives 2, which the minimum below raises to 3 columns.
        int numColumns = screenWidth / densityDpi;
        if (numColumns < 3) {
            numColumns = 3;
        }
        gridView.setNumColumns(numColumns);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Both storage and camera must already be granted; otherwise permissions are
                // requested with code 1 and the tap is not acted on, so the user has to tap again
                // after granting.
                if (ContextCompat.checkSelfPermission(DoctorArticalCommentMain3Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(DoctorArticalCommentMain3Activity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    String imgs = (String) parent.getItemAtPosition(position);

                    if ("paizhao".equals(imgs)) {//点击的是”+“号 跳转的是  选择照片界面。
                        PhotoPickerIntent intent = new PhotoPickerIntent(DoctorArticalCommentMain3Activity.this);
                        intent.setSelectModel(SelectModel.MULTI);//设置selectModel为了多选  ：SelectModel.SINGLE 单选   ；SelectModel.MULTI  多选
                        intent.setShowCarema(true); // 是否显示拍照
                        // imagePaths.size() counts the add tile, hence the +1; with two photos
                        // plus the tile the size is 3, giving 5 - 3 + 1 = 3, the number of photos
                        // still allowed out of five.
                        intent.setMaxTotal(5-imagePaths.size()+1);

                        // 已选中的照片地址， 用于回显选中状态
                        intent.setSelectedPaths(imagePaths);
                        startActivityForResult(intent, REQUEST_CAMERA_CODE);
                    } else {//点击的是图片  跳转预览界面。
                        Toast.makeText(DoctorArticalCommentMain3Activity.this, "1" + position, Toast.LENGTH_SHORT).show();
                        PhotoPreviewIntent intent = new PhotoPreviewIntent(DoctorArticalCommentMain3Activity.this);
                        // Grid positions equal indexes in imagePaths, and the add tile is last, so
                        // any photo's position is a valid index into the list passed below.
                        intent.setCurrentItem(position); //传进去选中的是第几张照片
                        intent.setPhotoPaths(imagePaths);//传进去已选中的照片
                        intent.putExtra("from", "main");
                        startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                    }


                } else {
                    // 相机权限没有开启
                    ActivityCompat.requestPermissions(DoctorArticalCommentMain3Activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                }
            }
        });
        // The tile is added before the adapter is created, so the grid first shows only the add
        // tile.
        imagePaths.add("paizhao");
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (1 == requestCode) {
            // Results follow the order of the request array, storage first and camera second, and
            // both must be granted.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "权限已开启,请选取图片", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
        tv_click.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or preview leaves imagePaths and the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE://返回的是图片路径集合
                    // The picker returns the full selection, because it was handed imagePaths as
                    // already selected, so the current list is cleared first, as for the preview.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    Log.d(TAG, "数量：" + list.size());
                    imagePaths.clear();
                    loadAdpater(list);
                    break;
                case REQUEST_PREVIEW_CODE://返回的是图片路径集合
                    // This has the same effect as an unconditional clear, so the list returned by
                    // the preview fully replaces the current one.
                    if (imagePaths != null && imagePaths.size() > 0){
                        imagePaths.clear();
                    }
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpater(ListExtra);
                    break;
            }
        }
    }

    /**
     * Rebuilds the grid from a complete path list. The "paizhao" tile is removed from both lists,
     * appended to the incoming list, and the incoming list is then copied into imagePaths, which
     * both callers have just cleared. If more than five entries result, the tile is dropped.
     * Examples: three returned photos give four entries and the tile stays; five photos give six
     * entries and the tile is removed. The incoming list is itself modified.
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (paths.contains("paizhao")) {
            paths.remove("paizhao");
        }
        if (imagePaths.contains("paizhao")) {
            imagePaths.remove("paizhao");
        }
        paths.add("paizhao");
        imagePaths.addAll(paths);
        // remove(Object) drops only the first "paizhao"; after the steps above there is exactly
        // one, at the end.
        if (imagePaths.size() > 5){
            imagePaths.remove("paizhao");
        }
        System.out.println(imagePaths);
        // A new adapter is set instead of notifying the old one; both read the same imagePaths
        // object.
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);

        try {
            JSONArray array = new JSONArray(imagePaths);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid adapter over the list it is given: the "paizhao" entry shows the add icon, the others
     * their photo.
     */
    private class GridAdapter extends BaseAdapter {
        /**
         * This is the activity's imagePaths list itself, so it always reflects the current
         * selection.
         */
        private ArrayList<String> listUrls;
        private LayoutInflater inflater;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            inflater = LayoutInflater.from(DoctorArticalCommentMain3Activity.this);
        }

        public int getCount() {
            return listUrls.size();
        }

        public String getItem(int position) {
            return listUrls.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse their ViewHolder from the tag, which saves a findViewById call
            // on every bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The tile shows a local image, and every other entry is loaded by Glide from its file
            // path.
            if (listUrls.get(position).equals("paizhao")) {
                holder.image.setImageResource(R.mipmap.tupian);
            } else {
                Glide.with(DoctorArticalCommentMain3Activity.this).load(listUrls.get(position)).into(holder.image);
            }

            return convertView;
        }

        class ViewHolder {
            ImageView image;
        }
    }

    /**
     * 健康文章评论
     */
    private void healthArticalComment() {
        // A missing stored doctor id is sent as an empty string.
        if (doctorIdS == null){
            doctorIdS = "";
        }
        OkHttpRequest.getInstance().doctorArticalComment(artiId, doctorIdS, content, accestion,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Only when code is "1" is data.state read into commState; any parse error is
                    // printed and commState keeps its earlier value, which is not reset here.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.getString("code");
                    if ("1".equals(status)){
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        commState = dataJson.getString("state");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }

                // The toast and finish() touch the UI, so they are posted to the main thread.
                DoctorArticalCommentMain3Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a "success" state closes the screen; every other value, including
                        // null, shows the failure toast and keeps the text for another try. A
                        // network failure reaches the empty onFailure and shows nothing.
                        if ("success".equals(commState)){
                            Toast.makeText(DoctorArticalCommentMain3Activity.this, "评论成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            Toast.makeText(DoctorArticalCommentMain3Activity.this, "评论失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
