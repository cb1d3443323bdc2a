/*
 * Turns Lua requests into calls on the user and payment SDK. A Message whose what is an ApiType
 * code and whose arg1 is a Lua function id reaches SDKHandler, which hands the JSON text in obj to
 * the matching method. That method parses the JSON, calls WTUser or WTPay (initSDK calls neither),
 * and registers the Lua function id with Interaction_Bridge under the same ApiType. The SDK's
 * outcome, where one is reported, comes back later through Interaction_Bridge looking up that
 * registration. So every method here returns SUCCESS at once, and that value only means the
 * request was dispatched.
 */
package org.cocos2dx.lua;

import android.os.Handler;
import android.os.Message;

import com.wt.sdk.PayParam;
import com.wt.sdk.UserExtraData;
import com.wt.sdk.plugin.WTPay;
import com.wt.sdk.plugin.WTUser;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.bridge.Interaction_Bridge;
import sdk.bridge.JsonUtil;

public class Quick_Bridge {

	private Quick_Bridge(){
	}

	/**
	 * Uses a lazy holder: INSTANCE is built when SingletonHolder is first loaded, and the JVM runs
	 * that class initialisation only once even if several threads call this at the same time.
	 */
	public static Quick_Bridge getInstance(){
		return Quick_Bridge.SingletonHolder.INSTANCE;
	}

	private static class SingletonHolder {  
		public static final Quick_Bridge INSTANCE = new Quick_Bridge();  
	}  

	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * first initialises Quick_Bridge. That thread must have a Looper, and every method below runs
	 * on it. A what code without a case, such as API_COPY_STRING, falls to default and is dropped
	 * without a reply.
	 */
	public static Handler SDKHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int luaFunId = msg.arg1;
			// String.valueOf keeps a null obj from throwing here; the null becomes the text
			// "null", which is passed on to the parser.
			String params = String.valueOf(msg.obj);
			switch (msg.what) {
			case Interaction_Bridge.ApiType.API_INIT_SDK:
				Quick_Bridge.getInstance().initSDK(params,luaFunId);
				break;
			case Interaction_Bridge.ApiType.API_INIT_LOGIN:
				Quick_Bridge.getInstance().login(params,luaFunId);
				break;
			case Interaction_Bridge.ApiType.API_INIT_LOGOUT:
				Quick_Bridge.getInstance().logout(params,luaFunId);
				break;
			case Interaction_Bridge.ApiType.API_INIT_EXTENDDATA:
				Quick_Bridge.getInstance().extendData(params,luaFunId);
				break;
			case Interaction_Bridge.ApiType.API_INIT_PAY:
				Quick_Bridge.getInstance().pay(params,luaFunId);
				break;
			default:
				break;
			}
		}
		
	};

	public static final String D_APPID 		= "appId";
	public static final String D_APPKEY 		= "appKey";

	/**
	 * 初始化sdk
	 */
	public String initSDK(String params,final int luaFunId){
		Map<String,Object> map = JsonUtil.jsonToMap(params);
		String gameID = String.valueOf(map.get(D_APPID));
		
		// Only registers the Lua id for API_INIT_SDK; no SDK call is made on this path.
		Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_SDK, luaFunId);
		
		return Interaction_Bridge.EasyKey.SUCCESS;
	}

	/**
	 * 登陆sdk
	 */
	public String login(String params,final int luaFunId){
		Map<String,Object> map = JsonUtil.jsonToMap(params);
		
		// Login is asynchronous. The id registered below is the one a later API_INIT_LOGIN answer
		// looks up.
		WTUser.getInstance().login();
		
		// setLuaFunc keeps the first id stored for a type, so a luaFunId sent with a repeat login
		// is ignored while the earlier entry is still held.
		Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_LOGIN, luaFunId);
		
		return Interaction_Bridge.EasyKey.SUCCESS;
	}

	/**
	 * 账户登出
	 */
	public String logout(String str,final int luaFunId){
		Map<String,Object> map = JsonUtil.jsonToMap(str);
		
		// Logout is done through switchLogin. The API_INIT_LOGOUT registration below is the one a
		// later switch-account answer is delivered to.
		WTUser.getInstance().switchLogin();

		Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_LOGOUT, luaFunId);
		
		return Interaction_Bridge.EasyKey.SUCCESS;
	}

	/**
	 * 上传角色信息
	 * {"allianceName":1,"gold":1,"sexID":1,"nickName":1,"serverName":1,"roleChangeTime":1
	 *	,"offical_grade":1,"playerID":1,"serverID":1,"power":1,"accountCreateTime":1,
	 *	"vip":1,"accountID":1,"dataType":1}
	 */
	public String extendData(String str,final int luaFunId){
		// 重新转json
		try {
		    // A missing key, or a value getInt cannot read, throws JSONException. That skips both
		    // submitExtraData and the registration, yet SUCCESS is still returned.
		    JSONObject object = new JSONObject(str);

			UserExtraData data = new UserExtraData();
			// Android's org.json coerces types: getString turns the sample's numeric 1 into "1",
			// and getInt accepts a numeric string such as "1".
			data.setDataType(object.getInt("dataType"));
			data.setRoleID(object.getString("playerID"));
			data.setUid(object.getString("accountID"));
			data.setRoleName(object.getString("nickName"));
			data.setServerID(object.getInt("serverID"));
			data.setServerName(object.getString("serverName"));
			data.setRoleLevel(object.getString("offical_grade"));
			data.setVipLevel(object.getInt("vip"));
			data.setLegionName(object.getString("allianceName"));
			data.setGameGold(object.getString("gold"));
			data.setRoleCreateTime(object.getString("accountCreateTime"));
			data.setRoleChangeTime(object.getString("roleChangeTime"));
            data.setSexID( object.getString("sexID") );
            data.setPower( object.getString("power") );
			WTUser.getInstance().submitExtraData(data);
			
			Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_EXTENDDATA, luaFunId);
		} catch (JSONException e) {
		    e.printStackTrace();
		}
    
		return Interaction_Bridge.EasyKey.SUCCESS;
	}

	/**
	 * 支付接口
	 * {"money":3000,"itemid":"1001","serverName":"S1","gold":20000,"rewardCount":100,"serverID":"1001",
	 *  "vip":2,"accountID":"acc11","nickName":"nick11","playerID":"play11","offical_grade":5,"allianceName":"007",
	 *  "productName":"20000元宝","productId":"jli_20000","productDesc":"这是20000元宝,品质是橙色"}
	 */
	public String pay(String str,final int luaFunId){
		try {
		    // Same failure rule as extendData: any JSONException skips the pay call and the
		    // API_INIT_PAY registration, but SUCCESS is still returned.
		    JSONObject object = new JSONObject(str);

		    PayParam param = new PayParam();
		    param.setServerId(object.getString("serverID"));
		    param.setServerName(object.getString("serverName"));
		    param.setRoleId(object.getString("playerID"));
		    param.setRoleName(object.getString("nickName"));
		    // money is read as an int, 3000 in the sample. A fractional value such as 30.5 is
		    // truncated to 30 by getInt.
		    param.setMoney(object.getInt("money"));
		    param.setProductName(object.getString("productName"));
		    param.setProductId(object.getString("productId"));
		    param.setPuId(object.getString("accountID"));
		    param.setRoleLevel(object.getInt("offical_grade"));
		    param.setProductDesc(object.getString("productDesc"));
		    param.setVip(object.getString("vip"));
		    param.setPartyName(object.getString("allianceName"));
		    param.setGameGold(object.getString("gold"));
		    param.setRewardCount(object.getInt("rewardCount"));
		    // Joins six values with the separator *+* and ends with a literal 1. For the sample
		    // payload this gives nick11*+*acc11*+*play11*+*1001*+*jli_20000*+*1.
		    param.setExtension(object.getString("nickName") + "*+*" + object.getString("accountID") + "*+*"+ object.getString("playerID")
		            + "*+*"+ object.getString("serverID") + "*+*"+ object.getString("productId") + "*+*"+"1");
			WTPay.getInstance().pay(param);
		    Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_PAY, luaFunId);
		}catch(JSONException e){
			e.printStackTrace();
		}
		return Interaction_Bridge.EasyKey.SUCCESS;
	}

}
