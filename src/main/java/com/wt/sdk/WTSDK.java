/*
 * Process-wide singleton that the activity starts once: init keeps the activity, loads the
 * settings and starts SDKSDK, and WTPay and GameServerTask later read the activity and settings
 * back through the getters. The login, switch and logout results go straight to the listener,
 * which AppActivity sets before init.
 */
package com.wt.sdk;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Holds the game's activity, the developer settings and the listener, and hands each SDK result on
 * to the listener.
 */
public class WTSDK {

	private static final String TAG = "WTSDK";
	/** The developer settings, in src/main/assets. */
	private static final String CONFIG_FILE = "wt_sdk_config.properties";

	private static WTSDK instance;

	private Activity context;
	private SDKParams developInfo;
	private IWTSDKListener listener;

	public static WTSDK getInstance() {
		if (instance == null) {
			instance = new WTSDK();
		}
		return instance;
	}

	/**
	 * Keeps the activity, reads the settings and starts SDKSDK. Without the settings file SDKSDK
	 * gets null and keeps its defaults.
	 */
	public void init(Activity activity) {
		context = activity;
		// Cleared first, so a repeated init without the settings file leaves null rather than the
		// earlier settings.
		developInfo = null;
		try {
			InputStream in = activity.getAssets().open(CONFIG_FILE);
			try {
				Properties configs = new Properties();
				configs.load(in);
				developInfo = new SDKParams(configs);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "no settings: " + CONFIG_FILE, e);
		}
		SDKSDK.getInstance().initSDK(activity, developInfo);
	}

	public Activity getContext() {
		return context;
	}

	public SDKParams getSDKParams() {
		return developInfo;
	}

	public void setSDKListener(IWTSDKListener listener) {
		this.listener = listener;
	}

	public void onLoginResult(String result) {
		listener.onLoginResult(result);
	}

	public void onSwitchAccount(String result) {
		listener.onSwitchAccount(result);
	}

	public void onLogout(boolean isSwitchAccount) {
		listener.onLogout(isSwitchAccount);
	}
}
