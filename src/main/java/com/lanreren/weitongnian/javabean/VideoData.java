/*
 * Holds one broadcast plan or recording: id, name, date, start and end times, a state code with
 * its message and a uri, all read-only, plus an isPlaying flag that is the only field with a
 * setter.
 */
package com.lanreren.weitongnian.javabean;

/**
 * 直播计划和录像
 */
public class VideoData {
	private int id;
	private String name;
	private String date; // yyyyMMdd
	private String startTime;
	private String endTime;
	private int state; // 0未开始, 1直播中, 2已结束
	private String stateMsg;
	private String uri;
	/**
	 * Starts at 4, the not-playing code in the note, so a new item reads as not playing until
	 * setIsPlaying(0) is called.
	 */
	private int isPlaying = 4; // 0播放中, 4未播放

	public String getDate() {
		return date;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getId() {
		return id;
	}

	public int getIsPlaying() {
		return isPlaying;
	}

	public String getName() {
		return name;
	}

	public String getStartTime() {
		return startTime;
	}

	public int getState() {
		return state;
	}

	public String getStateMsg() {
		return stateMsg;
	}

	public String getUri() {
		return uri;
	}

	public void setIsPlaying(int isPlaying) {
		this.isPlaying = isPlaying;
	}
}
