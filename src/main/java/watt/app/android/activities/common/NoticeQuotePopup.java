/*
 * Shows a centred popup for a quote notice with the symbol, ask and bid formatted to the quote's
 * digits, the quote condition and its creation time. The host window is faded while the popup is
 * up and restored by the dismiss listener, so every way of closing it brings the window back. The
 * detail button opens the trade summary for the symbol only when SymbolManager resolves it.
 */
package watt.app.android.activities.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrivio.R;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.activities.trade.trade.TradeSummaryActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.NoticeQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.utils.NumberFormatUtil;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.webapi.ApiDic;

public class NoticeQuotePopup {

	@SuppressLint("InflateParams")
	public static void show(final Activity activity, NoticeQuote quote) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.notice_quote, null);
		TextView tvTitle = (TextView)popupView.findViewById(R.id.ntc_quote_tv_title);
		TextView tvAsk = (TextView)popupView.findViewById(R.id.ntc_quote_tv_ask);
		TextView tvBid = (TextView)popupView.findViewById(R.id.ntc_quote_tv_bid);
		TextView tvPrice = (TextView)popupView.findViewById(R.id.ntc_quote_tv_price);
		TextView tvTime = (TextView)popupView.findViewById(R.id.ntc_quote_tv_time);
		Button btnKnow = (Button)popupView.findViewById(R.id.ntc_quote_btn_know);
		Button btnDetail = (Button)popupView.findViewById(R.id.ntc_quote_btn_detail);
		
		
		tvTitle.setText(String.format(activity.getString(R.string.ntc_quote_title_format), SymbolManager.toDisplayName(quote.getSymbol())));
		tvAsk.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
		// Ask is shown in the raise colour and bid in the down colour; each number is turned into
		// a string by concatenation and formatted to the quote's digit count.
		tvAsk.setText(NumberFormatUtil.formatDecimal(quote.getAsk() + "", quote.getDigits()));
		tvBid.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
		tvBid.setText(NumberFormatUtil.formatDecimal(quote.getBid() + "", quote.getDigits()));
        // The condition line joins the type text, the operator symbol and the quote value with no
        // separators.
        tvPrice.setText(AppDic.getQuoteTypeText(activity, ApiDic.QUOTE_TYPE.getEnumByValue(quote.getQuoteType())) + 
				AppDic.getQuoteOpSymbol(ApiDic.QUOTE_OP.getEnumByValue(quote.getQuoteOp())) + quote.getQuote());
		tvTime.setText(DateTimeUtil.formatShortDateTimeOrEmpty(quote.getCreateTime()));

		// 创建PopupWindow对象
		final PopupWindow pop = new PopupWindow(popupView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The int has no alpha byte, so this background colour is fully transparent.
		pop.setBackgroundDrawable(new ColorDrawable(0xff4433));

		pop.setFocusable(true);
		// Focus lets the back key close the popup and outside touches close it too; both paths run
		// the dismiss listener below.
		pop.setOutsideTouchable(true);
		
        // 按确定
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        
        // 按详情
        final String symbolName = quote.getSymbol();
        // Looked up once and captured, so the click handler uses the symbol as it was when the
        // popup opened.
        final WtSymbol symbol = SymbolManager.getSymbolByName(symbolName);
        if(StringUtils.isNotBlank(symbolName) && symbol != null){
        	btnDetail.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_btn_bg));
           btnDetail.setClickable(true);
        }else{
            btnDetail.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_text_3));
            btnDetail.setClickable(false);
        }
        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
	            // The listener is attached in both branches above, so the symbol is checked again
	            // here; the popup closes either way.
	            if (symbol != null) {
                    activity.startActivity(TradeSummaryActivity.createIntentForSymbol(activity, symbol));
                }
                pop.dismiss();
            }
        });
        
        // 设置半透明
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// Alpha 0.4 fades the whole activity window to 40% opacity, not just a dim layer behind
		// the popup.
		params.alpha = 0.4f;
		activity.getWindow().setAttributes(params);
		
		// 关闭事件
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				
				// Restores full opacity, undoing the fade set before showing.
				WindowManager.LayoutParams p = activity.getWindow().getAttributes();
				p.alpha = 1f;
				activity.getWindow().setAttributes(p);

			}
		});

		// 加载动画
		pop.setAnimationStyle(R.style.animation_popwin_bottom);
		pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

	}

}
