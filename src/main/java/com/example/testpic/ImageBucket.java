/*
 * One album: its name, its images and a count that starts at zero.
 */
package com.example.testpic;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String name;
	public List<ImageItem> images;
}
