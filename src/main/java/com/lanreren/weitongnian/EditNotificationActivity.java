package com.lanreren.weitongnian;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanreren.weitongnian.javabean.ImageData;
import com.lanreren.weitongnian.javabean.NotifyData;
import com.lanreren.weitongnian.util.AppPaths;
import com.lanreren.weitongnian.util.HtmlTextUtils;
import com.lanreren.weitongnian.util.UrlBuilder;
import com.lanreren.weitongnian.view.PhotoPreviewDialog;
import com.lanreren.weitongnian.view.ImageSelectionListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.activity.BaseActivity;
import com.zhaojin.myviews.CustomProgressDialog;
import com.zhaojin.utils.LogUtils;
import com.zhaojin.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditNotificationActivity extends BaseActivity implements OnClickListener,ImageSelectionListener {
	
	private NotifyData notifyData;

	private TextView newNotifyText;

	private EditText titleInput;
	
	private EditText contentInput;
	
	private RequestQueue requestQueue;
		
	private ImageView addImageView;
	
	private PhotoPreviewDialog imageViewer;
	
	/**
	 * Only index 0 is ever read. An entry built from the notification carries a remote URL and a
	 * server id, while an entry from the gallery or camera carries a local path and no id.
	 */
	List<ImageData> imageList = new ArrayList<ImageData>();
	
	private int model;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newnotification);
		requestQueue = Volley.newRequestQueue(this);
		setTitle(R.id.title, "编辑通知");
		// The "data" extra must be present, because initViews dereferences notifyData straight
		// away.
		notifyData = (NotifyData) getIntent().getSerializableExtra("data");
		model = getIntent().getIntExtra("model", 1);
		initViews();
	}
	
	private void initViews() {
		label = notifyData.getLabel();
		newNotifyText = (TextView)findViewById(R.id.new_notify);
		newNotifyText.setVisibility(View.VISIBLE);
		newNotifyText.setText("确定");
		titleInput = (EditText)findViewById(R.id.editText_title);
		titleInput.setText(notifyData.getTitle());
		contentInput = (EditText)findViewById(R.id.editText_content);
		// The stored content is HTML-escaped, so it is unescaped for editing; submitEdit later
		// sends the edited text as typed.
		contentInput.setText(HtmlTextUtils.unescapeHtml(notifyData.getContent()));
		addImageView = (ImageView)findViewById(R.id.add_image);
		addImageView.setOnClickListener(this);
		if (!StringUtils.isNullOrBlanK(notifyData.getImg())) {
			ImageLoader.getInstance().displayImage(notifyData.getImg(), addImageView, buildImageOptions());
			// The existing image is marked selected and tagged with its server image id, so
			// submitting without touching the image resends the same imgId.
			ImageData imageData = new ImageData(notifyData.getImg(),true);
			imageData.setId(String.valueOf(notifyData.getImgId()));
			imageList.add(imageData);
		}
		// The preview dialog is built once over imageList, and this activity's onDismissed is
		// registered as its dismiss callback.
		imageViewer = new PhotoPreviewDialog(this,true,false,imageList);
		imageViewer.setDismissCallback(this);
	}
	
	/**
	 * Only exact empty strings are rejected, so a title made of spaces passes. The progress dialog
	 * is shown before the request is built.
	 */
	final void submitEdit(){
		if(titleInput.getText().toString().equals("")){
			Toast.makeText(this, "必须输入标题", Toast.LENGTH_SHORT).show();
			return;
		}
		if(contentInput.getText().toString().equals("")){
			Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			progressDialog = LoginActivity.showProgress(progressDialog, this, "正在提交...");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// imgId defaults to "0" when there is no image or the first image has a blank id. For
		// example, an unchanged image with id 42 sends "42", while an entry without an id sends
		// "0".
		String imageId = "0";
		if (!imageList.isEmpty()) {
			if (StringUtils.isNullOrBlanK(imageList.get(0).getId())) {
				imageId ="0";
			}else{
				imageId = imageList.get(0).getId();
			}
		}
		// All fields, including the user's uid and token from MainActivity.currentUser, go into
		// the URL via buildHttpUrl with a null JSON body. If building or queueing throws, the
		// progress dialog is dismissed and a failure toast is shown.
		try {
			JsonObjectRequest request = new JsonObjectRequest(Method.POST, UrlBuilder.buildHttpUrl(
					"/notification/modify", new String[] { "uid", "token",
							"title", "content","imgId","id" }, new String[] {
							MainActivity.currentUser.getUid(),
							MainActivity.currentUser.getToken(),titleInput.getText().toString(),contentInput.getText().toString(),
							imageId,String.valueOf(notifyData.getId())}), null,
					new EditNotificationCallback(this, this),
					new EditNotificationErrorCallback(this, this));
			requestQueue.add(request);
		} catch (Exception e) {
			LoginActivity.dismissProgress(progressDialog);
			Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
		}
	}
	
    /**
     * Repeats submitEdit's checks so no upload starts for an edit that would then be refused. It
     * is reached from newNotify only when imageList is non-empty, so get(0) has an element.
     */
    public void uploadImage() {
		if(titleInput.getText().toString().equals("")){
			Toast.makeText(this, "必须输入标题", Toast.LENGTH_SHORT).show();
			return;
		}
		if(contentInput.getText().toString().equals("")){
			Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog = LoginActivity.showProgress(progressDialog, this, "正在上传...");
		// The upload is handed to EditImageUploadCallback with the endpoint and the local path of
		// the single image; nothing is added to requestQueue here.
		new EditImageUploadCallback(this,
				UrlBuilder.uploadBaseUrl + "/Upload/schoolNoticeImgUpload", imageList.get(0).getUri(), this);
	}
    
    /**
     * This is the camera output target. It is created fresh in showImagePicker and read back in
     * onActivityResult for request code 3.
     */
    File imageFile;
    
    public void showImagePicker(){
		 /**
		  * 显示图片dialog
		  */
		 imageFile = new File(AppPaths.imageDir,System.currentTimeMillis() + ".jpg");
		final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
		dialog.setCanceledOnTouchOutside(true);
		View selectView = View.inflate(this, R.layout.pop_headlogo,null);
		RelativeLayout cancel = (RelativeLayout) selectView
				.findViewById(R.id.cancel);
		cancel.setOnClickListener(new DialogDismissClickListener(this, dialog));

		RelativeLayout photograph = (RelativeLayout) selectView
				.findViewById(R.id.photograph);
		photograph.setOnClickListener(new TakePhotoListener(this, dialog));

		RelativeLayout gallery = (RelativeLayout) selectView
				.findViewById(R.id.gallery);
		gallery.setOnClickListener(new GalleryClickListener(this, dialog));
		dialog.setContentView(selectView);
		dialog.show();
	}

	/**
	 * If the preview left the image unselected, it is treated as removed: the list is cleared and
	 * the thumbnail blanked, so the next tap opens the picker again.
	 */
	@Override
	public void onDismissed() {
		if (!imageList.get(0).isSelect()) {
			imageList.clear();
			addImageView.setImageBitmap(null);
		}
	}
	
	public DisplayImageOptions buildImageOptions() {
		return new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).build();
	};
	
    public void newNotify(View view){
    	if (imageList.isEmpty() || imageList.get(0).getUri().contains("http://")) {
    		submitEdit();
		} else {
			uploadImage();
		}
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 1 is the gallery result. On API 19 and later the path is resolved with
		// getImageAbsolutePath, and earlier with getPath. A cancelled pick with null data ends in
		// the catch block, and the list is left as it was.
		if (requestCode == 1) {
			try {
				Uri uri = data.getData();
				// 得到图片的全路径
				if (uri != null) {
					ImageLoader.getInstance().displayImage(uri.toString(),addImageView);
					imageList.clear();
					String imagePath;
					 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						  imagePath = StringUtils.getImageAbsolutePath(this, uri);
					 } else {
				    	imagePath = StringUtils.getPath(this, uri);
		                 }
					LogUtils.e("sadfasdf", imagePath);
					ImageData imageData = new ImageData(imagePath, true);
					imageList.add(imageData);

				}
			} catch (Exception e) {
				e.printStackTrace();

			}
			return;
		}
		
		// Request code 3 is the camera result. A length of 0, which is also what a missing file
		// reports, means no photo was written, so the list and thumbnail stay unchanged.
		if (requestCode == 3) {
			// 点击照相
			try {
				Uri photoUri = Uri.fromFile(imageFile);// 通过路径转换成Uri
				if ((imageFile.length()) != 0) {
					ImageLoader.getInstance().displayImage(photoUri.toString(),addImageView);
					imageList.clear();
					imageList.add(new ImageData(photoUri.getPath(), true));
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "保存图片出错", Toast.LENGTH_SHORT).show();
			}
			return;
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_image:
			// An empty list opens the source picker; otherwise the current image opens in the
			// preview.
			if (imageList.isEmpty()) {
				showImagePicker();
			}else {
				imageViewer.showAt(0);
			}
			break;
		}
	}

	CustomProgressDialog progressDialog;
	private int label = 1;
	private int currentIndex = -1;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.stop();
	}
}
