/*
 * Lets the user write a comment on a health article and pick photos, which are shown as thumbnails
 * in a grid. initView reads the article id from the intent and the user id and access token from
 * SPUtils. It then seeds the grid with the "paizhao" entry, which acts as the add-photo tile. Grid
 * taps check storage and camera permission, then launch the photo picker or the preview. Their
 * results come back through onActivityResult and loadAdpater, which rebuild imagePaths and the
 * adapter. The submit button posts the text through OkHttpRequest, and the state in the response
 * decides the toast and whether the screen closes.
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

/*
* 健康文章的用户评论，可选取图片
* */
public class ArticalHealthlUserCommentActivity extends BaseActivity {
    private GridView gridView;//网格显示缩略图
    private TextView tv_click,tv_title;//提交
    private LinearLayout ll_seainquiry_back;//返回
    private EditText et_context;//内容
    /**
     * Result state of the follow-up question request; it is set inside the network callback and
     * read in the runnable posted to the UI thread.
     */
    private String state;
    private String content,userName;
    /**
     * artiId, doctorId and lastQuestionId come from intent extras in initView, while userId and
     * accestion come from SPUtils.
     */
    private String doctorId,lastQuestionId,userId,accestion,artiId,commState;
    /**
     * Request codes passed to startActivityForResult so that onActivityResult can tell a picker
     * result from a preview result.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    /**
     * Paths shown in the grid, with the literal entry "paizhao" kept last to stand for the
     * add-photo tile. loadAdpater drops that entry once the list would exceed five entries. Each
     * GridAdapter built here wraps this same list object.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private GridAdapter gridAdapter;
    private String TAG=FreeQActivity.class.getSimpleName();
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.ll_seainquiry_back:
                finish();
                break;
            case R.id.tv_sicker_ask_ques_sumit:
                //评论
                content = et_context.getText().toString().replace(" ", "");
                // replace removes only ASCII spaces, so the text sent to the server also loses its
                // inner spaces, and text made only of tabs or newlines still counts as content. An
                // empty result shows a toast and sends nothing.
                if ("".equals(content)){
                    Toast.makeText(this,"请填写内容",Toast.LENGTH_SHORT).show();
                }else{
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
        return R.layout.activity_artical_healthl_user_comment;
    }

    /**
     * Reads the intent extras and stored user data, binds the views, sets up the photo grid and
     * its click handling, and seeds the grid with the add-photo sentinel.
     */
    @Override
    public void initView(View view) {
        artiId = getIntent().getStringExtra("artiId");
        //提问的信息
        userId = SPUtils.getUserId(this);
        userName = SPUtils.getUserName(this);

        doctorId = getIntent().getStringExtra("doctorid");
        lastQuestionId =getIntent().getStringExtra("qestionid") ;
        userId = SPUtils.getUserId(this);
        accestion = SPUtils.getAssecToken(this);

        Log.d("allaskinfo",doctorId+lastQuestionId+userId+"====---===="+artiId);
        gridView = (GridView) findViewById(R.id.gridView);
        tv_click = (TextView) findViewById(R.id.tv_sicker_ask_ques_sumit);
        et_context = (EditText) findViewById(R.id.et_context);
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        tv_title.setText("评论");
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        // The column count is the screen width in whole inches, with a floor of three. For
        // example, 1080 px at 480 dpi gives 2, which is raised to 3; 1600 px at 320 dpi gives 5.
        int numColumns = screenWidth / densityDpi;
        if (numColumns < 3) {
            numColumns = 3;
        }
        gridView.setNumColumns(numColumns);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Storage and camera must both be granted already. Otherwise the tap only starts
                // the permission request below, and the user has to tap again after granting.
                if (ContextCompat.checkSelfPermission(ArticalHealthlUserCommentActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ArticalHealthlUserCommentActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    String imgs = (String) parent.getItemAtPosition(position);
                    // The sentinel tile opens the multi-select picker, pre-seeded with the current
                    // paths; any other tile opens the preview at its own position.
                    if ("paizhao".equals(imgs)) {
                        PhotoPickerIntent intent = new PhotoPickerIntent(ArticalHealthlUserCommentActivity.this);
                        intent.setSelectModel(SelectModel.MULTI);
                        intent.setShowCarema(true); // 是否显示拍照
                        // imagePaths.size() still counts the sentinel. An empty grid (size 1)
                        // passes 5, and two photos plus the sentinel (size 3) pass 3.
                        intent.setMaxTotal(5 - imagePaths.size() + 1);//所选的数量为5个
                        intent.setSelectedPaths(imagePaths);
                        startActivityForResult(intent, REQUEST_CAMERA_CODE);
                    } else {
                        Toast.makeText(ArticalHealthlUserCommentActivity.this, "1" + position, Toast.LENGTH_SHORT).show();
                        PhotoPreviewIntent intent = new PhotoPreviewIntent(ArticalHealthlUserCommentActivity.this);
                        intent.setCurrentItem(position);
                        // The list passed here may still hold the sentinel; loadAdpater strips it
                        // from whatever the preview returns.
                        intent.setPhotoPaths(imagePaths);
                        intent.putExtra("from","main");
                        startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                    }
                } else {
                    // Request code 1 is the one onRequestPermissionsResult checks. The order of
                    // this array makes grantResults[0] storage and grantResults[1] camera.
                    ActivityCompat.requestPermissions(ArticalHealthlUserCommentActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                }
            }
        });

        imagePaths.add("paizhao");
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only shows the outcome as a toast. The picker is not reopened, so the user taps the tile
        // again.
        if(requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED&&grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this,"权限已开启,请选取图片",Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this,"权限被拒绝",Toast.LENGTH_SHORT).show();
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
        // Cancelled results, or any result code other than RESULT_OK, leave the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // The picker returns the pre-selected paths too, so the current list is
                    // emptied first.
                    imagePaths.clear();
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    Log.d(TAG, "数量：" + list.size());
                    loadAdpater(list);
                    break;
                // Both branches empty imagePaths before loadAdpater refills it, so the returned
                // list replaces the grid contents instead of adding to them.
                case REQUEST_PREVIEW_CODE:
                    if (imagePaths != null && imagePaths.size() > 0) {
                        imagePaths.clear();
                    }
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpater(ListExtra);
                    break;
            }
        }
    }

    /**
     * Rebuilds imagePaths from the returned paths. Any sentinel is removed from both lists, one
     * sentinel is appended to paths, and all entries are copied in. If that gives more than five
     * entries, the sentinel is removed and no add tile remains. Example: four photos become five
     * entries and keep the tile, while five photos become six, lose the tile and leave five. The
     * list passed in is modified as well.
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
        if (imagePaths.size()>5){
            imagePaths.remove("paizhao");
        }
        System.out.println(imagePaths);
        // A new adapter over the same imagePaths object is set, so the grid redraws with the new
        // contents.
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
        try {
            new JSONArray(imagePaths);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 健康咨询详情,发表评论接口
     * */
    private void healthArticalComment(){
        // Sends the article id, user id, space-stripped text and access token. onFailure does
        // nothing, so a network error shows no message.
        OkHttpRequest.getInstance().userArticalHealthComment(artiId,userId,content,accestion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if ("1".equals(jsonObject.getString("code"))){
                        JSONObject object = jsonObject.getJSONObject("data");
                        // commState is only set when code is "1". On any other code, or on a parse
                        // error, it keeps its earlier value, and that value decides the toast
                        // below.
                        commState = object.getString("state");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The toasts and finish() are posted with runOnUiThread so they run on the main
                // thread, whichever thread delivers the response.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the exact state "success" counts as posted and closes the screen.
                        // Anything else shows a failure toast and keeps the text for another try.
                        if ("success".equals(commState)){
                         Toast.makeText(ArticalHealthlUserCommentActivity.this,"评论成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(ArticalHealthlUserCommentActivity.this,"评论失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * 工具提问咨询继续提问所有的问题的接口
     * */
    private void userAskDocQuestion(){
        // Sends a follow-up question made of the current text, the user, and the doctor and
        // previous question ids from the intent. The outcome is only shown as a toast, and the
        // screen stays open.
        OkHttpRequest.getInstance().userContuinAsk(content,userId,doctorId,lastQuestionId,accestion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if ("1".equals(jsonObject.getString("code"))){
                        JSONObject object = jsonObject.getJSONObject("data");
                        // state changes only when code is "1"; otherwise it keeps its earlier
                        // value.
                        state = object.getString("state");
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
                        if ("succeess".equals(state)){
                            Toast.makeText(ArticalHealthlUserCommentActivity.this,"提问成功",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(ArticalHealthlUserCommentActivity.this,"提问失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
    /**
     * Shows each entry of the list it wraps as one thumbnail tile. It reads the passed list object
     * directly, so changes to that list appear at the next redraw.
     */
    private class GridAdapter extends BaseAdapter {
        private ArrayList<String> listUrls;
        private LayoutInflater inflater;
        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            inflater = LayoutInflater.from(ArticalHealthlUserCommentActivity.this);
        }

        public int getCount() {
            return listUrls.size();
        }

        /**
         * Returns the raw path or the sentinel; the grid's click listener casts it to String to
         * tell the two apart.
         */
        public String getItem(int position) {
            return listUrls.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses a recycled tile when the grid offers one and keeps its ImageView in a
            // ViewHolder tag, so findViewById runs only once per tile.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The sentinel tile shows the picker icon, the others their photo.
            if (listUrls.get(position).equals("paizhao")) {
                holder.image.setImageResource(R.mipmap.tupian);
            } else {
                Glide.with(ArticalHealthlUserCommentActivity.this).load(listUrls.get(position)).into(holder.image);
            }

            return convertView;
        }

        class ViewHolder {
            ImageView image;
        }

    }
}
