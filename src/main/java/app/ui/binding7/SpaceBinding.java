/*
 * Binds a layout that is a single Space at its root, with no child lookups.
 */
package app.ui.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.ids.LayoutIds;

public final class SpaceBinding implements ViewBinding {

    @NonNull
    private final Space rootSpace;

    private SpaceBinding(@NonNull Space rootSpace) {
        this.rootSpace = rootSpace;
    }

    @Override
    @NonNull
    public Space getRoot() {
        return rootSpace;
    }

    @NonNull
    public static SpaceBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, so the result is the Space itself. It is added to parent only on
        // request, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.space, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpaceBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is cast directly; a root that is not a Space throws ClassCastException.
        Space space = (Space) rootView;

        return new SpaceBinding(space);
    }
}
