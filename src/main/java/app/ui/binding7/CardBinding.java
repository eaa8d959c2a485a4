/*
 * Binds the views of a card layout into typed fields, so callers reach them without id lookups.
 * inflate creates the layout unattached, optionally adds it to the parent, then hands it to bind.
 * bind looks up each required child by id in a fixed order and builds the binding only when all
 * are found. Otherwise it throws with the resource name of the first missing id.
 */
package app.ui.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.ids.LayoutIds;
import app.ids.ViewIds;

public final class CardBinding implements ViewBinding {

    /**
     * The card root returned by getRoot. bind fills both this field and cardView from the same
     * root view.
     */
    @NonNull
    private final MaterialCardView rootCard;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final LoadableLayout loadingLayout;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final LoadableLayout secondaryLoadingLayout;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ConstraintLayout contentLayout;

    private CardBinding(@NonNull MaterialCardView rootCard, @NonNull MaterialButton primaryButton, @NonNull LoadableLayout loadingLayout, @NonNull MaterialButton secondaryButton, @NonNull LoadableLayout secondaryLoadingLayout, @NonNull Barrier barrier, @NonNull MaterialCardView cardView, @NonNull ComposeView composeView, @NonNull ConstraintLayout contentLayout) {
        this.rootCard = rootCard;
        this.primaryButton = primaryButton;
        this.loadingLayout = loadingLayout;
        this.secondaryButton = secondaryButton;
        this.secondaryLoadingLayout = secondaryLoadingLayout;
        this.barrier = barrier;
        this.cardView = cardView;
        this.composeView = composeView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootCard;
    }

    @NonNull
    public static CardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false and then adding the view by hand keeps the return
        // value as the layout's own root, which bind needs. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            id = ViewIds.primaryButton;
            // findChildViewById returns null when no descendant carries the id. Lookups run in
            // this fixed order, so when several views are missing only the first in the sequence
            // is reported.
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.loadingLayout;
            LoadableLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = ViewIds.secondaryButton;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.secondaryLoadingLayout;
            LoadableLayout secondaryLoadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondaryLoadingLayout == null) {
                break missingId;
            }

            id = ViewIds.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            // The card is the root view itself, so it is cast rather than looked up. This step has
            // no failure path and leaves id unchanged; a root of another type throws
            // ClassCastException.
            MaterialCardView cardView = (MaterialCardView) rootView;

            id = ViewIds.cardComposeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // All lookups have succeeded. The root is cast once more for the root field, so
            // getRoot and cardView refer to the same object.
            return new CardBinding((MaterialCardView) rootView, primaryButton, loadingLayout,
                    secondaryButton, secondaryLoadingLayout, barrier, cardView, composeView,
                    contentLayout);
        }
        // Reached only after a break; getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means bind never yields a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
