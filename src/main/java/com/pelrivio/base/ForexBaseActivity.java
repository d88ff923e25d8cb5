/*
 * Base for forex screens that replaces the action bar with a forex title layout holding title,
 * back, share and symbol views. onCreate builds that bar first, lets the first content child fit
 * the system windows, captures the current configuration orientation and creates an empty extras
 * bundle. setSymbolText both shows a symbol and stores it through SymbolRepository. The other
 * helpers act on the views stored by initTitleBar.
 */
package com.pelrivio.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrivio.MainApplication;
import com.pelrivio.R;
import com.pelrivio.base.extend.BaseCommon;
import com.pelrivio.forexproduct.symbols.SymbolRepository;
import com.pelrivio.forexproduct.util.ForexUtil;

public class ForexBaseActivity extends BaseCommon {
    protected final String tag = getClass().getSimpleName();
    /**
     * Taken from the configuration in onCreate rather than from a requested orientation, and not
     * updated elsewhere in this class, so isPortrait reports the state at creation.
     */
    protected       int orientation;
    protected       View    actionBarView;
    protected       TextView titleView;
    protected       TextView backView;
    protected       TextView editView;
    public          TextView symbolView;
    private TextView shareView;
    public Bundle extras;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // The child exists only if a content view was set before this runs.
        View child = content.getChildAt(0);
        if (child != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                child.setFitsSystemWindows(true);
            }
        }
        orientation = getResources().getConfiguration().orientation;
        extras = new Bundle();

        if (child != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                child.setFitsSystemWindows(true);
            }
        }

    }

    protected void initTitleBar() {
        ActionBar coreActionBar = getSupportActionBar();
        if (coreActionBar != null) {
            coreActionBar.setDisplayShowHomeEnabled(false);
            coreActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customNav = inflater.inflate(R.layout.layout_forex_title_bar, null);
            coreActionBar.setDisplayOptions(16);
            coreActionBar.setCustomView(customNav, params);
            ((Toolbar) customNav.getParent()).setContentInsetsAbsolute(0, 0);
            actionBarView = coreActionBar.getCustomView();
            titleView = (TextView) actionBarView.findViewById(R.id.action_bar_title);
            backView = (TextView) actionBarView.findViewById(R.id.btn_back);
            shareView = (TextView) actionBarView.findViewById(R.id.tv_share);
            editView = (TextView) findViewById(R.id.tv_edit);
            getSupportActionBar().setElevation(0.0F);
            actionBarView = getSupportActionBar().getCustomView();
            symbolView= (TextView) actionBarView.findViewById(R.id.tv_symbol_en);
        }
    }


    @Override public void finish() {
        super.finish();
    }


    protected void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
    /**
     * Requires the share view found by initTitleBar; without an action bar shareView stays null.
     */
    protected void showShareButton(String text, View.OnClickListener onClickListener) {
        shareView.setText(text);
        shareView.setTextColor(getResources().getColor(R.color.blue_text));
        shareView.setVisibility(View.VISIBLE);
        shareView.setOnClickListener(onClickListener);
    }

    protected void setSymbolText(String title) {
        if (symbolView != null) {
            symbolView.setText(title);
            // Every symbol shown here is also saved through the repository, so refreshing only the
            // label still records the symbol.
            SymbolRepository.getInstance(MainApplication.getAppContext()).saveSymbol(title);
            // The icon comes from a number that ForexUtil derives from the symbol text.
            Drawable drawable= getResources().getDrawable(ForexUtil.getIconForSize(ForexUtil.getNumberFromSymbol(title)));
            // setCompoundDrawables draws with the drawable's bounds as given, so they must be set
            // first; the top of 1 shifts the icon down one pixel.
            drawable.setBounds(0, 1, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            symbolView.setCompoundDrawables(drawable,null,null,null);
        }

    }

    protected boolean isPortrait() {
        return this.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Both back helpers need backView from initTitleBar; this one closes the screen on tap.
     */
    protected void enableBackFinish() {
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    protected void enableBackButton(View.OnClickListener onClickListener) {
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(onClickListener);
    }
}
