package watt.framework.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter for rows of one layout. Subclasses fill a row in convert (or, when they do
 * not override it, in bindItem or bindView). The list given to the constructor or to setData is
 * used as it is, not copied; a null list counts as empty.
 */
public class ItemAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final int layoutId;
    protected List<T> data;
    private ListView listView;

    public ItemAdapter(Context context, int layoutId) {
        this(context, null, layoutId);
    }

    public ItemAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data != null ? data : new ArrayList<T>();
        this.layoutId = layoutId;
    }

    /**
     * Shows its rows in the list view given here, and updateItem can redraw a single row of it.
     */
    public ItemAdapter(Context context, List<T> data, int layoutId, ListView listView) {
        this(context, data, layoutId);
        this.listView = listView;
        listView.setAdapter(this);
    }

    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void setItems(List<T> data) {
        setData(data);
    }

    public void updateData(List<T> data) {
        setData(data);
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Null past the end of the data, for adapters that show more rows than they hold (a fixed
     * row whose convert ignores the item).
     */
    @Override
    public T getItem(int position) {
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = ItemViewHolder.get(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * Rebinds only the row at position when it is on screen; otherwise nothing happens.
     */
    public void updateItem(int position) {
        if (listView == null) {
            notifyDataSetChanged();
            return;
        }
        int first = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        int index = position - first;
        if (index < 0 || index >= listView.getChildCount()) {
            return;
        }
        getView(position, listView.getChildAt(index), listView);
    }

    public void updateItemView(int position) {
        updateItem(position);
    }

    protected void convert(ItemViewHolder holder, T item, int position) {
        bindItem(holder, item, position);
    }

    protected void bindItem(ItemViewHolder holder, T item, int position) {
        bindView(holder, item, position);
    }

    protected void bindView(ItemViewHolder holder, T item, int position) {
    }
}
