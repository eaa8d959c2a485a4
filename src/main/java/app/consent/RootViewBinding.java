/*
 * inflate builds the layout and then hands the result to bind, which wraps the given view without
 * looking up any children.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * View binding for a layout that has only its root view.
 */
public final class RootViewBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final View root;

    private RootViewBinding(@NonNull View root) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static RootViewBinding inflate(@NonNull LayoutInflater inflater,
                                          ViewGroup parent,
                                          boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout params, and bind
        // always receives the inflated view itself rather than the parent.
        View root = inflater.inflate(LayoutIds.rootViewLayout, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true; otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RootViewBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so a null from a Java caller is stopped here with
        // the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RootViewBinding(rootView);
    }
}
