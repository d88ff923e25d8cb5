/*
 * Binds the language-choice layout: a root LinearLayout with a Button, two Spinners and four
 * TextViews, exposed as public final fields. Callers inflate through either overload or call bind
 * on an existing root. bind resolves all seven children in declaration order and throws on the
 * first missing one, so a returned binding never holds a null view.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * Fields are assigned once in the constructor, so the references stay fixed for the binding's
 * lifetime.
 */
public final class ActivityChooseLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Spinner spinnerLanguge;

  @NonNull
  public final Spinner spinnerSkin;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvArea;

  private ActivityChooseLanguageBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull Spinner spinnerLanguge, @NonNull Spinner spinnerSkin, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull TextView textView9, @NonNull TextView tvArea) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.spinnerLanguge = spinnerLanguge;
    this.spinnerSkin = spinnerSkin;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.tvArea = tvArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than forwarded, so the returned root is
    // the layout's own LinearLayout. A true flag needs a non-null parent for that addView call.
    View root = inflater.inflate(R.layout.activity_choose_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseLanguageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw.
    int id;
    missingId: {
      // btnNext is checked first, so for a root missing both btnNext and tv_area the message
      // reports btnNext.
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.spinnerLanguge;
      Spinner spinnerLanguge = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLanguge == null) {
        break missingId;
      }

      id = R.id.spinnerSkin;
      Spinner spinnerSkin = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSkin == null) {
        break missingId;
      }

      // textView7, textView8 and textView9 are separate ids, and each must exist on its own for
      // bind to get past its check.
      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      // All seven lookups succeeded. The constructor receives them in its parameter order, and
      // rootView must be a LinearLayout for the cast.
      return new ActivityChooseLanguageBinding((LinearLayout) rootView, btnNext, spinnerLanguge,
          spinnerSkin, textView7, textView8, textView9, tvArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
