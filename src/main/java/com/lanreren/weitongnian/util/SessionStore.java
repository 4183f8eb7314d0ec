/*
 * Process-wide singleton that keeps the login session in the private "saveDate" preferences:
 * phone, password, uid, role, version, token and a first-run flag. Every getter reloads from
 * preferences before returning. Every setter changes one field and then writes all fields back, so
 * the in-memory copy must be current before a setter runs.
 */
package com.lanreren.weitongnian.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能描述：单例模式，保存当前用户信息.
 */
public class SessionStore {
	SharedPreferences prefs;
	private Context context;
	private boolean onceFlag = true;
	private String token;
	private String version;
	private String phone;
	private String uid;
	private String pwd;
	private String role;
	/**
	 * Created once; later getInstance calls ignore their Context and keep the first one.
	 */
	private static SessionStore instance;

	@SuppressWarnings("deprecation")
	private SessionStore(Context context) {
		this.context = context;
		if (prefs == null)
			prefs = context.getSharedPreferences("saveDate",
					Context.MODE_PRIVATE);
	}

	public static SessionStore getInstance(Context context) {
		if (instance == null) {
			instance = new SessionStore(context);
			// Loading right after construction fills every field, so the first save never writes
			// nulls over stored values.
			instance.load();
		}

		return instance;
	}

	public void save() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isOnce", onceFlag);
		editor.putString("token", token);
		editor.putString("version", version);
		editor.putString("phone", phone);
		editor.putString("uid", uid);
		editor.putString("pwd", pwd);
		editor.putString("role", role);
		// commit writes synchronously on the calling thread.
		editor.commit();

	}

	public String getUsername() {
		load();
		return phone;
	}

	public void setUsername(String phone) {
		this.phone = phone;
		save();
	}

	public void setVersion(String version) {
		this.version = version;
		save();
	}

	/**
	 * @param uid
	 *            the uid to set
	 */
	public void setUid(String uid) {
		this.uid = uid;
		save();
	}

	/**
	 * @return the pwd
	 */
	public String getPassword() {
		load();
		return pwd;
	}

	/**
	 * @param role
	 *            the role to set
	 */
	public void setRole(String role) {
		this.role = role;
		save();
	}

	/**
	 * @return the role
	 */
	public String getRole() {
		load();
		return role;
	}

	/**
	 * @param pwd
	 *            the pwd to set
	 */
	public void setPassword(String pwd) {
		this.pwd = pwd;
		save();
	}

	public void load() {
		onceFlag = prefs.getBoolean("isOnce", true);
		token = prefs.getString("token", "");
		version = prefs.getString("version", "");
		phone = prefs.getString("phone", "");
		uid = prefs.getString("uid", "");
		pwd = prefs.getString("pwd", "");
		// Missing keys fall back to "" for the strings, "1" for role and true for the first-run
		// flag.
		role = prefs.getString("role", "1");
	}

	public String getSavedVersion() {
		load();

		return version;
	}

	/**
	 * @return the uid
	 */
	public String getUid() {
		load();
		return uid;
	}

}
