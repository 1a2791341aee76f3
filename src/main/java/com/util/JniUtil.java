/*
 * Connects the game engine to the Android host through static state set by init: the JniCall host,
 * the singleton returned by getOpen, and the engine type. With engine type 0, results, lifecycle
 * states and game start go to native methods. With any other type, only _callCJson does anything,
 * and it sends JSON to Unity. The instance methods forward to the JniCall host, and some of them
 * also log analytics events through UMGameAgent. init must run first, because nearly every method
 * dereferences call.
 */
package com.util;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.callevex.manager.SdkManager;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class JniUtil {
	
	
	/**
	 * Zero selects the native path. Any other value sends _callCJson to Unity and makes the other
	 * underscore methods and the lifecycle hooks do nothing.
	 */
	static int _engineType = 0;
	
	public static void init(JniCall call, Bundle save) {
		// Callers that give no engine type get the native path, type 0.
		init(call, save, 0);
	}
	
	public static void init(JniCall call, Bundle save, int engineType) {
		_engineType = engineType;
		// A new singleton is made on each init, and getOpen returns the most recent one.
		util = new JniUtil();
		
		JniUtil.call = call;
		JniUtil.call.getAct().getPackageName();
		Configure.getChannel(JniUtil.call.getAct());
	}
	
	public static void callJni(String json) {
		System.out.println(">>>>>>>>>>>data:" + json);
	}
	
	public static void gameAction(String actionName) {
		System.out.println(">>>>>>jniCall>>>actionName:" + actionName);
		// Hyphens become underscores in the event id, so "level-up" is logged as "level_up".
		UMGameAgent.onEvent(call.getAct(), actionName.replaceAll("-", "_"));
	}
	
	public static void gameSpot(String spotName) {
		System.out.println(">>>>>>jniCall>>>gameSpot:" + spotName);
		 SdkManager.getInstance().showSpot(spotName);
	}
	
	public static void onStart() {
		if(call==null || call.getAct()==null)
			return;
		
		// Runtime permissions are only requested when the value from Utils.getPhoneVcode is at
		// least Android 6.0 (M). The request code 18 identifies this request in the permission result.
		if (Utils.getPhoneVcode(call.getAct()) >= Build.VERSION_CODES.M) {
			List<String> listPermission = new ArrayList<String>();
			if (!Utils.isCanWriteSDStorage(call.getAct())) {
				listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (!Utils.isCanPhoneState(call.getAct())) {
				listPermission.add(Manifest.permission.READ_PHONE_STATE);
			}
			// A request is made only when at least one permission is missing; if both are missing,
			// they go in a single request.
			if (listPermission.size()>0) {
				Utils.requestPermission(call.getAct(), listPermission.toArray(new String[0]), 18);
			}
		}
	}
	
	public static void onPause() {
		if (_engineType == 0) {
			callActState(STATE_PAUSE);
		}
	}
	
	public static void onResume() {
		if (_engineType == 0) {
			callActState(STATE_RESUME);
		}
	}
	
	public static void onFinish() {
		if (_engineType == 0) {
			callActState(STATE_FINISH);
		}
	}
	
	/**
	 * These codes are passed to callActState by the lifecycle hooks.
	 */
	static final int STATE_PAUSE	= 10;
	static final int STATE_RESUME	= 20;
	static final int STATE_FINISH	= 30;
	
	public static void _callCJson(int actionCode, int money){
		if (_engineType == 0) {
			callCJson(actionCode, money);
		}else{
			// With actionCode 5 and money 100 this builds {"code":5,"flag":100}. It goes to the
			// ReceiverResult method on the androidReceiverObj object.
			String json = "{\"code\":" + actionCode + ",\"flag\":" + money + "}";
			UnityPlayer.UnitySendMessage("androidReceiverObj", "ReceiverResult", json);
		}
	}
	
	public static void _callCPkg(int moduleId){
		if (_engineType == 0) {
			callCPkg(moduleId);
		}
	}
	
	public static void _callGameStart(){
		if (_engineType == 0) {
			callGameStart();
		}
	}
	
	
	/**
	 * Reached on the object returned by getOpen. It requires init to have set call.
	 */
	public void jniCall(int actionCode) {
		System.out.println(">>>>>>jniCall>>>>action:" + actionCode);
		call.jniCall(actionCode);
	}
	
	public void showPauseAd(boolean show,float ypos){
		call.showPauseAd(show,ypos);
	}
	
	public void showResultAd(boolean show,float ypos){
		call.showResultAd(show,ypos);
	}
	
	public void showNativeView(float ypos){
		call.showNativeView(ypos);
	}
	
	public void closeNativeView(){
		call.closeNativeView();
	}
	
	public void jniCallRank(int rankType, int moneyType, int remoteType, int value) {
		Log.i("Cocos2dJNI", ">>>>>>jniCallRank>>>>score:" + moneyType + "  score1:" + remoteType
				+ "  score2:" + value);
		call.jniCallRank(rankType, moneyType, remoteType, value);
	}
	
	public void jniCallRank_submitByName(String rankType, int value) {
		Log.i("Cocos2dJNI", ">>>>>>jniCallRank_submitByName>>>>rank_name:" + rankType + "   value:"
				+ value);
		call.jniCallRank_submitByName(rankType, value);
	}
	
	public void callPay(int actionCode){
		System.out.println(">>>>>>callPay>>>>actionCode:" + actionCode);
		call.jniPay(actionCode);
	}
	
	public void jniLevel(String mode, int level, int actionMode) {
		Log.i("Cocos2dJNI", ">>>>>>jniLevel>>>>mode:" + mode + "  level:" + level + "  actionMode:"
				+ actionMode);
		// actionMode 0 starts a level, 1 finishes it, and any other value fails it. The event name
		// joins mode and level, so "normal" and 3 give "normal_3". The host gets the raw values
		// afterwards in every case.
		if (actionMode == 0) {
			UMGameAgent.startLevel(mode + "_" + level);
		}
		else if (actionMode == 1) {
			UMGameAgent.finishLevel(mode + "_" + level);
		}
		else {
			UMGameAgent.failLevel(mode + "_" + level);
		}
		call.jniLevel(mode, level, actionMode);
	}
	
	public void jniAction(int actionCode, String obj) {
		Log.i("Cocos2dJNI", ">>>>>>jniAction>>>>actionCode:" + actionCode + "  url:" + obj);
		call.jniAction(actionCode, obj);
	}
	
	/**
	 * Returns null until init has run.
	 */
	public static Object getOpen() {
		Log.i("Cocos2dJNI", "----------JniUtil");
		return util;
	}
	
	// 震动
	public static void Vibrate(int milliseconds) {
		Log.i("JniUtil", ">>>>>U3D>>>>>milliseconds:" + milliseconds);
		try {
			// Any exception, including one from call being unset, is caught below and the
			// vibration is skipped.
			Vibrator vibrator = (Vibrator) call.getAct().getSystemService(Service.VIBRATOR_SERVICE);
			vibrator.vibrate(milliseconds);
		}
		catch (Exception e) {
		}
	}
	
	// 读取字符串类型变量，默认值为空串
	public String getStringValue(String key) {
		Log.i("JniUtil", ">>>>>U3D>>>>>key:" + key);
		return JniCall.getShare(call.getAct()).getString(key, "");
	}
	
	// 读取布尔类型变量，默认值为false
	public boolean getBoolValue(String key) {
		Log.i("JniUtil", ">>>>>U3D>>>>>key:" + key);
		return JniCall.getShare(call.getAct()).getBoolean(key, false);
	}
	
	// 读取整型变量，默认值为3
	public int getIntValue(String key) {
		Log.i("JniUtil", ">>>>>U3D>>>>>key:" + key);
		return JniCall.getShare(call.getAct()).getInt(key, 3);
	}
	
	public static void RunApp(Context context, String url) {
		Utils.RunApp(context, url);
	}
	
	/**
	 * Both statics are assigned only in init.
	 */
	static JniUtil util = null;
	static JniCall call = null;
	
	private static native void callC(int input);
	
	private static native void callCJson(int actionCode, int money);
	
	private static native void callCPkg(int moduleId);
	
	private static native void callGameStart();
	
	private static native void callGameInit(String pkgName, String os);
	
	private static native void callActState(int state);

}
