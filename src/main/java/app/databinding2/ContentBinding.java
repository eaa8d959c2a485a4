/*
 * View binding for a content layout with a pay button, a loadable area, a toolbar and text views;
 * unlike the data-binding classes here, it keeps no dirty state and never rebinds. inflate()
 * builds the view tree and hands it to bind(), which looks up each required child by id and
 * constructs the binding only when all of them are found. The first missing view stops the lookup
 * and throws a NullPointerException that names its id, so a layout edit that drops or renames a
 * child fails at bind time.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import app.resources.ids2.DimenResourceIds;
import app.resources.ids2.ViewResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot(), which returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton payButton;

    @NonNull
    public final LoadableLayout loadableLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final MaterialDivider divider;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView actionText;

    /**
     * Private, so instances come only from bind(), which has already checked that every argument
     * is non-null.
     */
    private ContentBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton payButton,
            @NonNull LoadableLayout loadableLayout, @NonNull ImageView imageView,
            @NonNull CoordinatorLayout coordinator, @NonNull MaterialDivider divider,
            @NonNull AppBarLayout appBar, @NonNull MaterialToolbar toolbar,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView actionText) {
        this.rootView = rootView;
        this.payButton = payButton;
        this.loadableLayout = loadableLayout;
        this.imageView = imageView;
        this.coordinator = coordinator;
        this.divider = divider;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, a non-null parent still supplies the layout parameters; the
        // view is added by hand below only when the caller asks.
        View root = inflater.inflate(DimenResourceIds.contentLayout, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null at this point.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported
        int id;
        // The labelled block holds every lookup. A null result breaks out to the error path with
        // id still holding the failed view's id, while success returns from inside the block, so
        // the throw below runs only on failure.
        missingId: {
            id = ViewResourceIds.confirmButton;
            MaterialButton payButton = ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) {
                break missingId;
            }

            id = ViewResourceIds.loadableLayout;
            LoadableLayout loadableLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadableLayout == null) {
                break missingId;
            }

            id = ViewResourceIds.iconImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewResourceIds.contentCoordinator;
            CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }

            id = ViewResourceIds.contentDivider;
            MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewResourceIds.contentAppBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewResourceIds.contentToolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewResourceIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewResourceIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewResourceIds.actionText;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a root of any other type throws
            // ClassCastException even when all children exist.
            return new ContentBinding((ConstraintLayout) rootView, payButton, loadableLayout, imageView, coordinator, divider, appBar, toolbar, titleText, subtitleText, actionText);
        }
        // For example, if only the toolbar is absent, the lookups from the button through the app
        // bar pass, id holds ViewResourceIds.contentToolbar, and the message ends with that id's
        // full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
