/*
 * Binds a list of brokers to RecyclerView rows in two layouts. The standard row has a description
 * and risk tip; the extra row has up to three highlighted lines built from the broker's extra
 * configuration JSON. getItemViewType picks the extra layout only for a broker with non-empty
 * extra config while the user is logged in, and onCreateViewHolder inflates the matching layout.
 * BrokerViewHolder finds which layout it got by probing for the first extra text view. bindBroker
 * loads the logo, dispatches to bindExtraItem or bindItem by the same view type, and wires the
 * open-account button to the listener.
 */
package app.broker.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.AppEnvironment;
import watt.app.android.bean.WtServerInfo;
import watt.app.android.bean.WtServerInfoMt5;
import watt.app.android.profile.v4.ServerInfoCache;
import watt.app.android.profile.v4.ServerInfoMt5Cache;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.webapi.broker.bean.Broker;
import watt.framework.ui.utils.Utils;

public class BrokerListAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list; setBrokers replaces its contents rather than the reference.
     */
    private List<Broker> brokers = new ArrayList<>();

    /**
     * Invoked by the open-account button; it must be set before the first click, since the click
     * handler calls it directly.
     */
    private OnItemClickListener listener;

    /**
     * Fills an extra-layout row: the three config lines, then the score, then the hot tip (driven
     * only by getCanRegister, as this layout has no risk tip text), then the name in whichever of
     * two views suits the score state.
     */
    private void bindExtraItem(BrokerViewHolder holder, Broker broker) {
        BrokerExtraConfig exCfg = new BrokerExtraConfig(broker.getExtraConfig());
        bindRebateInfo(holder, exCfg,broker);

        boolean isScoreVisible = false;
        if (StringUtils.isBlank(broker.getScore())){
            holder.scoreLayout.setVisibility(View.GONE);
            isScoreVisible = false;
        } else {
            holder.scoreLayout.setVisibility(View.VISIBLE);
            holder.score.setText(broker.getScore());
            isScoreVisible = true;
        }
        if (broker.getCanRegister()) {
            holder.hotTipLayout.setVisibility(View.VISIBLE);
        } else {
            holder.hotTipLayout.setVisibility(View.GONE);
        }

        // With a score the name goes in name, otherwise in extraName, so exactly one of the two is
        // visible; both views are set on every bind because holders are reused.
        if (isScoreVisible){
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(broker.getName());
            holder.extraName.setVisibility(View.GONE);
        } else {
            holder.name.setVisibility(View.GONE);
            holder.extraName.setVisibility(View.VISIBLE);
            holder.extraName.setText(broker.getName());
        }
    }

    /**
     * Fills a standard row; unlike the extra layout, the hot tip appears only when the broker can
     * register and also has a non-blank risk tip.
     */
    private void bindItem(BrokerViewHolder holder, Broker broker) {
        if (StringUtils.isBlank(broker.getDescription())) {
            holder.summary.setVisibility(View.GONE);
        } else {
            holder.summary.setVisibility(View.VISIBLE);
            holder.summary.setText(broker.getDescription());
        }

        boolean isScoreVisible = false;
        if (StringUtils.isBlank(broker.getScore())){
            holder.scoreLayout.setVisibility(View.GONE);
            isScoreVisible = false;
        } else {
            holder.scoreLayout.setVisibility(View.VISIBLE);
            holder.score.setText(broker.getScore());
            isScoreVisible = true;
        }

        if (broker.getCanRegister() && StringUtils.isNoneBlank(broker.getRiskTip())) {
            holder.hotTipLayout.setVisibility(View.VISIBLE);
            holder.riskTip.setText(broker.getRiskTip());
        } else if (!broker.getCanRegister() || StringUtils.isBlank(broker.getRiskTip())) {
            holder.hotTipLayout.setVisibility(View.GONE);
        }

        if (isScoreVisible){
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(broker.getName());
            holder.extraName.setVisibility(View.GONE);
        } else {
            holder.name.setVisibility(View.GONE);
            holder.extraName.setVisibility(View.VISIBLE);
            holder.extraName.setText(broker.getName());
        }
    }

    /**
     * Accepts #RGB, #RRGGBB and #AARRGGBB in either letter case; null or any other form is
     * rejected before parsing.
     */
    private boolean isHexColor(String color){
        if ( color != null && color.matches("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8}|[A-Fa-f0-9]{3})$")) {
            return true;
        } else {
            return false;
        }
    }

    private int parseHexColor(String color) {
        // Three-digit shorthand is doubled to six digits, e.g. "#f80" becomes "#ff8800", because
        // Color.parseColor takes only the six- and eight-digit forms.
        if (color.length() == 4) {
            color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2)
                    + color.charAt(3) + color.charAt(3);
        }
        return Color.parseColor(color);
    }

    /**
     * Shows each of the rebate, activity and introduction lines only when getText yields non-blank
     * content and the section has a "variable" map; that map then drives the highlighting.
     */
    private void bindRebateInfo(BrokerViewHolder holder, BrokerExtraConfig exCfg,Broker broker) {
        // Standard-layout holders have null extra views, so this returns without touching
        // anything; the guard also keeps bindExtraItem harmless if a standard holder is bound with
        // view type 1.
        if (holder.extra1 == null || holder.extra2 == null || holder.extra3 == null){
            return;
        }

        broker.getExtraConfig();
        String content = exCfg.getText("rebate");
        Map rebate = exCfg.getRebate();
        Object vObj = null;
        if (rebate != null){
            vObj = exCfg.getRebate().get("variable");
        }
        if (StringUtils.isNotBlank(content) &&  vObj != null && vObj instanceof Map){
            holder.extra1Layout.setVisibility(View.VISIBLE);
            // Example: content "Get {amt} back" with amt =
            // {"content":"30%","color":"#f00","bold":"true"} yields "Get 30% back" with "30%" in
            // red and bold.
            SpannableString highlightText = buildHighlightedText(content,(Map) vObj);
            holder.extra1.setText(highlightText);
        } else {
            holder.extra1Layout.setVisibility(View.GONE);
        }

        content = exCfg.getText("activity");
        Object op = null;
        if (exCfg.getActivity()!= null){
            op = exCfg.getActivity().get("variable");
        }
        if (StringUtils.isNotBlank(content) &&  op != null && op instanceof Map){
            holder.extra2Layout.setVisibility(View.VISIBLE);
            SpannableString highlightText = buildHighlightedText(content,(Map) op);
            holder.extra2.setText(highlightText);
        } else {
            holder.extra2Layout.setVisibility(View.GONE);
        }

        content = exCfg.getText("introduction");
        vObj = null;
        if (exCfg.getIntroduction() != null){
            vObj = exCfg.getIntroduction().get("variable");
        }
        if (StringUtils.isNotBlank(content) &&  vObj != null && vObj instanceof Map){
            holder.extra3Layout.setVisibility(View.VISIBLE);
            SpannableString highlightText = buildHighlightedText(content,(Map) vObj);
            holder.extra3.setText(highlightText);
        } else {
            holder.extra3Layout.setVisibility(View.GONE);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BrokerViewHolder instances.
        bindBroker((BrokerViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return brokers.size();
    }

    @Override
    public BrokerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 inflates the extra layout; any other value inflates the standard one.
        LayoutInflater inflater = null;
        View v = null;
        if (viewType != 1) {
            inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(R.layout.item_find_search_broker_to_open, parent, false);
        } else {
            inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(R.layout.item_find_search_broker_to_open_extra, parent, false);
        }

        return new BrokerViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 needs a non-null broker with a non-empty extra config string and a logged-in
        // user; everything else, including a null broker, is type 0. Because login state is read
        // at call time, the result for a position can change between calls.
        int r = 0;
        Broker broker = brokers.get(position);
        if (broker != null){
            if (broker.getExtraConfig() != null && broker.getExtraConfig().isEmpty() == false) {
                if (AppEnvironment.isLoggedIn()) {
                    r = 1;
                }
            }
        }

        return r;
    }

    /**
     * Accepts a raw list, copies its elements into the adapter's list and redraws every row.
     */
    public void setBrokers(List brokers) {
        this.brokers.clear();
        this.brokers.addAll(brokers);

        notifyDataSetChanged();
    }

    public void bindBroker(BrokerViewHolder holder, int position) {
        Broker broker = brokers.get(position);
        if (broker == null) {
            return;
        }

        // Recomputed here so the chosen binder follows the same rule that chose the layout.
        int viewType = getItemViewType(position);

        // Logo source order is the broker's small icon, then the first cached server info logo,
        // then the first MT5 one. When none exist, the placeholder replaces the previous logo.
        if (StringUtils.isNotBlank(broker.getSmallIcon())) {
            ImageLoader.loadRoundedImage(Utils.getContext(), holder.logo, broker.getSmallIcon(), 6, ThemeUtils.getDrawableByResource(2131165503));
        } else {

            // Both caches are queried by broker code before choosing; the size checks let an empty
            // list fall through to the next source.
            List<WtServerInfo> wtServerInfos = ServerInfoCache.getInstance().getServerInfosUnchecked(broker.getCode());
            List<WtServerInfoMt5> wtServerInfoMt5s = ServerInfoMt5Cache.getInstance().getServerInfosUnchecked(broker.getCode());
            if (wtServerInfos.size() > 0 ){
                String url = wtServerInfos.get(0).getLogo();
               ImageLoader.loadRoundedImage(Utils.getContext(), holder.logo, url, 6, ThemeUtils.getDrawableByResource(2131165503));
            } else if (wtServerInfoMt5s.size() > 0) {
                String url = wtServerInfoMt5s.get(0).getLogo();
                ImageLoader.loadRoundedImage(Utils.getContext(), holder.logo, url, 6, ThemeUtils.getDrawableByResource(2131165503));
            } else {
                ImageLoader.loadRoundedImage(Utils.getContext(), holder.logo, null, 6, ThemeUtils.getDrawableByResource(2131165503));
            }
        }

        if (viewType == 1){
            bindExtraItem(holder, broker);
        } else {
            bindItem(holder, broker);
        }


        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not bind time, so it reflects moves since
                // binding; it may be RecyclerView.NO_POSITION once the row has left the adapter.
                BrokerListAdapter.this.listener.onItemClick(broker, holder.getAdapterPosition());
            }
        };

        holder.openAccountButton.setOnClickListener(listener);
    }


    // Colors and bolds the first occurrence of each variable's content
    public SpannableString buildHighlightedText(String content, Map obj) {
        SpannableString spannableString = new SpannableString(content);
        if (obj!= null) {
            Iterator<Map.Entry<String, Object>> iter = obj.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Object> entry = iter.next();
                String keyString = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof Map) {
                    Map vMap = (Map) value;
                    String text = (String)vMap.get("content");
                    String color = (String)vMap.get("color");
                    String bold = (String)vMap.get("bold");
                    // A variable whose content does not occur in the filled text is skipped. Color
                    // applies only for a valid hex string, and bold only when "bold" is exactly
                    // the string "true". Spans from different variables may overlap.
                    int startIndex = content.indexOf(text);
                    if (startIndex != -1) {
                        int endIndex = startIndex + text.length();
                        if (isHexColor(color)) {
                            spannableString.setSpan(new ForegroundColorSpan(parseHexColor(color)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (bold != null && bold.equals("true")) {
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
        return spannableString;
    }

    public interface OnItemClickListener {
        void onItemClick(Broker broker, int position);
    }

    /**
     * Holds views for both layouts, leaving the other layout's fields null, which bindRebateInfo
     * relies on. name uses an id shared by both layouts, while extraName, score and scoreLayout
     * use layout-specific ids.
     */
    static class BrokerViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo;
        private TextView name;
        private LinearLayout scoreLayout;
        private TextView score;
        private TextView riskTip;
        private TextView summary;
        private LinearLayout itemLayout;
        private ConstraintLayout hotTipLayout;
        private TextView openAccountButton;
        private LinearLayout extra1Layout;
        private TextView extra1;
        private TextView extra2;
        private TextView extra3;
        private TextView extraName;
        private LinearLayout extra2Layout;
        private LinearLayout extra3Layout;
        public BrokerViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.iv_broker_logo);
            name = itemView.findViewById(R.id.tv_broker_name);
            itemLayout = itemView.findViewById(R.id.ll_broker_item);
            hotTipLayout = itemView.findViewById(R.id.cl_hot_tip);
            openAccountButton = itemView.findViewById(R.id.ffm_tv_open_account);
            // The extra layout is recognised by its first extra text view
            if (itemView.findViewById(R.id.tv_broker_extra1) != null) {
                extraName = itemView.findViewById(R.id.icbre_tv_broker_name);
                scoreLayout = itemView.findViewById(R.id.icbre_ll_score);
                score = itemView.findViewById(R.id.icbre_tv_score);
                // The extra layout has no summary or risk tip view; bindExtraItem never reads
                // these two fields.
                summary = null;
                riskTip = null;
                extra1 = itemView.findViewById(R.id.tv_broker_extra1);
                extra2 = itemView.findViewById(R.id.tv_broker_extra2);
                extra3 = itemView.findViewById(R.id.tv_broker_extra3);
                extra1Layout = itemView.findViewById(R.id.ifsb_extra1);
                extra2Layout = itemView.findViewById(R.id.ifsb_extra2);
                extra3Layout = itemView.findViewById(R.id.ifsb_extra3);
            } else {
                extraName = itemView.findViewById(R.id.icbr_tv_broker_name);
                scoreLayout = itemView.findViewById(R.id.icbr_ll_score);
                score = itemView.findViewById(R.id.icbr_tv_score);
                riskTip = itemView.findViewById(R.id.icbr_tv_risk_tip);
                summary = itemView.findViewById(R.id.tv_broker_summary);
                extra1 = null;
                extra2 = null;
                extra3 = null;
                extra1Layout = null;
                extra2Layout = null;
                extra3Layout = null;
            }
        }

    }
}
