/*
 * Robolectric tests of login from Lua through the channel SDK and the game server's /login check,
 * plus logout, account switch and role reports. LOGIN and LOGOUT are the luaFunIds Lua passes, and
 * the channel notifiers are driven directly to play the user's part.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.bridge.Interaction_Bridge.ApiType;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private static final int LOGIN = 7;
	private static final int LOGOUT = 8;
	/**
	 * The platform and sdk_channelId fields carry the channel type as text.
	 */
	private static final String CHANNEL = String.valueOf(Extend.CHANNEL_TYPE);

	@Rule
	public final LuaHost host = new LuaHost();

	@Before
	public void launch() {
		host.launch(true);
	}

	@Test
	public void loginAnswersLuaWithTheServersAccount() throws Exception {
		// One call runs the whole login: idling lets the channel login, the /login request and the
		// answer to Lua all finish.
		host.lua(ApiType.API_INIT_LOGIN, "{}", LOGIN);
		List<JSONObject> answers = LuaHost.answers(LOGIN);
		assertEquals(1, answers.size());
		JSONObject answer = answers.get(0);
		assertEquals("success", answer.getString("result"));
		// The User log records the login with the same userID that reached Lua.
		assertEquals("login " + answer.getString("userID"), LuaHost.log(User.TAG).get(0));
		assertEquals(36, answer.getString("token").length());
		assertEquals(CHANNEL, answer.getString("platform"));
		assertEquals("1001", answer.getString("WT_ChannelID"));
	}

	@Test
	public void refusedOrUnreachableLoginLeavesLuaUnansweredAndLogsOut() throws Exception {
		host.lua(ApiType.API_INIT_LOGIN, "{}", LOGIN);
		// The server refuses this channel login for u2, so no answer is added and no account is
		// left; the role report after it reaches no channel.
		QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo("u2", ""));
		host.idle();
		assertEquals(1, LuaHost.answers(LOGIN).size());
		host.lua(ApiType.API_INIT_EXTENDDATA, LuaHost.ROLE, 9);
		assertTrue(roleLog().isEmpty());

		// With the server stopped, the unreachable answer is handed on, and Lua again gets no
		// answer.
		host.server.stop();
		QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo("u3", "t3"));
		host.idle();
		assertEquals(1, LuaHost.answers(LOGIN).size());
	}

	@Test
	public void secondLoginCallsTheLogoutFunctionAndLogsInAgain() throws Exception {
		host.lua(ApiType.API_INIT_LOGIN, "{}", LOGIN);
		// Logging in while already logged in first calls the Lua global g_logoutFunc with
		// isSwitchAccount false, then answers LOGIN with a different account.
		host.lua(ApiType.API_INIT_LOGIN, "{}", LOGIN);
		List<JSONObject> logouts = LuaHost.lua("callLuaGlobalFunctionWithString g_logoutFunc ");
		assertEquals(1, logouts.size());
		assertFalse(logouts.get(0).getBoolean("isSwitchAccount"));
		List<JSONObject> answers = LuaHost.answers(LOGIN);
		assertEquals(2, answers.size());
		assertFalse(answers.get(0).getString("userID").equals(answers.get(1).getString("userID")));
	}

	@Test
	public void loginCancelledAfterTheLogoutLeavesNoAccountToPayOrReportFor() throws Exception {
		host.lua(ApiType.API_INIT_LOGIN, "{}", LOGIN);
		final LoginNotifier login = QuickSDK.getInstance().getLoginNotifier();
		// The wrapper turns the channel's success into a cancel, as if the user closed the login
		// screen, and keeps cancel and failure as they are.
		QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
			public void onCancel() {
				login.onCancel();
			}

			public void onFailed(String message, String extendMsg) {
				login.onFailed(message, extendMsg);
			}

			public void onSuccess(UserInfo userInfo) {
				login.onCancel(); // the user closes the login screen
			}
		});
		host.lua(ApiType.API_INIT_LOGIN, "{}", LOGIN);
		host.lua(ApiType.API_INIT_PAY, LuaHost.PAY, 11);
		host.lua(ApiType.API_INIT_EXTENDDATA, LuaHost.ROLE, 9);
		// Only the first login reached the server. After the cancel there is no account, so pay
		// sends no /pay and the role report reaches no channel.
		assertEquals("[/login]", host.server.received.toString());
		assertTrue(roleLog().isEmpty());
	}

	@Test
	public void channelSwitchAnswersTheLuaLogoutFunction() throws Exception {
		host.lua(ApiType.API_INIT_LOGIN, "{}", LOGIN);
		// Lua's logout gets no answer by itself. The LOGOUT function is answered when the channel
		// reports a switched account, with the new account and the channel ids, and LOGIN is not
		// answered again.
		host.lua(ApiType.API_INIT_LOGOUT, "{}", LOGOUT);
		assertTrue(LuaHost.answers(LOGOUT).isEmpty());
		QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u9", "t9"));
		host.idle();
		List<JSONObject> answers = LuaHost.answers(LOGOUT);
		assertEquals(1, answers.size());
		assertEquals("u9", answers.get(0).getString("userID"));
		assertEquals("t9", answers.get(0).getString("token"));
		assertEquals(CHANNEL, answers.get(0).getString("sdk_channelId"));
		assertEquals("1001", answers.get(0).getString("WT_ChannelID"));
		assertEquals(1, LuaHost.answers(LOGIN).size());
	}

	@Test
	public void roleDataReachesTheChannelByDataType() throws Exception {
		host.lua(ApiType.API_INIT_LOGIN, "{}", LOGIN);
		host.lua(ApiType.API_INIT_EXTENDDATA, LuaHost.ROLE, 9);
		List<String> roles = roleLog();
		assertEquals(1, roles.size());
		String role = roles.get(0);
		assertTrue(role, role.startsWith("setGameRoleInfo isCreateRole=true "));
		assertTrue(role, role.contains("partyName=无帮派") && role.contains("partyRoleName=无帮派"));
		assertTrue(role, role.contains("gameRoleGender=男") && role.contains("gameRoleID=play11") && role.contains("serverID=1001"));

		// dataType 3 with sexID 0 adds two records: a new role with the other gender text, then an
		// update.
		host.lua(ApiType.API_INIT_EXTENDDATA, new JSONObject(LuaHost.ROLE).put("dataType", 3).put("sexID", 0).toString(), 9);
		roles = roleLog();
		assertEquals(3, roles.size());
		assertTrue(roles.get(1).startsWith("setGameRoleInfo isCreateRole=true ") && roles.get(1).contains("gameRoleGender=女"));
		assertTrue(roles.get(2).startsWith("setGameRoleInfo isCreateRole=false "));

		// dataType 5, and a report lacking power, add no record.
		host.lua(ApiType.API_INIT_EXTENDDATA, new JSONObject(LuaHost.ROLE).put("dataType", 5).toString(), 9);
		JSONObject lacking = new JSONObject(LuaHost.ROLE);
		lacking.remove("power");
		host.lua(ApiType.API_INIT_EXTENDDATA, lacking.toString(), 9);
		assertEquals(3, roleLog().size());
	}

	private static List<String> roleLog() {
		List<String> roles = LuaHost.log(User.TAG);
		// log returns a fresh list, so removing the other User messages here leaves ShadowLog
		// untouched.
		roles.removeIf(message -> !message.startsWith("setGameRoleInfo"));
		return roles;
	}
}
