/*
 * Binds a list of NotifyData to notification rows and drives each row's edit and delete flow. A
 * row's arrow opens an edit menu dialog whose entries either launch the edit screen or open a
 * delete confirmation. Confirming sends a Volley POST and removes the item from the shared list,
 * which the listener classes reach through this adapter's package-visible fields. The mode passed
 * at construction decides whether unread dots are shown and what source text each row gets.
 */
package com.lanreren.weitongnian.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanreren.weitongnian.MainActivity;
import com.lanreren.weitongnian.javabean.NotifyData;
import com.lanreren.weitongnian.util.ErrorCallback;
import com.lanreren.weitongnian.util.JsonCallback;
import com.lanreren.weitongnian.util.UrlBuilder;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NotifyAdapter extends BaseAdapter {
	Context context;
	ArrayList<NotifyData> notifications;
	/**
	 * 3 hides unread dots and shows a system source, 1 uses the region name, 2 a fixed campus
	 * source; the edit screen also receives it.
	 */
	int mode;
	private Drawable unreadDot;
	/**
	 * Turns the stored minute-precision time text into a month-day-time label without the year.
	 */
	private SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm"),
			displayDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
	private RequestQueue requestQueue;

	public NotifyAdapter(Context context, ArrayList<NotifyData> notifications, RequestQueue requestQueue,
			int mode) {
		this.mode = mode;
		this.context = context;
		this.notifications = notifications;
		this.requestQueue = requestQueue;
		unreadDot = context.getResources().getDrawable(R.drawable.shape_notification_item_red);

	}

	protected void showEditMenu(int position) {
		Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
		dialog.setCanceledOnTouchOutside(true);
		View view = View.inflate(context, R.layout.pop_notify_edit, null);
		RelativeLayout editNotify = (RelativeLayout) view.findViewById(R.id.photograph);
		editNotify.setOnClickListener(new EditNotifyListener(this, position, dialog));
		RelativeLayout deleteNotify = (RelativeLayout) view.findViewById(R.id.gallery);
		deleteNotify.setOnClickListener(new DeleteMenuListener(this, position, dialog));

		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Queues an asynchronous delete for the notification's id, with the current user's uid and
	 * token as URL parameters; results go to the generic JSON and error callbacks, and the local
	 * list is not changed here.
	 */
	protected void deleteNotification(NotifyData data) {
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, UrlBuilder.buildHttpUrl("/notification/delete",
				new String[] { "uid", "token", "mid" }, new String[] { MainActivity.currentUser.getUid(),
						MainActivity.currentUser.getToken(), String.valueOf(data.getId()) }), null,
				new JsonCallback(context), new ErrorCallback(context));
		requestQueue.add(request);
	}

	/**
	 * Confirmation dialog whose submit view removes the item at position and whose cancel view
	 * only closes it.
	 */
	protected void showDeleteDialog(int position) {
		Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
		dialog.setCanceledOnTouchOutside(true);
		View view = View.inflate(context, R.layout.pop_del_notification, null);
		TextView confirmText = (TextView) view.findViewById(R.id.submit);
		confirmText.setOnClickListener(new DeleteConfirmListener(this, position, dialog));
		TextView cancelText = (TextView) view.findViewById(R.id.cancel);
		cancelText.setOnClickListener(new CancelListener(this, dialog));
		dialog.setContentView(view);
		dialog.show();
	}

	@Override
	public int getCount() {
		return notifications.size();
	}

	@Override
	public Object getItem(int position) {

		return notifications.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Row position doubles as the id, so ids shift when items are deleted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NotifyViewHolder viewHolder = null;
		// Only new rows are inflated and looked up; recycled rows reuse the holder stored in their
		// tag.
		if (convertView == null) {
			viewHolder = new NotifyViewHolder();
			convertView = View.inflate(context, R.layout.item_notify_teacher, null);
			viewHolder.sourceView = (TextView) convertView.findViewById(R.id.textView_from);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon_imageView);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_title);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.item_time);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.textView_content);
			viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.imageView2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NotifyViewHolder) convertView.getTag();
		}
		// icon
		if (notifications.get(position).getLabel() == 1) {
			viewHolder.iconView.setImageResource(R.drawable.notify1);
		} else if (notifications.get(position).getLabel() == 2) {
			viewHolder.iconView.setImageResource(R.drawable.notify2);
		} else {
			viewHolder.iconView.setImageResource(R.drawable.news);
		}

		// if this notification is unread
		if (notifications.get(position).getReadState() != 1 && mode != 3) {
			// setCompoundDrawables draws nothing unless bounds are set; both sides use the minimum
			// height, which gives a square dot.
			unreadDot.setBounds(0, 0, unreadDot.getMinimumHeight(), unreadDot.getMinimumHeight());
			viewHolder.titleView.setCompoundDrawables(unreadDot, null, null, null);
			// The leading space keeps the title text off the dot.
			viewHolder.titleView.setText(" " + notifications.get(position).getTitle());
		} else {
			viewHolder.titleView.setCompoundDrawables(null, null, null, null);
			viewHolder.titleView.setText(notifications.get(position).getTitle());
		}
		viewHolder.contentView.setText(notifications.get(position).getPreContent());
		// If the time text fails to parse, the stack trace is printed and the time view keeps its
		// previous text.
		try {
			viewHolder.timeView.setText(
					displayDateFormat.format(inputDateFormat.parse(notifications.get(position).getTime())));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		viewHolder.arrowView.setVisibility(View.VISIBLE);
		// A new listener is set on every bind, so a recycled arrow opens the menu for the current
		// position.
		viewHolder.arrowView.setOnClickListener(new EditMenuClickListener(this, position));

		// Modes other than 1, 2 and 3 leave the source text as it was.
		if (mode == 3) {
			viewHolder.sourceView.setText("来源: 系统通知");
		} else if (mode == 1) {
			if (StringUtils.isNullOrBlanK(notifications.get(position).getRegionName())) {
				viewHolder.sourceView.setText("来源: 校园通知");
			} else {
				viewHolder.sourceView.setText("来源: " + notifications.get(position).getRegionName());
			}
		} else if (mode == 2) {
			viewHolder.sourceView.setText("来源: 校园通知");
		}

		return convertView;
	}
}
