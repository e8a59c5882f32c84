/*
 * Holds the one shared EgretNativeAndroid bridge; runJS passes a call name and a string to the
 * script through callExternalInterface, and does nothing while nativeAndroid is null.
 */
package com.galrerel.cxzzy.huawei;

import android.util.Log;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class SysMgr {
	private static SysMgr _inst;
	public EgretNativeAndroid nativeAndroid = null;
	private static final String TAG = "SysMgr";
	public static SysMgr getInst() {
		if (_inst == null) {
			_inst = new SysMgr();
		}
		return _inst;
	}

	public void runJS(String jsstr, String data) {
		if (SysMgr.getInst().nativeAndroid != null){
			Log.i("nativeAndroid", "****RunJS" + jsstr);
			nativeAndroid.callExternalInterface(jsstr, data);
		}
	}
}
