/*
 * Shows a flat contact list in which contacts sharing a first letter form sections, each row
 * carrying a letter header, avatar, nickname and role. getView shows the header only on the row
 * that firstLetterPositions recorded as the first with that letter, so the list has to arrive
 * already grouped by letter for the headers to mark section starts. Avatars load through the
 * Universal Image Loader singleton with one shared set of options, and subviews are cached in a
 * ContactHolder tag.
 */
package com.lanreren.weitongnian.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreren.weitongnian.javabean.ContactData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContactAdapter extends BaseAdapter {

    private Context context;
    /**
     * Maps each first letter to the position of the first contact with it; entries are added in
     * getView and cleared when the data changes (the parents may be drawn before the teachers
     * are put in front of them).
     */
    private Map<String, Integer> firstLetterPositions = new HashMap<String, Integer>();
    private ArrayList<ContactData> contacts;
    private DisplayImageOptions displayOptions;

    public ContactAdapter(Context context, ArrayList<ContactData> contacts) {
        this.context = context;
        this.contacts = contacts;
        displayOptions = createDisplayOptions();
    }

    public DisplayImageOptions createDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.defalut_user_icon)
                .showImageOnFail(R.drawable.defalut_user_icon)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public void notifyDataSetChanged() {
        firstLetterPositions.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ContactHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_contact, null);
            holder = new ContactHolder();
            holder.container = convertView.findViewById(R.id.rel);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_contact_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_contact_name);
            holder.roleText = (TextView) convertView.findViewById(R.id.item_contact_role);
            holder.capitalText = (TextView) convertView.findViewById(R.id.item_contact_capital_tv);

            convertView.setTag(holder);
        } else {
            holder = (ContactHolder) convertView.getTag();
        }

        // The first position in the data that carries a letter is recorded, whichever row is
        // rendered first. Example: letters A, A, B at positions 0, 1, 2 give {A:0, B:2}, so row 1
        // hides its header.
        if (!firstLetterPositions.containsKey(contacts.get(position).getFirstLetter())) {
            int first = 0;
            while (!TextUtils.equals(contacts.get(first).getFirstLetter(), contacts.get(position).getFirstLetter()))
                first++;
            firstLetterPositions.put(contacts.get(position).getFirstLetter(), first);
        }

        // The lookup cannot miss here because the put above has already run for this letter. A
        // letter that StringUtils.isNullOrBlanK reports as blank hides the header even on the
        // first row that carries it.
        if (position == firstLetterPositions.get(contacts.get(position).getFirstLetter())
                && !StringUtils.isNullOrBlanK(contacts.get(position).getFirstLetter())) {
            holder.container.setVisibility(View.VISIBLE);
        } else {
            holder.container.setVisibility(View.GONE);
        }

        holder.capitalText.setText(contacts.get(position).getFirstLetter());
        holder.nameText.setText(contacts.get(position).getNickName());
        // Type values other than 1, 2 and 3 show no role.
        switch (contacts.get(position).getType()) {
            case 1:
                holder.roleText.setText("家长");
                break;
            case 2:
                holder.roleText.setText("教师");
                break;
            case 3:
                holder.roleText.setText("孩子");
                break;
            default:
                holder.roleText.setText("");
                break;
        }

        ImageLoader.getInstance().displayImage(contacts.get(position).getHeadUri(),
                holder.iconView, displayOptions);

        return convertView;
    }
}
