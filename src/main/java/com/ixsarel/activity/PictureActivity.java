package com.ixsarel.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.ixsarel.app.Constant;

/**
 * Shows the image that AsyncImageLoader saved under Constant.path on external storage.
 */
public class PictureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture2);
		String imageName = getIntent().getStringExtra("imageName");
		ImageView imageView = (ImageView) findViewById(R.id.imageView);
		imageView.setImageBitmap(BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory() + Constant.path + imageName));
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
