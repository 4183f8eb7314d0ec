/*
 * Represents one entry in a popular-content feed. An entry can carry a title, text, a send time
 * and a list of PhotoData albums, and it can carry a video through flag and the two video
 * addresses. Members only store and return fields. Serializing an item whole needs every element
 * in albums to be serializable as well.
 */
package com.lanreren.weitongnian.javabean;

import java.io.Serializable;
import java.util.List;

/** 
* <p>Description:</p> 热门页中具体的条目
*/

public class SchoolDynamicItem implements Serializable {
	private List<PhotoData> albums;
	/**
	 * The album count is a separate String, not derived from albums, so it can differ from
	 * albums.size() unless the sender keeps the two in step.
	 */
	private String albumsNum;
	private String title;
	private String sendTime;
	private String vid;
	private String content;
	private int flag; // 扩展对视频的支持
	private String videoPreviewUrl; // 扩展对视频的支持
	private String videoUrl; // 扩展对视频的支持
	/**
	 * A numeric id, set independently of the String vid.
	 */
	private int id;

	public List<PhotoData> getAlbums() {
		return albums;
	}

	public String getAlbumsNum() {
		return albumsNum;
	}

	public String getContent() {
		return content;
	}

	public int getFlag() {
		return flag;
	}

	public int getId() {
		return id;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getTitle() {
		return title;
	}

	public String getVid() {
		return vid;
	}

	public String getVideoPreviewUrl() {
		return videoPreviewUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setAlbums(List<PhotoData> albums) {
		this.albums = albums;
	}

	public void setAlbumsNum(String albumsNum) {
		this.albumsNum = albumsNum;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public void setVideoPreviewUrl(String videoPreviewUrl) {
		this.videoPreviewUrl = videoPreviewUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

}
