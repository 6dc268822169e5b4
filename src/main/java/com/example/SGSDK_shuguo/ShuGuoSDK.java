/*
 * Connects the SGSDK framework to a channel SDK. initSDK forwards the host activity's lifecycle to
 * the channel SDK and caches the activity. It then installs a listener that turns channel
 * callbacks into toasts and SGSDK result codes, and finally initialises the channel with the app
 * ID and key. login, logout and pay call straight into the channel SDK, and a successful login
 * stores the username that pay later sends as uid. initSDK must run before pay, because pay does
 * nothing while the cached activity is null.
 */
package com.example.SGSDK_shuguo;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.shuguo.sdk.ActivityCallbackAdapter;
import com.shuguo.sdk.PayParams;
import com.shuguo.sdk.SDKParams;
import com.shuguo.sdk.SGSDK;
import com.shuguo.ysxxl.ShuGuoChannelListener;
import com.shuguo.ysxxl.ShuGuoChannelSDK;
import com.shuguo.ysxxl.inner.base.LoginResult;
import com.shuguo.ysxxl.inner.base.PayParam;

import org.json.JSONObject;

public class ShuGuoSDK {
	
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static ShuGuoSDK instance;
	
	/**
	 * Channel SDK singleton taken when this object is built; every channel call goes through it.
	 */
	private final ShuGuoChannelSDK sdk = ShuGuoChannelSDK.getInstance();
	/**
	 * Activity read from SGSDK in initSDK, used by pay and by most listener toasts; it stays null
	 * until initSDK runs.
	 */
	private Activity mContext;
	/**
	 * Username from the last successful login, set in onLoginResult and sent as uid by pay.
	 */
	private String mUid;

	public static ShuGuoSDK getInstance() {
		if (instance == null) {
			instance = new ShuGuoSDK();
		}

		return instance;
	}

	/**
	 * The params argument is ignored; context, app ID and key are all read from SGSDK instead.
	 */
	public void initSDK(SDKParams params) {
		initSDK();
	}

	private void initSDK() {
		try {
			// Registered before init so the host activity's pause, resume and destroy reach the
			// channel SDK.
			SGSDK.getInstance().setActivityCallback(activityCallbackAdapter());
			
			mContext = SGSDK.getInstance().getContext();
			
			//设置回调监听
			sdk.sgSetListener(new ShuGuoChannelListener() {
					
					@Override
					public void onResult(int resultCode, final String msg) {
						// Failure codes -1, -2 and -3 are forwarded to SGSDK as 2, 5 and 11; -4
						// and -5 only show a toast; any other code is ignored. Work is posted with
						// sgRunOnMainThread because Toast needs a thread with a Looper.
						switch (resultCode) {
						case -1:// 初始化失败

							sdk.sgRunOnMainThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(mContext, "初始化失败，msg："
											+ msg, Toast.LENGTH_SHORT).show();
									SGSDK.getInstance().onResult(
											2,
											"shuguo sdk init failed.");

								}
							});
							break;
						case -2://登录失败

							sdk.sgRunOnMainThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(mContext, "登录失败，msg："
											+ msg, Toast.LENGTH_SHORT).show();
									// The message embeds resultCode, which in this case is always
									// -2, giving "...login failed.resultCode:-2".
									SGSDK.getInstance()
											.onResult(
													5,
													"shuguo sdk login failed."
															+ "resultCode:"
															+ resultCode);

								}
							});
							break;
						case -3:// 支付失败
							sdk.sgRunOnMainThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(mContext, "支付失败，msg："
											+ msg, Toast.LENGTH_SHORT).show();
									SGSDK.getInstance().onResult(
											11,

											"shuguo sdk pay failed.");
								}
							});
							break;
						case -4://登出失败

							sdk.sgRunOnMainThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(mContext, "注销失败，msg："
											+ msg, Toast.LENGTH_SHORT).show();
								}
							});
							break;

						case -5:// 上传用户信息失败

							sdk.sgRunOnMainThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(mContext, "上传用户信息失败，msg："
											+ msg, Toast.LENGTH_SHORT).show();

								}
							});
							break;

						default:
							break;
						}
					}

					// This overload reports failure to SGSDK only when isWBPay is false, and it
					// shows its toast on the calling thread rather than posting it.
					@Override
					public void onResult(int code, String msg, boolean isWBPay) {
						if (!isWBPay) {
							Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
							SGSDK.getInstance().onResult(11, "shuguo sdk pay failed.");
						}
					}
					
					@Override
					public void onInit() {// 初始化成功

						sdk.sgRunOnMainThread(new Runnable() {
							@Override
							public void run() {
								// Init success is reported to SGSDK as code 1.
								SGSDK.getInstance().onResult(1, "shuguo sdk init success");
							}
						});

					}

					@Override
					public void onLoginResult(final LoginResult result) {// 登陆成功回调

						sdk.sgRunOnMainThread(new Runnable() {
							@Override
							public void run() {
								try {
									JSONObject json = new JSONObject();
									// The username is cached before the JSON is built so pay can
									// use it; the JSON "uid" key holds getUuid, not the username,
									// and any exception here is reported as code 5.
									mUid = result.getUsername();
									String token = result.getToken();
									String uid = result.getUuid();
									json.put("username", mUid);
									json.put("token", token);
									json.put("uid", uid);
									SGSDK.getInstance().onLoginResult(json.toString());
								} catch (Exception e) {
									e.printStackTrace();
									SGSDK.getInstance().onResult(5, "shuguo sdk login Error");
								}

							}
						});

					}

					@Override
					public void onLogout() {// 成功注销
						// Uses SGSDK's context rather than mContext, and runs on whatever thread
						// delivers the callback.
						Toast.makeText(SGSDK.getInstance().getContext(), "登出成功", Toast.LENGTH_SHORT).show();
						SGSDK.getInstance().onLogout();

					}

					@Override
					public void onPayResult(String orderId, boolean isWBPay) {// 支付成功

						// The toast appears for every success, but code 10 is reported only when
						// isWBPay is false.
						Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
						if (!isWBPay) {
							SGSDK.getInstance().onResult(10, "shuguo sdk pay success.");
						}
					}

					@Override
					public void onEnterGameResult() {// 上传用户信息成功
						Toast.makeText(mContext, "上传玩家信息成功",
								Toast.LENGTH_SHORT).show();
					}

				});
				// The listener is set first so the init outcome (onInit or code -1) reaches it;
				// the app ID is turned into text by string concatenation.
				sdk.sgInital(SGSDK.getInstance().getContext(), SGSDK
						.getInstance().getAppID() + "", SGSDK.getInstance()
						.getAppKey());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The outcome arrives later through onLoginResult or result code -2.
	 */
	public void login() {
		sdk.sgLogin();
	}

	/**
	 * Only logs out; the outcome arrives through onLogout or code -4.
	 */
	public void switchLogin() {
		sdk.sgRunOnMainThread(new Runnable() {
			@Override
			public void run() {
				sdk.sgLogout();
			}
		});
	}

	public void logout() {
		Log.e("shuguo", "logout");
		sdk.sgRunOnMainThread(new Runnable() {
			@Override
			public void run() {
				sdk.sgLogout();
			}
		});
	}

	public void exit() {

	}

	/**
	 * Copies each PayParams field into the channel's PayParam, turning app ID, price and coin into
	 * text by concatenation.
	 */
	public void pay(PayParams params) {
		final PayParam payParam = new PayParam();

		// The uid is the username from the last login, or null if no login has succeeded yet.
		payParam.setUid(mUid);
		payParam.setAppid(SGSDK.getInstance().getAppID()+"");
		payParam.setProductID(params.getProductId());
		payParam.setProductName(params.getProductName());
		payParam.setProductDesc(params.getProductDesc());
		payParam.setPrice(params.getPrice() + "");
		payParam.setRoleID(params.getRoleId());
		payParam.setRoleName(params.getRoleName());
		payParam.setServerId(params.getServerId());
		payParam.setServerName(params.getServerName());
	
		payParam.setOrderId(params.getOrderID());
		payParam.setPayNotifyURL(params.getPayNotifyUrl());
		payParam.setPayUrl(params.getPayUrl());
		payParam.setCpOrderID(params.getCpOrderID());
		payParam.setCoin(params.getCoin()+"");
		payParam.setActivitiesDataJson(params.getActivitiesDataJson());
		payParam.setVersion(params.getVersion());
		
		//充值参数带上版本号
		Log.e("shuguo", "version"+params.getVersion());
		
		sdk.sgRunOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Without a cached activity the payment is dropped and no result is sent to SGSDK.
				if(mContext!=null){
					Log.e("shuguo", "开始支付");
					sdk.sgPay(mContext, payParam);
				}
				
			}
		});

	}

	/**
	 * 将活动窗口生命周期转发给渠道SDK
	 */
	private ActivityCallbackAdapter activityCallbackAdapter() {
		// Forwards only pause, resume and destroy to the channel SDK.
		return new ActivityCallbackAdapter() {
			@Override
			public void onPause() {
				sdk.onActivityPause();
			}

			@Override
			public void onResume() {
				sdk.onActivityResume();
			}

			@Override
			public void onDestroy() {
				sdk.onActivityDestroy();
			}

		};
	}
}
