/*
 * Backs the vendor-preferences screen by reading and writing per-vendor consent and
 * legitimate-interest choices in the ConsentState sets, and by building the labels, spans and
 * accessibility texts the screen shows. The screen calls selectVendor and updateSelectedVendor to
 * fill the LiveData fields from the stored sets. Toggle handlers such as updateVendorState,
 * updateVendorConsent and updateVendorLegIntState then write back to those sets and fire click
 * events through EventDispatcher. Lazy fields such as sortedVendors and the PreferenceLabels texts
 * are computed on first access and cached, so resetLabelsIfNeeded must run to pick up a new
 * locale.
 */
package app.consent

import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import io.didomi.sdk.view.mobile.DidomiToggle

internal open class VendorPreferencesViewModel(
    private val apiEventsRepository: ApiEventsRepository,
    private val configurationRepository: ConfigurationRepository,
    private val eventsRepository: EventDispatcher,
    private val languagesHelper: TranslationManager,
    private val userChoicesInfoProvider: ConsentState,
    private val vendorRepository: VendorPurposeIndex,
    val logoProvider: LogoProvider
) : ViewModel() {

    /**
     * True only while updateSelectedVendor is setting the two toggle LiveData values. LiveData
     * dispatches setValue to active observers synchronously, so an observer that reads this flag
     * during that dispatch sees true.
     */
    var updatingSelection: Boolean = false

    private val iabTagEnabled: Boolean by lazy {
        configurationRepository.appConfig.app.vendors.iab.isEnabledAndVisible()
    }

    var labels = PreferenceLabels()
        private set

    /**
     * Case-insensitive sort, so "acme" and "Beta" order as acme, Beta. The list is computed once,
     * so vendors added to the repository later are not picked up.
     */
    val sortedVendors: List<Vendor> by lazy {
        vendorRepository.getConsentVendors().sortedWith { v1, v2 ->
            v1.name.compareTo(v2.name, ignoreCase = true)
        }
    }

    /**
     * Needs more than one consent vendor, and at least one of them with consent or
     * legitimate-interest purposes. Example: two vendors with only essential purposes give false.
     */
    val hasMultipleSelectableVendors: Boolean by lazy {
        vendorRepository.getConsentVendors().let { vendors ->
            vendors.any { hasPurposesOrLegInt(it) } && vendors.size > 1
        }
    }

    val selectedVendor = MutableLiveData<Vendor>()
    val selectedVendorConsentState = MutableLiveData<DidomiToggle.State>()
    val selectedVendorLegIntState = MutableLiveData<DidomiToggle.State>()
    val vendorDisclosureComplete = MutableLiveData<Boolean>()

    val showVendorLegIntSection: Boolean by lazy {
        configurationRepository.appConfig.preferences.showLegIntSection
    }

    /**
     * statusOptions and partnerConsentOptions are indexed by the enum ordinal, so their entry
     * order must match the declaration order of DidomiToggle.State. A missing value is read as
     * UNKNOWN.
     */
    fun getSelectedVendorConsentAccessibility(
        announceState: Boolean = false
    ): Accessibility {
        val state = selectedVendorConsentState.value ?: DidomiToggle.State.UNKNOWN

        return Accessibility(
            label = labels.dataProcessingConsent,
            actionDescription = labels.partnerConsentOptions[state.ordinal],
            announceState = announceState,
            stateDescription = labels.statusOptions[state.ordinal]
        )
    }

    fun getSelectedVendorLegIntAccessibility(
        announceState: Boolean = false
    ): Accessibility {

        // A missing value is read as ENABLED. A DISABLED state takes its action text from the
        // UNKNOWN slot, while the spoken status still uses the real state.
        val state = selectedVendorLegIntState.value ?: DidomiToggle.State.ENABLED
        val enabled = state == DidomiToggle.State.ENABLED
        val displayState = if (enabled) state else DidomiToggle.State.UNKNOWN

        return Accessibility(
            label = labels.legitimateInterestProcessing,
            actionDescription = labels.partnerLiOptions[displayState.ordinal],
            announceState = announceState,
            stateDescription = labels.statusOptions[state.ordinal]
        )
    }

    fun isVendorDisclosureComplete() = vendorDisclosureComplete.value == true

    /**
     * Applies one vendor-level toggle to both the consent and the legitimate-interest choices,
     * touching only the sides the vendor has purposes for.
     */
    fun updateVendorState(vendor: Vendor, state: DidomiToggle.State) {
        when (state) {
            DidomiToggle.State.DISABLED -> {
                if (hasPurposes(vendor)) markVendorDisabled(vendor)
                if (hasLegIntPurposes(vendor)) markLegIntDisabled(vendor)
                trackEvent(PreferencesClickVendorDisagreeEvent(vendor.id))
            }
            DidomiToggle.State.ENABLED -> {
                if (hasPurposes(vendor)) markVendorEnabled(vendor)
                if (hasLegIntPurposes(vendor)) markLegIntEnabled(vendor)
                trackEvent(PreferencesClickVendorAgreeEvent(vendor.id))
            }
            // UNKNOWN clears the consent choice but enables legitimate interest. An agree event
            // fires only when the vendor has no consent purposes, which is the case where the only
            // change is an enable.
            DidomiToggle.State.UNKNOWN -> {
                val hasPurposes = hasPurposes(vendor)
                if (hasPurposes) {
                    markVendorUnknown(vendor)
                }
                if (hasLegIntPurposes(vendor)) {
                    markLegIntEnabled(vendor)
                    if (!hasPurposes) {
                        trackEvent(PreferencesClickVendorAgreeEvent(vendor.id))
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Legitimate interest is DISABLED only if the vendor is in the disabled-legitimate set.
     * Consent is checked against the disabled set before the enabled set, so a vendor found in
     * both reads as DISABLED, and one found in neither reads as UNKNOWN.
     */
    fun updateSelectedVendor(selectedVendor: Vendor) {
        // Marks the selection as being updated until both states are set
        updatingSelection = true

        setSelectedVendorLegIntState(
            if (userChoicesInfoProvider.getDisabledLegitimateVendors().contains(selectedVendor)) {
                DidomiToggle.State.DISABLED
            } else {
                DidomiToggle.State.ENABLED
            }
        )

        setSelectedVendorConsentState(
            if (userChoicesInfoProvider.getDisabledVendors().contains(selectedVendor)) {
                DidomiToggle.State.DISABLED
            } else if (userChoicesInfoProvider.getEnabledVendors().contains(selectedVendor)) {
                DidomiToggle.State.ENABLED
            } else {
                DidomiToggle.State.UNKNOWN
            }
        )

        updatingSelection = false
    }

    fun onPreferencesClosed() {
        apiEventsRepository.trackVendorChanged()
    }

    fun saveVendorChoiceAsync(vendor: Vendor) {
        // Runs loadDeviceStorageDisclosures off the calling thread.
        BackgroundExecutor.execute {
            saveVendorChoice(vendor)
        }
    }

    private fun findPurpose(purposeId: String): Purpose? {
        return vendorRepository.getPurpose(purposeId)
    }

    fun onPreferencesSaved() {
        apiEventsRepository.trackVendorsShown()
    }

    /**
     * @return vendor name and optional icon next to it
     */
    fun buildVendorNameWithIab(
        context: Context,
        vendor: Vendor,
        iabTagMargin: Bitmap,
        iabTagBitmap: Bitmap
    ): CharSequence {
        // For IAB vendors, when the IAB tag is enabled, the text becomes name, space, description.
        // Example: name "Acme" (length 4) puts the margin image over index 4 (the space) and the
        // tag image over index 5 to the end, replacing the description text with the bitmap.
        val name = vendor.name
        return if (vendor.isIABVendor && iabTagEnabled) {
            val nameWithSpace = "$name ${context.resources.getString(R.string.iab_logo_description)}"
            SpannableString(nameWithSpace).apply {
                setSpan(
                    ImageSpan(context, iabTagMargin),
                    name.length,
                    name.length + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ImageSpan(context, iabTagBitmap),
                    name.length + 1,
                    this.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else {
            name
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun selectVendor(vendor: Vendor) {
        selectedVendor.value = vendor
        vendorDisclosureComplete.value = vendor.deviceStorageDisclosureComplete
    }

    /**
     * postValue is used because this runs on a background thread, where LiveData setValue would
     * throw. It marks disclosures complete once loading returns.
     */
    private fun saveVendorChoice(vendor: Vendor) {
        configurationRepository.loadDeviceStorageDisclosures(vendor)
        vendorDisclosureComplete.postValue(true)
    }

    private fun markVendorEnabled(vendor: Vendor) {
        userChoicesInfoProvider.enableVendor(vendor)
    }

    private fun markVendorDisabled(vendor: Vendor) {
        userChoicesInfoProvider.disableVendor(vendor)
    }

    private fun markVendorUnknown(vendor: Vendor) {
        userChoicesInfoProvider.clearVendor(vendor)
    }

    private fun markLegIntEnabled(vendor: Vendor) {
        userChoicesInfoProvider.enableLegitimateVendor(vendor)
    }

    private fun markLegIntDisabled(vendor: Vendor) {
        userChoicesInfoProvider.disableLegitimateVendor(vendor)
    }

    fun getVendorPurposes(vendor: Vendor): List<Purpose> {
        // Purpose ids the repository does not know are dropped, not reported.
        return vendor.purposeIds.mapNotNull { findPurpose(it) }
    }

    /**
     * Four cases: no max age gives only the other-means text, which may itself be null. A positive
     * max age gives the duration sentence ending in a period. Zero or a negative value gives the
     * browsing-session sentence. When the vendor also uses non-cookie access, the other-means text
     * is appended after a space.
     */
    fun getCookieDurationText(vendor: Vendor): String? {
        val vendorNameParam = hashMapOf(
            "{vendorName}" to vendor.name
        )

        val cookieMaxAgeSeconds = vendor.cookieMaxAgeSeconds
        val otherMeansText: String? = if (vendor.usesNonCookieAccess) {
            languagesHelper.getText("other_means_of_storage")
        } else null

        return if (cookieMaxAgeSeconds == null) {
            otherMeansText
        } else {
            val main = if (cookieMaxAgeSeconds > 0) {
                val durationParam = vendorNameParam +
                        ("{humanizedStorageDuration}" to DateHelper.formatDuration(languagesHelper, cookieMaxAgeSeconds))
                "${languagesHelper.getText("vendor_storage_duration", CaseMode.NONE, durationParam)}."
            } else {
                languagesHelper.getText("browsing_session_storage_duration", CaseMode.NONE, vendorNameParam)
            }
            otherMeansText?.let { String.format("%s %s", main, it) } ?: main
        }
    }

    fun getDeviceStorageDisclosureSpan(vendor: Vendor): Spanned {
        return labels.deviceStorageLink.toHtmlLink(vendor.deviceStorageDisclosureUrl ?: "")
    }

    fun getPurposesText(vendor: Vendor): String {
        return vendorRepository.getEssentialPurposes(vendor).let { TextJoiner.joinNames(it) }
    }

    fun getLegIntPurposes(vendor: Vendor): List<Purpose> {
        return vendor.legIntPurposeIds.mapNotNull { findPurpose(it) }
    }

    /**
     * The IAB disclaimer key and its extra policy macro are used only when the vendor is IAB and
     * the IAB tag is enabled. Otherwise the non-IAB key is used with only the name and policy-URL
     * macros.
     */
    fun getIabDisclaimer(vendor: Vendor): String {
        val iabVendor = vendor.isIABVendor && iabTagEnabled
        val disclaimer = if (iabVendor) "iab_vendor_disclaimer"
        else "non_iab_vendor_disclaimer"
        val params = hashMapOf(
                "{name}" to vendor.name,
                "{policyUrl}" to vendor.privacyPolicyUrl
        )
        if (iabVendor) params["{IABPolicyUrl}"] = IAB_TCF_POLICY_URL

        return languagesHelper.getText(disclaimer, additionalMacros = params)
    }

    /**
     * ENABLED when every side the vendor has purposes for is granted: consent in the enabled set
     * and legitimate interest not in the disabled-legitimate set. DISABLED when every such side is
     * refused. Any mix is UNKNOWN. Example: consent enabled but legitimate interest disabled gives
     * UNKNOWN. A vendor with no purposes of either kind gives ENABLED.
     */
    fun getVendorConsentState(vendor: Vendor): DidomiToggle.State {
        val isEnabled =
            !(!userChoicesInfoProvider.getEnabledVendors().contains(vendor) && hasPurposes(vendor) ||
                    userChoicesInfoProvider.getDisabledLegitimateVendors().contains(vendor) && hasLegIntPurposes(vendor))
        if (isEnabled) return DidomiToggle.State.ENABLED
        val isDisabled =
            !(!userChoicesInfoProvider.getDisabledVendors().contains(vendor) && hasPurposes(vendor) ||
                    !userChoicesInfoProvider.getDisabledLegitimateVendors().contains(vendor) && hasLegIntPurposes(vendor))
        return if (isDisabled) DidomiToggle.State.DISABLED else DidomiToggle.State.UNKNOWN
    }

    /**
     * Changes only the consent side. UNKNOWN clears the choice without firing an event.
     */
    fun updateVendorConsent(vendor: Vendor, consentStatus: DidomiToggle.State) {
        when (consentStatus) {
            DidomiToggle.State.DISABLED -> {
                markVendorDisabled(vendor)
                trackEvent(PreferencesClickVendorDisagreeEvent(vendor.id))
            }
            DidomiToggle.State.ENABLED -> {
                markVendorEnabled(vendor)
                trackEvent(PreferencesClickVendorAgreeEvent(vendor.id))
            }
            DidomiToggle.State.UNKNOWN -> markVendorUnknown(vendor)
            else -> {}
        }
    }

    /**
     * Changes only the legitimate-interest side. Any state other than DISABLED or ENABLED is
     * ignored.
     */
    fun updateVendorLegIntState(vendor: Vendor, legIntState: DidomiToggle.State) {
        when (legIntState) {
            DidomiToggle.State.DISABLED -> {
                markLegIntDisabled(vendor)
                trackEvent(PreferencesClickVendorDisagreeEvent(vendor.id))
            }
            DidomiToggle.State.ENABLED -> {
                markLegIntEnabled(vendor)
                trackEvent(PreferencesClickVendorAgreeEvent(vendor.id))
            }
            else -> {}
        }
    }

    /**
     * Returns null instead of an empty pair when no purpose ids resolve, so the screen can hide
     * the section.
     */
    fun getPurposesSummary(vendor: Vendor): Array<String>? {
        return getVendorPurposes(vendor).takeIf { it.isNotEmpty() }?.let { purposes ->
            arrayOf(
                labels.dataProcessingConsent,
                TextJoiner.joinNames(purposes)
            )
        }
    }

    fun getLegIntPurposesSummary(vendor: Vendor): Array<String>? {
        return getLegIntPurposes(vendor).takeIf { it.isNotEmpty() }?.let { purposes ->
            arrayOf(
                labels.legitimateInterestProcessing,
                TextJoiner.joinNames(purposes)
            )
        }
    }

    fun getDataStorageDisclosuresText(vendor: Vendor) =
        vendorRepository.getVendorFeatures(vendor).let { TextJoiner.joinNames(it) }

    fun trackEvent(event: Event) {
        eventsRepository.triggerEvent(event)
    }

    fun getCloseToPurposesAccessibility(): Accessibility {
        return Accessibility(
            languagesHelper.getText("close"),
            languagesHelper.getText("go_back_to_purposes_list")
        )
    }

    fun getCloseToPartnersAccessibility(): Accessibility {
        return Accessibility(
            languagesHelper.getText("close"),
            languagesHelper.getText("go_back_to_partners_list")
        )
    }

    fun hasPurposes(vendor: Vendor) = vendor.purposeIds.isNotEmpty()

    fun hasEssentialPurposes(vendor: Vendor) = vendor.essentialPurposeIds.isNotEmpty()

    fun hasLegIntPurposes(vendor: Vendor) = vendor.legIntPurposeIds.isNotEmpty()

    fun hasPurposesOrLegInt(vendor: Vendor): Boolean =
        hasPurposes(vendor) || hasLegIntPurposes(vendor)

    /**
     * A null disclosures object or a null list counts as having no disclosures.
     */
    fun hasDeviceStorageDisclosures(vendor: Vendor) = vendor.deviceStorageDisclosures?.disclosuresList?.isNotEmpty() == true

    fun hasDataStorageDisclosures(vendor: Vendor) = vendorRepository.getVendorFeatures(vendor).isNotEmpty()

    fun hasDeviceStorageDisclosureUrl(vendor: Vendor): Boolean =
        vendor.deviceStorageDisclosureUrl.let {
            it.isWebUrl() && !it.isJsonUrl()
        }

    /**
     * The labels are lazily cached per instance, so a new PreferenceLabels is the only way to drop
     * translations made in the old locale.
     */
    fun resetLabelsIfNeeded() {
        if (labels.hasLocaleChanged()) {
            labels = PreferenceLabels()
        }
    }

    fun isAllVendorsConsented(): Boolean {
        for (vendor in sortedVendors) {
            if (hasPurposes(vendor) && !userChoicesInfoProvider.getDisabledVendors().contains(vendor)) {
                return false
            }
            if ((hasLegIntPurposes(vendor) && !userChoicesInfoProvider.getDisabledLegitimateVendors().contains(vendor))) {
                return false
            }
        }
        return true
    }

    fun isAllVendorsLegIntConsented(): Boolean {
        for (vendor in sortedVendors) {
            if (hasPurposes(vendor) && !userChoicesInfoProvider.getEnabledVendors().contains(vendor)) {
                return false
            }
            if (hasLegIntPurposes(vendor) && userChoicesInfoProvider.getDisabledLegitimateVendors().contains(vendor)) {
                return false
            }
        }
        return true
    }

    fun setSelectedVendorConsentState(selectedVendorConsentState: DidomiToggle.State) {
        this.selectedVendorConsentState.value = selectedVendorConsentState
    }

    fun setSelectedVendorLegIntState(selectedVendorLegIntState: DidomiToggle.State) {
        this.selectedVendorLegIntState.value = selectedVendorLegIntState
    }

    /**
     * Fires only the all-partners click event and the vendor-changed API event. The choice sets
     * themselves are changed by applyStatusToAllVendors.
     */
    fun setAllVendorsConsent(state: DidomiToggle.State) {
        if (state == DidomiToggle.State.DISABLED) {
            trackEvent(PreferencesClickDisagreeToAllVendorsEvent())
        } else if (state == DidomiToggle.State.ENABLED) {
            trackEvent(PreferencesClickAgreeToAllVendorsEvent())
        }
        onPreferencesClosed()
    }

    fun isVendorNotSupported(vendor: Vendor) = !vendor.hasOnlyLegIntPurposes()

    /**
     * Empties all four choice sets first, so choices for vendors outside sortedVendors are lost.
     * For UNKNOWN, consent stays unset, but legitimate interest still goes into the enabled set
     * through the else branch. This relies on the getters returning the live mutable collections.
     */
    fun applyStatusToAllVendors(status: DidomiToggle.State) {
        userChoicesInfoProvider.apply {
            getEnabledVendors().clear()
            getDisabledVendors().clear()
            getEnabledLegitimateVendors().clear()
            getDisabledLegitimateVendors().clear()

            for (vendor in sortedVendors) {
                if (hasPurposes(vendor)) {
                    if (status == DidomiToggle.State.DISABLED) {
                        getDisabledVendors().add(vendor)
                    } else if (status == DidomiToggle.State.ENABLED) {
                        getEnabledVendors().add(vendor)
                    }
                }
                if (hasLegIntPurposes(vendor)) {
                    if (status == DidomiToggle.State.DISABLED) {
                        getDisabledLegitimateVendors().add(vendor)
                    } else {
                        getEnabledLegitimateVendors().add(vendor)
                    }
                }
            }
        }
    }

    /**
     * Every field is lazy, so each text is translated in the locale active at its first read and
     * then kept until resetLabelsIfNeeded replaces the whole object.
     */
    inner class PreferenceLabels : LocaleAwareBase(languagesHelper) {
        private val messageConfig by lazy {
            configurationRepository.appConfig.preferences.content
        }

        val privacyPolicyLink: Spanned? by lazy {
            messageConfig.textVendors?.let { languagesHelper.translateCustom(it).parseHtmlWithLists() }
        }

        val privacyPolicyText: Spanned? by lazy {
            messageConfig.subTextVendors?.let { languagesHelper.translateCustom(it).parseHtml() }
        }

        /**
         * Includes the vendor count. Example: 12 sorted vendors give the all-partners text
         * followed by "(12)".
         */
        val allPartnersTitle by lazy { "${languagesHelper.getText("all_partners")} (${sortedVendors.size})" }
        val switchAll by lazy { languagesHelper.getText("switch_all") }
        val allPartnersOptions by lazy {
            listOf(
                languagesHelper.getText("reset_all_partners"),
                languagesHelper.getText("disable_all_partners"),
                languagesHelper.getText("enable_all_partners")
            )
        }
        val thisPartnerOptions by lazy {
            listOf(
                languagesHelper.getText("reset_this_partner"),
                languagesHelper.getText("disable_this_partner"),
                languagesHelper.getText("enable_this_partner")
            )
        }
        val openPartnerDetails by lazy { languagesHelper.getText("open_partner_details") }
        /**
         * Read by ordinal of DidomiToggle.State, so this order must stay aligned with that enum,
         * as must the other three-entry option lists.
         */
        val statusOptions by lazy {
            listOf(
                languagesHelper.getText("disabled"),
                languagesHelper.getText("enabled"),
                languagesHelper.getText("unspecified")
            )
        }

        val partnerConsentOptions by lazy {
            listOf(
                languagesHelper.getText("reset_partner_consent"),
                languagesHelper.getText("disable_partner_consent"),
                languagesHelper.getText("enable_partner_consent")
            )
        }

        val partnerLiOptions by lazy {
            listOf(
                languagesHelper.getText("reset_partner_li"),
                languagesHelper.getText("disable_partner_li"),
                languagesHelper.getText("enable_partner_li")
            )
        }

        val partnersDescription by lazy {
            LabelResolver.resolveLabel(configurationRepository, languagesHelper)
        }

        val selectPartners by lazy { languagesHelper.getText("select_partners") }
        /**
         * Uses the configured save text when one is set, and falls back to the given translation
         * key otherwise.
         */
        val saveButton by lazy { languagesHelper.translateCustomWithDefault(messageConfig.save, "save_11a80ec3") }
        val saveVendorPreferences by lazy { Accessibility(saveButton , languagesHelper.getText("save_vendor_preferences_and_back_to_purpose")) }
        val additionalDataProcessing by lazy { languagesHelper.getText("additional_data_processing") }
        val dataProcessingConsent by lazy { languagesHelper.getText("data_processing_based_consent") }
        val requiredDataProcessing by lazy { languagesHelper.getText("required_data_processing") }
        val deviceStorage by lazy { languagesHelper.getText("device_storage") }
        val legitimateInterestProcessing by lazy { languagesHelper.getText("data_processing_based_legitimate_interest") }
        val userInformation by lazy { Accessibility(languagesHelper.getText("user_information_title") , languagesHelper.getText("access_user_information")) }
        val deviceStorageLink by lazy { languagesHelper.getText("device_storage_link") }
    }

    companion object {
        private const val IAB_TCF_POLICY_URL = "https://iabeurope.eu/tcf-2-0/"
    }
}
