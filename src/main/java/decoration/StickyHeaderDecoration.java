package decoration;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the header of the section that the first visible row belongs to over the top of the list.
 * When the next section's first row reaches the header, the header is pushed up with it.
 * The header view comes from the callback and is rebuilt only when the section changes.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface Callback {
        boolean isStickyEnabled();

        View createHeaderView(int position);

        /** True when the rows are in the user's own order (one section, no push-up). */
        boolean isCustomOrdering();

        /** Section of the row at position; -1 for rows that belong to no section. */
        int getSectionType(int position);
    }

    private final Callback callback;
    private View headerView;
    private int headerSection = -1;

    public StickyHeaderDecoration(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (!callback.isStickyEnabled() || parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int section = callback.getSectionType(position);
        if (section == -1) {
            return;
        }
        if (headerView == null || section != headerSection) {
            headerView = callback.createHeaderView(position);
            headerSection = section;
            if (headerView == null) {
                return;
            }
            measure(parent, headerView);
        }

        int offset = 0;
        if (!callback.isCustomOrdering()) {
            int headerHeight = headerView.getHeight();
            for (int i = 1; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int childPosition = parent.getChildAdapterPosition(child);
                if (childPosition == RecyclerView.NO_POSITION) {
                    continue;
                }
                int childSection = callback.getSectionType(childPosition);
                if (childSection != -1 && childSection != section) {
                    if (child.getTop() < headerHeight) {
                        offset = child.getTop() - headerHeight;
                    }
                    break;
                }
            }
        }

        c.save();
        c.translate(parent.getPaddingLeft(), offset);
        headerView.draw(c);
        c.restore();
    }

    private static void measure(RecyclerView parent, View header) {
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }
}
