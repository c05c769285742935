/*
 * Recharge screen: the user picks a preset amount or types one, chooses WeChat or Alipay, and taps
 * charge to pay the amount in the text field. The Alipay path asks the server for an order string,
 * runs PayTask.payV2 on a new thread, and posts the result to the main-thread handler. On success
 * the handler adds the amount to the balance stored through SPUtils and sets result code 2 if the
 * screen was opened with the "charge" extra. The WeChat path asks the server for prepay fields,
 * keeps them in fields, saves the amount through SPUtils.putWXAccount, and sends a PayReq from a
 * background thread.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.PayResult;
import com.dorlaria.famousdoctor.mvc.adapter.ChargeMoneyAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeActivity extends BaseActivity {

	private ImageView iv_back;
	private TextView tv_title;
	private LinearLayout ll_seainquiry_back;
	private GridView gv_money;
	private List<String> mList;
	private ChargeMoneyAdapter chargeMoneyAdapter;
	/**
	 * Replaced by the text field's content each time the charge button is tapped, before either
	 * payment path reads it.
	 */
	private String money = "0.01";
	private RelativeLayout rl_wechat;
	private RelativeLayout rl_alipay;
	private Button btn_charge;
	private EditText et_charge_amount;
	private TextView tv_wechat_line;
	private TextView tv_alipay_line;
	/**
	 * "1" selects WeChat and "0" selects Alipay; the default matches the WeChat row.
	 */
	private String payType = "1";
	private String userid;
	private String accesstion;
	/**
	 * Tags the message from the Alipay thread so the handler can tell it apart from other
	 * messages.
	 */
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Order string from the server, written in alipayPay's callback and read on the thread started
	 * by userAliPay.
	 */
	String apyurl;
	@Override
	public void widgetClick(View v) {
		switch (v.getId()){
			case R.id.ll_seainquiry_back:
				finish();
				break;
			case R.id.rl_wechat:
				payType = "1";
				tv_wechat_line.setVisibility(View.VISIBLE);
				tv_alipay_line.setVisibility(View.INVISIBLE);
				break;
			case R.id.rl_alipay:
				payType = "0";
				tv_wechat_line.setVisibility(View.INVISIBLE);
				tv_alipay_line.setVisibility(View.VISIBLE);
				break;
			case R.id.btn_charge:
				// Every space is removed, so " 2 00" becomes "200"; this text becomes the amount
				// that either payment path sends.
				money = et_charge_amount.getText().toString().replace(" ","");
				// payType holds one value at a time, so at most one of the two payment paths runs
				// per tap.
				if ("1".equals(payType)){
					weiXinPay();
				}
				if ("0".equals(payType)){
					alipayPay();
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
		return R.layout.activity_charge;
	}

	@Override
	public void initView(View view) {
		userid = SPUtils.getUserId(this);
		accesstion = SPUtils.getAssecToken(this);
		// Compared with "charge" after a successful Alipay payment to decide whether to set a
		// result for the caller.
		chargetype = getIntent().getStringExtra("charge");
		tv_title = findViewById(R.id.tv_main_head);
		tv_title.setText("充值");
		iv_back = findViewById(R.id.iv_back);
		ll_seainquiry_back = findViewById(R.id.ll_seainquiry_back);
		gv_money = findViewById(R.id.gv_choose_money);
		mList = new ArrayList<>();
		rl_wechat = findViewById(R.id.rl_wechat);
		rl_alipay = findViewById(R.id.rl_alipay);
		btn_charge = findViewById(R.id.btn_charge);
		et_charge_amount = findViewById(R.id.et_charge_amount);
		tv_wechat_line = findViewById(R.id.tv_wechat_line);
		tv_alipay_line = findViewById(R.id.tv_alipay_line);
	}

	@Override
	public void setListener() {
		ll_seainquiry_back.setOnClickListener(this);
		rl_wechat.setOnClickListener(this);
		rl_alipay.setOnClickListener(this);
		btn_charge.setOnClickListener(this);
	}

	@Override
	public void doBusiness(Context mContext) {
		getData();
	}

	public void getData(){
		mList.add("¥50");
		mList.add("¥100");
		mList.add("¥200");
		mList.add("¥300");
		mList.add("¥350");
		mList.add("¥400");
		chargeMoneyAdapter = new ChargeMoneyAdapter(mList,this);
		// Only highlights the first tile; the amount field is filled only when a tile is tapped.
		chargeMoneyAdapter.setmPosition(0);
		gv_money.setAdapter(chargeMoneyAdapter);
		gv_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
				chargeMoneyAdapter.setmPosition(position);
				chargeMoneyAdapter.notifyDataSetChanged();
				// Drops the leading currency sign, so "¥200" puts "200" into the amount field.
				et_charge_amount.setText(mList.get(position).substring(1));
			}
		});
	}

	/**
	 * 支付宝支付
	 */
	private void alipayPay(){
		OkHttpRequest.getInstance().userAlipay(userid, money, accesstion, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {

			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					// Only code "1" goes on to open the Alipay flow; other codes end silently.
					if ("1".equals(jsonObject.getString("code"))){
						JSONObject jsonObject1 = jsonObject.getJSONObject("data");
						apyurl = jsonObject1.getString("url");
						Log.e("apliurl",apyurl);
						userAliPay();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 微信支付
	 */
	IWXAPI api;
	private String notifyurl = "http://203.0.113.10:8087/jiceng/api/5abd9e4d92fef.html";
	private String appid = "WECHAT_APP_ID";
	private String partnerid = "WECHAT_PARTNER_ID";
	/**
	 * Filled by weiXinPay's callback and later read on the thread started by userWXPay.
	 */
	private String prepayids = "";
	private String noncestrs = "";
	private String timestamp = "";
	private String signs = "";
	String timeStr;
	String chargetype;
	private void weiXinPay() {
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp(appid);//这里得用自己的 appid
		// This instance, not msgApi, is the one passed on and used to send the request.
		IWXAPI api = WXAPIFactory.createWXAPI(ChargeActivity.this, null);
		OkHttpRequest.getInstance().userWeiXinpay(userid,money,accesstion,new Callback(){
			@Override
			public void onFailure(Call call, IOException e) {

			}
			@Override
			public void onResponse(Call call, Response response) {
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					if ("1".equals(jsonObject.getString("code"))){
						JSONObject jsonObject1 = jsonObject.getJSONObject("data");
						// The four server values are copied into fields; the timestamp is kept as
						// the server's string in timeStr.
						prepayids = jsonObject1.getString("prepayid");
						noncestrs = jsonObject1.getString("noncestr");
						timeStr = jsonObject1.getString("timestamp");
						signs = jsonObject1.getString("sign");


						long nowdate = System.currentTimeMillis() / 1000;

						String params = "appid=" + appid + "&noncestr=" + noncestrs + "&partnerid="
								+ partnerid + "&prepayid=" + prepayids + "&package=Sign=WXPay&timestamp="
								+ timeStr + "&key=WECHAT_API_KEY";
						Log.d("signer", "-----------------" + signs);
						// The amount is stored before the request reaches WeChat, so it records
						// the requested amount, not a confirmed payment.
						SPUtils.putWXAccount(ChargeActivity.this,money);
						userWXPay(api);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 支付宝支付
	 */
	private void userAliPay(){
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// payV2 returns its result map only after the payment flow ends, so it runs on its
				// own thread rather than the UI thread.
				PayTask alipay = new PayTask(ChargeActivity.this);
				Map<String, String> result = alipay.payV2(apyurl, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 支付宝回调信息
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG:
					@SuppressWarnings("unchecked")
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
						Toast.makeText(ChargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						// Both stored values must parse as numbers; for example, balance "10.5"
						// plus money "20" is saved as "30.50".
						DecimalFormat df = new DecimalFormat("######0.00");
						double accmount = Double.valueOf(SPUtils.getaccount(ChargeActivity.this));
						double paymount = Double.valueOf(money);
						Log.e(accmount+"余额",paymount+"付款");
						SPUtils.putAccount(ChargeActivity.this,df.format(accmount+paymount));
						Toast.makeText(ChargeActivity.this, "资金"+SPUtils.getaccount(ChargeActivity.this), Toast.LENGTH_SHORT).show();
						// The screen stays open here; the caller receives code 2 only when it
						// finishes.
						if ("charge".equals(chargetype)){
							setResult(2,getIntent());
						}
					} else {
						// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
						Toast.makeText(ChargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	};

	/**
	 * 微信支付
	 */
	private void userWXPay(IWXAPI msgApi){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Each field comes from weiXinPay's callback except the fixed package value; the
				// sign is passed on exactly as the server sent it.
				PayReq request = new PayReq();
				request.appId = appid;
				request.partnerId = partnerid;
				request.prepayId= prepayids;
				request.packageValue = "Sign=WXPay";
				request.nonceStr= noncestrs;
				request.timeStamp= timeStr;
				request.sign= signs;
				msgApi.sendReq(request);
			}
		}).start();
	}
}
