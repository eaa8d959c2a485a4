/*
 * Wraps the detail screen's view tree and holds a typed reference to the root ConstraintLayout and
 * to each of eighteen named child views. Callers either use inflate, which builds the tree and
 * then calls bind, or call bind directly on a tree they already have. bind resolves every child by
 * ID in a fixed order. It then either builds the binding from all of them or throws at the first
 * one that is absent. No lookup happens after construction, so each field keeps the same view for
 * the life of the instance.
 */
package app.ui.binding2;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;

import resources.ScreenIds;
import resources.ScreenLayouts;

/**
 * The constructor is private and only bind calls it, so every instance comes from bind, either
 * directly or through inflate.
 */
public final class DetailScreenBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the same object that bind received as
     * rootView, cast to ConstraintLayout.
     */
    @NonNull private final ConstraintLayout root;
    @NonNull public final AppBarLayout appBar;
    @NonNull public final MaterialDivider topDivider;
    @NonNull public final Button actionButton;
    @NonNull public final LoadableLayout contentLayout;
    @NonNull public final MaterialDivider bottomDivider;
    @NonNull public final CoordinatorLayout coordinator;
    @NonNull public final TextView nameText;
    @NonNull public final TextView dateText;
    @NonNull public final TextView amountText;
    @NonNull public final LinearLayout detailsContainer;
    @NonNull public final TextView labelText;
    @NonNull public final ImageView imageView;
    @NonNull public final TextView descriptionText;
    @NonNull public final ConstraintLayout headerLayout;
    @NonNull public final NestedScrollView scrollView;
    @NonNull public final TextView statusText;
    @NonNull public final MaterialToolbar toolbar;
    @NonNull public final MaterialDivider footerDivider;

    /**
     * Only stores the references it is given, with no lookup or check, so bind must pass non-null
     * views in exactly this parameter order.
     */
    private DetailScreenBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBar, @NonNull MaterialDivider topDivider, @NonNull Button actionButton,
            @NonNull LoadableLayout contentLayout, @NonNull MaterialDivider bottomDivider, @NonNull CoordinatorLayout coordinator,
            @NonNull TextView nameText, @NonNull TextView dateText, @NonNull TextView amountText, @NonNull LinearLayout detailsContainer,
            @NonNull TextView labelText, @NonNull ImageView imageView, @NonNull TextView descriptionText, @NonNull ConstraintLayout headerLayout,
            @NonNull NestedScrollView scrollView, @NonNull TextView statusText, @NonNull MaterialToolbar toolbar, @NonNull MaterialDivider footerDivider) {
        this.root = root;
        this.appBar = appBar;
        this.topDivider = topDivider;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.bottomDivider = bottomDivider;
        this.coordinator = coordinator;
        this.nameText = nameText;
        this.dateText = dateText;
        this.amountText = amountText;
        this.detailsContainer = detailsContainer;
        this.labelText = labelText;
        this.imageView = imageView;
        this.descriptionText = descriptionText;
        this.headerLayout = headerLayout;
        this.scrollView = scrollView;
        this.statusText = statusText;
        this.toolbar = toolbar;
        this.footerDivider = footerDivider;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete root
     * without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater create layout params suited to
        // parent without adding the view yet. If parent is null, no such params are made.
        View root = inflater.inflate(ScreenLayouts.detailScreen, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(root);
        }
        // Binding runs after any attach, so if a view is missing the exception is thrown with the
        // root possibly already added to parent.
        return bind(root);
    }

    /**
     * Works on any view tree, such as one inflated elsewhere, as long as rootView is a
     * ConstraintLayout with all eighteen IDs somewhere below it.
     */
    @NonNull
    public static DetailScreenBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the ID of the
        // lookup that failed, which the exception message reports.
        int id;
        // Leaves the block at the first required child view that is missing.
        missingId:
        {
            // Lookups run in this fixed order and stop at the first miss. For example, if the app
            // bar and top divider resolve but the action button does not, id equals
            // detailActionButton when the block is left, and the later views are never searched.
            id = ScreenIds.detailAppBar;
            // findChildViewById searches the children of rootView, not rootView itself. The cast
            // throws ClassCastException if a view with this ID has a different type.
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ScreenIds.detailTopDivider;
            MaterialDivider topDivider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = ScreenIds.detailActionButton;
            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ScreenIds.detailContentLayout;
            LoadableLayout contentLayout = (LoadableLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ScreenIds.detailBottomDivider;
            MaterialDivider bottomDivider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = ScreenIds.detailCoordinator;
            CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }

            id = ScreenIds.detailNameText;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ScreenIds.detailDateText;
            TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = ScreenIds.detailAmountText;
            TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = ScreenIds.detailDetailsContainer;
            LinearLayout detailsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailsContainer == null) {
                break missingId;
            }

            id = ScreenIds.detailLabelText;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ScreenIds.detailImageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ScreenIds.detailDescriptionText;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = ScreenIds.detailHeaderLayout;
            ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ScreenIds.detailScrollView;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ScreenIds.detailStatusText;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ScreenIds.detailToolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ScreenIds.detailFooterDivider;
            MaterialDivider footerDivider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
            if (footerDivider == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null; the rootView cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new DetailScreenBinding((ConstraintLayout) rootView, appBar, topDivider,
                    actionButton, contentLayout, bottomDivider, coordinator, nameText, dateText,
                    amountText, detailsContainer, labelText, imageView, descriptionText, headerLayout,
                    scrollView, statusText, toolbar, footerDivider);
        }

        // Runs only after a break. getResourceName turns the numeric ID into its package:type/name
        // form for the message, and it throws if the ID has no resource entry.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
