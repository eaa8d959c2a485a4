/*
 * Binds a screen layout into typed fields: buttons, scroll and list views, fragment containers, a
 * compose view and spacers. Callers use inflate, with or without a parent; it creates the layout
 * unattached, optionally adds it, and passes it to bind. bind looks up fifteen children by id in a
 * fixed order and treats the root itself as the content layout. At the first missing view it
 * throws with that view's resource name, so a partly filled binding is never returned.
 */
package app.ui.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ids.LayoutIds;
import app.ids.ViewIds;

public final class ScreenBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind sets this field and contentLayout from the same root view.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final FloatingActionButton floatingButton;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final FloatingActionButton secondaryFloatingButton;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * separatorView and bottomSpacer are typed as plain View, so any view class with their ids
     * satisfies the binding.
     */
    @NonNull
    public final View separatorView;

    @NonNull
    public final FragmentContainerView primaryFragmentContainer;

    @NonNull
    public final FragmentContainerView secondaryFragmentContainer;

    @NonNull
    public final FloatingActionButton tertiaryFloatingButton;

    @NonNull
    public final FrameLayout overlayFrame;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final View bottomSpacer;

    @NonNull
    public final Space spacer;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Private, so instances come only from bind, which has found every field first.
     */
    private ScreenBinding(@NonNull ConstraintLayout rootLayout, @NonNull FloatingActionButton floatingButton, @NonNull NestedScrollView scrollView, @NonNull CoordinatorLayout coordinatorLayout, @NonNull MaterialButton actionButton, @NonNull FloatingActionButton secondaryFloatingButton, @NonNull FrameLayout frameLayout, @NonNull View separatorView, @NonNull FragmentContainerView primaryFragmentContainer, @NonNull FragmentContainerView secondaryFragmentContainer, @NonNull FloatingActionButton tertiaryFloatingButton, @NonNull FrameLayout overlayFrame, @NonNull RecyclerView recyclerView, @NonNull ComposeView composeView, @NonNull View bottomSpacer, @NonNull Space spacer, @NonNull ConstraintLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.floatingButton = floatingButton;
        this.scrollView = scrollView;
        this.coordinatorLayout = coordinatorLayout;
        this.actionButton = actionButton;
        this.secondaryFloatingButton = secondaryFloatingButton;
        this.frameLayout = frameLayout;
        this.separatorView = separatorView;
        this.primaryFragmentContainer = primaryFragmentContainer;
        this.secondaryFragmentContainer = secondaryFragmentContainer;
        this.tertiaryFloatingButton = tertiaryFloatingButton;
        this.overlayFrame = overlayFrame;
        this.recyclerView = recyclerView;
        this.composeView = composeView;
        this.bottomSpacer = bottomSpacer;
        this.spacer = spacer;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Shortcut with no parent and no attaching; with attachToParent false the null parent is never
     * touched.
     */
    @NonNull
    public static ScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's own root instead of parent, which
        // bind requires. parent must be non-null whenever attachToParent is true, since addView is
        // called on it.
        View root = inflater.inflate(LayoutIds.screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            id = ViewIds.floatingButton;
            // findChildViewById returns null when no descendant carries the id, which breaks out
            // to the throw. When several views are missing, only the first in this order is
            // reported.
            FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
            if (floatingButton == null) {
                break missingId;
            }

            id = ViewIds.scrollView;
            // A found view of the wrong class under this id fails with ClassCastException at this
            // assignment, not through the missing-id path.
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = ViewIds.actionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.secondaryFloatingButton;
            FloatingActionButton secondaryFloatingButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryFloatingButton == null) {
                break missingId;
            }

            id = ViewIds.frameLayout;
            // frameLayout and overlayFrame are both FrameLayout, so only their ids keep them
            // apart.
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = ViewIds.separatorView;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = ViewIds.primaryFragmentContainer;
            FragmentContainerView primaryFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (primaryFragmentContainer == null) {
                break missingId;
            }

            id = ViewIds.secondaryFragmentContainer;
            FragmentContainerView secondaryFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondaryFragmentContainer == null) {
                break missingId;
            }

            id = ViewIds.tertiaryFloatingButton;
            FloatingActionButton tertiaryFloatingButton = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryFloatingButton == null) {
                break missingId;
            }

            id = ViewIds.overlayFrame;
            FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
            if (overlayFrame == null) {
                break missingId;
            }

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The compose view uses its own id constant, not the one CardBinding looks up.
            id = ViewIds.screenComposeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = ViewIds.bottomSpacer;
            View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpacer == null) {
                break missingId;
            }

            id = ViewIds.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            // contentLayout is the root itself, so it is cast rather than looked up and cannot
            // trigger the missing-id path. A root that is not a ConstraintLayout throws
            // ClassCastException here.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // The root is cast again for rootLayout, so getRoot and contentLayout point to one
            // object. Arguments must follow the constructor's parameter order exactly, because
            // several share a type and a swap would still compile.
            return new ScreenBinding((ConstraintLayout) rootView, floatingButton, scrollView,
                    coordinatorLayout, actionButton, secondaryFloatingButton, frameLayout,
                    separatorView, primaryFragmentContainer, secondaryFragmentContainer,
                    tertiaryFloatingButton, overlayFrame, recyclerView, composeView, bottomSpacer,
                    spacer, contentLayout);
        }
        // getResourceName renders the failing id as package:type/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never get a binding with absent views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
