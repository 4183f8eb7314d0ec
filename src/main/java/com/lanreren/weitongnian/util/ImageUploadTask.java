/*
 * Uploads one local file as a multipart POST on a background thread, with the current user's uid,
 * token and unit code as text parts. The constructor starts the task at once. onStart runs first
 * on the UI thread, then upload runs in the background and keeps the response body. Finally,
 * onPostExecute routes the status to the subclass's onSuccess or onError. Status 1 means a
 * response arrived, 0 means no network and -1 means an I/O error.
 */
package com.lanreren.weitongnian.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.lanreren.weitongnian.MainActivity;
import com.zhaojin.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

public abstract class ImageUploadTask extends AsyncTask<String, Integer, Integer> {

	private String url;
	private Context context;
	private String filePath;
	/**
	 * Response body shared between the background upload and onPostExecute; it stays null when the
	 * response has no entity.
	 */
	private String result;
	
	public ImageUploadTask(String url,String filePath,Context context) {
		super();
		this.url = url;
		this.context = context;
		this.filePath = filePath;
		// Execution starts here, so the fields above must be set first; under AsyncTask rules the
		// object must be created on the UI thread and can run only once.
		this.execute(url);
	}

	// 判断网络是否可用的方法
	public static boolean isNetworkAvailable(Context context) {
		// Returns false when there is no connectivity service or no active network; otherwise
		// returns whatever the active network reports as available.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			NetworkInfo netinfo = cm.getActiveNetworkInfo();
			if (netinfo == null) {
				return false;
			} else {
				return netinfo.isAvailable();
			}
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		onStart();
	}

	protected Integer upload(String... params) {
		Integer status = null;
		if (context == null) {
			this.cancel(true);
		}
		if (isNetworkAvailable(context)) {
			final HttpClient httpClient = new DefaultHttpClient();
			try {
				httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
						HttpVersion.HTTP_1_1);
				httpClient.getParams().setParameter(
						CoreProtocolPNames.HTTP_CONTENT_CHARSET,
						"utf-8");
				ContentType contentType = ContentType.create(
						"text/plain", "UTF-8");
				
				HttpPost postRequest = new HttpPost(this.url);
				File file = new File(filePath);
				FileBody fileBody = new FileBody(file);
						MultipartEntity multipartEntity = new MultipartEntity();
						multipartEntity.addPart("file", fileBody);
						// Reads the logged-in user from MainActivity.currentUser, so a user must
						// be set before the upload starts.
						multipartEntity.addPart("uid", new StringBody(MainActivity.currentUser.getUid(),contentType));
						multipartEntity.addPart("token", new StringBody(MainActivity.currentUser.getToken(),contentType));
						multipartEntity.addPart("unit_code", new StringBody(MainActivity.currentUser.getUnitId(),contentType));
				postRequest.setEntity(multipartEntity);
				System.out.println("executing request " + postRequest.getRequestLine());
				HttpResponse response = httpClient.execute(postRequest);
				HttpEntity resEntity = response.getEntity();
				System.out.println(response.getStatusLine());
				if (resEntity != null) {
					result = EntityUtils.toString(resEntity,"utf-8");
				}
				LogUtils.e("json", result+"****");
				// Any HTTP response counts as status 1, whatever its status code, so callers have
				// to inspect the body text.
				status = 1;
			} catch (MalformedURLException e) {
				e.printStackTrace();
				status = -1;
			} catch (IOException e) {
				e.printStackTrace();
				status = -1;
			} finally {
				// Releases the client's connections on every path, including after an exception.
				httpClient.getConnectionManager().shutdown();
			}
		} else {
			status = 0;
		}

		return status;

	}

	// 方法一个，用于实现onStart();
	public void onStart() {

	}

	@Override
	protected Integer doInBackground(String... params) {

		return upload(params);
	}

	/**
	 * 调用方法，用于执行线程任务，和doInBackground()同时执行
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	// 根据doInBackground()的返回结果回调onSuccess()或onError()
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);

		// The parameter is the status code, while this.result is the body text passed on to
		// onSuccess.
		if (result == 1) {
			onSuccess(result,this.result);
		} else {
			onError(result);
		}
	}

	/**
	 * 一个方法，在使用的时候，自行实现，当返回码是1的时候（成功链接的标识。），此方法被激活
	 * 
	 * @param code
	 * @param result
	 */
	public abstract void onSuccess(Integer code,String result);

	/**
	 * 一个方法，在使用的时候，自行实现，当返回码不是1的时候（失败链接的标识。）
	 * 
	 * @param code
	 */
	public abstract void onError(Integer code);
}
