/*
 * Shows broker server search results as a scrolling list, one row per entry, with a logo, the
 * company name, a platform label and the server name. The list and context come in through the
 * constructor, and setItems can swap the list later. A listener set through setListener is told
 * which entry was tapped.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.image.ImageLoader;
import broker.ServerSearchResult;
import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.utils.ThemeUtils;

public class BrokerServerAdapter extends RecyclerView.Adapter {
    /**
     * Held as a raw list. Each element is cast to ServerSearchResult when it is bound, so any
     * other element type fails with a ClassCastException at bind time.
     */
    List items;
    Context context;

    public BrokerServerAdapter(List<ServerSearchResult> items, Context context) {
        this.items = items;
        this.context = context;
    }

    private OnItemClickListener listener;

    @NonNull
    @Override
    public BrokerServerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_manage_broker_server_open, parent, false);
        return new BrokerServerHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BrokerServerHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(BrokerServerHolder h, int position) {
        ServerSearchResult data = (ServerSearchResult) items.get(position);

        // The icon address comes from both the server name and the broker's code, so getBroker()
        // must return a value for every entry.
        String iconUrl = BrokerDisplayUtils.getIconUrl(data.getServerName(), data.getBroker().getCode());
        Drawable placeholderBitmap = ThemeUtils.getDrawableByResource(2131165503);

        ImageLoader.loadImageWithPlaceholder(context, h.logoImage, iconUrl, placeholderBitmap);

        // 设置公司名称
        String companyName = data.getCompanyName();
        // A type code of 1 gives the first label. Any other value, 0 included, gives the second.
        String mtType = data.getMtType() == 1 ? "MT4" : "MT5";
        String serverName = data.getServerName();

        h.companyNameText.setText(companyName);
        h.mtTypeText.setText(mtType);
        h.serverNameText.setText(serverName);
        // The lambda captures the position passed to this bind, so it reports the index the row
        // had when last bound. No tap is reported while no listener is set.
        h.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(data, position);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(ServerSearchResult data, int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller has to trigger
     * a refresh for the rows to change.
     */
    public void setItems(List items) {
        this.items = items;
    }


    class BrokerServerHolder extends RecyclerView.ViewHolder {
        ImageView logoImage;
        TextView companyNameText;
        TextView mtTypeText;
        TextView serverNameText;

        public BrokerServerHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.iv_broker_logo);
            companyNameText = itemView.findViewById(R.id.tv_company_name);
            mtTypeText = itemView.findViewById(R.id.tv_mt_type);
            serverNameText = itemView.findViewById(R.id.tv_server_name);
        }
    }
}
