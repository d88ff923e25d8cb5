/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseViewHolder).
 * Central serves only the 3.x/4.x line (io.github.cymchad), whose API is another one (the app's
 * older screens use 2.x: onSimpleItemClick, RequestLoadMoreListener, loadMoreComplete). A row holder
 * that finds and caches child views and remembers which children report clicks.
 */
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;
import java.util.Set;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final Set<Integer> childClickViewIds = new LinkedHashSet<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** The children registered with addOnClickListener, for the item click listener. */
    public java.util.List<View> getClickableChildren() {
        java.util.List<View> list = new java.util.ArrayList<>();
        for (int id : childClickViewIds) {
            View v = getView(id);
            if (v != null) {
                list.add(v);
            }
        }
        return list;
    }

    /** The child with this id reports its clicks as item-child clicks. */
    public BaseViewHolder addOnClickListener(int viewId) {
        childClickViewIds.add(viewId);
        return this;
    }
}
