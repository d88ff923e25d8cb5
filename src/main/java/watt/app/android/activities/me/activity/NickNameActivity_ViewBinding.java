/*
 * Binds the single EditTextWithClear in NickNameActivity's layout to etNickName after the base
 * binding has run, and clears it on unbind. The lookup throws an exception naming the field if the
 * id is missing or the view is another type. unbind may run only once.
 */
package watt.app.android.activities.me.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.EditTextWithClear;

public class NickNameActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private NickNameActivity target;
  
  public NickNameActivity_ViewBinding(NickNameActivity target, View source) {
    super(target, source);
    
    this.target = target;
    
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditTextWithClear.class);
  }
  
  @Override
  public void unbind() {
    NickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.etNickName = null;
    
    super.unbind();
  }
}
