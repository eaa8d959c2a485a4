/*
 * Wraps the trip request energy saving layout, rooted in a ConstraintLayout, exposing its app bar,
 * toolbar, a nested scroll view, a recycler list, a linear container, an energy saving
 * certificates banner and two text views. Both inflate overloads hand the new root to bind, which
 * resolves the eight children in order and constructs the holder only after the last one is found;
 * the first missing id ends the chain with an exception that names it.
 */
package app.binding.bralanex;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.syleto.squirrel.android.common.design.EnergySavingCertificatesBannerView;
import com.syleto.squirrelv2.bralanex.LayoutResources;
import com.syleto.squirrelv2.bralanex.BralaNexViewIds;
import com.google.android.material.appbar.AppBarLayout;

public final class TripRequestEnergySavingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * A LinearLayout distinct from the root; bind casts the view found under energySavingContainer
     * to this type.
     */
    @NonNull
    public final LinearLayout container;

    /**
     * A custom banner view; its own contents are not bound here and must be reached through the
     * view itself.
     */
    @NonNull
    public final EnergySavingCertificatesBannerView energySavingBanner;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final Toolbar toolbar;

    private TripRequestEnergySavingBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar, @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout container, @NonNull EnergySavingCertificatesBannerView energySavingBanner, @NonNull TextView firstTextView, @NonNull TextView secondTextView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.container = container;
        this.energySavingBanner = energySavingBanner;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TripRequestEnergySavingBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TripRequestEnergySavingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given only as a source of layout parameters; the addView below attaches the
        // root when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(LayoutResources.tripRequestEnergySaving, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripRequestEnergySavingBinding bind(@NonNull View rootView) {
        // appBar and toolbar use the package-wide ids, while the other lookups use energy-saving
        // ids; each lookup nests inside the previous success, so id holds the id of the view being
        // sought.
        int id = BralaNexViewIds.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = BralaNexViewIds.energySavingScrollView;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView != null) {
                id = BralaNexViewIds.energySavingRecyclerView;
                // The recycler is found after the scroll view whether or not it sits inside it;
                // nesting within the layout is not checked.
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = BralaNexViewIds.energySavingContainer;
                    LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (container != null) {
                        id = BralaNexViewIds.energySavingBanner;
                        EnergySavingCertificatesBannerView energySavingBanner = (EnergySavingCertificatesBannerView) ViewBindings.findChildViewById(rootView, id);
                        if (energySavingBanner != null) {
                            id = BralaNexViewIds.energySavingFirstText;
                            TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (firstTextView != null) {
                                id = BralaNexViewIds.energySavingSecondText;
                                TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (secondTextView != null) {
                                    id = BralaNexViewIds.toolbar;
                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                    if (toolbar != null) {
                                        // rootView is cast to ConstraintLayout only here, once all
                                        // eight children are found.
                                        return new TripRequestEnergySavingBinding((ConstraintLayout) rootView, appBar, scrollView, recyclerView, container, energySavingBanner, firstTextView, secondTextView, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the banner is absent, id is still energySavingBanner, the text views and
        // toolbar are never searched, and the message ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
