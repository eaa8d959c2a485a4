/*
 * A base type that exposes the dialog's negative and positive buttons as fields set once in the
 * constructor. TimePickerDialogBinding supplies them from its mapped views.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the time picker and buttons of the change-trip-time dialog.
 */
public abstract class TimePickerBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  /**
   * Both buttons are stored exactly as passed.
   */
  protected TimePickerBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnNegative, Button btnPositive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
  }
}
