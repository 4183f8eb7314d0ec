/*
 * Shows the signed-in user's profile and lets them replace their avatar. onActivityResult treats
 * request code 1 as a picked image Uri and code 3 as a photo already in cameraFile, and sends both
 * to cropImage, whose result returns as code 2. Code 2 shows the 150-pixel crop and uploads it.
 * HeadUploadCallback then stores the server image in headImage and calls submitHeadImage, whose
 * ProfileUpdateListener copies the new URI into MainActivity.currentUser. The progressDialog field
 * is shared along this whole chain.
 */
package com.lanreren.weitongnian.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanreren.weitongnian.AboutActivity;
import com.lanreren.weitongnian.ChangePasswdActivity;
import com.lanreren.weitongnian.MainActivity;
import com.lanreren.weitongnian.javabean.ImageData;
import com.lanreren.weitongnian.util.AppPaths;
import com.lanreren.weitongnian.util.ErrorCallback;
import com.lanreren.weitongnian.util.UrlBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.myviews.CustomProgressDialog;

import java.io.File;

/**
 * 个人资料界面
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 已经加载过UI？
     */
    private View rootView;

    private View headerView;
    private View confingView;
    private View changePwdView;
    private ImageView avatarView;//头像
    /**
     * Target file for the crop output, and the photo file read for request code 3. showPickDialog
     * sets a new timestamp-named file under AppPaths.imageDir each time the picker opens.
     */
    File cameraFile;
    /**
     * Bitmap currently shown in avatarView, kept so it can be recycled once a newer crop replaces
     * it.
     */
    Bitmap avatarBitmap;
    private TextView nameView;//名字
    private TextView phoneView;//电话号码
    private TextView schoolView;//学校名字
    /**
     * One dialog reference shared by the upload and submit steps and passed to their callbacks.
     * HeadUploadCallback sets it to null after a successful upload.
     */
    CustomProgressDialog progressDialog;
    /**
     * Holds the local cropped file right after cropping, then the image parsed from the upload
     * response. submitHeadImage sends that image's id, and ProfileUpdateListener saves its URI.
     */
    ImageData headImage;//头像的Bean
    Context context;

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void cropImage(Uri uri) {
        // Asks a crop activity for a square 150 by 150 image written into cameraFile. The result
        // arrives as request code 2, where the height of 150 is checked.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("output", Uri.fromFile(cameraFile));
        startActivityForResult(intent, 2);
    }

    /**
     * 初始化控件，获取控件实例,并绑定监听器
     */
    private void bindViews(View rootView) {
        // Only the three row views get click listeners, and all of them route to onClick, which
        // switches on their ids.
        headerView = rootView.findViewById(R.id.headerItem);//上传头像的按钮
        confingView = rootView.findViewById(R.id.confingItem);//关于应用页面的按钮
        changePwdView = rootView.findViewById(R.id.changePwdItem);//修改密码的按钮
        avatarView = (ImageView) rootView.findViewById(R.id.user_header);//头像
        nameView = (TextView) rootView.findViewById(R.id.name_tv);//名字
        phoneView = (TextView) rootView.findViewById(R.id.phone_tv);//电话号码
        schoolView = (TextView) rootView.findViewById(R.id.school_tv);//学校名字
        headerView.setOnClickListener(this);
        changePwdView.setOnClickListener(this);
        confingView.setOnClickListener(this);
    }

    /**
     * 显示资料
     */
    private void showUserInfo() {
        //显示头像
        ImageLoader.getInstance().displayImage(MainActivity.currentUser.getHeadUri(), avatarView, buildDisplayOptions());
        //显示名字
        nameView.setText(MainActivity.currentUser.getNickName());
        //显示电话
        phoneView.setText(MainActivity.currentUser.getPhone());
        //显示学校名字
        schoolView.setText(MainActivity.currentUser.getSchoolName());
    }

    /**
     * 上传头像
     */
    public void uploadHeadImage(String filePath) {
        progressDialog = CustomProgressDialog.startProgressDialog(progressDialog, getActivity(), "正在上传...");
        progressDialog.setCanceledOnTouchOutside(false);
        // The callback object is not stored; it reports back only through this fragment's fields.
        new HeadUploadCallback(this, UrlBuilder.uploadBaseUrl + "/Upload/headImageUpload", filePath, getActivity());
    }

    public void showPickDialog() {
        // Each opening picks a fresh file named by the current time in milliseconds, so a new crop
        // never overwrites an earlier crop's file.
        cameraFile = new File(AppPaths.imageDir, System.currentTimeMillis() + ".jpg");
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(getActivity(), R.layout.pop_headlogo, null);
        RelativeLayout cancel = (RelativeLayout) view.findViewById(R.id.cancel);
        RelativeLayout photograph = (RelativeLayout) view.findViewById(R.id.photograph);
        RelativeLayout gallery = (RelativeLayout) view.findViewById(R.id.gallery);

        cancel.setOnClickListener(new PopupDismissListener(this, dialog));

        //在线拍摄
        photograph.setOnClickListener(new PhotographClickListener(this, dialog));

        //系统相册
        gallery.setOnClickListener(new GalleryClickListener(this, dialog));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Precondition: headImage holds the server image from the upload, since its id goes into the
     * request.
     */
    protected void submitHeadImage() {
        progressDialog = CustomProgressDialog.startProgressDialog(progressDialog, context, "正在提交...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Keys and values are passed to UrlBuilder.buildHttpUrl as two parallel arrays, and the
        // JSON body is null. Success goes to ProfileUpdateListener and failures go to
        // ErrorCallback; both receive the same dialog.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UrlBuilder.buildHttpUrl("/user/modify_profile_image",
                new String[]{"uid", "token", "imageId", "role"},
                new String[]{MainActivity.currentUser.getUid(), MainActivity.currentUser.getToken(), headImage.getId(), "3"}),
                null, new ProfileUpdateListener(this, context, progressDialog), new ErrorCallback(context, progressDialog));
        MainActivity.requestQueue.add(request);
    }


    /**
     * Empty or failed avatar URIs show the default user icon. RGB_565 uses 2 bytes per pixel
     * instead of 4, and results are cached both in memory and on disk.
     */
    public DisplayImageOptions buildDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.defalut_user_icon)
                .showImageOnFail(R.drawable.defalut_user_icon)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If data is null, getData throws and the catch only logs it, so nothing is cropped.
        if (requestCode == 1) {
            try {
                Uri fileUri = data.getData();
                if (null != fileUri) {
                    cropImage(fileUri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2) {
            // The old bitmap is kept aside and recycled only after the view shows the new one, so
            // the view never draws a recycled bitmap.
            Bitmap shownBitmap = avatarBitmap;
            avatarBitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
            // decodeFile returns null when no crop was written, and the height check accepts only
            // the 150-pixel crop output. In either failing case the avatar update and the upload
            // are skipped.
            if (null != avatarBitmap && avatarBitmap.getHeight() == 150) {
                avatarView.setImageBitmap(avatarBitmap);
                if (null != shownBitmap && !shownBitmap.isRecycled()) {
                    shownBitmap.recycle();
                }
                headImage = new ImageData(cameraFile.getAbsolutePath(), true);
                uploadHeadImage(headImage.getUri());
            }
        } else if (requestCode == 3) {
            if (null != Uri.fromFile(cameraFile)) {
                cropImage(Uri.fromFile(cameraFile));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The password and about screens are started from the host activity with request code 8.
        // Their results therefore go to the activity's onActivityResult, not to this fragment's.
        switch (v.getId()) {
            case R.id.headerItem: {
                showPickDialog();
                break;
            }
            case R.id.changePwdItem: {

                Intent intent = new Intent(getActivity(), ChangePasswdActivity.class);
                getActivity().startActivityForResult(intent, 8);
                break;
            }
            case R.id.confingItem: {
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                getActivity().startActivityForResult(intent, 8);
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // The inflated view is cached, so a later call reuses it without binding views or loading
        // the profile again. context is refreshed first on every call.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_4, container, false);
        bindViews(rootView);//调用绑定按钮
        showUserInfo();
        return rootView;
    }

}
