/*
 * Wraps a ConstraintLayout holding a check box and two TextViews; bind finds them in order and
 * throws naming the first one that is missing.
 */
package app.consent;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckBoxBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    private CheckBoxBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatCheckBox checkBox,
            @NonNull TextView firstText,
            @NonNull TextView secondText) {
        this.root = root;
        this.checkBox = checkBox;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CheckBoxBinding bind(@NonNull View view) {
        // Unlike ButtonFlowBinding, id changes only on failure: it starts at checkBoxId, so a
        // missing check box keeps that value, and each later branch sets the id of the text that
        // was not found.
        int id = ViewIds.checkBoxId;
        AppCompatCheckBox checkBox = ViewBindings.findChildViewById(view, ViewIds.checkBoxId);
        if (checkBox != null) {
            TextView firstText = ViewBindings.findChildViewById(view, ViewIds.firstTextId);
            if (firstText != null) {
                TextView secondText = ViewBindings.findChildViewById(view, ViewIds.secondTextId);
                if (secondText != null) {
                    // The cast requires the bound root to be a ConstraintLayout; any other view
                    // type throws ClassCastException here.
                    return new CheckBoxBinding(
                            (ConstraintLayout) view,
                            checkBox,
                            firstText,
                            secondText
                    );
                }
                // Reached only when secondText is null while firstText was found, so the error
                // must name secondTextId.
                id = ViewIds.secondTextId;
            } else {
                id = ViewIds.firstTextId;
            }
        }
        String missingViewId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingViewId);
    }
}
