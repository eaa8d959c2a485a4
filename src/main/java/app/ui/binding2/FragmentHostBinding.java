/*
 * Binds the ScreenLayouts.fragmentHost layout to typed fields; its ConstraintLayout root holds a
 * title, a progress bar and a FragmentContainerView. inflate creates the tree and passes it to
 * bind, which resolves the three children by ScreenIds id and fails through missingId on the first
 * missing one.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import screenres.ScreenIds;
import screenres.ScreenLayouts;

public final class FragmentHostBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final FragmentContainerView containerView;

    private FragmentHostBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull ProgressBar progressBar,
            @NonNull FragmentContainerView containerView
    ) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.containerView = containerView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Checks titleText, progressBar and containerView in that order. The ConstraintLayout cast
     * runs only after all three are found, so a wrong root type surfaces as ClassCastException.
     */
    @NonNull
    public static FragmentHostBinding bind(@NonNull View rootView) {
        int id;

        id = ScreenIds.hostTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.hostProgressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.hostContainer;
        FragmentContainerView containerView = ViewBindings.findChildViewById(rootView, id);
        if (containerView == null) {
            return missingId(rootView, id);
        }

        return new FragmentHostBinding(
                (ConstraintLayout) rootView,
                titleText,
                progressBar,
                containerView
        );
    }

    /**
     * Shortcut for a standalone tree: there is no parent, so the root gets no layout parameters
     * from one and is not attached.
     */
    @NonNull
    public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHostBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attach is passed as false even when attachToParent is true. addView below does the
        // attaching so bind gets the inflated root, and a null parent there would throw.
        View root = inflater.inflate(ScreenLayouts.fragmentHost, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Throws instead of returning; the message uses getResourceName to turn the numeric id into
     * its resource name.
     */
    @NonNull
    private static FragmentHostBinding missingId(@NonNull View rootView, int missingId) {
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(missingId));
    }
}
