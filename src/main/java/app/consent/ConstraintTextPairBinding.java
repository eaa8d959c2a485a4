/*
 * Binds a layout made of a ConstraintLayout holding two text views. inflate builds
 * ApiConfig.constraintTextPair and passes its root to bind. bind finds the first and then the
 * second text view by their FragmentIds ids and throws a NullPointerException naming whichever is
 * missing first.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintTextPairBinding
        implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    private ConstraintTextPairBinding(
            @NonNull
            ConstraintLayout root,
            @NonNull
            TextView firstText,
            @NonNull
            TextView secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @NonNull
    public static ConstraintTextPairBinding inflate(
            @NonNull
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the call returns the layout's root for bind; a true
        // attachToParent then adds it by hand and needs a non-null parent.
        View root =
                inflater.inflate(
                        ApiConfig.constraintTextPair,
                        parent,
                        false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintTextPairBinding bind(
            @NonNull
            View rootView) {
        // Tracks the id being looked up; if firstText is missing, the error names pairFirstText
        // and the second lookup never runs.
        int id = FragmentIds.pairFirstText;
        TextView firstText =
                (TextView) ViewBindings.findChildViewById(rootView, id);
        if (firstText != null) {
            id = FragmentIds.pairSecondText;
            TextView secondText =
                    (TextView) ViewBindings.findChildViewById(
                            rootView, id);
            if (secondText != null) {
                // The cast requires the layout's root to be a ConstraintLayout; any other root
                // throws ClassCastException here after both text views were found.
                return
                        new ConstraintTextPairBinding(
                                (ConstraintLayout)
                                        rootView,
                                firstText,
                                secondText);
            }
        }
        // getResourceName throws Resources.NotFoundException for an id unknown to the resources,
        // in place of this message.
        String missingId =
                rootView.getResources()
                        .getResourceName(id);
        throw new NullPointerException(
                "Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
