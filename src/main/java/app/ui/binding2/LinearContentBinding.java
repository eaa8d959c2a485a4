/*
 * Wraps the ScreenLayouts.linearContent layout, whose root LinearLayout is also its only bound
 * view, so no child lookups or missing-view errors occur.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import screenres.ScreenLayouts;

public final class LinearContentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout contentLayout;

    private LinearContentBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull LinearLayout contentLayout
    ) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Throws NullPointerException for a null rootView and ClassCastException unless it is a
     * LinearLayout; no ids are checked.
     */
    @NonNull
    public static LinearContentBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LinearLayout root = (LinearLayout) rootView;

        // The same LinearLayout fills both rootLayout and contentLayout, so getRoot() and
        // contentLayout refer to one view.
        return new LinearContentBinding(root, root);
    }

    @NonNull
    public static LinearContentBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Attached separately below so bind receives the inflated root; a null parent with
        // attachToParent true throws at addView.
        View root = inflater.inflate(ScreenLayouts.linearContent, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
