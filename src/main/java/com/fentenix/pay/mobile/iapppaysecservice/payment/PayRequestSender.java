/*
 * Runs each request on a new background thread and returns the outcome to the main thread. It
 * picks the response class from the request type, fills it by reflection, and treats a failed call
 * and a rejection alike, as a dialog. post and fill are stateless; nothing is kept between calls.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayUtils;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PayLogger;
import com.fentenix.pay.mobile.protocol.model.PayTypeSchema;
import com.fentenix.pay.mobile.protocol.request.InitRequest;
import com.fentenix.pay.mobile.protocol.response.InitResponse;
import com.fentenix.pay.mobile.protocol.response.PayResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 向支付服务器发送请求：请求的公有字段以表单提交到 服务器地址 + 请求类名，
 * 应答是 JSON，code 为 0 时填入应答对象并在主线程回调；失败或被拒绝时弹出提示，不回调。
 */
public class PayRequestSender {

	public void send(final PayActivity activity, final Object request, final PayCallback callback) {
		// A handler on the main looper, so both the callback and the error dialog run on the UI
		// thread, whichever thread calls send.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				String error;
				try {
					JSONObject answer = post(activity.mActivity, request);
					// A missing code counts as -1, so an answer without one is treated as a
					// rejection and its message is shown.
					if (answer.optInt("code", -1) == 0) {
						// Only InitRequest gets an InitResponse; every other request, a report
						// included, is filled as a PayResponse.
						final Object response = fill(answer,
								request instanceof InitRequest ? InitResponse.class : PayResponse.class);
						main.post(new Runnable() {
							public void run() {
								callback.PCallBack(response);
							}
						});
						// Returning here skips the dialog, so the callback and the dialog never
						// both run.
						return;
					}
					error = answer.optString("message");
				} catch (Exception e) {
					PayLogger.log("PayRequestSender", "send", e.toString());
					error = ResourceUtil.getString("pay_remote_call_failed");
				}
				final String message = error;
				main.post(new Runnable() {
					public void run() {
						new MessageDialog(activity.mActivity).setMessage(message).show();
					}
				});
			}
		}.start();
	}

	private static JSONObject post(Context context, Object request) throws Exception {
		// If the meta-data or its key is missing, the call fails, and send turns that into the
		// failed-call dialog.
		String server = context.getPackageManager().getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA).metaData.getString("pay_server_url");
		StringBuilder form = new StringBuilder();
		// Every public field, inherited ones included, becomes name=value with the value
		// URL-encoded. Null fields are left out, so a recharge sends no feeId.
		for (Field field : request.getClass().getFields()) {
			Object value = field.get(request);
			if (value != null) {
				form.append(form.length() == 0 ? "" : "&").append(field.getName()).append('=')
						.append(URLEncoder.encode(value.toString(), "UTF-8"));
			}
		}
		// e.g. an InitRequest goes to the server address followed by InitRequest.
		HttpURLConnection conn = (HttpURLConnection) new URL(server + request.getClass().getSimpleName()).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		// Writing a body makes this a POST; connecting may take 10 s and reading 30 s.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		return new JSONObject(AlipayUtils.readStream(conn.getInputStream()));
	}

	/** JSON 的同名字段填入应答对象；列表字段只有支付方式 */
	private static Object fill(JSONObject json, Class<?> type) throws Exception {
		// The response class needs a public no-argument constructor.
		Object object = type.newInstance();
		for (Field field : type.getFields()) {
			// Fields absent from the JSON keep their default values.
			if (!json.has(field.getName())) {
				continue;
			}
			Object value = json.get(field.getName());
			// Any JSON array is read as a list of PayTypeSchema objects, each filled the same way.
			if (value instanceof JSONArray) {
				List<Object> list = new ArrayList<Object>();
				for (int i = 0; i < ((JSONArray) value).length(); i++) {
					list.add(fill(((JSONArray) value).getJSONObject(i), PayTypeSchema.class));
				}
				value = list;
			}
			// The JSON value is set unchanged; a value whose type doesn't fit the field throws,
			// and the whole call fails.
			field.set(object, value);
		}
		return object;
	}
}
