/*
 * Wraps the form screen's view tree and holds typed references to the root ConstraintLayout and to
 * twenty-two child views. These include five text inputs, each paired with a separate input layout
 * field, plus two guidelines, labels, a submit button and a scroll container. inflate builds the
 * tree from the form layout and hands it to bind. bind looks up each child by ID, in the order the
 * fields are declared, and then builds the binding. If any child is absent, bind throws instead of
 * returning a partial binding, so every public field is non-null once an instance exists.
 */
package app.ui.binding2;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import resources.ScreenIds;
import resources.ScreenLayouts;

/**
 * Instances are immutable holders; the only way to get one is bind, which the private constructor
 * leaves as the sole creator.
 */
public final class FormScreenBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; it is the rootView object passed to bind, after a cast to
     * ConstraintLayout.
     */
    @NonNull private final ConstraintLayout root;
    /**
     * Each numbered input has its own layout field. The two are resolved separately by their own
     * IDs, so neither is derived from the other and both IDs must exist under the root.
     */
    @NonNull public final TextInputEditText firstInput;
    @NonNull public final TextInputLayout firstInputLayout;
    @NonNull public final Button submitButton;
    @NonNull public final LoadableLayout loadingLayout;
    @NonNull public final MaterialDivider separator;
    @NonNull public final TextInputEditText secondInput;
    @NonNull public final TextInputLayout secondInputLayout;
    /**
     * Guidelines are held and required like any other view, even though ConstraintLayout treats
     * them as layout helpers that are not drawn.
     */
    @NonNull public final Guideline firstGuideline;
    /**
     * A ConstraintLayout found below the root, and a different object from root, which is rootView
     * itself.
     */
    @NonNull public final ConstraintLayout formLayout;
    @NonNull public final Guideline secondGuideline;
    @NonNull public final CoordinatorLayout coordinator;
    @NonNull public final TextInputEditText thirdInput;
    @NonNull public final TextInputLayout thirdInputLayout;
    @NonNull public final TextView firstLabel;
    @NonNull public final TextView secondLabel;
    @NonNull public final NestedScrollView scrollView;
    @NonNull public final TextInputEditText fourthInput;
    @NonNull public final TextInputLayout fourthInputLayout;
    @NonNull public final TextView helperText;
    @NonNull public final MaterialToolbar toolbar;
    @NonNull public final TextInputEditText fifthInput;
    @NonNull public final TextInputLayout fifthInputLayout;

    /**
     * Assigns the twenty-three references without checking them; bind supplies them in this exact
     * positional order, so reordering parameters here requires reordering the call in bind.
     */
    private FormScreenBinding(@NonNull ConstraintLayout root, @NonNull TextInputEditText firstInput, @NonNull TextInputLayout firstInputLayout,
            @NonNull Button submitButton, @NonNull LoadableLayout loadingLayout, @NonNull MaterialDivider separator,
            @NonNull TextInputEditText secondInput, @NonNull TextInputLayout secondInputLayout, @NonNull Guideline firstGuideline,
            @NonNull ConstraintLayout formLayout, @NonNull Guideline secondGuideline, @NonNull CoordinatorLayout coordinator,
            @NonNull TextInputEditText thirdInput, @NonNull TextInputLayout thirdInputLayout, @NonNull TextView firstLabel,
            @NonNull TextView secondLabel, @NonNull NestedScrollView scrollView, @NonNull TextInputEditText fourthInput,
            @NonNull TextInputLayout fourthInputLayout, @NonNull TextView helperText, @NonNull MaterialToolbar toolbar,
            @NonNull TextInputEditText fifthInput, @NonNull TextInputLayout fifthInputLayout) {
        this.root = root;
        this.firstInput = firstInput;
        this.firstInputLayout = firstInputLayout;
        this.submitButton = submitButton;
        this.loadingLayout = loadingLayout;
        this.separator = separator;
        this.secondInput = secondInput;
        this.secondInputLayout = secondInputLayout;
        this.firstGuideline = firstGuideline;
        this.formLayout = formLayout;
        this.secondGuideline = secondGuideline;
        this.coordinator = coordinator;
        this.thirdInput = thirdInput;
        this.thirdInputLayout = thirdInputLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.scrollView = scrollView;
        this.fourthInput = fourthInput;
        this.fourthInputLayout = fourthInputLayout;
        this.helperText = helperText;
        this.toolbar = toolbar;
        this.fifthInput = fifthInput;
        this.fifthInputLayout = fifthInputLayout;
    }

    /**
     * Covariant override of ViewBinding's getRoot that returns the concrete ConstraintLayout type.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * parent may be null only when attachToParent is false, since the attach step calls a method
     * on parent.
     */
    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so parent still shapes the root's layout
        // params while the addView call below decides attachment.
        View root = inflater.inflate(ScreenLayouts.formScreen, parent, false);
        if (attachToParent) {
            // Attaching by hand here gives the same end result as inflating with attachToRoot
            // true, but keeps the inflated root as the returned view.
            parent.addView(root);
        }
        // Any missing child makes this throw, even after the root has been attached above.
        return bind(root);
    }

    /**
     * Accepts a view tree from any source. rootView must be a ConstraintLayout, and all twenty-two
     * IDs must resolve below it to views of the expected classes.
     */
    @NonNull
    public static FormScreenBinding bind(@NonNull View rootView) {
        // Updated before each lookup and read only by the throw after the block, so it always
        // names the lookup that failed.
        int id;
        // Leaves the block at the first required child view that is missing.
        missingId:
        {
            // The first lookup to return null ends the search. For example, if firstInput and
            // firstInputLayout resolve but submitButton does not, the message names
            // formSubmitButton and nothing after it is looked up.
            id = ScreenIds.formFirstInput;
            // findChildViewById walks the children of rootView rather than rootView itself and
            // returns null when nothing has this ID.
            TextInputEditText firstInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }

            id = ScreenIds.formFirstInputLayout;
            TextInputLayout firstInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstInputLayout == null) {
                break missingId;
            }

            id = ScreenIds.formSubmitButton;
            Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ScreenIds.formLoadingLayout;
            // Cast to LoadableLayout; a view with this ID but of another class fails with
            // ClassCastException rather than reaching the null check.
            LoadableLayout loadingLayout = (LoadableLayout) ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = ScreenIds.formSeparator;
            MaterialDivider separator = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = ScreenIds.formSecondInput;
            TextInputEditText secondInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }

            id = ScreenIds.formSecondInputLayout;
            TextInputLayout secondInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (secondInputLayout == null) {
                break missingId;
            }

            id = ScreenIds.formFirstGuideline;
            // Both guidelines are looked up with the same check as visible views, so removing one
            // from the layout makes bind throw.
            Guideline firstGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (firstGuideline == null) {
                break missingId;
            }

            id = ScreenIds.formLayout;
            ConstraintLayout formLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (formLayout == null) {
                break missingId;
            }

            id = ScreenIds.formSecondGuideline;
            Guideline secondGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (secondGuideline == null) {
                break missingId;
            }

            id = ScreenIds.formCoordinator;
            CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }

            id = ScreenIds.formThirdInput;
            TextInputEditText thirdInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (thirdInput == null) {
                break missingId;
            }

            id = ScreenIds.formThirdInputLayout;
            TextInputLayout thirdInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (thirdInputLayout == null) {
                break missingId;
            }

            id = ScreenIds.formFirstLabel;
            TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = ScreenIds.formSecondLabel;
            TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = ScreenIds.formScrollView;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ScreenIds.formFourthInput;
            TextInputEditText fourthInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (fourthInput == null) {
                break missingId;
            }

            id = ScreenIds.formFourthInputLayout;
            TextInputLayout fourthInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (fourthInputLayout == null) {
                break missingId;
            }

            id = ScreenIds.formHelperText;
            TextView helperText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (helperText == null) {
                break missingId;
            }

            id = ScreenIds.formToolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ScreenIds.formFifthInput;
            TextInputEditText fifthInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (fifthInput == null) {
                break missingId;
            }

            id = ScreenIds.formFifthInputLayout;
            TextInputLayout fifthInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (fifthInputLayout == null) {
                break missingId;
            }

            // Reached only when all twenty-two lookups succeeded; casting rootView here throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new FormScreenBinding((ConstraintLayout) rootView, firstInput, firstInputLayout,
                    submitButton, loadingLayout, separator, secondInput, secondInputLayout,
                    firstGuideline, formLayout, secondGuideline, coordinator, thirdInput,
                    thirdInputLayout, firstLabel, secondLabel, scrollView, fourthInput,
                    fourthInputLayout, helperText, toolbar, fifthInput, fifthInputLayout);
        }

        // Reached only through a break. The numeric ID is turned into its resource name for the
        // message, and getResourceName throws if the ID has no entry.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
