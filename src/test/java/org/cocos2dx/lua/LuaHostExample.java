/*
 * Scripted walk-through rather than a check: it asserts nothing, and it prints the paths the game
 * server received and the User, Payment and Lua logs. Each Lua call uses its own luaFunId, from 1
 * to 5.
 */
package org.cocos2dx.lua;

import com.quicksdk.Payment;
import com.quicksdk.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.bridge.Interaction_Bridge.ApiType;

/**
 * The example run: the host's part only. AppActivity starts, the system grants the permissions,
 * and Lua inits, logs in, reports its role, pays and logs out; then it prints what reached the
 * channel and Lua. Run it with: mvn -B test -Dtest=LuaHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class LuaHostExample {

	@Rule
	public final LuaHost host = new LuaHost();

	@Test
	public void run() throws Exception {
		// Launching without the permissions lets SDKSDK ask for them, and answerPermissions then
		// answers as the system would.
		host.launch(false);
		host.answerPermissions();
		host.lua(ApiType.API_INIT_SDK, "{\"appId\":\"1\"}", 1);
		host.lua(ApiType.API_INIT_LOGIN, "{}", 2);
		host.lua(ApiType.API_INIT_EXTENDDATA, LuaHost.ROLE, 3);
		host.lua(ApiType.API_INIT_PAY, LuaHost.PAY, 4);
		host.lua(ApiType.API_INIT_LOGOUT, "{}", 5);
		System.out.println("== game server received: " + host.server.received);
		for (String tag : new String[] {User.TAG, Payment.TAG, "Lua"}) {
			System.out.println("== " + tag);
			for (String message : LuaHost.log(tag)) {
				System.out.println(message);
			}
		}
	}
}
