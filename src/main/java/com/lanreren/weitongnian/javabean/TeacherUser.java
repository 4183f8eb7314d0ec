/*
 * Serializable bean for a user record: ids for user, child, unit, class and living, term code,
 * phone, names, class and school details, head and QR URIs, token and a nested child record. All
 * sixteen String fields start as the empty string, so a fresh instance returns empty text rather
 * than null; locationId and type start at 0 and childInfo at null. Every field has a getter, and
 * every field except schoolIcon has a setter.
 */
package com.lanreren.weitongnian.javabean;

import java.io.Serializable;

public class TeacherUser implements Serializable {
	/**
	 * A setter passed null stores null, so the empty-string default holds only for fields never
	 * set that way.
	 */
	private String uid = "";
	private String childId = "";
	private String unitId = "";
	private String classId = "";
	private String livingId = "";
	private String termCode = "";
	private String phone = "";
	private String loginName = "";
	private String nickName = "";
	private String realName = "";
	private String className = "";
	private String schoolName = "";
	private String schoolIcon = "";
	private String headUri = "";
	private String qrUri = "";
	private int locationId;
	private int type;
	private String token = "";
	/**
	 * Under Java serialization a non-null childInfo must itself be serializable, or writing this
	 * object throws NotSerializableException.
	 */
	private AppUserChild childInfo;

	public String getChildId() {
		return childId;
	}

	public AppUserChild getChildInfo() {
		return childInfo;
	}

	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public String getHeadUri() {
		return headUri;
	}

	public String getLivingId() {
		return livingId;
	}

	public int getLocationId() {
		return locationId;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhone() {
		return phone;
	}

	public String getQrUri() {
		return qrUri;
	}

	public String getRealName() {
		return realName;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getSchoolIcon() {
		return schoolIcon;
	}

	public String getTermCode() {
		return termCode;
	}

	public String getToken() {
		return token;
	}

	public int getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	public void setChildInfo(AppUserChild childInfo) {
		this.childInfo = childInfo;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setHeadUri(String headUri) {
		this.headUri = headUri;
	}

	public void setLivingId(String livingId) {
		this.livingId = livingId;
	}

	public void setLocationId(int locationId) {
		this.locationId = locationId;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setQrUri(String qrUri) {
		this.qrUri = qrUri;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setTermCode(String termCode) {
		this.termCode = termCode;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}
}
