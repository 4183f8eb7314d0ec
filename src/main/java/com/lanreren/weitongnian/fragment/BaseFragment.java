/*
 * Base class for the app's fragments: a public loaded flag plus empty loadData and loadPage hooks
 * for subclasses to override.
 */
package com.lanreren.weitongnian.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
	
	public boolean loaded = false;
	
	public void loadData() {
		
	}
	
	public void loadPage(int page) {
		
	}
	
	public void onVisible(int oldIndex) {
		
	}
	
	public void updateData(int index) {
		
	}
	
	public void refreshAdapter() {
		
	}
	
}
