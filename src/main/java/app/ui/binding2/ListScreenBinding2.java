/*
 * Wraps the list screen's view tree and holds typed references to the root ConstraintLayout and
 * thirteen child views. Among them are two RecyclerViews, a progress bar, a retry button and
 * several text views. inflate creates the tree from the list layout and then calls bind. bind
 * resolves each child by ID in a fixed order and throws at the first one missing, so a returned
 * binding always has every field set.
 */
package app.ui.binding2;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import resources.ScreenIds;
import resources.ScreenLayouts;

/**
 * Built only through bind, since the constructor is private; each public view field is final and
 * fixed at construction.
 */
public final class ListScreenBinding2 implements ViewBinding {
    /**
     * Exposed through getRoot; it is rootView from bind, cast to ConstraintLayout.
     */
    @NonNull private final ConstraintLayout root;
    @NonNull public final AppBarLayout appBar;
    @NonNull public final TextView title;
    @NonNull public final MaterialButton retryButton;
    @NonNull public final Guideline startGuideline;
    @NonNull public final Guideline endGuideline;
    @NonNull public final MaterialDivider divider;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView subtitle;
    @NonNull public final TextView emptyText;
    @NonNull public final RecyclerView itemList;
    @NonNull public final RecyclerView secondaryList;
    @NonNull public final TextView footerText;
    @NonNull public final MaterialToolbar toolbar;

    /**
     * Stores references only; bind must pass all fourteen in this positional order.
     */
    private ListScreenBinding2(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBar, @NonNull TextView title, @NonNull MaterialButton retryButton,
            @NonNull Guideline startGuideline, @NonNull Guideline endGuideline, @NonNull MaterialDivider divider, @NonNull ProgressBar progressBar,
            @NonNull TextView subtitle, @NonNull TextView emptyText, @NonNull RecyclerView itemList, @NonNull RecyclerView secondaryList,
            @NonNull TextView footerText, @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.title = title;
        this.retryButton = retryButton;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.divider = divider;
        this.progressBar = progressBar;
        this.subtitle = subtitle;
        this.emptyText = emptyText;
        this.itemList = itemList;
        this.secondaryList = secondaryList;
        this.footerText = footerText;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root typed as ConstraintLayout instead of the View declared by ViewBinding.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with parent for layout params but without attaching, and leaves attachment to
        // the step below.
        View root = inflater.inflate(ScreenLayouts.listScreen, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, because addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree whose root is a ConstraintLayout with all thirteen IDs somewhere below it.
     */
    @NonNull
    public static ListScreenBinding2 bind(@NonNull View rootView) {
        // Kept outside the labelled block so that, after a break, the throw can report which ID
        // was not found.
        int id;
        // Leaves the block at the first required child view that is missing.
        missingId:
        {
            // Lookups stop at the first miss. For example, if appBar and title resolve but
            // retryButton does not, id equals listRetryButton and the remaining views are skipped.
            id = ScreenIds.listAppBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ScreenIds.listTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ScreenIds.listRetryButton;
            // Cast to MaterialButton, so a plain button carrying this ID fails the cast with
            // ClassCastException.
            MaterialButton retryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = ScreenIds.listStartGuideline;
            Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = ScreenIds.listEndGuideline;
            Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = ScreenIds.listDivider;
            MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ScreenIds.listProgressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ScreenIds.listSubtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ScreenIds.listEmptyText;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ScreenIds.listItemList;
            // The two RecyclerViews have separate IDs and are both required; missing either one
            // makes bind throw.
            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = ScreenIds.listSecondaryList;
            RecyclerView secondaryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryList == null) {
                break missingId;
            }

            id = ScreenIds.listFooterText;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ScreenIds.listToolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups returned non-null; rootView must be a
            // ConstraintLayout or this cast throws.
            return new ListScreenBinding2((ConstraintLayout) rootView, appBar, title, retryButton,
                    startGuideline, endGuideline, divider, progressBar, subtitle, emptyText, itemList,
                    secondaryList, footerText, toolbar);
        }

        // Only reached through a break; getResourceName converts the failing ID into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
