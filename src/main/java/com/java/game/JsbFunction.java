/*
 * Static helpers for device information, clipboard access, outgoing intents, vibration and a
 * splash overlay. Most of them reach the system through getActivity, which returns the Cocos2dx
 * context. The splash methods instead use MyAppActivity.getActivity(), so MyAppActivity.onCreate
 * must have stored that activity first. getSystemInfo gathers the language, process uid, Android
 * ID and advertising ID into one JSON string. The splash image view lives in a static field and is
 * reused by every later show or hide call.
 */
package com.java.game;

import android.app.ActionBar;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.rated.northwest.archives.slow.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class JsbFunction {
	private static ImageView sSplashBgImageView;

	/**
	 * 获取AdvertisingIdClient
	 **/
	public static String GAID() {
		// The call blocks on Play services. If it throws, including when it is called on the main
		// thread, the result is "".
		AdvertisingIdClient.Info adInfo = null;
		try {
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getActivity());
		} catch (Exception e) { // Google Play 服务连接异常
		}
		return adInfo != null ? adInfo.getId() : "";
	}

	/**
	 * 获取系统自带的语言
	 **/
	public static String SystemLanguge() {
		String language;
		// API 24 and later read the first locale of the list, and older versions read the single
		// locale field. Either way Locale.toString gives a form such as "en_US".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			language = getActivity().getResources().getConfiguration().getLocales().get(0).toString();
		} else {
			language = getActivity().getResources().getConfiguration().locale.toString();
		}
		return language;
	}

	public static String AndtioID() {
		return Settings.System.getString(JsbFunction.getActivity().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * 获取用户Id UID
	 **/
	public static String UID() {
		int uid = -1;
		ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		ApplicationInfo applicationInfo = getActivity().getApplicationInfo();
		// The loop finds the running process whose name matches this app's process and returns its
		// uid in decimal. If no process matches, it returns "".
		List<RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
		Iterator<RunningAppProcessInfo> iter = processList.iterator();
		String uidStr = "";
		while (iter.hasNext()) {
			ActivityManager.RunningAppProcessInfo procInfo = iter.next();
			if (procInfo.processName != null && procInfo.processName.equals(applicationInfo.processName)) {
				uid = procInfo.uid;
				uidStr = String.valueOf(uid);
				break;
			}
		}
		return uidStr;
	}

	/**
	 * 获取app信息
	 **/
	public static String getSystemInfo() {

		// HashMap leaves the key order in the JSON unspecified. The key names, spelled exactly as
		// they are, form the output format the caller reads.
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("version", "1.1.0");
		info.put("version_code", 110);

		String language = SystemLanguge();
		info.put("languge", language);

		String uid = UID();
		info.put("uid", uid);

		String aid = AndtioID();
		info.put("aid", aid);
		String gaid = GAID();
		info.put("gaid", gaid);
		return new JSONObject(info).toString();
	}

	// 获取cocos2dx的主activity
	public static Context getActivity() {
		return Cocos2dxActivity.getContext();
	}

	/**
	 * 退出游戏
	 */
	public static void exitApp() {
		System.exit(0);
	}

	static void copyString(final String str) {
		// The clipboard is set on a new thread that prepares its own Looper, so the caller is not
		// blocked.
		Thread t = new Thread() {
			@Override
			public void run() {
				// The looper is quit before it runs, so Looper.loop() returns and the thread ends.
				Looper.prepare();
				ClipboardManager cm = (ClipboardManager) getActivity()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clipData = ClipData.newPlainText("Label", str);
				cm.setPrimaryClip(clipData);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		};
		t.start();
	}

	static String pasteString() {
		ClipboardManager cm = (ClipboardManager) getActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// With an empty clipboard no text is handed back.
		if (!cm.hasPrimaryClip()) {
			return "";
		}
		ClipData clipData = cm.getPrimaryClip();
		// Only the first item's text is returned.
		return clipData.getItemAt(0).getText().toString();
	}

	public static void sendEmail(String email, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		// A mailto URI with ACTION_SENDTO limits the chooser to email handlers.
		intent.setData(Uri.parse("mailto:" + email));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		getActivity().startActivity(intent);
	}

	static void openShare(String message) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// This replaces the ACTION_VIEW given to the constructor, so the intent is sent as a SEND.
		intent.setAction("android.intent.action.SEND");
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, message);
		getActivity().startActivity(intent);
	}

	/**
	 * 前往应用商店下载
	 * */
	public static void goToShop(String appID) {
		if (TextUtils.isEmpty(appID)) {
			return;
		}
		try {
			Uri uri = Uri.parse("market://details?id=" + appID);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			String playStorePackage = "com.android.vending";
			if (!TextUtils.isEmpty(playStorePackage)) {
				// This pins the Play Store app. If it cannot handle the intent, the exception is
				// caught and only printed.
				intent.setPackage(playStorePackage);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivity().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转至app
	 * 
	 * @param packageName
	 *            包名
	 * */
	public static void toApp(String packageName) {
		// This is null when the package is not installed or has no launch activity, and then
		// nothing happens.
		Intent appIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
		if (appIntent != null) {
			getActivity().startActivity(appIntent);
		}
	}

	public static void vibrate(int time) {
		Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		// The time is in milliseconds.
		vibrator.vibrate(time);
	}

	public static void showSplash() {
		// Later calls only make the existing view visible on the UI thread.
		if (null != sSplashBgImageView) {
			MyAppActivity.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sSplashBgImageView.setVisibility(View.VISIBLE);
				}
			});
		} else {
			// The first call builds the full-screen image and adds it on the calling thread. From
			// onCreate, that is the UI thread.
			sSplashBgImageView = new ImageView(MyAppActivity.getActivity());
			sSplashBgImageView.setImageResource(R.drawable.splash_icon);
			sSplashBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);

			MyAppActivity.getActivity().addContentView(sSplashBgImageView, new WindowManager.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
		}
	}

	public static void hideSplash() {
		MyAppActivity.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The null check lets hide run safely before any splash exists.
				if (null != sSplashBgImageView) {
					sSplashBgImageView.setVisibility(View.GONE);
				}
			}
		});
	}
}
