/*
 * Binds a search EditText, the country ListView and a done TextView into FilterCountryActivity on
 * top of the base activity bindings. No click listeners are attached here, so unbind() only clears
 * the three fields before handing over to the parent.
 */
package watt.app.android.activities.news.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class FilterCountryActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private FilterCountryActivity target;

  public FilterCountryActivity_ViewBinding(FilterCountryActivity target, View source) {
    // The parent's lookups run before these three; a missing id throws IllegalStateException
    // naming the quoted field.
    super(target, source);

    this.target = target;

    target.accSetSearchBox = Utils.findRequiredViewAsType(source, R.id.acc_set_search_box, "field 'accSetSearchBox'", EditText.class);
    target.accLvCountry = Utils.findRequiredViewAsType(source, R.id.acc_lv_country, "field 'accLvCountry'", ListView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.my_country_done, "field 'tvDone'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterCountryActivity target = this.target;
    // A second call throws here, so the parent cleanup also runs only once through this path.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accSetSearchBox = null;
    target.accLvCountry = null;
    target.tvDone = null;

    super.unbind();
  }
}
