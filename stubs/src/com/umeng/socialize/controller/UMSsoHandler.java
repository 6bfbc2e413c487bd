// Stand-in for the Umeng social SDK, which no registry serves: the sign-in service is not
// rebuilt, the result handed back is logged.
package com.umeng.socialize.controller;

import android.content.Intent;
import android.util.Log;

public class UMSsoHandler {

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		Log.i("UMSsoHandler", getClass().getSimpleName() + " authorizeCallBack " + requestCode
				+ " " + resultCode);
	}
}
