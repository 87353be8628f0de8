/*
 * Holds compile-time flags for debugging and exception catching, plus an HTTPS scheme constant.
 */
package com.brivatia.paomianfan.utils;

public class Version {
	public static final boolean isDebug = false; // 调试状态
	public static final boolean catchExceptions = true;
	public static final String API_PROTOCOL = "https://";
	public static final int DEBUG = 0;
	
}
