package com.ixsarel.app;

import android.app.Application;

public class MyApplication extends Application {

	// 屏幕宽度(px)
	public static int screenWidth;
	// 适配比例：屏幕宽度/设计宽度480，如720px时为1.5
	public static float scale;

	@Override
	public void onCreate() {
		super.onCreate();
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		scale = (float) screenWidth / Constant.viewPagerWidth;
	}
}
