/*
 * Robolectric tests that start AppActivity through the LuaHost rule and follow start-up against
 * the stub QuickSDK and Lua bridge, reading what happened from log lines grouped by tag. Channel
 * init shows as the one "QuickSDK-Sdk" line that the stub Sdk.init writes, and a released Lua
 * callback shows as "releaseLuaFunction <id>" under "Lua". Each test first calls host.launch,
 * whose flag decides whether the activity asks for permissions.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quicksdk.User;

import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import sdk.bridge.Interaction_Bridge;
import sdk.bridge.Interaction_Bridge.ApiType;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Rule
	public final LuaHost host = new LuaHost();

	@Test
	public void grantedPermissionsInitTheChannelAtOnce() {
		AppActivity activity = host.launch(true);
		// With the flag true no permission is requested, so channel init has already run during
		// launch.
		assertNull(shadowOf(activity).getLastRequestedPermission());
		assertEquals(1, LuaHost.log("QuickSDK-Sdk").size());
	}

	@Test
	public void channelInitFollowsThePermissionAnswer() {
		AppActivity activity = host.launch(false);
		// The request goes out with code 1, and channel init waits until answerPermissions
		// delivers the answer.
		assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertTrue(LuaHost.log("QuickSDK-Sdk").isEmpty());
		host.answerPermissions();
		assertEquals(1, LuaHost.log("QuickSDK-Sdk").size());
	}

	@Test
	public void luaInitWithoutParametersWaitsForItsAnswer() throws Exception {
		host.launch(true);
		// This is an init from Lua with no parameters and callback id 4. Only the bridge's success
		// callback below, once idled, gives it its one answer and releases the id.
		host.lua(ApiType.API_INIT_SDK, null, 4);
		Interaction_Bridge.getInstance().javaCallBackForNoneFunc(ApiType.API_INIT_SDK, new HashMap<String, Object>(), true);
		host.idle();
		assertEquals(1, LuaHost.answers(4).size());
		assertTrue(LuaHost.log("Lua").contains("releaseLuaFunction 4"));
		assertEquals(Interaction_Bridge.EasyKey.SUCCESS, Quick_Bridge.getInstance().initSDK("{\"appId\":\"1\"}", 5));
	}

	@Test
	public void loginBeforeChannelInitOnlyShowsTheTip() throws Exception {
		host.launch(false);
		// Without the permission answer the channel is not initialised, so a Lua login reaches
		// neither the stub User nor callback 3, and only a tip is shown.
		host.lua(ApiType.API_INIT_LOGIN, "{}", 3);
		assertTrue(LuaHost.log(User.TAG).isEmpty());
		assertTrue(LuaHost.answers(3).isEmpty());
		LuaHost.assertLogged("SUN_SDK", "showTips");
	}

	@Test
	public void backKeyShowsTheGamesDialogAndCancelKeepsTheGame() {
		AppActivity activity = host.launch(true);
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", shadowOf(dialog).getTitle().toString());
		// The negative button cancels, so the dialog closes and the activity keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}
}
