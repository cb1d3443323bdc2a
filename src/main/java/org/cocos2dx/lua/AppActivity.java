/*
 * Game activity that wires Lua to the SDK. onCreate prepares the handler, the bridge, the listener
 * and the SDK, and callSDK posts each Lua call to that handler. The permission answer starts the
 * channel SDK, and the back key goes to SDKSDK.exit.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import com.wt.sdk.SDKSDK;
import com.wt.sdk.WTSDK;

import org.cocos2dx.lib.Cocos2dxActivity;

import sdk.bridge.Interaction_Bridge;

/**
 * The game's activity: it joins the engine, the SDK and the Lua entry.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Quick_Bridge.SDKHandler binds to the Looper of the thread that loads Quick_Bridge, so it
		// is loaded here, on the UI thread.
		Quick_Bridge.getInstance();
		Interaction_Bridge.getInstance().setCocos2dx(this);
		// Set before init, because WTSDK hands results straight to the listener and init starts
		// SDKSDK.
		WTSDK.getInstance().setSDKListener(new SmsIAPListener());
		WTSDK.getInstance().init(this);
	}

	/**
	 * Channel init waits for the answer to SDKSDK's permission request.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == SDKSDK.PERMISSIONS_REQUEST) {
			SDKSDK.getInstance().initChannelSDK();
		}
	}

	/**
	 * super.onBackPressed is not called, so the back key does not finish the activity by itself.
	 */
	@Override
	public void onBackPressed() {
		// SDKSDK.exit does not use its listener.
		SDKSDK.getInstance().exit(null);
	}

	/**
	 * The Lua entry, called through LuaJavaBridge with signature "(ILjava/lang/String;I)V":
	 * apiType is an Interaction_Bridge.ApiType, params the JSON parameters and luaFunId the Lua
	 * function that waits for the answer. The call is handed to the UI thread.
	 */
	public static void callSDK(int apiType, String params, int luaFunId) {
		// what carries apiType, arg1 carries luaFunId and obj carries the JSON text. callSDK
		// returns at once, and the answer reaches Lua later.
		Quick_Bridge.SDKHandler.sendMessage(Quick_Bridge.SDKHandler.obtainMessage(apiType, luaFunId, 0, params));
	}
}
