/*
 * Binds the ListView with id lv_set_language into SetLanguageActivity.lvSetLanguage after the base
 * binding, and nulls it in unbind before the base class releases its views. The view must exist in
 * source as a ListView or the constructor throws, and a repeated unbind throws.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class SetLanguageActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private SetLanguageActivity target;
  
  public SetLanguageActivity_ViewBinding(SetLanguageActivity target, View source) {
    super(target, source);
    
    this.target = target;
    
    target.lvSetLanguage = Utils.findRequiredViewAsType(source, R.id.lv_set_language, "field 'lvSetLanguage'", ListView.class);
  }
  
  @Override
  public void unbind() {
    SetLanguageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.lvSetLanguage = null;
    
    super.unbind();
  }
}
