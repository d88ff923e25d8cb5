/*
 * Wraps the vertical LinearLayout card that each strategy list row refills on every bind.
 */
package watt.app.android.activities.strategy.activity

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

internal class ItemHolder(view: LinearLayout) : RecyclerView.ViewHolder(view)
