/*
 * Binds the placeholder layout, a LinearLayout root holding a divider view. inflate builds the
 * layout against the given parent, adds it only when asked, and passes the root to bind. bind
 * finds the divider by its ScreenIds id and keeps it with the root cast to LinearLayout; getRoot
 * returns that root.
 */
package escbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import screenres.ScreenIds;
import screenres.ScreenLayouts;

/**
 * Binding for the esc_placeholder layout: divider.
 */
public final class PlaceholderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final View divider;

    private PlaceholderBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull View divider
    ) {
        this.rootLayout = rootLayout;
        this.divider = divider;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PlaceholderBinding bind(@NonNull View rootView) {
        int id;

        id = ScreenIds.placeholderDivider;
        // findChildViewById searches the root's children and their descendants, not the root
        // itself, so the divider must sit below the root.
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            return missingId(rootView, id);
        }

        return new PlaceholderBinding(
                (LinearLayout) rootView,
                divider
        );
    }

    @NonNull
    public static PlaceholderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ScreenLayouts.placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Never returns normally: it always throws a NullPointerException whose message carries the
     * missing view's resource name.
     */
    @NonNull
    private static PlaceholderBinding missingId(@NonNull View rootView, int missingId) {
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(missingId));
    }
}
