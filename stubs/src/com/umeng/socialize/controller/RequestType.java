// Stand-in for the Umeng social SDK, which no registry serves: the kinds of service.
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
