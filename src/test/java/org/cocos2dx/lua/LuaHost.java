/*
 * JUnit rule that gives every Robolectric test a fresh SDK and a running game server, starts
 * AppActivity and plays the Lua side. Calls go in through AppActivity.callSDK, and answers are
 * parsed back from ShadowLog. Each call is followed by idling the main looper, so by the time it
 * returns, the handler message, any server request and the answer have all run.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wt.sdk.SDKSDK;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import sdk.bridge.Interaction_Bridge;
import sdk.bridge.LogUtil;

/**
 * Does the host's part around AppActivity: the system's permission answer, the game server
 * stand-in, and the Lua side, whose calls go through AppActivity.callSDK and whose answers are read
 * from the engine stand-in's log. A rule: each test gets its own run.
 */
class LuaHost extends ExternalResource {

	/**
	 * Granted by launch(true) before the activity starts, or by answerPermissions after SDKSDK
	 * asks for them.
	 */
	static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
	/**
	 * Role JSON as Lua sends it, with dataType 2; tests copy it and change dataType, sexID or
	 * power.
	 */
	static final String ROLE = "{\"allianceName\":\"无\",\"gold\":500,\"sexID\":1,\"nickName\":\"nick11\",\"serverName\":\"S1\","
			+ "\"roleChangeTime\":1700000100,\"offical_grade\":5,\"playerID\":\"play11\",\"serverID\":1001,\"power\":900,"
			+ "\"accountCreateTime\":1700000000,\"vip\":2,\"accountID\":\"acc11\",\"dataType\":2}";
	/**
	 * Order JSON as Lua sends it; PayTest copies it and sets money to 0 for a refused order.
	 */
	static final String PAY = "{\"money\":3050,\"itemid\":\"1001\",\"serverName\":\"S1\",\"gold\":20000,\"rewardCount\":100,"
			+ "\"serverID\":\"1001\",\"vip\":2,\"accountID\":\"acc11\",\"nickName\":\"nick11\",\"playerID\":\"play11\","
			+ "\"offical_grade\":5,\"allianceName\":\"无\",\"productName\":\"20000元宝\",\"productId\":\"jli_20000\","
			+ "\"productDesc\":\"这是20000元宝,品质是橙色\"}";

	GameServer server;
	AppActivity activity;

	/**
	 * The SDK's singletons outlive an activity, so each run starts them anew, as a new process would.
	 * Tasks run on the UI thread's turn, so that a run reads each answer once the UI thread is idle.
	 */
	@Override
	protected void before() throws Exception {
		// Reflection clears SDKSDK's static instance and Interaction_Bridge's static luaFuncLists,
		// which would otherwise carry one test's state into the next.
		Field instance = SDKSDK.class.getDeclaredField("s_instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Field funcs = Interaction_Bridge.class.getDeclaredField("luaFuncLists");
		funcs.setAccessible(true);
		((Map<?, ?>) funcs.get(null)).clear();
		// BridgeTest relies on debug starting off.
		LogUtil.setDebug(false);
		// AsyncTasks run inline when executed, so a GameServerTask finishes within the looper turn
		// that starts it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		server = new GameServer(GameServer.PORT);
	}

	AppActivity launch(boolean granted) {
		if (granted) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		}
		// setup drives the activity through create, start and resume, so onCreate has run
		// WTSDK.init by the time this returns.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		return activity;
	}

	/** The system's answer to SDKSDK's permission request: both granted. */
	void answerPermissions() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		// Request code 1 starts the channel SDK only if it equals SDKSDK.PERMISSIONS_REQUEST; 0 is
		// PackageManager.PERMISSION_GRANTED.
		activity.onRequestPermissionsResult(1, PERMISSIONS, new int[] {0, 0});
		idle();
	}

	/** A Lua call through the entry that LuaJavaBridge calls. */
	void lua(int apiType, String params, int luaFunId) {
		AppActivity.callSDK(apiType, params, luaFunId);
		idle();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Override
	protected void after() {
		server.stop();
		// Restores the AsyncTask executor that before replaced.
		ShadowPausedAsyncTask.reset();
	}

	static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** What reached Lua under a prefix of the engine stand-in's log, such as "callLuaFunctionWithString 7 ". */
	static List<JSONObject> lua(String prefix) throws Exception {
		List<JSONObject> calls = new ArrayList<JSONObject>();
		for (String message : log("Lua")) {
			if (message.startsWith(prefix)) {
				// Everything after the prefix must be one JSON object, or this throws. answers(7)
				// uses a prefix with a trailing space, so messages for 71 do not match.
				calls.add(new JSONObject(message.substring(prefix.length())));
			}
		}
		return calls;
	}

	static List<JSONObject> answers(int luaFunId) throws Exception {
		return lua("callLuaFunctionWithString " + luaFunId + " ");
	}

	static void assertLogged(String tag, String text) {
		assertTrue(tag + " lacks " + text + ": " + log(tag), String.join("\n", log(tag)).contains(text));
	}
}
