/*
 * Exposes the single DatePicker of a date-picker dialog layout as a public final field, which a
 * subclass sets once through the protected constructor.
 */
package app.databinding4;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class DatePickerBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.DatePicker datePicker;

    protected DatePickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.DatePicker datePicker
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.datePicker = datePicker;
    }
}
