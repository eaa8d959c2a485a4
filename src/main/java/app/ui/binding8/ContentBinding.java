/*
 * Binds the content layout's views to typed fields in the view-binding style. inflate builds the
 * layout from IncludeLayoutIds.content and passes the root to bind. bind looks up ten child views
 * by id in a fixed order and builds the binding only when every one is found. The first missing
 * view ends the search, and its resource name goes into a NullPointerException. Callers then use
 * the public fields, and getRoot returns the ConstraintLayout root.
 */
package app.ui.binding8;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import layoutres.BindingIds;
import layoutres.IncludeLayoutIds;

public final class ContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final Space spacer;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final Guideline bottomGuideline;

    /**
     * Parameters follow bind's lookup order, not the field order, and bind passes them by
     * position. Several share a type (three Guidelines, three TextViews, two Buttons), so swapped
     * arguments still compile; this list and the call in bind must change together.
     */
    private ContentBinding(@NonNull ConstraintLayout rootView, @NonNull Space spacer, @NonNull Guideline endGuideline, @NonNull Guideline startGuideline, @NonNull TextView subtitleText, @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull ImageView iconView, @NonNull TextView titleText, @NonNull TextView bodyText, @NonNull Guideline bottomGuideline) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.endGuideline = endGuideline;
        this.iconView = iconView;
        this.spacer = spacer;
        this.startGuideline = startGuideline;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.bottomGuideline = bottomGuideline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false here and attaches by hand below; passing parent still lets the
        // inflater build layout params that fit it.
        View root = inflater.inflate(IncludeLayoutIds.content, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress. When a lookup returns null, the chain
        // falls through with id unchanged, so the error below names exactly the first missing
        // view.
        int id = BindingIds.spacer;
        // Each lookup searches under rootView, and each nested check runs only after the one
        // before it succeeded.
        Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
        if (spacer != null) {
            id = BindingIds.endGuideline;
            Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (endGuideline != null) {
                id = BindingIds.startGuideline;
                Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                if (startGuideline != null) {
                    id = BindingIds.subtitleText;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = BindingIds.cancelButton;
                        Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
                        if (cancelButton != null) {
                            id = BindingIds.confirmButton;
                            Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
                            if (confirmButton != null) {
                                id = BindingIds.iconView;
                                ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (iconView != null) {
                                    id = BindingIds.titleText;
                                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (titleText != null) {
                                        id = BindingIds.bodyText;
                                        TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (bodyText != null) {
                                            id = BindingIds.bottomGuideline;
                                            Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                            if (bottomGuideline != null) {
                                                // The root itself is cast, so a root that is not a
                                                // ConstraintLayout throws ClassCastException even
                                                // when all ten children were found.
                                                return new ContentBinding((ConstraintLayout) rootView, spacer, endGuideline, startGuideline, subtitleText, cancelButton, confirmButton, iconView, titleText, bodyText, bottomGuideline);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. Example: spacer and endGuideline are found
        // but startGuideline is not, so id equals BindingIds.startGuideline and that resource name
        // ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
