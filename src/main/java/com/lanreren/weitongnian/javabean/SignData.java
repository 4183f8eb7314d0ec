/*
 * Holds one class's attendance counts and derives two values from them: a not-arrived count and a
 * sort rank taken from the class name.
 */
package com.lanreren.weitongnian.javabean;

import java.io.Serializable;

/**
 * Description: 签到信息实体类
 * 
 */

public class SignData implements Serializable {
	private String className;
	private int arrive;
	private int absent;
	private int total;
	private int notArrive;

	public int getAbsent() {
		return absent;
	}

	public int getArrive() {
		return arrive;
	}

	public String getClassName() {
		return className;
	}

	/**
	 * Computed as total minus arrive rather than read from the field that setNotArrive writes;
	 * e.g. total 30 and arrive 27 give 3.
	 */
	public int getNotArrive() {
		return total - arrive;
	}

	/**
	 * Ranks by the first character of className: 小 gives 1, 中 gives 2, 大 gives 3 and anything else
	 * gives 4, so "中一班" ranks 2.
	 */
	public int getOrder() {
		if (className.substring(0, 1).equals("小")) {
			return 1;
		} else if (className.substring(0, 1).equals("中")) {
			return 2;
		} else if (className.substring(0, 1).equals("大")) {
			return 3;
		} else {
			return 4;
		}
	}

	public int getTotal() {
		return total;
	}

	public void setAbsent(int absent) {
		this.absent = absent;
	}

	public void setArrive(int arrive) {
		this.arrive = arrive;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setNotArrive(int notArrive) {
		this.notArrive = notArrive;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
