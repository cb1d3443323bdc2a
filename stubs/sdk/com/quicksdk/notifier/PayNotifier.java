/* Stand-in for the QuickSDK channel SDK (not the real library): the callback that SDKSDK registers. */
package com.quicksdk.notifier;

public interface PayNotifier {
	void onSuccess(String message, String arg1, String extendMsg);

	void onCancel(String message);

	void onFailed(String message, String arg1, String extendMsg);
}
