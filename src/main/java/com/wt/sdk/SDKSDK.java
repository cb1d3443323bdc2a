/*
 * Connects the game's WTSDK layer to the QuickSDK channel SDK through one shared instance. initSDK
 * stores the activity and params and checks permissions, and initChannelSDK registers every
 * channel notifier before starting channel init. A channel login or account switch builds a
 * "channelId*+*uid*+*token" string that LoginTask verifies, and a state-1 reply is forwarded to
 * WTSDK. pay first gets an order from PayTask and then opens channel payment with order and role
 * data. The flags isInit and isLogin, set only by callbacks, gate login, logout, pay, exit and
 * role upload, and roleCtime carries the creation time from submitExtendData into pay.
 */
package com.wt.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.wt.sdk.interfaces.ExitIAPListener;
import com.wt.sdk.net.LoginTask;
import com.wt.sdk.net.OnTaskStatusListener;
import com.wt.sdk.net.PayTask;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKSDK {
	
	private static final String TAG = "SUN_SDK";

	/** The request code of requestPermissionsFunc; its answer starts initChannelSDK. */
	public static final int PERMISSIONS_REQUEST = 1;
	
	private static SDKSDK s_instance;
	private String WT_AppKey;
	private int WT_ChannelID;

	private String payURL = "";
	
	private Activity		mActivity;
	
	private boolean			isInit = false;
	private boolean			isLogin = false;
	private boolean			isSwitchAccount = false;
	private String 			userId = "";
	
	private String roleCtime = "";

	/**
	 * Lazily creates the single shared instance on the first call; later calls return that same
	 * object.
	 */
	public static SDKSDK getInstance() {
		if (s_instance == null) {
			s_instance = new SDKSDK();
		}
		return s_instance;
	}
	
	/**
	 * With null params nothing is read, so WT_ChannelID stays 0 and payURL stays "".
	 */
	private void parseSDKParams(SDKParams params) {
		if (params != null) {
			WT_AppKey = params.getString("WT_AppKey");
			WT_ChannelID = params.getInt("WT_ChannelID");
			
			payURL = params.getString("notifyUrl");
		}
	}
	
	// sdk登录状态检测
		private void sdkLoginCheck(String userinfo) {
			// Runs the server check of a channel login. Any state other than 1, or a parse error,
			// clears isLogin without telling WTSDK. Login success and switch success both end
			// here.
			LoginTask mLoginTask = new LoginTask(mActivity, userinfo);
			mLoginTask.setOnTaskStatusListener(new OnTaskStatusListener<String>() {
				@Override
				public void onProgressUpdate(Void... progress) {
				}
				@Override
				public void onPreExecute() {
				}
				@Override
				public void onPostExecute(String loginReq) {
					try {
						JSONObject loginReqJson = new JSONObject(loginReq);
						int resultState = loginReqJson.getInt("state");
						Log.e("WTSDK", "执行了这里 state "+resultState);
						// Only state 1 counts as logged in. Any other state, or a parse error,
						// clears isLogin and reports nothing to WTSDK.
						if (resultState == 1) {
							
							Log.e(TAG, "+++++++++isLogin==sdkLoginCheck="+isLogin);
							
							isLogin = true;
							JSONObject loginReqRes = loginReqJson.getJSONObject("data");
							// data is the object nested inside loginReqJson, so the channel ID
							// added here is part of the full string forwarded below.
							loginReqRes.put("WT_ChannelID",WT_ChannelID);
							// isSwitchAccount is set by the switch-account notifier and cleared
							// only on a state-1 result, so after a failed check it stays set and
							// the next successful check is also reported as a switch.
							if(isSwitchAccount){
								
								isSwitchAccount = false;
								Log.e("WTSDK", "执行了这里 isSwitchAccount ");
								WTSDK.getInstance().onSwitchAccount(loginReqJson.toString());
								
								
							}else{
								Log.e("WTSDK", "执行了这里 onLoginResult ");
								
								WTSDK.getInstance().onLoginResult(loginReqJson.toString());
							}
							
						} else {
							isLogin = false;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						isLogin = false;
					}
				}
			});
			mLoginTask.execute();
		}
		
		// 显示SDK退出界面
		public void exit(final ExitIAPListener listener) {
			// Does nothing before channel init has succeeded. The listener argument is not used;
			// exit success is handled by the exit notifier, which ends the process.
			if (isInit) {
				if(QuickSDK.getInstance().isShowExitDialog()){//判断是否存在SDK的退出框
					//渠道存在SDK退出框，直接调用SDK的退出接口
					Sdk.getInstance().exit(mActivity);
				}else{
					//渠道没有SDK退出框，弹出游戏自己的退出框
					new AlertDialog.Builder(mActivity)
					.setTitle("退出")
					.setMessage("是否退出游戏?")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Sdk.getInstance().exit(mActivity);
								}
							})
					.setNegativeButton("取消", null).show();
				}
			}
		}
		
		// 获取系统时间戳（秒）
		public String getSecondTimestampStr() {
			// Milliseconds are divided by 1000 in long arithmetic and then passed through
			// Integer.valueOf, e.g. 1700000000123 ms gives "1700000000".
			String time_stamp = String.valueOf(new Date().getTime() / 1000);
			return Integer.valueOf(time_stamp).toString();
		}
		
		// 进入SDK登录逻辑
		public void goLogin(){
			// The login UI is opened on the UI thread because callers, such as the logout
			// notifier, may run on another thread.
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Log.e(TAG, "SDK login===============1111");
					User.getInstance().login(mActivity);
				}
			});
		}
		
		public void initChannelSDK(){
			
			Log.e(TAG, "=============SDK初始化======");	
				
				// Only a successful init sets isInit. After a failure, login only logs a tip and
				// pay, logout, exit and role upload do nothing.
				QuickSDK.getInstance().setInitNotifier(new InitNotifier(){

					@Override
					public void onFailed(String message, String extendMsg) {
						Log.e(TAG, "=============SDK初始化===失败===");	
					}

					@Override
					public void onSuccess() {
						Log.e(TAG, "=============SDK初始化===成功===");	
						isInit = true;
					}
				
				});
				
				QuickSDK.getInstance().setLoginNotifier(new LoginNotifier(){

					@Override
					public void onCancel() {
						Log.e(TAG, "=============SDK登录取消");
					}

					@Override
					public void onFailed(String message, String extendMsg) {
						// A failed login opens the login UI again at once and clears isLogin. A
						// cancel only logs and leaves the user on the current screen.
						Log.e(TAG, "=============SDK登录失败");
						
						isLogin=false;
						User.getInstance().login(mActivity);
							
					}

					@Override
					public void onSuccess(UserInfo userInfo) {
						if(userInfo!=null){
							Log.e(TAG, "=============SDK登陆成功");
							int channelId = Extend.getInstance().getChannelType();
							String userId = userInfo.getUID(); // 渠道账号ID
							String token = userInfo.getToken();// 渠道的token
							SDKSDK.this.userId = userId;
							Log.e(TAG, "+++++++++SDK登陆成功userInfo==="+userInfo);
							Log.e(TAG, "+++++++++SDK登陆成功channelId==="+channelId);
							Log.e(TAG, "+++++++++SDK登陆成功userId==="+userId);
							// The UID is stored before the check so that pay can put it in the
							// pass-back string. For channel 3, UID "u1" and token "t", the check
							// gets "3*+*u1*+*t".
							sdkLoginCheck(channelId+"*+*"+userId+"*+*"+token);
							
						}
					}	
				});
				
				QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier(){

					@Override
					public void onFailed(String message, String extendMsg) {
						Log.e(TAG, "=============SDK注销失败 ");
					}

					@Override
					public void onSuccess() {
						Log.e(TAG, "=============SDK注销成功 ");
						// The logout reaches Lua's g_logoutFunc, then the login UI is shown again.
						// This is how login() on a logged-in user ends in a fresh login.
						isLogin = false;
						WTSDK.getInstance().onLogout(false);
						goLogin();
					}
				
				});
				
				QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier(){

					@Override
					public void onCancel() {
						Log.e(TAG, "=============SDK切换账号取消 ");
					}

					@Override
					public void onFailed(String message, String extendMsg) {
						Log.e(TAG, "=============SDK切换账号失败 ");
					}

					@Override
					public void onSuccess(UserInfo userInfo) {
						Log.e(TAG, "=============SDK切换账号成功 ");
						if(userInfo!=null){
							int channelId = Extend.getInstance().getChannelType();
							String userId = userInfo.getUID(); // 渠道账号ID
							String token = userInfo.getToken();// 渠道的token
							SDKSDK.this.userId = userId;
							Log.e(TAG, "+++++++++SDK切换账号成功channelId==="+channelId);
							Log.e(TAG, "+++++++++SDK切换账号成功userId==="+userId);
							// The flag is set before the check starts, so its state-1 result goes
							// to onSwitchAccount instead of onLoginResult.
							isSwitchAccount = true;
							sdkLoginCheck(channelId+"*+*"+userId+"*+*"+token);
							
						}
					}
				
				});
				
				// Payment outcomes are only logged. Nothing is passed back to WTSDK, so the game
				// learns of a payment by other means.
				QuickSDK.getInstance().setPayNotifier(new PayNotifier(){

					@Override
					public void onCancel(String message) {
						Log.e(TAG, "=============SDK支付取消 ");
					}

					@Override
					public void onFailed(String message, String arg1, String extendMsg) {
						Log.e(TAG, "=============SDK支付失败 ");
					}

					@Override
					public void onSuccess(String message, String arg1, String extendMsg) {
						Log.e(TAG, "=============SDK支付成功 ");
					}
				
				});
				
				QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
		            @Override
		            public void onSuccess() {
		            	System.exit(0);
		            }

		            @Override
		            public void onFailed(String message, String extendMsg) {

		            }
		        });
				
				// Channel init starts only after all notifiers above are registered, so its
				// callbacks always find a handler.
				Sdk.getInstance().init(mActivity, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
				
		}
		
		
		/**
		 * mActivity has to be set first, because the permission check and all later channel calls
		 * use it.
		 */
		public void initSDK(Activity ac, SDKParams params) {
			mActivity = ac;
			parseSDKParams(params);
			requestPermissionsFunc();
		}

		/**
		 * On a logged-in user this only logs out. The logout notifier then starts the new login.
		 */
		public void login() {	
			if (isInit){
				Log.e(TAG, "=============SDKlogin======");	
				if(isLogin){
					Log.e(TAG, "============isLogin=====true");
					logout();
				}else{
					Log.e(TAG, "============isLogin======false");
					goLogin();
				}
			}
			else
				showTips("初始化失败");
		}


		public void logout() {
			Log.e(TAG, "SDK logout==");
			// Without a successful init and a verified login, this call does nothing.
			if (isInit && isLogin) {
				mActivity.runOnUiThread(new Runnable() {					
					@Override
					public void run() {
						Log.e(TAG, "SDK logout===============222222");
						User.getInstance().logout(mActivity);	
					}
				});
			}
		}

		public void pay(final Activity activity, final PayParam params) {
			Log.e("WTSDK", "执行了这=pay= "+isInit+"   isLogin:"+isLogin);
			// If not initialised or not logged in, the call does nothing and the caller gets no
			// callback.
			if (isInit && isLogin) {
						Log.e("WTSDK", "执行了这=====pay=======");
						final PayTask mPayTask = new PayTask(activity, params);
						mPayTask.setOnTaskStatusListener(new OnTaskStatusListener<String>() {
							@Override
							public void onProgressUpdate(Void... progress) {
							}
							@Override
							public void onPreExecute() {
							}
							@Override
							public void onPostExecute(String result) {
								try {
									JSONObject response = new JSONObject(result);
									// A state other than 1, or a parse error, ends here without
									// opening channel payment or telling the caller.
									if (response.getInt("state") == 1) {
										String orderID = response.getJSONObject("data").getString("orderID");
										
										int money = params.getMoney(); // 充值金额
										String serverId = params.getServerId(); // 区服ID
										String serverName = params.getServerName(); // 区服名称
										String roleId = params.getRoleId(); // 角色ID
										String roleName = params.getRoleName(); // 角色名称
										String roleLevel = String.valueOf(params.getRoleLevel());// 角色等级
										String vip = params.getVip(); // vip等级
										String gameGold  = params.getGameGold(); // 游戏币余额
										String partyName = params.getPartyName(); // 公会帮派
										if(partyName.equals("无")){
											partyName = "无帮派";
										}
										String productCode = params.getProductId();  // 道具ID
										String productName = params.getProductName(); // 道具名称
										String  productDesc = params.getProductDesc(); // 道具描述
										int		rewardCount=params.getRewardCount(); // 购买数量
										// Fields are joined with "**" and a trailing 1, e.g. puId
										// 7, UID "u1", role "r9", server "s2", product "p5" gives
										// "7**u1**r9**s2**p5**1". userId is the UID from the
										// latest channel login or switch.
										String passBackParams = params.getPuId()+"**"+userId+"**"+params.getRoleId() + "**" + params.getServerId() + "**" + params.getProductId()+"**"+1;
										
										// money is divided by 100 and the fraction dropped, e.g.
										// 1050 gives 10 and 99 gives 0.
										int amount = (int) (money / 100.0);
										
												GameRoleInfo roleInfo = new GameRoleInfo();
													roleInfo.setServerID(serverId); // 服务器 Id
													roleInfo.setServerName(serverName); // 服务器 name
													roleInfo.setGameRoleName(roleName); // 角色 name
													roleInfo.setGameRoleID(roleId); // 角色 Id
													roleInfo.setGameUserLevel(roleLevel); // 角色等级
													roleInfo.setVipLevel(vip);// vip等级
													roleInfo.setGameBalance(gameGold);// 角色游戏币余额
													roleInfo.setPartyName(partyName);// 工会名称
													// roleCtime is only set by submitExtendData, so it
													// is "" if no role data was uploaded before this
													// payment.
													roleInfo.setRoleCreateTime(roleCtime); // 角色创建时间	
												OrderInfo orderInfo = new OrderInfo();
													orderInfo.setCpOrderID(orderID);// 订单号
													orderInfo.setGoodsName(productName);// 购买商品名称
													orderInfo.setGoodsDesc(productDesc);// 购买商品描述
													orderInfo.setCount(rewardCount);// 购买商品数量
													orderInfo.setAmount(amount);// 订单总金额
													orderInfo.setGoodsID(productCode);// 购买商品ID
													orderInfo.setExtrasParams(passBackParams);// 支付状态通知时回传给游戏服务器的扩展字段
													Log.e(TAG, "-------------开始SDK支付-------------");
													Payment.getInstance().pay(activity, orderInfo, roleInfo);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
						mPayTask.execute();
					
				}
		
		}
		
    /*
     *   获取SD卡 、读取手机状态权限
     */
    public void requestPermissionsFunc() {
        try {
            // Channel init runs here only when both permissions are already granted. Otherwise
            // only the request is made, and isInit stays false until initChannelSDK is called.
            if (ContextCompat.checkSelfPermission(this.mActivity,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this.mActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                	 initChannelSDK();
            } else {
                ActivityCompat.requestPermissions(this.mActivity,
                        new String[]{Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSIONS_REQUEST);
            }
        }catch (Exception e){
            // Any exception during the check also leads to the request, so init still waits for
            // the permission result.
            ActivityCompat.requestPermissions(this.mActivity,
                    new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSIONS_REQUEST);
        }
    }
		
	/**
	 * Only writes to the log; no message is shown to the player.
	 */
	void showTips(String tips) {
		Log.e(TAG, "showTips --- >" + tips);
	}
	
	// sdk角色信息上传
			public void submitExtendData(UserExtraData itemData) {
				// Role data is sent only after init and a verified login, but roleCtime is still
				// saved before that check, so pay can use it.
				if (isInit && isLogin) {
					
						int DataType = itemData.getDataType();
						String WT_RoleUID = itemData.getRoleID();	
						String WT_RoleName = itemData.getRoleName();	
						String WT_RoleLevel = itemData.getRoleLevel();
						String WT_RoleServerID = itemData.getServerID()+"";	
						String WT_RoleServerName = itemData.getServerName();	
						String WT_RoleMoney = itemData.getGameGold();	
						String WT_RoleVIP = itemData.getVipLevel()+"";	
						// "无" is mapped to "无帮派" when the party name is set below.
						String WT_RoleGuildName = itemData.getLegionName();
						
						 roleCtime = itemData.getRoleCreateTime();
						Log.e(TAG, "-------------roleCtime为： "+roleCtime);
						String WT_RoleCTime = roleCtime;
						// Only the exact string "1" maps to 男; every other value maps to 女.
						String WT_RoleSex = itemData.getSexID().equals("1")?"男":"女";
						
						String WT_power = itemData.getPower();// 角色战力
						
						//可选特殊字段
						String WT_PartyID = itemData.getAllianceId();	//帮派id
						String WT_PartyRoleID = itemData.getAlliancePostionId();	//帮派内角色id
						String WT_PartyRoleName = itemData.getLegionName();	//帮派内角色名
						if(WT_PartyRoleName.equals("无")){
							WT_PartyRoleName = "无帮派";
						}
						// These three optional fields are always sent with the same fixed values.
						String WT_ProfessionId = "1";	//职业id
						String WT_Profession = "无";	//职业角色
						String WT_friendlist = "无";	//好友列表
						
						GameRoleInfo Info = new GameRoleInfo();
								Info.setServerID(WT_RoleServerID);//服务器id
								Info.setServerName(WT_RoleServerName);//服务器名称
								Info.setGameRoleName(WT_RoleName);//角色名称
								Info.setGameRoleID(WT_RoleUID);//角色id
								Info.setGameUserLevel(WT_RoleLevel);//角色等级
								Info.setVipLevel(WT_RoleVIP);//vip等级
								Info.setGameBalance(WT_RoleMoney);//游戏币
								Info.setPartyName(WT_RoleGuildName.equals("无")?"无帮派":WT_RoleGuildName);//公会
								Info.setRoleCreateTime(WT_RoleCTime);//角色创建时间
						//可选
								Info.setPartyId(WT_PartyID);// 					帮派id
								Info.setGameRoleGender(WT_RoleSex);//		角色性别
								Info.setGameRolePower(WT_power);//			角色战力
								Info.setPartyRoleId(WT_PartyRoleID);// 			帮派内角色id
								Info.setPartyRoleName(WT_PartyRoleName.equals("无")?"无帮派":WT_PartyRoleName);//		帮派内角色名
								Info.setProfessionId(WT_ProfessionId);// 			职业id
								Info.setProfession(WT_Profession);//			职业
								Info.setFriendlist(WT_friendlist);//	好友列表
							
						// Type 2 reports the role once with true. Types 3 and 4 report it with
						// true and then with false. Every other type reports nothing, though
						// roleCtime has still been updated.
						switch (DataType) {
						case 2:
							User.getInstance().setGameRoleInfo(mActivity, Info, true);
							break;
						case 3:
							User.getInstance().setGameRoleInfo(mActivity, Info, true);
							User.getInstance().setGameRoleInfo(mActivity, Info, false);
							break;
						case 4:
							User.getInstance().setGameRoleInfo(mActivity, Info, true);
							User.getInstance().setGameRoleInfo(mActivity, Info, false);
							break;

							
							default:
							break;
						}
				}
							
			}

		/**
		 * Only logs. Account switching is driven by the channel's switch-account notifier, not by
		 * this method.
		 */
		public void switchLogin() {
			if (isInit) {
				Log.e(TAG, "切换账号---------------");	
			}
		}


}
