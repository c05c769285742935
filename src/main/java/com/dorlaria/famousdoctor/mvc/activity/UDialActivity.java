/*
 * Shows the user agreement screen. initView sets the header title and fills tv_claim from the
 * txt_claim string resource, and setListener wires the back row, whose click finishes the
 * activity. doBusiness does nothing, so all content is set in initView.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;

/**
 * 用户——用户协议界面
 */

public class UDialActivity extends BaseActivity {

	private LinearLayout ll_seainquiry_back;
	private TextView tv_title;
	/**
	 * Body text view holding the agreement text.
	 */
	private TextView tv_claim;

	@Override
	public void widgetClick(View v) {

		switch (v.getId()) {
			case R.id.ll_seainquiry_back:

				finish();
				break;

			default:
				break;
		}
	}

	@Override
	public View bindView() {
		return null;
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_userdial;
	}

	@Override
	public void initView(View view) {

		tv_claim = (TextView) findViewById(R.id.tv_claim);
		tv_title = (TextView) findViewById(R.id.tv_main_head);
		ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
		tv_title.setText("用户协议");
		tv_claim.setText(getResources().getString(R.string.txt_claim));
	}

	@Override
	public void setListener() {
		ll_seainquiry_back.setOnClickListener(this);
	}

	@Override
	public void doBusiness(Context mContext) {

	}
}
