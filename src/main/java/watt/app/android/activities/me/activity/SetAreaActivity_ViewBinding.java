/*
 * Binds a ListView and an EditText from SetAreaActivity's layout into lvSkinList and
 * myItuEtContent, with no click handling. The base class binds its own views first and releases
 * them last, in unbind. Both lookups are required, so a layout without either id makes
 * construction throw. Calling unbind a second time throws IllegalStateException.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class SetAreaActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private SetAreaActivity target;
  
  public SetAreaActivity_ViewBinding(SetAreaActivity target, View source) {
    super(target, source);
    
    this.target = target;
    
    target.lvSkinList = Utils.findRequiredViewAsType(source, R.id.acty_change_skin_list, "field 'lvSkinList'", ListView.class);
    target.myItuEtContent = Utils.findRequiredViewAsType(source, R.id.my_itu_et_content, "field 'myItuEtContent'", EditText.class);
  }
  
  @Override
  public void unbind() {
    SetAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.lvSkinList = null;
    target.myItuEtContent = null;
    
    super.unbind();
  }
}
