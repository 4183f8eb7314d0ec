/*
 * Serializable holder for a single picture's URL, read through getPic_url.
 */
package com.lanreren.weitongnian.javabean;

import java.io.Serializable;

/**
 * 一张图片
 */
public class PhotoData implements Serializable {
	private String pic_url;

	public String getPic_url() {
		return pic_url;
	}
}
