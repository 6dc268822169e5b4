/*
 * Connects a native game engine to a login, payment and voice SDK (BelvaZoCore), a push service,
 * crash reporting, an anti-cheat SDK, WeChat sharing and QQ group and share features. Most public
 * static methods post their SDK call onto the UI thread with context.runOnUiThread. Each SDK
 * listener then posts its result back through context.runOnGLThread to one of the native methods
 * declared at the top of the class. All of this rests on the static context field, which init must
 * set before any other method runs. The WeChat senders also need registerWXShare to have set api
 * first.
 */
package com.privozo.mychuanqi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;

import com.asry.shuguo.R;
import com.igexin.sdk.PushManager;
import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.SQAppConfig;
import com.belvazo.msdk.api.SQResultListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.tersafe2.TP2Sdk;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Only static members are declared, so the class is used without instances and all state is shared
 * by every caller in the process.
 */
@SuppressLint("NewApi")
public class AppSDKHelper
{
	/**
	 * WeChat API handle; it stays null until registerWXShare runs, so sendToWXText, sendToWXImage
	 * and sendToWXURL throw a NullPointerException if they are called before it.
	 */
	private static IWXAPI api;
	/**
	 * Activity stored by init; nearly every method dereferences it to reach the UI and GL threads,
	 * resources or the application context.
	 */
	private static AppActivity context;
	private static SQAppConfig config;
	/**
	 * Key handed to BelvaZoCore.init in initSDK.
	 */
	private static String appkey = "YOUR_BELVAZO_APP_KEY";

	/**
	 * Becomes 1 only in the success path of initSDK and is never set back to 0 here, so 0 means
	 * init has not succeeded yet or has failed.
	 */
	public static int sdk_state = 0;

	/**
	 * These methods are implemented in the loaded native library. Every call to them in this class
	 * is posted through runOnGLThread, except the calls in showExit and setGTClientID, which run
	 * on the calling thread.
	 */
	private static native void nativeSDKInitResult(String result);

	private static native void nativeSDKInitSpeech(String result);

	/**
	 * The from argument tells the native side which path produced the login: "login",
	 * "changeAccount" or "setSwitchAccountListener".
	 */
	private static native void nativeLoingSuccess(String token, String gid, String pid, String from, String tencentType,
												  String loginType);

	private static native void nativeLoingFail(int code, String msg, String from);

	private static native void nativeSDKBackToGameLogin();

	private static native void nativeSDKQuitRoomSuccess();

	private static native void nativeSDKQuitRoomFail(int code, String msg);

	private static native void nativeSDKJoinRoomSuccess(String roomName);

	private static native void nativeSDKJoinRoomFail(int code, String msg);

	private static native void nativeSDKExitGame();

	private static native void nativeSDKPayCallBack(int code, String msg);

	private static native void nativeSDKShareWXSucc();

	private static native void nativeSDKShareWXFail(int code, String msg);

	private static native void nativeSDKQQGroupFail(int code);

	/**
	 * type identifies the QQ group action that succeeded: 1 join, 2 bind, 3 check (with the group
	 * number), 4 unbind; group_number is empty for all but 3.
	 */
	private static native void nativeSDKQQGroupSucc(int type, String group_number);

	public static native void nativeWXShareHandler(int code);

	private static native void nativeQQShareHandler(int code);

	private static native void nativeGTSetClientID(String clientid);

	/**
	 * Entry point that must run first: it stores the activity, starts SDK init and then registers
	 * push, crash reporting and the anti-cheat SDK.
	 */
	public static void init(AppActivity context)
	{
		AppSDKHelper.context = context;
		// The context must already be assigned here, because initSDK immediately calls
		// context.runOnUiThread.
		initSDK();
		// 注册推送服务
		PushManager.getInstance().initialize(AppSDKHelper.context.getApplicationContext(), GTPushService.class);
		// Initialize comes before registerPushIntentService, so the push SDK is set up before its
		// intent service is attached.
		PushManager.getInstance().registerPushIntentService(AppSDKHelper.context.getApplicationContext(),
				GTIntentServiceEx.class);
		CrashReport.initCrashReport(AppSDKHelper.context.getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
		TP2Sdk.initEx(0, "YOUR_TP2_APP_KEY");
	}

	/**
	 * Starts the voice module on the UI thread and reports "success" or "fail" to
	 * nativeSDKInitSpeech, so the native side gets exactly one string from this call either way.
	 */
	public static void initRoom()
	{
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				BelvaZoCore.getInstance().speechInit(context, new SQResultListener()
				{
					@Override
					public void onSuccess(Bundle bundle)
					{
						context.runOnGLThread(new Runnable()
						{
							@Override
							public void run()
							{
								nativeSDKInitSpeech("success");
							}
						});
					}

					@Override
					public void onFailture(int errcode, String errmsg)
					{
						context.runOnGLThread(new Runnable()
						{
							@Override
							public void run()
							{
								nativeSDKInitSpeech("fail");
							}
						});
					}
				});
			}
		});
	}

	/**
	 * SDK init itself runs later on the UI thread, but the listener registrations below run at
	 * once on the calling thread. They can therefore be in place before BelvaZoCore init
	 * completes.
	 */
	public static void initSDK()
	{
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				BelvaZoCore.getInstance().init(context, appkey, new SQResultListener()
				{
					@Override
					public void onSuccess(final Bundle bundle)
					{
						context.runOnGLThread(new Runnable()
						{
							@Override
							public void run()
							{
								// The state is set on the GL thread just before
								// nativeSDKInitResult, so native code reading getSDKState after
								// that callback sees 1.
								sdk_state = 1;
								nativeSDKInitResult("success");
							}
						});
					}

					// An init failure sends nothing to native code and leaves sdk_state at 0.
					@Override
					public void onFailture(int code, String msg)
					{
					}
				});
			}
		});

		/* 设置切换账号监听器 */
		setSwitchAccountListener();
		/* 设置返回游戏登录页事件监听器 */
		BelvaZoCore.getInstance().setBackToGameLoginListener(new SQResultListener()
		{
			@Override
			public void onSuccess(Bundle bundle)
			{
				context.runOnGLThread(new Runnable()
				{
					@Override
					public void run()
					{
						nativeSDKBackToGameLogin();
					}
				});
			}

			@Override
			public void onFailture(int code, String msg)
			{
			}
		});

		// Join and quit results for voice rooms arrive only through these two listeners, not
		// through joinNationalRoom and quitNationalRoom themselves.
		onJoinRoomListener();
		onQuitRoomListener();
	}

	/**
	 * 接收退出房间的状态
	 */
	private static void onQuitRoomListener()
	{
		BelvaZoCore.getInstance().onQuitRoomListener(context, new SQResultListener()
		{

			@Override
			public void onSuccess(Bundle bundle)
			{
				context.runOnGLThread(new Runnable()
				{
					@Override
					public void run()
					{
						nativeSDKQuitRoomSuccess();
					}
				});
			}

			@Override
			public void onFailture(final int code, final String message)
			{
				context.runOnGLThread(new Runnable()
				{
					@Override
					public void run()
					{
						nativeSDKQuitRoomFail(code, message);
					}
				});
			}
		});
	}

	/**
	 * 接收加入房间的状态
	 */
	private static void onJoinRoomListener()
	{
		BelvaZoCore.getInstance().onJoinRoomListener(context, new SQResultListener()
		{
			@Override
			public void onSuccess(Bundle b)
			{
				// The room name is copied out of the bundle into a final local before posting, so
				// the runnable can capture it.
				final String roomName = b.getString("roomname");
				context.runOnGLThread(new Runnable()
				{
					@Override
					public void run()
					{
						nativeSDKJoinRoomSuccess(roomName);
					}
				});
			}

			@Override
			public void onFailture(final int code, final String msg)
			{
				context.runOnGLThread(new Runnable()
				{
					@Override
					public void run()
					{
						nativeSDKJoinRoomFail(code, msg);
					}
				});
			}
		});
	}

	/**
	 * These lifecycle methods forward to BelvaZoCore and should each be called from the matching
	 * Activity callback.
	 */
	public static void restart()
	{
		BelvaZoCore.getInstance().onRestart();
	}

	public static void pause()
	{
		BelvaZoCore.getInstance().onPause();
	}

	public static void resume()
	{
		BelvaZoCore.getInstance().onResume();
	}

	public static void stop()
	{
		BelvaZoCore.getInstance().onStop();
	}

	public static void destroy()
	{
		BelvaZoCore.getInstance().onDestroy();
	}

	/**
	 * The token, gid and pid come from the result bundle. getString returns null for a missing
	 * key, and that null is passed to native code as is.
	 */
	public static void login()
	{
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				BelvaZoCore.getInstance().login(context, new SQResultListener()
				{
					@Override
					public void onSuccess(Bundle bundle)
					{
						final String token = bundle.getString("token");
						final String gid = bundle.getString("gid");
						final String pid = bundle.getString("pid");
						// When the bundle lacks these keys, the defaults "2" and "1" are sent
						// instead of null.
						final String tencentType = bundle.getString("tencentType", "2");
						final String loginType = bundle.getString("loginType", "1");

						context.runOnGLThread(new Runnable()
						{
							@Override
							public void run()
							{
								nativeLoingSuccess(token, gid, pid, "login", tencentType, loginType);
							}
						});
					}

					@Override
					public void onFailture(final int code, final String msg)
					{
						context.runOnGLThread(new Runnable()
						{
							@Override
							public void run()
							{
								nativeLoingFail(code, msg, "login");
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Same bundle handling as login, but the result is tagged "changeAccount", so native code can
	 * tell a requested account change apart from a first login.
	 */
	public static void changeAccount()
	{
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				BelvaZoCore.getInstance().changeAccount(context, new SQResultListener()
				{
					@Override
					public void onSuccess(Bundle bundle)
					{
						final String token = bundle.getString("token");
						final String gid = bundle.getString("gid");
						final String pid = bundle.getString("pid");
						final String tencentType = bundle.getString("tencentType", "2");
						final String loginType = bundle.getString("loginType", "1");
						context.runOnGLThread(new Runnable()
						{
							@Override
							public void run()
							{
								nativeLoingSuccess(token, gid, pid, "changeAccount", tencentType, loginType);
							}
						});
					}

					@Override
					public void onFailture(final int code, final String msg)
					{
						context.runOnGLThread(new Runnable()
						{
							@Override
							public void run()
							{
								nativeLoingFail(code, msg, "changeAccount");
							}
						});
					}
				});
			}
		});
	}

	public static void setSwitchAccountListener()
	{
		// Account switches started from inside the SDK arrive here. They reuse nativeLoingSuccess
		// and nativeLoingFail with the tag "setSwitchAccountListener" and the same default values
		// for tencentType and loginType.
		BelvaZoCore.getInstance().setSwitchAccountListener(new SQResultListener()
		{
			@Override
			public void onSuccess(Bundle bundle)
			{
				final String token = bundle.getString("token");
				final String gid = bundle.getString("gid");
				final String pid = bundle.getString("pid");
				final String tencentType = bundle.getString("tencentType", "2");
				final String loginType = bundle.getString("loginType", "1");

				context.runOnGLThread(new Runnable()
				{
					@Override
					public void run()
					{
						nativeLoingSuccess(token, gid, pid, "setSwitchAccountListener", tencentType, loginType);
					}
				});
			}

			@Override
			public void onFailture(final int code, final String msg)
			{
				context.runOnGLThread(new Runnable()
				{
					@Override
					public void run()
					{
						nativeLoingFail(code, msg, "setSwitchAccountListener");
					}
				});
			}
		});
	}

	/**
	 * All eleven order and role values are passed unchanged to BelvaZoCore.pay on the UI thread.
	 * The outcome comes back as one nativeSDKPayCallBack call.
	 */
	public static void pay(final String cp_order, final String comm_name, final String hb_name,
			final String server_id, final String server_name, final String cp_kz, final String role_id,
			final String role_name, final int role_level, final int pay_num, final int pay_bili)
	{
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				BelvaZoCore.getInstance().pay(context, cp_order, comm_name, hb_name, server_id, server_name, cp_kz,
						role_id, role_name, role_level, pay_num, pay_bili, new SQResultListener()
						{
							@Override
							public void onSuccess(Bundle bundle)
							{
								context.runOnGLThread(new Runnable()
								{
									@Override
									public void run()
									{
										// Success is reported as code 0 with "success", so native
										// code treats 0 as paid and any other code as the SDK's
										// failure code.
										nativeSDKPayCallBack(0, "success");
									}
								});
							}

							@Override
							public void onFailture(final int code, final String resultMsg)
							{
								context.runOnGLThread(new Runnable()
								{
									@Override
									public void run()
									{
										nativeSDKPayCallBack(code, resultMsg);
									}
								});
							}
						});
			}
		});
	}

	/**
	 * 加入房间
	 *
	 * @param roomName
	 */
	public static void joinNationalRoom(final String roomName, final int anchor, final int time)
	{
		// Fire-and-forget: nothing is returned, and the outcome reaches native code through the
		// listener that onJoinRoomListener registered during initSDK.
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				BelvaZoCore.getInstance().joinNationalRoom(roomName, anchor, time);
			}
		});
	}

	/**
	 * 退出房间
	 *
	 * @param roomName
	 */
	public static void quitNationalRoom(final String roomName, final int time)
	{
		// As with joining, the result arrives later through the listener from onQuitRoomListener.
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				BelvaZoCore.getInstance().quitRoom(roomName, time);
			}
		});
	}

	/**
	 * 开关麦克风，1为开
	 *
	 * @param flag
	 */
	public static void openMic(final int flag)
	{
		// Only 1 opens the microphone; any other value, such as 0 or 2, closes it.
		if (flag == 1)
		{
			context.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					BelvaZoCore.getInstance().openMic();
				}
			});
		} else
		{
			context.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					BelvaZoCore.getInstance().closeMic();
				}
			});
		}
	}

	/**
	 * 开关扬声器，1为开
	 *
	 * @param flag
	 */
	public static void openSpeaker(final int flag)
	{
		// Same rule as openMic: 1 opens the speaker and every other value closes it.
		if (flag == 1)
		{
			context.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					BelvaZoCore.getInstance().openSpeaker();
				}
			});
		} else
		{
			context.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					BelvaZoCore.getInstance().closeSpeaker();
				}
			});
		}
	}

	public static void showWebDialog(final String webUrl)
	{
		// The URL is passed to the SDK's web dialog unchanged, on the UI thread.
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				BelvaZoCore.getInstance().showSQWebDialog(webUrl);
			}
		});
	}

	/**
	 * Only the success callback of the exit dialog reaches native code; the failure callback does
	 * nothing, so the game keeps running.
	 */
	public static void showExit()
	{
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				BelvaZoCore.getInstance().showExitDailog(context, new SQResultListener()
				{
					@Override
					public void onSuccess(Bundle bundle)
					{
						// nativeSDKExitGame is called directly on the listener's thread, not
						// posted through runOnGLThread.
						nativeSDKExitGame();
					}

					@Override
					public void onFailture(int code, String msg)
					{

					}
				});
			}
		});
	}

	public static void showPersonalDialog()
	{
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				BelvaZoCore.getInstance().showSQPersonalDialog(context);
			}
		});
	}

	/**
	 * getPartner, getGameId and getRefer each read one field of the SDK's app config at call time,
	 * on the caller's thread.
	 */
	public static String getPartner()
	{
		return BelvaZoCore.getInstance().getAppConfig().getPartner();
	}

	public static String getGameId()
	{
		return BelvaZoCore.getInstance().getAppConfig().getGameid();
	}

	public static String getRefer()
	{
		return BelvaZoCore.getInstance().getAppConfig().getRefer();
	}

	/**
	 * Finds the name of the current process by matching its pid against the running processes.
	 * That name equals the package name only for the app's main process.
	 */
	public static String getPackageName()
	{
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses())
		{
			if (appProcess.pid == pid)
			{
				return appProcess.processName;
			}
		}
		// The empty string means no running process entry matched this pid.
		return "";
	}

	/**
	 * Goes through PackageManager for the package name. For this package the lookup should always
	 * succeed, but the declared exception still has to be handled by callers.
	 */
	public static String getPackageName2() throws PackageManager.NameNotFoundException
	{
		PackageManager manager = context.getPackageManager();
		PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
		return info.packageName;
	}

	/**
	 * Resolves the app label through its resource id. This works only when the manifest label is a
	 * string resource; a literal label gives labelRes 0, and getString then throws.
	 */
	public static String getGameName() throws PackageManager.NameNotFoundException
	{
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		int labelRes = packageInfo.applicationInfo.labelRes;
		return context.getResources().getString(labelRes);
	}

	/**
	 * Creates the app-specific Pictures directory on external storage if it does not exist. It
	 * returns that directory's path with a trailing "/", so callers can append a file name
	 * directly.
	 */
	public static String getImgExterPath()
	{
		if (!context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).exists())
		{
			context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).mkdir();
		}
		return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/";
	}

	/**
	 * Creates and registers the WeChat API for appId, then passes the activity's current intent to
	 * WXEntryService, so a launch that carries a WeChat response is handled right away.
	 */
	public static void registerWXShare(String appId)
	{
		api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, false);
		api.registerApp(appId);
		api.handleIntent(context.getIntent(), new WXEntryService());
	}

	/**
	 * Makes a transaction id from an optional prefix and the current time in milliseconds: "text"
	 * and 12345 give "text12345", and null gives just "12345".
	 */
	private static String buildTransaction(final String type)
	{
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Shares plain text to WeChat. scene is passed through to the request unchanged and selects
	 * the WeChat share target.
	 */
	public static void sendToWXText(String text, int scene)
	{
		// When WeChat is missing, -1 is posted to nativeWXShareHandler and no request is built.
		// All three sendToWX methods use this same -1 result.
		if (!api.isWXAppInstalled())
		{
			context.runOnGLThread(new Runnable()
			{
				@Override
				public void run()
				{
					nativeWXShareHandler(-1);
				}
			});
		} else
		{
			WXTextObject textObj = new WXTextObject();
			textObj.text = text;
			// 用WXTextObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = text;
			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
			req.message = msg;
			req.scene = scene;
			// 调用api接口发送数据到微信
			api.sendReq(req);
		}
	}

	/**
	 * Shares a local image file, using a 150x150 thumbnail.
	 */
	public static void sendToWXImage(String file, int scene)
	{
		if (!api.isWXAppInstalled())
		{
			context.runOnGLThread(new Runnable()
			{
				@Override
				public void run()
				{
					nativeWXShareHandler(-1);
				}
			});
		} else
		{
			File f = new File(file);
			// If the file does not exist, nothing is sent and no result reaches native code.
			if (f.exists())
			{
				Bitmap bmp = BitmapFactory.decodeFile(file);
				WXImageObject imgObj = new WXImageObject(bmp);

				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;

				// A scaled copy is made for the thumbnail before the full bitmap is recycled,
				// because the full bitmap cannot be read after recycle.
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
				bmp.recycle();
				msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("img");
				req.message = msg;
				req.scene = scene;
				api.sendReq(req);
			}
		}
	}

	/**
	 * Shares a web link, using the app icon scaled to 150x150 as its thumbnail.
	 */
	public static void sendToWXURL(String webpageUrl, String title, String description, int scene)
	{
		if (!api.isWXAppInstalled())
		{
			context.runOnGLThread(new Runnable()
			{
				@Override
				public void run()
				{
					nativeWXShareHandler(-1);
				}
			});
		} else
		{
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = webpageUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;
			// The thumbnail always comes from R.drawable.icon, so the same image goes with every
			// link shared.
			Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
			Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
			thumb.recycle();
			msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			req.scene = scene;
			api.sendReq(req);
		}
	}


	/**
	 * Forwards a WeChat share result code to native code on the GL thread. The same handler also
	 * receives -1 from the not-installed checks above.
	 */
	public static void onShareWXCallBack(final int code)
	{
		context.runOnGLThread(new Runnable()
		{
			@Override
			public void run()
			{
				nativeWXShareHandler(code);
			}
		});
	}

	/**
	 * Returns the push SDK's client id for this app, read at call time.
	 */
	public static String getuiGetClientId()
	{
		return PushManager.getInstance().getClientid(context.getApplicationContext());
	}

	/**
	 * Reports sdk_state: 0 until SDK init succeeds, 1 after.
	 */
	public static int getSDKState()
	{
		return sdk_state;
	}

	/**
	 * Passes the push client id straight to native code on the calling thread.
	 */
	public static void setGTClientID(String cid)
	{
		nativeGTSetClientID(cid);
	}

	/**
	 * Forwards activity results so BelvaZoCore can complete flows it started from this activity.
	 */
	public static void activityResult(int requestCode, int resultCode, Intent data)
	{
		BelvaZoCore.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The parameters are reordered for TP2Sdk.onUserLogin: login type and platform come first,
	 * then openID and token. The SDK's int result is returned unchanged.
	 */
	public static int mtpLogin(String openID, String token, int logintype, int platId)
	{
		return TP2Sdk.onUserLogin(logintype, platId, openID, token);
	}

	/**
	 * mtpPause and mtpResume return the anti-cheat SDK's result codes unchanged.
	 */
	public static int mtpPause()
	{
		return TP2Sdk.onAppPause();
	}

	public static int mtpResume()
	{
		return TP2Sdk.onAppResume();
	}

	/**
	 * 
	* @Description: 创建角色信息
	* @param serverId 服务器ID
	* @param serverName 服务器名称
	* @param roleId 角色ID
	* @param roleName 角色名称
	* @param roleLevel 角色等级
	* @param balance 角色游戏币余额
	* @param partyName 帮派名称
	* @param vipLevel VIP等级
	* @param roleCTime 角色创建时间
	* @param roleLevelMTime 角色等级变化时间
	 */
	public static void creatRole(String serverId, String serverName, String roleId, String roleName, String roleLevel,
			String balance, String partyName, String vipLevel, String roleCTime, String roleLevelMTime)
	{
		// creatRole, submitRole and upgradeRole build the same ten keys and differ only in the
		// BelvaZoCore method called. Key spelling must match what that method reads.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("serverId", serverId);
		params.put("serverName", serverName);
		params.put("roleId", roleId);
		params.put("roleName", roleName);
		params.put("roleLevel", roleLevel);
		params.put("balance", balance);
		params.put("partyName", partyName);
		params.put("vipLevel", vipLevel);
		params.put("roleCTime", roleCTime);
		params.put("roleLevelMTime", roleLevelMTime);
		BelvaZoCore.getInstance().creatRoleInfo(params);
	}
	
	/**
	 * 
	* @Description: 提交角色信息
	* @param serverId 服务器ID
	* @param serverName 服务器名称
	* @param roleId 角色ID
	* @param roleName 角色名称
	* @param roleLevel 角色等级
	* @param balance 角色游戏币余额
	* @param partyName 帮派名称
	* @param vipLevel VIP等级
	* @param roleCTime 角色创建时间
	* @param roleLevelMTime 角色等级变化时间
	 */
	public static void submitRole(String serverId, String serverName, String roleId, String roleName,
			String roleLevel, String balance, String partyName, String vipLevel, String roleCTime, String roleLevelMTime)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("serverId", serverId);
		params.put("serverName", serverName);
		params.put("roleId", roleId);
		params.put("roleName", roleName);
		params.put("roleLevel", roleLevel);
		params.put("balance", balance);
		params.put("partyName", partyName);
		params.put("vipLevel", vipLevel);
		params.put("roleCTime", roleCTime);
		params.put("roleLevelMTime", roleLevelMTime);
		BelvaZoCore.getInstance().submitRoleInfo(params);
	}
	
	/**
	 * 
	* @Description: 玩家角色升级
	* @param serverId 服务器ID
	* @param serverName 服务器名称
	* @param roleId 角色ID
	* @param roleName 角色名称
	* @param roleLevel 角色等级
	* @param balance 角色游戏币余额
	* @param partyName 帮派名称
	* @param vipLevel VIP等级
	* @param roleCTime 角色创建时间
	* @param roleLevelMTime 角色等级变化时间
	 */
	public static void upgradeRole(String serverId, String serverName, String roleId, String roleName, String roleLevel,
			String balance, String partyName, String vipLevel, String roleCTime, String roleLevelMTime)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("serverId", serverId);
		params.put("serverName", serverName);
		params.put("roleId", roleId);
		params.put("roleName", roleName);
		params.put("roleLevel", roleLevel);
		params.put("balance", balance);
		params.put("partyName", partyName);
		params.put("vipLevel", vipLevel);
		params.put("roleCTime", roleCTime);
		params.put("roleLevelMTime", roleLevelMTime);
		BelvaZoCore.getInstance().upgradeRoleInfo(params);
	}

	/**
	 * 绑定qq群
	 * @param guildId_ 帮派id
	 * @param serverId_ 服务器id
	 * @param guildName 帮派名
	 * @param roleId_ 角色id
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
     */
	public static void bindQQGroup(final String guildId_, final String serverId_, final String guildName, final String roleId_)throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException
	{
		// Binds the guild to a QQ group through the SDK's QGSK class. It calls gameBindGroup by
		// reflection, so it compiles without a direct reference to QGSK.
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Any reflection or invocation exception is caught inside the runnable, so a
				// missing QGSK class or method leaves native code with no success or failure
				// callback.
				try
				{
					Class qgsk_class = Class.forName("com.belvazo.msdk.api.sdk.QGSK");
					Method bindQQGroupMethod = qgsk_class.getMethod("gameBindGroup", new Class[]{ Activity.class, Bundle.class, SQResultListener.class });
					Bundle bundle = new Bundle();
					bundle.putString("unionid", guildId_);
					bundle.putString("zoneid", serverId_);
					bundle.putString("union_name", guildName);
					bundle.putString("role_id", roleId_);
					// invoke gets null as the target because gameBindGroup is called as a static
					// method; the Object array must match the three parameter types requested in
					// getMethod.
					bindQQGroupMethod.invoke(null, new Object[]{ context, bundle, new SQResultListener()
					{
						public void onSuccess(Bundle bundle)
						{
							// A successful bind is reported as type 2 with an empty group number.
							context.runOnGLThread(new Runnable()
							{
								@Override
								public void run()
								{
									//绑定成功
									nativeSDKQQGroupSucc(2, "");
								}
							});

						}

						public void onFailture(final int erro_code, String s)
						{
							context.runOnGLThread(new Runnable()
							{
								@Override
								public void run()
								{
									//绑定失败
									nativeSDKQQGroupFail(erro_code);
								}
							});
						}
					} });
				}
				catch (Exception e)
				{
				}
			}
		});
	}

	/**
	 * 加群
	 * @param guildId_ 帮派id
	 * @param serverId_ 服务器id
	 * @param roleId_ 角色id
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
     */
	public static void joinQQGroup(final String guildId_, final String serverId_, final String roleId_)throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException
	{
		// Joins the guild's QQ group through QGSK.gameJoinGroup; success is reported as type 1.
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Class qgsk_class = Class.forName("com.belvazo.msdk.api.sdk.QGSK");
					Method joinQQGroupMethod = qgsk_class.getMethod("gameJoinGroup", new Class[]{ Activity.class, Bundle.class, SQResultListener.class });
					Bundle bundle = new Bundle();
					// The keys here are guild_id and zone_id, while bindQQGroup uses unionid and
					// zoneid for the same values, so each key set must match what its QGSK method
					// reads.
					bundle.putString("guild_id", guildId_);
					bundle.putString("zone_id", serverId_);
					bundle.putString("role_id", roleId_);
					joinQQGroupMethod.invoke(null, new Object[]{ context, bundle, new SQResultListener()
					{
						public void onSuccess(Bundle bundle)
						{
							context.runOnGLThread(new Runnable()
							{
								@Override
								public void run()
								{
									//加群成功
									nativeSDKQQGroupSucc(1, "");
								}
							});
						}

						public void onFailture(final int erro_code, String s)
						{
							context.runOnGLThread(new Runnable()
							{
								@Override
								public void run()
								{
									//加群失败
									nativeSDKQQGroupFail(erro_code);
								}
							});
						}
					} });
				}
				catch (Exception e)
				{
				}
			}
		});
	}

	/**
	 * 解绑qq群
	 * @param guildId_ 帮派id
	 * @param serverId_ 服务器id
	 * @param roleId_ 角色id
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
     */
	public static void unBindQQGroup(final String guildId_, final String serverId_, final String roleId_)throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException
	{
		// Unbinds the guild's QQ group through QGSK.unBindGroup; success is reported as type 4.
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Class qgsk_class = Class.forName("com.belvazo.msdk.api.sdk.QGSK");
					Method unBindQQGroupMethod = qgsk_class.getMethod("unBindGroup", new Class[]{ Activity.class, Bundle.class, SQResultListener.class });
					Bundle bundle = new Bundle();
					bundle.putString("guild_id", guildId_);
					bundle.putString("zone_id", serverId_);
					bundle.putString("role_id", roleId_);
					unBindQQGroupMethod.invoke(null, new Object[]{ context, bundle, new SQResultListener()
					{
						public void onSuccess(Bundle bundle)
						{
							context.runOnGLThread(new Runnable()
							{
								@Override
								public void run()
								{
									//解绑成功
									nativeSDKQQGroupSucc(4, "");
								}
							});

						}

						public void onFailture(final int erro_code, String s)
						{
							context.runOnGLThread(new Runnable()
							{
								@Override
								public void run()
								{
									//解绑失败
									nativeSDKQQGroupFail(erro_code);
								}
							});
						}
					} });
				}
				catch (Exception e)
				{
				}
			}
		});
	}

	/**
	 * 检查qq群
	 * @param guildId_ 帮派id
	 * @param serverId_ 服务器id
	 * @param roleId_ 角色id
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
     */
	public static void checkBindQQGroup(final String guildId_, final String serverId_, final String roleId_)throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException
	{
		// Checks the guild's QQ group binding through QGSK.checkBindGroup. It is the only group
		// call that returns data: the group number goes to native code with type 3.
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Class qgsk_class = Class.forName("com.belvazo.msdk.api.sdk.QGSK");
					Method checkBindQQGroupMethod = qgsk_class.getMethod("checkBindGroup", new Class[]{ Activity.class, Bundle.class, SQResultListener.class });
					Bundle bundle = new Bundle();
					bundle.putString("guild_id", guildId_);
					bundle.putString("zone_id", serverId_);
					bundle.putString("role_id", roleId_);
					checkBindQQGroupMethod.invoke(null, new Object[]{ context, bundle, new SQResultListener()
					{
						public void onSuccess(Bundle bundle)
						{
							// The group number is read from the result bundle's "group_no" key and
							// may be null if the key is absent.
							final String group_number = bundle.getString("group_no");
							context.runOnGLThread(new Runnable()
							{
								@Override
								public void run()
								{
									//检查成功
									nativeSDKQQGroupSucc(3, group_number);
								}
							});
						}

						public void onFailture(final int erro_code, String s)
						{
							context.runOnGLThread(new Runnable()
							{
								@Override
								public void run()
								{
									//检查失败
									nativeSDKQQGroupFail(erro_code);
								}
							});
						}
					} });
				}
				catch (Exception e)
				{
				}
			}
		});
	}

	/**
	 * QQ空间分享
	 *
	 * @param url_     跳转地址
	 * @param title_   标题
	 * @param desc_    描述
	 * @param picUrl_  图片地址
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
	 */
	public static void shareToQZone(final String url_, final String title_, final String desc_, final String picUrl_
			)throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException
	{
		// Shares a link to QZone through the same reflective QGSK.shareToQQ used by the QQ share
		// methods; the trailing boolean passed to it is true here and false in both QQ variants.
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Class qgsk_class = Class.forName("com.belvazo.msdk.api.sdk.QGSK");
					// The four parameter types must match the invoke arguments below, including
					// the primitive boolean.class for the last flag.
					Method shareToQZoneMethod = qgsk_class.getMethod("shareToQQ", new Class[]{ Activity.class, Bundle.class, SQResultListener.class , boolean.class });

					// This path puts the picture URL into a one-element string list under
					// imageUrl, while shareToQQ puts a single string under the same key.
					ArrayList<String> imgUrl = new ArrayList<String>();
					imgUrl.add(picUrl_);

					Bundle bundle = new Bundle();
					bundle.putInt("req_type", 1);
					bundle.putString("title", title_);
					bundle.putString("summary", desc_);
					bundle.putString("targetUrl", url_);
					bundle.putStringArrayList("imageUrl", imgUrl);
					shareToQZoneMethod.invoke(null, new Object[]{ context, bundle, new SQResultListener()
					{
						public void onSuccess(Bundle bundle)
						{
							context.runOnGLThread(new Runnable()
							{
								@Override
								public void run()
								{
									//分享成功
									nativeQQShareHandler(0);
								}
							});

						}

						public void onFailture(final int erro_code, String s)
						{
							context.runOnGLThread(new Runnable()
							{
								@Override
								public void run()
								{
									//分享失败
									nativeQQShareHandler(erro_code);
								}
							});
						}
					}, true });
				}
				catch (Exception e)
				{
				}
			}
		});
	}

	/**
	 * QQ分享本地图片
     */
	public static void shareToQQImage(final String picUrl_, final String btnText_, final int extInt_)throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException
	{
		// Shares a local image to QQ. It sets req_type 5 and imageLocalUrl instead of the link
		// fields, with the trailing flag false.
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Class qgsk_class = Class.forName("com.belvazo.msdk.api.sdk.QGSK");
					Method shareToQQMethod = qgsk_class.getMethod("shareToQQ", new Class[]{ Activity.class, Bundle.class, SQResultListener.class , boolean.class });

					Bundle bundle = new Bundle();
					bundle.putInt("req_type", 5);
					bundle.putString("imageLocalUrl", picUrl_);
					bundle.putString("appName", btnText_);
					bundle.putInt("cflag", extInt_);
					shareToQQMethod.invoke(null, new Object[]{ context, bundle, new SQResultListener()
					{
						public void onSuccess(Bundle bundle)
						{
							context.runOnGLThread(new Runnable()
							{
								@Override
								public void run()
								{
									//分享成功
									nativeQQShareHandler(0);
								}
							});

						}

						public void onFailture(final int erro_code, String s)
						{
							context.runOnGLThread(new Runnable()
							{
								@Override
								public void run()
								{
									//分享失败
									nativeQQShareHandler(erro_code);
								}
							});
						}
					}, false });
				}
				catch (Exception e)
				{
				}
			}
		});
	}

	/**
	 * QQ分享链接形式
	 * @param url_ 链接
	 * @param title_ 标题
	 * @param desc_ 简介
	 * @param picUrl_ 图片地址
	 * @param btnText_ 应用名称
	 * @param extInt_ 扩展标志位
     */
	public static void shareToQQ(final String url_, final String title_, final String desc_, final String picUrl_,
			final String btnText_, final int extInt_)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException
	{
		// Shares a link to QQ. The link goes under audio_url, and the picture goes under imageUrl
		// as a plain string, unlike the list in shareToQZone.
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Class qgsk_class = Class.forName("com.belvazo.msdk.api.sdk.QGSK");
					Method shareToQQMethod = qgsk_class.getMethod("shareToQQ", new Class[]{ Activity.class, Bundle.class, SQResultListener.class, boolean.class });
					Bundle bundle = new Bundle();
					bundle.putInt("req_type", 1);
					bundle.putString("audio_url", url_);
					bundle.putString("title", title_);
					bundle.putString("summary", desc_);
					bundle.putString("imageUrl", picUrl_);
					bundle.putString("appName", btnText_);//应用名称
					bundle.putInt("cflag", extInt_);
					shareToQQMethod.invoke(null, new Object[]{ context, bundle, new SQResultListener()
					{
						public void onSuccess(Bundle bundle)
						{
							context.runOnGLThread(new Runnable()
							{
								@Override
								public void run()
								{
									//分享成功
									nativeQQShareHandler(0);
								}
							});

						}

						public void onFailture(final int erro_code, String s)
						{
							context.runOnGLThread(new Runnable()
							{
								@Override
								public void run()
								{
									//分享失败
									nativeQQShareHandler(erro_code);
								}
							});
						}
					}, false });
				}
				catch (Exception e)
				{
				}
			}
		});
	}

	/**
	* @Description: 微信分享
	* @param title 标题
	* @param content 分享内容
	* @param url 跳转URL
	* @param imgStr 缩略图地址
	* @param type_ 分享类型
	 */
	public static void shareToWX(String title, String content, String url, String imgStr, int type_)
	{
		// Unlike most methods here, this calls BelvaZoCore on the caller's thread without
		// runOnUiThread. Its result still reaches native code through runOnGLThread.
		BelvaZoCore.getInstance().shareToWX(context, title, content, url, imgStr, type_, new SQResultListener()
		{
			@Override
			public void onSuccess(Bundle bundle)
			{
				context.runOnGLThread(new Runnable()
				{
					@Override
					public void run()
					{
						nativeSDKShareWXSucc();
					}
				});
			}

			@Override
			public void onFailture(final int code, final String msg_)
			{
				context.runOnGLThread(new Runnable()
				{
					@Override
					public void run()
					{
						nativeSDKShareWXFail(code, msg_);
					}
				});
			}
		});
	}

	/**
	* @Description: 通过 QGSK 打开部落页面
	* @param param 页面参数
	* @param screen 屏幕标识
	 */
	public static void openBuluo(final String param, final int screen) throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException
	{
		// Opens the page through QGSK.openBuluo by reflection; it passes AppActivity.getContext()
		// rather than the stored context field, and gives no callback to native code.
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Class qgsk_class = Class.forName("com.belvazo.msdk.api.sdk.QGSK");
					Method openBuluoMethod = qgsk_class.getMethod("openBuluo", new Class[]{ Context.class, String.class, int.class });
					// screen is boxed to Integer by the Object array, and invoke unboxes it back
					// for the int parameter.
					openBuluoMethod.invoke(null, new Object[]{ AppActivity.getContext(), param, screen });
				}
				catch (Exception e)
				{
				}
			}
		});
	}

	/**
	 * Looks up ImmersiveIconApi by reflection, gets its singleton via getInstance, and calls
	 * performFeature with "bbs". Any failure is caught and ignored.
	 */
	public static void openYsdkBBS() throws ClassNotFoundException, InstantiationException, IllegalAccessException,
			NoSuchMethodException, IllegalArgumentException, InvocationTargetException
	{
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Class<?> iconApiClass = Class.forName("com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi");
					Object iconApi = iconApiClass.getMethod("getInstance").invoke(null);
					iconApiClass.getMethod("performFeature", String.class).invoke(iconApi, "bbs");
				}
				catch (Exception e)
				{
				}
			}
		});
	}

	/**
	 * Same reflective path as openYsdkBBS, but it requests the "vplayer" feature.
	 */
	public static void openYsdkVPlayer() throws ClassNotFoundException, InstantiationException, IllegalAccessException,
			NoSuchMethodException, IllegalArgumentException, InvocationTargetException
	{
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Class<?> iconApiClass = Class.forName("com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi");
					Object iconApi = iconApiClass.getMethod("getInstance").invoke(null);
					iconApiClass.getMethod("performFeature", String.class).invoke(iconApi, "vplayer");
				}
				catch (Exception e)
				{
				}
			}
		});
	}

	/**
	 * Passes a new intent to BelvaZoCore, in the same way as the lifecycle forwarders above.
	 */
	public static void newIntent(Intent intent)
	{
		BelvaZoCore.getInstance().onNewIntent(intent);
	}

	/**
	 * Start counterpart of the lifecycle forwarders; it calls BelvaZoCore.onStart directly on the
	 * caller's thread.
	 */
	public static void start()
	{
		BelvaZoCore.getInstance().onStart();
	}
}
