/*
 * Binds a control panel layout: a ConstraintLayout root with five buttons, an overlay FrameLayout,
 * a logo ImageView and two divider views. It offers only bind, so the layout must already be
 * inflated elsewhere. bind looks up the nine children in a fixed order and builds the binding only
 * if every one is present. getRoot returns the same root that was passed to bind.
 */
package app.consent;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ControlPanelBinding implements ViewBinding {
    /**
     * The root is private and reached only through getRoot, while the child views are public
     * fields for direct use.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final Button thirdButton;
    @NonNull
    public final Button fourthButton;
    @NonNull
    public final Button fifthButton;
    @NonNull
    public final FrameLayout overlayFrame;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final View firstDivider;
    @NonNull
    public final View secondDivider;

    private ControlPanelBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button firstButton,
                                @NonNull Button secondButton, @NonNull Button thirdButton,
                                @NonNull Button fourthButton, @NonNull Button fifthButton,
                                @NonNull FrameLayout overlayFrame, @NonNull ImageView logoImage,
                                @NonNull View firstDivider, @NonNull View secondDivider) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.overlayFrame = overlayFrame;
        this.logoImage = logoImage;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ControlPanelBinding bind(@NonNull View view) {
        // Children are checked in their declared order, and idx is updated before each lookup, so
        // the first null stops the search. If the first two buttons exist but the third does not,
        // idx ends as thirdButton and the later children are never looked up.
        int idx = ViewIds.firstButton;
        Button b0 = ViewBindings.findChildViewById(view, idx);
        if (b0 != null) {
            idx = ViewIds.secondButton;
            Button b1 = ViewBindings.findChildViewById(view, idx);
            if (b1 != null) {
                idx = ViewIds.thirdButton;
                Button b2 = ViewBindings.findChildViewById(view, idx);
                if (b2 != null) {
                    idx = ViewIds.fourthButton;
                    Button b3 = ViewBindings.findChildViewById(view, idx);
                    if (b3 != null) {
                        idx = ViewIds.fifthButton;
                        Button b4 = ViewBindings.findChildViewById(view, idx);
                        if (b4 != null) {
                            idx = ViewIds.overlayFrame;
                            FrameLayout frame = ViewBindings.findChildViewById(view, idx);
                            if (frame != null) {
                                idx = ViewIds.logoImage;
                                ImageView logo = ViewBindings.findChildViewById(view, idx);
                                if (logo != null) {
                                    idx = ViewIds.firstDivider;
                                    View d1 = ViewBindings.findChildViewById(view, idx);
                                    if (d1 != null) {
                                        idx = ViewIds.secondDivider;
                                        View d2 = ViewBindings.findChildViewById(view, idx);
                                        if (d2 != null) {
                                            // The root is cast only after all nine children are
                                            // found. A wrong root type therefore surfaces as
                                            // ClassCastException, not as the missing-view error.
                                            return new ControlPanelBinding((ConstraintLayout) view,
                                                    b0, b1, b2, b3, b4, frame, logo, d1, d2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached whenever any lookup returns null. idx then holds the first missing child
        // in lookup order, and it is turned into its resource name for the message.
        String missing = view.getResources().getResourceName(idx);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
