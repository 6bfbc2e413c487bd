// Stand-in for the Umeng social SDK, which no registry serves: a named service with its config;
// the comment page is not rebuilt, the request is logged.
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

public class UMSocialService {

	private final String name;
	private final UMSocialConfig config = new UMSocialConfig();

	UMSocialService(String name) {
		this.name = name;
	}

	public UMSocialConfig getConfig() {
		return config;
	}

	public void openComment(Context context, boolean showComments) {
		Log.i(UMServiceFactory.TAG, "openComment " + name);
	}
}
