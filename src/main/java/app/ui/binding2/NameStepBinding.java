/*
 * Collects the views of the name step screen, which are a toolbar, two text fields with their
 * input layouts, a helper text, an error text, a loadable state view and a submit button, into one
 * holder. inflate builds the view tree and hands the root to bind. bind resolves every child by id
 * in a fixed order and stops at the first one missing. That missing case goes through missingId,
 * which always throws, so callers receive either a fully populated binding or an exception, never
 * a partial one.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;

import screenres.ScreenIds;
import screenres.ScreenLayouts;

/**
 * Binding for the name step: a toolbar, the first- and last-name fields with their layouts, a
 * helper text, an error message and the submit button inside a loadable layout.
 */
public final class NameStepBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final EditText nameStepFirstNameField;

    /**
     * Holds the view found under the nameStepFirstNameLayout id, the input layout that wraps the
     * first-name field, not the field itself.
     */
    @NonNull
    public final TextInputLayout firstNameEditText2;

    @NonNull
    public final EditText nameStepLastNameField;

    /**
     * Holds the view found under the nameStepLastNameLayout id, the wrapper of the last-name
     * field.
     */
    @NonNull
    public final TextInputLayout lastNameEditText2;

    @NonNull
    public final TextView nameStepHelper;

    @NonNull
    public final TextView nameStepErrorMessage;

    /**
     * Found under the nameStepStateView id; the submit button is resolved separately, so it is
     * reachable without going through this view.
     */
    @NonNull
    public final LoadableLayout stepStateView;

    @NonNull
    public final Button submitButton;

    private NameStepBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull MaterialToolbar toolbar,
            @NonNull EditText nameStepFirstNameField,
            @NonNull TextInputLayout firstNameEditText2,
            @NonNull EditText nameStepLastNameField,
            @NonNull TextInputLayout lastNameEditText2,
            @NonNull TextView nameStepHelper,
            @NonNull TextView nameStepErrorMessage,
            @NonNull LoadableLayout stepStateView,
            @NonNull Button submitButton
    ) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.nameStepFirstNameField = nameStepFirstNameField;
        this.firstNameEditText2 = firstNameEditText2;
        this.nameStepLastNameField = nameStepLastNameField;
        this.lastNameEditText2 = lastNameEditText2;
        this.nameStepHelper = nameStepHelper;
        this.nameStepErrorMessage = nameStepErrorMessage;
        this.stepStateView = stepStateView;
        this.submitButton = submitButton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Resolves each child view of rootView by id and returns a binding only when all nine are
     * found; the root must be a ConstraintLayout.
     */
    @NonNull
    public static NameStepBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so that missingId always receives the id of the lookup
        // that just failed.
        int id;

        // Order matters only for the error: if both the toolbar and the submit button are absent,
        // the message names the toolbar because it is checked first.
        id = ScreenIds.nameStepToolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.nameStepFirstNameField;
        EditText nameStepFirstNameField = ViewBindings.findChildViewById(rootView, id);
        if (nameStepFirstNameField == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.nameStepFirstNameLayout;
        TextInputLayout firstNameEditText2 = ViewBindings.findChildViewById(rootView, id);
        if (firstNameEditText2 == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.nameStepLastNameField;
        EditText nameStepLastNameField = ViewBindings.findChildViewById(rootView, id);
        if (nameStepLastNameField == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.nameStepLastNameLayout;
        TextInputLayout lastNameEditText2 = ViewBindings.findChildViewById(rootView, id);
        if (lastNameEditText2 == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.nameStepHelper;
        TextView nameStepHelper = ViewBindings.findChildViewById(rootView, id);
        if (nameStepHelper == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.nameStepErrorMessage;
        TextView nameStepErrorMessage = ViewBindings.findChildViewById(rootView, id);
        if (nameStepErrorMessage == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.nameStepStateView;
        LoadableLayout stepStateView = ViewBindings.findChildViewById(rootView, id);
        if (stepStateView == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.nameStepSubmitButton;
        Button submitButton = ViewBindings.findChildViewById(rootView, id);
        if (submitButton == null) {
            return missingId(rootView, id);
        }

        // Every lookup above returned non-null by this point, which keeps the @NonNull promise on
        // the public fields.
        return new NameStepBinding(
                (ConstraintLayout) rootView,
                toolbar,
                nameStepFirstNameField,
                firstNameEditText2,
                nameStepLastNameField,
                lastNameEditText2,
                nameStepHelper,
                nameStepErrorMessage,
                stepStateView,
                submitButton
        );
    }

    /**
     * There is no overload without a parent; pass null and false to inflate unattached, since a
     * null parent with attachToParent true fails at addView.
     */
    @NonNull
    public static NameStepBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attachToRoot false makes the inflater use the parent's layout params
        // yet return the layout root itself, which bind needs.
        View root = inflater.inflate(ScreenLayouts.nameStep, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Declared to return a binding so bind can write return missingId(...) and end each path, yet
     * it only throws; getResourceName converts the numeric id into its resource name for the
     * message.
     */
    @NonNull
    private static NameStepBinding missingId(@NonNull View rootView, int missingId) {
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(missingId));
    }
}
