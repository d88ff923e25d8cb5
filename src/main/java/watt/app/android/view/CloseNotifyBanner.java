/*
 * Shows a banner across the top of the screen, in its own Dialog window, when a trade record
 * reports a stop-loss, take-profit or forced close, and hides it again after a timer.
 * showCloseNotify builds the coloured message and removes any earlier banner with
 * dismissBanner(false). It then creates and shows the dialog, reworks its window, watches the host
 * activity's DecorView, slides the banner in and schedules the auto-hide. Static fields hold the
 * single current dialog, its pending hide runnable and the DecorView listener. showCloseNotify
 * reposts itself to the main thread so this shared state is set there. dismissBanner, the dialog's
 * dismiss listener and the detach listener each clear that state.
 */
package watt.app.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.pelrivio.R;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.trade.position.HistoryOrderDetailsActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.utils.DimenUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;

/**
 * 平仓事件顶部浮层（Dialog.Window）。
 */
public abstract class CloseNotifyBanner {
    /**
     * Bound to the main looper, so it serves both to move off-thread calls onto the UI thread and
     * to run the auto-hide timer there.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The banner that is showing or fading out. Callbacks compare against it by identity so a late
     * callback from an older dialog cannot clear a newer banner's state.
     */
    private static Dialog currentDialog;
    /**
     * Kept so the pending auto-hide can be removed from the handler before it fires.
     */
    private static Runnable hideRunnable;
    // 监听承载 Window 的 DecorView attach 状态，DecorView detach 时 dismiss 浮层。
    private static View decorView;
    /**
     * Set and cleared together with decorView; both are null when nothing is registered.
     */
    private static View.OnAttachStateChangeListener detachListener;

    /**
     * Removes any earlier registration first, so at most one detach listener is live. If the
     * activity has no window, nothing is registered.
     */
    private static void watchWindowDetach(Activity activity) {
        detachDecorListener();
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        decorView = window.getDecorView();
        detachListener = new android.view.View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // no-op
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // 复用 dismissBanner(false) 统一取消 hideRunnable 并安全 dismiss。
                dismissBanner(false);
            }
        };
        decorView.addOnAttachStateChangeListener(detachListener);
    }

    /**
     * Can be called repeatedly; with nothing registered it only nulls the two fields.
     */
    private static void detachDecorListener() {
        if (decorView != null && detachListener != null) {
            decorView.removeOnAttachStateChangeListener(detachListener);
        }
        decorView = null;
        detachListener = null;
    }

    private static void cancelHideTimer() {
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
            hideRunnable = null;
        }
    }

    /**
     * Appends the formatted currency and profit to the action text through a format resource, then
     * colours only the profit part.
     */
    private static CharSequence buildMessageText(Activity activity, String actionText, double profit) {
        String profitText = TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatTwoDecimals(profit);
        String sourceText = actionText + " " + activity.getString(R.string.close_notify_profit, profitText);

        // lastIndexOf finds the occurrence nearest the end, so digits inside actionText that
        // happen to match are passed over. If the resource text does not contain profitText, the
        // plain string is returned uncoloured.
        int start = sourceText.lastIndexOf(profitText);
        if (start < 0) {
            return sourceText;
        }

        // Positive profit gets the raise colour and negative the down colour. Zero, -0.0 and NaN
        // fail both comparisons and get the neutral text colour.
        int color;
        if (profit > 0) {
            color = ThemeUtils.getColorByResource(R.color.global_raise);
        } else if (profit < 0) {
            color = ThemeUtils.getColorByResource(R.color.global_down);
        } else {
            color = ThemeUtils.getColorByResource(R.color.global_text_1);
        }

        SpannableString spannable = new SpannableString(sourceText);
        spannable.setSpan(
                new ForegroundColorSpan(color),
                start,
                start + profitText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannable;
    }

    /**
     * Cancels the timer and the detach watch first, so neither can fire again for this dialog.
     * With animated set, currentDialog stays assigned until the 180 ms fade finishes.
     */
    public static void dismissBanner(boolean animated) {
        cancelHideTimer();
        detachDecorListener();
        Dialog dialog = currentDialog;
        if (dialog == null) {
            return;
        }

        final View root = dialog.findViewById(R.id.close_notify_banner);
        // 取消进行中的入场动画，避免与退场动画打架。
        if (root != null) {
            root.animate().cancel();
        }
        // Falls back to an immediate dismiss when no animation is asked for, the banner view is
        // missing, or the dialog is no longer showing.
        if (!animated || root == null || !dialog.isShowing()) {
            dismissQuietly(dialog);
            currentDialog = null;
            return;
        }

        root.animate()
                .alpha(0f)
                .translationY(-DimenUtils.dpToPx(dialog.getContext(), 8f))
                .setDuration(180)
                .withEndAction(() -> {
                    dismissQuietly(dialog);
                    // Clears the field only if no newer banner has been stored while the fade ran.
                    if (currentDialog == dialog) {
                        currentDialog = null;
                    }
                })
                .start();
    }

    /**
     * Dialogs that are not showing are skipped. Any exception from dismiss is dropped so teardown
     * can go on.
     */
    private static void dismissQuietly(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Resets the view to transparent and 8 dp above its rest position, then slides it down to full
     * opacity over 180 ms, the reverse of the exit animation.
     */
    private static void animateIn(Activity activity, View root) {
        root.animate().cancel();
        root.setAlpha(0f);
        root.setTranslationY(-DimenUtils.dpToPx(activity, 8f));
        root.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(180)
                .start();
    }

    /**
     * Called after dialog.show(), because the decor view carries WindowManager.LayoutParams, and
     * can be passed to updateViewLayout, only once show() has added it to the window manager.
     */
    private static void setupWindow(Window window, View root) {
        // 强制屏外盖出状态栏 / 刘海，由 OnApplyWindowInsetsListener 把避让交给 banner。
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setDimAmount(0);
        window.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
        window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        );

        WindowManager.LayoutParams attrs = window.getAttributes();
        // Not focusable keeps key and input focus with the activity. Not touch modal lets touches
        // outside the banner reach the windows behind. Dimming is turned off.
        attrs.flags = (attrs.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attrs.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attrs);

        // 同步更新 DecorView 的 LayoutParams，与 Window.setAttributes 保持一致。
        View decorView = window.getDecorView();
        if (decorView.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) decorView.getLayoutParams();
            params.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.flags = attrs.flags;
            try {
                window.getWindowManager().updateViewLayout(decorView, params);
            } catch (Exception ignored) {
            }
        }

        // 对 root 应用 Window inset（状态栏 + 刘海），根据 insets 把避让直接写到 paddingTop。
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            // The union of status bar and cutout insets gives, per side, the larger of the two.
            // The banner is padded by that top value, and the insets are passed on unconsumed.
            Insets bars = insets.getInsets(
                    WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(0, bars.top, 0, 0);
            return insets;
        });
        // Requests an inset pass now, so the padding is applied without waiting for the next
        // layout.
        ViewCompat.requestApplyInsets(root);
    }

    /**
     * Null arguments and a finishing or destroyed activity are ignored. Close types other than SL,
     * TP and forced close return before dismissBanner, so they leave any current banner untouched.
     */
    public static void showCloseNotify(Activity activity, WtTradeRecord record) {
        if (activity == null || record == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> showCloseNotify(activity, record));
            return;
        }

        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        long duration;
        String actionRaw;
        AppDic.CLOSE_TYPE closeType = record.getCloseType();
        // Stop-loss and take-profit banners stay for 3000 ms; a forced close stays for 5000 ms.
        if (closeType == AppDic.CLOSE_TYPE.SL_CLOSE) {
            duration = 3000;
            actionRaw = activity.getString(R.string.tip_sl_close, String.valueOf(record.getOrder()));
        } else if (closeType == AppDic.CLOSE_TYPE.TP_CLOSE) {
            duration = 3000;
            actionRaw = activity.getString(R.string.tip_tp_close, String.valueOf(record.getOrder()));
        } else if (closeType == AppDic.CLOSE_TYPE.FORCE_CLOSE) {
            duration = 5000;
            actionRaw = activity.getString(R.string.tip_force_close, String.valueOf(record.getOrder()));
        } else {
            return;
        }

        CharSequence message = buildMessageText(activity, actionRaw, record.getProfit());
        // Removes the previous banner without animation, so only one is ever tracked.
        dismissBanner(false);

        Dialog dialog = new Dialog(activity, R.style.closeNotifyBannerDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_close_notify_banner);

        View root = dialog.findViewById(R.id.close_notify_banner_root);
        View banner = dialog.findViewById(R.id.close_notify_banner);
        TextView titleView = dialog.findViewById(R.id.close_notify_title);
        TextView detailView = dialog.findViewById(R.id.close_notify_detail);
        titleView.setText(AppDic.getCloseTypeText(activity, closeType));
        detailView.setText(message);

        banner.setClickable(true);
        // A tap closes the banner at once and then opens this record's details, but only if the
        // activity is still alive.
        banner.setOnClickListener(v -> {
            dismissBanner(false);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.startActivity(HistoryOrderDetailsActivity.createIntent(activity, record));
            }
        });

        Window window = dialog.getWindow();
        // Returning here leaves the static state untouched, because currentDialog has not been
        // assigned yet.
        if (window == null) {
            return;
        }

        // 注册 dismiss 兜底，避免外部直接 dismiss 导致 static 状态脏。
        currentDialog = dialog;
        // Dialog dismiss callbacks arrive through a posted message, so they can come after a newer
        // banner has been stored; the identity check keeps that banner's timer and listener
        // intact.
        dialog.setOnDismissListener(d -> {
            if (currentDialog == dialog) {
                cancelHideTimer();
                detachDecorListener();
                currentDialog = null;
            }
        });

        dialog.show();
        setupWindow(window, root);
        watchWindowDetach(activity);
        animateIn(activity, banner);

        // When the timer fires, it runs the animated dismiss path.
        hideRunnable = () -> dismissBanner(true);
        handler.postDelayed(hideRunnable, duration);
    }
}
