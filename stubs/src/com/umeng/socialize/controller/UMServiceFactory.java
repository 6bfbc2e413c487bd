// Stand-in for the Umeng social SDK, which no registry serves: one service per name; sharing
// hands the text to Android's own ACTION_SEND chooser.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

	static final String TAG = "UMServiceFactory";
	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String name, RequestType type) {
		UMSocialService service = services.get(name);
		if (service == null) {
			service = new UMSocialService(name);
			services.put(name, service);
		}
		return service;
	}

	public static void shareTo(Activity activity, String text, byte[] image) {
		Log.i(TAG, "shareTo " + text);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(send, null));
	}
}
