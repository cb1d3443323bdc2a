/*
 * Stand-in for the QuickSDK channel SDK (not the real library): it logs the order and the role, and
 * no payment is made here, so every order ends unpaid.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
	public static final String TAG = "QuickSDK-Payment";
	private static final Payment INSTANCE = new Payment();

	public static Payment getInstance() {
		return INSTANCE;
	}

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		Log.i(TAG, "pay order=" + orderInfo + " role=" + roleInfo);
		QuickSDK.getInstance().getPayNotifier().onFailed("unpaid", "", "");
	}
}
