/*
 * Runs one Alipay payment from order request to result report. handler() asks the server for a pay
 * transaction id through PayRequestSender. It then builds an order string, RSA-signs it and starts
 * a PayThread, which posts the SDK's raw result back to mHandler. mHandler takes the status and
 * memo out of that result, passes them to the subclass through onAfterHandler, and reports to
 * PayResultReporter only when the status is 9000. payTransID is shared state: the server callback
 * sets it, and both the order string and the success report read it. alipayCheckSecurity is a
 * separate blocking risk-detection request that parses an XML reply, so it should be called off
 * the UI thread.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayCallback;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayRequestSender;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayResultReporter;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.AliPayProvider;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.ProductDetail;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.util.QueryBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.util.SignUtil;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PayLogger;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.mobile.protocol.response.PayResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class AlipayPayment {
	private final String TAG = AlipayPayment.class.getSimpleName();
	private static final int RQF_PAY = 1;
	private static final int RQF_LOGIN = 2;
	private int price;
	private ProductDetail productDetail;
	private boolean isCharge;
	private String feeId;
	private String transID;
	/**
	 * Package-private so PayThread can call pay on it; it is built once per payment and bound to
	 * activity.mActivity.
	 */
	PayTask payTask;
	/**
	 * Set only when the server response arrives, and used both as out_trade_no and in the success
	 * report.
	 */
	private String payTransID;
	private AliPayProvider.AliPayConfig aliPayConfig;
	private ProgressDialog mProgress = null;
	private PayActivity activity;

	ProgressDialog progressDialog;

	public AlipayPayment(PayActivity activity, ProductDetail productDetail, boolean isCharge,
						 int price, String transID, String feeId) {
		this.activity = activity;
		this.productDetail = productDetail;
		this.isCharge = isCharge;
		this.feeId = feeId;
		this.transID = transID;
		this.price = price;
		// Supplies partner, sellerId and privateKey for signing, and publicKey for result parsing.
		this.aliPayConfig = AliPayProvider.getInstance(activity.mActivity).getConfig();

		payTask = new PayTask(activity.mActivity);
	}

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that creates this
	 * object, so handleMessage and onAfterHandler run on that thread, not on PayThread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			new ResultParser((String) msg.obj, aliPayConfig.publicKey);
			switch (msg.what) {
				case RQF_LOGIN:
				case RQF_PAY: {
					JSONObject objContent;
					try {
						// The raw result is split on ';' by ResultParser; if the result, memo or
						// resultStatus key is missing, getString throws and the catch below only
						// logs it.
						objContent = ResultParser.parseResult((String) msg.obj, ";");
						Log.d("AliPayHandler", "objContent:" + objContent.toString());
						String result = objContent.getString("result");
						// Each value loses its first and last character, so a value of length n
						// keeps characters 1 to n-2; any value shorter than two characters throws
						// here.
						result = result.substring(1, result.length() - 1);
						String memo = objContent.getString("memo");
						memo = memo.substring(1, memo.length() - 1);
						String resultStatus = objContent.getString("resultStatus");
						resultStatus = resultStatus.substring(1, resultStatus.length() - 1);
						// Runs before the status check, so the subclass sees every status,
						// including failures and 4000.
						onAfterHandler(resultStatus, memo);
						// A non-numeric status throws NumberFormatException here, after
						// onAfterHandler has already run; only 9000 leads to a report.
						if (Long.parseLong(resultStatus) != 4000) {
							long istatus = Long.parseLong(resultStatus);
							if (istatus == 9000) {
								Log.d("AliPayHandler", "---支付成功log-");
								PayResultReporter reporter = new PayResultReporter(
										activity);
								// The payTransID reported is the one from the latest server
								// response, which the order string also used.
								reporter.report(1,
										payTransID, null, 0);
							}
						}
						// Both the try and the catch break, so control never falls through into
						// default.
						break;
					} catch (Exception e) {
						Log.d("AliPayHandler", e.toString());
						break;
					}

				}
				default:
					break;
			}
		}
	};
	/**
	 * 网络请求，获取交易信息
	 */
	public void handler() {
		PayRequest payInfoReq =
				new PayRequest();

		// transId is always sent; feeId and the previous pay transaction id are added only when a
		// feeId was given.
		if (feeId == null) {
			payInfoReq.transId = transID;
		} else {
			payInfoReq.transId = transID;
			payInfoReq.feeId = feeId;
			// lastPayTransId is static, so it carries the id of the most recently started payment
			// from any instance.
			payInfoReq.lastPayTransId = PayResultReporter.lastPayTransId;
		}

		payInfoReq.amount = price;
		payInfoReq.desc = productDetail.name + " " + productDetail.description;
		payInfoReq.price = price;
		payInfoReq.payMethodId = 1;

		new PayRequestSender().send(activity, payInfoReq, new PayCallback() {

			@Override
			public void PCallBack(Object object) {
				// The callback gets the server response as an Object and assumes it is a
				// PayResponse.
				PayResponse info =
						(PayResponse) object;
				payTransID = info.payTransId;

				PayLogger.log("AliPayHandler", "handler()", "Entry alipay ");
				String orderInfo;
				try {
					Log.d("AliPayHandler",
							"----object:" + object.toString());
					// Must be set before getOrderInfo, because the order string reads outTradeNo.
					productDetail.outTradeNo = payTransID;
					orderInfo = getOrderInfo();
					// The signature covers orderInfo exactly as built; anything appended after
					// signing, such as sign_type, is outside the signed content.
					String sign = RsaSigner.sign(orderInfo, aliPayConfig.privateKey);
					sign = URLEncoder.encode(sign);
					String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

					Log.i("AliPayHandler", "info = " + payInfo);
					// Recorded before the pay thread starts, so the next request that carries a
					// feeId sends this id.
					PayResultReporter.lastPayTransId = payTransID;
					// start the pay.
					new PayThread(AlipayPayment.this, payInfo).start();
				} catch (Exception e) {
					Log.d("AliPayHandler", "error :" + e.toString());
					// ResourceUtil must be initialised with the activity before getString can look
					// up the message.
					ResourceUtil.init(activity.mActivity);
					Toast.makeText(activity.mActivity,
							ResourceUtil.getString("pay_remote_call_failed"),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void showProgressDialog() {
		// Posted to the UI thread because alipayCheckSecurity, the only caller, does blocking
		// network I/O.
		activity.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog = new ProgressDialog(activity.mActivity);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setIndeterminate(false);
				progressDialog.setCancelable(false);
				progressDialog.setMessage("安全检测中");
				progressDialog.show();
			}
		});
	}

	private void closeProgressDialog() {
		activity.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The null and showing checks let this run twice (after a response and again at
				// the end) without failing.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		});
	}

	/**
	 * The caller's map is changed in place and ends up holding the added keys, sign and sign_type.
	 */
	public boolean alipayCheckSecurity(Map params) {
		showProgressDialog();

		try {
			String partner = aliPayConfig.partner;
			String key = aliPayConfig.privateKey;
			params.put("service", "alipay.security.risk.detect");
			params.put("partner", partner);//您的支付宝账号
			params.put("_input_charset", "UTF-8");//参数编码字符集，商户网站使用的编码格式
			params.put("terminal_type", "APP");
			// The signature is computed over the map before sign and sign_type are added, so these
			// two puts must stay in this order.
			params.put("sign", SignUtil.sign(QueryBuilder.buildContent(params), key, "UTF-8"));
			params.put("sign_type", "RSA");

			String parameter = QueryBuilder.buildQuery(params);//利用QueryBuilder这个工具类将参数连接起来
			String urlstr = "https://mapi.alipay.com/gateway.do?" + parameter;
			System.out.println(urlstr);
			Log.d("", "----开始   url:" + urlstr);
			HttpGet httpget = new HttpGet(urlstr);
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpget);
			// Closed as soon as a response arrives; if an exception happens earlier, the close at
			// the end of the method covers it.
			closeProgressDialog();

			// A non-200 status skips parsing and falls through to return false.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String isSuccess = "";
				String xml = EntityUtils.toString(response.getEntity(), "UTF-8");
				InputStream absXML = new ByteArrayInputStream(xml.getBytes());


				DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
				// 不展开实体引用
				domfac.setExpandEntityReferences(false);

				DocumentBuilder dombuilder = domfac.newDocumentBuilder();

				Document doc = dombuilder.parse(absXML);

				if (null == doc) {

					return false;
				}
				// Only the first alipay element is used, and only its direct children are searched
				// for is_success.
				NodeList nl = doc.getElementsByTagName("alipay");
				if (null == nl ||
						0 == nl.getLength()) {
					return false;
				}
				Node node1 = nl.item(0);
				nl = node1.getChildNodes();

				if (null == nl) {
					return false;
				}

				for (int i = 0; i < nl.getLength(); ++i) {

					node1 = nl.item(i);
					if (("is_success").equals(node1.getNodeName())) {
						// If several is_success children exist, the last one wins; an empty
						// element throws, and the catch turns that into false.
						isSuccess = node1.getFirstChild().getNodeValue();
					}
				}
				Log.d("", "-----xml解析:" + isSuccess);

				// Only the exact value T counts as success; an empty or missing is_success returns
				// false.
				if (!("T").equals(isSuccess)) {
					return false;
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeProgressDialog();
		return false;

	}

	/**
	 * Builds the order fields for a risk query; timestamp and order_credate_time come from two
	 * separate Date objects, so they can differ by a second.
	 */
	private Map createMap() {
		Map map = new HashMap();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		map.put("timestamp", sdf.format(new Date()));
		map.put("notify_url", AliPayProvider.getInstance(activity.mActivity).getNotifyUrl());

		map.put("order_no", transID);
		map.put("order_credate_time", sdf.format(new Date()));
		map.put("order_category", productDetail.description);
		map.put("order_item_name", productDetail.name);
		map.put("order_amount", productDetail.price);
		map.put("scene_code", "PAYMENT");
		TelephonyManager tm = (TelephonyManager) activity.mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission on the platform.
		String deviceId = tm.getDeviceId();
		map.put("buyer_account_no", deviceId);
		map.put("seller_account_no", aliPayConfig.sellerId);
		return map;
	}


	/**
	 * create the order info. 创建订单信息
	 */
	String getOrderInfo() {
		// Each field is written as key="value" and joined with '&'; values are inserted as they
		// are, so a quote or '&' in a name or description becomes part of the signed string.
		String orderInfo = "partner=" + "\""
				+ aliPayConfig.partner + "\"";
		orderInfo += "&";
		orderInfo += "seller_id=" + "\""
				+ aliPayConfig.sellerId + "\"";
		orderInfo += "&";
		orderInfo += "out_trade_no=\"" + productDetail.outTradeNo + "\"";
		orderInfo += "&";
		orderInfo += "subject=\"" + productDetail.name + "\"";
		orderInfo += "&";
		orderInfo += "body=\"" + productDetail.description + "\"";
		orderInfo += "&";
		// Removes the 一口价: prefix, so "一口价:6.00" is sent as total_fee "6.00".
		orderInfo += "total_fee=\"" + productDetail.price.replace("一口价:", "") + "\"";
		orderInfo += "&";
		orderInfo += "notify_url=\""
				+ AliPayProvider.getInstance(activity.mActivity).getNotifyUrl() + "\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		orderInfo += "&it_b_pay=\"30m\"";
		orderInfo += "&show_url=\"m.alipay.com\"";

		Log.d(TAG, AliPayProvider
				.getInstance(activity.mActivity).getNotifyUrl());
		return orderInfo;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 *
	 * @param type    未使用
	 * @param content 待签名的内容
	 */
	String sign(String type, String content) {
		return RsaSigner.sign(content, aliPayConfig.privateKey);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 */
	String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * get the ch=utf-8 我们使用utf-8编码
	 */
	String getCharset() {
		return "charset=\"utf-8\"";
	}

	/**
	 * Called on mHandler's thread with the trimmed resultStatus and memo for every parsed result.
	 */
	public abstract void onAfterHandler(String resultStatus, String memo);

	/**
	 * Dismisses mProgress, which is separate from the progressDialog used by the security check.
	 */
	void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when both partner and sellerId are non-null and non-empty; it reads the
	 * config again on each call.
	 */
	private boolean checkInfo() {
		String partner = AliPayProvider.getInstance(activity.mActivity).getConfig().partner;
		String seller = AliPayProvider.getInstance(activity.mActivity).getConfig().sellerId;
		if ((partner != null && partner.length() > 0)
				&& (seller != null && seller.length() > 0))
			return true;

		return false;
	}
}
