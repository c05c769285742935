/*
 * Rating-and-review screen for the item whose id arrives as the "hosId" intent extra. The rating
 * bar keeps the current star count as a whole-number string. Submitting strips the spaces from the
 * text, sends user id, hosId, text, stars and a token to the server, and closes the screen without
 * waiting for the answer; a success answer's "bool" value is shown as a toast.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.utils.ToolsUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends BaseActivity {

	private ImageView iv_back;
	private TextView tv_title;
	private RatingBar rb_mycomm_doc_item_rab;
	private EditText et_user_comment_info;
	private Button btn_doctor_comment;
	private String userId;
	private String hosId;
	private String comment;
	/**
	 * Stays empty until the user moves the rating bar, so a review sent without touching it
	 * carries an empty star value.
	 */
	private String starSize = "";
	@Override
	public void widgetClick(View v) {
		switch (v.getId()){
			case R.id.iv_back:
				finish();
				break;
			case R.id.btn_doctor_comment_info:
				// Every space is removed, including those between words, so "very good" is sent as
				// "verygood".
				comment = et_user_comment_info.getText().toString().replace(" ","");
				userCommentInfo();
				finish();
				break;
		}
	}

	@Override
	public View bindView() {
		return null;
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_comment;
	}

	@Override
	public void initView(View view) {
		userId = SPUtils.getUserId(this);
		hosId = getIntent().getStringExtra("hosId");
		iv_back = findViewById(R.id.iv_back);
		tv_title = findViewById(R.id.tv_main_head);
		rb_mycomm_doc_item_rab = findViewById(R.id.ratingBar);
		et_user_comment_info = findViewById(R.id.edit_question_suggest);
		btn_doctor_comment = findViewById(R.id.btn_doctor_comment_info);
		tv_title.setText("评价");
	}

	@Override
	public void setListener() {
		iv_back.setOnClickListener(this);
		btn_doctor_comment.setOnClickListener(this);
		rb_mycomm_doc_item_rab.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				Log.e("ratting",""+rating);
				// The cast truncates, so a rating of 3.5 is stored as "3".
				starSize = ""+(int)rating;
			}
		});
	}

	@Override
	public void doBusiness(Context mContext) {

	}

	private void userCommentInfo(){
		// The token comes from the static ToolsUtils.assce value rather than from SPUtils.
		OkHttpRequest.getInstance().userCommentConInfo(userId, hosId, comment, starSize, ToolsUtils.assce, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {

			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					// Only code "1" shows the toast; any other code gives no feedback.
					if ("1".equals(jsonObject.getString("code"))){
						String bool = jsonObject.getJSONObject("data").getString("bool");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(CommentActivity.this, bool, Toast.LENGTH_SHORT).show();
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
