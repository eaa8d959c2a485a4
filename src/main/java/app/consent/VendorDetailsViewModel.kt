package app.consent

import android.graphics.Bitmap
import io.didomi.sdk.Vendor
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType
import io.didomi.sdk.view.mobile.DidomiToggle
import java.util.Collections

class VendorDetailsViewModel(
    apiEventsRepository: ApiEventsRepository,
    private val configurationRepository: ConfigurationRepository,
    eventsRepository: EventsRepository,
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
     * 0 means unset: buildVendorDetailItems fills it only while it is not positive, so an index
     * set earlier survives rebuilds.
     */
    private var vendorItemIndex : Int = 0
    /**
     * 0 means unset; buildItems fills it only while it is 0, then keeps it across rebuilds.
     */
    private var sectionIndex : Int = 0

    fun setVendorItemIndex(index: Int) {
        vendorItemIndex = index
    }

    fun setSectionIndex(index: Int) {
        sectionIndex = index
    }

    fun buildVendorDetailItems(): MutableList<ConsentItem> {
        // No selected vendor yields an empty list.
        return getSelectedVendor().e()?.let { vendor ->
            mutableListOf<ConsentItem>().apply {
                add(
                    ConsentItem.Disclaimer(
                        vendorName = vendor.name,
                        disclaimer = getIabDisclaimer(vendor).parseHtml().toString()
                    )
                )
                if (vendor.privacyPolicyUrl.isNotBlank()) {
                    add(ConsentItem.PrivacyPolicy(title = getPrivacyPolicyButtonTitle(vendor)))
                    // Only the first of these focusable items is recorded. Disclaimer always sits
                    // at 0, so size - 1 is at least 1. Example: Disclaimer 0, PrivacyPolicy 1
                    // gives index 1. Later Iab, Consent or LegitimateInterest items then keep 1.
                    vendorItemIndex = if (vendorItemIndex > 0) {
                        vendorItemIndex
                    } else {
                        this.size - 1
                    }
                }
                if (vendor.isIABVendor()) {
                    add(ConsentItem.Iab(title = getIabTransparencyButtonTitle()))
                    vendorItemIndex = if (vendorItemIndex > 0) {
                        vendorItemIndex
                    } else {
                        this.size - 1
                    }
                }
                add(ConsentItem.Settings(title = getSettingsLabel()))

                if (hasPurposes(vendor)) {
                    add(
                        ConsentItem.Consent(
                            consented = getSelectedVendorConsentState().e() == DidomiToggle.b_2.ENABLED,
                            title = getLabels().o(),
                            consentOnText = getConsentOnLabel(),
                            consentOffText = getConsentOffLabel()
                        )
                    )
                    vendorItemIndex = if (vendorItemIndex > 0) {
                        vendorItemIndex
                    } else {
                        this.size - 1
                    }
                }

                if (hasLegIntPurposes(vendor)) {
                    // This item shows objection, so it reads as on when the legitimate interest
                    // state is not ENABLED.
                    add(
                        ConsentItem.LegitimateInterest(
                            consented = getSelectedVendorLegIntState().e() != DidomiToggle.b_2.ENABLED,
                            title = getLabels().s(),
                            consentOnText = getObjectToLegitimateInterestOnLabel(),
                            consentOffText = getObjectToLegitimateInterestOffLabel()
                        )
                    )
                    vendorItemIndex = if (vendorItemIndex > 0) {
                        vendorItemIndex
                    } else {
                        this.size - 1
                    }
                }

                if (hasEssentialPurposes(vendor)) {
                    add(ConsentItem.AdditionalDataProcessing(title = getLabels().k()))
                }
                if (hasDataStorageDisclosures(vendor)) {
                    add(ConsentItem.EssentialPurpose(title = getLabels().r()))
                }
                if (usesStorage(vendor)) {
                    // A missing duration is shown as an empty label rather than dropping the item.
                    add(ConsentItem.Cookie(cookieDurationLabel = getCookieDurationText(vendor).orEmpty()))
                }
                add(ConsentItem.Footer())
            }
        }.orEmpty().toMutableList()
    }

    fun getTitleForLegalType(legalType: TVVendorLegalType): String {
        return when (legalType) {
            TVVendorLegalType.CONSENT -> getLabels().o().uppercase(languagesHelper.getLocale())
            TVVendorLegalType.ADDITIONAL -> getLabels().k().uppercase(languagesHelper.getLocale())
            TVVendorLegalType.REQUIRED -> getLabels().r().uppercase(languagesHelper.getLocale())
            TVVendorLegalType.LEGINT -> getLabels().s().uppercase(languagesHelper.getLocale())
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
     * Applies the status to every vendor, not only the selected one.
     */
    fun onVendorConsentChanged(enabled: Boolean) {
        val status = if (enabled) {
            DidomiToggle.b_2.ENABLED
        } else {
            DidomiToggle.b_2.DISABLED
        }
        applyStatusToAllVendors(status)
        setAllVendorsConsent(status)
    }

    fun onVendorLegitInterestChanged(enabled: Boolean) {
        if (enabled) {
            setSelectedVendorConsentState(DidomiToggle.b_2.ENABLED)
        } else {
            setSelectedVendorConsentState(DidomiToggle.b_2.DISABLED)
        }
        onPreferencesClosed()
    }

    /**
     * Inverted mapping: objecting disables the legitimate interest state, and withdrawing the
     * objection enables it.
     */
    fun onObjectToLegitimateInterestChanged(enabled: Boolean) {
        if (enabled) {
            setSelectedVendorLegIntState(DidomiToggle.b_2.DISABLED)
        } else {
            setSelectedVendorLegIntState(DidomiToggle.b_2.ENABLED)
        }
        onPreferencesClosed()
    }

    /**
     * Empty text when no vendor is selected or it has no features; the same rule holds for the
     * three builders below.
     */
    private fun buildFeaturesText(): String {
        getSelectedVendor().e()?.let { vendor ->
            vendorRepository.getVendorFeatures(vendor).toList().takeIf { it.isNotEmpty() }?.let {
                return joinPurposeDescriptions(it)
            }
        }
        return ""
    }

    private fun buildConsentPurposesText(): String {
        getSelectedVendor().e()?.let { vendor ->
            getVendorPurposes(vendor).takeIf { it.isNotEmpty() }?.let {
                return joinPurposeDescriptions(it)
            }
        }
        return ""
    }

    private fun buildSpecialPurposesText(): String {
        getSelectedVendor().e()?.let { vendor ->
            vendorRepository.getEssentialPurposes(vendor).toList().takeIf { it.isNotEmpty() }?.let {
                return joinPurposeDescriptions(it)
            }
        }
        return ""
    }

    private fun buildLegitimateInterestText(): String {
        getSelectedVendor().e()?.let { vendor ->
            getLegIntPurposes(vendor).takeIf { it.isNotEmpty() }?.let {
                return joinPurposeDescriptions(it)
            }
        }
        return ""
    }

    private fun getBulkActionOnVendorsTitle(): String {
        return languagesHelper.getCustomTranslationWithDefault(
            configurationRepository.getAppConfig().d().b().c(),
            "bulk_action_on_vendors"
        )
    }

    fun getReadMoreLabel(): String {
        return languagesHelper.getTranslatedText("read_more")
    }

    fun getOurPartnersTitle(): String {
        return languagesHelper.getTranslatedText(
            key = "our_partners_title",
            caseMode = CaseMode.UPPER_CASE
        )
    }

    /**
     * Collections.sort reorders the given list in place. Each purpose adds "\n" + upper-cased name
     * + "\n\n" + legal description + "\n", so the text starts with a newline.
     */
    private fun joinPurposeDescriptions(purposes: List<DataProcessing>): String {
        val stringBuilder = StringBuilder()
        Collections.sort(purposes, PurposeNameComparator(languagesHelper))
        for (purpose in purposes) {
            stringBuilder.append("\n")
            stringBuilder.append(
                languagesHelper.getTranslation(
                    text = purpose.name,
                    caseMode = CaseMode.UPPER_CASE
                )
            )
            stringBuilder.append("\n\n")
            stringBuilder.append(languagesHelper.getTranslation(text = purpose.descriptionLegal))
            stringBuilder.append("\n")
        }
        return stringBuilder.toString()
    }

    fun getConsentPurposesSummary(): String? {
        val vendor = getSelectedVendor().e() ?: return null
        val purposes = getVendorPurposes(vendor) ?: return null
        return TextJoiner.joinNames(purposes)
    }

    fun getConsentLabel(): String {
        return languagesHelper.getTranslatedText("consent")
    }

    fun getPurposesOnLabel(): String {
        return languagesHelper.getTranslatedText("purposes_on")
    }

    fun getPurposesOffLabel(): String {
        return languagesHelper.getTranslatedText("purposes_off")
    }

    fun getLegIntPurposesSummary(): String? {
        val vendor = getSelectedVendor().e() ?: return null
        val purposes = getLegIntPurposes(vendor) ?: return null
        return TextJoiner.joinNames(purposes)
    }

    fun getFeaturesSummary(): String? {
        val vendor = getSelectedVendor().e() ?: return null
        val features = vendorRepository.getVendorFeatures(vendor) ?: return null
        return TextJoiner.joinNames(features)
    }

    fun getDataCategoriesSummary(): String? {
        return getSelectedVendor().e()?.let {
            getPurposesText(it)
        }
    }

    fun getConsentOffLabel(): String {
        return languagesHelper.getTranslatedText("consent_off")
    }

    fun getConsentOnLabel(): String {
        return languagesHelper.getTranslatedText("consent_on")
    }

    fun getVendorItemIndex(): Int {
        return vendorItemIndex
    }

    fun getSectionIndex(): Int {
        return sectionIndex
    }

    fun clearSelectedVendor() {
        // After this the vendor builders return empty lists, null or "".
        getSelectedVendor().o(null)
    }

    fun getPrivacyPolicyLinkText(): String {
        val vendor = getSelectedVendor().e()
        // Null vendor or blank URL gives "" instead of a link description.
        return vendor?.privacyPolicyUrl?.let {
            if (it.isBlank()) {
                ""
            } else {
                languagesHelper.getTranslatedText(
                    key = "external_link_description",
                    params = mapOf(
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
        return languagesHelper.getTranslatedText(
            key = "settings",
            caseMode = CaseMode.UPPER_CASE
        )
    }

    fun buildIabLogo(sizeInPixels: Int): Bitmap {
        return QrCodeGenerator.encode("https://iabtcf.com", sizeInPixels)
    }

    fun getExternalLinkDescription(): String {
        return languagesHelper.getTranslatedText(
            key = "external_link_description",
            params = mapOf(
                "{url}" to "https://iabtcf.com"
            )
        )
    }

    fun getIabTransparencyButtonTitle(): String {
        return languagesHelper.getTranslatedText("vendor_iab_transparency_button_title")
    }

    /**
     * True only when both sides pass. The consent side needs the vendor enabled or no consent
     * purposes. The legitimate interest side needs it not among disabled legitimate vendors or no
     * legitimate interest purposes.
     */
    fun isVendorRestricted(vendor: Vendor): Boolean {
        return ((userChoicesInfoProvider.getEnabledVendors().contains(vendor) || !hasPurposes(vendor)))
                &&
                (
                        (!userChoicesInfoProvider.getDisabledLegitimateVendors().contains(vendor) || !hasLegIntPurposes(vendor))
                        )
    }

    fun getPrivacyPolicyButtonTitle(vendor: Vendor): String {
        return languagesHelper.getTranslatedText(
            key = "vendor_privacy_policy_button_title",
            params = mapOf(
                "{vendorName}" to vendor.name
            )
        )
    }

    fun getPrivacyPolicyScreenTitle(): String {
        return languagesHelper.getTranslatedText(
            key = "vendor_privacy_policy_screen_title",
            caseMode = CaseMode.UPPER_CASE
        )
    }

    fun getObjectToLegitimateInterestLabel(): String {
        return languagesHelper.getTranslatedText("object_to_legitimate_interest")
    }

    fun getObjectToLegitimateInterestOnLabel(): String {
        return languagesHelper.getTranslatedText("object_to_legitimate_interest_status_on")
    }

    fun getObjectToLegitimateInterestOffLabel(): String {
        return languagesHelper.getTranslatedText("object_to_legitimate_interest_status_off")
    }

    fun getOurPartnersDescription(): String {
        return languagesHelper.getCustomTranslationWithDefault(
            configurationRepository.getAppConfig().d().b().e(),
            "our_partners_title"
        )
    }

    fun getBulkActionTitle(): String {
        return languagesHelper.getTranslatedText(
            "bulk_action_section_title",
            CaseMode.UPPER_CASE
        )
    }

    fun buildItems(): MutableList<ListEntry> {
        val items = mutableListOf<ListEntry>()

        // Header
        items.add(ListEntry.HeaderItem())

        // Partners
        items.add(ListEntry.TitleItem(getOurPartnersDescription()))
        val description = getLabels().x()?.toString().orEmpty()
        if (description.isNotBlank()) {
            items.add(ListEntry.DescriptionItem(description))
        }

        // Index of the first entry after the bulk section header. Example: Header 0, Title 1,
        // Description 2 gives size 3. With bulk actions the section takes 3 and the toggle takes
        // 4. Without them the vendor section header takes 3 and the first vendor takes 4, hence
        // size + 1. It stays 0 when there are no vendors.
        var lastPositionOfBulkSection = 0
        if (hasMultipleSelectableVendors()) {
            items.add(ListEntry.SectionItem(getBulkActionTitle()))
            lastPositionOfBulkSection = items.size
            items.add(buildPurposesToggleItem())
        } else if (buildVendorItems().isNotEmpty()) {
            lastPositionOfBulkSection = items.size + 1
        }

        // Vendors List
        items.add(ListEntry.SectionItem(getOurPartnersTitle()))
        items.addAll(buildVendorItems())

        // Footer
        items.add(ListEntry.FooterItem())

        sectionIndex = if (sectionIndex != 0) {
            sectionIndex
        } else {
            lastPositionOfBulkSection
        }

        return items
    }

    fun buildPrivacyPolicyQrCode(sizeInPixels: Int): Bitmap? {
        // Null when no vendor is selected.
        return getSelectedVendor().e()?.privacyPolicyUrl?.let {
            QrCodeGenerator.encode(it, sizeInPixels)
        }
    }

    fun buildVendorItems(): MutableList<ListEntry.VendorItem> {
        return getSortedVendors().map { vendor ->
            buildVendorItem(vendor)
        }.toMutableList()
    }

    fun buildVendorItem(
        vendor: Vendor
    ): ListEntry.VendorItem {
        val hasItemsToDisplay = hasPurposesOrLegInt(vendor)
        // Only vendors with something to display can be restricted. vendorUse is the on label, the
        // off label, or "" when nothing is displayed.
        val isRestricted = hasItemsToDisplay && isVendorRestricted(vendor)
        return ListEntry.VendorItem(
            vendor = vendor,
            isRestricted = isRestricted,
            vendorName = vendor.name,
            vendorUse = if (isRestricted) {
                getConsentOnLabel()
            } else if (hasItemsToDisplay) {
                getConsentOffLabel()
            } else {
                ""
            },
            hasItemsToDisplay = hasItemsToDisplay
        )
    }

    fun buildPurposesToggleItem(): ListEntry.BulkItem {
        // The label and the toggle both come from this single flag, so they cannot disagree.
        val isAllVendorsLegIntOn = isAllVendorsLegIntConsented()

        return ListEntry.BulkItem(
            actionTitle = getBulkActionOnVendorsTitle(),
            areLegIntValuesOn = if (isAllVendorsLegIntOn) {
                getPurposesOnLabel()
            } else {
                getPurposesOffLabel()
            },
            areLegIntValuesOnToggle = isAllVendorsLegIntOn
        )
    }

    fun buildLegalTypeItems(legalType: TVVendorLegalType): MutableList<VendorLegalItem> {
        val listItems = mutableListOf<VendorLegalItem>()
        listItems.add(VendorLegalItem.HeaderItem())

        // Empty name when no vendor is selected; the title and description are still added.
        val vendorName = getSelectedVendor().e()?.name.orEmpty()
        listItems.add(
            VendorLegalItem.TitleItem(
                vendorName = vendorName,
                title = getTitleForLegalType(legalType),
            )
        )
        listItems.add(VendorLegalItem.DescriptionItem(description = getTextForLegalType(legalType)))

        return listItems.toMutableList()
    }

    companion object
}
