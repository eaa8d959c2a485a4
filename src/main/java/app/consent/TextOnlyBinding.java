/*
 * Wraps a layout whose root is a single TextView, so the binding holds only that view and bind
 * needs no child lookups.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextOnlyBinding implements ViewBinding {
    @NonNull
    private final TextView rootText;

    private TextOnlyBinding(@NonNull TextView text) {
        this.rootText = text;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootText;
    }

    @NonNull
    public static TextOnlyBinding inflate(@NonNull LayoutInflater inflater,
                                          ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params. When attachToParent is true it must be non-null for
        // addView.
        View inflated = inflater.inflate(LayoutIds.textOnly, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static TextOnlyBinding bind(@NonNull View view) {
        if (view == null) throw new java.lang.NullPointerException("rootView");
        // The cast throws ClassCastException if the root is not a TextView.
        return new TextOnlyBinding((TextView) view);
    }
}
