/*
 * Shows brokers in a RecyclerView, each row with an icon and a name, followed by one footer row.
 * setData appends an empty Broker to the list, and getItemViewType treats whatever sits at the
 * last position as the footer. Item rows show the broker's icon URL and name and pass taps to the
 * listener given through setListener.
 */
package watt.app.android.activities.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrivio.R;

import java.util.List;

import watt.app.android.profile.v4.BrokerDisplayUtils;

import watt.app.android.utils.ThemeUtils;
import watt.app.android.webapi.broker.bean.Broker;

import app.image.ImageLoader;

public class BrokerAdapter extends RecyclerView.Adapter<BrokerAdapter.ViewHolder> {

  /**
   * View type ids; getItemViewType returns one of these, and onCreateViewHolder picks the row or
   * footer layout by them.
   */
  private final int viewTypeItem = 0;
  private final int viewTypeFooter = 1;

  List<Broker> brokers;
  Context context;
  private OnItemClickListener listener;

  public BrokerAdapter(List<Broker> brokers, Context context) {
    this.brokers = brokers;
    this.context = context;
  }

  private void notifyItemClick(int position, View view) {
    // The position is the one captured when the row was bound. setListener must have been called
    // before any item is tapped.
    listener.onItemClick(brokers.get(position), position);
  }

  // 创建新View，被LayoutManager所调用
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view;
    if (viewType == viewTypeItem) {
      view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_trade_manage_broker_open,
          viewGroup, false);
    } else {
      view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bind_broker_recycle_foot,
          viewGroup, false);
    }
    ViewHolder vh = new ViewHolder(view, viewType);
    return vh;
  }

  // 将数据与界面进行绑定的操作
  @Override
  public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
    int type = getItemViewType(position);
    // Footer rows are skipped because their holders never bound ivLogo and tvName.
    if (type == viewTypeItem) {
      String imgUrl = BrokerDisplayUtils.getIconUrl(
          brokers.get(position).getDefaultServerName(), brokers.get(position).getCode());
      ImageLoader.load(context, viewHolder.ivLogo, imgUrl, ThemeUtils.getDrawableByResource(R.drawable.icon_default));

      viewHolder.tvName.setText(brokers.get(position).getName());

      viewHolder.itemView.setOnClickListener(v -> notifyItemClick(position, v));
    }
  }

  public void setData(List<Broker> brokers) {
    this.brokers = brokers;
    // Appends the footer entry to the caller's own list, so the caller sees it too; callers must
    // notify the adapter themselves.
    this.brokers.add(new Broker());
  }

  // 获取数据的数量
  @Override
  public int getItemCount() {
    // 这里默认brokers是非空的
    return brokers.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Example: three brokers plus the appended entry give size 4, so position 3 is the footer and
    // positions 0 to 2 are items.
    if (position == brokers.size() - 1) {
      return viewTypeFooter;
    } else {
      return viewTypeItem;
    }
  }

  public interface OnItemClickListener {
    void onItemClick(Broker item, int position);
  }

  public void setListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  // 继承ViewHolder
  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_broker_logo)
    ImageView ivLogo;

    @BindView(R.id.tv_broker_name)
    TextView tvName;
    public ViewHolder(View view, int viewType) {
      super(view);
      // The footer layout is not bound here, so its holders leave both fields null.
      if (viewType == viewTypeItem) {
        ButterKnife.bind(this, view);
      }
    }
  }
}
