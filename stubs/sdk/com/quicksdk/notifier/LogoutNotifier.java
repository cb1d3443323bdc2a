/* Stand-in for the QuickSDK channel SDK (not the real library): the callback that SDKSDK registers. */
package com.quicksdk.notifier;

public interface LogoutNotifier {
	void onSuccess();

	void onFailed(String message, String extendMsg);
}
