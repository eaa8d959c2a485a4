/*
 * Binds the ScreenLayouts.listScreen layout to typed fields: two guidelines, a title, a subtitle,
 * a progress bar, a RecyclerView, emptyText and a toolbar. The one-argument inflate delegates with
 * no parent. The three-argument one inflates unattached, optionally adds the tree to the parent,
 * and calls bind. bind resolves all eight children by ScreenIds id, throwing through missingId at
 * the first one absent, before wrapping the ConstraintLayout root. Fields are set once in the
 * private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import screenres.ScreenIds;
import screenres.ScreenLayouts;

public final class ListScreenBinding implements ViewBinding {

    /**
     * Private, so the root is reached through getRoot, which returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final MaterialToolbar toolbar;

    private ListScreenBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Guideline startGuideline,
            @NonNull Guideline endGuideline,
            @NonNull TextView titleText,
            @NonNull ProgressBar progressBar,
            @NonNull TextView subtitleText,
            @NonNull RecyclerView itemList,
            @NonNull TextView emptyText,
            @NonNull MaterialToolbar toolbar
    ) {
        this.rootLayout = rootLayout;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.subtitleText = subtitleText;
        this.itemList = itemList;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Lookups follow field order, starting with listStartGuideline and ending with listToolbar.
     * If, say, both listItems and listToolbar are absent, the exception names listItems.
     */
    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        int id;

        id = ScreenIds.listStartGuideline;
        Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
        if (startGuideline == null) {
            // missingId always throws, so returning its result only ends bind without inventing a
            // value.
            return missingId(rootView, id);
        }

        id = ScreenIds.listEndGuideline;
        Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
        if (endGuideline == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.listTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.listProgressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.listSubtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.listItems;
        RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
        if (itemList == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.listEmptyText;
        TextView emptyText = ViewBindings.findChildViewById(rootView, id);
        if (emptyText == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.listToolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            return missingId(rootView, id);
        }

        // The cast to ConstraintLayout comes after every lookup, so a root of another type passes
        // the id checks and then fails with ClassCastException.
        return new ListScreenBinding(
                (ConstraintLayout) rootView,
                startGuideline,
                endGuideline,
                titleText,
                progressBar,
                subtitleText,
                itemList,
                emptyText,
                toolbar
        );
    }

    /**
     * Builds a detached tree: a null parent and no attach, so the root carries no layout
     * parameters from a parent.
     */
    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attach stays false here. addView below attaches instead, so the view passed to bind is
        // the layout root, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(ScreenLayouts.listScreen, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Throws NullPointerException whose message turns the numeric id into its resource name
     * through the root's Resources.
     */
    @NonNull
    private static ListScreenBinding missingId(@NonNull View rootView, int missingId) {
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(missingId));
    }
}
