package org.cocos2dx.lib;

import android.content.Context;

/**
 * Plain stand-in for the cocos2d-x engine's helper: only the writable path, where the engine
 * writes its files such as screenshot.png.
 */
public class Cocos2dxHelper {
	private static String sCocos2dxWritablePath;
	public static void init(Context context) {
		sCocos2dxWritablePath = context.getFilesDir().getAbsolutePath();
	}
	public static String getCocos2dxWritablePath() {
		return sCocos2dxWritablePath;
	}
}
