/*
 * Decodes the image at imagePath as RGB_565 and passes it to NativeUtil.compressBitmap at quality
 * 40. The result is written as a JPEG under AppPaths.appDir, in a new file whose name starts with a
 * yyyyMMddHHmmss timestamp, and that path is returned. Opening or reading the source file can
 * throw IOException to the caller.
 */
package com.example.testpic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.lanreren.weitongnian.util.AppPaths;

import net.bither.util.NativeUtil;

public class ImageCompressor
{
	public static String compressImage(String imagePath) throws IOException
	{
		File imageFile=new File(imagePath);
		BufferedInputStream bis=new BufferedInputStream(new FileInputStream(imageFile));
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inPreferredConfig=Bitmap.Config.RGB_565;
		Bitmap bitmap=BitmapFactory.decodeStream(bis,null,options);
		bis.close();
		File outputDir=new File(AppPaths.appDir);
		if(!outputDir.exists())
			outputDir.mkdir();
		
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		String filename =df.format(new Date());
		// a new file each time: images compressed within the same second must not share one
		String outputPath=File.createTempFile(filename, ".jpg", outputDir).getPath();
		NativeUtil.compressBitmap(bitmap, 40, outputPath, true);
		return outputPath;
	}
}
