/*
 * Robolectric tests for the photo picker: the album list built from MediaStore rows, the per-album
 * grid with ticking, preview, unticking and confirming, and the adapter's record of ticked
 * positions. setUp writes four small JPEGs and registers a provider that serves them as MediaStore
 * rows, three in one bucket and one in another. The album screen starts the grid for a result. The
 * tests pass that intent through a Parcel before opening the grid, as the system would.
 */
package com.lanreren.weitongnian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.testpic.ImageGridAdapter;
import com.example.testpic.TestPicActivity;
import com.tianwan.app.weitongnianyuanzhang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
	/** The device's photos: id, bucket id, album name, file. */
	static final List<Object[]> photos = new ArrayList<Object[]>();

	/** MediaStore's provider on the device, over the rows above; it also scans the files handed to the camera. */
	public static class MediaRows extends ContentProvider {
		/**
		 * Holds the path given to the last call().
		 */
		static String scanned;

		@Override
		public android.os.Bundle call(String method, String path, android.os.Bundle extras) {
			// Any method name gets the same answer: the path's file Uri under EXTRA_STREAM.
			scanned = path;
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The uri, selection, arguments and sort order are ignored, so every photo becomes a
			// row. Each projected column is looked up by name among these four; any other column
			// name gives index -1 and throws.
			List<String> columns = Arrays.asList(MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA);
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] photo : photos) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++)
					row[i] = photo[columns.indexOf(projection[i])];
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every Uri is reported as a JPEG.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		// The list is static, so it is cleared to keep an earlier test's rows out.
		photos.clear();
		File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		// Bucket ids 1, 1, 1, 2 give the album list Camera with 3 photos and Screenshots with 1.
		String[][] albums = { { "1", "Camera" }, { "1", "Camera" }, { "1", "Camera" }, { "2", "Screenshots" } };
		for (int i = 0; i < albums.length; i++) {
			File file = new File(dir, "photo" + i + ".jpg");
			ProfileTest.writeJpeg(file, 60);
			// Values follow the column order in query: 1-based id, bucket id, bucket name, file
			// path.
			photos.add(new Object[] { String.valueOf(i + 1), albums[i][0], albums[i][1], file.getAbsolutePath() });
		}
		// Registered under MediaStore's authority, so the app's media queries reach these rows.
		Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
	}

	/** The intent as the system hands it to the started activity: through a Parcel (extras are copies). */
	private static Intent delivered(Intent intent) {
		// Write, rewind to position 0, then read. Without the rewind, createFromParcel would start
		// reading past the written data.
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	private static void tap(GridView grid, int position) {
		// The position is passed as both index and id. getChildAt gives null for a child the grid
		// has not laid out.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	@Test
	public void ticksArePreviewedUntickedAndConfirmed() throws Exception {
		AppDriver app = new AppDriver();
		Activity picker = app.open(new Intent(RuntimeEnvironment.getApplication(), TestPicActivity.class));
		app.run(1000);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Camera", "3", "Screenshots", "1")));
		GridView albums = (GridView) app.view(R.id.gridview);
		assertNotNull(((ImageView) albums.getChildAt(0).findViewById(R.id.bucket_cover)).getDrawable());

		tap(albums, 0);
		app.run(0);
		IntentForResult opened = shadowOf(picker).getNextStartedActivityForResult();
		// The grid gets the parcelled copy, so it cannot share objects with the picker's own
		// intent.
		Activity grid = app.open(delivered(opened.intent));
		app.run(500);
		assertEquals(3, ((GridView) app.view(R.id.gridview)).getCount());
		app.click(R.id.select_photo_preview);
		// With nothing ticked, preview only shows a toast.
		assertEquals("您还没有选择图片", AppDriver.toast());

		tap((GridView) app.view(R.id.gridview), 0);
		tap((GridView) app.view(R.id.gridview), 2);
		app.run(0);
		assertTrue(app.texts().contains("已选择2张"));
		app.click(R.id.select_photo_preview);
		Dialog preview = ShadowDialog.getLatestDialog();
		assertTrue(preview.isShowing());
		assertEquals(2, AppDriver.find(preview.getWindow().getDecorView(), android.support.v4.view.ViewPager.class).getAdapter().getCount());
		// The selector unticks the photo shown first in the preview, the grid's index 0, leaving
		// only index 2 ticked.
		preview.findViewById(R.id.image_pager_selector).performClick();
		preview.dismiss();
		app.run(0);
		assertTrue(app.texts().contains("已选择1张"));
		GridView photos = (GridView) app.view(R.id.gridview);
		assertEquals(View.GONE, photos.getChildAt(0).findViewById(R.id.grid_selected).getVisibility());
		assertEquals(View.VISIBLE, photos.getChildAt(2).findViewById(R.id.grid_selected).getVisibility());

		app.click(R.id.select_photo_confirm);
		assertTrue(grid.isFinishing());
		// Passing the grid's result back to the picker finishes the picker too.
		shadowOf(picker).receiveResult(opened.intent, shadowOf(grid).getResultCode(), null);
		assertTrue(picker.isFinishing());
	}

	@Test
	public void theGridCountsTicksAndKeepsEachTickedPhotoUnderItsPosition() throws Exception {
		AppDriver app = new AppDriver();
		app.open(new Intent(RuntimeEnvironment.getApplication(), TestPicActivity.class));
		app.run(500);
		tap((GridView) app.view(R.id.gridview), 0);
		app.open(delivered(shadowOf(app.current).getNextStartedActivityForResult().intent));
		app.run(500);
		GridView grid = (GridView) app.view(R.id.gridview);
		ImageGridAdapter adapter = (ImageGridAdapter) grid.getAdapter();
		tap(grid, 1);
		tap(grid, 2);
		assertEquals(2, adapter.selectedCount);
		// The keys are sorted through a TreeSet, so the check does not depend on the map's key
		// order.
		assertEquals(Arrays.asList(1, 2), new ArrayList<Integer>(new java.util.TreeSet<Integer>(adapter.selectedMap.keySet())));
		// The ticked entry keeps its photo's file Uri and its grid position.
		assertEquals("file://" + photos.get(2)[3], adapter.selectedMap.get(2).getUri());
		assertEquals(2, adapter.selectedMap.get(2).getPosition());
		// Tapping a ticked photo again unticks it: the count drops to 1, key 1 leaves the map and
		// the item's flag clears.
		tap(grid, 1);
		app.run(0);
		assertEquals(1, adapter.selectedCount);
		assertEquals(Arrays.asList(2), new ArrayList<Integer>(adapter.selectedMap.keySet()));
		assertTrue(app.texts().contains("已选择1张"));
		assertFalse(((com.example.testpic.ImageItem) adapter.getItem(1)).isSelected);
	}
}
