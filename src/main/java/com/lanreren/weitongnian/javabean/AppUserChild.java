/*
 * Holds one child record as a Serializable bean, so Java serialization can write it whole; every
 * field is read and written only through plain getters and setters, with no checks.
 */
package com.lanreren.weitongnian.javabean;

import java.io.Serializable;

public class AppUserChild implements Serializable {
	/**
	 * The five string fields from childId to headUri start as empty strings, so their getters
	 * return "" rather than null until set; regionId and unitCode have no initializer and stay
	 * null, and the int fields start at 0.
	 */
	private String childId = "";
	private String nickName = "";
	private String lastBookTime = "";
	private String name = "";
	private String headUri = "";
	private String regionId;
	private String unitCode;
	private int bookState;
	private int gender;
	private int unRead;

	public int getBookState() {
		return bookState;
	}

	public String getChildId() {
		return childId;
	}

	public int getGender() {
		return gender;
	}

	public String getHeadUri() {
		return headUri;
	}

	public String getLastBookTime() {
		return lastBookTime;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public String getRegionId() {
		return regionId;
	}

	public int getUnRead() {
		return unRead;
	}

	public String getUnitCode() {
		return unitCode;
	}

	public void setBookState(int bookState) {
		this.bookState = bookState;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setHeadUri(String headUri) {
		this.headUri = headUri;
	}

	public void setLastBookTime(String lastBookTime) {
		this.lastBookTime = lastBookTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public void setUnRead(int unRead) {
		this.unRead = unRead;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}
}
