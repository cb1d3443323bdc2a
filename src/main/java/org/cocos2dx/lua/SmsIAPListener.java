/*
 * Receives the SDK's asynchronous results and forwards the ones it handles to Lua. Login and
 * switch-account payloads are parsed and repacked, with result and reason, into a map. That map
 * goes to the Lua function Quick_Bridge registered under API_INIT_LOGIN or API_INIT_LOGOUT. A
 * payload that cannot be read gets a "failed" answer by the same route through answerFailed.
 * Logout instead calls the Lua global g_logoutFunc by name, and the remaining callbacks are empty.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.wt.sdk.IWTSDKListener;
import com.wt.sdk.InitResult;
import com.wt.sdk.PayResult;
import com.wt.sdk.verify.WToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.bridge.Interaction_Bridge;
import sdk.bridge.LogUtil;

public class SmsIAPListener implements IWTSDKListener {


    @Override
    public void onInitResult(InitResult result) {
    }

    @Override
    public void onLoginResult(String data) {
        Log.e("SmsIAPListener","---------------\u9427\u5a5a\u6ab0\u6960\u5c83\u7609\u7f01\u64b4\u7049");
        try {
            LogUtil.e("\u9427\u8bf2\u7d8d\u9422\u3126\u57db\u6dc7\u2103\u4f05(\u5bb8\u67e5\u7359\u7487\ufffd):%s", data);
            JSONObject jsonObject = new JSONObject(data);
            // The payload must hold a "data" object with token, userID, platform and WT_ChannelID.
            // If any key is missing, the catch below answers Lua with "failed".
            JSONObject dataObj = jsonObject.getJSONObject("data");

            String token = dataObj.getString("token");
            String userID = dataObj.getString("userID");
            Log.e("SmsIAPListener", "userID:" + userID);
            String platform = dataObj.getString("platform");
            Log.e("SmsIAPListener", "platform:" + platform);
            String wt_channel = dataObj.getString("WT_ChannelID");
            Log.e("SmsIAPListener", "WT_ChannelID:" + wt_channel);

            Map<String, Object> datas = new HashMap<String, Object>();
            datas.put("result", "success");
            datas.put("reason", "\u9427\u8bf2\u7d8d\u93b4\u612c\u59db");
            datas.put("token", token);
            datas.put("userID", userID);
            datas.put("platform", platform);
            datas.put("WT_ChannelID", wt_channel);

            // only the keys are logged so the token stays out of the log
            Log.e("SmsIAPListener", "datas:" + datas.keySet());
            // isRelease false keeps both the Lua function and its API_INIT_LOGIN entry alive, so a
            // later login result reaches the same function. If nothing is registered for the type,
            // javaCallBackForNoneFunc only logs.
            Interaction_Bridge.getInstance().javaCallBackForNoneFunc(
                    Interaction_Bridge.ApiType.API_INIT_LOGIN, datas, false);
        } catch (JSONException e1) {
            e1.printStackTrace();
            answerFailed(Interaction_Bridge.ApiType.API_INIT_LOGIN, e1);
        }
    }

    @Override
    public void onLogout(final boolean isSwitchAccount) {
        LogUtil.e("SDK----\u5a09\u3129\u6522\u93bf\u5d84\u7d94","----------------\u9365\u70b2\u57cc\u9352\u767cua\u9427\u8bf2\u56ad\u5a13\u544a\u5799\u951b\u4f8a\u7d12\u951b\u4f8a\u7d12isswitchAccount=="+isSwitchAccount);
        // isSwitchAccount goes in as a boolean; JsonUtil encodes the map before Lua sees it.
        Map<String,Object> datas = new HashMap<String, Object>();
        datas.put("isSwitchAccount", isSwitchAccount);
        // Goes by global name rather than a registered id, so it needs no earlier logout request
        // from Lua.
        Interaction_Bridge.getInstance().javaCallLuaGloFun("g_logoutFunc", datas);

    }

    /**
     * Pay outcomes are not forwarded from here, so the id stored under API_INIT_PAY is never
     * called by this listener.
     */
    @Override
    public void onPayResult(PayResult result) {
    }

    @Override
    public void onSwitchAccount(String data) {
        try {
            // Same payload shape and failure handling as onLoginResult. The answer goes under
            // API_INIT_LOGOUT, the type Quick_Bridge.logout registers when it starts switchLogin.
            JSONObject jsonObject = new JSONObject(data);
            JSONObject dataObj = jsonObject.getJSONObject("data");

            String token = dataObj.getString("token");
            String userID = dataObj.getString("userID");
            String platform = dataObj.getString("platform");
            String wt_channel = dataObj.getString("WT_ChannelID");
            String sdk_channelId = dataObj.getString("platform");

            Map<String, Object> datas = new HashMap<String, Object>();
            datas.put("result", "success");
            datas.put("reason", "\u9352\u56e8\u5d32\u7490\ufe40\u5f7f\u93b4\u612c\u59db");
            datas.put("token", token);
            datas.put("userID", userID);
            datas.put("platform", platform);
            datas.put("WT_ChannelID", wt_channel);
            datas.put("sdk_channelId", sdk_channelId);

            // Not released, so each later switch-account answer reaches the same Lua function.
            Interaction_Bridge.getInstance().javaCallBackForNoneFunc(
                    Interaction_Bridge.ApiType.API_INIT_LOGOUT, datas, false);
        } catch (JSONException e) {
            e.printStackTrace();
            answerFailed(Interaction_Bridge.ApiType.API_INIT_LOGOUT, e);
        }

    }

    /** The unreadable result's answer; the waiting Lua function stays registered, as on success. */
    private void answerFailed(int apiType, JSONException e) {
        // Only result and reason are sent, so Lua must check result before it reads token or
        // userID.
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("result", "failed");
        datas.put("reason", e.getMessage());
        Interaction_Bridge.getInstance().javaCallBackForNoneFunc(apiType, datas, false);
    }

    @Override
    public void onSwitchAccount() {

    }

    @Override
    public void onResult(int code, String msg) {

    }

    @Override
    public void onAuthResult(WToken wToken) {

    }

}
