/*
 * RecyclerView adapter that inflates item_protocol for each row and puts the matching
 * ProtocolBean's content into its text view. The list passed in is stored as given, so later
 * changes to it only show once the caller notifies the adapter.
 */
package com.pelrivio.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;
import com.pelrivio.bean.ProtocolBean;

import java.util.List;

/** The paragraphs of the user agreement, one row each. */
public class ProtocolAdapter extends RecyclerView.Adapter<ProtocolAdapter.Holder> {

    private final List<ProtocolBean> items;

    public ProtocolAdapter(List<ProtocolBean> items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, and parent is passed
        // only so that the layout's params apply.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_protocol, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.content.setText(items.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView content;

        Holder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tv_protocol_content);
        }
    }
}
