/*
 * Lazy singleton that hands Quick_Bridge's login, account-switch and role-report calls unchanged
 * to SDKSDK.
 */
package com.wt.sdk.plugin;

import com.wt.sdk.SDKSDK;
import com.wt.sdk.UserExtraData;

/**
 * The user calls that Quick_Bridge makes, handed on to SDKSDK.
 */
public class WTUser {

	private static WTUser instance;

	public static WTUser getInstance() {
		if (instance == null) {
			instance = new WTUser();
		}
		return instance;
	}

	public void login() {
		SDKSDK.getInstance().login();
	}

	public void switchLogin() {
		SDKSDK.getInstance().switchLogin();
	}

	/**
	 * LoginTest shows that a role report is dropped when no account is logged in.
	 */
	public void submitExtraData(UserExtraData extraData) {
		SDKSDK.getInstance().submitExtendData(extraData);
	}
}
