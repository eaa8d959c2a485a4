/*
 * Abstract data-binding base for a payment form. It holds final references to a confirm button, a
 * progress bar, a title, four text inputs and four TextInputLayout fields. A subclass resolves
 * these views from the inflated layout and passes them to the constructor, which only stores them;
 * no input handling lives here.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.common.view.ConfirmButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class PaymentFormBaseBinding extends ViewDataBinding {
    @NonNull
    public final ConfirmButton confirmButton;

    @NonNull
    public final TextInputEditText firstInput;

    @NonNull
    public final TextInputEditText secondInput;

    @NonNull
    public final TextInputEditText thirdInput;

    @NonNull
    public final TextInputEditText fourthInput;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextInputLayout firstLayout;

    @NonNull
    public final TextInputLayout secondLayout;

    @NonNull
    public final TextInputLayout thirdLayout;

    @NonNull
    public final TextInputLayout fourthLayout;

    @NonNull
    public final TextView titleText;

    protected PaymentFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConfirmButton confirmButton, TextInputEditText firstInput, TextInputEditText secondInput,
            TextInputEditText thirdInput, TextInputEditText fourthInput, ProgressBar progressBar,
            TextInputLayout firstLayout, TextInputLayout secondLayout, TextInputLayout thirdLayout,
            TextInputLayout fourthLayout, TextView titleText) {
        // The superclass is built first, and the eleven view arguments are then stored in the
        // order given with nothing checked. A subclass that passes views in the wrong positions
        // therefore gets fields that point at the wrong widgets.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.progressBar = progressBar;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.titleText = titleText;
    }
}
