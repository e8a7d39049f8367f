/*
 * Turns fen into text with two decimals, e.g. 1050 becomes 10.50; the constructor leaves
 * outTradeNo null.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

/**
 * 商品信息，price 为以元计的文本
 */
public class ProductDetail {

	public String name;
	public String description;
	public String price;
	public String outTradeNo;

	public ProductDetail(String name, String description, int priceFen) {
		this.name = name;
		this.description = description;
		this.price = String.format("%.2f", priceFen / 100.0);
	}
}
