/*
 * Binds the consent_info layout, a LinearLayout root with a logo image plus title and description
 * texts. inflate creates the tree and delegates to bind. bind nests its three lookups, so it
 * builds a binding only when all three views are found.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syleto.squirrel.R;

/**
 * Binding of layout consent_info: logo, title and description of the copy's info screens
 * (BaseConsentFragment and its subclasses).
 */
public final class ConsentInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;

    private ConsentInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView logo,
                               @NonNull TextView title, @NonNull TextView description) {
        this.rootView = rootView;
        this.logo = logo;
        this.title = title;
        this.description = description;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The parent only supplies layout parameters during inflation; the view is added to it only
     * when attachToParent is true, which then requires a non-null parent.
     */
    @NonNull
    public static ConsentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.consent_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConsentInfoBinding bind(@NonNull View rootView) {
        // Each nested check reassigns id before its lookup, so when any lookup fails, control
        // falls through with id naming that view; for example, a missing title leaves id at
        // consent_info_title.
        int id = R.id.consent_info_logo;
        ImageView logo = ViewBindings.findChildViewById(rootView, id);
        if (logo != null) {
            id = R.id.consent_info_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = R.id.consent_info_description;
                TextView description = ViewBindings.findChildViewById(rootView, id);
                if (description != null) {
                    return new ConsentInfoBinding((LinearLayout) rootView, logo, title, description);
                }
            }
        }
        // getResourceName turns the int id into its resource name for the message, and it throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
