/*
 * Robolectric tests for the Java-to-Lua bridge, LogUtil and SDKSDK's timestamp, each run through
 * LuaHost with the permissions already granted. What reached Lua is read back from the log under
 * the tag Lua.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wt.sdk.SDKSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.bridge.Interaction_Bridge;
import sdk.bridge.Interaction_Bridge.Key;
import sdk.bridge.LogUtil;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

	@Rule
	public final LuaHost host = new LuaHost();

	@Before
	public void launch() {
		host.launch(true);
	}

	@Test
	public void javaCallLuaApiStripsControlKeysAndAnswersTheFunction() throws Exception {
		// The same map is reused for four calls: an answer to 12, an answer to 13 with release set
		// to false, a call to the global g_onEvent, and then JAVACALLBACKLUA again. Only gold
		// survives in what Lua receives.
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("luaFunId", "12");
		datas.put("log", "shown");
		datas.put("simple", "s");
		datas.put("gold", 5);
		Interaction_Bridge.getInstance().javaCallLuaApi(Key.JAVACALLBACKLUA, datas);
		datas.put("luaFunId", "13");
		datas.put("release", "false");
		Interaction_Bridge.getInstance().javaCallLuaApi(Key.JAVACALLBACKRELEASE, datas);
		datas.put("luaGloFunName", "g_onEvent");
		Interaction_Bridge.getInstance().javaCallLuaApi(Key.JAVACALLLUAGLOFUN, datas);
		Interaction_Bridge.getInstance().javaCallLuaApi(Key.JAVACALLBACKLUA, datas);
		host.idle();

		List<JSONObject> answers = LuaHost.answers(12);
		assertEquals(1, answers.size());
		assertEquals("{\"gold\":5}", answers.get(0).toString());
		assertEquals(1, LuaHost.answers(13).size());
		List<String> lua = LuaHost.log("Lua");
		assertTrue(lua.contains("releaseLuaFunction 12"));
		assertFalse(lua.contains("releaseLuaFunction 13"));
		assertEquals("[{\"gold\":5}]", LuaHost.lua("callLuaGlobalFunctionWithString g_onEvent ").toString());
		// Exactly four Lua log lines: the answer and release for 12, the answer for 13 and the
		// g_onEvent call. The fourth bridge call therefore adds nothing.
		assertEquals(4, lua.size());
	}

	@Test
	public void logUtilLogsTheCallersPlaceOnlyWhenDebugIsOn() {
		// LuaHost turns debug off before each test, so this first call logs nothing.
		LogUtil.e("gold %d", 5);
		assertTrue(LuaHost.log(LogUtil.customTagPrefix).isEmpty());
		LogUtil.setDebug(true);
		LogUtil.e("gold %d", 5);
		List<String> logs = LuaHost.log(LogUtil.customTagPrefix);
		assertEquals(1, logs.size());
		// The message names the calling method with its file and line, and ends with the formatted
		// text.
		assertTrue(logs.get(0), logs.get(0).contains(".BridgeTest.logUtilLogsTheCallersPlaceOnlyWhenDebugIsOn(BridgeTest.java:"));
		assertTrue(logs.get(0), logs.get(0).endsWith(":gold 5"));
	}

	@Test
	public void secondTimestampIsTheEpochSecond() {
		long before = System.currentTimeMillis() / 1000;
		long stamp = Long.parseLong(SDKSDK.getInstance().getSecondTimestampStr());
		assertTrue(stamp >= before && stamp <= System.currentTimeMillis() / 1000);
	}
}
