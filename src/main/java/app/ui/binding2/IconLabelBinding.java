/*
 * Binds the ScreenLayouts.iconLabel layout, an ImageView, a TextView and a Guideline under a
 * ConstraintLayout root, to typed fields. inflate creates the tree, and bind resolves the three
 * children by ScreenIds id, throwing at the first one absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import screenres.ScreenIds;
import screenres.ScreenLayouts;

public final class IconLabelBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final Guideline guideline;

    private IconLabelBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView iconView,
            @NonNull TextView labelText,
            @NonNull Guideline guideline
    ) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.labelText = labelText;
        this.guideline = guideline;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Looks up iconLabelIcon, then iconLabelText, then iconLabelGuideline. Each result is checked
     * before the next lookup, so the error reports the earliest missing id.
     */
    @NonNull
    public static IconLabelBinding bind(@NonNull View rootView) {
        int id;

        id = ScreenIds.iconLabelIcon;
        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.iconLabelText;
        TextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.iconLabelGuideline;
        Guideline guideline = ViewBindings.findChildViewById(rootView, id);
        if (guideline == null) {
            return missingId(rootView, id);
        }

        // rootView itself becomes the root field, cast to ConstraintLayout only after every child
        // is found.
        return new IconLabelBinding(
                (ConstraintLayout) rootView,
                iconView,
                labelText,
                guideline
        );
    }

    /**
     * parent may be null only when attachToParent is false, because addView is then called on it
     * directly.
     */
    @NonNull
    public static IconLabelBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated without attaching, so the returned view is this layout's root, which bind
        // expects, and not the parent.
        View root = inflater.inflate(ScreenLayouts.iconLabel, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Ends bind by throwing NullPointerException with the resource name of the id that was not
     * found.
     */
    @NonNull
    private static IconLabelBinding missingId(@NonNull View rootView, int missingId) {
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(missingId));
    }
}
