/*
 * Shows the school's photos in a grid as the third tab of AboutSchoolActivity and opens a preview
 * when a cell is tapped. updateData builds a PhotoAdapter from the school data and refills photos
 * with one ImageData per entry in the same order, so a grid position is also an index into photos.
 * onCreateView passes that same list object to PhotoPreviewDialog, and updateData refills it in
 * place rather than replacing it.
 */
package com.lanreren.weitongnian.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lanreren.weitongnian.AboutSchoolActivity;
import com.lanreren.weitongnian.adapter.PhotoAdapter;
import com.lanreren.weitongnian.javabean.ImageData;
import com.lanreren.weitongnian.view.PhotoPreviewDialog;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校照片
 */
@SuppressLint("ValidFragment")
public class SchoolPhotoFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private AboutSchoolActivity activity;
    private View rootView;
    private GridView gridView;
    /**
     * Shared by reference with photoViewer and never reassigned.
     */
    private List<ImageData> photos = new ArrayList<ImageData>();
    private PhotoPreviewDialog photoViewer;


    public SchoolPhotoFragment(){

    }

    public SchoolPhotoFragment(AboutSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateData(int index) {
        // Cleared first, so a blank photo set leaves the preview list empty rather than holding
        // the previous photos.
        photos.clear();
        if (StringUtils.isNullOrBlanK(activity.getSchoolData().getSchoolPhotos())) {
            rootView.findViewById(R.id.contact_result_cover).setVisibility(View.VISIBLE);
        } else {
            PhotoAdapter adapter = new PhotoAdapter(getActivity(),
                    activity.getSchoolData().getSchoolPhotos());
            gridView.setAdapter(adapter);
            // For example, three school photos give entries 0 to 2, and tapping the second cell
            // calls showAt(1).
            for (int i = 0; i < activity.getSchoolData().getSchoolPhotos().size(); i++) {
                ImageData imageData = new ImageData(
                        activity.getSchoolData().getSchoolPhotos().get(i).getPic_url(), true);
                photos.add(imageData);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void openPhoto(int index) {
        // photoViewer exists only after onCreateView has run.
        photoViewer.showAt(index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null)
            return rootView;
        if (activity == null) {
            // recreated by the system: the screen fills its tabs through its list
            activity = (AboutSchoolActivity) getActivity();
            activity.fragments.set(2, this);
        }
        rootView = inflater.inflate(R.layout.fragment_aboutschool3, container, false);
        gridView = (GridView) rootView.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);
        photoViewer = new PhotoPreviewDialog(getActivity(), false, true, photos);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openPhoto(position);
    }
}
