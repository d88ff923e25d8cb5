package watt.framework.ui.view.pinedlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView over a PinnedSectionAdapter that keeps the title of the section at the top pinned
 * while its rows scroll under it; the next title pushes it out. A PinnedItemClickListener gets
 * taps as (section, row) or as a section title.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * Taps on rows come as onItemClick with the section and the row inside it; taps on a section
     * title come as onSectionClick. Taps on header or footer views are ignored.
     */
    public abstract static class PinnedItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PinnedHeaderListView list = (PinnedHeaderListView) parent;
            PinnedSectionAdapter<?> adapter = list.getSectionAdapter();
            int adapterPosition = position - list.getHeaderViewsCount();
            if (adapter == null || adapterPosition < 0 || adapterPosition >= adapter.getCount()) {
                return;
            }
            int section = adapter.getSectionForPosition(adapterPosition);
            int row = adapter.getPositionInSection(adapterPosition);
            if (row < 0) {
                onSectionClick(parent, view, section, id);
            } else {
                onItemClick(parent, view, section, row, id);
            }
        }

        public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int row, long id);

        public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
    }

    private PinnedSectionAdapter<?> sectionAdapter;
    private View pinnedHeader;
    private int pinnedSection = -1;
    private final DataSetObserver headerObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            pinnedSection = -1;
        }

        @Override
        public void onInvalidated() {
            pinnedSection = -1;
        }
    };

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (sectionAdapter != null) {
            ((ListAdapter) sectionAdapter).unregisterDataSetObserver(headerObserver);
        }
        sectionAdapter = adapter instanceof PinnedSectionAdapter ? (PinnedSectionAdapter<?>) adapter : null;
        if (sectionAdapter != null) {
            adapter.registerDataSetObserver(headerObserver);
        }
        pinnedHeader = null;
        pinnedSection = -1;
        super.setAdapter(adapter);
    }

    PinnedSectionAdapter<?> getSectionAdapter() {
        return sectionAdapter;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (sectionAdapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0 || first >= sectionAdapter.getCount()) {
            return;
        }
        int section = sectionAdapter.getSectionForPosition(first);
        if (section < 0) {
            return;
        }
        if (pinnedHeader == null || section != pinnedSection) {
            pinnedHeader = sectionAdapter.getSectionHeaderView(section, pinnedHeader, this);
            if (pinnedHeader.getLayoutParams() == null) {
                // A laid-out TextView reads its layout params when its text is set again.
                pinnedHeader.setLayoutParams(generateDefaultLayoutParams());
            }
            pinnedSection = section;
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pinnedHeader.measure(widthSpec, heightSpec);
        pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());

        // The title of the next section pushes the pinned one up as it arrives.
        float offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position < sectionAdapter.getCount() && sectionAdapter.isSectionHeader(position)) {
                int top = getChildAt(i).getTop();
                if (top < pinnedHeader.getMeasuredHeight()) {
                    offset = top - pinnedHeader.getMeasuredHeight();
                }
                break;
            }
        }
        int saved = canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
