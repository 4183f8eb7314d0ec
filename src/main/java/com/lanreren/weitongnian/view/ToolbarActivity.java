/*
 * Base activity that finishes on backClick. On destroy it passes each view whose id subclasses
 * added to viewIds to ImageUtils.rycleBitmap, then requests garbage collection.
 */
package com.lanreren.weitongnian.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zhaojin.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ToolbarActivity extends AppCompatActivity {
    /**
     * Ids of views passed to ImageUtils.rycleBitmap in onDestroy; they are looked up with
     * findViewById after super.onDestroy.
     */
    protected List<Integer> viewIds = new ArrayList<Integer>();
    protected Toolbar toolbar;

    public void backClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < viewIds.size(); i++) {
            ImageUtils.rycleBitmap(findViewById(viewIds.get(i)));
        }
        System.gc();
    }
}
