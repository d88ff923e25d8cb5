/*
 * Binds the activity_my_info layout: a head image, four LinearLayout rows for email, head image,
 * nickname and phone, three TextViews for email, nickname and phone, and a rootLayout field.
 * inflate builds the tree and passes the root to bind. bind resolves eight children in a fixed
 * order, then reuses the root itself for rootLayout, and otherwise throws with the first missing
 * id's name.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityMyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView amiIvHeadimg;

  @NonNull
  public final LinearLayout amiLlEmail;

  @NonNull
  public final LinearLayout amiLlHeadimg;

  @NonNull
  public final LinearLayout amiLlNick;

  @NonNull
  public final LinearLayout amiLlPhone;

  @NonNull
  public final TextView amiTvEmail;

  @NonNull
  public final TextView amiTvNickname;

  @NonNull
  public final TextView amiTvPhone;

  /**
   * Same object that getRoot returns; bind fills it by casting the root, not by looking up an id.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Ten parameters, several sharing a type, so the argument order in bind must follow this list
   * exactly or views land in the wrong fields with no compile error.
   */
  private ActivityMyInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView amiIvHeadimg,
      @NonNull LinearLayout amiLlEmail, @NonNull LinearLayout amiLlHeadimg,
      @NonNull LinearLayout amiLlNick, @NonNull LinearLayout amiLlPhone,
      @NonNull TextView amiTvEmail, @NonNull TextView amiTvNickname, @NonNull TextView amiTvPhone,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.amiIvHeadimg = amiIvHeadimg;
    this.amiLlEmail = amiLlEmail;
    this.amiLlHeadimg = amiLlHeadimg;
    this.amiLlNick = amiLlNick;
    this.amiLlPhone = amiLlPhone;
    this.amiTvEmail = amiTvEmail;
    this.amiTvNickname = amiTvNickname;
    this.amiTvPhone = amiTvPhone;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The single-argument inflate arrives here with null and false, giving a detached root; with
    // attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_my_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyInfoBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Eight lookups run in this order and only the first null is reported, so supplying one
      // missing view may expose the next on the following run.
      id = R.id.ami_iv_headimg;
      ImageView amiIvHeadimg = ViewBindings.findChildViewById(rootView, id);
      if (amiIvHeadimg == null) {
        break missingId;
      }

      id = R.id.ami_ll_email;
      LinearLayout amiLlEmail = ViewBindings.findChildViewById(rootView, id);
      if (amiLlEmail == null) {
        break missingId;
      }

      id = R.id.ami_ll_headimg;
      LinearLayout amiLlHeadimg = ViewBindings.findChildViewById(rootView, id);
      if (amiLlHeadimg == null) {
        break missingId;
      }

      id = R.id.ami_ll_nick;
      LinearLayout amiLlNick = ViewBindings.findChildViewById(rootView, id);
      if (amiLlNick == null) {
        break missingId;
      }

      id = R.id.ami_ll_phone;
      LinearLayout amiLlPhone = ViewBindings.findChildViewById(rootView, id);
      if (amiLlPhone == null) {
        break missingId;
      }

      // The TextViews are found after the row layouts; if ami_tv_email is absent, the five lookups
      // before it have already passed.
      id = R.id.ami_tv_email;
      TextView amiTvEmail = ViewBindings.findChildViewById(rootView, id);
      if (amiTvEmail == null) {
        break missingId;
      }

      id = R.id.ami_tv_nickname;
      TextView amiTvNickname = ViewBindings.findChildViewById(rootView, id);
      if (amiTvNickname == null) {
        break missingId;
      }

      id = R.id.ami_tv_phone;
      TextView amiTvPhone = ViewBindings.findChildViewById(rootView, id);
      if (amiTvPhone == null) {
        break missingId;
      }

      // No id is checked for rootLayout, so it cannot take the missing-view path; a root that is
      // not a LinearLayout throws ClassCastException here instead.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new ActivityMyInfoBinding((LinearLayout) rootView, amiIvHeadimg, amiLlEmail,
          amiLlHeadimg, amiLlNick, amiLlPhone, amiTvEmail, amiTvNickname, amiTvPhone, rootLayout);
    }
    // Reached only through a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
