/*
 * Composes a school notification with a title, content and an optional image, and posts it. The
 * "type" extra (1 for parents, otherwise teachers) sets the screen title and is sent as sendTo.
 * newNotify dispatches the send: with no image, sendNotification POSTs straight to
 * /notification/send_school. With an image, uploadImageThenSend hands the first image to an
 * ImageUploadCallback with the upload URL. An image is chosen through a dialog, and the gallery
 * result (request 1) or a non-empty camera file (request 3) replaces selectedImages with one
 * entry. That list is shared with PhotoPreviewDialog, and when the preview is dismissed the list
 * is cleared if the image was deselected.
 */
package com.lanreren.weitongnian;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanreren.weitongnian.javabean.ImageData;
import com.lanreren.weitongnian.util.AppPaths;
import com.lanreren.weitongnian.util.UrlBuilder;
import com.lanreren.weitongnian.view.PhotoPreviewDialog;
import com.lanreren.weitongnian.view.ImageSelectionListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.umeng.analytics.MobclickAgent;
import com.zhaojin.activity.BaseActivity;
import com.zhaojin.myviews.CustomProgressDialog;
import com.zhaojin.utils.LogUtils;
import com.zhaojin.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewNotificationActivity extends BaseActivity implements View.OnClickListener, ImageSelectionListener {

    /**
     * Sent as the "label" parameter and never changed in this class.
     */
    int labelId = 1;
    /**
     * Target file for a camera capture. It gets a new name each time the chooser opens, and its
     * length is checked when request 3 returns.
     */
    File imageFile;
    private TextView sendButton;
    private EditText titleEdit;
    private EditText contentEdit;
    private ImageView imageView;
    private int notifyType;
    private RequestQueue requestQueue;
    private PhotoPreviewDialog imageViewer;
    CustomProgressDialog progressDialog;
    /**
     * Set in onDestroy. Once set, sendNotification no longer shows the progress dialog.
     */
    private boolean destroyed;

    /**
     * Holds at most one image here, because each pick clears it first. The same list object is
     * given to the preview dialog, so both see the same contents.
     */
    List<ImageData> selectedImages = new ArrayList<ImageData>();

    private void initViews() {
        sendButton = (TextView) findViewById(R.id.new_notify);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setText("确定");
        titleEdit = (EditText) findViewById(R.id.editText_title);
        contentEdit = (EditText) findViewById(R.id.editText_content);
        imageView = (ImageView) findViewById(R.id.add_image);
        imageView.setOnClickListener(this);
    }


    /**
     * Both fields must be non-empty; a whitespace-only title still passes. The keys and values
     * arrays are paired by index, so adding a parameter means inserting it at the same position in
     * both. Any exception while building or queueing the request closes the progress dialog and
     * shows a failure toast.
     */
    final void sendNotification() {
        if (titleEdit.getText().toString().equals(""))
            Toast.makeText(this, "必须输入标题", Toast.LENGTH_SHORT).show();
        else if (contentEdit.getText().toString().equals(""))
            Toast.makeText(NewNotificationActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
        else {
            if (!destroyed)
                progressDialog = LoginActivity.showProgress(progressDialog, this, "正在提交...");
            // Example: with no image, or an image whose id is blank, "0" is sent. Otherwise the
            // first image's id is sent as it is.
            String imgId = "0";
            if (!selectedImages.isEmpty()) {
                imgId = StringUtils.isNullOrBlanK(selectedImages.get(0).getId()) ? "0" : selectedImages.get(0).getId();
            }

            try {
                String[] keys = {"uid", "token", "unitId", "classId", "termCode", "title", "content", "label", "imgId", "type", "sendTo"};
                // classId and termCode are sent empty and "type" is fixed at "2". sendTo carries
                // the notifyType read from the intent.
                String[] values = {MainActivity.currentUser.getUid(),
                        MainActivity.currentUser.getToken(),
                        MainActivity.currentUser.getUnitId(),
                        "",
                        "",
                        titleEdit.getText().toString(),
                        contentEdit.getText().toString(),
                        String.valueOf(labelId),
                        imgId,
                        "2",
                        String.valueOf(notifyType)};
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                        UrlBuilder.buildHttpUrl("/notification/send_school", keys, values),
                        null,
                        new NotificationPublishCallback(this, this),
                        new NotificationErrorCallback(this, this));
                requestQueue.add(request);
            } catch (Exception e) {
                LoginActivity.dismissProgress(progressDialog);
                Toast.makeText(this, "发布失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Repeats sendNotification's checks so that nothing is uploaded for an incomplete form. It
     * reads index 0 without checking, and relies on newNotify calling it only when selectedImages
     * is non-empty.
     */
    public void uploadImageThenSend() {
        if (titleEdit.getText().toString().equals(""))
            Toast.makeText(this, "必须输入标题", Toast.LENGTH_SHORT).show();
        else if (contentEdit.getText().toString().equals("")) {
            Toast.makeText(NewNotificationActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog = LoginActivity.showProgress(progressDialog, this, "正在上传...");
            new ImageUploadCallback(this, UrlBuilder.uploadBaseUrl + "/Upload/schoolNoticeImgUpload", selectedImages.get(0).getUri(), this);
        }
    }

    public void showImageChooser() {
        // The name uses the current time in milliseconds, so each capture writes to a new file
        // under AppPaths.rootDir.
        imageFile = new File(AppPaths.rootDir, System.currentTimeMillis() + ".jpg");
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        RelativeLayout cancel, photo, gallery;
        View inflate = View.inflate(this, R.layout.pop_headlogo, null);
        cancel = (RelativeLayout) inflate.findViewById(R.id.cancel);
        photo = (RelativeLayout) inflate.findViewById(R.id.photograph);
        gallery = (RelativeLayout) inflate.findViewById(R.id.gallery);
        // Each listener receives the dialog, so each option can close it.
        cancel.setOnClickListener(new DialogDismissListener(this, dialog));
        photo.setOnClickListener(new PhotographClickListener(this, dialog));
        gallery.setOnClickListener(new GalleryClickListener(this, dialog));
        dialog.setContentView(inflate);
        dialog.show();
    }

    @Override
    public void onDismissed() {
        if (!selectedImages.get(0).isSelect()) {
            selectedImages.clear();
            imageView.setImageBitmap(null);
        }
    }

    /**
     * Picks the upload-first path only when an image is attached.
     */
    public void newNotify(View v) {
        if (selectedImages.isEmpty()) {
            sendNotification();
        } else {
            uploadImageThenSend();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is handled as a gallery pick. The file path comes from getImageAbsolutePath on
        // KitKat and later, and from getPath before that. A null data intent or a failed path
        // lookup is caught and printed, and the previous selection is kept.
        if (requestCode == 1) {
            try {
                Uri newUri = data.getData();
                if (newUri != null) {
                    ImageLoader.getInstance().displayImage(newUri.toString(), imageView);
                    selectedImages.clear();
                    String path;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        path = StringUtils.getImageAbsolutePath(this, newUri);
                    else
                        path = StringUtils.getPath(this, newUri);
                    ImageData imageData = new ImageData(path, true);
                    selectedImages.add(imageData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 3) {
            Uri uri = Uri.fromFile(imageFile);
            LogUtils.e("sadfasdf", uri.getPath());
            if (imageFile.length() != 0) {
                ImageLoader.getInstance().displayImage(uri.toString(), imageView);
                selectedImages.clear();
                ImageData imageData = new ImageData(uri.getPath(), true);
                selectedImages.add(imageData);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_image:
                // The first tap opens the chooser. Once an image exists, taps open the preview at
                // index 0 instead.
                if (selectedImages.isEmpty()) {
                    showImageChooser();
                } else {
                    imageViewer.showAt(0);
                }
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newnotification);
        requestQueue = Volley.newRequestQueue(this);
        Intent intent = getIntent();
        // Defaults to 1, which gives the parent title. Any other value gives the teacher title,
        // and the value is sent unchanged as sendTo.
        notifyType = intent.getIntExtra("type", 1);
        setTitle(R.id.title, notifyType == 1 ? "家长通知" : "教师通知");
        // Created before initViews and given the shared selectedImages list and this activity as
        // the dismiss callback.
        imageViewer = new PhotoPreviewDialog(this, true, false, selectedImages);
        imageViewer.setDismissCallback(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Stops this activity's own Volley queue so its dispatchers do not keep running after the
        // screen closes.
        requestQueue.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
