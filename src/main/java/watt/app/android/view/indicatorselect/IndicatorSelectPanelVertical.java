/*
 * Reuses the horizontal panel's key loading, toggling and listener logic but lays the labels out
 * vertically. The parent's attribute constructor calls inflateLayout, so the vertical layout is
 * used from the start. Once the parent has built the labels, initViews reshapes each one into a
 * full-width row.
 */
package watt.app.android.view.indicatorselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrivio.R;

import skin.support.widget.SkinCompatSupportable;

import watt.app.android.utils.DimenUtils;

/**
 * @desc : 指标面板
 */
public class IndicatorSelectPanelVertical extends IndicatorSelectPanelHorizontal implements SkinCompatSupportable {

    public IndicatorSelectPanelVertical(Context context) {
        super(context);
    }

    public IndicatorSelectPanelVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_indicator_select_panel_vertical, this, true);
        //隐藏滚动条
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public void initViews() {
        // The parent's initViews must run first, because it creates the TextViews that the loops
        // below reshape.
        super.initViews();
        for (Object obj : primaryViews) {
            TextView tv = (TextView) obj;
            ViewGroup.LayoutParams params = tv.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            int py = (int) DimenUtils.dp2px(getContext(), 12);
            // Replaces the 14 dp side padding set by createIndicatorView with 12 dp above and
            // below and none at the sides.
            tv.setPadding(0, py, 0, py);
            // Setting the params again makes the changed width and height take effect.
            tv.setLayoutParams(params);
        }
        for (Object obj : secondaryViews) {
            TextView tv = (TextView) obj;
            ViewGroup.LayoutParams params = tv.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            int py = (int) DimenUtils.dp2px(getContext(), 12);
            tv.setPadding(0, py, 0, py);
            tv.setLayoutParams(params);
        }
    }

}
