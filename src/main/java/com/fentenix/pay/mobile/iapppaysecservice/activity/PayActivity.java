/*
 * Hosts the payment page. onCreate reads the order from the launching Intent, binds ResourceUtil
 * and sends an InitRequest with the transId and a fresh random key. When the server answers, the
 * pay types and balance are stored and APayTypeHandler fills the page. Other classes reach the
 * page through the static instance or a BaseTab, and they read its public order fields and pricing
 * helpers. Results from the external pay screen come back through onActivityResult and are
 * reported to the server.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.APayTypeHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayCallback;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayRequestSender;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayResultReporter;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.umpay.UmpayPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ScreenConfig;
import com.fentenix.pay.mobile.protocol.model.PayTypeSchema;
import com.fentenix.pay.mobile.protocol.request.InitRequest;
import com.fentenix.pay.mobile.protocol.response.InitResponse;

import java.security.SecureRandom;
import java.util.List;

/**
 * 支付页：宿主应用以 Intent 带上订单启动（transId、feeId、price（分）、name、description；
 * 无 feeId 为充值），支付上报成功后以 RESULT_OK 返回 transId 与 payTransId。
 */
public class PayActivity extends Activity {

	/**
	 * Set to the newest page in onCreate and cleared nowhere in this class, so it can still point
	 * at a page that has finished.
	 */
	private static PayActivity instance;

	public Activity mActivity;
	public List<PayTypeSchema> payTypeList;
	/** 账户余额（爱贝币，1 爱贝币即 1 分） */
	public int mBalance;
	/** 本次支付的随机密钥，服务器用它加密绑卡信息 */
	public final String RANDOM_KEY = randomKey();
	public String fastpay_bindID;
	public int chargeAmount;

	public String transId;
	public String feeId;
	public int price;
	public String productName;
	public String productDesc;

	public static PayActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		mActivity = this;
		// Must run before any string lookup, including the error text PayRequestSender may show
		// for the request below.
		ResourceUtil.init(this);
		ScreenConfig.isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		Intent intent = getIntent();
		transId = intent.getStringExtra("transId");
		feeId = intent.getStringExtra("feeId");
		// The price is in fen; it is 0 when the Intent carries no price.
		price = intent.getIntExtra("price", 0);
		productName = intent.getStringExtra("name");
		productDesc = intent.getStringExtra("description");

		InitRequest req = new InitRequest();
		req.transId = transId;
		req.randomKey = RANDOM_KEY;
		// The answer arrives on the main thread, so payTypeList and mBalance are set before the
		// page is shown. On failure a dialog appears instead, and no page is shown.
		new PayRequestSender().send(this, req, new PayCallback() {
			@Override
			public void PCallBack(Object object) {
				InitResponse rsp = (InitResponse) object;
				payTypeList = rsp.payTypes;
				mBalance = rsp.balance;
				new APayTypeHandler(new BaseTab(PayActivity.this)).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the two request codes of UmpayPayHandler are handled here; any other code is
		// ignored.
		if (requestCode != UmpayPayHandler.PayRequestCode && requestCode != UmpayPayHandler.ChargeRequestCode) {
			return;
		}
		// On the expected result code the payment is reported as type 16, and the page closes once
		// the server confirms. On any other result the transaction id is kept, so the next type 7
		// request sends it as lastPayTransId.
		if (resultCode == UmpayPayHandler.resultCode) {
			new PayResultReporter(this).report(16, UmpayPayHandler.PayTransID, null, 0);
		} else {
			PayResultReporter.lastPayTransId = UmpayPayHandler.PayTransID;
		}
	}

	/** 该支付方式折后的价格：0~100 打折，大于 100 加收手续费 */
	public int getFinalPricePay4Aipay(PayTypeSchema schema) {
		// e.g. at price 1000, discount 80 gives 800, 105 gives 1000 + 1000*5/100 = 1050, and 0 or
		// 100 gives 1000. Integer division drops fractions: 999 at 85 gives 849.
		int discount = schema.getDiscount();
		if (discount > 0 && discount < 100) {
			return price * discount / 100;
		}
		return price + price * getPayChargeRate(schema) / 100;
	}

	public int getPayChargeRate4Aipay(PayTypeSchema schema) {
		return getPayChargeRate(schema);
	}

	/** 手续费率（百分比），折扣大于 100 的部分 */
	public int getPayChargeRate(PayTypeSchema schema) {
		// e.g. 105 gives 5; any discount of 100 or below gives 0.
		return schema.getDiscount() > 100 ? schema.getDiscount() - 100 : 0;
	}

	/** 显示的余额（爱贝币） */
	public int getAibeibi(int balance) {
		return balance;
	}

	public String getUnit() {
		return ResourceUtil.getString("pay_unit");
	}

	/**
	 * Draws eight characters from the 62 letters and digits using SecureRandom; each page instance
	 * gets its own key.
	 */
	private static String randomKey() {
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		SecureRandom random = new SecureRandom();
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			key.append(chars.charAt(random.nextInt(chars.length())));
		}
		return key.toString();
	}
}
