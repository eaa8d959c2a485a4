/*
 * Binds a LinearLayout layout that holds one required title TextView. inflate creates the layout
 * and hands it to bind, which fails at once when the title is absent.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView titleText;

    private LinearTextBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LinearTextBinding inflate(@NonNull LayoutInflater inflater,
                                            ViewGroup parent, boolean attachToParent) {
        // parent is used here only to produce layout params, and attaching happens just below.
        // parent must therefore be non-null when attachToParent is true.
        View inflated = inflater.inflate(LayoutIds.linearText, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static LinearTextBinding bind(@NonNull View view) {
        int idx = ViewIds.titleText;
        TextView title = (TextView) ViewBindings.findChildViewById(view, idx);
        // A missing title is reported by its resource name in a NullPointerException instead of
        // returning a partial binding.
        if (title == null) {
            String missing = view.getResources().getResourceName(idx);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        // The root cast throws ClassCastException if the view passed in is not a LinearLayout.
        return new LinearTextBinding((LinearLayout) view, title);
    }
}
