/*
 * Backs an IphoneTreeView with a single fixed group whose children are the classes passed to the
 * constructor, each shown with its class name and a colored icon keyed on the name's first
 * character. It follows ClassTreeAdapter's ChildLayoutCallback behavior for getHeaderState and
 * configureHeader, but reads getClassName instead of getName and reuses recycled child rows.
 * expandAll opens the one group through the tree view.
 */
package com.lanreren.weitongnian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreren.weitongnian.javabean.ClassData;
import com.lanreren.weitongnian.view.ChildLayoutCallback;
import com.lanreren.weitongnian.view.IphoneTreeView;
import com.tianwan.app.weitongnianyuanzhang.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ClassListTreeAdapter extends BaseExpandableListAdapter implements ChildLayoutCallback {

    private Context context;
    private IphoneTreeView treeView;
    private String[] groupNames = {"班级列表"};


    /**
     * The empty list set here is replaced by the constructor argument, so classes ends up as
     * whatever the caller passed, including null.
     */
    private ArrayList<ClassData> classes = new ArrayList<ClassData>();
    private HashMap<Integer, Integer> groupStates = new HashMap<Integer, Integer>();

    public ClassListTreeAdapter(Context context, IphoneTreeView treeView, ArrayList<ClassData> classes) {
        this.context = context;
        this.treeView = treeView;
        this.classes = classes;
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Same encoding as ClassTreeAdapter: 2 for the last child, 0 for a collapsed group's
        // header (childPosition -1), 1 otherwise. Example: 4 classes give 2 at child 3; with no
        // classes the header gives 2.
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
        groupNameTV.setText(groupNames[groupPosition]);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // groupPosition is not consulted because there is only one group.
        return classes.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Recycled rows are reused; text, label and background are all rewritten below, so nothing
        // from an earlier row survives.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_fragment2_list1, null);
        }
        ClassData classData = classes.get(childPosition);
        TextView nameText = (TextView) convertView.findViewById(R.id.item_center_list_access_txt);
        TextView iconTextView = (TextView) convertView.findViewById(R.id.textview_firstName);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.item_center_list_access_icon);
        // A null or empty name makes substring throw; firstName then stays empty and the other
        // color is used, as in ClassTreeAdapter.
        String firstName = "";
        try {
            firstName = classData.getClassName().substring(0, 1);
        } catch (Exception e) {
        }
        iconTextView.setText(firstName);
        if (firstName.equals("小")) {
            iconView.setBackgroundResource(R.color.xiao);
        } else if (firstName.equals("中")) {
            iconView.setBackgroundResource(R.color.zhong);
        } else if (firstName.equals("大")) {
            iconView.setBackgroundResource(R.color.da);
        } else {
            iconView.setBackgroundResource(R.color.other);
        }
        nameText.setText(classData.getClassName());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return classes.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return groupNames.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        View layout;
        // A new header is inflated on each call and convertView is not used; the root of
        // header_tree_contact is cast directly to TextView.
        layout = View.inflate(context, R.layout.header_tree_contact, null);

        TextView groupNameTV = (TextView) layout;
        groupNameTV.setText(groupNames[groupPosition]);
        return layout;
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
