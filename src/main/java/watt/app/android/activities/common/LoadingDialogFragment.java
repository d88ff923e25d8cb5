/*
 * Shows a loading dialog that blocks the user until it is dismissed or, when shown with a timeout,
 * until 10 seconds pass without resetTimeout, after which back or an outside touch may close it.
 * One finished flag, set by finishLoading on dismissal, destruction, a failed show or a restored
 * instance, stops later shows and timeouts and keeps the dismiss callback to one run. Timeout and
 * dismissal work is queued on one main-looper Handler, which finishLoading clears.
 */
package watt.app.android.activities.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelrivio.R;

/**
 * a custom loading dialog which will block the user operations
 */
public class LoadingDialogFragment extends DialogFragment {
  /**
   * Both the timeout task and reposted dismissals go through this handler, so clearing it in
   * finishLoading drops all of them at once.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable timeoutTask;

  /**
   * Only ever set to true, so a finished instance can never be shown again.
   */
  private boolean finished;
  public String message;
  private Runnable dismissCallback;

  public LoadingDialogFragment() {
    // timeout task which must be cancelled manually, or after timeout period we will make it cancellable: back or touch to dismiss
    this.timeoutTask = () -> {
      if (this.isAdded() && !finished) {
        this.setCancelable(true);
        Dialog dialog = getDialog();
        if (dialog != null) dialog.setCanceledOnTouchOutside(true);
      }
    };
  }

  /**
   * marks the loading as finished, drops pending tasks and runs the dismiss callback once
   */
  private void finishLoading() {
    this.finished = true;
    this.handler.removeCallbacksAndMessages(null);
    // Taking and clearing the callback before running it keeps it to one run, though onDismiss,
    // onDestroy and dismissAllowingStateLoss all call this.
    Runnable callback = dismissCallback;
    dismissCallback = null;
    if (callback != null) callback.run();
  }

  public static LoadingDialogFragment newInstance() {
    LoadingDialogFragment fragment = new LoadingDialogFragment();
    Bundle args = new Bundle();
    args.putString("LoadingFragment", "");
    fragment.setArguments(args);
    return fragment;
  }

  private void startTimeout() {
    // Removing first means a reset restarts the window rather than stacking tasks: a reset at 8 s
    // moves the unlock from 10 s to 18 s.
    this.handler.removeCallbacks(this.timeoutTask);
    // only set the timeout task when not finished, or the dialog will be updated again
    if (!this.finished) this.handler.postDelayed(this.timeoutTask, 10000);
  }

  private void showInternal(FragmentManager manager, String tag, boolean timeout) {
    if (!this.isAdded() && !finished) {
      // With no usable manager the load is marked finished at once, so the dismiss callback still
      // runs.
      if (manager == null || manager.isDestroyed() || manager.isStateSaved()) {
        finishLoading();
      } else {
        try {
          FragmentTransaction fragmentTransaction = manager.beginTransaction();
          fragmentTransaction.add(this, tag);
          fragmentTransaction.commitAllowingStateLoss();
          if (timeout) startTimeout();
        } catch (IllegalStateException e) {
          finishLoading();
          e.printStackTrace();
        }
      }
    }
  }

  public boolean isFinished() {
    return this.finished;
  }

  @Override
  public void dismissAllowingStateLoss() {
    // A call from another thread is reposted to the main looper and handled there.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      this.handler.post(this::dismissAllowingStateLoss);
      return;
    }
    // Finishing comes first, so the timeout is cancelled and the callback runs even when the
    // fragment has no manager or is not added.
    finishLoading();
    FragmentManager manager = getFragmentManager();
    if (manager == null || manager.isDestroyed()) return;
    if (!this.isAdded()) return;
    try {
      super.dismissAllowingStateLoss();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  public void resetTimeout() {
    this.startTimeout();
  }

  public void setDismissCallback(Runnable callback) {
    this.dismissCallback = callback;
  }

  public void showWithTimeout(FragmentManager manager, String tag) {
    this.showInternal(manager, tag, true);
  }

  public void showWithoutTimeout(FragmentManager manager, String tag) {
    this.showInternal(manager, tag, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle argsBundle = getArguments();
    this.message = argsBundle == null ? "" : argsBundle.getString("LoadingFragment");
    // a restored instance is treated as finished and dismissed on start
    if (savedInstanceState != null) {
      this.finished = true;
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // fall back to the fragment's context when no activity is attached
    Activity activity = this.getActivity();
    Context context = activity != null ? activity : this.getContext();
    if (context == null) return super.onCreateDialog(savedInstanceState);
    Dialog dialog = new Dialog(context, R.style.loadingDialogStyle);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.fragment_dialog_loading, null);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setContentView(view);

    Window dialogWindow = dialog.getWindow();
    if (dialogWindow != null) {
      WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
      layoutParams.gravity = Gravity.CENTER;
      layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
      layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
      dialogWindow.setAttributes(layoutParams);
    }
    dialog.setCancelable(true);
    // DialogFragment applies its own cancelable flag to the dialog, so this false wins over the
    // true above until the timeout task sets it to true.
    this.setCancelable(false);
    return dialog;
  }

  @Override
  public void onDestroy() {
    this.finishLoading();
    super.onDestroy();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    this.finishLoading();
    super.onDismiss(dialog);
  }

  @Override
  public void onStart() {
    super.onStart();
    // A restored instance, marked finished in onCreate, is dismissed right after it starts;
    // posting moves that out of the lifecycle call.
    if (this.finished) this.handler.post(this::dismissAllowingStateLoss);
  }

}
