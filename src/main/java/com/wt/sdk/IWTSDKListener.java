/*
 * Callbacks through which WTSDK hands on the SDK's results; WTSDK's own forwarders call only
 * onLoginResult, onSwitchAccount(String) and onLogout.
 */
package com.wt.sdk;

import com.wt.sdk.verify.WToken;

/**
 * Receives the SDK's results from WTSDK. SmsIAPListener passes them on to Lua.
 */
public interface IWTSDKListener {

	void onInitResult(InitResult result);

	void onLoginResult(String data);

	void onLogout(boolean isSwitchAccount);

	void onPayResult(PayResult result);

	void onSwitchAccount(String data);

	void onSwitchAccount();

	void onResult(int code, String msg);

	void onAuthResult(WToken wToken);
}
