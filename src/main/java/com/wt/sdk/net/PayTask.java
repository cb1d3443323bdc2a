/*
 * Posts an order's fields to the game server's /pay path; the listener set on the task receives
 * the server's answer.
 */
package com.wt.sdk.net;

import android.app.Activity;

import com.wt.sdk.PayParam;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates an order on the game server; its answer holds the order id.
 */
public class PayTask extends GameServerTask {

	public PayTask(Activity activity, PayParam params) {
		super("/pay", form(params));
	}

	private static Map<String, String> form(PayParam params) {
		// A LinkedHashMap keeps the put order, so the body lists money first and extension last.
		// Int fields go out as decimal text, so money 3050 becomes money=3050, and null strings go
		// out as the text null.
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("money", String.valueOf(params.getMoney()));
		form.put("productId", params.getProductId());
		form.put("productName", params.getProductName());
		form.put("productDesc", params.getProductDesc());
		form.put("rewardCount", String.valueOf(params.getRewardCount()));
		form.put("puId", params.getPuId());
		form.put("serverId", params.getServerId());
		form.put("serverName", params.getServerName());
		form.put("roleId", params.getRoleId());
		form.put("roleName", params.getRoleName());
		form.put("roleLevel", String.valueOf(params.getRoleLevel()));
		form.put("vip", params.getVip());
		form.put("partyName", params.getPartyName());
		form.put("gameGold", params.getGameGold());
		form.put("extension", params.getExtension());
		return form;
	}
}
