/*
 * Builds the display lists for a vendor list page, a single vendor's detail page and
 * per-legal-type pages, reading the vendor from the inherited selectedVendor and all text through
 * languagesHelper. Toggle handlers turn Boolean switches into DidomiToggle states and pass them to
 * base-class setters. Two indices, vendorItemIndex and sectionIndex, are shared between the
 * builders and their getters and setters: a builder fills an index only while it is still 0. After
 * that the index keeps its value across rebuilds until a setter changes it, so a caller can reset
 * it by passing 0 before rebuilding.
 */
package app.consent

import android.graphics.Bitmap
import io.didomi.sdk.Vendor
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType
import io.didomi.sdk.view.mobile.DidomiToggle
import java.util.Collections

internal class VendorDetailsViewModel(
    apiEventsRepository: ApiEventsRepository,
    private val configurationRepository: ConfigurationRepository,
    eventsRepository: EventDispatcher,
    private val languagesHelper: TranslationManager,
    private val userChoicesInfoProvider: ConsentState,
    private val vendorRepository: VendorPurposeIndex,
    logoProvider: LogoProvider
) : VendorPreferencesViewModel(
    apiEventsRepository,
    configurationRepository,
    eventsRepository,
    languagesHelper,
    userChoicesInfoProvider,
    vendorRepository,
    logoProvider
) {
    /**
     * Position in the list from buildVendorDetailItems, filled by that method with the index of
     * the first privacy-policy, IAB, consent or legitimate-interest item, and left at 0 when none
     * of those is added.
     */
    private var vendorItemIndex : Int = 0
    /**
     * Position in the list from buildItems, filled by that method with the index of the bulk
     * toggle or of the first vendor row.
     */
    private var sectionIndex : Int = 0

    fun setVendorItemIndex(index: Int) {
        vendorItemIndex = index
    }

    fun setSectionIndex(index: Int) {
        sectionIndex = index
    }

    /**
     * Gives an empty list when no vendor is selected; otherwise the Disclaimer is always at index
     * 0, so any index this method stores is at least 1.
     */
    fun buildVendorDetailItems(): MutableList<ConsentItem> {
        return selectedVendor.value?.let { vendor ->
            mutableListOf<ConsentItem>().apply {
                add(
                    ConsentItem.Disclaimer(
                        title = vendor.name,
                        description = getIabDisclaimer(vendor).parseHtml().toString()
                    )
                )
                // A blank privacy policy URL leaves out both the item and the index update, so the
                // next qualifying item can claim the index.
                if (vendor.privacyPolicyUrl.isNotBlank()) {
                    add(ConsentItem.PrivacyPolicy(text = getPrivacyPolicyButtonTitle(vendor)))
                    vendorItemIndex = if (vendorItemIndex > 0) {
                        vendorItemIndex
                    } else {
                        // Size minus one is the index of the item just added: with a privacy
                        // policy URL the PrivacyPolicy item lands at 1 and the index becomes 1.
                        this.size - 1
                    }
                }
                if (vendor.isIABVendor) {
                    add(ConsentItem.Iab(text = getIabTransparencyButtonTitle()))
                    vendorItemIndex = if (vendorItemIndex > 0) {
                        vendorItemIndex
                    } else {
                        this.size - 1
                    }
                }
                // Settings always sits before the toggles, so an IAB vendor with no policy URL
                // gets index 1 (Iab), while a vendor with neither gets index 2 (Consent after
                // Disclaimer and Settings).
                add(ConsentItem.Settings(text = getSettingsLabel()))

                if (hasPurposes(vendor)) {
                    add(
                        ConsentItem.Consent(
                            isChecked = selectedVendorConsentState.value == DidomiToggle.State.ENABLED,
                            text = labels.dataProcessingConsent,
                            statusOn = getConsentOnLabel(),
                            statusOff = getConsentOffLabel()
                        )
                    )
                    vendorItemIndex = if (vendorItemIndex > 0) {
                        vendorItemIndex
                    } else {
                        this.size - 1
                    }
                }

                // Checked means the user objects, so the switch is on when the legitimate-interest
                // state is anything but ENABLED; onObjectToLegitimateInterestChanged keeps the
                // same inverted mapping.
                if (hasLegIntPurposes(vendor)) {
                    add(
                        ConsentItem.LegitimateInterest(
                            isChecked = selectedVendorLegIntState.value != DidomiToggle.State.ENABLED,
                            text = labels.legitimateInterestProcessing,
                            statusOn = getObjectToLegitimateInterestOnLabel(),
                            statusOff = getObjectToLegitimateInterestOffLabel()
                        )
                    )
                    vendorItemIndex = if (vendorItemIndex > 0) {
                        vendorItemIndex
                    } else {
                        this.size - 1
                    }
                }

                if (hasDataStorageDisclosures(vendor)) {
                    add(ConsentItem.AdditionalDataProcessing(text = labels.additionalDataProcessing))
                }
                if (hasEssentialPurposes(vendor)) {
                    add(ConsentItem.EssentialPurpose(text = labels.requiredDataProcessing))
                }
                if (vendor.usesStorage()) {
                    add(ConsentItem.Cookie(text = getCookieDurationText(vendor).orEmpty()))
                }
                add(ConsentItem.Footer())
            }
        }.orEmpty().toMutableList()
    }

    /**
     * Each legal type maps to its label, upper-cased with the translator's locale; the when covers
     * all four values, so a new enum value will not compile until it is added here and in
     * getTextForLegalType.
     */
    fun getTitleForLegalType(legalType: TVVendorLegalType): String {
        return when (legalType) {
            TVVendorLegalType.CONSENT -> labels.dataProcessingConsent.uppercase(languagesHelper.locale)
            TVVendorLegalType.ADDITIONAL -> labels.additionalDataProcessing.uppercase(languagesHelper.locale)
            TVVendorLegalType.REQUIRED -> labels.requiredDataProcessing.uppercase(languagesHelper.locale)
            TVVendorLegalType.LEGINT -> labels.legitimateInterestProcessing.uppercase(languagesHelper.locale)
        }
    }

    fun getTextForLegalType(legalType: TVVendorLegalType): String {
        return when (legalType) {
            TVVendorLegalType.CONSENT -> buildConsentPurposesText()
            TVVendorLegalType.ADDITIONAL -> buildFeaturesText()
            TVVendorLegalType.REQUIRED -> buildSpecialPurposesText()
            TVVendorLegalType.LEGINT -> buildLegitimateInterestText()
        }
    }

    /**
     * The same status is passed to applyStatusToAllVendors and then to setAllVendorsConsent, in
     * that order.
     */
    fun onVendorConsentChanged(enabled: Boolean) {
        val status = if (enabled) {
            DidomiToggle.State.ENABLED
        } else {
            DidomiToggle.State.DISABLED
        }
        applyStatusToAllVendors(status)
        setAllVendorsConsent(status)
    }

    fun onVendorLegitInterestChanged(enabled: Boolean) {
        if (enabled) {
            setSelectedVendorConsentState(DidomiToggle.State.ENABLED)
        } else {
            setSelectedVendorConsentState(DidomiToggle.State.DISABLED)
        }
        onPreferencesClosed()
    }

    /**
     * Objecting sets legitimate interest to DISABLED and withdrawing the objection sets it to
     * ENABLED, and onPreferencesClosed runs after either change.
     */
    fun onObjectToLegitimateInterestChanged(enabled: Boolean) {
        if (enabled) {
            setSelectedVendorLegIntState(DidomiToggle.State.DISABLED)
        } else {
            setSelectedVendorLegIntState(DidomiToggle.State.ENABLED)
        }
        onPreferencesClosed()
    }

    /**
     * Gives an empty string when no vendor is selected or the vendor has no features; the four
     * build*Text methods follow this same pattern.
     */
    private fun buildFeaturesText(): String {
        selectedVendor.value?.let { vendor ->
            vendorRepository.getVendorFeatures(vendor).toList().takeIf { it.isNotEmpty() }?.let {
                return joinPurposeDescriptions(it)
            }
        }
        return ""
    }

    private fun buildConsentPurposesText(): String {
        selectedVendor.value?.let { vendor ->
            getVendorPurposes(vendor).takeIf { it.isNotEmpty() }?.let {
                return joinPurposeDescriptions(it)
            }
        }
        return ""
    }

    private fun buildSpecialPurposesText(): String {
        selectedVendor.value?.let { vendor ->
            vendorRepository.getEssentialPurposes(vendor).toList().takeIf { it.isNotEmpty() }?.let {
                return joinPurposeDescriptions(it)
            }
        }
        return ""
    }

    private fun buildLegitimateInterestText(): String {
        selectedVendor.value?.let { vendor ->
            getLegIntPurposes(vendor).takeIf { it.isNotEmpty() }?.let {
                return joinPurposeDescriptions(it)
            }
        }
        return ""
    }

    private fun getBulkActionOnVendorsTitle(): String {
        return languagesHelper.translateCustomWithDefault(
            configurationRepository.appConfig.preferences.content.bulkActionOnVendors,
            "bulk_action_on_vendors"
        )
    }

    fun getReadMoreLabel(): String {
        return languagesHelper.getText("read_more")
    }

    fun getOurPartnersTitle(): String {
        return languagesHelper.getText(
            key = "our_partners_title",
            transform = CaseMode.UPPER_CASE
        )
    }

    /**
     * Sorts the given list in place with PurposeNameComparator, so callers pass a fresh copy
     * (toList); each purpose becomes a newline, its upper-cased name, a blank line, its legal
     * description and a closing newline.
     */
    private fun joinPurposeDescriptions(purposes: List<DataProcessing>): String {
        val stringBuilder = StringBuilder()
        Collections.sort(purposes, PurposeNameComparator(languagesHelper))
        for (purpose in purposes) {
            stringBuilder.append("\n")
            stringBuilder.append(
                languagesHelper.getText(
                    key = purpose.name,
                    transform = CaseMode.UPPER_CASE
                )
            )
            stringBuilder.append("\n\n")
            stringBuilder.append(languagesHelper.getText(key = purpose.descriptionLegal))
            stringBuilder.append("\n")
        }
        return stringBuilder.toString()
    }

    /**
     * Null when no vendor is selected; otherwise the purpose names are joined by TextJoiner.
     */
    fun getConsentPurposesSummary(): String? {
        val vendor = selectedVendor.value ?: return null
        val purposes = getVendorPurposes(vendor) ?: return null
        return TextJoiner.joinNames(purposes)
    }

    fun getConsentLabel(): String {
        return languagesHelper.getText("consent")
    }

    fun getPurposesOnLabel(): String {
        return languagesHelper.getText("purposes_on")
    }

    fun getPurposesOffLabel(): String {
        return languagesHelper.getText("purposes_off")
    }

    fun getLegIntPurposesSummary(): String? {
        val vendor = selectedVendor.value ?: return null
        val purposes = getLegIntPurposes(vendor) ?: return null
        return TextJoiner.joinNames(purposes)
    }

    fun getFeaturesSummary(): String? {
        val vendor = selectedVendor.value ?: return null
        val features = vendorRepository.getVendorFeatures(vendor) ?: return null
        return TextJoiner.joinNames(features)
    }

    fun getDataCategoriesSummary(): String? {
        return selectedVendor.value?.let {
            getPurposesText(it)
        }
    }

    fun getConsentOffLabel(): String {
        return languagesHelper.getText("consent_off")
    }

    fun getConsentOnLabel(): String {
        return languagesHelper.getText("consent_on")
    }

    fun getVendorItemIndex(): Int {
        return vendorItemIndex
    }

    fun getSectionIndex(): Int {
        return sectionIndex
    }

    fun clearSelectedVendor() {
        selectedVendor.value = null
    }

    /**
     * Empty when no vendor is selected, the URL is null or the URL is blank; otherwise the URL
     * replaces the {url} macro.
     */
    fun getPrivacyPolicyLinkText(): String {
        val vendor = selectedVendor.value
        return vendor?.privacyPolicyUrl?.let {
            if (it.isBlank()) {
                ""
            } else {
                languagesHelper.getText(
                    key = "external_link_description",
                    additionalMacros = mapOf(
                        "{url}" to it
                    )
                )
            }
        }.orEmpty()
    }

    fun trackViewVendorsClick() {
        trackEvent(
            PreferencesClickViewVendorsEvent()
        )
    }

    fun getSettingsLabel(): String {
        return languagesHelper.getText(
            key = "settings",
            transform = CaseMode.UPPER_CASE
        )
    }

    /**
     * The bitmap is a QR code that encodes a fixed IAB URL at the requested size, and
     * getExternalLinkDescription describes the same URL.
     */
    fun buildIabLogo(sizeInPixels: Int): Bitmap? {
        return QrCodeGenerator.encode("https://iabtcf.com", sizeInPixels)
    }

    fun getExternalLinkDescription(): String {
        return languagesHelper.getText(
            key = "external_link_description",
            additionalMacros = mapOf(
                "{url}" to "https://iabtcf.com"
            )
        )
    }

    fun getIabTransparencyButtonTitle(): String {
        return languagesHelper.getText("vendor_iab_transparency_button_title")
    }

    /**
     * True only when both parts allow it: the vendor is in the enabled set or has no consent
     * purposes, and it is absent from the disabled legitimate-interest set or has no
     * legitimate-interest purposes. For example, an enabled vendor whose legitimate interest is
     * disabled gives false.
     */
    fun isVendorRestricted(vendor: Vendor): Boolean {
        return ((userChoicesInfoProvider.getEnabledVendors().contains(vendor) || !hasPurposes(vendor)))
                &&
                (
                        (!userChoicesInfoProvider.getDisabledLegitimateVendors().contains(vendor) || !hasLegIntPurposes(vendor))
                        )
    }

    fun getPrivacyPolicyButtonTitle(vendor: Vendor): String {
        return languagesHelper.getText(
            key = "vendor_privacy_policy_button_title",
            additionalMacros = mapOf(
                "{vendorName}" to vendor.name
            )
        )
    }

    fun getPrivacyPolicyScreenTitle(): String {
        return languagesHelper.getText(
            key = "vendor_privacy_policy_screen_title",
            transform = CaseMode.UPPER_CASE
        )
    }

    fun getObjectToLegitimateInterestLabel(): String {
        return languagesHelper.getText("object_to_legitimate_interest")
    }

    fun getObjectToLegitimateInterestOnLabel(): String {
        return languagesHelper.getText("object_to_legitimate_interest_status_on")
    }

    fun getObjectToLegitimateInterestOffLabel(): String {
        return languagesHelper.getText("object_to_legitimate_interest_status_off")
    }

    fun getOurPartnersDescription(): String {
        return languagesHelper.translateCustomWithDefault(
            configurationRepository.appConfig.preferences.content.textVendors,
            "our_partners_title"
        )
    }

    fun getBulkActionTitle(): String {
        return languagesHelper.getText(
            "bulk_action_section_title",
            CaseMode.UPPER_CASE
        )
    }

    /**
     * Item order is Header, Title, an optional Description, an optional bulk Section and its
     * toggle, the partners Section, one entry per vendor, and Footer.
     */
    fun buildItems(): MutableList<ListEntry> {
        val items = mutableListOf<ListEntry>()

        // Header
        items.add(ListEntry.Header())

        // Partners
        items.add(ListEntry.Title(getOurPartnersDescription()))
        val description = labels.partnersDescription
        if (description.isNotBlank()) {
            items.add(ListEntry.Description(description))
        }

        // Stays 0 when there is no bulk section and no vendors, so sectionIndex is left unset in
        // that case.
        var lastPositionOfBulkSection = 0
        if (hasMultipleSelectableVendors) {
            items.add(ListEntry.Section(getBulkActionTitle()))
            // Read after the Section is added, so the size equals the index the bulk toggle is
            // about to take: with a description that is 4 (Header 0, Title 1, Description 2,
            // Section 3).
            lastPositionOfBulkSection = items.size
            items.add(buildPurposesToggleItem())
        } else if (buildVendorItems().isNotEmpty()) {
            // Plus one skips the partners Section added next, giving the first vendor row: with a
            // description the Section lands at 3 and the first vendor at 4.
            lastPositionOfBulkSection = items.size + 1
        }

        // Vendors List
        items.add(ListEntry.Section(getOurPartnersTitle()))
        items.addAll(buildVendorItems())

        // Footer
        items.add(ListEntry.Footer())

        // A non-zero value set earlier or through setSectionIndex wins over the position computed
        // in this call.
        sectionIndex = if (sectionIndex != 0) {
            sectionIndex
        } else {
            lastPositionOfBulkSection
        }

        return items
    }

    /**
     * Null when no vendor is selected or its URL is null; a blank URL is still passed to the
     * encoder.
     */
    fun buildPrivacyPolicyQrCode(sizeInPixels: Int): Bitmap? {
        return selectedVendor.value?.privacyPolicyUrl?.let {
            QrCodeGenerator.encode(it, sizeInPixels)
        }
    }

    fun buildVendorItems(): MutableList<ListEntry.Vendor> {
        return sortedVendors.map { vendor ->
            buildVendorItem(vendor)
        }.toMutableList()
    }

    /**
     * Vendors with no consent or legitimate-interest purposes get no state and an empty status,
     * and they are never checked because isRestricted needs hasItemsToDisplay.
     */
    fun buildVendorItem(
        vendor: Vendor
    ): ListEntry.Vendor {
        val hasItemsToDisplay = hasPurposesOrLegInt(vendor)
        val isRestricted = hasItemsToDisplay && isVendorRestricted(vendor)
        return ListEntry.Vendor(
            vendor = vendor,
            isChecked = isRestricted,
            title = vendor.name,
            status = if (isRestricted) {
                getConsentOnLabel()
            } else if (hasItemsToDisplay) {
                getConsentOffLabel()
            } else {
                ""
            },
            hasState = hasItemsToDisplay
        )
    }

    /**
     * The switch and its on/off text both follow isAllVendorsLegIntConsented.
     */
    fun buildPurposesToggleItem(): ListEntry.Bulk {
        val isAllVendorsLegIntOn = isAllVendorsLegIntConsented()

        return ListEntry.Bulk(
            title = getBulkActionOnVendorsTitle(),
            status = if (isAllVendorsLegIntOn) {
                getPurposesOnLabel()
            } else {
                getPurposesOffLabel()
            },
            isChecked = isAllVendorsLegIntOn
        )
    }

    /**
     * Always three items: Header, a Title with the vendor name (empty if none is selected) over
     * the upper-cased legal-type label, and the joined purpose text for that type.
     */
    fun buildLegalTypeItems(legalType: TVVendorLegalType): MutableList<ListItem3> {
        val listItems = mutableListOf<ListItem3>()
        listItems.add(ListItem3.Header())

        val vendorName = selectedVendor.value?.name.orEmpty()
        listItems.add(
            ListItem3.Title(
                title = vendorName,
                subtitle = getTitleForLegalType(legalType),
            )
        )
        listItems.add(ListItem3.Description(text = getTextForLegalType(legalType)))

        return listItems.toMutableList()
    }

    companion object
}
