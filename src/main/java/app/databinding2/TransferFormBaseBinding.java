/*
 * Abstract data-binding base for a transfer form, holding final references to the form's inputs,
 * their layouts, a confirm button and several status and decoration views, including a divider
 * typed as a plain View. The three-argument inflate supplies the default component to the
 * deprecated four-argument form, which calls ViewDataBinding.inflateInternal with
 * DimenResourceIds.transferFormLayout. The constructor only stores the views that a subclass
 * resolved.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.common.view.ConfirmButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.ids2.DimenResourceIds;

public abstract class TransferFormBaseBinding extends ViewDataBinding {
    @NonNull
    public final ConfirmButton confirmButton;

    @NonNull
    public final TextInputEditText firstInput;

    @NonNull
    public final TextInputEditText secondInput;

    @NonNull
    public final TextInputEditText thirdInput;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextInputLayout firstLayout;

    @NonNull
    public final TextInputLayout secondLayout;

    @NonNull
    public final TextInputLayout thirdLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView helperText;

    @NonNull
    public final View divider;

    protected TransferFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConfirmButton confirmButton, TextInputEditText firstInput, TextInputEditText secondInput,
            TextInputEditText thirdInput, Guideline guideline, ImageView iconView,
            ProgressBar progressBar, TextInputLayout firstLayout, TextInputLayout secondLayout,
            TextInputLayout thirdLayout, TextView titleText, TextView helperText, View divider) {
        // The superclass is set up before any view is stored. The thirteen view arguments are kept
        // exactly as passed, with no checks beyond their declared parameter types.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.guideline = guideline;
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.titleText = titleText;
        this.helperText = helperText;
        this.divider = divider;
    }

    @NonNull
    public static TransferFormBaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passes DataBindingUtil.getDefaultComponent() as the component to the overload below.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TransferFormBaseBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent, Object component) {
        // Unlike BaseFragmentBinding.inflate, this forwards the parent and the attach flag. The
        // inflated root therefore takes its layout parameters from parent and is added to it when
        // attachToParent is true.
        return ViewDataBinding.inflateInternal(inflater, DimenResourceIds.transferFormLayout, parent, attachToParent, component);
    }
}
