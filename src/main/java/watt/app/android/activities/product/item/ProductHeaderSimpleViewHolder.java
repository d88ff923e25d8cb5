/*
 * View holder with no bound fields; its protected constructor limits creation to this package and
 * to subclasses.
 */
package watt.app.android.activities.product.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ProductHeaderSimpleViewHolder extends RecyclerView.ViewHolder {

    protected ProductHeaderSimpleViewHolder(View itemView) {
        super(itemView);
    }

}
