/*
 * Binds a constraint layout holding an action button, an icon and two text views, either by
 * inflating the trip request buttons layout or by wrapping an already inflated root. Both inflate
 * overloads end in bind, which looks each required child up by id in a fixed order and builds the
 * holder only when all of them are found; otherwise it throws, naming the first id that was
 * missing.
 */
package app.binding.bralanex;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syleto.squirrelv2.bralanex.LayoutResources;
import com.syleto.squirrelv2.bralanex.BralaNexViewIds;

public final class TripRequestButtonsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as the root view, exposed under a public name.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView secondTextView;

    private TripRequestButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull Button actionButton, @NonNull TextView firstTextView, @NonNull ImageView iconView, @NonNull TextView secondTextView) {
        this.rootView = rootView;
        this.container = container;
        this.actionButton = actionButton;
        this.firstTextView = firstTextView;
        this.iconView = iconView;
        this.secondTextView = secondTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TripRequestButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TripRequestButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets the parent supply layout parameters;
        // attaching is done afterwards, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutResources.tripRequestButtons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripRequestButtonsBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root that is not a ConstraintLayout fails here
        // with a ClassCastException rather than with the missing-view error.
        ConstraintLayout container = (ConstraintLayout) rootView;

        // id is updated before each lookup so that, when a lookup returns null, it still holds the
        // id that failed; for example a missing icon leaves id at buttonsIcon.
        int id = BralaNexViewIds.actionButton;
        Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = BralaNexViewIds.buttonsFirstText;
            TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstTextView != null) {
                id = BralaNexViewIds.buttonsIcon;
                ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconView != null) {
                    id = BralaNexViewIds.buttonsSecondText;
                    TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (secondTextView != null) {
                        return new TripRequestButtonsBinding((ConstraintLayout) rootView, container, actionButton, firstTextView, iconView, secondTextView);
                    }
                }
            }
        }
        // Turns the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
