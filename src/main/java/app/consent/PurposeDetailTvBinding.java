/*
 * Binds the TV purpose detail's own views and two included rows. bind first finds five plain
 * views, failing on the first absent one. For each included row it then finds the row's root by ID
 * and hands it to that row's binding. Its own nested bind resolves the row's children, so the
 * consent row becomes a LayoutTvConsentViewBinding and the legitimate interest row a
 * LegitimateInterestBinding. bind casts this layout's root to LinearLayout.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syleto.squirrel.R;

/**
 * Binding of layout consent_tv_purpose_detail: the TV purpose detail (PurposeDetailTvFragment): name, description, read-more button, settings text and the consent and legitimate-interest rows.
 */
public final class PurposeDetailTvBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textCtvPurposeDetailTitle;

    @NonNull
    public final TextView textCtvPurposeDetailDescription;

    @NonNull
    public final Button buttonCtvPurposeDetailReadMore;

    @NonNull
    public final View viewCtvPurposeDetailDivider;

    @NonNull
    public final TextView textCtvPurposeDetailSettings;

    /**
     * A nested binding over the included consent row; reach that row's views through this object.
     */
    @NonNull
    public final LayoutTvConsentViewBinding containerCtvPurposeDetailConsent;

    /**
     * A nested binding over the included legitimate interest row, whose root must be a
     * LinearLayout holding a title, a status text and a switch.
     */
    @NonNull
    public final LegitimateInterestBinding containerCtvPurposeDetailLegitimateInterest;

    /**
     * Called only from bind after both nested binds have succeeded.
     */
    private PurposeDetailTvBinding(@NonNull LinearLayout rootView, @NonNull TextView textCtvPurposeDetailTitle, @NonNull TextView textCtvPurposeDetailDescription, @NonNull Button buttonCtvPurposeDetailReadMore, @NonNull View viewCtvPurposeDetailDivider, @NonNull TextView textCtvPurposeDetailSettings, @NonNull LayoutTvConsentViewBinding containerCtvPurposeDetailConsent, @NonNull LegitimateInterestBinding containerCtvPurposeDetailLegitimateInterest) {
        this.rootView = rootView;
        this.textCtvPurposeDetailTitle = textCtvPurposeDetailTitle;
        this.textCtvPurposeDetailDescription = textCtvPurposeDetailDescription;
        this.buttonCtvPurposeDetailReadMore = buttonCtvPurposeDetailReadMore;
        this.viewCtvPurposeDetailDivider = viewCtvPurposeDetailDivider;
        this.textCtvPurposeDetailSettings = textCtvPurposeDetailSettings;
        this.containerCtvPurposeDetailConsent = containerCtvPurposeDetailConsent;
        this.containerCtvPurposeDetailLegitimateInterest = containerCtvPurposeDetailLegitimateInterest;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PurposeDetailTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes layout parameters; it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.consent_tv_purpose_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PurposeDetailTvBinding bind(@NonNull View rootView) {
        // Holds the ID currently looked up, so a break reports the right one.
        int id;
        // Breaking out skips the return and reaches the throw; only this layout's own IDs are
        // reported from here.
        missingId: {
            id = R.id.consent_tv_purpose_detail_title;
            TextView textCtvPurposeDetailTitle = ViewBindings.findChildViewById(rootView, id);
            if (textCtvPurposeDetailTitle == null) {
                break missingId;
            }
            id = R.id.consent_tv_purpose_detail_description;
            TextView textCtvPurposeDetailDescription = ViewBindings.findChildViewById(rootView, id);
            if (textCtvPurposeDetailDescription == null) {
                break missingId;
            }
            id = R.id.consent_tv_purpose_detail_read_more;
            Button buttonCtvPurposeDetailReadMore = ViewBindings.findChildViewById(rootView, id);
            if (buttonCtvPurposeDetailReadMore == null) {
                break missingId;
            }
            id = R.id.consent_tv_purpose_detail_divider;
            View viewCtvPurposeDetailDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewCtvPurposeDetailDivider == null) {
                break missingId;
            }
            id = R.id.consent_tv_purpose_detail_settings;
            TextView textCtvPurposeDetailSettings = ViewBindings.findChildViewById(rootView, id);
            if (textCtvPurposeDetailSettings == null) {
                break missingId;
            }
            id = R.id.consent_tv_purpose_detail_consent;
            // The included row is found as a plain View, since its children are resolved by the
            // nested bind rather than here.
            View containerCtvPurposeDetailConsentView = ViewBindings.findChildViewById(rootView, id);
            if (containerCtvPurposeDetailConsentView == null) {
                break missingId;
            }
            // If the nested bind fails, it throws its own exception for the inner missing ID, and
            // the outer message below is never built.
            LayoutTvConsentViewBinding containerCtvPurposeDetailConsent = LayoutTvConsentViewBinding.bind(containerCtvPurposeDetailConsentView);
            // id is reassigned only after the consent row is fully bound, so a later break names
            // the legitimate interest row, not the consent row.
            id = R.id.consent_tv_purpose_detail_legitimate_interest;
            View containerCtvPurposeDetailLegitimateInterestView = ViewBindings.findChildViewById(rootView, id);
            if (containerCtvPurposeDetailLegitimateInterestView == null) {
                break missingId;
            }
            // LegitimateInterestBinding.bind casts the included root to LinearLayout and looks up
            // its three children, throwing on its own if one is absent.
            LegitimateInterestBinding containerCtvPurposeDetailLegitimateInterest = LegitimateInterestBinding.bind(containerCtvPurposeDetailLegitimateInterestView);
            // The cast requires this layout's root to be a LinearLayout.
            return new PurposeDetailTvBinding((LinearLayout) rootView, textCtvPurposeDetailTitle, textCtvPurposeDetailDescription, buttonCtvPurposeDetailReadMore, viewCtvPurposeDetailDivider, textCtvPurposeDetailSettings, containerCtvPurposeDetailConsent, containerCtvPurposeDetailLegitimateInterest);
        }
        // Reached only when one of this layout's own lookups returned null; id names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
