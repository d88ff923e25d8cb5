/*
 * Opens a bottom sheet where the user picks a real account, shown as a web page, or a demo
 * account, opened as a screen, and logs an analytics event for the pick. It returns without
 * showing anything for a null context or a finishing activity.
 */
package watt.app.android.activities.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrivio.R;

import watt.app.android.AppEnvironment;
import watt.app.android.activities.broker.DemoBrokerToOpenActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.AppsFlyerEventLogger;

/**
 * Bottom sheet to choose between opening a real or a demo account.
 */
public class OpenAccountTypeDialog {

    public static void show(Context context) {
        // A finishing activity is about to lose its window, so no sheet is attached to it.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_choose_open_account_type, null, false);
        dialog.setContentView(content);
        // The sheet container is expanded and collapsing is skipped, so it opens at full height
        // and a downward drag hides it instead of stopping at peek height.
        View vDesignBottonSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (vDesignBottonSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(vDesignBottonSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);
        }
        TextView tvOpen1 = content.findViewById(R.id.tv_dialog_open_real_account);
        TextView tvOpen2 = content.findViewById(R.id.tv_dialog_open_demo_account);
        TextView tvClose = content.findViewById(R.id.tv_dialog_cancel);
        // Each view is null-checked, so a layout without one of these buttons just leaves that
        // option out.
        if (tvOpen1 != null) {
            tvOpen1.setOnClickListener(v -> {
                // The sheet is dismissed before the new screen starts, and the event is logged
                // after.
                dialog.dismiss();
                context.startActivity(WebViewActivity.newIntent(context, AppEnvironment.getOpenAccountUrl()));
                AppsFlyerEventLogger.logEvent(AnalyticsUtils.clickOpenRealAccount);
            });
        }
        if (tvOpen2 != null) {
            tvOpen2.setOnClickListener(v -> {
                dialog.dismiss();
                context.startActivity(new Intent(context, DemoBrokerToOpenActivity.class));
                AppsFlyerEventLogger.logEvent(AnalyticsUtils.clickOpenDemoAccount);
            });
        }
        if (tvClose != null) {
            tvClose.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.show();
    }

}
