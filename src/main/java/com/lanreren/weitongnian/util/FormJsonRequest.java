/*
 * Volley POST that sends its parameters as a URL-encoded form body and parses the reply as a JSON
 * object. The constructor builds the body once; getBodyContentType and getBody hand it to Volley
 * at send time.
 */
package com.lanreren.weitongnian.util;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 以表单提交参数的POST请求（密码放在请求体里，不进url和日志），返回JSON
 */
public class FormJsonRequest extends JsonObjectRequest {

	private final StringBuffer form = new StringBuffer();

	public FormJsonRequest(String url, String[] names, String[] params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// No JSON body is given to the parent; getBody below supplies the form instead.
		super(Method.POST, url, null, listener, errorListener);
		// names and params pair by index, and names must be at least as long as params. Values are
		// UTF-8 encoded but names are not, e.g. names {a,b} with params {"x y","1"} give
		// a=x+y&b=1.
		for (int i = 0; i < params.length; i++) {
			try {
				form.append(i == 0 ? "" : "&").append(names[i]).append("=")
						.append(URLEncoder.encode(params[i], "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	@Override
	public byte[] getBody() {
		try {
			return form.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
