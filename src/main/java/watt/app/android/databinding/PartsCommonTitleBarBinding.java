/*
 * Holds typed references to the views of the parts_common_title_bar layout so callers can reach
 * them without their own ID lookups. Both inflate methods inflate that layout and hand the root to
 * bind. bind looks up each required child by ID in a fixed order, casts the root to LinearLayout
 * and passes every view to the private constructor, which only stores them in final fields. The
 * root is stored twice, as rootView (returned by getRoot) and as titleBarRoot. A missing child
 * makes bind throw instead of returning, so a binding never holds a null field.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class PartsCommonTitleBarBinding implements ViewBinding {
  /**
   * Same instance as titleBarRoot; kept private and exposed through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is assigned once by the constructor from bind's lookups, and bind
   * throws before construction if any lookup fails.
   */
  @NonNull
  public final ImageView accountVip;

  @NonNull
  public final LinearLayout backLayout;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so it is the same object as
   * rootView and getRoot().
   */
  @NonNull
  public final LinearLayout titleBarRoot;

  @NonNull
  public final LinearLayout centerTitleLayout;

  @NonNull
  public final TextView complayLabel;

  @NonNull
  public final LinearLayout nbLlZnenContainer;

  @NonNull
  public final TextView editLabel;

  @NonNull
  public final ImageView nbIvAddToOptional;

  @NonNull
  public final ImageView nbIvAiTalk;

  @NonNull
  public final ImageView nbIvEdit;

  @NonNull
  public final ImageView nbIvMenu;

  @NonNull
  public final ImageView nbIvMore;

  @NonNull
  public final ImageView nbIvSearch;

  @NonNull
  public final ImageView nbIvService;

  @NonNull
  public final ImageView nbIvStrategySub;

  @NonNull
  public final ImageView nbIvVip;

  @NonNull
  public final TextView nbTvIndex;

  @NonNull
  public final TextView nbTvMt4id;

  @NonNull
  public final TextView nbTvRightBold;

  @NonNull
  public final TextView nbTvServer;

  @NonNull
  public final TextView nbTvSymbolen;

  @NonNull
  public final TextView nbTvSymbolzn;

  @NonNull
  public final TextView nbTvTitle;

  /**
   * Typed as plain View, as mt4IndexLine is, so bind accepts a view of any class under this ID and
   * callers get only View methods.
   */
  @NonNull
  public final View nbVBottomLine;

  @NonNull
  public final RadioButton commonHeaderRbFirst;

  @NonNull
  public final RadioButton commonHeaderRbSecond;

  @NonNull
  public final RadioGroup commonHeaderRg;

  @NonNull
  public final LinearLayout commonHeaderRgContainer;

  @NonNull
  public final LinearLayout llMt4idIndex;

  @NonNull
  public final LinearLayout llScrollSymbolTitle;

  @NonNull
  public final TextView llScrollSymbolTvSymbolen;

  @NonNull
  public final TextView llScrollSymbolTvSymbolzn;

  @NonNull
  public final View mt4IndexLine;

  @NonNull
  public final ImageView nextSymbol;

  @NonNull
  public final ImageView previousSymbol;

  /**
   * Private, so instances come only from bind. Many parameters share a type, so a swapped pair in
   * bind's call would still compile but store views in the wrong fields; keep both argument lists
   * in step when editing.
   */
  private PartsCommonTitleBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accountVip, @NonNull LinearLayout backLayout,
      @NonNull LinearLayout titleBarRoot,
      @NonNull LinearLayout centerTitleLayout, @NonNull TextView complayLabel,
      @NonNull LinearLayout nbLlZnenContainer, @NonNull TextView editLabel,
      @NonNull ImageView nbIvAddToOptional, @NonNull ImageView nbIvAiTalk,
      @NonNull ImageView nbIvEdit, @NonNull ImageView nbIvMenu, @NonNull ImageView nbIvMore,
      @NonNull ImageView nbIvSearch, @NonNull ImageView nbIvService,
      @NonNull ImageView nbIvStrategySub, @NonNull ImageView nbIvVip, @NonNull TextView nbTvIndex,
      @NonNull TextView nbTvMt4id, @NonNull TextView nbTvRightBold, @NonNull TextView nbTvServer,
      @NonNull TextView nbTvSymbolen, @NonNull TextView nbTvSymbolzn, @NonNull TextView nbTvTitle,
      @NonNull View nbVBottomLine, @NonNull RadioButton commonHeaderRbFirst,
      @NonNull RadioButton commonHeaderRbSecond, @NonNull RadioGroup commonHeaderRg,
      @NonNull LinearLayout commonHeaderRgContainer, @NonNull LinearLayout llMt4idIndex,
      @NonNull LinearLayout llScrollSymbolTitle, @NonNull TextView llScrollSymbolTvSymbolen,
      @NonNull TextView llScrollSymbolTvSymbolzn, @NonNull View mt4IndexLine,
      @NonNull ImageView nextSymbol, @NonNull ImageView previousSymbol) {
    // Plain assignments with no checks; non-null values rely on bind having verified each lookup
    // first.
    this.rootView = rootView;
    this.accountVip = accountVip;
    this.backLayout = backLayout;
    this.titleBarRoot = titleBarRoot;
    this.centerTitleLayout = centerTitleLayout;
    this.complayLabel = complayLabel;
    this.nbLlZnenContainer = nbLlZnenContainer;
    this.editLabel = editLabel;
    this.nbIvAddToOptional = nbIvAddToOptional;
    this.nbIvAiTalk = nbIvAiTalk;
    this.nbIvEdit = nbIvEdit;
    this.nbIvMenu = nbIvMenu;
    this.nbIvMore = nbIvMore;
    this.nbIvSearch = nbIvSearch;
    this.nbIvService = nbIvService;
    this.nbIvStrategySub = nbIvStrategySub;
    this.nbIvVip = nbIvVip;
    this.nbTvIndex = nbTvIndex;
    this.nbTvMt4id = nbTvMt4id;
    this.nbTvRightBold = nbTvRightBold;
    this.nbTvServer = nbTvServer;
    this.nbTvSymbolen = nbTvSymbolen;
    this.nbTvSymbolzn = nbTvSymbolzn;
    this.nbTvTitle = nbTvTitle;
    this.nbVBottomLine = nbVBottomLine;
    this.commonHeaderRbFirst = commonHeaderRbFirst;
    this.commonHeaderRbSecond = commonHeaderRbSecond;
    this.commonHeaderRg = commonHeaderRg;
    this.commonHeaderRgContainer = commonHeaderRgContainer;
    this.llMt4idIndex = llMt4idIndex;
    this.llScrollSymbolTitle = llScrollSymbolTitle;
    this.llScrollSymbolTvSymbolen = llScrollSymbolTvSymbolen;
    this.llScrollSymbolTvSymbolzn = llScrollSymbolTvSymbolzn;
    this.mt4IndexLine = mt4IndexLine;
    this.nextSymbol = nextSymbol;
    this.previousSymbol = previousSymbol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes on the XML root are not resolved against any
   * container; use the three-argument form when a parent is known.
   */
  @NonNull
  public static PartsCommonTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it.
   */
  @NonNull
  public static PartsCommonTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attachToRoot, so the inflater uses parent only to build
    // layout params and returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.parts_common_title_bar, parent, false);
    // The view is added before bind runs, so if bind then throws for a missing child, the root
    // stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartsCommonTitleBarBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the failing ID. Reaching
    // the return inside means every lookup succeeded; leaving the block always ends in the throw
    // below.
    missingId: {
      // Lookups run in this order, not field order, so when several views are missing, the
      // exception names the one checked first here, e.g. account_vip before nb_ll_back.
      id = R.id.account_vip;
      // findChildViewById searches below rootView, not rootView itself, and the result is cast to
      // the declared type, so a view of another class under this ID throws ClassCastException
      // rather than the missing-view error.
      ImageView accountVip = ViewBindings.findChildViewById(rootView, id);
      if (accountVip == null) {
        break missingId;
      }

      id = R.id.common_header_rb_first;
      RadioButton commonHeaderRbFirst = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderRbFirst == null) {
        break missingId;
      }

      // Both buttons and the group are each found by searching from the root, not from
      // commonHeaderRg, so the binding does not check that the buttons sit inside that group.
      id = R.id.common_header_rb_second;
      RadioButton commonHeaderRbSecond = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderRbSecond == null) {
        break missingId;
      }

      id = R.id.common_header_rg;
      RadioGroup commonHeaderRg = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderRg == null) {
        break missingId;
      }

      id = R.id.common_header_rg_container;
      LinearLayout commonHeaderRgContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderRgContainer == null) {
        break missingId;
      }

      // Field names need not match IDs: this view becomes nextSymbol and the next one
      // previousSymbol. Trace a failure by the ID in the message, not by field name.
      id = R.id.iv_symbol_next;
      ImageView nextSymbol = ViewBindings.findChildViewById(rootView, id);
      if (nextSymbol == null) {
        break missingId;
      }

      id = R.id.iv_symbol_pre;
      ImageView previousSymbol = ViewBindings.findChildViewById(rootView, id);
      if (previousSymbol == null) {
        break missingId;
      }

      id = R.id.ll_center_title;
      LinearLayout centerTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerTitleLayout == null) {
        break missingId;
      }

      id = R.id.ll_mt4id_index;
      LinearLayout llMt4idIndex = ViewBindings.findChildViewById(rootView, id);
      if (llMt4idIndex == null) {
        break missingId;
      }

      id = R.id.ll_scroll_symbol_title;
      LinearLayout llScrollSymbolTitle = ViewBindings.findChildViewById(rootView, id);
      if (llScrollSymbolTitle == null) {
        break missingId;
      }

      id = R.id.ll_scroll_symbol_tv_symbolen;
      TextView llScrollSymbolTvSymbolen = ViewBindings.findChildViewById(rootView, id);
      if (llScrollSymbolTvSymbolen == null) {
        break missingId;
      }

      id = R.id.ll_scroll_symbol_tv_symbolzn;
      TextView llScrollSymbolTvSymbolzn = ViewBindings.findChildViewById(rootView, id);
      if (llScrollSymbolTvSymbolzn == null) {
        break missingId;
      }

      id = R.id.mt4_index_line;
      View mt4IndexLine = ViewBindings.findChildViewById(rootView, id);
      if (mt4IndexLine == null) {
        break missingId;
      }

      id = R.id.nb_iv_add_to_optional;
      ImageView nbIvAddToOptional = ViewBindings.findChildViewById(rootView, id);
      if (nbIvAddToOptional == null) {
        break missingId;
      }

      id = R.id.nb_iv_ai_talk;
      ImageView nbIvAiTalk = ViewBindings.findChildViewById(rootView, id);
      if (nbIvAiTalk == null) {
        break missingId;
      }

      id = R.id.nb_iv_edit;
      ImageView nbIvEdit = ViewBindings.findChildViewById(rootView, id);
      if (nbIvEdit == null) {
        break missingId;
      }

      id = R.id.nb_iv_menu;
      ImageView nbIvMenu = ViewBindings.findChildViewById(rootView, id);
      if (nbIvMenu == null) {
        break missingId;
      }

      id = R.id.nb_iv_more;
      ImageView nbIvMore = ViewBindings.findChildViewById(rootView, id);
      if (nbIvMore == null) {
        break missingId;
      }

      id = R.id.nb_iv_search;
      ImageView nbIvSearch = ViewBindings.findChildViewById(rootView, id);
      if (nbIvSearch == null) {
        break missingId;
      }

      id = R.id.nb_iv_service;
      ImageView nbIvService = ViewBindings.findChildViewById(rootView, id);
      if (nbIvService == null) {
        break missingId;
      }

      id = R.id.nb_iv_strategy_sub;
      ImageView nbIvStrategySub = ViewBindings.findChildViewById(rootView, id);
      if (nbIvStrategySub == null) {
        break missingId;
      }

      id = R.id.nb_iv_vip;
      ImageView nbIvVip = ViewBindings.findChildViewById(rootView, id);
      if (nbIvVip == null) {
        break missingId;
      }

      // Stored as backLayout, but a failure message reports nb_ll_back, since getResourceName
      // works from the ID.
      id = R.id.nb_ll_back;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      // The root gets no lookup; it is cast directly, and a root that is not a LinearLayout throws
      // ClassCastException here, not the missing-view exception.
      LinearLayout titleBarRoot = (LinearLayout) rootView;

      id = R.id.nb_ll_znen_container;
      LinearLayout nbLlZnenContainer = ViewBindings.findChildViewById(rootView, id);
      if (nbLlZnenContainer == null) {
        break missingId;
      }

      id = R.id.nb_tv_complay;
      TextView complayLabel = ViewBindings.findChildViewById(rootView, id);
      if (complayLabel == null) {
        break missingId;
      }

      id = R.id.nb_tv_edit;
      TextView editLabel = ViewBindings.findChildViewById(rootView, id);
      if (editLabel == null) {
        break missingId;
      }

      id = R.id.nb_tv_index;
      TextView nbTvIndex = ViewBindings.findChildViewById(rootView, id);
      if (nbTvIndex == null) {
        break missingId;
      }

      id = R.id.nb_tv_mt4id;
      TextView nbTvMt4id = ViewBindings.findChildViewById(rootView, id);
      if (nbTvMt4id == null) {
        break missingId;
      }

      id = R.id.nb_tv_right_bold;
      TextView nbTvRightBold = ViewBindings.findChildViewById(rootView, id);
      if (nbTvRightBold == null) {
        break missingId;
      }

      id = R.id.nb_tv_server;
      TextView nbTvServer = ViewBindings.findChildViewById(rootView, id);
      if (nbTvServer == null) {
        break missingId;
      }

      id = R.id.nb_tv_symbolen;
      TextView nbTvSymbolen = ViewBindings.findChildViewById(rootView, id);
      if (nbTvSymbolen == null) {
        break missingId;
      }

      id = R.id.nb_tv_symbolzn;
      TextView nbTvSymbolzn = ViewBindings.findChildViewById(rootView, id);
      if (nbTvSymbolzn == null) {
        break missingId;
      }

      id = R.id.nb_tv_title;
      TextView nbTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nbTvTitle == null) {
        break missingId;
      }

      id = R.id.nb_v_bottom_line;
      View nbVBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (nbVBottomLine == null) {
        break missingId;
      }

      // titleBarRoot is passed twice, as rootView and as titleBarRoot, so both fields and
      // getRoot() refer to one object.
      return new PartsCommonTitleBarBinding(titleBarRoot, accountVip, backLayout, titleBarRoot,
          centerTitleLayout, complayLabel, nbLlZnenContainer, editLabel, nbIvAddToOptional,
          nbIvAiTalk, nbIvEdit, nbIvMenu, nbIvMore, nbIvSearch, nbIvService, nbIvStrategySub,
          nbIvVip, nbTvIndex, nbTvMt4id, nbTvRightBold, nbTvServer, nbTvSymbolen, nbTvSymbolzn,
          nbTvTitle, nbVBottomLine, commonHeaderRbFirst, commonHeaderRbSecond, commonHeaderRg,
          commonHeaderRgContainer, llMt4idIndex, llScrollSymbolTitle, llScrollSymbolTvSymbolen,
          llScrollSymbolTvSymbolzn, mt4IndexLine, nextSymbol, previousSymbol);
    }
    // Reached only through a break; getResourceName turns the failing id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means there is no path that returns null or a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
