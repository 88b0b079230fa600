/*
 * Starts a WeChat Pay request from intent extras and reports the payment result. When sentType is
 * "pay", onCreate builds a PayReq from the extras and sends it. The result comes back through
 * onNewIntent to onResp, which shows a toast, posts the error code on EventBus and closes the
 * activity.
 */
package com.garmetro.ccbd.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.global.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.event.NamedValue;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.VipHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	
	public IWXAPI api;
	public String sentType = "";
	public Intent intent = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before startPayIfNeeded, because it fills the intent and sentType fields that
		// method reads.
		initApi();
		
		startPayIfNeeded();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Payment results arrive here; handleIntent calls onResp, which finishes.
		api.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
	
	}
	
	@Override
	public void onResp(BaseResp baseResp) {
		// Only responses of type 5 are reported. Error codes other than 0 and -1 show no toast but
		// are still posted, and every response closes the activity.
		if (baseResp != null && baseResp.getType() == 5) {
			switch (baseResp.errCode) {
				case 0:
					
					VipHelper.startCountdown(15, 2000);
					
					ToastHelper.createDefault(context).showText("微信支付成功");
					
					break;
				case -1:
					ToastHelper.createDefault(context).showText("微信支付失败");
					break;
			}
			
			// Subscribers receive the raw errCode under the name "WECHAT_PAY_REFRESH_WEB".
			EventBus.getDefault().post(new NamedValue("WECHAT_PAY_REFRESH_WEB", baseResp.errCode));
			
		}
		
		finish();
	}
	
	public void startPayIfNeeded() {
		
		if (!StringUtils.isEmpty(sentType) && "pay".equals(sentType)) {
			sendPayRequest();
			finish();
		}
	}
	
	public void initApi() {
		api = WXAPIFactory.createWXAPI(this, Variable.wxAppId, false);
		if (!api.isWXAppInstalled()) {
			ToastHelper.createDefault(this).showText("操作失败，没有安装微信客户端");
			finish();
			overridePendingTransition(R.anim.activity_anim_alpha_in, R.anim.activity_anim_alpha_out);
		}
		api.registerApp(Variable.wxAppId);
		api.handleIntent(getIntent(), this);
		
		intent = getIntent();
		
		if (intent != null) {
			sentType = intent.getStringExtra("sentType");
		}
	}
	
	/**
	 * 发起微信支付请求
	 */
	public final void sendPayRequest() {
		PayReq req = new PayReq();
		req.appId = Variable.wxAppId;
		// The caller supplies every signed field as a string extra. packageValue is fixed as
		// "Sign=WXPay".
		req.partnerId = intent.getStringExtra("partnerId");
		req.prepayId = intent.getStringExtra("prepayId");
		req.packageValue = "Sign=WXPay";
		req.nonceStr = intent.getStringExtra("nonceStr");
		req.timeStamp = intent.getStringExtra("timeStamp");
		req.sign = intent.getStringExtra("sign");
		
		api.registerApp(Variable.wxAppId);
		api.sendReq(req);
		
	}
	
}
