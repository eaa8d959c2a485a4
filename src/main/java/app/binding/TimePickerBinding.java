/*
 * Declares the typed view fields for a time picker layout: a ConstraintLayout container, a
 * FlexTimePicker and three TextViews for title, subtitle and action. The protected constructor
 * forwards the binding component, root and observable-field count to ViewDataBinding and keeps
 * each view reference for callers.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.syleto.android.ui.timepicker.FlexTimePicker;

public abstract class TimePickerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FlexTimePicker timePicker;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView action;

  protected TimePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, FlexTimePicker timePicker, TextView title, TextView subtitle,
      TextView action) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.timePicker = timePicker;
    this.title = title;
    this.subtitle = subtitle;
    this.action = action;
  }
}
