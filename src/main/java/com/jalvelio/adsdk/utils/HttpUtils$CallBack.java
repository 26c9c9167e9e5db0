package com.jalvelio.adsdk.utils;

public interface HttpUtils$CallBack{
	/**
	 * Receives the response body of an async GET or POST.
	 */
	void onRequestComplete(String result);
}
