/* Stand-in for the QuickSDK channel SDK (not the real library): the callback that SDKSDK registers. */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
	void onSuccess(UserInfo userInfo);

	void onCancel();

	void onFailed(String message, String extendMsg);
}
