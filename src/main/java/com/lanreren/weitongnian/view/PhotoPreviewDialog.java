/*
 * Shows a list of ImageData as a full-screen swipeable pager inside a Dialog, with an optional
 * selection toggle and an optional save action for the page on screen. The constructor inflates
 * the layout and wires PhotoPageFactory to build pages, PhotoSelectionListener to track the
 * visible page and DialogDismissListener to report closing. Several fields are package-visible
 * because those helpers read or write them directly. Call showAt to open the dialog; toggles are
 * written straight into the caller's ImageData objects, which the caller reads back in its dismiss
 * callback.
 */
package com.lanreren.weitongnian.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreren.weitongnian.javabean.ImageData;
import com.lanreren.weitongnian.util.AppPaths;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.myviews.TagViewPagerPhotos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPreviewDialog implements View.OnClickListener {

	private Dialog mPhotoDialog;
	private TagViewPagerPhotos photos_pager;
	DisplayImageOptions options;
	/**
	 * Held by reference, not copied, so the caller's later additions and clears are what the pager
	 * shows, and selection changes land in the caller's objects.
	 */
	List<ImageData> imageDataList;
	private TextView mActionText;
	/**
	 * Index of the page on screen; set by showAt and updated by PhotoSelectionListener on every
	 * swipe. It is used to find the page view to save and the item whose flag the selector
	 * toggles.
	 */
	int currentPosition;
	ImageView selectorImage;
	ImageSelectionListener listener;
	private boolean showSelect;
	private boolean showAction;

	public PhotoPreviewDialog(Context context, boolean showSelect,
			boolean showAction, List<ImageData> imageDataList) {
		mPhotoDialog = new Dialog(context, R.style.blackDialog);
		View pView = View.inflate(context, R.layout.pop_showphotos, null);
		mPhotoDialog.setContentView(pView);
		mPhotoDialog.setOnDismissListener(new DialogDismissListener(this));
		options = buildDisplayOptions();
		this.imageDataList = imageDataList;
		this.showSelect = showSelect;
		this.showAction = showAction;
		initViews(pView);
	}
	
	/**
	 * Writes bmp as a JPEG at quality 80 under AppPaths.storageRoot/wtn with a yyyyMMddHHmmss
	 * timestamp name, then toasts either the full path or a failure message.
	 */
	private void saveBitmap(Bitmap bmp) {
		File path=new File(AppPaths.storageRoot+"/wtn");
		// mkdir creates only the last directory level, so storageRoot itself must already exist.
		if(!path.exists())
			path.mkdir();
		
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		String filename = df.format(new Date()) +".jpg";
		
		String filePath=AppPaths.storageRoot+"/wtn/"+filename;
		File file=new File(filePath);

		FileOutputStream fos = null;
		try {
			file.createNewFile();
			fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.flush();
			fos.close();
			Toast.makeText(mPhotoDialog.getContext(), "图片已保存至"+filePath,
					Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			 e.printStackTrace();
			 Toast.makeText(mPhotoDialog.getContext(), "保存图片失败",
						Toast.LENGTH_SHORT).show();
			 if (fos != null)
				try {
					fos.close();
				} catch (IOException e1) {
				}
		}
	}

	/**
	 * Visibility of the save text and of the selector follows the constructor flags; the selector
	 * gets its click listener even when hidden.
	 */
	private void initViews(View pView) {
		mActionText = ((TextView) pView.findViewById(R.id.textView1));
		if (showAction) {
			mActionText.setVisibility(View.VISIBLE);
			mActionText.setOnClickListener(this);
		} else
			mActionText.setVisibility(View.GONE);
		selectorImage = (ImageView) pView
				.findViewById(R.id.image_pager_selector);
		selectorImage.setOnClickListener(this);
		if (showSelect) {
			selectorImage.setVisibility(View.VISIBLE);
		} else
			selectorImage.setVisibility(View.GONE);
		photos_pager = (TagViewPagerPhotos) pView
				.findViewById(R.id.showPhotos_viewpager);
		// Auto-advance is off, so the pager moves only when the user swipes.
		photos_pager.setAutoNext(false, 0);
		photos_pager.init(R.drawable.shape_photo_tag_select,
				R.drawable.shape_photo_tag_nomal, 14, 4, 2, 100);
		// Pages are built on demand, and page changes keep currentPosition and the selector in
		// step.
		photos_pager.setOnGetView(new PhotoPageFactory(this));
		photos_pager.setOnSelectedListoner(new PhotoSelectionListener(this));
	}

	/**
	 * Takes the bitmap from the on-screen PhotoView and saves it; while the image is loading or
	 * when it failed there is no bitmap, and saving fails.
	 */
	private void saveCurrentPhoto() {
		// each page's PhotoView carries its position as its view id
		Drawable drawable = ((PhotoView) photos_pager.findViewById(currentPosition)).getDrawable();
		if (drawable instanceof BitmapDrawable) {
			saveBitmap(((BitmapDrawable) drawable).getBitmap());
		} else
			Toast.makeText(mPhotoDialog.getContext(), "保存图片失败",
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * EXACTLY scaling with RGB_565 at two bytes per pixel keeps decoded bitmaps small, and results
	 * are cached in memory and on disk.
	 */
	public DisplayImageOptions buildDisplayOptions() {
		return new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	/**
	 * The adapter is reset with the list's current size, so items added since construction are
	 * paged. position must be a valid index, and an empty list makes get throw.
	 */
	public void showAt(int position) {
		this.currentPosition = position;
		if (mPhotoDialog == null)
			return;
		photos_pager.setAdapter(imageDataList.size(), position);
		selectorImage.setSelected(imageDataList.get(position).isSelect());
		mPhotoDialog.show();
	}
	
	/**
	 * DialogDismissListener reads this field; leaving it null makes dismissal silent.
	 */
	public void setDismissCallback(ImageSelectionListener listener){
		this.listener=listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_pager_selector:
			// The new state goes into the shared ImageData, which the caller inspects once the
			// dialog closes.
			selectorImage.setSelected(!selectorImage.isSelected());
			imageDataList.get(currentPosition).setSelect(
					selectorImage.isSelected());
			break;
			// Reachable only when showAction made the text visible.
			case R.id.textView1:
				saveCurrentPhoto();
			break;
		default:
			break;
		}
	}
}
