/*
 * Builds the rows of a purposes preferences screen and turns toggle and bulk actions on that
 * screen into changes to the stored consent state. buildItems assembles the main list from labels,
 * the purpose rows made by toPurposeItem and any additional data processing entries.
 * buildDetailItems builds the rows for whichever purpose selectedPurposeLiveData holds. The
 * per-purpose, bulk and detail toggle handlers change consent or legitimate interest and each ends
 * with onPurposeChanged, while the agree and disagree paths reset the enabled and disabled sets
 * from the initial purpose sets. visibleCount and currentIndex are shared state: buildItems sets
 * visibleCount once, and moveToPrevious and moveToNext shift both together.
 */
package app.consent

import io.didomi.sdk.Purpose
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.mobile.DidomiToggle
import consent.ConsentViewModel
import java.util.Collections

/**
 * Passes every collaborator unchanged to ConsentViewModel and overrides its hooks for sorting,
 * applying, agreeing and disagreeing.
 */
internal class PurposesViewModel(
    apiEventsRepository: ApiEventsRepository,
    configurationRepository: ConfigurationRepository,
    consentRepository: ConsentManager,
    contextHelper: ContextHelper,
    eventsRepository: EventDispatcher,
    languagesHelper: TranslationManager,
    userChoicesInfoProvider: ConsentState,
    userStatusRepository: UserStatusBuilder,
    uiProvider: PromptController,
    vendorRepository: VendorPurposeIndex,
    logoProvider: LogoProvider,
) : ConsentViewModel(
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

    /**
     * Rows go in a fixed order: header, title, the description if its parsed HTML is not blank, an
     * optional bulk section, the purpose section, the additional data processing block and the
     * footer. sectionStart is the index of the first actionable row, which is the bulk row when
     * CCPA is enabled and the first purpose row otherwise.
     */
    fun buildItems(): MutableList<ListItem> {
        return mutableListOf<ListItem>().apply {
            add(ListItem.Header())
            add(ListItem.Title(getViewAllPurposesLabel()))
            val description = getPreferencesMessage().parseHtml().toString()
            if (!description.isBlank()) {
                add(ListItem.Description(description))
            }

            val purposeItems = getPurposeItems()
            val sectionStart: Int = if (isCcpaEnabled()) {
                add(ListItem.Section(getBulkActionSectionTitle()))
                // size is read before the bulk row is added, so it is that row's index; with no
                // description, Header 0, Title 1 and Section 2 give 3.
                size.also { add(buildBulkActionItem()) }
            } else if (purposeItems.isNotEmpty()) {
                // The purpose section header is added next at index size, so the first purpose
                // lands at size + 1; with a description, Header 0, Title 1 and Description 2 put
                // the section at 3 and the first purpose at 4.
                size + 1
            } else {
                // With no bulk row and no purposes there is nothing to point at, and 0 leaves
                // visibleCount unset so a later build can still set it.
                0
            }

            add(ListItem.Section(getSectionTitleOnPurposesLabel()))
            addAll(purposeItems)

            if (hasAdditionalDataProcessing()) {
                add(ListItem.AdditionalDataProcessingHeader(getAdditionalDataProcessingOnPurposesLabel()))
                add(ListItem.Section(getAdditionalDataProcessingLabel()))
                addAll(
                    getSortedAdditionalDataProcessing().mapIndexed { index, item ->
                        ListItem.AdditionalDataProcessingItem(item.name, index, item)
                    }
                )
            }

            add(ListItem.Footer())
            // Only set on the first build, so a position chosen later is kept
            if (visibleCount == 0 && sectionStart >= 0) {
                visibleCount = sectionStart
            }
        }
    }

    /**
     * areEligiblePurposesEnabled is read once, so the label and the checked flag always agree; the
     * lambda is called on the spot and only picks the on or off label.
     */
    fun buildBulkActionItem(): ListItem.Bulk {
        return areEligiblePurposesEnabled().let { enabled ->
            ListItem.Bulk(
                getBulkActionOnPurposesLabel(),
                { if (enabled) getPurposesOnLabel() else getPurposesOffLabel() }(),
                enabled
            )
        }
    }

    /**
     * The header row is always present, and the title and description rows appear only when a
     * purpose is selected and purposeName returns non-null for it; toList hands back a new
     * read-only list.
     */
    fun buildDetailItems(): List<ListItem2> {
        val items: MutableList<ListItem2> = mutableListOf()
        items.add(ListItem2.Header())

        val value: Purpose? = selectedPurposeLiveData.value
        if (value != null) {
            purposeName(value)?.let { title ->
                items.add(
                    ListItem2.Title(
                        title,
                        getPurposeLegalDescription()
                    )
                )
                items.add(
                    ListItem2.Description(
                        selectedDescriptionLegal()
                    )
                )
            }
        }
        return items.toList()
    }

    fun getPurposeItems(): List<ListItem.Purpose> {
        return collectPurposes()
            .map { toPurposeItem(it) }
    }

    /**
     * The essential label takes precedence over the checked state, so an essential purpose never
     * shows the consent on or off label.
     */
    fun toPurposeItem(purpose: Purpose): ListItem.Purpose {
        val isChecked = isPurposeEnabled(purpose)
        val label = if (purpose.isEssential) getEssentialPurposeLabel() else if (isChecked) getConsentOnLabel() else getConsentOffLabel()
        return ListItem.Purpose(
            purpose,
            purposeName(purpose),
            label,
            isChecked
        )
    }

    /**
     * currentIndex starts at -1, so a step back is refused until moveToNext has moved it to 1 or
     * more; visibleCount moves in step, which keeps the difference between the two fixed.
     */
    fun moveToPrevious(): Boolean {
        if (currentIndex <= 0) return false
        currentIndex--
        visibleCount--
        return true
    }

    fun moveToNext(): Boolean {
        // The upper bound is the last index of the additional data processing list: with three
        // entries currentIndex goes -1, 0, 1, 2 and the fourth call returns false, and an empty
        // list makes every call return false.
        if (currentIndex >= getSortedAdditionalDataProcessing().size - 1) return false
        currentIndex++
        visibleCount++
        return true
    }

    /**
     * A value of 0 counts as not yet set, which lets buildItems fill it in.
     */
    var visibleCount: Int = 0
    /**
     * -1 means no additional data processing entry is current.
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
        onPurposeChanged()
    }

    fun onAllPurposesToggled(isChecked: Boolean) {
        if (isChecked) {
            agreeToAllPurposes()
        } else {
            disagreeToAllPurposes()
        }

        onPurposeChanged()
    }

    fun onDetailConsentToggled(isChecked: Boolean) {
        // Without a selected purpose the toggle is ignored and onPurposeChanged is not called.
        val purpose: Purpose = selectedPurposeLiveData.value ?: return
        val state: DidomiToggle.State
        if (isChecked) {
            enablePurpose(purpose)
            state = DidomiToggle.State.ENABLED
        } else {
            disablePurpose(purpose)
            state = DidomiToggle.State.DISABLED
        }
        updateSelectedPurposeConsentState(state)
        onPurposeChanged()
    }

    fun onDetailLegitimateInterestToggled(isChecked: Boolean) {
        val purpose: Purpose = selectedPurposeLiveData.value ?: return

        // The mapping is inverted compared with onDetailConsentToggled: checked disables
        // legitimate interest and stores DISABLED, while unchecked enables it, matching the object
        // to legitimate interest labels.
        val state: DidomiToggle.State = if (isChecked) {
            disableLegIntPurpose(purpose)
            DidomiToggle.State.DISABLED
        } else {
            enableLegIntPurpose(purpose)
            DidomiToggle.State.ENABLED
        }
        updateSelectedPurposeLegIntState(state)
        onPurposeChanged()
    }

    fun getPurposeLegalDescription(): String {
        return languagesHelper.getText("purpose_legal_description", CaseMode.UPPER_CASE)
    }

    fun getConsentOnLabel(): String {
        return languagesHelper.getText("consent_on")
    }

    fun getConsentOffLabel(): String {
        return languagesHelper.getText("consent_off")
    }

    fun getObjectToLegitimateInterestOnLabel(): String {
        return languagesHelper.getText("object_to_legitimate_interest_status_on")
    }

    fun getObjectToLegitimateInterestOffLabel(): String {
        return languagesHelper.getText("object_to_legitimate_interest_status_off")
    }

    fun getObjectToLegitimateInterestLabel(): String {
        return languagesHelper.getText("object_to_legitimate_interest")
    }

    fun getAdditionalDataProcessingOnPurposesLabel(): String {
        return languagesHelper.getText("list_of_additional_data_processing_on_purposes")
    }

    fun getAdditionalDataProcessingLabel(): String {
        return languagesHelper.getText("additional_data_processing", CaseMode.UPPER_CASE)
    }

    fun getBulkActionOnPurposesLabel(): String {
        return languagesHelper.translateCustomWithDefault(
            configurationRepository.appConfig.preferences.content.bulkActionOnPurposes,
            "bulk_action_on_purposes"
        )
    }

    fun getBulkActionSectionTitle(): String {
        return languagesHelper.getText("bulk_action_section_title", CaseMode.UPPER_CASE)
    }

    fun getPurposesOnLabel(): String {
        return languagesHelper.getText("purposes_on")
    }

    fun getPurposesOffLabel(): String {
        return languagesHelper.getText("purposes_off")
    }

    fun getReadMoreLabel(): String {
        return languagesHelper.getText("read_more")
    }

    fun getSettingsLabel(): String {
        return languagesHelper.getText("settings", CaseMode.UPPER_CASE)
    }

    fun getViewAllPurposesLabel(): String {
        return languagesHelper.translateCustomWithDefault(
            configurationRepository.appConfig.preferences.content.viewAllPurposes,
            "view_all_purposes",
            CaseMode.UPPER_CASE
        )
    }

    fun getSectionTitleOnPurposesLabel(): String {
        return languagesHelper.getText("section_title_on_purposes", CaseMode.UPPER_CASE)
    }

    /**
     * Vendor sets are copied into the state first, the remaining and legitimate interest vendors
     * are enabled next, and saveConsents runs last so it stores all of these changes.
     */
    override fun applyUserChoices() {
        userChoicesInfoProvider.setEnabledVendors(getEnabledVendors().toMutableSet())
        userChoicesInfoProvider.setEnabledLegitimateVendors(getEnabledLegIntVendors().toMutableSet())
        enableRemainingVendors()
        enableAllLegIntVendors()

        saveConsents()
    }

    override fun sortConsentPurposes(purposes: MutableList<Purpose>, categories: List<PurposeCategory>) {
        // Collections.sort sorts the list in place and is stable, so purposes the comparator
        // treats as equal keep their incoming order.
        Collections.sort(purposes, PurposeCategoryComparator(categories))
    }

    override fun agreeToAllChoices() {
        enableConsentForAllPurposes()
        enableLegitimateInterestForAllPurposes()
        enableRemainingVendors()
        enableAllLegIntVendors()
    }

    override fun processPurposeConsent(newPurposes: Set<Purpose>): List<Purpose> {
        // toMutableSet makes a new set, so later changes to the caller's set do not reach
        // allPurposes.
        allPurposes = newPurposes.toMutableSet()
        return collectPurposes()
    }

    override fun getEssentialPurposeLabel(): String {
        return languagesHelper.getText("essential_purpose_label")
    }

    /**
     * The result is true when the purpose is in the enabled set or its consent is not toggleable,
     * so a non-toggleable purpose counts as enabled even when it is listed as disabled.
     */
    fun isPurposeEnabled(purpose: Purpose): Boolean {
        return getEnabledPurposes().containsPurposeId(purpose) || !isConsentToggleable(purpose) ||
            (!getDisabledPurposes().containsPurposeId(purpose) && !isConsentToggleable(purpose))
    }

    private fun agreeToAllPurposes() {
        // If the SDK is not ready, the exception skips the tracking call, so no event is sent for
        // a change that was not applied. The caller still calls onPurposeChanged.
        try {
            agreeToAllChoices()
            trackEvent(PreferencesClickAgreeToAllPurposesEvent())
        } catch (exception: DidomiNotReadyException) {
            // SDK is not ready.
            exception.printStackTrace()
        }
    }

    private fun disagreeToAllPurposes() {
        try {
            disagreeToAllChoices()
            trackEvent(PreferencesClickDisagreeToAllPurposesEvent())
        } catch (exception: DidomiNotReadyException) {
            // SDK is not ready.
            exception.printStackTrace()
        }
    }

    /**
     * The enabled set becomes empty and the disabled set becomes a new set built from
     * initialEnabledPurposes, so later edits to it leave the initial set unchanged.
     */
    private fun disableConsentForAllPurposes() {
        userChoicesInfoProvider.setEnabledPurposes(LinkedHashSet())
        userChoicesInfoProvider.setDisabledPurposes(initialEnabledPurposes.toMutableSet())
    }

    private fun disableLegitimateInterestForAllPurposes() {
        userChoicesInfoProvider.setEnabledLegitimatePurposes(LinkedHashSet())
        userChoicesInfoProvider.setDisabledLegitimatePurposes(initialLegIntPurposes.toMutableSet())
    }

    /**
     * This mirrors disableConsentForAllPurposes: every initial purpose goes into a new enabled set
     * and the disabled set is emptied.
     */
    private fun enableConsentForAllPurposes() {
        userChoicesInfoProvider.setEnabledPurposes(initialEnabledPurposes.toMutableSet())
        userChoicesInfoProvider.setDisabledPurposes(LinkedHashSet())
    }

    private fun enableLegitimateInterestForAllPurposes() {
        userChoicesInfoProvider.setEnabledLegitimatePurposes(initialLegIntPurposes.toMutableSet())
        userChoicesInfoProvider.setDisabledLegitimatePurposes(LinkedHashSet())
    }

    /**
     * Consent and vendors are always turned off, but legitimate interest is turned off only when
     * disableLegitimateInterestOnDeny is set; the return skips the lines that would otherwise
     * enable it again.
     */
    override fun disagreeToAllChoices() {
        disableConsentForAllPurposes()
        disableAllVendors()
        if (configurationRepository.appConfig.preferences.disableLegitimateInterestOnDeny) {
            disableRemainingLegIntVendors()
            disableLegitimateInterestForAllPurposes()
            return
        }

        enableAllLegIntVendors()
        enableLegitimateInterestForAllPurposes()
    }

}
