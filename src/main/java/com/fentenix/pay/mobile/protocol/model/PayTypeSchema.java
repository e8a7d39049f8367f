/*
 * Holds one server-sent pay type and turns its decrypted bind-card JSON into BindCard objects;
 * isSupported is the filter deciding which type codes this SDK shows.
 */
package com.fentenix.pay.mobile.protocol.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单可用的支付方式，由支付服务器下发
 */
public class PayTypeSchema {
	public int payType;
	public String name;
	/** 折扣百分比：85 即 8.5折，大于 100 为加收手续费 */
	public int discount;
	/** 绑定的银行卡，服务端用本次支付的 RANDOM_KEY 做 DES 加密 */
	public String bindInfo;

	public int getPayType() {
		return payType;
	}

	public String getName() {
		return name;
	}

	public int getDiscount() {
		return discount;
	}

	/** 本 SDK 能支付的方式：支付宝、爱贝币、联动优势、快捷支付、微信 */
	public static boolean isSupported(int payType) {
		// Any other code returns false; the tests expect a type 3 in the order to be left off the
		// screen.
		return payType == 1 || payType == 7 || payType == 16 || payType == 21 || payType == 29;
	}

	/** 解密后的绑卡信息（JSON 数组），无法解析时返回 null */
	public static List<BindCard> parseBindCards(String text) {
		// All or nothing: text that is not a JSON array, or any element missing one of the four
		// keys, gives null rather than a partial list, while "[]" gives an empty list.
		try {
			JSONArray array = new JSONArray(text);
			List<BindCard> cards = new ArrayList<BindCard>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				BindCard card = new BindCard();
				card.cardTail = json.getString("cardTail");
				card.bindId = json.getString("bindId");
				card.bankName = json.getString("bankName");
				card.accountName = json.getString("accountName");
				cards.add(card);
			}
			return cards;
		} catch (Exception e) {
			return null;
		}
	}
}
