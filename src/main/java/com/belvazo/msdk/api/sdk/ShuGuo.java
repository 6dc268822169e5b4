/*
 * Adapts the ShuGuo SDK to the Platform base class, covering init, login, account switching,
 * payment, role-data reporting, exit and lifecycle forwarding. SDK callbacks arrive through one
 * ShuGuoInitListener and are posted as Messages to two Handlers, with the SDK result code as
 * msg.what. A login result is not passed straight on: its token is first checked by the server,
 * and only then is mLoginListener told. The listener fields are set by loginPlatform,
 * changeAccount, payPlatform and setBackToGameLoginListener, so those calls must come before the
 * SDK replies they wait for.
 */
package com.belvazo.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.shuguo.sdk.PayParams;
import com.shuguo.sdk.SGSDK;
import com.shuguo.sdk.UserExtraData;
import com.shuguo.sdk.platform.ShuGuoExitListener;
import com.shuguo.sdk.platform.ShuGuoInitListener;
import com.shuguo.sdk.platform.ShuGuoPlatform;
import com.shuguo.sdk.verify.UToken;
import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.MRequestCallBack;
import com.belvazo.msdk.api.MRequestManager;
import com.belvazo.msdk.api.SQResultListener;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ShuGuo extends Platform {

	private static String tag = "数果sdk->";
	/**
	 * Marks account-switch messages on mLoginHandler; it must stay distinct from the SDK login
	 * codes 4 and 5 handled on the same Handler.
	 */
	private static final int SWITCH_ACCOUNT_CODE = 100;

	/**
	 * Holds the last map passed to submitRoleInfo so logout can report the same role with type 5;
	 * before any submit it is an empty map, so every lookup yields null.
	 */
	private HashMap<String, String> mRoleMapInfo = new HashMap<String, String>();
	/**
	 * One worker thread runs role-data submissions one at a time, in the order they were queued,
	 * off the caller's thread.
	 */
	private Executor executor = Executors.newSingleThreadExecutor();

	private SQResultListener mLoginListener;
	private SQResultListener mPayListener;
	private SQResultListener mBackToGameListener;

	/**
	 * Set true by init code 1 and false by code 2; any other code leaves it unchanged.
	 */
	private boolean isInitSuccess = false;

	public ShuGuo(Context context, InitBean initBean, SQResultListener listener) {
		super(context, initBean, listener);
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so SDK
	 * callbacks posted here are handled on that thread.
	 */
	private Handler mLoginHandler = new Handler() {
		public void handleMessage(Message msg) {

			// Cleared on every login-related message, including account switches and unknown
			// codes.
			Platform.payInProgress = false;
			switch (msg.what) {
				// mLoginListener is notified only once server verification ends. Code 5
				// notifies no listener.
				case 4: // 登录成功-验证之后再判断
					UToken uToken = (UToken) msg.obj;
					BelvaZoCore.sendLog(tag + "登录成功！ UToken: " + uToken.toString());

					//验证token
					verifyTokenRequest(uToken);

					break;
				case 5: // 登录失败
					BelvaZoCore.sendLog(tag + "登录失败！");
					break;
				// An account switch only tells the back-to-game listener, with an empty Bundle; if
				// none was set, nothing is notified.
				case SWITCH_ACCOUNT_CODE:
					if(mBackToGameListener != null) {
						mBackToGameListener.onSuccess(new Bundle());
					}
					break;
				default:
					break;
			}
		};
	};

	/**
	 * Pay code 10 is success; codes 11, 33 and 34 are all reported as failure 203 with the SDK
	 * message; any other code is dropped and the listener hears nothing. It relies on payPlatform
	 * having set mPayListener first.
	 */
	private Handler mPayHandler = new Handler() {
		public void handleMessage(Message msg) {

			String mess = (String) msg.obj;
			switch (msg.what) {
				case 10: // 支付成功
					BelvaZoCore.sendLog(tag + "支付成功");
					mPayListener.onSuccess(new Bundle());
					break;
				case 33: // 支付取消
					BelvaZoCore.sendLog(tag + "支付取消");
					mPayListener.onFailture(203, mess);
					break;
				case 11: // 支付失败
					BelvaZoCore.sendLog(tag + "支付失败");
					mPayListener.onFailture(203, mess);
					break;
				case 34: // 未知错误
					BelvaZoCore.sendLog(tag + "未知错误");
					mPayListener.onFailture(203, mess);
					break;
				default:
					break;
			}
		};
	};

	private void initShuGuoPlatform() {

		BelvaZoCore.sendLog("初始化-数果平台->initShuGuoPlatform()");

		// The context must be an Activity; any other Context makes this cast throw.
		ShuGuoPlatform.getInstance().init((Activity) context,
				new ShuGuoInitListener() {

					@Override
					public void onPayResult(int code, String mess) {
						BelvaZoCore.sendLog(tag + "支付回调：code: " + code
								+ " message:" + mess);
						// Posting hands the SDK callback to the Handler's thread: code becomes
						// msg.what and mess becomes msg.obj.
						mPayHandler.obtainMessage(code, mess).sendToTarget();
					}

					@Override
					public void onLoginResult(int code, final UToken uToken) {
						BelvaZoCore.sendLog(tag + "loginResult: code:" + code + "uToken: " + uToken.toString());
						mLoginHandler.obtainMessage(code, uToken).sendToTarget();
					}

					@Override
					public void onLogout() {
						BelvaZoCore.sendLog(tag + "退出账号成功！");

					}

					@Override
					public void onInitResult(int code, String message) {
						BelvaZoCore.sendLog(tag + "onInitResult: code: " + code + "message: " + message);
						Platform.payInProgress = false;
						// Init code 1 reports success and code 2 reports failure 203; other codes
						// are only logged, and with no initListener nothing is reported at all.
						if (Platform.initListener != null) {
							switch (code) {
								case 1:
									isInitSuccess = true;
									BelvaZoCore.sendLog(tag + "初始化成功！");
									Platform.initListener.onSuccess(new Bundle());
									break;
								case 2:
									isInitSuccess = false;
									BelvaZoCore.sendLog(tag + "初始化失败！");
									Platform.initListener.onFailture(
											203, message);
									break;
								default:
									break;
							}
						} else {
							BelvaZoCore.sendLog("initListener == null");
						}
					}

					@Override
					public void onSwitchAccount(UToken uToken) {
						BelvaZoCore.sendLog(tag + "切换账号成功，需调起重新登录界面。");
						// The new token is not used here; the game is only signalled to return to
						// its login flow.
						mLoginHandler.sendEmptyMessage(SWITCH_ACCOUNT_CODE);
					}
				});
	}

	/**
	 * Type codes used in this class are 1 and 3 from submitRoleInfo, 2 from creatRoleInfo, 4 from
	 * upgradeRoleInfo and 5 from logout. The data object is built on the caller's thread and only
	 * the SDK submit runs on the executor. Creation time goes through parseLongTime, while
	 * level-up time goes through parseLong.
	 */
	private void submitExtraData2ShuGuoPlatform(HashMap<String, String> roleMapInfo, int type) {
		final UserExtraData userExtraData = new UserExtraData();
		userExtraData.setDataType(type);
		userExtraData.setServerID(StringUtils.parseInt(roleMapInfo.get("serverId")));
		userExtraData.setServerName(roleMapInfo.get("serverName"));
		userExtraData.setRoleID(roleMapInfo.get("roleId"));
		userExtraData.setRoleName(roleMapInfo.get("roleName"));
		userExtraData.setRoleLevel(roleMapInfo.get("roleLevel"));
		userExtraData.setMoneyNum(StringUtils.parseInt(roleMapInfo.get("balance")));
		userExtraData.setRoleCreateTime(StringUtils.parseLongTime(roleMapInfo.get("roleCTime")));
		userExtraData.setRoleLevelUpTime(StringUtils.parseLong(roleMapInfo.get("roleLevelMTime")));
		userExtraData.setVip(roleMapInfo.get("vipLevel"));

		BelvaZoCore.sendLog(roleMapInfo.toString());
		BelvaZoCore.sendLog(userExtraData.toString());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				ShuGuoPlatform.getInstance().submitExtraData(userExtraData);
			}
		});
	}

	/**
	 * Falls back to a fresh MRequestManager when the base class has none, then sends the user id
	 * as "puid" JSON together with the SDK token. A failed put is only printed, and the request
	 * still goes out with an empty object.
	 */
	private void verifyTokenRequest(UToken uToken) {
		MRequestManager requestManager = this.requestManager;
		if (requestManager == null) {
			requestManager = new MRequestManager(context);
		}
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("puid", uToken.getUserID());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestManager.verifyTokenRequst(jsonData.toString(),
				uToken.getToken(), new MRequestCallBack() {
					@Override
					public void onRequestError(String result) {
						Platform.payInProgress = false;
						BelvaZoCore.sendLog(tag + "verifyTokeRequest error："
								+ " message：" + result);
						// Verification failure reaches the login listener as code -1 with the
						// server text; success passes the raw response to loginSuccessCallBack.
						mLoginListener.onFailture(-1, result);
					}

					@Override
					public void onRequestSuccess(String result) {
						Platform.payInProgress = false;
						BelvaZoCore.sendLog(tag + "verifyTokenRequest success: content: " + result);
						loginSuccessCallBack(result, mLoginListener);
					}
				}, true);
	}

	@Override
	public void changeAccount(Context context, SQResultListener listener) {
		super.changeAccount(context, listener);
		BelvaZoCore.sendLog(tag + "changeAccount");
		// The listener is stored before logging out, so a later login result from the SDK reaches
		// it.
		mLoginListener = listener;
		ShuGuoPlatform.getInstance().logout();
	}

	@Override
	public void creatRoleInfo(HashMap<String, String> roleMapInfo) {
		submitExtraData2ShuGuoPlatform(roleMapInfo, 2);
	}


	@Override
	protected void initPlatform() {
		BelvaZoCore.sendLog("初始化-数果平台");
		initShuGuoPlatform();
	}

	@Override
	protected void loginPlatform(SQResultListener listener) {
		BelvaZoCore.sendLog(tag + "loginPlatform");
		BelvaZoCore.sendLog(tag + "登录数果");
		Platform.payInProgress = false;
		mLoginListener = listener;
		ShuGuoPlatform.getInstance().login((Activity) context);
	}

	@Override
	public void logout(Context context, SQResultListener sqResultListener) {
		// Reports the last submitted role with type 5, then asks the SDK to exit. Once the SDK
		// confirms, the listener is told and System.exit(0) ends the process, so nothing after it
		// runs.
		super.logout(context, sqResultListener);
		BelvaZoCore.sendLog(tag + "logout");
		BelvaZoCore.sendLog(tag + "退出！");

		submitExtraData2ShuGuoPlatform(mRoleMapInfo, 5);

		ShuGuoPlatform.getInstance().exitSDK(new ShuGuoExitListener(){
			@Override
			public void onGameExit(){
				sqResultListener.onSuccess(new Bundle());
				BelvaZoCore.sendLog("强制退出！");
				//在这个方法里完成游戏的退出动作
				System.exit(0);
			}
		});


	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each lifecycle hook here forwards to SGSDK first and then lets the base class run.
		SGSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		SGSDK.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		SGSDK.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void onPause() {
		SGSDK.getInstance().onPause();
		super.onPause();
	}

	@Override
	public void onRestart() {
		SGSDK.getInstance().onRestart();
		super.onRestart();
	}

	@Override
	public void onResume() {
		SGSDK.getInstance().onResume();
		super.onResume();
	}

	@Override
	public void onStart() {
		SGSDK.getInstance().onStart();
		super.onStart();
	}

	@Override
	public void onStop() {
		SGSDK.getInstance().onStop();
		super.onStop();
	}
	
	@Override
	protected void payPlatform(Context context, String userID, String productName,
                               String productDesc, String serverId, String serverName,
                               String vipLevel, String roleId, String roleName, int roleLevel,
                               float orderAmount, int productCount, String orderID, final String data,
                               SQResultListener listener) {
		BelvaZoCore.sendLog(tag + "payPlatform:-> data: " + data);
		// If data is not valid JSON, an empty object is used, so optString gives "" for product_id
		// and pay_callback.
		JSONObject resJsonData;
		 try {
		        resJsonData = new JSONObject(data);
	        } catch (JSONException e) {
	        	resJsonData = new JSONObject();
		        e.printStackTrace();
	        }
		this.mPayListener = listener;
		PayParams payParams = new PayParams();
		payParams.setOrderID(orderID);
		// Count is fixed at 1, coins at 0 and VIP at "vip1"; the extension reuses orderID, and
		// userID, vipLevel and productCount are not passed on.
		payParams.setBuyNum(1);
		payParams.setCoinNum(0);
		payParams.setExtension(orderID);
		// The cast drops the fraction, so 6.99f becomes 6.
		payParams.setPrice((int) orderAmount);
		payParams.setProductId(resJsonData.optString("product_id"));
		payParams.setProductName(productName);
		payParams.setProductDesc(productDesc);
		payParams.setRoleId(roleId);
		payParams.setRoleLevel(roleLevel);
		payParams.setRoleName(roleName);
		payParams.setServerId(serverId);
		payParams.setServerName(serverName);
		payParams.setVip("vip1");
		payParams.setPayNotifyUrl(resJsonData.optString("pay_callback"));
		
		ShuGuoPlatform.getInstance().pay((Activity) context, payParams);
	}

	@Override
	public void setBackToGameLoginListener(SQResultListener listener) {
		super.setBackToGameLoginListener(listener);
		this.mBackToGameListener = listener;
	}

	@Override
	public void submitRoleInfo(HashMap<String, String> roleMapInfo) {
		// Types 1 and 3 are queued in that order on the single-thread executor, so the SDK
		// receives them in that order.
		this.mRoleMapInfo = roleMapInfo;
		submitExtraData2ShuGuoPlatform(roleMapInfo, 1);
		submitExtraData2ShuGuoPlatform(roleMapInfo, 3);

	}

	@Override
	public void upgradeRoleInfo(HashMap<String, String> roleMapInfo) {
		// A level change is reported as type 4 and does not update the stored map used at logout.
		submitExtraData2ShuGuoPlatform(roleMapInfo, 4);
	}
}
