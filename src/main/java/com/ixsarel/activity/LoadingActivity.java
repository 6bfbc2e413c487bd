package com.ixsarel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * Splash screen: after SPLASH_TIME opens MainActivity with isFromLoading "1" and finishes.
 */
public class LoadingActivity extends Activity {

	public static final int SPLASH_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
				intent.putExtra("isFromLoading", "1");
				startActivity(intent);
				finish();
			}
		}, SPLASH_TIME);
	}
}
