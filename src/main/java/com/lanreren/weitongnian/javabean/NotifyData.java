/*
 * Holds one notice's fields and is Serializable, so it can travel as an Intent or Bundle extra.
 * Each field is private with a getter. readState is the only field with a setter, so the other
 * values must be filled some other way than through this class's methods.
 */
package com.lanreren.weitongnian.javabean;

import java.io.Serializable;

/**
 * 通知公告
 */
public class NotifyData implements Serializable {
	private int id;
	private String title;
	private String preContent;
	private String content;
	private String time;
	private int label;
	private int readState;
	private String regionName;
	private int type; // 0系统通知, 1班级通知, 2校园通知
	private String img;
	private int imgId;

	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public int getImgId() {
		return imgId;
	}

	public int getLabel() {
		return label;
	}

	public String getPreContent() {
		return preContent;
	}

	public int getReadState() {
		return readState;
	}

	public String getRegionName() {
		return regionName;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setReadState(int readState) {
		this.readState = readState;
	}
}
