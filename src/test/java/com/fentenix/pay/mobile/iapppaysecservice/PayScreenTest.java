/*
 * Robolectric tests of the pay-type screen for order F1 at 500 against the local pay server.
 * Portrait lays out the supported types two to a row, and landscape uses code-built Aibei and
 * bank-card items. A bind card that fails to decrypt shows a masked placeholder, and the final
 * price follows the discount percentage. Bank-card views are looked up by fixed numeric ids, which
 * differ between portrait and landscape.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.APayTypeHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;
import com.fentenix.pay.mobile.protocol.model.PayTypeSchema;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PayScreenTest extends PayTestSupport {

	private static String text(View item, String idName) {
		// Casts to TextView, so the id must name a TextView in the item or the test fails with
		// ClassCastException; a missing id fails with NullPointerException.
		return ((TextView) item.findViewById(ResourceUtil.getId(idName))).getText().toString();
	}

	private static int visibility(View item, String idName) {
		return item.findViewById(ResourceUtil.getId(idName)).getVisibility();
	}

	@Test
	public void startShowsTheOrdersPayTypesTwoARowInPortrait() {
		PayActivity activity = open("F1", 500);
		assertEquals(ResourceUtil.getString("pay_pay_type"), activity.getTitle().toString());
		ViewGroup grid = activity.findViewById(ResourceUtil.getId("pay_type_grid"));
		// 1, 29, 16, 21, 7 shown; 3 is not a type this SDK pays with
		assertEquals(3, grid.getChildCount());
		ViewGroup first = (ViewGroup) grid.getChildAt(0);
		ViewGroup second = (ViewGroup) grid.getChildAt(1);
		ViewGroup third = (ViewGroup) grid.getChildAt(2);
		assertEquals(2, first.getChildCount());
		assertEquals("支付宝", text(first.getChildAt(0), "pay_btn_text"));
		// Alipay's discount badge is hidden, while the 85 and 80 percent types show 8.5折 and 8折.
		assertEquals(View.GONE, visibility(first.getChildAt(0), "pay_btn_discount"));
		assertNotNull(((ImageView) first.getChildAt(0).findViewById(ResourceUtil.getId("pay_btn_img"))).getDrawable());
		assertEquals("微信支付", text(first.getChildAt(1), "pay_btn_text"));
		assertEquals("8.5折", text(first.getChildAt(1), "pay_btn_discount"));
		assertEquals("8折", text(second.getChildAt(0), "pay_btn_discount"));
		View card = second.getChildAt(1);
		// The card tail is masked as three star groups followed by the last four digits.
		assertEquals("**** **** **** 6789", ((TextView) card.findViewById(1092)).getText().toString());
		assertEquals("招商银行", ((TextView) card.findViewById(546)).getText().toString());
		assertEquals("张三", ((TextView) card.findViewById(1638)).getText().toString());
		assertEquals(View.GONE, visibility(card, "pay_btn_discount"));
		// The decrypted card's bind id is also stored on the activity.
		assertEquals("B20261215001", activity.fastpay_bindID);
		View aibei = third.getChildAt(0);
		// 500 at 9折 gives 500*90/100 = 450 coins; the balance line shows the server's 1000.
		assertEquals("需支付：450爱贝币", text(aibei, "pay_btn_text"));
		assertEquals("账户余额：1000爱贝币", text(aibei, "account"));
		assertEquals("9折", text(aibei, "pay_btn_discount"));
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeShowsTheCodeBuiltAibeiAndBankCardItems() {
		PayActivity activity = open("F1", 500);
		ViewGroup grid = activity.findViewById(ResourceUtil.getId("pay_type_grid"));
		View card = ((ViewGroup) grid.getChildAt(1)).getChildAt(1);
		assertEquals("**** **** **** 6789", ((TextView) card.findViewById(68)).getText().toString());
		assertEquals("招商银行", ((TextView) card.findViewById(34)).getText().toString());
		// In landscape the card item's ids are other fixed numbers, and the view with id 256 must
		// be visible.
		assertEquals(View.VISIBLE, card.findViewById(256).getVisibility());
		View aibei = ((ViewGroup) grid.getChildAt(2)).getChildAt(0);
		assertEquals("需支付：450爱贝币", text(aibei, "pay_btn_text"));
		assertEquals("账户余额：1000爱贝币", text(aibei, "account"));
		assertEquals("8.5折", text(((ViewGroup) grid.getChildAt(0)).getChildAt(1), "pay_btn_discount"));
	}

	@Test
	public void bindInfoThatDoesNotDecryptShowsNoCardTail() {
		PayActivity activity = open("F1", 500);
		PayTypeSchema fastPay = new PayTypeSchema();
		fastPay.payType = 21;
		fastPay.name = "快捷支付";
		// A Base64 value that does not decrypt under this session's key, so no card is parsed.
		fastPay.bindInfo = "bm90IHRoZSBzZXNzaW9uIGtleQ==";
		activity.payTypeList = Collections.singletonList(fastPay);
		// Rebuilds the list from the replaced payTypeList; the test then reads row 0, so it relies
		// on show() replacing the rows built at start.
		new APayTypeHandler(new BaseTab(activity)).show();
		View card = ((ViewGroup) ((ViewGroup) activity.findViewById(ResourceUtil.getId("pay_type_grid"))).getChildAt(0)).getChildAt(0);
		// With no card the tail is all stars, and the bind id and bank name are empty strings, not
		// null.
		assertEquals("**** **** **** ****", ((TextView) card.findViewById(1092)).getText().toString());
		assertEquals("", activity.fastpay_bindID);
		assertEquals("", ((TextView) card.findViewById(546)).getText().toString());
	}

	@Test
	public void finalPriceTakesTheDiscountOrAddsTheSurcharge() {
		PayActivity activity = open("F1", 500);
		// Pairs of discount and expected price for 500: 85 gives 500*85/100 = 425, 0 and 100 leave
		// 500, and 110 adds a surcharge up to 550.
		int[][] discountAndPrice = {{85, 425}, {0, 500}, {100, 500}, {110, 550}};
		for (int[] expected : discountAndPrice) {
			PayTypeSchema schema = new PayTypeSchema();
			schema.discount = expected[0];
			assertEquals(expected[1], activity.getFinalPricePay4Aipay(schema));
		}
	}
}
