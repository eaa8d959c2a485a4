/*
 * Ties the nine children of the ScreenLayouts.appBarScreen layout to typed fields so callers skip
 * their own lookups. inflate builds the tree unattached, optionally adds it to a parent, then
 * passes it to bind. bind looks up each child by its ScreenIds id, throws through missingId at the
 * first one absent, and otherwise wraps the root. All fields are set once in the private
 * constructor.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import screenres.ScreenIds;
import screenres.ScreenLayouts;

public final class AppBarBinding implements ViewBinding {

    /**
     * Root of the bound tree, kept private and exposed only through getRoot typed as
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final MaterialToolbar toolbar;

    private AppBarBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppBarLayout appBar,
            @NonNull TextView titleText,
            @NonNull MaterialButton actionButton,
            @NonNull Guideline startGuideline,
            @NonNull Guideline endGuideline,
            @NonNull TextView subtitleText,
            @NonNull ProgressBar progressBar,
            @NonNull TextView statusText,
            @NonNull MaterialToolbar toolbar
    ) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Requires rootView to be a ConstraintLayout holding every id below. The lookups run in field
     * order, so when several are absent the error names the first; a missing appBarLayout, for
     * example, is reported before a missing toolbar.
     */
    @NonNull
    public static AppBarBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so the failing branch passes that same id to missingId.
        int id;

        id = ScreenIds.appBarLayout;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar == null) {
            // missingId never returns normally; writing it as a return ends bind here without a
            // dummy value.
            return missingId(rootView, id);
        }

        id = ScreenIds.appBarTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.appBarActionButton;
        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.appBarStartGuideline;
        Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
        if (startGuideline == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.appBarEndGuideline;
        Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
        if (endGuideline == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.appBarSubtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.appBarProgressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.appBarStatusText;
        TextView statusText = ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.appBarToolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            return missingId(rootView, id);
        }

        // The cast happens only after all lookups succeed, so a root of another type fails here
        // with ClassCastException rather than with the missing-view message.
        return new AppBarBinding(
                (ConstraintLayout) rootView,
                appBar,
                titleText,
                actionButton,
                startGuideline,
                endGuideline,
                subtitleText,
                progressBar,
                statusText,
                toolbar
        );
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it
     * directly. With false, parent may be null and only supplies layout parameters to the
     * inflater.
     */
    @NonNull
    public static AppBarBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attach false and adds the view itself afterward, so bind always receives
        // the layout's own root and not the parent, which inflating with attach true would return.
        View root = inflater.inflate(ScreenLayouts.appBarScreen, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Always throws NullPointerException naming the id's resource entry; the declared return type
     * only lets callers write return missingId(...).
     */
    @NonNull
    private static AppBarBinding missingId(@NonNull View rootView, int missingId) {
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(missingId));
    }
}
