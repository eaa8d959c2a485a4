/*
 * Binds the partner-logo layout, a LinearLayout root holding a label and a logo image. inflate
 * builds the layout against the given parent, adds it only when asked, and passes the root to
 * bind. bind looks up each child by its ScreenIds id and wraps both with the root, cast to
 * LinearLayout, so getRoot returns that typed root.
 */
package escbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import screenres.ScreenIds;
import screenres.ScreenLayouts;

/**
 * Binding for the esc_partner_logo layout: label, partnerLogo.
 */
public final class PartnerLogoBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView partnerLogo;

    private PartnerLogoBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull TextView label,
            @NonNull ImageView partnerLogo
    ) {
        this.rootLayout = rootLayout;
        this.label = label;
        this.partnerLogo = partnerLogo;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PartnerLogoBinding bind(@NonNull View rootView) {
        int id;

        // One id variable is reused for each lookup so the thrown message names the view that was
        // missing; the label is checked first, so when both views are missing only the label is
        // named.
        id = ScreenIds.partnerLogoLabel;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.partnerLogoPartnerLogo;
        ImageView partnerLogo = ViewBindings.findChildViewById(rootView, id);
        if (partnerLogo == null) {
            return missingId(rootView, id);
        }

        // The cast throws ClassCastException when the view given to bind is not a LinearLayout.
        return new PartnerLogoBinding(
                (LinearLayout) rootView,
                label,
                partnerLogo
        );
    }

    @NonNull
    public static PartnerLogoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ScreenLayouts.partnerLogo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    private static PartnerLogoBinding missingId(@NonNull View rootView, int missingId) {
        // Always throws; the return type only lets bind write return missingId(...).
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(missingId));
    }
}
