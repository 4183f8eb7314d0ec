/*
 * Bundles the figures for a home screen: several int counters and marks plus a list of attendance
 * log entries. The only derived value comes from getSendLog, which scans that list to build a
 * one-line arrival or departure label. Every other member returns or stores a field unchanged.
 */
package com.lanreren.weitongnian.javabean;

import java.io.Serializable;
import java.util.List;

/** 
* <p>Description:</p> 首页信息
*/

public class HomeData implements Serializable {
	private List<sendLog> attendance;
	private int book;
	private int community;
	private int living;
	private int message;
	private int sysNoticeMark;
	private int teacherNoticeMark;

	public List<sendLog> getAttendance() {
		return attendance;
	}

	public int getBook() {
		return book;
	}

	public int getCommunity() {
		return community;
	}

	public int getLiving() {
		return living;
	}

	public int getMessage() {
		return message;
	}

	/**
	 * 获取 入园离园
	 * 
	 * @return
	 */
	public String getSendLog() {
		// Default label, returned when no entry has type 1 or 2, including when the list is empty.
		String logString = "入园离园";
		// Entries are read in list order. A type 1 entry overwrites the label, so the last arrival
		// before any departure wins, and the first type 2 entry returns at once. E.g. [1 at 08:00,
		// 1 at 08:10] gives "入园 08:10", and [1 at 08:00, 2 at 17:30] gives "离园 17:30".
		for (int i = 0; i < attendance.size(); i++) {
			if (attendance.get(i).getType() == 1) {
				logString = "入园 " + attendance.get(i).getSendTime();
			} else if (attendance.get(i).getType() == 2) {
				return "离园 " + attendance.get(i).getSendTime();
			}

		}
		return logString;
	}

	public int getSysNoticeMark() {
		return sysNoticeMark;
	}

	public int getTeacherNoticeMark() {
		return teacherNoticeMark;
	}

	public void setAttendance(List<sendLog> attendance) {
		this.attendance = attendance;
	}

	public void setBook(int book) {
		this.book = book;
	}

	public void setCommunity(int community) {
		this.community = community;
	}

	public void setLiving(int living) {
		this.living = living;
	}

	public void setMessage(int message) {
		this.message = message;
	}

	public void setSysNoticeMark(int sysNoticeMark) {
		this.sysNoticeMark = sysNoticeMark;
	}

	public void setTeacherNoticeMark(int teacherNoticeMark) {
		this.teacherNoticeMark = teacherNoticeMark;
	}

	/** 
	* <p>Description:</p> 发送日志内容
	*/
	public static class sendLog {
		private String operatorId;
		private String parentId;
		private String sendDate;
		/**
		 * Unlike the other fields, sendTime and type have package access, so code in this package
		 * can read them without going through the getters.
		 */
		String sendTime;
		int type;

		public String getOperatorId() {
			return operatorId;
		}

		public String getParentId() {
			return parentId;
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

		public void setOperatorId(String operatorId) {
			this.operatorId = operatorId;
		}

		public void setParentId(String parentId) {
			this.parentId = parentId;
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

}
