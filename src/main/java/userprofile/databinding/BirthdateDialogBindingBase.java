/*
 * Declares the typed views of a birthdate dialog layout for a data-binding class: a confirm
 * button, a date picker, a text input, a scrim and two text views. A subclass finds these views
 * and passes them to the protected constructor. The constructor first gives ViewDataBinding the
 * binding component, root and local field count, then stores each view in its public final field.
 */
package userprofile.databinding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.common.view.ConfirmButton;
import com.syleto.squirrel.common.view.ScrimView;

public abstract class BirthdateDialogBindingBase extends ViewDataBinding {
  @NonNull
  public final ConfirmButton confirmButton;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final EditText textInput;

  @NonNull
  public final ScrimView scrim;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  protected BirthdateDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConfirmButton confirmButton, DatePicker datePicker, EditText textInput, ScrimView scrim,
      TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.datePicker = datePicker;
    this.textInput = textInput;
    this.scrim = scrim;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
