/*
 * Turns an upload ret code into a user message: 3 gives the request-error text, any other code,
 * e.g. 7, the upload-failed text ending in (7).
 */
package com.lanreren.weitongnian.util;

public class ErrorMessages {

	/**
	 * 上传接口返回的ret不为0时的提示
	 */
	public static String getMessage(int ret) {
		if (ret == 3) {
			return "请求出错";
		}
		return "上传失败(" + ret + ")";
	}
}
