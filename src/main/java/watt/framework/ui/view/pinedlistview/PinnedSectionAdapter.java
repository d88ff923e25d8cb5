package watt.framework.ui.view.pinedlistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import watt.app.android.utils.ThemeUtils;
import watt.framework.ui.adapter.ItemViewHolder;

/**
 * Rows grouped in sections, for PinnedHeaderListView: each section is its title (the map key,
 * for example a date) followed by its rows, in the map's order. Subclasses fill a row in
 * convert(holder, item, section, row).
 */
public abstract class PinnedSectionAdapter<T> extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    protected final Context context;
    private final int layoutId;
    private final List<String> titles = new ArrayList<>();
    private final List<List<T>> sections = new ArrayList<>();

    public PinnedSectionAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * Takes a copy of the sections; call notifyDataSetChanged afterwards to redraw.
     */
    public void setSections(Map<String, ? extends List<T>> data) {
        titles.clear();
        sections.clear();
        if (data != null) {
            for (Map.Entry<String, ? extends List<T>> entry : new LinkedHashMap<>(data).entrySet()) {
                titles.add(entry.getKey());
                sections.add(entry.getValue() != null ? new ArrayList<>(entry.getValue()) : new ArrayList<T>());
            }
        }
    }

    /**
     * setSections and a redraw.
     */
    public void setData(Map<String, ? extends List<T>> data) {
        setSections(data);
        notifyDataSetChanged();
    }

    public int getSectionCount() {
        return sections.size();
    }

    public String getSectionTitle(int section) {
        return titles.get(section);
    }

    public T getSectionItem(int section, int row) {
        return sections.get(section).get(row);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (List<T> rows : sections) {
            count += 1 + rows.size();
        }
        return count;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSection(position) < 0;
    }

    /**
     * The section that holds the list position (a header or one of its rows), or -1 past the end.
     */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            int end = start + 1 + sections.get(i).size();
            if (position < end) {
                return i;
            }
            start = end;
        }
        return -1;
    }

    /**
     * The row index inside its section, or -1 for the section's header.
     */
    public int getPositionInSection(int position) {
        int start = 0;
        for (List<T> rows : sections) {
            int end = start + 1 + rows.size();
            if (position < end) {
                return position - start - 1;
            }
            start = end;
        }
        return -1;
    }

    @Override
    public Object getItem(int position) {
        int section = getSectionForPosition(position);
        int row = getPositionInSection(position);
        return row < 0 ? titles.get(section) : sections.get(section).get(row);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int row = getPositionInSection(position);
        if (row < 0) {
            return getSectionHeaderView(section, convertView, parent);
        }
        ItemViewHolder holder = ItemViewHolder.get(context, convertView, parent, layoutId, position);
        convert(holder, sections.get(section).get(row), section, row);
        return holder.getConvertView();
    }

    /**
     * The title bar of a section; also drawn pinned at the top of the list.
     */
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        title.setPadding(padding * 2, padding, padding * 2, padding);
        title.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
        title.setBackgroundColor(ThemeUtils.getColorByResource(R.color.tab_bar_bg));
        title.setText(titles.get(section));
        return title;
    }

    protected abstract void convert(ItemViewHolder holder, T item, int section, int row);
}
