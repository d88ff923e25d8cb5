/*
 * Binds the activity_chart_indicator_set layout's LinearLayout root to nineteen child views found
 * by id, among them an IndicatorParamEditorView and several head, arrow and divider views. A
 * caller can use an inflate overload, which inflates without attaching, optionally adds the root
 * to a parent and then calls bind. A caller can also pass an inflated root to bind directly. bind
 * checks each id in turn and constructs the instance only when all nineteen are found, so every
 * public field is non-null; otherwise it throws a NullPointerException that names the first
 * missing id.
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

import watt.app.android.view.chart.IndicatorParamEditorView;

/**
 * Instances exist only through bind, because the constructor is private, and every field is final.
 */
public final class ActivityChartIndicatorSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chartIndicatorGuide;

  @NonNull
  public final TextView chartIndicatorIntroduce;

  @NonNull
  public final TextView chartIndicatorParameter;

  /**
   * Typed as IndicatorParamEditorView, so the layout must place that class under
   * chart_set_container or bind fails with ClassCastException.
   */
  @NonNull
  public final IndicatorParamEditorView chartSetContainer;

  @NonNull
  public final LinearLayout indicatorDescriptionCard;

  @NonNull
  public final TextView indicatorDescriptionLabel;

  /**
   * Three head layouts each pair with an arrow image sharing the guide, intro or parameter prefix;
   * only intro and parameter also have a divider.
   */
  @NonNull
  public final ImageView indicatorGuideArrow;

  @NonNull
  public final LinearLayout indicatorGuideHead;

  @NonNull
  public final ImageView indicatorIntroArrow;

  /**
   * Declared as plain View, so any view class under this id binds without a cast failure; only its
   * absence makes bind throw.
   */
  @NonNull
  public final View indicatorIntroDivider;

  @NonNull
  public final LinearLayout indicatorIntroHead;

  /**
   * The reset and save text views are separate fields; bind only locates them and attaches no
   * listeners.
   */
  @NonNull
  public final TextView indicatorParamReset;

  @NonNull
  public final TextView indicatorParamSave;

  @NonNull
  public final LinearLayout indicatorParameterActions;

  @NonNull
  public final ImageView indicatorParameterArrow;

  @NonNull
  public final View indicatorParameterDivider;

  @NonNull
  public final LinearLayout indicatorParameterEditorBlock;

  @NonNull
  public final LinearLayout indicatorParameterHead;

  @NonNull
  public final TextView parametersHead;

  /**
   * Stores references only; parameter order matches both field order and the lookup order in bind.
   */
  private ActivityChartIndicatorSetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chartIndicatorGuide, @NonNull TextView chartIndicatorIntroduce,
      @NonNull TextView chartIndicatorParameter,
      @NonNull IndicatorParamEditorView chartSetContainer,
      @NonNull LinearLayout indicatorDescriptionCard,
      @NonNull TextView indicatorDescriptionLabel, @NonNull ImageView indicatorGuideArrow,
      @NonNull LinearLayout indicatorGuideHead, @NonNull ImageView indicatorIntroArrow,
      @NonNull View indicatorIntroDivider, @NonNull LinearLayout indicatorIntroHead,
      @NonNull TextView indicatorParamReset, @NonNull TextView indicatorParamSave,
      @NonNull LinearLayout indicatorParameterActions,
      @NonNull ImageView indicatorParameterArrow, @NonNull View indicatorParameterDivider,
      @NonNull LinearLayout indicatorParameterEditorBlock,
      @NonNull LinearLayout indicatorParameterHead, @NonNull TextView parametersHead) {
    this.rootView = rootView;
    this.chartIndicatorGuide = chartIndicatorGuide;
    this.chartIndicatorIntroduce = chartIndicatorIntroduce;
    this.chartIndicatorParameter = chartIndicatorParameter;
    this.chartSetContainer = chartSetContainer;
    this.indicatorDescriptionCard = indicatorDescriptionCard;
    this.indicatorDescriptionLabel = indicatorDescriptionLabel;
    this.indicatorGuideArrow = indicatorGuideArrow;
    this.indicatorGuideHead = indicatorGuideHead;
    this.indicatorIntroArrow = indicatorIntroArrow;
    this.indicatorIntroDivider = indicatorIntroDivider;
    this.indicatorIntroHead = indicatorIntroHead;
    this.indicatorParamReset = indicatorParamReset;
    this.indicatorParamSave = indicatorParamSave;
    this.indicatorParameterActions = indicatorParameterActions;
    this.indicatorParameterArrow = indicatorParameterArrow;
    this.indicatorParameterDivider = indicatorParameterDivider;
    this.indicatorParameterEditorBlock = indicatorParameterEditorBlock;
    this.indicatorParameterHead = indicatorParameterHead;
    this.parametersHead = parametersHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChartIndicatorSetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartIndicatorSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns the layout root itself, which bind casts to
    // LinearLayout; with true it would return the parent.
    View root = inflater.inflate(R.layout.activity_chart_indicator_set, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing view throws while the root stays in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityChartIndicatorSetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Ids are checked in alphabetical name order; if the three chart_indicator text views are
      // present but chart_set_container is missing, id holds R.id.chart_set_container at the
      // break, that name is reported and nothing after it is searched.
      id = R.id.chart_indicator_guide;
      // findChildViewById searches the root's descendants and returns null on no match; the result
      // is cast to the declared type at assignment, so a view of another class throws
      // ClassCastException.
      TextView chartIndicatorGuide = ViewBindings.findChildViewById(rootView, id);
      if (chartIndicatorGuide == null) {
        break missingId;
      }

      id = R.id.chart_indicator_introduce;
      TextView chartIndicatorIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (chartIndicatorIntroduce == null) {
        break missingId;
      }

      id = R.id.chart_indicator_parameter;
      TextView chartIndicatorParameter = ViewBindings.findChildViewById(rootView, id);
      if (chartIndicatorParameter == null) {
        break missingId;
      }

      id = R.id.chart_set_container;
      IndicatorParamEditorView chartSetContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartSetContainer == null) {
        break missingId;
      }

      id = R.id.indicator_description_card;
      LinearLayout indicatorDescriptionCard = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDescriptionCard == null) {
        break missingId;
      }

      id = R.id.indicator_description_label;
      TextView indicatorDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.indicator_guide_arrow;
      ImageView indicatorGuideArrow = ViewBindings.findChildViewById(rootView, id);
      if (indicatorGuideArrow == null) {
        break missingId;
      }

      id = R.id.indicator_guide_head;
      LinearLayout indicatorGuideHead = ViewBindings.findChildViewById(rootView, id);
      if (indicatorGuideHead == null) {
        break missingId;
      }

      id = R.id.indicator_intro_arrow;
      ImageView indicatorIntroArrow = ViewBindings.findChildViewById(rootView, id);
      if (indicatorIntroArrow == null) {
        break missingId;
      }

      id = R.id.indicator_intro_divider;
      View indicatorIntroDivider = ViewBindings.findChildViewById(rootView, id);
      if (indicatorIntroDivider == null) {
        break missingId;
      }

      id = R.id.indicator_intro_head;
      LinearLayout indicatorIntroHead = ViewBindings.findChildViewById(rootView, id);
      if (indicatorIntroHead == null) {
        break missingId;
      }

      id = R.id.indicator_param_reset;
      TextView indicatorParamReset = ViewBindings.findChildViewById(rootView, id);
      if (indicatorParamReset == null) {
        break missingId;
      }

      id = R.id.indicator_param_save;
      TextView indicatorParamSave = ViewBindings.findChildViewById(rootView, id);
      if (indicatorParamSave == null) {
        break missingId;
      }

      id = R.id.indicator_parameter_actions;
      LinearLayout indicatorParameterActions = ViewBindings.findChildViewById(rootView, id);
      if (indicatorParameterActions == null) {
        break missingId;
      }

      id = R.id.indicator_parameter_arrow;
      ImageView indicatorParameterArrow = ViewBindings.findChildViewById(rootView, id);
      if (indicatorParameterArrow == null) {
        break missingId;
      }

      id = R.id.indicator_parameter_divider;
      View indicatorParameterDivider = ViewBindings.findChildViewById(rootView, id);
      if (indicatorParameterDivider == null) {
        break missingId;
      }

      id = R.id.indicator_parameter_editor_block;
      LinearLayout indicatorParameterEditorBlock = ViewBindings.findChildViewById(rootView, id);
      if (indicatorParameterEditorBlock == null) {
        break missingId;
      }

      id = R.id.indicator_parameter_head;
      LinearLayout indicatorParameterHead = ViewBindings.findChildViewById(rootView, id);
      if (indicatorParameterHead == null) {
        break missingId;
      }

      id = R.id.parameters_head;
      TextView parametersHead = ViewBindings.findChildViewById(rootView, id);
      if (parametersHead == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the root cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new ActivityChartIndicatorSetBinding((LinearLayout) rootView, chartIndicatorGuide,
          chartIndicatorIntroduce, chartIndicatorParameter, chartSetContainer,
          indicatorDescriptionCard, indicatorDescriptionLabel, indicatorGuideArrow,
          indicatorGuideHead, indicatorIntroArrow, indicatorIntroDivider, indicatorIntroHead,
          indicatorParamReset, indicatorParamSave, indicatorParameterActions, indicatorParameterArrow,
          indicatorParameterDivider, indicatorParameterEditorBlock, indicatorParameterHead,
          parametersHead);
    }
    // getResourceName gives the full package:type/entry name, so the message shows a readable id
    // rather than the int.
    String missingId = rootView.getResources().getResourceName(id);
    // The block above returns whenever it runs to its end, so this line runs only after a break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
