/*
 * Reloads the contact screen's parent list when the user pulls the list down to refresh it.
 */
package com.lanreren.weitongnian;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class ContactRefreshListener implements OnRefreshListener<ListView> {

        ContactRefreshListener(ContactActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            activity.loadParents();
        }

        final ContactActivity activity;
    }
