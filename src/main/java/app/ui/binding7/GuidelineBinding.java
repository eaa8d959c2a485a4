/*
 * Binds a constraint layout with two images, two texts and two guidelines into typed fields.
 * inflate creates the layout unattached, optionally adds it to the parent and hands it to bind.
 * bind looks up all six children by id in a fixed order and returns a binding only when every
 * lookup succeeds. Otherwise it throws with the resource name of the first missing view.
 */
package app.ui.binding7;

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

import app.ids.LayoutIds;
import app.ids.ViewIds;

public final class GuidelineBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView startImage;

    @NonNull
    public final ImageView endImage;

    @NonNull
    public final TextView topText;

    @NonNull
    public final TextView bottomText;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    private GuidelineBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView startImage, @NonNull ImageView endImage, @NonNull TextView topText, @NonNull TextView bottomText, @NonNull Guideline startGuideline, @NonNull Guideline endGuideline) {
        this.rootLayout = rootLayout;
        this.startImage = startImage;
        this.endImage = endImage;
        this.topText = topText;
        this.bottomText = bottomText;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static GuidelineBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes the inflater return the inflated root rather than parent. The manual
        // addView needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.guideline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuidelineBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            id = ViewIds.startImage;
            // findChildViewById yields null when no descendant has the id, which sends control to
            // the throw below. Because checks run in this order, only the earliest missing view is
            // named.
            ImageView startImage = ViewBindings.findChildViewById(rootView, id);
            if (startImage == null) {
                break missingId;
            }

            id = ViewIds.endImage;
            ImageView endImage = ViewBindings.findChildViewById(rootView, id);
            if (endImage == null) {
                break missingId;
            }

            id = ViewIds.topText;
            TextView topText = ViewBindings.findChildViewById(rootView, id);
            if (topText == null) {
                break missingId;
            }

            id = ViewIds.bottomText;
            TextView bottomText = ViewBindings.findChildViewById(rootView, id);
            if (bottomText == null) {
                break missingId;
            }

            // Guidelines are required like the other views, so a layout without them also fails to
            // bind.
            id = ViewIds.startGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = ViewIds.endGuideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new GuidelineBinding((ConstraintLayout) rootView, startImage, endImage, topText,
                    bottomText, startGuideline, endGuideline);
        }
        // getResourceName converts the integer id into a readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
