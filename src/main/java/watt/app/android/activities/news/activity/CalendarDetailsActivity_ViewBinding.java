/*
 * Adds the history ListView to the base activity bindings for CalendarDetailsActivity and clears
 * it again in unbind(); the parent binding is built first and released last.
 */
package watt.app.android.activities.news.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class CalendarDetailsActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private CalendarDetailsActivity target;

  public CalendarDetailsActivity_ViewBinding(CalendarDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.acdHistoryListview = Utils.findRequiredViewAsType(source, R.id.acd_history_listview, "field 'acdHistoryListview'", ListView.class);
  }

  @Override
  public void unbind() {
    CalendarDetailsActivity target = this.target;
    // A repeated call throws here, before the field or the parent bindings are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acdHistoryListview = null;

    super.unbind();
  }
}
