/*
 * Backs an IphoneTreeView with contact groups: groupNames fixes the order and titles, and
 * childrenByGroup maps each title to its contacts. Every child lookup goes through both, title
 * first and then list, so each title in groupNames needs a matching key in the map or the lookup
 * yields null and the call fails. Child rows show a nickname and an avatar loaded by the Universal
 * Image Loader with one shared set of options, and getHeaderState and configureHeader serve the
 * tree view as a ChildLayoutCallback.
 */
package com.lanreren.weitongnian.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreren.weitongnian.javabean.ContactData;
import com.lanreren.weitongnian.view.ChildLayoutCallback;
import com.lanreren.weitongnian.view.IphoneTreeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tianwan.app.weitongnianyuanzhang.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactTreeAdapter extends BaseExpandableListAdapter implements ChildLayoutCallback {

    private Context context;
    private IphoneTreeView treeView;
    private ArrayList<String> groupNames;
    private HashMap<Integer, Integer> groupStates = new HashMap<Integer, Integer>();
    /**
     * Keyed by the same strings as groupNames; both are held by reference exactly as passed to the
     * constructor.
     */
    private HashMap<String, ArrayList<ContactData>> childrenByGroup;
    private DisplayImageOptions displayOptions;

    public ContactTreeAdapter(Context context, IphoneTreeView treeView, ArrayList<String> groupNames,
                              HashMap<String, ArrayList<ContactData>> childrenByGroup) {
        this.context = context;
        this.treeView = treeView;
        this.groupNames = groupNames;
        this.childrenByGroup = childrenByGroup;
        displayOptions = createDisplayOptions();
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Returns 2 for the last contact in the group, 0 for the header (childPosition -1) of a
        // collapsed group and 1 otherwise; with an empty contact list the header gives 2, since -1
        // equals 0 - 1.
        return childPosition == getChildrenCount(groupPosition) - 1 ? 2 :
                (childPosition == -1 && !treeView.isGroupExpanded(groupPosition)) ? 0 : 1;
    }


    public void expandAll() {
        for (int i = 0; i < this.getGroupCount(); i++) {
            treeView.expandGroup(i);
        }
    }

    @Override
    public void configureHeader(View view, int groupPosition, int childPosition, int level) {
        TextView groupNameTV = (TextView) view;
        groupNameTV.setText(groupNames.get(groupPosition));
    }

    public DisplayImageOptions createDisplayOptions() {
        // The empty-URI and failure cases both fall back to the default user icon; no loading
        // placeholder is configured.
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
    public Object getChild(int groupPosition, int childPosition) {
        return childrenByGroup.get(groupNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View contactView;
        if (convertView == null) {
            // Both locals point at the same view; a recycled row is reused and its text and image
            // are rewritten below.
            contactView = convertView = View.inflate(context, R.layout.item_center_list_access, null);
        } else {
            contactView = convertView;
        }
        ContactData contact = childrenByGroup.get(groupNames.get(groupPosition)).get(childPosition);
        TextView nameText = (TextView) contactView.findViewById(R.id.item_center_list_access_txt);
        ImageView iconView = (ImageView) contactView.findViewById(R.id.item_center_list_access_icon);
        // Any exception, such as a NullPointerException from a null contact, is swallowed and the
        // row is returned with whatever it already showed.
        try {
            nameText.setText(contact.getNickName());
            ImageLoader.getInstance().displayImage(contact.getHeadUri(), iconView, displayOptions);
        } catch (Exception ex) {
        }
        return contactView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A groupPosition of -1 yields 0 instead of indexing groupNames, which would throw.
        return groupPosition == -1 ? 0 : childrenByGroup.get(groupNames.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        // Recycles the header view; its root is the TextView that holds the group title.
        if (convertView == null) {
            view = View.inflate(context, R.layout.header_tree_contact, null);
        } else {
            view = convertView;
        }
        TextView groupNameTV = (TextView) view;
        groupNameTV.setText(groupNames.get(groupPosition));
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
