/*
 * Binds a consent toggle row: a ConstraintLayout root holding a DidomiTVSwitch, a title TextView
 * and a description TextView. inflate creates the layout and hands it to bind. bind looks up the
 * three children by id and throws a NullPointerException naming the first one it cannot find.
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

import io.didomi.sdk.view.ctv.DidomiTVSwitch;

public final class ConsentSwitchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final DidomiTVSwitch consentSwitch;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;

    private ConsentSwitchBinding(@NonNull ConstraintLayout rootLayout,
                                 @NonNull DidomiTVSwitch consentSwitch,
                                 @NonNull TextView titleText,
                                 @NonNull TextView descriptionText) {
        this.rootLayout = rootLayout;
        this.consentSwitch = consentSwitch;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ConsentSwitchBinding inflate(@NonNull LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root gets layout params. Attaching is done separately so
        // that bind always receives the inflated root itself.
        View inflated = inflater.inflate(LayoutIds.consentSwitch, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static ConsentSwitchBinding bind(@NonNull View view) {
        // idx always holds the id most recently looked up, so a failed check falls through to the
        // error with that id. For example, if the switch and title are found but the description
        // is not, idx is switchDescription and the message names it.
        int idx = ViewIds.consentSwitch;
        DidomiTVSwitch sw = ViewBindings.findChildViewById(view, idx);
        if (sw != null) {
            idx = ViewIds.switchTitle;
            TextView title = ViewBindings.findChildViewById(view, idx);
            if (title != null) {
                idx = ViewIds.switchDescription;
                TextView description = ViewBindings.findChildViewById(view, idx);
                if (description != null) {
                    // The root cast runs only after all three children are found. A root that is
                    // not a ConstraintLayout throws ClassCastException here.
                    return new ConsentSwitchBinding((ConstraintLayout) view, sw, title, description);
                }
            }
        }
        // getResourceName turns the failing numeric id into its resource name, so the error
        // message is readable.
        String missing = view.getResources().getResourceName(idx);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
