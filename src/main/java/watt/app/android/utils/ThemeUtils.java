/*
 * Resolves colors and drawables through SkinCompatResources so the active skin applies, and swaps
 * the rise and fall resources when the raise color mode is RaiseGreen. It also switches between
 * the light skin named white and the default dark skin. The chosen theme is kept in a static field
 * that getTheme prefers over the stored AppSp value. setThemeForActivity also shows the activity's
 * loading state during the skin load and broadcasts a RefreshEvent.
 */
package watt.app.android.utils;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.pelrivio.R;

import org.greenrobot.eventbus.EventBus;

import app.autotrade.RefreshEvent;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

import watt.app.android.MyApplication;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.preference.AppSp;

public class ThemeUtils {

	/**
	 * Null until a light or dark theme is set here; this class never writes it to AppSp.
	 */
	private static AppDic.THEME theme;

	public static int getColorByResource(int id) {
		// In RaiseGreen mode global_down resolves to the global_raise color and the reverse; every
		// other id and mode passes through unchanged.
		if (id == R.color.global_down) {
			if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseGreen)
				id = R.color.global_raise;
		} else if (id == R.color.global_raise) {
			if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseGreen)
				id = R.color.global_down;
		}

		return SkinCompatResources.getColor(MyApplication.getInstance().getApplicationContext(), id);
	}

	public static Drawable getDrawableByResource(int id) {
		// in RaiseGreen mode the buy and sell drawables are swapped
		if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseGreen) {
			// Four sell and buy pairs are swapped in both directions; any other id reaches the
			// skin lookup unchanged.
			if (id == R.drawable.shape_trade_sell_sel) {
				id = R.drawable.shape_trade_buy_sel;
			} else if (id == R.drawable.shape_trade_buy_sel) {
				id = R.drawable.shape_trade_sell_sel;
			} else if (id == R.drawable.shape_trade_sell_bg) {
				id = R.drawable.shape_trade_buy_bg;
			} else if (id == R.drawable.shape_trade_buy_bg) {
				id = R.drawable.shape_trade_sell_bg;
			} else if (id == R.drawable.shape_analysis_sell_bg) {
				id = R.drawable.shape_analysis_buy_bg;
			} else if (id == R.drawable.shape_analysis_buy_bg) {
				id = R.drawable.shape_analysis_sell_bg;
			} else if(id == R.drawable.shape_trade_sell_bg_radius2) {
				id = R.drawable.shape_trade_buy_bg_radius2;
			} else if(id == R.drawable.shape_trade_buy_bg_radius2) {
				id = R.drawable.shape_trade_sell_bg_radius2;
			}
		}
		return SkinCompatResources.getDrawable(MyApplication.getInstance().getApplicationContext(), id);
	}

	/**
	 * The theme last set through this class, or the stored theme before any was set.
	 */
	public static AppDic.THEME getTheme() {
		return theme != null ? theme : AppSp.getTheme();
	}

	public static void setTheme(AppDic.THEME theme) {
		// A null theme throws from the switch; values other than light and dark change neither the
		// field nor the skin.
		switch (theme) {
			case THEME_LIGHT:
				ThemeUtils.theme = theme;
				SkinCompatManager.getInstance().loadSkin("white", 2);
				break;
			case THEME_DARK:
				ThemeUtils.theme = theme;
				SkinCompatManager.getInstance().restoreDefaultTheme();
				break;
			default:
				break;
		}
	}

	public static void setThemeForActivity(AppDic.THEME newTheme, final MyBaseActivity activity) {
		switch (newTheme) {
			case THEME_LIGHT:
				ThemeUtils.theme = newTheme;
				// Loading stays shown until onSuccess or onFailed hides it; failures are only
				// logged.
				SkinCompatManager.getInstance().loadSkin("white", new SkinCompatManager.SkinLoaderListener() {
					@Override
					public void onStart() {
						activity.showLoading();
					}

					@Override
					public void onSuccess() {
						activity.hideLoading();
					}

					@Override
					public void onFailed(String errMsg) {
						activity.hideLoading();
						Log.d("SkinCompatManager", "onFailed: "+errMsg);
					}
				}, 2);
				break;
			case THEME_DARK:
				ThemeUtils.theme = newTheme;
				// The dark theme loads an empty skin name with no loader strategy, instead of
				// calling restoreDefaultTheme as setTheme does.
				SkinCompatManager.getInstance().loadSkin("", new SkinCompatManager.SkinLoaderListener() {
					@Override
					public void onStart() {
						activity.showLoading();
					}

					@Override
					public void onSuccess() {
						activity.hideLoading();
					}

					@Override
					public void onFailed(String errMsg) {
						activity.hideLoading();
						Log.d("SkinCompatManager", "onFailed: "+errMsg);
					}
				}, SkinCompatManager.SKIN_LOADER_STRATEGY_NONE);
				break;
			default:
				break;
		}
		// Posted for every value, including ones that changed nothing.
		EventBus.getDefault().post(new RefreshEvent());
	}
}
