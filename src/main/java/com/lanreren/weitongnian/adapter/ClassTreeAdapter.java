/*
 * Backs an IphoneTreeView with two fixed groups: group 0 lists the classes in the static
 * MainActivity.classDataList, group 1 lists the classes passed to the constructor. Both lists are
 * read on every call, so group 0 reflects whatever MainActivity holds at that moment. As a
 * ChildLayoutCallback it tells the tree view how to treat each position through getHeaderState
 * and fills the header view handed to configureHeader; expandAll opens every group through the
 * tree view.
 */
package com.lanreren.weitongnian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreren.weitongnian.MainActivity;
import com.lanreren.weitongnian.javabean.ClassData;
import com.lanreren.weitongnian.view.ChildLayoutCallback;
import com.lanreren.weitongnian.view.IphoneTreeView;
import com.tianwan.app.weitongnianyuanzhang.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ClassTreeAdapter extends BaseExpandableListAdapter implements ChildLayoutCallback {

    private Context context;
    private IphoneTreeView treeView;
    private String[] groupNames = {"班级列表", "公共区域"};

    private ArrayList<ClassData> classes;
    private HashMap<Integer, Integer> groupStates = new HashMap<Integer, Integer>();

    public ClassTreeAdapter(Context context, IphoneTreeView treeView, ArrayList<ClassData> classes) {
        this.context = context;
        this.treeView = treeView;
        this.classes = classes;
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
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
        // Any group other than 0 reads from classes, matching getChildrenCount.
        if (groupPosition == 0) {
            return MainActivity.classDataList.get(childPosition);
        } else {
            return classes.get(childPosition);
        }

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // Every call inflates a new row and ignores convertView, so nothing set for another
        // group's row carries over; group 0 never sets the icon image and group 1 never sets the
        // background.
        View contactView = View.inflate(context, R.layout.item_fragment2_list1, null);
        TextView nameText = (TextView) contactView.findViewById(R.id.item_center_list_access_txt);
        ImageView iconView = (ImageView) contactView.findViewById(R.id.item_center_list_access_icon);
        TextView iconTextView = (TextView) contactView.findViewById(R.id.textview_firstName);
        switch (groupPosition) {
            case 0:
                iconTextView.setVisibility(View.VISIBLE);
                ClassData classData = MainActivity.classDataList.get(childPosition);
                String firstName = "";
                // A null or empty name makes this throw; the exception is swallowed and firstName
                // keeps its initial value, which matches none of the three characters below, so
                // the other color is used.
                try {
                    firstName = classData.getName().substring(0, 1);
                } catch (Exception e) {
                }
                iconTextView.setText(firstName);
                // The first character of the class name picks one of three fixed icon backgrounds,
                // with a fourth color for anything else.
                if (firstName.equals("小")) {
                    iconView.setBackgroundResource(R.color.xiao);
                } else if (firstName.equals("中")) {
                    iconView.setBackgroundResource(R.color.zhong);
                } else if (firstName.equals("大")) {
                    iconView.setBackgroundResource(R.color.da);
                } else {
                    iconView.setBackgroundResource(R.color.other);
                }

                nameText.setText(classData.getName());
                break;
            case 1:
                nameText.setText(classes.get(childPosition).getName());
                iconView.setImageResource(R.drawable.icon_public);
                iconTextView.setVisibility(View.GONE);
                break;
        }


        return contactView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == 0) {
            return MainActivity.classDataList.size();
        } else {
            return classes.size();
        }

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
        // The cast below relies on the root of header_tree being a TextView, whether freshly
        // inflated or recycled.
        View layout = convertView;
        if (convertView == null) {
            layout = View.inflate(context, R.layout.header_tree, null);
        }

        switch (groupPosition) {
            case 0:
                TextView groupNameTV = (TextView) layout;
                groupNameTV.setText(groupNames[groupPosition]);
                break;
            case 1:
                TextView groupNameTV2 = (TextView) layout;
                // When the constructor's class list is empty, group 1 stays in the tree with no
                // children and its title gets the （暂无） suffix.
                if (classes.isEmpty()) {
                    groupNameTV2.setText(groupNames[groupPosition] + "（暂无）");
                } else {
                    groupNameTV2.setText(groupNames[groupPosition]);
                }

                break;
        }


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
