/*
 * Carries the result of an update check as plain fields mapped from the payload sketched in the
 * comments. It holds a description, a time, a version string and a download address, plus two
 * state values. Nothing here compares versions or interprets the states.
 */
package com.lanreren.weitongnian.javabean;

import java.io.Serializable;

/**
 * Description:檢測更新信息實體類
 * 
 */

public class UpdataInfoData implements Serializable {
	// {"versionDesc":"app更新啦！！","versionTime":"2015-12-1
	// 11:11:11","isLast":0,"version":"1.0.0","versionUri":"...","currentApiState":0}
	// currentApiState: 0是内测 1是公测

	private String versionTime, version, versionUri, currentApiState, versionDesc;
	private int isLast;// 0是最新 1是不是最新

	/**
	 * Declared as a String even though the sample payload shows a number, so it must be compared
	 * as text such as "0", not as an int.
	 */
	public String getCurrentApiState() {
		return currentApiState;
	}

	public int getIsLast() {
		return isLast;
	}

	public String getVersion() {
		return version;
	}

	public String getVersionDesc() {
		return versionDesc;
	}

	public String getVersionTime() {
		return versionTime;
	}

	public String getVersionUri() {
		return versionUri;
	}

	public void setCurrentApiState(String currentApiState) {
		this.currentApiState = currentApiState;
	}

	public void setIsLast(int isLast) {
		this.isLast = isLast;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVersionDesc(String versionDesc) {
		this.versionDesc = versionDesc;
	}

	public void setVersionTime(String versionTime) {
		this.versionTime = versionTime;
	}

	public void setVersionUri(String versionUri) {
		this.versionUri = versionUri;
	}

}
