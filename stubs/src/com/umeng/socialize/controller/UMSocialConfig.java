// Stand-in for the Umeng social SDK, which no registry serves: holds a service's sign-in handler.
package com.umeng.socialize.controller;

import com.umeng.socialize.sso.SinaSsoHandler;

public class UMSocialConfig {

	private UMSsoHandler sinaSsoHandler;

	public void setSinaSsoHandler(SinaSsoHandler handler) {
		sinaSsoHandler = handler;
	}

	public UMSsoHandler getSinaSsoHandler() {
		return sinaSsoHandler;
	}
}
