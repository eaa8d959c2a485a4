/*
 * Wraps the trip request details layout, whose root is a CoordinatorLayout, in a holder with final
 * fields for sixteen child views: an app bar with collapsing toolbar and toolbar, header and
 * subtitle text, a badge image, a text input with its edit field, a progress bar, two buttons, a
 * scroll view and a content layout with its barrier and guidelines. inflate creates the layout and
 * passes it to bind; bind resolves every child before the constructor runs, so any holder that
 * exists has all its fields set.
 */
package app.binding.bralanex;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.syleto.android.ui.badgeimageview.BadgeImageView;
import com.syleto.squirrel.common.view.PassthroughToolbar;
import com.syleto.squirrelv2.bralanex.LayoutResources;
import com.syleto.squirrelv2.bralanex.BralaNexViewIds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TripRequestDetailsBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot; unlike the other fields it is not looked up but
     * is the view given to bind.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    /**
     * The barrier and the two guidelines are ConstraintLayout helpers that position other
     * children; they are required here like any visible view, so removing one from the layout
     * makes bind throw.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final TextView headerTextView;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextInputEditText editText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * A PassthroughToolbar rather than a plain Toolbar; the cast in bind fails if the layout
     * declares a different class under this id.
     */
    @NonNull
    public final PassthroughToolbar toolbar;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final BadgeImageView badgeImage;

    /**
     * Private so instances come only from bind, after every lookup has succeeded.
     */
    private TripRequestDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton, @NonNull Barrier barrier, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView headerTextView, @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText editText, @NonNull ProgressBar progressBar, @NonNull ConstraintLayout contentLayout, @NonNull Guideline startGuideline, @NonNull Guideline endGuideline, @NonNull NestedScrollView scrollView, @NonNull PassthroughToolbar toolbar, @NonNull TextView subtitleView, @NonNull BadgeImageView badgeImage) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.barrier = barrier;
        this.collapsingToolbar = collapsingToolbar;
        this.headerTextView = headerTextView;
        this.inputLayout = inputLayout;
        this.editText = editText;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.subtitleView = subtitleView;
        this.badgeImage = badgeImage;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TripRequestDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TripRequestDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the parent generate layout parameters for
        // the root, and the explicit addView below performs the attach only when asked; parent
        // must be non-null in that case.
        View root = inflater.inflate(LayoutResources.tripRequestDetails, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripRequestDetailsBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order, each nested inside the success of the one before; id is
        // reassigned just before each lookup, so it names the current view when a null result
        // drops out of the chain.
        int id = BralaNexViewIds.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = BralaNexViewIds.detailsPrimaryButton;
            MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton != null) {
                id = BralaNexViewIds.detailsSecondaryButton;
                MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (secondaryButton != null) {
                    // From here on the chain checks layout helpers as well as widgets; for
                    // example, if the barrier is absent, id stays at BralaNexViewIds.barrier, the
                    // collapsing toolbar and every later view are never searched, and the error
                    // names the barrier.
                    id = BralaNexViewIds.barrier;
                    Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
                    if (barrier != null) {
                        id = BralaNexViewIds.collapsingToolbar;
                        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
                        if (collapsingToolbar != null) {
                            id = BralaNexViewIds.headerText;
                            TextView headerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (headerTextView != null) {
                                id = BralaNexViewIds.inputLayout;
                                TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                if (inputLayout != null) {
                                    // The edit field is looked up from the root, not from inside
                                    // inputLayout, so any descendant of the root with this id is
                                    // accepted.
                                    id = BralaNexViewIds.editText;
                                    TextInputEditText editText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                    if (editText != null) {
                                        id = BralaNexViewIds.progressBar;
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                        if (progressBar != null) {
                                            id = BralaNexViewIds.contentLayout;
                                            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (contentLayout != null) {
                                                id = BralaNexViewIds.startGuideline;
                                                Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                if (startGuideline != null) {
                                                    id = BralaNexViewIds.endGuideline;
                                                    Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                    if (endGuideline != null) {
                                                        id = BralaNexViewIds.scrollView;
                                                        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                                        if (scrollView != null) {
                                                            // The toolbar id is shared with other bindings in
                                                            // this package, but the lookup is scoped to this
                                                            // root, so only a view under it is found.
                                                            id = BralaNexViewIds.toolbar;
                                                            PassthroughToolbar toolbar = (PassthroughToolbar) ViewBindings.findChildViewById(rootView, id);
                                                            if (toolbar != null) {
                                                                id = BralaNexViewIds.subtitleText;
                                                                TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (subtitleView != null) {
                                                                    // The badge image is the last lookup; the holder is
                                                                    // created only when it too is found.
                                                                    id = BralaNexViewIds.badgeImage;
                                                                    BadgeImageView badgeImage = (BadgeImageView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (badgeImage != null) {
                                                                        // The root is cast to CoordinatorLayout only at this
                                                                        // point, after all sixteen lookups; a root of
                                                                        // another type passes the lookups and then fails
                                                                        // here with a ClassCastException.
                                                                        return new TripRequestDetailsBinding((CoordinatorLayout) rootView, appBar, primaryButton, secondaryButton, barrier, collapsingToolbar, headerTextView, inputLayout, editText, progressBar, contentLayout, startGuideline, endGuideline, scrollView, toolbar, subtitleView, badgeImage);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returned null; getResourceName converts the numeric id held
        // in id into its full resource name, and the failure surfaces as a NullPointerException
        // carrying that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
