/*
 * Binds views from the activity's layout to fields on ChooseSymbolActivity and routes clicks on
 * its two icons to the activity's onViewClicked. The constructor looks up each required view by
 * id, casts it, and stores it on the activity. unbind undoes this by nulling those fields and
 * detaching the listeners. A binding can be cleared only once.
 */
package watt.app.android.activities.cloudAlert.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

/**
 * Holds the activity and both clickable views so unbind can reach them after construction.
 */
public class ChooseSymbolActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private ChooseSymbolActivity chooseSymbolActivity;
    private View topIvSearchView;
    private View topIvClearView;

    public ChooseSymbolActivity_ViewBinding(ChooseSymbolActivity chooseSymbolActivity, View view) {
        // The superclass runs first, so base-class bindings exist before these are added.
        super(chooseSymbolActivity, view);
        this.chooseSymbolActivity = chooseSymbolActivity;

        // The search icon is both a field and a click target, so it is looked up once and stored
        // twice.
        View view2 = Utils.findRequiredView(view, R.id.top_iv_search, "field 'searchIcon' and method 'onViewClicked'");
        chooseSymbolActivity.searchIcon = Utils.castView(view2, R.id.top_iv_search, "field 'searchIcon'", ImageView.class);
        this.topIvSearchView = view2;
        // Both icons send clicks to the same onViewClicked, so that handler must tell them apart
        // by the view's id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                chooseSymbolActivity.onViewClicked(view);
            }
        });
        // A missing view or one of the wrong type makes this lookup throw, so the layout must hold
        // every id used here.
        chooseSymbolActivity.searchField = Utils.findRequiredViewAsType(view, R.id.top_et_search, "field 'searchField'", EditText.class);
        // The field name clearIcon differs from its id iv_close. Renaming either one must keep
        // this pairing.
        View view3 = Utils.findRequiredView(view, R.id.iv_close, "field 'clearIcon' and method 'onViewClicked'");
        chooseSymbolActivity.clearIcon = Utils.castView(view3, R.id.iv_close, "field 'clearIcon'", ImageView.class);
        this.topIvClearView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                chooseSymbolActivity.onViewClicked(view);
            }
        });

        chooseSymbolActivity.symbolList = Utils.findRequiredViewAsType(view, R.id.recy_symbol_list, "field 'symbolList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChooseSymbolActivity c = this.chooseSymbolActivity;
        // The null check makes unbind single-use, since the next line clears the reference a
        // second call would find.
        if (c == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.chooseSymbolActivity = null;

        c.searchIcon = null;
        c.searchField = null;
        c.clearIcon = null;
        c.symbolList = null;

        // Only the two icons carry listeners. The edit text and the list need field clearing only.
        this.topIvSearchView.setOnClickListener(null);
        this.topIvSearchView = null;
        this.topIvClearView.setOnClickListener(null);
        this.topIvClearView = null;

        // Base-class bindings are released last, after this subclass has cleared its own.
        super.unbind();
    }
}
