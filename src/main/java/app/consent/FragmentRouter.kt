/*
 * Gathers the entry points through which consent screens, views and the TV preferences activity
 * hand themselves to the SDK component, with one member per concrete type. It also holds a helper
 * that fetches that component from a DialogFragment. In the shown code,
 * TvVendorConsentDataFragment calls showTvVendorConsentData with itself from onAttach, on the
 * component of Didomi.getInstance().
 */
package app.consent

import androidx.fragment.app.DialogFragment
import io.didomi.sdk.Didomi
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity
import io.didomi.sdk.purpose.mobile.PurposeSaveView
import io.didomi.sdk.view.mobile.DidomiToggle
import io.didomi.sdk.view.mobile.HeaderView

/**
 * No member has a default body. Every implementation must provide all of them, and a new screen
 * type needs a new member here and in each implementation.
 */
internal interface FragmentRouter {
    fun showPurposes(purposesFragment: PurposesDialogFragment)
    /**
     * The attach members take a Didomi instance, views or an activity rather than fragments, but
     * follow the same one-member-per-type pattern.
     */
    fun attachDidomi(didomi: Didomi)
    fun showVendor(vendorFragment: VendorsDialogFragment)
    fun attachPurposeSaveView(purposeSaveView: PurposeSaveView)
    fun showPurposeCategory(purposeCategoryFragment: PurposeCategoryDialog)
    fun showTvAdditionalDataProcessingDetail(tvAdditionalDataProcessingDetailFragment: DataProcessingDetailFragment)
    /**
     * Its shown caller passes the fragment during onAttach, before super.onAttach and before the
     * fragment's views exist, so an implementation must not touch that fragment's views.
     */
    fun showTvVendorConsentData(tvVendorConsentDataFragment: TvVendorConsentDataFragment)
    fun showTvVendorAdditionalData(tvVendorAdditionalDataFragment: AdditionalVendorFragment)
    fun showTvVendorIab(tvVendorIabFragment: ConsentInfoFragment)
    fun showTvVendors(tvVendorsFragment: VendorDetailDialog)
    fun showTvPurposeDetail(tvPurposeDetailFragment: PurposeDetailTvFragment)
    fun showConsentNoticeBottom(consentNoticeBottomFragment: ConsentNoticeBottomSheet)
    fun showTvPurposes(tvPurposesFragment: PurposesBottomSheetFragment)
    fun showVendorDetail(vendorDetailFragment: VendorDetailDialog2)
    fun showPurposeDetail(purposeDetailFragment: PurposeDetailFragment)
    fun showDeviceStorageDisclosure(deviceStorageDisclosureFragment: DeviceStorageDisclosureFragment)
    fun showTvVendorDisclosuresDetail(tvVendorDisclosuresDetailFragment: DeviceStorageFragment)
    fun showTvNoticePrivacy(tvNoticePrivacyFragment: ConsentHeaderFragment)
    fun attachDidomiToggle(didomiToggle: DidomiToggle)
    fun showTvVendorLegIntData(tvVendorLegIntDataFragment: LegitimateInterestFragment)
    fun showSelectedDisclosureContent(selectedDisclosureContentFragment: DeviceStorageFragment2)
    fun showAdditionalDataProcessingDetail(additionalDataProcessingDetailFragment: AdditionalDataProcessingDialog)
    fun attachPreferencesDialog(tvPreferencesDialogActivity: TVPreferencesDialogActivity)
    fun showTvVendorAdditionalInfo(tvVendorAdditionalInfoFragment: VendorListFragment)
    fun attachHeaderView(headerView: HeaderView)
    fun showTvConsentNotice(tvConsentNoticeFragment: ConsentDialogFragment)
    fun showConsentNoticePopup(consentNoticePopupFragment: ConsentNoticeDialogFragment)
    fun showTvVendorEssentialData(tvVendorEssentialDataFragment: TvVendorLegalFragment)
    fun showTvVendorDetail(tvVendorDetailFragment: VendorDetailsDialog)
    fun showUserInfo(userInfoFragment: UserInfoDialogFragment)
    fun showTvPurposeAdditionalInfo(tvPurposeAdditionalInfoFragment: VendorDetailFragment)
    fun showTvVendorPrivacy(tvVendorPrivacyFragment: TvPreviewFragment)
}

/**
 * The SDK component a screen injects itself through; while the SDK is not ready the screen dismisses
 * itself and gets null (DidomiDialog's DialogFragment.component).
 */
internal fun getComponentOrDismiss(fragment: DialogFragment): FragmentRouter? = fragment.component
