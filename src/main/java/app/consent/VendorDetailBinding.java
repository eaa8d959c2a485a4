/*
 * Wraps the vendor detail sheet so each of its 26 child views is a typed field, grouped by section
 * in the order they are declared. inflate creates the sheet from its layout and passes the root to
 * bind; callers holding an already inflated view can call bind directly. bind looks each child up
 * in declaration order and either returns a complete binding or throws a NullPointerException
 * naming the first missing id, so no field of a constructed binding is ever null.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.didomi.sdk.view.mobile.DidomiToggle;
import io.didomi.sdk.view.mobile.HeaderView;

import com.syleto.squirrel.R;

/**
 * Binding of layout consent_vendor_detail: the vendor detail sheet of VendorDetailDialog2 (header,
 * consent and legitimate interest sections with their toggles, the other processing sections, the
 * device storage disclosures and the privacy link). Its FrameLayout root also holds the footer that
 * FooterBinding binds.
 */
public final class VendorDetailBinding implements ViewBinding {
    /**
     * Unlike most of these bindings, the root is a FrameLayout, so bind's cast requires the
     * layout's root to be one.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final HeaderView vendorDetailHeader;

    @NonNull
    public final AppCompatImageButton vendorCloseButton;

    @NonNull
    public final TextView vendorTitle;

    /**
     * The consent section's header row, found by its own id apart from the title and toggle below,
     * so callers can reach the row as well as its parts.
     */
    @NonNull
    public final LinearLayout vendorConsentDataprocessingHeader;

    @NonNull
    public final TextView vendorConsentDataprocessingTitle;

    /**
     * A DidomiToggle, the same toggle type the purpose rows use; the legitimate interest section
     * has its own toggle field further down.
     */
    @NonNull
    public final DidomiToggle vendorConsentToggle;

    /**
     * A TextView, not a list widget: the consent processing list is shown as text.
     */
    @NonNull
    public final TextView vendorConsentDataprocessingList;

    /**
     * Typed only as View, so any widget with this id is accepted without a cast failure; the same
     * holds for the other separators and the footer background.
     */
    @NonNull
    public final View vendorConsentSeparator;

    /**
     * The legitimate interest section repeats the consent section's five-part shape under
     * vendor_li_* ids, except that its toggle's id is vendor_leg_int_toggle.
     */
    @NonNull
    public final LinearLayout vendorLiDataprocessingHeader;

    @NonNull
    public final TextView vendorLiDataprocessingTitle;

    @NonNull
    public final DidomiToggle vendorLegIntToggle;

    @NonNull
    public final TextView vendorLiDataprocessingList;

    @NonNull
    public final View vendorLiSeparator;

    /**
     * The additional processing section has only a title, a text list and a separator: no header
     * row or toggle.
     */
    @NonNull
    public final TextView vendorAdditionalDataprocessingTitle;

    @NonNull
    public final TextView vendorAdditionalDataprocessingList;

    @NonNull
    public final View vendorAdditionalDataprocessingSeparator;

    /**
     * The essential purposes section has the same three-part shape as the additional one.
     */
    @NonNull
    public final TextView vendorEssentialPurposesTitle;

    @NonNull
    public final TextView vendorEssentialPurposesList;

    @NonNull
    public final View vendorEssentialPurposesSeparator;

    /**
     * The cookies section adds only a title and a disclaimer text; the device storage views that
     * follow are separate fields.
     */
    @NonNull
    public final TextView vendorCookiesSectionTitle;

    @NonNull
    public final TextView vendorCookiesSectionDisclaimer;

    /**
     * The device storage part has three views: a ProgressBar, a RecyclerView for the disclosures
     * and a link text; the binding only finds them and sets nothing on them.
     */
    @NonNull
    public final ProgressBar vendorDeviceStorageDisclosuresLoader;

    @NonNull
    public final RecyclerView vendorDeviceStorageDisclosuresList;

    @NonNull
    public final TextView vendorDeviceStorageDisclosuresLink;

    @NonNull
    public final TextView vendorPrivacyLink;

    @NonNull
    public final View vendorFooterBackground;

    /**
     * Private; its arguments follow the order in which bind looks the views up, so adding a view
     * means adding it at the same position in the fields, the constructor and the lookups.
     */
    private VendorDetailBinding(@NonNull FrameLayout rootView, @NonNull HeaderView vendorDetailHeader, @NonNull AppCompatImageButton vendorCloseButton, @NonNull TextView vendorTitle, @NonNull LinearLayout vendorConsentDataprocessingHeader, @NonNull TextView vendorConsentDataprocessingTitle, @NonNull DidomiToggle vendorConsentToggle, @NonNull TextView vendorConsentDataprocessingList, @NonNull View vendorConsentSeparator, @NonNull LinearLayout vendorLiDataprocessingHeader, @NonNull TextView vendorLiDataprocessingTitle, @NonNull DidomiToggle vendorLegIntToggle, @NonNull TextView vendorLiDataprocessingList, @NonNull View vendorLiSeparator, @NonNull TextView vendorAdditionalDataprocessingTitle, @NonNull TextView vendorAdditionalDataprocessingList, @NonNull View vendorAdditionalDataprocessingSeparator, @NonNull TextView vendorEssentialPurposesTitle, @NonNull TextView vendorEssentialPurposesList, @NonNull View vendorEssentialPurposesSeparator, @NonNull TextView vendorCookiesSectionTitle, @NonNull TextView vendorCookiesSectionDisclaimer, @NonNull ProgressBar vendorDeviceStorageDisclosuresLoader, @NonNull RecyclerView vendorDeviceStorageDisclosuresList, @NonNull TextView vendorDeviceStorageDisclosuresLink, @NonNull TextView vendorPrivacyLink, @NonNull View vendorFooterBackground) {
        this.rootView = rootView;
        this.vendorDetailHeader = vendorDetailHeader;
        this.vendorCloseButton = vendorCloseButton;
        this.vendorTitle = vendorTitle;
        this.vendorConsentDataprocessingHeader = vendorConsentDataprocessingHeader;
        this.vendorConsentDataprocessingTitle = vendorConsentDataprocessingTitle;
        this.vendorConsentToggle = vendorConsentToggle;
        this.vendorConsentDataprocessingList = vendorConsentDataprocessingList;
        this.vendorConsentSeparator = vendorConsentSeparator;
        this.vendorLiDataprocessingHeader = vendorLiDataprocessingHeader;
        this.vendorLiDataprocessingTitle = vendorLiDataprocessingTitle;
        this.vendorLegIntToggle = vendorLegIntToggle;
        this.vendorLiDataprocessingList = vendorLiDataprocessingList;
        this.vendorLiSeparator = vendorLiSeparator;
        this.vendorAdditionalDataprocessingTitle = vendorAdditionalDataprocessingTitle;
        this.vendorAdditionalDataprocessingList = vendorAdditionalDataprocessingList;
        this.vendorAdditionalDataprocessingSeparator = vendorAdditionalDataprocessingSeparator;
        this.vendorEssentialPurposesTitle = vendorEssentialPurposesTitle;
        this.vendorEssentialPurposesList = vendorEssentialPurposesList;
        this.vendorEssentialPurposesSeparator = vendorEssentialPurposesSeparator;
        this.vendorCookiesSectionTitle = vendorCookiesSectionTitle;
        this.vendorCookiesSectionDisclaimer = vendorCookiesSectionDisclaimer;
        this.vendorDeviceStorageDisclosuresLoader = vendorDeviceStorageDisclosuresLoader;
        this.vendorDeviceStorageDisclosuresList = vendorDeviceStorageDisclosuresList;
        this.vendorDeviceStorageDisclosuresLink = vendorDeviceStorageDisclosuresLink;
        this.vendorPrivacyLink = vendorPrivacyLink;
        this.vendorFooterBackground = vendorFooterBackground;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VendorDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the sheet's FrameLayout root,
        // which bind expects; a true attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.consent_vendor_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VendorDetailBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so a break leaves it on the view that was not
        // found; for example, a missing legitimate interest toggle leaves id at
        // vendor_leg_int_toggle after the eleven earlier lookups have passed, and nothing after it
        // is searched.
        missingId: {
            // These ids have no consent_ prefix, so the message names ids such as
            // vendor_detail_header.
            id = R.id.vendor_detail_header;
            // findChildViewById looks through the children below the root, not the root itself,
            // and finds nothing if the root is not a ViewGroup.
            HeaderView vendorDetailHeader = ViewBindings.findChildViewById(rootView, id);
            if (vendorDetailHeader == null) {
                break missingId;
            }
            id = R.id.vendor_close_button;
            AppCompatImageButton vendorCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (vendorCloseButton == null) {
                break missingId;
            }
            id = R.id.vendor_title;
            TextView vendorTitle = ViewBindings.findChildViewById(rootView, id);
            if (vendorTitle == null) {
                break missingId;
            }
            id = R.id.vendor_consent_dataprocessing_header;
            LinearLayout vendorConsentDataprocessingHeader = ViewBindings.findChildViewById(rootView, id);
            if (vendorConsentDataprocessingHeader == null) {
                break missingId;
            }
            id = R.id.vendor_consent_dataprocessing_title;
            TextView vendorConsentDataprocessingTitle = ViewBindings.findChildViewById(rootView, id);
            if (vendorConsentDataprocessingTitle == null) {
                break missingId;
            }
            id = R.id.vendor_consent_toggle;
            // The variable's type drives the generic return type, so a view with this id that is
            // not a DidomiToggle throws ClassCastException here rather than breaking out with a
            // message.
            DidomiToggle vendorConsentToggle = ViewBindings.findChildViewById(rootView, id);
            if (vendorConsentToggle == null) {
                break missingId;
            }
            id = R.id.vendor_consent_dataprocessing_list;
            TextView vendorConsentDataprocessingList = ViewBindings.findChildViewById(rootView, id);
            if (vendorConsentDataprocessingList == null) {
                break missingId;
            }
            id = R.id.vendor_consent_separator;
            View vendorConsentSeparator = ViewBindings.findChildViewById(rootView, id);
            if (vendorConsentSeparator == null) {
                break missingId;
            }
            id = R.id.vendor_li_dataprocessing_header;
            LinearLayout vendorLiDataprocessingHeader = ViewBindings.findChildViewById(rootView, id);
            if (vendorLiDataprocessingHeader == null) {
                break missingId;
            }
            id = R.id.vendor_li_dataprocessing_title;
            TextView vendorLiDataprocessingTitle = ViewBindings.findChildViewById(rootView, id);
            if (vendorLiDataprocessingTitle == null) {
                break missingId;
            }
            id = R.id.vendor_leg_int_toggle;
            DidomiToggle vendorLegIntToggle = ViewBindings.findChildViewById(rootView, id);
            if (vendorLegIntToggle == null) {
                break missingId;
            }
            id = R.id.vendor_li_dataprocessing_list;
            TextView vendorLiDataprocessingList = ViewBindings.findChildViewById(rootView, id);
            if (vendorLiDataprocessingList == null) {
                break missingId;
            }
            id = R.id.vendor_li_separator;
            View vendorLiSeparator = ViewBindings.findChildViewById(rootView, id);
            if (vendorLiSeparator == null) {
                break missingId;
            }
            id = R.id.vendor_additional_dataprocessing_title;
            TextView vendorAdditionalDataprocessingTitle = ViewBindings.findChildViewById(rootView, id);
            if (vendorAdditionalDataprocessingTitle == null) {
                break missingId;
            }
            id = R.id.vendor_additional_dataprocessing_list;
            TextView vendorAdditionalDataprocessingList = ViewBindings.findChildViewById(rootView, id);
            if (vendorAdditionalDataprocessingList == null) {
                break missingId;
            }
            id = R.id.vendor_additional_dataprocessing_separator;
            View vendorAdditionalDataprocessingSeparator = ViewBindings.findChildViewById(rootView, id);
            if (vendorAdditionalDataprocessingSeparator == null) {
                break missingId;
            }
            id = R.id.vendor_essential_purposes_title;
            TextView vendorEssentialPurposesTitle = ViewBindings.findChildViewById(rootView, id);
            if (vendorEssentialPurposesTitle == null) {
                break missingId;
            }
            id = R.id.vendor_essential_purposes_list;
            TextView vendorEssentialPurposesList = ViewBindings.findChildViewById(rootView, id);
            if (vendorEssentialPurposesList == null) {
                break missingId;
            }
            id = R.id.vendor_essential_purposes_separator;
            View vendorEssentialPurposesSeparator = ViewBindings.findChildViewById(rootView, id);
            if (vendorEssentialPurposesSeparator == null) {
                break missingId;
            }
            id = R.id.vendor_cookies_section_title;
            TextView vendorCookiesSectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (vendorCookiesSectionTitle == null) {
                break missingId;
            }
            id = R.id.vendor_cookies_section_disclaimer;
            TextView vendorCookiesSectionDisclaimer = ViewBindings.findChildViewById(rootView, id);
            if (vendorCookiesSectionDisclaimer == null) {
                break missingId;
            }
            id = R.id.vendor_device_storage_disclosures_loader;
            // Like the other typed lookups, this throws ClassCastException if the view with this
            // id is not a ProgressBar.
            ProgressBar vendorDeviceStorageDisclosuresLoader = ViewBindings.findChildViewById(rootView, id);
            if (vendorDeviceStorageDisclosuresLoader == null) {
                break missingId;
            }
            id = R.id.vendor_device_storage_disclosures_list;
            // The RecyclerView is only found here; no adapter or layout manager is set by the
            // binding.
            RecyclerView vendorDeviceStorageDisclosuresList = ViewBindings.findChildViewById(rootView, id);
            if (vendorDeviceStorageDisclosuresList == null) {
                break missingId;
            }
            id = R.id.vendor_device_storage_disclosures_link;
            TextView vendorDeviceStorageDisclosuresLink = ViewBindings.findChildViewById(rootView, id);
            if (vendorDeviceStorageDisclosuresLink == null) {
                break missingId;
            }
            id = R.id.vendor_privacy_link;
            TextView vendorPrivacyLink = ViewBindings.findChildViewById(rootView, id);
            if (vendorPrivacyLink == null) {
                break missingId;
            }
            // The last of 26 lookups: a missing footer background still fails the whole bind after
            // the 25 before it have succeeded.
            id = R.id.vendor_footer_background;
            View vendorFooterBackground = ViewBindings.findChildViewById(rootView, id);
            if (vendorFooterBackground == null) {
                break missingId;
            }
            // Reached only when every lookup found its view; the cast throws ClassCastException if
            // the root is not a FrameLayout.
            return new VendorDetailBinding((FrameLayout) rootView, vendorDetailHeader, vendorCloseButton, vendorTitle, vendorConsentDataprocessingHeader, vendorConsentDataprocessingTitle, vendorConsentToggle, vendorConsentDataprocessingList, vendorConsentSeparator, vendorLiDataprocessingHeader, vendorLiDataprocessingTitle, vendorLegIntToggle, vendorLiDataprocessingList, vendorLiSeparator, vendorAdditionalDataprocessingTitle, vendorAdditionalDataprocessingList, vendorAdditionalDataprocessingSeparator, vendorEssentialPurposesTitle, vendorEssentialPurposesList, vendorEssentialPurposesSeparator, vendorCookiesSectionTitle, vendorCookiesSectionDisclaimer, vendorDeviceStorageDisclosuresLoader, vendorDeviceStorageDisclosuresList, vendorDeviceStorageDisclosuresLink, vendorPrivacyLink, vendorFooterBackground);
        }
        // Reached only through a break; getResourceName gives the package:type/entry name of the
        // id that was left set, and the whole bind fails with this NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
