/*
 * Binds the purpose detail sheet's fifteen child views, including two DidomiToggle switches, their
 * groups, separators and a save view. inflate creates the layout and passes its root to bind. bind
 * finds each view under the root in declaration order and throws a NullPointerException naming the
 * first one absent. bind casts the root to LinearLayout, so the layout's top view must be one.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syleto.squirrel.R;
import io.didomi.sdk.purpose.mobile.PurposeSaveView;
import io.didomi.sdk.view.mobile.DidomiToggle;
import io.didomi.sdk.view.mobile.HeaderView;

/**
 * Binding of layout consent_purpose_detail: the purpose detail sheet (PurposeDetailFragment, and AdditionalDataProcessingDialog for an additional data processing): header, close button, texts, the consent and legitimate-interest toggles and the save view.
 */
public final class PurposeDetailBinding implements ViewBinding {
    /**
     * The sheet's top view, returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HeaderView header;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Field names here do not always match their IDs, so check bind before relying on a name.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    /**
     * Bound to the view with ID consent_purpose_detail_legal_description, not to an ID containing
     * status.
     */
    @NonNull
    public final TextView statusText;

    /**
     * Bound to consent_purpose_detail_consent_group, the same group prefix as consentToggle.
     */
    @NonNull
    public final LinearLayout dataProcessingGroup;

    /**
     * Looked up by consent_purpose_detail_consent_toggle; a view of another class under that ID
     * throws ClassCastException when assigned.
     */
    @NonNull
    public final DidomiToggle consentToggle;

    /**
     * Bound to consent_purpose_detail_leg_int_group.
     */
    @NonNull
    public final LinearLayout groupPurposeDetailLegitimateInterest;

    /**
     * Bound to consent_purpose_detail_leg_int_description.
     */
    @NonNull
    public final TextView legIntDescriptionText;

    /**
     * Bound to consent_purpose_detail_leg_int_toggle.
     */
    @NonNull
    public final DidomiToggle legIntToggle;

    /**
     * Plain View, so any view class under consent_purpose_detail_switches_separator is accepted.
     */
    @NonNull
    public final View viewPurposeDetailSwitchesSeparator;

    @NonNull
    public final TextView footerText;

    /**
     * Plain View bound to consent_purpose_detail_bottom_divider.
     */
    @NonNull
    public final View viewPurposeDetailBottomDivider;

    /**
     * Bound to consent_purpose_detail_save; must be a PurposeSaveView or the assignment throws.
     */
    @NonNull
    public final PurposeSaveView savePurposeDetail;

    /**
     * Called only from bind once every lookup is non-null; the argument order follows the lookup
     * order in bind.
     */
    private PurposeDetailBinding(@NonNull LinearLayout rootView, @NonNull HeaderView header, @NonNull ImageView closeButton, @NonNull ScrollView scrollView, @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull TextView statusText, @NonNull LinearLayout dataProcessingGroup, @NonNull DidomiToggle consentToggle, @NonNull LinearLayout groupPurposeDetailLegitimateInterest, @NonNull TextView legIntDescriptionText, @NonNull DidomiToggle legIntToggle, @NonNull View viewPurposeDetailSwitchesSeparator, @NonNull TextView footerText, @NonNull View viewPurposeDetailBottomDivider, @NonNull PurposeSaveView savePurposeDetail) {
        this.rootView = rootView;
        this.header = header;
        this.closeButton = closeButton;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.statusText = statusText;
        this.dataProcessingGroup = dataProcessingGroup;
        this.consentToggle = consentToggle;
        this.groupPurposeDetailLegitimateInterest = groupPurposeDetailLegitimateInterest;
        this.legIntDescriptionText = legIntDescriptionText;
        this.legIntToggle = legIntToggle;
        this.viewPurposeDetailSwitchesSeparator = viewPurposeDetailSwitchesSeparator;
        this.footerText = footerText;
        this.viewPurposeDetailBottomDivider = viewPurposeDetailBottomDivider;
        this.savePurposeDetail = savePurposeDetail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PurposeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes layout parameters only; attaching is done by hand and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.consent_purpose_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PurposeDetailBinding bind(@NonNull View rootView) {
        // Tracks the ID being searched so the throw below names the missing view.
        int id;
        // Each failed check breaks out of this block and skips the return. Only the first absent
        // view is reported: if the title and the footer are both missing, the message names
        // consent_purpose_detail_title.
        missingId: {
            id = R.id.consent_purpose_detail_header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.consent_purpose_detail_close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.consent_purpose_detail_scroll;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.consent_purpose_detail_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.consent_purpose_detail_description;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }
            // This lookup fills statusText, although the ID is the legal description one.
            id = R.id.consent_purpose_detail_legal_description;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            // This lookup fills dataProcessingGroup from the consent group ID.
            id = R.id.consent_purpose_detail_consent_group;
            LinearLayout dataProcessingGroup = ViewBindings.findChildViewById(rootView, id);
            if (dataProcessingGroup == null) {
                break missingId;
            }
            id = R.id.consent_purpose_detail_consent_toggle;
            DidomiToggle consentToggle = ViewBindings.findChildViewById(rootView, id);
            if (consentToggle == null) {
                break missingId;
            }
            id = R.id.consent_purpose_detail_leg_int_group;
            LinearLayout groupPurposeDetailLegitimateInterest = ViewBindings.findChildViewById(rootView, id);
            if (groupPurposeDetailLegitimateInterest == null) {
                break missingId;
            }
            id = R.id.consent_purpose_detail_leg_int_description;
            TextView legIntDescriptionText = ViewBindings.findChildViewById(rootView, id);
            if (legIntDescriptionText == null) {
                break missingId;
            }
            id = R.id.consent_purpose_detail_leg_int_toggle;
            // The second toggle; it must also be a DidomiToggle.
            DidomiToggle legIntToggle = ViewBindings.findChildViewById(rootView, id);
            if (legIntToggle == null) {
                break missingId;
            }
            id = R.id.consent_purpose_detail_switches_separator;
            View viewPurposeDetailSwitchesSeparator = ViewBindings.findChildViewById(rootView, id);
            if (viewPurposeDetailSwitchesSeparator == null) {
                break missingId;
            }
            id = R.id.consent_purpose_detail_footer;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }
            id = R.id.consent_purpose_detail_bottom_divider;
            View viewPurposeDetailBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewPurposeDetailBottomDivider == null) {
                break missingId;
            }
            id = R.id.consent_purpose_detail_save;
            // The final lookup; with all earlier views present, a missing save view is the one
            // reported.
            PurposeSaveView savePurposeDetail = ViewBindings.findChildViewById(rootView, id);
            if (savePurposeDetail == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout.
            return new PurposeDetailBinding((LinearLayout) rootView, header, closeButton, scrollView, titleText, descriptionText, statusText, dataProcessingGroup, consentToggle, groupPurposeDetailLegitimateInterest, legIntDescriptionText, legIntToggle, viewPurposeDetailSwitchesSeparator, footerText, viewPurposeDetailBottomDivider, savePurposeDetail);
        }
        // id still holds the failed lookup's ID; getResourceName expands it for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
