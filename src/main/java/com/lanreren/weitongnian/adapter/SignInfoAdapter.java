/*
 * Binds each SignData entry to a row showing the class name and its arrived, not-arrived and
 * absent counts, and reuses recycled rows through a view holder kept in the row's tag.
 */
package com.lanreren.weitongnian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanreren.weitongnian.javabean.SignData;
import com.tianwan.app.weitongnianyuanzhang.R;

import java.util.ArrayList;

public class SignInfoAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SignData> signDataList;

	public SignInfoAdapter(Context context, ArrayList<SignData> signList) {
		this.context = context;
		this.signDataList = signList;
	}

	@Override
	public int getCount() {
		return signDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return signDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SignInfoViewHolder holder = null;
		// Inflation and view lookups happen only for new rows; recycled rows take the holder from
		// their tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_signinfo_listview, null);
			holder = new SignInfoViewHolder();
			holder.classNameView = (TextView) convertView.findViewById(R.id.textView_classname);
			holder.arriveView = (TextView) convertView.findViewById(R.id.textView_arrive);
			holder.unarriveView = (TextView) convertView.findViewById(R.id.textView_unarrive);
			holder.absentView = (TextView) convertView.findViewById(R.id.textView_absent);
			convertView.setTag(holder);
		} else {
			holder = (SignInfoViewHolder) convertView.getTag();

		}
		SignData signData = signDataList.get(position);
		holder.classNameView.setText(signData.getClassName());
		// String.valueOf turns the counts into text; passing an int straight to setText would
		// instead look up a string resource id.
		holder.arriveView.setText(String.valueOf(signData.getArrive()));
		holder.unarriveView.setText(String.valueOf(signData.getNotArrive()));
		holder.absentView.setText(String.valueOf(signData.getAbsent()));
		return convertView;
	}

}
