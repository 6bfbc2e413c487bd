package com.ixsarel.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

/**
 * Shows the push ad image that PushMessageReceiver saved under /weile/ on external storage.
 */
public class NotificationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification);
		String imageName = getIntent().getStringExtra("imageName");
		ImageView iv = (ImageView) findViewById(R.id.notification_iv);
		iv.setImageBitmap(BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory() + "/weile/" + imageName));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
