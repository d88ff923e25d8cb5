package com.pelrivio.forexproduct.product;

import android.os.Bundle;

import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.forexproduct.fragment.SymbolFragment;

/**
 * Picks a symbol for the trading screens: every symbol (type 5) in {@link SymbolFragment}, which
 * returns the tapped one under "symbol"; "isShowAdd" shows the added marks.
 */
public class GetSymbolsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pelrivio_get_symbols);
        setTitleText(getString(R.string.pelsenior_choose_symbol));
        enableBackFinish();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_symbols, SymbolFragment.newInstance(5, null, getIntent().getBooleanExtra("isShowAdd", true)))
                    .commit();
        }
    }
}
