/*
 * Binds a layout that exposes only its root view. inflate builds ApiConfig.viewOnly and passes the
 * result to bind, which wraps it without looking up any children.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ViewOnlyBinding
        implements ViewBinding {
    @NonNull
    private final View root;

    private ViewOnlyBinding(
            @NonNull
            View root) {
        this.root = root;
    }

    @NonNull
    public static ViewOnlyBinding inflate(
            @NonNull
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root =
                inflater.inflate(
                        ApiConfig.viewOnly,
                        parent,
                        false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewOnlyBinding bind(
            @NonNull
            View rootView) {
        // The explicit check makes a null rootView fail at once with the message "rootView" rather
        // than at a later use.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return
                new ViewOnlyBinding(
                        rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        // Any View type is accepted, so unlike the other bindings no cast of the root is needed.
        return root;
    }
}
