/*
 * Serializable contact record holding identity, naming, contact, avatar and QR fields together
 * with child-related fields (childId, childName, bookState, unRead); every value is stored as
 * given, with no checks or derived values.
 */
package com.lanreren.weitongnian.javabean;

import java.io.Serializable;

public class ContactData implements Serializable {
	private String email;
	private String nickname;
	/**
	 * The field is headUrl, written by setHeadUrl but read by getHeadUri, so renaming either
	 * accessor has to keep both tied to this same field.
	 */
	private String headUrl;
	/**
	 * nickname and realname are set through setNickname and setRealname but read through
	 * getNickName and getRealName; code that pairs accessors by exact property name treats each
	 * pair as two different properties.
	 */
	private String realname;
	private String uid;
	private String uname;
	private String role;
	/**
	 * id, type, bookState and unRead are ints that default to 0, and every String field defaults
	 * to null until it is set.
	 */
	private int id;
	private String phone;
	/**
	 * Unlike AppUserChild, gender is kept here as a String, so values are not interchangeable
	 * between the two classes without conversion.
	 */
	private String gender;
	private int type;
	private String firstLetter;
	private int bookState;
	private String childName;
	private String childId;
	private String qrUri;
	private int unRead;

	public int getBookState() {
		return bookState;
	}

	public String getChildId() {
		return childId;
	}

	public String getChildName() {
		return childName;
	}

	public String getEmail() {
		return email;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public String getGender() {
		return gender;
	}

	public String getHeadUri() {
		return headUrl;
	}

	public int getId() {
		return id;
	}

	public String getNickName() {
		return nickname;
	}

	public String getPhone() {
		return phone;
	}

	public String getQrUri() {
		return qrUri;
	}

	public String getRealName() {
		return realname;
	}

	public String getRole() {
		return role;
	}

	public int getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public int getUnRead() {
		return unRead;
	}

	public String getUname() {
		return uname;
	}

	public void setBookState(int bookState) {
		this.bookState = bookState;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setQrUri(String qrUri) {
		this.qrUri = qrUri;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUnRead(int unRead) {
		this.unRead = unRead;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}
}
