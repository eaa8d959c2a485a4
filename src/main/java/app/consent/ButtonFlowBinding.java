/*
 * Wraps a ConstraintLayout holding three AppCompatButtons and a Flow helper in typed fields. Only
 * bind builds it: it looks the four children up in a fixed order, stops at the first one that is
 * absent, and throws an exception naming that child's resource.
 */
package app.consent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonFlowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatButton firstButton;

    @NonNull
    public final AppCompatButton secondButton;

    @NonNull
    public final AppCompatButton thirdButton;

    @NonNull
    public final Flow flow;

    private ButtonFlowBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatButton firstButton,
            @NonNull AppCompatButton secondButton,
            @NonNull AppCompatButton thirdButton,
            @NonNull Flow flow) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.flow = flow;
    }

    @Override @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Precondition: view must be a ConstraintLayout, because the success path casts it; any other
     * root throws ClassCastException, but only after all four children were found.
     */
    @NonNull
    public static ButtonFlowBinding bind(@NonNull View view) {
        // Holds the id of the view being looked up, so the error names the missing one
        int id = ViewIds.firstButtonId;
        // findChildViewById is generic, so this assignment casts; a child with this id that is not
        // an AppCompatButton throws ClassCastException rather than being reported as missing.
        AppCompatButton firstButton = ViewBindings.findChildViewById(view, id);
        if (firstButton != null) {
            id = ViewIds.secondButtonId;
            AppCompatButton secondButton = ViewBindings.findChildViewById(view, id);
            if (secondButton != null) {
                // Example: if both earlier buttons are found but this lookup returns null, control
                // leaves the nested ifs with id still equal to thirdButtonId, and that is the name
                // reported.
                id = ViewIds.thirdButtonId;
                AppCompatButton thirdButton = ViewBindings.findChildViewById(view, id);
                if (thirdButton != null) {
                    id = ViewIds.flowId;
                    Flow flow = ViewBindings.findChildViewById(view, id);
                    if (flow != null) {
                        return new ButtonFlowBinding(
                                (ConstraintLayout) view,
                                firstButton,
                                secondButton,
                                thirdButton,
                                flow
                        );
                    }
                }
            }
        }

        // getResourceName throws Resources.NotFoundException when the id is not a resource of the
        // app, which would replace the intended NullPointerException.
        String missingViewId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingViewId);
    }
}
