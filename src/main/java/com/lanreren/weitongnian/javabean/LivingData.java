/*
 * Holds one picture-and-text live session as plain fields: school and class names, a time string,
 * an address string, an id and an int state. The getters and setters return and store values
 * unchanged.
 */
package com.lanreren.weitongnian.javabean;

/**
 * 图文直播数据实体类
 * 
 */

public class LivingData {
	// {"schoolName":"幼儿园","className":"中一班","time":"13:30","uri":"头像uri"}
	private String schoolName, className, time, uri,livingId;
	private int state;// 0为结束，1为直播中

	public String getClassName() {
		return className;
	}

	public String getLivingId() {
		return livingId;
	}

	public String getSchoolName() {
		return schoolName;
	}
	/**
	 * Returns the raw int; nothing here limits it to the two values listed in the field comment.
	 */
	public int getState() {
		return state;
	}

	public String getTime() {
		return time;
	}

	public String getUri() {
		return uri;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setLivingId(String livingId) {
		this.livingId = livingId;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
