package app.consent

import io.didomi.sdk.Purpose
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.mobile.DidomiToggle
import java.util.Collections

internal class PurposesViewModel(
    apiEventsRepository: ApiEventsRepository,
    configurationRepository: ConfigurationRepository,
    consentRepository: ConsentManager,
    contextHelper: ApiUrlProvider,
    eventsRepository: EventDispatcher,
    languagesHelper: TranslationManager,
    userChoicesInfoProvider: ConsentState,
    userStatusRepository: UserStatusBuilder,
    uiProvider: PromptController,
    vendorRepository: VendorPurposeIndex,
    logoProvider: LogoProvider,
) : PurposesViewModel2(
    apiEventsRepository,
    configurationRepository,
    consentRepository,
    contextHelper,
    eventsRepository,
    languagesHelper,
    userChoicesInfoProvider,
    userStatusRepository,
    uiProvider,
    vendorRepository,
    logoProvider
) {

    fun buildItems(): List<ListItem> {
        return mutableListOf<ListItem>().apply {
            add(ListItem.HeaderItem())
            add(ListItem.TitleItem(getViewAllPurposesLabel()))
            val description = preferencesMessage.toFormattedText().toString()
            // A blank description, empty or whitespace only, adds no row, which moves every later
            // index down by one.
            if (!description.isBlank()) {
                add(ListItem.DescriptionItem(description))
            }

            val purposeItems = getPurposeItems()
            // sectionStart is the index of the first row under the section title. For example,
            // with the header, title and description at 0 to 2, the section title lands at 3 and
            // the bulk row or the first purpose lands at 4. Both branches then yield 4. With no
            // purposes and no special-feature mode it stays 0.
            val sectionStart: Int = if (isSpecialFeatureMode) {
                add(ListItem.SectionItem(getBulkActionSectionTitle()))
                // size is read before the bulk row is added, so it equals that row's index.
                size.also { add(buildBulkActionItem()) }
            } else if (purposeItems.isNotEmpty()) {
                size + 1
            } else {
                0
            }

            add(ListItem.SectionItem(getSectionTitleOnPurposesLabel()))
            addAll(purposeItems)

            if (hasDataProcessing) {
                add(ListItem.AdditionalDataProcessingHeaderItem(getAdditionalDataProcessingOnPurposesLabel()))
                add(ListItem.SectionItem(getAdditionalDataProcessingLabel()))
                addAll(
                    additionalDataProcessingList.mapIndexed { index, item ->
                        ListItem.AdditionalDataProcessingItem(item.name, index, item)
                    }
                )
            }

            add(ListItem.FooterItem())
            // Only set on the first build, so a position chosen later is kept
            if (visibleCount == 0 && sectionStart >= 0) {
                visibleCount = sectionStart
            }
        }
    }

    fun buildBulkActionItem(): ListItem.Bulk {
        // Reading isAllPurposesAccepted once keeps the status label and the toggle state in
        // agreement.
        return isAllPurposesAccepted.let { enabled ->
            ListItem.Bulk(
                getBulkActionOnPurposesLabel(),
                { if (enabled) getPurposesOnLabel() else getPurposesOffLabel() }(),
                enabled
            )
        }
    }

    fun buildDetailItems(): List<ListItem2> {
        val items: MutableList<ListItem2> = mutableListOf()
        items.add(ListItem2.HeaderItem())

        // With no selected purpose, or no name for it, the list holds only the header.
        val value: Purpose? = selectedPurposeLiveData.value
        if (value != null) {
            getPurposeName(value)?.let { title ->
                items.add(
                    ListItem2.TitleItem(
                        title,
                        getPurposeLegalDescription()
                    )
                )
                items.add(
                    ListItem2.DescriptionItem(
                        descriptionLegal
                    )
                )
            }
        }
        // Returns a read-only copy, so callers cannot change the list built here.
        return items.toList()
    }

    fun getPurposeItems(): List<ListItem.PurposeItem> {
        return sortedPurposes
            .map { toPurposeItem(it) }
    }

    fun toPurposeItem(purpose: Purpose): ListItem.PurposeItem {
        val isChecked = isPurposeEnabled(purpose)
        // The essential label takes precedence over the on and off labels, but isChecked still
        // carries the actual enabled state.
        val label = if (purpose.isEssential) getEssentialPurposeLabel() else if (isChecked) getConsentOnLabel() else getConsentOffLabel()
        return ListItem.PurposeItem(
            purpose,
            getPurposeName(purpose),
            label,
            isChecked
        )
    }

    /**
     * visibleCount moves in step with currentIndex, and only when the move succeeds.
     */
    fun moveToPrevious(): Boolean {
        if (currentIndex <= 0) return false
        currentIndex--
        visibleCount--
        return true
    }

    fun moveToNext(): Boolean {
        // With an empty additionalDataProcessingList the bound is -1, so no move happens.
        if (currentIndex >= additionalDataProcessingList.size - 1) return false
        currentIndex++
        visibleCount++
        return true
    }

    var visibleCount: Int = 0
    /**
     * Starts at -1, before the first item. moveToNext takes it to 0, and moveToPrevious never
     * takes it below 0.
     */
    var currentIndex: Int = -1

    fun onViewPurposesClicked() {
        trackEvent(PreferencesClickViewPurposesEvent())
    }

    fun onPurposeToggled(purpose: Purpose, isChecked: Boolean) {
        if (isChecked) {
            agreeToPurpose(purpose)
        } else {
            disagreeToPurpose(purpose)
        }
        notifyDataChanged()
    }

    fun onAllPurposesToggled(isChecked: Boolean) {
        if (isChecked) {
            agreeToAll()
        } else {
            disagreeToAll()
        }

        notifyDataChanged()
    }

    fun onDetailConsentToggled(isChecked: Boolean) {
        // Without a selected purpose the toggle does nothing. The toggle state is updated before
        // notifyDataChanged so listeners see it already changed.
        val purpose: Purpose = selectedPurposeLiveData.value ?: return
        val state: DidomiToggle.b_2
        if (isChecked) {
            enablePurposeConsent(purpose)
            state = DidomiToggle.b_2.ENABLED
        } else {
            disablePurpose(purpose)
            state = DidomiToggle.b_2.DISABLED
        }
        updateConsentToggleState(state)
        notifyDataChanged()
    }

    fun onDetailLegitimateInterestToggled(isChecked: Boolean) {
        val purpose: Purpose = selectedPurposeLiveData.value ?: return

        val state: DidomiToggle.b_2 = if (isChecked) {
            disablePurposeConsent(purpose)
            DidomiToggle.b_2.DISABLED
        } else {
            grantPurposeConsent(purpose)
            DidomiToggle.b_2.ENABLED
        }
        updateLegitimateInterestToggleState(state)
        notifyDataChanged()
    }

    fun getPurposeLegalDescription(): String {
        return languagesHelper.getTranslatedText("purpose_legal_description", CaseMode.UPPER_CASE)
    }

    fun getConsentOnLabel(): String {
        return languagesHelper.getTranslatedText("consent_on")
    }

    fun getConsentOffLabel(): String {
        return languagesHelper.getTranslatedText("consent_off")
    }

    fun getObjectToLegitimateInterestOnLabel(): String {
        return languagesHelper.getTranslatedText("object_to_legitimate_interest_status_on")
    }

    fun getObjectToLegitimateInterestOffLabel(): String {
        return languagesHelper.getTranslatedText("object_to_legitimate_interest_status_off")
    }

    fun getObjectToLegitimateInterestLabel(): String {
        return languagesHelper.getTranslatedText("object_to_legitimate_interest")
    }

    fun getAdditionalDataProcessingOnPurposesLabel(): String {
        return languagesHelper.getTranslation("list_of_additional_data_processing_on_purposes")
    }

    fun getAdditionalDataProcessingLabel(): String {
        return languagesHelper.getTranslation("additional_data_processing", CaseMode.UPPER_CASE)
    }

    fun getBulkActionOnPurposesLabel(): String {
        return languagesHelper.getCustomTranslationWithDefault(
            configurationRepository.getAppConfig().preferences.content.bulkActionOnPurposes,
            "bulk_action_on_purposes"
        )
    }

    fun getBulkActionSectionTitle(): String {
        return languagesHelper.getTranslatedText("bulk_action_section_title", CaseMode.UPPER_CASE)
    }

    fun getPurposesOnLabel(): String {
        return languagesHelper.getTranslatedText("purposes_on")
    }

    fun getPurposesOffLabel(): String {
        return languagesHelper.getTranslatedText("purposes_off")
    }

    fun getReadMoreLabel(): String {
        return languagesHelper.getTranslatedText("read_more")
    }

    fun getSettingsLabel(): String {
        return languagesHelper.getTranslatedText("settings", CaseMode.UPPER_CASE)
    }

    fun getViewAllPurposesLabel(): String {
        return languagesHelper.translateCustomWithDefault(
            configurationRepository.getAppConfig().preferences.content.viewAllPurposes,
            "view_all_purposes",
            CaseMode.UPPER_CASE
        )
    }

    fun getSectionTitleOnPurposesLabel(): String {
        return languagesHelper.getTranslatedText("section_title_on_purposes", CaseMode.UPPER_CASE)
    }

    /**
     * Vendor choices are stored before they are applied, and listeners are notified last so they
     * see the finished state.
     */
    override fun updateConsent() {
        userChoices.setEnabledVendors(enabledVendors)
        userChoices.setEnabledLegitimateInterestVendors(enabledLegitimateInterestVendors)
        applyVendorConsents()
        applyVendorLegitimateInterests()

        notifyConsentChanged()
    }

    override fun sortPurposes(purposes: MutableList<Purpose>, categories: List<PurposeCategory>) {
        // Collections.sort is stable, so purposes the comparator ranks equal keep their input
        // order. The list is sorted in place.
        Collections.sort(purposes, PurposeCategoryComparator(categories))
    }

    override fun resetSelections() {
        enableConsentForAllPurposes()
        enableLegitimateInterestForAllPurposes()
        enableAllVendorConsents()
        enableAllVendorLegitimateInterests()
    }

    override fun updatePurposes(newPurposes: Set<Purpose>): List<Purpose> {
        // toMutableSet makes a new set, so later changes to the caller's set do not reach
        // purposesSet.
        purposesSet = newPurposes.toMutableSet()
        return sortedPurposes
    }

    override fun getEssentialPurposeLabel(): String {
        return languagesHelper.getTranslation("essential_purpose_label")
    }

    fun isPurposeEnabled(purpose: Purpose): Boolean {
        // A purpose that does not require consent always reports enabled, even if it is in the
        // disabled set.
        return enabledPurposes.containsPurpose(purpose) || !requiresConsent(purpose) ||
            (!disabledPurposes.containsPurpose(purpose) && !requiresConsent(purpose))
    }

    private fun agreeToAll() {
        // If the SDK is not ready, the exception skips the tracking call, so no event is sent for
        // a change that was not applied. The caller still calls notifyDataChanged.
        try {
            resetSelectedDisabled()
            trackEvent(PreferencesClickAgreeToAllPurposesEvent())
        } catch (exception: DidomiNotReadyException) {
            // SDK is not ready.
            exception.printStackTrace()
        }
    }

    private fun disagreeToAll() {
        try {
            resetToDefaults()
            trackEvent(PreferencesClickDisagreeToAllPurposesEvent())
        } catch (exception: DidomiNotReadyException) {
            // SDK is not ready.
            exception.printStackTrace()
        }
    }

    /**
     * Each pair of calls leaves the enabled and disabled sets complementary: one empty, the other
     * a new set built from the source list.
     */
    private fun disableConsentForAllPurposes() {
        userChoices.setEnabledPurposes(LinkedHashSet())
        userChoices.setDisabledPurposes(consentPurposes.toMutableSet())
    }

    private fun disableLegitimateInterestForAllPurposes() {
        userChoices.setEnabledLegitimatePurposes(LinkedHashSet())
        userChoices.setDisabledLegitimatePurposes(legitimateInterestPurposes.toMutableSet())
    }

    private fun enableConsentForAllPurposes() {
        userChoices.setEnabledPurposes(consentPurposes.toMutableSet())
        userChoices.setDisabledPurposes(LinkedHashSet())
    }

    private fun enableLegitimateInterestForAllPurposes() {
        userChoices.setEnabledLegitimatePurposes(legitimateInterestPurposes.toMutableSet())
        userChoices.setDisabledLegitimatePurposes(LinkedHashSet())
    }

    /**
     * Consent for purposes and vendors is always denied here. Legitimate interest is denied only
     * when disableLegitimateInterestOnDeny is set, and the early return keeps the enabling calls
     * below from undoing that.
     */
    override fun initViews() {
        disableConsentForAllPurposes()
        disableAllVendorConsents()
        if (configurationRepository.getAppConfig().preferences.disableLegitimateInterestOnDeny) {
            disableAllVendorLegitimateInterests()
            disableLegitimateInterestForAllPurposes()
            return
        }

        enableAllVendorLegitimateInterests()
        enableLegitimateInterestForAllPurposes()
    }

}
