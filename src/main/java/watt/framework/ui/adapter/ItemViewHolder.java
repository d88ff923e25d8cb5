/*
 * Inflates or reuses one list row and caches its child views by id, so an adapter can bind a row
 * without repeated findViewById searches. get tells a recycled row from a fresh one by the convert
 * view's tag, and the constructor stores the holder in that tag, which is what makes the next get
 * reuse it. Every setter looks its view up through the id cache and returns the holder, so calls
 * can be chained.
 */
package watt.framework.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one list row: the inflated row view and a cache of its child views by id. A recycled
 * row keeps its holder in the view's tag, so findViewById runs once per id and row.
 */
public class ItemViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private int position;

    private ItemViewHolder(View convertView) {
        this.convertView = convertView;
        // Without this tag get could never recognise the row again, and every recycled view would
        // be thrown away and a new one inflated.
        convertView.setTag(this);
    }

    /**
     * The holder of a recycled row, or a new row inflated from layoutId when convertView is null.
     */
    public static ItemViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ItemViewHolder holder;
        // A convert view whose tag is anything but a holder is not reused, because its child cache
        // would not exist.
        if (convertView == null || !(convertView.getTag() instanceof ItemViewHolder)) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it; the list adds the returned view itself.
            holder = new ItemViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Set on every call, because a recycled holder still carries the position of the row it
        // showed before.
        holder.position = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id the row lacks caches null, so it is searched again on each call; only ids that are
        // found are looked up once.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked here; a view of the wrong type fails with ClassCastException where
        // the caller assigns the result.
        return (T) view;
    }

    /**
     * The whole row view.
     */
    public View getView() {
        return convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    public View getItemView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public ItemViewHolder setText(int viewId, CharSequence text) {
        // An id that is not a TextView in this row fails here, with ClassCastException for another
        // view type or NullPointerException when the id is absent.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ItemViewHolder setTextResource(int viewId, int stringId) {
        TextView view = getView(viewId);
        view.setText(stringId);
        return this;
    }

    public ItemViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ItemViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    public ItemViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ItemViewHolder setVisible(int viewId) {
        getView(viewId).setVisibility(View.VISIBLE);
        return this;
    }

    public ItemViewHolder setGone(int viewId) {
        getView(viewId).setVisibility(View.GONE);
        return this;
    }
}
