/*
 * Binds the theme-choice layout, giving typed access to its root LinearLayout and twelve child
 * views: a Button, four ImageViews, a nested LinearLayout, a ConstraintLayout and five TextViews.
 * The inflate overloads produce the view tree and hand it to bind. bind resolves the twelve ids
 * one after another and constructs the binding only after every lookup is non-null. Because each
 * field is final and set once, code holding the binding can read any field without null checks.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityChooseThemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView imageViewThemeSampleGreen;

  @NonNull
  public final ImageView imageViewThemeSampleRed;

  @NonNull
  public final ImageView imageViewThemeSelectGreen;

  @NonNull
  public final ImageView imageViewThemeSelectRed;

  /**
   * A nested LinearLayout distinct from rootView; getRoot never returns this one.
   */
  @NonNull
  public final LinearLayout linearLayoutBackTouchArea;

  @NonNull
  public final ConstraintLayout selectAreaConstraingLaytouContainer;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Thirteen parameters in field order. Only bind calls this constructor, so the order of its
   * arguments must match this list.
   */
  private ActivityChooseThemeBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull ImageView imageViewThemeSampleGreen, @NonNull ImageView imageViewThemeSampleRed,
      @NonNull ImageView imageViewThemeSelectGreen, @NonNull ImageView imageViewThemeSelectRed,
      @NonNull LinearLayout linearLayoutBackTouchArea,
      @NonNull ConstraintLayout selectAreaConstraingLaytouContainer, @NonNull TextView textView2,
      @NonNull TextView textView4, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TextView textView9) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.imageViewThemeSampleGreen = imageViewThemeSampleGreen;
    this.imageViewThemeSampleRed = imageViewThemeSampleRed;
    this.imageViewThemeSelectGreen = imageViewThemeSelectGreen;
    this.imageViewThemeSelectRed = imageViewThemeSelectRed;
    this.linearLayoutBackTouchArea = linearLayoutBackTouchArea;
    this.selectAreaConstraingLaytouContainer = selectAreaConstraingLaytouContainer;
    this.textView2 = textView2;
    this.textView4 = textView4;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and keeps no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false so the inflater returns the layout's root, which bind
    // needs. Attaching, when asked, is done next with addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_choose_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseThemeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw.
    int id;
    missingId: {
      // Ids are checked in field order, Button first. A layout lacking btnNext throws naming it,
      // without looking up any later view.
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.imageViewThemeSampleGreen;
      ImageView imageViewThemeSampleGreen = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThemeSampleGreen == null) {
        break missingId;
      }

      id = R.id.imageViewThemeSampleRed;
      ImageView imageViewThemeSampleRed = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThemeSampleRed == null) {
        break missingId;
      }

      id = R.id.imageViewThemeSelectGreen;
      ImageView imageViewThemeSelectGreen = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThemeSelectGreen == null) {
        break missingId;
      }

      id = R.id.imageViewThemeSelectRed;
      ImageView imageViewThemeSelectRed = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThemeSelectRed == null) {
        break missingId;
      }

      // The lookup is typed by the assigned variable, so a view with this id must be a
      // LinearLayout. A view of a different type throws ClassCastException rather than the
      // missing-view NullPointerException.
      id = R.id.linearLayoutBackTouchArea;
      LinearLayout linearLayoutBackTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBackTouchArea == null) {
        break missingId;
      }

      // If this view is missing, the message shows the resource entry
      // select_area_constraing_laytou_container, not the field name.
      id = R.id.select_area_constraing_laytou_container;
      ConstraintLayout selectAreaConstraingLaytouContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectAreaConstraingLaytouContainer == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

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

      // Every lookup found its view. rootView is cast to LinearLayout, so a root of another type
      // throws ClassCastException here.
      return new ActivityChooseThemeBinding((LinearLayout) rootView, btnNext,
          imageViewThemeSampleGreen, imageViewThemeSampleRed, imageViewThemeSelectGreen,
          imageViewThemeSelectRed, linearLayoutBackTouchArea,
          selectAreaConstraingLaytouContainer, textView2, textView4, textView7, textView8,
          textView9);
    }
    // Only reached through a break. id then holds the last id assigned, the one whose lookup
    // returned null, and getResourceName turns it into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
