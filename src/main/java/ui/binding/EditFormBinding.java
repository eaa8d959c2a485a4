/*
 * Declares the views of an edit form: a confirm button, two EditText inputs, and two TextViews
 * named labelView and helperView. Each is non-null and assigned once in the constructor.
 * EditFormBindingImpl fills them by slot, so that class decides which layout view ends up in each
 * field.
 */
package ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.common.view.ConfirmButton;

public abstract class EditFormBinding extends ViewDataBinding {
    @NonNull
    public final ConfirmButton confirmButton;

    @NonNull
    public final EditText firstInput;

    @NonNull
    public final EditText secondInput;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final TextView helperView;

    protected EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount, ConfirmButton confirmButton, EditText firstInput, EditText secondInput, TextView labelView, TextView helperView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.labelView = labelView;
        this.helperView = helperView;
    }
}
