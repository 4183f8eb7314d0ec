/*
 * Describes one picture in an album picker: a thumbnail address, an optional larger address, a
 * selection flag, an upload-done flag and a list position. getBigImageUrl picks the full-size
 * address from these fields.
 */
package com.lanreren.weitongnian.javabean;

import com.zhaojin.utils.StringUtils;

import java.io.Serializable;

/**
 * 用于展示选择相册中的图片
 * 
 */
public class ImageData implements Serializable {
	private static final long serialVersionUID = -1842263344482536324L;
	private String uri;
	private String bigUri;
	private String id;
	private boolean isSelect;
	private boolean isUploadOver; // 默认为false
	private int position;

	/**
	 * Leaves id null and isUploadOver false. The two-argument constructor also leaves bigUri null
	 * and position 0.
	 */
	public ImageData(int position,String uri, String bigUri, boolean isSelect) {
			this.uri = uri;
			this.isSelect = isSelect;
			this.bigUri = bigUri;
			this.position = position;
	}

	public ImageData(String uri, boolean isSelect) {
		this.uri = uri;
		this.isSelect = isSelect;

	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getBigImageUrl() {
//		本地图片取本地地址，网络图片取网络大图地址
		return	!StringUtils.isNullOrBlanK(uri)&&uri.contains("http://")&&uri.contains("M.")?uri.replace("M.", "S."):!StringUtils.isNullOrBlanK(uri)&&!uri.contains("http://")&&!uri.contains("https://")&&bigUri==null?("file://"+uri):bigUri!=null?"file://"+bigUri:uri;
	}	

	public String getBigUri() {
		return bigUri;
	}

	public String getId() {
		return id;
	}

	public int getPosition() {
		return position;
	}

	public String getUri() {
		return uri;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public boolean isUploadOver() {
		return isUploadOver;
	}

	public void setBigUri(String bigUri) {
		this.bigUri = bigUri;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setUploadOver(boolean isUploadOver) {
		this.isUploadOver = isUploadOver;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

}
