/*
 * Linear layout manager whose layout pass logs and swallows any exception thrown by the standard
 * implementation instead of propagating it, leaving the layout as far as it got.
 */
package com.pelrivio.base;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.util.LogUtil;

public class CustomLayoutManager extends LinearLayoutManager {
    private String tag = "CustomLayoutManager";

    public CustomLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            LogUtil.d(tag, "onLayoutChildren: "+ e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
}
