/*
 * Shows broker server entries in a RecyclerView, one row per item, with a logo, company name, MT
 * platform label and server name. onCreateViewHolder inflates a single row layout and
 * onBindViewHolder forwards to bindItem. Taps go to an optional OnItemClickListener together with
 * the row index.
 */
package ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import java.util.List;

import broker.ServerSearchResult;

import org.jetbrains.annotations.NotNull;

import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.utils.ThemeUtils;

import app.image.ImageLoader;

public class TradeServerAdapter extends RecyclerView.Adapter {


    Context context;
    /**
     * Raw list whose elements bindItem casts to ServerSearchResult, so it must hold only that type.
     */
    List items;

    public TradeServerAdapter(List<ServerSearchResult> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Replaces the list reference only; the RecyclerView shows the new items after the caller
     * notifies the adapter.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(ServerSearchResult model, int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the four row views once per inflated layout so binding does not search the view
     * tree again.
     */
    class BrokerViewHolder extends RecyclerView.ViewHolder {
        ImageView logoImage;
        TextView companyNameText, mtTypeText;
        TextView serverNameText;

        public BrokerViewHolder(@NonNull @NotNull View view) {
            super(view);
            logoImage = view.findViewById(R.id.iv_broker_logo);
            companyNameText = view.findViewById(R.id.tv_company_name);
            mtTypeText = view.findViewById(R.id.tv_mt_type);
            serverNameText = view.findViewById(R.id.tv_server_name);
        }
    }


    public void bindItem(BrokerViewHolder holder, int position) {
        ServerSearchResult broker = (ServerSearchResult) items.get(position);
        // The logo key is resolved from the server name and the broker code, and is passed to the
        // image loader together with a default icon drawable.
        String brokerId = BrokerDisplayUtils.getDisplayName(broker.getServerName(), broker.getBroker().getCode());
        ImageLoader.loadImage(context, holder.logoImage, brokerId, ThemeUtils.getDrawableByResource(R.drawable.icon_default));
        // Only an MT type of 1 reads MT4; every other value, including 0, reads MT5.
        String mtType = broker.getMtType() == 1 ? "MT4" : "MT5";
        holder.companyNameText.setText(broker.getCompanyName());
        holder.mtTypeText.setText(mtType);
        holder.serverNameText.setText(broker.getServerName());
        // The lambda captures the bind-time position, so the index reported on click is the one
        // the row had when it was last bound. A missing listener makes the tap do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(broker, position);
            }
        });
    }




    @Override
    public BrokerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrokerViewHolder
                (
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_trade_manage_broker_server_open, parent, false)
                );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BrokerViewHolder) holder, position);
    }


    @Override
    public int getItemCount() {
        // Reads the current list on every call, so the count follows setItems immediately, even
        // before a notify.
        return items.size();
    }
}
