/*
 * Posts the single field userinfo to the game server's /login path; the answer reaches the
 * listener set on the task.
 */
package com.wt.sdk.net;

import android.app.Activity;

import java.util.Collections;

/**
 * Checks a channel login with the game server. userinfo is the channel type, UID and token joined
 * by "*+*".
 */
public class LoginTask extends GameServerTask {

	public LoginTask(Activity activity, String userinfo) {
		super("/login", Collections.singletonMap("userinfo", userinfo));
	}
}
