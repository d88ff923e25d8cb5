/*
 * Connects EmailForgetFragment to its inflated layout. The constructor looks up the email field
 * and the next button and routes the button's clicks to onViewClicked. unbind clears both, so
 * neither side keeps the other alive.
 */
package watt.app.android.activities.me.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class EmailForgetFragment_ViewBinding implements Unbinder {
  public EmailForgetFragment_ViewBinding(final EmailForgetFragment target, View source) {
    this.target = target;

    target.etForgetEmail = Utils.findRequiredViewAsType(source, R.id.user_forget_et_email, "field 'etForgetEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.user_reg_forget_btn_next, "method 'onViewClicked'");
    // The debouncing listener drops extra taps while one click is still pending, so a double tap
    // does not send two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    EmailForgetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etForgetEmail = null;

    view.setOnClickListener(null);
    view = null;
  }

  private EmailForgetFragment target;

  private View view;
}
