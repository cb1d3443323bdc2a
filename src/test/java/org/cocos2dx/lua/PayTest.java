/*
 * Robolectric tests of the pay path: Lua's order goes to the game server's /pay path, and the
 * channel's payment is read from the Payment log.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quicksdk.Payment;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.bridge.Interaction_Bridge.ApiType;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@Rule
	public final LuaHost host = new LuaHost();

	@Before
	public void launch() {
		host.launch(true);
	}

	@Test
	public void payReachesTheChannelWithTheServersOrder() throws Exception {
		host.lua(ApiType.API_INIT_LOGIN, "{}", 7);
		String uid = LuaHost.answers(7).get(0).getString("userID");
		host.lua(ApiType.API_INIT_PAY, LuaHost.PAY, 11);
		List<String> payments = LuaHost.log(Payment.TAG);
		assertEquals(1, payments.size());
		String payment = payments.get(0);
		// The order id is digits, a dash and 1. The extras join accountID, the logged-in uid,
		// playerID, serverID, productId and 1 with **.
		assertTrue(payment, payment.matches("pay order=\\{cpOrderID=\\d+-1, .*"));
		assertTrue(payment, payment.contains("goodsName=20000元宝, goodsDesc=这是20000元宝,品质是橙色, count=100, amount=30, goodsID=jli_20000, "
				+ "extrasParams=acc11**" + uid + "**play11**1001**jli_20000**1}"));
		assertTrue(payment, payment.contains("gameRoleID=play11") && payment.contains("partyName=无帮派"));
	}

	@Test
	public void noPaymentForARefusedOrderOrBeforeLogin() throws Exception {
		// Paying before login sends nothing to the server.
		host.lua(ApiType.API_INIT_PAY, LuaHost.PAY, 11);
		assertTrue(host.server.received.isEmpty());

		host.lua(ApiType.API_INIT_LOGIN, "{}", 7);
		// With money 0 the server gets /pay, but the channel gets no payment.
		host.lua(ApiType.API_INIT_PAY, new JSONObject(LuaHost.PAY).put("money", 0).toString(), 11);
		assertEquals("[/login, /pay]", host.server.received.toString());
		assertTrue(LuaHost.log(Payment.TAG).isEmpty());
	}
}
