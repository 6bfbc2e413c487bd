/*
 * Holds app-wide constants: a 30-second request timeout in milliseconds, the external-storage
 * subfolder for cached images, slider dimensions, a debug-print switch, the comment key and share
 * text.
 */
package com.ixsarel.app;

public class Constant {

	//请求超时
	public static final int TIME_OUT=30000; 
	//生成目录
	public static final String path="/weile/Crocodile2/";
	//viewpager尺寸
	public static final int viewPagerWidth=480;
	public static final int viewPagerHeight=233;
	//全屏广告url
	public static final String fullAD_url="http://www.studio.example/ad/fullad.jpg";
	//是否打印调试信息
	public static final boolean isPrint=false;
	//评论key
	public static final String commentKey="wl_crocodile2";	
	//分享
	public static final String share="内什么，小鳄鱼2最全通关攻略手机版可以下载了。 http://www.studio.example/download/Crocodile2.apk "+" ";

}
