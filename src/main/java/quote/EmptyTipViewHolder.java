/*
 * Holds the three text views of the empty-list row, looked up once by id so the adapter can set
 * their text directly.
 */
package quote;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

public class EmptyTipViewHolder extends RecyclerView.ViewHolder {
    public TextView addText;
    public TextView tipText;
    public TextView noDataText;

    public EmptyTipViewHolder(@NonNull View itemView) {
        super(itemView);
        addText = itemView.findViewById(R.id.pf_tv_add);
        tipText = itemView.findViewById(R.id.pf_tv_text_tip);
        noDataText = itemView.findViewById(R.id.pf_tv_text_no_data);
    }
}
