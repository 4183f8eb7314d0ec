/*
 * Carries one entry record as plain fields whose names match the keys in the sample payload
 * comment. The date and time stay as the strings received, with no parsing. The int fields type
 * and position read 0 until a setter or deserializer fills them.
 */
package com.lanreren.weitongnian.javabean;

/** 
* <p>Description:</p> 入口信息实体
*/

public class EntranceData {
	// { "sendTime": "17:18","position": 2,"sendDate": "2015-11-24","remark":
	// "备注","type": 1}

	private String sendTime;
	private String sendDate;
	private String remark;
	private int type;
	private int position;

	public int getPosition() {
		return position;
	}

	public String getRemark() {
		return remark;
	}

	public String getSendDate() {
		return sendDate;
	}

	public String getSendTime() {
		return sendTime;
	}

	public int getType() {
		return type;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setType(int type) {
		this.type = type;
	}
}
