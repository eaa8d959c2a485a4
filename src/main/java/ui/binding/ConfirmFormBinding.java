/*
 * Declares the views of a confirm form: a confirm button, a text input layout, title and subtitle
 * text views and a progress bar. Each is non-null and assigned once in the constructor.
 * ConfirmFormBindingImpl picks each view from its own slot, so the parameter order here must match
 * the order in which it passes them.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.common.view.ConfirmButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ConfirmFormBinding extends ViewDataBinding {
    @NonNull
    public final ConfirmButton confirmButton;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final ProgressBar progressBar;

    protected ConfirmFormBinding(Object _bindingComponent, View _root, int _localFieldCount, ConfirmButton confirmButton, TextInputLayout inputLayout, TextView titleView, TextView subtitleView, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.inputLayout = inputLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.progressBar = progressBar;
    }
}
