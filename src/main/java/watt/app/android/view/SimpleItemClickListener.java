/*
 * Forwards every row click, with its parent, row view, position and id unchanged, to
 * onItemClicked, which subclasses implement instead of onItemClick.
 */
package watt.app.android.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * A list-row click listener whose users implement only onItemClicked.
 */
public abstract class SimpleItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClicked(parent, view, position, id);
    }

    public abstract void onItemClicked(AdapterView<?> parent, View view, int position, long id);
}
