/*
 * Binds an inflated loading layout, whose root is a ConstraintLayout, to final fields for nine
 * child views: an animation, a progress bar, title and message texts, an action button, a loadable
 * content layout and three guidelines. inflate and inflateAndAttach inflate the layout without
 * attaching it, add it to the parent by hand when asked, and then call bind. bind looks up each
 * child by id and builds the binding only if every lookup succeeds.
 */
package ui.loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.loading.LayoutIds;
import app.loading.ViewIds;

public final class LoadingBinding implements ViewBinding {
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final LoadableLayout contentLayout;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final TextView messageText;
    /**
     * bind casts the view it is given to ConstraintLayout, so a root of any other type fails with
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final Guideline topGuideline;
    @NonNull
    public final TextView titleText;

    private LoadingBinding(@NonNull ConstraintLayout rootLayout, @NonNull LottieAnimationView animationView,
            @NonNull Guideline topGuideline, @NonNull MaterialButton actionButton,
            @NonNull LoadableLayout contentLayout, @NonNull Guideline startGuideline,
            @NonNull Guideline endGuideline, @NonNull TextView titleText, @NonNull ProgressBar progressBar,
            @NonNull TextView messageText) {
        this.rootLayout = rootLayout;
        this.animationView = animationView;
        this.topGuideline = topGuideline;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View view) {
        // id always holds the id of the lookup being tried, so when a lookup returns null, control
        // leaves the nested ifs with id naming that view. Lookups run in a fixed order and only
        // the first missing view is reported: if titleText and progressBar are both absent, the
        // error names titleText.
        int id = ViewIds.animationView;
        // A child that has the right id but a different class fails with ClassCastException here,
        // not with the missing-view error.
        LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(view,id);
        if (animationView != null) {
            id = ViewIds.topGuideline;
            Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(view,id);
            if (topGuideline != null) {
                id = ViewIds.actionButton;
                MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view,id);
                if (actionButton != null) {
                    id = ViewIds.contentLayout;
                    LoadableLayout contentLayout = (LoadableLayout) ViewBindings.findChildViewById(view,id);
                    if (contentLayout != null) {
                        id = ViewIds.startGuideline;
                        Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(view,id);
                        if (startGuideline != null) {
                            id = ViewIds.endGuideline;
                            Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(view,id);
                            if (endGuideline != null) {
                                id = ViewIds.titleText;
                                TextView titleText = (TextView) ViewBindings.findChildViewById(view,id);
                                if (titleText != null) {
                                    id = ViewIds.progressBar;
                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view,id);
                                    if (progressBar != null) {
                                        id = ViewIds.messageText;
                                        TextView messageText = (TextView) ViewBindings.findChildViewById(view,id);
                                        if (messageText != null) {
                                            // The root is cast only after all nine children have
                                            // been found.
                                            return new LoadingBinding((ConstraintLayout) view, animationView,
                                                    topGuideline, actionButton, contentLayout, startGuideline,
                                                    endGuideline, titleText, progressBar, messageText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and getResourceName turns the numeric id into
        // its resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the view is never attached and is inflated without a
        // parent's layout parameters.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static LoadingBinding inflateAndAttach(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than the parent,
        // and bind needs that root, so attaching happens separately through addView.
        View view = inflater.inflate(LayoutIds.loading, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or addView throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }
}
