/*
 * A process-wide static flag for the special user agent, false until set; HttpTaskFactory logs it
 * alongside its own per-call flag.
 */
package com.ixmefen.tv.http;

public class HttpConfig {
	public static boolean specialUA = false;

	public HttpConfig() {
	}
}
