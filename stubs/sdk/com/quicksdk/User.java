/*
 * Stand-in for the QuickSDK channel SDK (not the real library): every login succeeds with an
 * account of its own (a new UID and token), and the role data that the game reports is logged.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
	public static final String TAG = "QuickSDK-User";
	private static final User INSTANCE = new User();
	private int logins;

	public static User getInstance() {
		return INSTANCE;
	}

	public void login(Activity activity) {
		logins++;
		UserInfo userInfo = new UserInfo("quick" + logins, UUID.randomUUID().toString());
		Log.i(TAG, "login " + userInfo.getUID());
		QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
	}

	public void logout(Activity activity) {
		Log.i(TAG, "logout");
		QuickSDK.getInstance().getLogoutNotifier().onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
		Log.i(TAG, "setGameRoleInfo isCreateRole=" + isCreateRole + " " + roleInfo);
	}
}
