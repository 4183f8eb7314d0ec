/*
 * Builds GET URLs by appending a path part and URL-encoded query parameters to either the HTTPS or
 * the HTTP base address, logging each parameter and the final URL.
 */
package com.lanreren.weitongnian.util;

import com.zhaojin.utils.LogUtils;

import java.net.URLEncoder;

public class UrlBuilder {

	public static String httpsBaseUrl = "https://api.service.example:7443/weitongnian/v3";
	public static String httpBaseUrl = "http://api.service.example:8088/weitongnian/v3";
	public static String uploadBaseUrl = "http://upload.example";

	/**
	 * 连接url方法
	 * 
	 * @param part
	 * @param names
	 * @param params
	 * @return
	 */
	public static String buildHttpsUrl(String part, String[] names,
			String[] params) {
		StringBuffer stringBuffer = new StringBuffer();
		// names must hold at least params.length entries, and each value is UTF-8 encoded; e.g.
		// part "/login", names {"a","b"} and params {"x y","1"} give base + "/login?a=x+y&b=1".
		for (int i = 0; i < params.length; i++) {
			stringBuffer.append(names[i] + "=");
			LogUtils.e("参数名", names[i] + "=" +params[i]);
			try {
				stringBuffer.append(URLEncoder.encode(params[i], "UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			stringBuffer.append("&");
		}
		// Drops the trailing "&" left after the last pair.
		stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
		String url = httpsBaseUrl + part + "?" + stringBuffer.toString();
		LogUtils.e("url", url);
		return url;
	}

	/**
	 * Same steps as buildHttpsUrl, but on httpBaseUrl.
	 */
	public static String buildHttpUrl(String part, String[] names,
			String[] params) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < params.length; i++) {
			stringBuffer.append(names[i] + "=");
			LogUtils.e("参数名", names[i] + "=" +params[i]);
			try {
				stringBuffer.append(URLEncoder.encode(params[i], "UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			stringBuffer.append("&");
		}
		stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
		String url = httpBaseUrl + part + "?" + stringBuffer.toString();
		LogUtils.e("url", url);
		return url;
	}
}
