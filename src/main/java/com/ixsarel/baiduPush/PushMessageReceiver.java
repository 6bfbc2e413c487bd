/*
 * Handles broadcasts from the Baidu push service and acts on a message according to its last
 * character. A message ending in "1" asks the launcher to add a home-screen shortcut that opens
 * LoadingActivity. A message ending in "2" starts turn2AD, which downloads an image on a worker
 * thread and saves it as a JPEG under the weile folder of external storage. Back on the handler's
 * thread, it then opens NotificationActivity with the saved file name. The other push actions are
 * only logged or read.
 */
package com.ixsarel.baiduPush;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;

import com.ixsarel.activity.LoadingActivity;
import com.ixsarel.activity.NotificationActivity;
import com.ixsarel.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class PushMessageReceiver extends BroadcastReceiver {
	/** TAG to Log */
	public static final String TAG = PushMessageReceiver.class
			.getSimpleName();
	AlertDialog.Builder builder;
	/**
	 * Created along with the receiver, so it is bound to the Looper of the thread that constructed
	 * it; turn2AD posts through it so the activity is not started from the download thread.
	 */
	Handler handler=new Handler();

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
			System.out.println("=====baidu========ACTION_MESSAGE");
			String message = intent.getExtras().getString(
					"message_string");
			System.out.println("message:" + message);
			// Only the final character selects the action, so "abc1" and "1" behave alike; any
			// other ending does nothing.
			if (message.endsWith("1")) {
				Intent i = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");// 创建快捷方式
				i.putExtra("android.intent.extra.shortcut.NAME", "保卫萝卜游戏助手");// 快捷方式的标题
				// Asks the launcher not to add a second shortcut with the same name.
				i.putExtra("duplicate", false);
				// 设置启动程序 com.weile01_BWLB.activity包名 .LoadingActivity
				ComponentName comp = new ComponentName("com.weile01_BWLB.activity",
						".LoadingActivity");
				// The same key is written again just below, and the later putExtra replaces this
				// value, so the shortcut opens this app's LoadingActivity.
				i.putExtra("android.intent.extra.shortcut.INTENT",
						(new Intent(Intent.ACTION_MAIN)).setComponent(comp));
				// 启动意图改为本应用的LoadingActivity
				i.putExtra("android.intent.extra.shortcut.INTENT", new Intent(
						context, LoadingActivity.class));
				// 获取当前应用资源
				Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
						.fromContext(context, R.drawable.ic_launcher);
				i.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
				context.sendBroadcast(i);
			} else if (message.endsWith("2")) {
				turn2AD("http://ads.example/ad/fullad.jpg",context);
			}
		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
			System.out.println("=====baidu========ACTION_RECEIVE");

			String method = intent
					.getStringExtra("method");

			int errorCode = intent.getIntExtra("error_msg",
					0);
			String content = new String(
					intent.getByteArrayExtra("content"));
		} else if (intent
				.getAction()
				.equals("com.baidu.android.pushservice.action.notification.CLICK")) {
			System.out.println("=====baidu========ACTION_RECEIVER_NOTIFICATION_CLICK");
			System.out.println("intent.toUri(0):" + intent.toUri(0));
		}
	}
	public void turn2AD(final String imageUrl,final Context context){
		// Runs on its own thread because Android forbids network access on the main thread.
		new Thread(){
			public void run() {
				try {
					InputStream is=new URL(imageUrl).openStream();
					Drawable drawable=Drawable.createFromStream(is, "zk");
					is.close();
					if(drawable!=null){			
					  try {
						initDir();
						// Keeps the part after the last slash, so ".../ad/fullad.jpg" is saved as
						// fullad.jpg.
						final String imageName=imageUrl.substring(imageUrl.lastIndexOf("/")+1);
						File f=new File(Environment.getExternalStorageDirectory()+"/weile/"+imageName);
						BitmapDrawable bd=(BitmapDrawable)drawable;
						Bitmap bitmap=bd.getBitmap();		
						FileOutputStream out=new FileOutputStream(f);
						try {
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
							out.flush();
						} finally {
							out.close();
						}
						handler.post(new Runnable() {					
							@Override
							public void run() {
								Intent i = new Intent(context, NotificationActivity.class);
									i.putExtra("imageName", imageName);
									// Needed because the context comes from a broadcast receiver
									// rather than from an Activity.
									i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(i);							
							}
						});
					  } catch (Exception e) {
						e.printStackTrace();
					}
					}
				} catch (Exception e) {
					// Any download, decode or write failure is printed and dropped, and no
					// activity is opened.
					e.printStackTrace();					
				}
			};
		}.start();
		
	}
	public  void  initDir(){
		// The folder is created only when external storage is mounted; otherwise the later
		// FileOutputStream fails and turn2AD catches that failure.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			final	File dir=new File(Environment.getExternalStorageDirectory()+"/weile/");
			if(!dir.exists()){
				dir.mkdirs();	
			}
		}
		else{
			System.out.println("访问不了SD卡哦！！！");
		}
	}
}
