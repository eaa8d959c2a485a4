/*
 * Wraps a layout whose root is itself an AppCompatButton, so getRoot returns the button and bind
 * needs no child lookups.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

public final class ButtonBinding implements ViewBinding {
    @NonNull
    private final AppCompatButton rootButton;

    private ButtonBinding(@NonNull AppCompatButton button) {
        this.rootButton = button;
    }

    @NonNull
    @Override
    public AppCompatButton getRoot() {
        return rootButton;
    }

    @NonNull
    public static ButtonBinding inflate(@NonNull LayoutInflater inflater,
                                        ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the parent supply layout params. When
        // attachToParent is true, parent must be non-null because it is then passed to addView.
        View inflated = inflater.inflate(LayoutIds.button, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static ButtonBinding bind(@NonNull View view) {
        if (view == null) throw new java.lang.NullPointerException("rootView");
        // The cast throws ClassCastException if the root view is not an AppCompatButton.
        return new ButtonBinding((AppCompatButton) view);
    }
}
