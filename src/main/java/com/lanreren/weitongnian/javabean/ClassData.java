/*
 * Serializable class record with two name fields, name and className, each with its own sort-key
 * method; the other fields are strings stored as given.
 */
package com.lanreren.weitongnian.javabean;

import java.io.Serializable;

public class ClassData implements Serializable {
	private String name;
	private String classId;
	private String termCode;
	private String className;
	private String cameraId;
	private String type;

	public String getCameraId() {
		return cameraId;
	}

	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public String getName() {
		return name;
	}

	/**
	 * 排序班级用
	 */
	public int getOrder() {
		// Ranks by the first character of name: 小 gives 1, 中 gives 2, 大 gives 3, anything else 4.
		// substring(0, 1) throws if name is null or empty.
		return name.substring(0, 1).equals("小") ? 1 : name.substring(0, 1)
				.equals("中") ? 2 : name.substring(0, 1).equals("大") ? 3 : 4;
	}

	/**
	 * 根据班级名称使用
	 */
	public int getOrderByClass() {
		// Same ranking read from className instead, so the two keys differ whenever the two fields
		// hold different text.
		return className.substring(0, 1).equals("小") ? 1 : className
				.substring(0, 1).equals("中") ? 2 : className.substring(0, 1)
				.equals("大") ? 3 : 4;
	}

	public String getTermCode() {
		return termCode;
	}

	public String getType() {
		return type;
	}

	public void setCameraId(String cameraId) {
		this.cameraId = cameraId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTermCode(String termCode) {
		this.termCode = termCode;
	}

	public void setType(String type) {
		this.type = type;
	}
}
