/*
 * Holds a school's name, contact, address, icon, two descriptive texts and its photo list, exposed
 * only through getters; each photo is a Photos, which reuses PhotoData's single URL field.
 */
package com.lanreren.weitongnian.javabean;

import java.util.List;

/**
 * 学校信息
 */
public class SchoolData {
	private String name;
	private String connect;
	private String address;
	private String icon;
	private String baseInfo;
	private String advInfo;
	private List<Photos> schoolPhotos;

	public String getAddress() {
		return address;
	}

	public String getAdvInfo() {
		return advInfo;
	}

	public String getBaseInfo() {
		return baseInfo;
	}

	public String getConnect() {
		return connect;
	}

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public List<Photos> getSchoolPhotos() {
		return schoolPhotos;
	}

	/**
	 * Adds nothing to PhotoData; it only gives the school photo list its own element type.
	 */
	public static class Photos extends PhotoData {
	}
}
