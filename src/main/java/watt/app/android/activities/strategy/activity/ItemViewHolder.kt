package watt.app.android.activities.strategy.activity

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/** ViewHolder holding a dynamically built [LinearLayout] wrapper. */
class ItemViewHolder(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView)
