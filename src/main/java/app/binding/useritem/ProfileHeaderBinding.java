/*
 * Wraps an already inflated profile header layout, rooted in a ConstraintLayout, exposing two
 * images, two text views, four guidelines and two constraint groups. There is no inflate method,
 * so a caller inflates the layout itself and passes the root to bind, which resolves each child by
 * id in a fixed order and builds the holder only when all are present; otherwise it throws, naming
 * the first missing id.
 */
package app.binding.useritem;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import app.ui.resources.ViewIdResources;

public final class ProfileHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the same object as rootView; both are set from the view passed to bind.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView imageView;

    /**
     * All four guidelines are required children even though they only position other views; a
     * layout without one fails to bind.
     */
    @NonNull
    public final Guideline topGuideline;

    @NonNull
    public final Guideline middleGuideline;

    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final Guideline endGuideline;

    /**
     * Constraint groups are looked up like any child; they drive the visibility of the views they
     * reference, which this binding does not set.
     */
    @NonNull
    public final Group firstGroup;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final Group secondGroup;

    private ProfileHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull ImageView imageView, @NonNull Guideline topGuideline, @NonNull Guideline middleGuideline, @NonNull Guideline bottomGuideline, @NonNull Guideline endGuideline, @NonNull Group firstGroup, @NonNull TextView firstTextView, @NonNull ImageView secondImageView, @NonNull TextView secondTextView, @NonNull Group secondGroup) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
        this.topGuideline = topGuideline;
        this.middleGuideline = middleGuideline;
        this.bottomGuideline = bottomGuideline;
        this.endGuideline = endGuideline;
        this.firstGroup = firstGroup;
        this.firstTextView = firstTextView;
        this.secondImageView = secondImageView;
        this.secondTextView = secondTextView;
        this.secondGroup = secondGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Ids come from ViewIdResources rather than the bralanex id class, so the layout passed in
     * must define those header ids.
     */
    @NonNull
    public static ProfileHeaderBinding bind(@NonNull View rootView) {
        // Cast before any lookup, so a root that is not a ConstraintLayout fails at once with a
        // ClassCastException.
        ConstraintLayout container = (ConstraintLayout) rootView;

        // id is reassigned before each lookup, and each later lookup runs only if the previous one
        // succeeded, leaving id at the first view not found.
        int id = ViewIdResources.headerImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = ViewIdResources.headerTopGuideline;
            Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (topGuideline != null) {
                id = ViewIdResources.headerMiddleGuideline;
                Guideline middleGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                if (middleGuideline != null) {
                    id = ViewIdResources.headerBottomGuideline;
                    Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                    if (bottomGuideline != null) {
                        id = ViewIdResources.headerEndGuideline;
                        Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                        if (endGuideline != null) {
                            // For example, with the guidelines present but headerFirstGroup
                            // missing, the chain stops here, the text, second image and second
                            // group are never searched, and the error names headerFirstGroup.
                            id = ViewIdResources.headerFirstGroup;
                            Group firstGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                            if (firstGroup != null) {
                                id = ViewIdResources.headerFirstText;
                                TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (firstTextView != null) {
                                    id = ViewIdResources.headerSecondImage;
                                    ImageView secondImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (secondImageView != null) {
                                        id = ViewIdResources.headerSecondText;
                                        TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (secondTextView != null) {
                                            id = ViewIdResources.headerSecondGroup;
                                            Group secondGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                                            if (secondGroup != null) {
                                                // rootView is passed twice, as the private root and
                                                // as container, once all ten children have been
                                                // found.
                                                return new ProfileHeaderBinding((ConstraintLayout) rootView, container, imageView, topGuideline, middleGuideline, bottomGuideline, endGuideline, firstGroup, firstTextView, secondImageView, secondTextView, secondGroup);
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
        // The numeric id left in id is turned into its resource name, and a NullPointerException
        // carries it to the caller.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
