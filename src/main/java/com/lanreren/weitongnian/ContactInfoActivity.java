/*
 * Shows one contact's details, taken from the intent extras "data", a ContactData, and
 * "className". onCreate wraps the contact's head URI as the single image of a PhotoPreviewDialog.
 * initViews then finds the views and attaches ContactInfoClickListener to the avatar and
 * JoinDialogClickListener to the call button, and bindData fills them in. Last, onCreate hides the
 * phone row for certain pairs of viewer type and contact type.
 */
package com.lanreren.weitongnian;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreren.weitongnian.javabean.ContactData;
import com.lanreren.weitongnian.javabean.ImageData;
import com.lanreren.weitongnian.view.PhotoPreviewDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.umeng.analytics.MobclickAgent;
import com.zhaojin.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ContactInfoActivity extends BaseActivity {

	ContactData contact;
	private ImageView avatarView;
	private TextView nameView, classView;
	private TextView nickNameView, typeView, phoneText;

	private Button callButton;

	private View phoneLayout;
	PhotoPreviewDialog imageViewer;

	private String className;

	/**
	 * Holds exactly one image, the contact's head picture, which onCreate adds before building the
	 * preview dialog.
	 */
	private List<ImageData> images = new ArrayList<ImageData>();

	private void initViews() {
		phoneText = (TextView) this.findViewById(R.id.textView1);
		nickNameView = (TextView) this.findViewById(R.id.textView_nickName);
		typeView = (TextView) this.findViewById(R.id.textView_type);

		nickNameView.setText(contact.getNickName());
		phoneText.setText(contact.getPhone());

		phoneLayout = findViewById(R.id.layout_phone);

		avatarView = (ImageView) findViewById(R.id.contact_detail_icon);
		avatarView.setOnClickListener(new ContactInfoClickListener(this));
		nameView = (TextView) findViewById(R.id.contact_detail_name);
		classView = (TextView) findViewById(R.id.contact_detail_class);
		callButton = (Button) findViewById(R.id.contact_detail_join_dialog_btn);
		callButton.setOnClickListener(new JoinDialogClickListener(this));
	}

	private void bindData() {

		// The call button is hidden when the viewer and the contact have the same type, for
		// example a teacher (2) viewing another teacher.
		if (MainActivity.currentUser.getType() == contact.getType())
			callButton.setVisibility(View.GONE);

		ImageLoader.getInstance().displayImage(contact.getHeadUri(),avatarView,
						buildImageOptions());
		nameView.setText(contact.getNickName());
		classView.setText(className);
		callButton.setText("拨打" + contact.getPhone());

		// Types 1, 2 and 3 map to the parent, teacher and child labels, and any other value leaves
		// the layout's own text in the type view.
		switch (contact.getType()) {
		case 1:
			typeView.setText("家长");
			break;
		case 2:
			typeView.setText("教师");
			break;
		case 3:
			typeView.setText("孩子");
			break;
		}
	}

	public DisplayImageOptions buildImageOptions() {
		// Uses the same caching as the school icon but without rounding, and an empty or failing
		// head URI shows the default user icon.
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.defalut_user_icon)
				.showImageOnFail(R.drawable.defalut_user_icon)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_contact_detail);
		setTitle(R.id.title, "详细资料");
		contact = ((ContactData) this.getIntent().getSerializableExtra("data"));
		className = this.getIntent().getStringExtra("className");
		// The preview list is filled before the dialog is constructed with it.
		images.add(new ImageData(contact.getHeadUri(), true));
		imageViewer = new PhotoPreviewDialog(this, false, true, images);
		// initViews must run before bindData, because bindData writes into the views that
		// initViews finds.
		initViews();
		bindData();

		// A parent only sees the phone row of teachers
		if (MainActivity.currentUser.getType() == 1
				&& contact.getType() != 2)
			phoneLayout.setVisibility(View.INVISIBLE);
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
