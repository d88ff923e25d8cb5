/*
 * Shows a centered confirm and cancel dialog whose message comes from the "title" argument. The
 * caller sets the public callback before showing it, and each button reports to that callback if
 * present and then dismisses the dialog.
 */
package com.pelrivio.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.base.BaseDialogFragment;
import com.pelrivio.forexproduct.listener.ConfirmListener;
import com.pelrivio.util.DensityUtil;

public class TipsDialog extends BaseDialogFragment {
  /**
   * Optional; when null, the buttons only dismiss the dialog.
   */
  public ConfirmListener callback;
  private View rootView;

  String message;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    message = getArguments().getString("title");
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity(), R.style.dialog);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // rootView must be assigned before bindListeners runs, because findView searches rootView and
    // not the view argument.
    rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_tips, null);
    bindListeners(rootView);
    dialog.setCanceledOnTouchOutside(true);
    dialog.setContentView(rootView);
    Window window = dialog.getWindow();
    WindowManager.LayoutParams wl = window.getAttributes();
    wl.gravity = Gravity.CENTER;
    // Width is 320 dp passed through DensityUtil.dp2px, and the height follows the content.
    wl.width = DensityUtil.dp2px(getActivity(), 320.0F);
    wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(wl);
    window.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));
    // The final value is false, overriding the true set above, so taps outside do not close the
    // dialog.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;

  }

  private void bindListeners(View view) {
    TextView tv_msg = (TextView) findView(R.id.tv_msg);
    tv_msg.setText(message);
    Button btn_cancel = (Button) findView(R.id.btn_cancel);
    Button btn_confirm = (Button) findView(R.id.btn_confirm);
    btn_cancel.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (callback != null) {
          callback.onCancel();
        }
        dismiss();
      }
    });
    btn_confirm.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (callback != null) {
          callback.onConfirm();
        }
        dismiss();
      }
    });
  }

  @SuppressWarnings("unchecked")
  public <T> T findView(int id) {
    return (T) rootView.findViewById(id);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The dialog exists by this point, so the style is applied as its window animation.
    getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog;
  }
}
