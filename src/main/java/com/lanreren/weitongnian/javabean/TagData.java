/*
 * Holds one selectable category for a feedback screen: a display name, a picture address, a string
 * flag, two int codes and a selection state. A new tag starts unselected until setSelect is
 * called. The other fields stay null or 0 until they are set.
 */
package com.lanreren.weitongnian.javabean;

/** 
* <p>Description:</p> 用于反馈界面的分类
*/

public class TagData {
	private String markName;
	private boolean isSelect = false;
	private String flag;
	private String picUri;
	private int type;
	private int bid;
	public int getBid() {
		return bid;
	}

	public String getFlag() {
		return flag;
	}

	public String getMarkName() {
		return markName;
	}

	public String getPicUri() {
		return picUri;
	}

	public int getType() {
		return type;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setBid(int bid) {
		this.bid = bid;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setMarkName(String markName) {
		this.markName = markName;
	}

	public void setPicUri(String picUri) {
		this.picUri = picUri;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setType(int type) {
		this.type = type;
	}

}
