/*
 * Abstract base exposing the views of a time picker dialog: title and subtitle texts, a
 * FlexTimePicker, a ConstraintLayout container, a WeeklyRecurrenceView, and negative and positive
 * buttons. A subclass finds these views and passes them in this order, with the root and its
 * observed-field count, to the protected constructor. The constructor stores each in its public
 * final field.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.syleto.android.ui.timepicker.FlexTimePicker;
import com.syleto.squirrel.common.view.WeeklyRecurrenceView;

/**
 * Views of layout/dialog_time_picker_with_recurrence: a time picker with the week days it recurs on.
 */
public abstract class RecurrenceTimePickerBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final FlexTimePicker timePicker;

  @NonNull
  public final ConstraintLayout recurrenceContainer;

  @NonNull
  public final WeeklyRecurrenceView weeklyRecurrenceView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  /**
   * Parameters after _localFieldCount must follow field order, because the subclass casts bindings
   * slots 1 to 7 into them positionally.
   */
  protected RecurrenceTimePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, TextView subtitle, FlexTimePicker timePicker, ConstraintLayout recurrenceContainer,
      WeeklyRecurrenceView weeklyRecurrenceView, Button btnNegative, Button btnPositive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.subtitle = subtitle;
    this.timePicker = timePicker;
    this.recurrenceContainer = recurrenceContainer;
    this.weeklyRecurrenceView = weeklyRecurrenceView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
  }
}
