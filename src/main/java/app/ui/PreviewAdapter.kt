/*
 * Shows a caller-supplied list of ready-made views in a RecyclerView, each wrapped in its own
 * FrameLayout holder. setViews replaces the whole list and refreshes every row. On binding, the
 * view is moved into the holder's container with its layout params rebuilt for FrameLayout.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class PreviewAdapter : RecyclerView.Adapter<PreviewAdapter.PreviewHolder>() {

    private val views = mutableListOf<View>()

    fun setViews(list: List<View>) {
        views.clear()
        // Elements are copied into this adapter's own list, so later edits to the caller's list
        // are not seen.
        views.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewHolder {
        // The container fills the row width and wraps its height, so the row size follows the
        // child.
        val container = FrameLayout(parent.context)
        container.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        return PreviewHolder(container)
    }

    override fun onBindViewHolder(holder: PreviewHolder, position: Int) {
        val view = views[position]
        // A view can only have one parent, so detach it from wherever it was shown before.
        (view.parent as? ViewGroup)?.removeView(view)
        // Clears whatever view this recycled holder showed before.
        holder.container.removeAllViews()
        val sourceLp = view.layoutParams
        // FrameLayout needs its own params type, so width, height and margins are carried over;
        // start/end margins are copied only when set as relative.
        val targetLp = when (sourceLp) {
            is ViewGroup.MarginLayoutParams -> FrameLayout.LayoutParams(sourceLp.width, sourceLp.height).apply {
                setMargins(sourceLp.leftMargin, sourceLp.topMargin, sourceLp.rightMargin, sourceLp.bottomMargin)
                if (sourceLp.isMarginRelative) {
                    marginStart = sourceLp.marginStart
                    marginEnd = sourceLp.marginEnd
                }
            }
            // A view without params gets full width and content height.
            null -> FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            else -> FrameLayout.LayoutParams(sourceLp.width, sourceLp.height)
        }
        holder.container.addView(view, targetLp)
    }

    override fun getItemCount() = views.size
    /**
     * Each position is its own view type, so a holder is only ever reused for the same position.
     */
    override fun getItemViewType(position: Int) = position

    class PreviewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)
}
