/*
 * Reads merchant settings from the app's own manifest meta-data. Each getInstance call reads them
 * afresh rather than sharing one instance, and getConfig copies four of the keys into a new
 * AliPayConfig.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 支付宝商户设置，取自 AndroidManifest.xml 的 meta-data
 */
public class AliPayProvider {

	public static class AliPayConfig {
		public String partner;
		public String sellerId;
		public String privateKey;
		public String publicKey;
	}

	private final Bundle settings;

	private AliPayProvider(Bundle settings) {
		this.settings = settings;
	}

	public static AliPayProvider getInstance(Context context) {
		try {
			return new AliPayProvider(context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData);
		} catch (PackageManager.NameNotFoundException e) {
			// Not finding the app's own package is rethrown unchecked, so callers need no try
			// block.
			throw new IllegalStateException(e);
		}
	}

	public AliPayConfig getConfig() {
		AliPayConfig config = new AliPayConfig();
		// A key missing from the meta-data yields null in the config.
		config.partner = settings.getString("alipay_partner");
		config.sellerId = settings.getString("alipay_seller_id");
		config.privateKey = settings.getString("alipay_private_key");
		config.publicKey = settings.getString("alipay_public_key");
		return config;
	}

	public String getNotifyUrl() {
		return settings.getString("alipay_notify_url");
	}
}
