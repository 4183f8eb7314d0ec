/*
 * Shows the images of one album in a grid where the user ticks photos, then either confirms or
 * previews them. Ticked images live in the adapter's selectedMap. Preview copies them into
 * selectedImages, the same list the PhotoPreviewDialog pages over, and onDismissed folds back any
 * that were unticked in the preview. Confirm returns result code 1 and finishes.
 */
package com.example.testpic;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.lanreren.weitongnian.javabean.ImageData;
import com.lanreren.weitongnian.view.ImageSelectionListener;
import com.lanreren.weitongnian.view.PhotoPreviewDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageGridActivity extends BaseActivity implements
		View.OnClickListener, ImageSelectionListener {

	ImageGridAdapter gridAdapter;
	ImageDataManager dataManager;
	GridView gridView;
	List<ImageItem> imageItems;
	private PhotoPreviewDialog photoDialog;
	Button previewButton;
	Button confirmButton;
	/**
	 * Shared with photoDialog by reference: filled from selectedMap before a preview and emptied
	 * on dismiss.
	 */
	ArrayList<ImageData> selectedImages = new ArrayList<ImageData>();

	private void initViews() {
		previewButton = (Button) findViewById(R.id.select_photo_preview);
		confirmButton = (Button) findViewById(R.id.select_photo_confirm);
		previewButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridAdapter = new ImageGridAdapter(this, imageItems);
		gridView.setAdapter(gridAdapter);
		// With false, true, loading continues during slow scrolls and pauses during flings.
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		gridAdapter.setCheckListener(new ViewCheckListener(this));
		gridView.setOnItemClickListener(new ImageClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		setTitle(R.id.title, "已选择" + 0 + "张");
		dataManager = ImageDataManager.getInstance();
		dataManager.init(getApplicationContext());
		// Created once with selection shown and the save action hidden; it keeps the
		// selectedImages reference, which is still empty at this point.
		photoDialog = new PhotoPreviewDialog(this, true, false, selectedImages);
		photoDialog.setDismissCallback(this);
		// The list arrives as a serialized extra named imagelist and must be read before
		// initViews, which hands it to the grid adapter.
		imageItems = (List<ImageItem>) getIntent().getSerializableExtra(
				"imagelist");
		initViews();
	}

	/**
	 * For each previewed image left unticked, this decrements the count, clears the grid item's
	 * flag at the stored position and removes the map entry under that position. It then refreshes
	 * the grid and title.
	 */
	@Override
	public void onDismissed() {
		// drop the images that were deselected in the preview
		for (int i = 0; i < selectedImages.size(); i++) {
			if (!selectedImages.get(i).isSelect()) {
				gridAdapter.selectedCount = gridAdapter.selectedCount - 1;
				imageItems.get(selectedImages.get(i).getPosition()).isSelected = false;
				gridAdapter.selectedMap.remove(selectedImages.get(i).getPosition());
			}
		}
		gridAdapter.notifyDataSetChanged();
		setTitle(R.id.title, "已选择" + gridAdapter.selectedCount + "张");
		// Clearing here stops the next preview from adding the same images twice.
		selectedImages.clear();
	}

	@Override
	public void onClick(View v) {
		Iterator<ImageData> iterator;
		switch (v.getId()) {
		case R.id.select_photo_confirm:
			iterator = gridAdapter.selectedMap.values().iterator();
			while (iterator.hasNext())
				selectedImages.add(iterator.next());
			// TestPicActivity checks for result code 1, together with request code 9, before
			// finishing itself.
			setResult(1);
			finish();
			break;
		case R.id.select_photo_preview:
			iterator = gridAdapter.selectedMap.values().iterator();
			while (iterator.hasNext())
				selectedImages.add(iterator.next());
			if (selectedImages.size() > 0)
				photoDialog.showAt(0);
			else
				Toast.makeText(this, "您还没有选择图片", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
