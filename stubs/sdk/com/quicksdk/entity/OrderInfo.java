/* Stand-in for the QuickSDK channel SDK (not the real library): the order that the game hands to the channel's payment. */
package com.quicksdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderInfo {
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public void setCpOrderID(String value) {
		fields.put("cpOrderID", String.valueOf(value));
	}

	public void setGoodsName(String value) {
		fields.put("goodsName", String.valueOf(value));
	}

	public void setGoodsDesc(String value) {
		fields.put("goodsDesc", String.valueOf(value));
	}

	public void setCount(int value) {
		fields.put("count", String.valueOf(value));
	}

	public void setAmount(int value) {
		fields.put("amount", String.valueOf(value));
	}

	public void setGoodsID(String value) {
		fields.put("goodsID", String.valueOf(value));
	}

	public void setExtrasParams(String value) {
		fields.put("extrasParams", String.valueOf(value));
	}

	@Override
	public String toString() {
		return fields.toString();
	}
}
