/*
 * Recycler view holder for a list footer with three text views; the ButterKnife.bind call fills
 * them through ProductFooterViewHolder_ViewBinding when the holder is created.
 */
package watt.app.android.activities.product.item;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrivio.R;

public class ProductFooterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.pf_tv_add)
    public TextView pfTvAdd;

    @BindView(R.id.pf_tv_text_tip)
    public TextView pfTvTextTip;

    @BindView(R.id.pf_tv_text_no_data)
    public TextView pfTvTextNoData;


    public ProductFooterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
