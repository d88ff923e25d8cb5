/*
 * Inflates the shared fragment_newsletter layout and passes its root to initViews, which finds the
 * pull-to-refresh layout and the list for subclasses to set up.
 */
package com.pelrivio.forexproduct.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;
import com.pelrivio.base.extend.MvpFragment;
import com.pelrivio.view.VpSwipeRefreshLayout;

/** A news page: a list under pull-to-refresh, found by initViews before the page sets them up. */
public abstract class BaseNewsFragment extends MvpFragment {

    protected VpSwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_newsletter, container, false);
        // initViews runs before the view is returned, so both fields are set before later
        // lifecycle callbacks run. A subclass that overrides initViews must call super, or the
        // fields stay null.
        initViews(rootView);
        return rootView;
    }

    public void initViews(View rootView) {
        swipeRefreshLayout = (VpSwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
    }
}
