/*
 * Serializable record for one photo, so lists of them can travel as Intent extras; isSelected
 * starts false.
 */
package com.example.testpic;

import java.io.Serializable;

public class ImageItem implements Serializable
{

	public String imageId;

	public String thumbnailPath;

	public String imagePath;

	public boolean isSelected = false;

	public ImageItem()
	{
	}

}
