/*
 * Backs the purposes preferences screen: it builds the list items (header, bulk toggle,
 * categories, purposes, additional data processing, footer) from the vendor index and the
 * configuration, and turns toggle changes into edits on the choice sets held by
 * userChoicesInfoProvider. Views drive and observe the screen through the LiveData fields for the
 * selected purpose, the selected category and the toggles. Setter methods update the purpose sets,
 * fire preference click events through eventsRepository and report purpose changes through
 * apiEventsRepository. Snapshots from saveDraftState or saveCancelSnapshot must be taken before
 * edits so that the matching restore call can roll the four purpose sets back. Closing actions
 * such as saveChoices, agreeToAll and disagreeToAll settle the vendor choices, write everything
 * through ConsentManager.updateConsent and then hide the notice and the preferences UI.
 */
package consent

import android.graphics.Point
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.consent.*
import io.didomi.sdk.Didomi
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickCategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickCategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickResetAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.mobile.DidomiToggle
import java.util.Collections

/**
 * Holds the state of the purposes preferences screen and applies the user's choices.
 */
internal open class ConsentViewModel(
    private val apiEventsRepository: ApiEventsRepository,
    protected val configurationRepository: ConfigurationRepository,
    private val consentRepository: ConsentManager,
    private val contextHelper: ContextHelper,
    private val eventsRepository: EventDispatcher,
    protected val languagesHelper: TranslationManager,
    protected val userChoicesInfoProvider: ConsentState,
    private val userStatusRepository: UserStatusBuilder,
    val uiProvider: PromptController,
    val vendorRepository: VendorPurposeIndex,
    val logoProvider: LogoProvider
) : ViewModel() {

    // Copies of the user choices, restored when the user cancels
    private var draftSnapshot: InitialPurposesHolder? = null
    /**
     * Filled by saveCancelSnapshot and read by restoreCancelSnapshot, while draftSnapshot pairs
     * with saveDraftState and restoreDraftState. The two snapshots are independent, and a restore
     * while its snapshot is still null leaves the choice sets as they are.
     */
    private var savedSnapshot: InitialPurposesHolder? = null

    /**
     * Set only from outside through setHasPendingChanges and read only by isSaveButtonDisabled.
     * While it is true, the save button is never reported as disabled.
     */
    private var hasPendingChanges = false
    /**
     * Becomes true once an assigned category resolves to a non-zero drawable id. collectPurposes
     * resets it to false before reassigning categories. While it is false, the item builders pass
     * -1 as the icon id.
     */
    private var categoryIconVisible = false

    /**
     * Lazy, so the SDK singleton is fetched only when getDidomi or one of the hide calls first
     * needs it, not when the view model is built.
     */
    private val didomiLazy = lazy { Didomi.getInstance() }
    /**
     * Read once and then cached, so a later change to isCcpa does not affect isCcpaEnabled or the
     * labels derived from it.
     */
    private val essentialOnlyLazy = lazy { configurationRepository.isCcpa }

    /**
     * Replaced wholesale by processPurposeConsent. findPurposeById, collectPurposes and the
     * category lookups read the current set, while hasNonEssentialPurposes below is computed once
     * from the first set.
     */
    protected var allPurposes: MutableSet<Purpose> = vendorRepository.getConsentPurposes().toMutableSet()
    /**
     * Captured once for findCategoryById, while getCategories reads the configuration on each call.
     */
    private var allCategories = configurationRepository.appConfig.preferences.getPurposeCategories()

    /**
     * Fixed at construction. areAllPurposesSet, areEligiblePurposesEnabled and
     * areEligiblePurposesDisabled compare the sizes of the live sets against this set. Purposes
     * outside it are treated as having no consent choice to make.
     */
    protected val initialEnabledPurposes = vendorRepository.getConsentNotEssential()
    /**
     * isLegIntPurpose checks membership here, so enableLegIntPurpose and disableLegIntPurpose
     * ignore other purposes. The bulk leg-int methods copy this set whole.
     */
    protected val initialLegIntPurposes = vendorRepository.legIntNotEssential
    /**
     * The vendors that enableAllLegIntVendors and disableRemainingLegIntVendors iterate over.
     */
    val vendors = vendorRepository.getVendorsWithLegInt()
    /**
     * These LiveData fields hold the selection and toggle state for the detail views.
     * clearSelectedItems nulls the selected purpose and both purpose toggles, but leaves the
     * selected category and its toggle as they are.
     */
    val selectedPurposeLiveData = MutableLiveData<Purpose?>()
    val selectedCategoryLiveData = MutableLiveData<PurposeCategory>()
    /**
     * Cached disableButtonsUntilScroll flag. isDataProcessingEnabled returns it, and it is the
     * first condition of isSaveButtonDisabled.
     */
    private val dataProcessingLazy = lazy { configurationRepository.appConfig.preferences.disableButtonsUntilScroll }
    val purposeToggleLiveData = MutableLiveData<DidomiToggle.State?>()
    val legIntToggleLiveData = MutableLiveData<DidomiToggle.State?>()
    val categoryToggleLiveData = MutableLiveData<DidomiToggle.State>()
    private val agreeAllLabelLazy = lazy { configurationRepository.appConfig.preferences.hideSwitchAllLabel }
    /**
     * Caches canCloseMainScreen. hasConsentOrLegIntChoices returns it, and onPurposesDisplayed
     * skips the shown tracking while it is true.
     */
    private val hasConsentOrLegIntChoicesLazy = lazy { configurationRepository.appConfig.preferences.canCloseMainScreen }
    private val switchAllLabelLazy = lazy {
        val preferences = configurationRepository.appConfig.preferences
        // The switch label is shown only when canCloseMainScreen is set and hideSwitchAllLabel is not.
        preferences.canCloseMainScreen && !preferences.hideSwitchAllLabel
    }
    /**
     * Cached content block that bulkActionLabelLazy and ccpaLabelsLazy read their custom texts
     * from.
     */
    private val preferencesContentLazy = lazy { configurationRepository.appConfig.preferences.content }
    /**
     * Picks the custom texts for the bulk button: saveAndClose when useCcpaLabels holds, otherwise
     * save. getBulkActionText passes this value together with the key from labelKeysLazy to the
     * translator.
     */
    private val bulkActionLabelLazy = lazy {
        if (useCcpaLabels()) getPreferencesContent().saveAndClose else getPreferencesContent().save
    }
    /**
     * True only when a non-null, non-empty saveAndClose text is configured and CCPA is on. With
     * CCPA on but saveAndClose null or empty, the bulk label falls back to the save text.
     */
    private val ccpaLabelsLazy = lazy {
        val labels = getPreferencesContent().saveAndClose
        (labels != null && labels.isNotEmpty()) && isCcpaEnabled()
    }
    /**
     * Chosen from the CCPA flag alone. So with CCPA on and no saveAndClose text, the save texts
     * are paired with CcpaSaveAndCloseAction's label.
     */
    private val labelKeysLazy = lazy<LabelProvider> {
        if (isCcpaEnabled()) CcpaSaveAndCloseAction else SaveKeyProvider
    }
    /**
     * Computed once from the construction-time purposes. shouldShowBulkAction keeps using this
     * value after processPurposeConsent replaces allPurposes.
     */
    val hasNonEssentialPurposes: Boolean = hasNonEssentialPurpose(allPurposes)

    private fun getPreferencesContent() = preferencesContentLazy.value

    private fun getCategories(): List<PurposeCategory> =
        configurationRepository.appConfig.preferences.getPurposeCategories()

    /**
     * Applies the bulk toggle to both the consent and the leg-int sets. DISABLED disables the
     * filtered non-essential consent purposes and all leg-int purposes. UNKNOWN clears every
     * consent choice but enables all leg-int purposes. ENABLED enables both. Any other state
     * changes nothing.
     */
    private fun applyStateToAllPurposes(state: DidomiToggle.State) {
        when (state) {
            DidomiToggle.State.DISABLED -> {
                disableEligiblePurposes()
                disableAllLegIntPurposes()
            }
            DidomiToggle.State.UNKNOWN -> {
                resetAllPurposes()
                enableAllLegIntPurposes()
            }
            DidomiToggle.State.ENABLED -> {
                enableEligiblePurposes()
                enableAllLegIntPurposes()
            }
            else -> {
            }
        }
    }

    /**
     * Needs at least two purposes, at least one of them non-essential. A category with a single
     * child, or with only essential children, gets no bulk toggle.
     */
    private fun canShowBulkAction(purposes: Set<Purpose>): Boolean =
        hasNonEssentialPurpose(purposes) && purposes.size > 1

    private fun getListKnowMoreAboutThisPurpose(): String =
        languagesHelper.getText("know_more_about_this_purpose")

    private fun getEnableAllLabel(): String = languagesHelper.getText("switch_all")

    /**
     * The labels are translated on each call, and the state is recomputed from the live choice
     * sets through getBulkActionState, so the item reflects the choices at the time it is built.
     */
    private fun createBulkActionItem(accessibilityAnnounceState: Boolean): PurposeDisplayBulkAction =
        PurposeDisplayBulkAction(
            label = getBulkActionLabel(),
            accessibilityLabel = getEnableAllLabel(),
            state = getBulkActionState(),
            accessibilityStateActionDescription = getAllDataProcessingAccessibilityActions(),
            accessibilityStateDescription = getToggleStateDescriptions(),
            accessibilityAnnounceState = accessibilityAnnounceState
        )

    /**
     * Resetting clears only the consent choice. The leg-int side is set back to enabled rather
     * than cleared, because getPurposeLegIntState has no unknown result and reads anything not
     * disabled as ENABLED.
     */
    private fun resetPurposeChoices(purpose: Purpose) {
        if (isConsentToggleable(purpose)) {
            resetPurpose(purpose)
        }
        if (isLegitimateInterestToggleable(purpose)) {
            enableLegIntPurpose(purpose)
        }
    }

    /**
     * The essential label is passed only for essential categories and is null otherwise. The
     * caller supplies the category state, which is usually computed with categoryToggleState.
     */
    private fun createCategoryBulkActionItem(
        isEssential: Boolean,
        state: DidomiToggle.State,
        accessibilityAnnounceState: Boolean
    ): PurposeDisplayBulkAction = PurposeDisplayBulkAction(
        if (isEssential) getEssentialPurposeLabel() else null,
        getBulkActionLabel(),
        getEnableAllLabel(),
        state,
        getAllDataProcessingAccessibilityActions(),
        getToggleStateDescriptions(),
        accessibilityAnnounceState
    )

    private fun getCategoryName(category: PurposeCategory): String =
        languagesHelper.getText(category.name)

    /**
     * Appends the names to sb, separated by commas, and records each name's start and end offsets.
     * The spans can only be set once the final SpannableString exists. Example: after a
     * 10-character prefix, names A and B get the ranges 10..11 and 13..14. Each span calls back
     * with its own item. sb keeps the full text, which getAdditionalDataProcessingText reads
     * afterwards.
     */
    private fun buildDataProcessingSpannable(
        sb: StringBuilder,
        dataProcessingList: List<DataProcessing>,
        callback: PurposeListAdapter2.Callback2
    ): Spannable {
        // Iteration order does not matter here, because each span carries its own range.
        val spans = HashMap<ClickableSpan, Point>()
        var isFirst = true
        for (dataProcessing in dataProcessingList) {
            if (isFirst) {
                isFirst = false
            } else {
                sb.append(", ")
            }
            val start = sb.length
            sb.append(dataProcessing.name)
            val span = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    callback.onDataProcessingClicked(dataProcessing)
                }
            }
            // Point is used only as a pair: x holds the start offset and y the end offset.
            spans[span] = Point(start, sb.length)
        }
        // Built after the loop, so the string holds every name and every stored range falls inside
        // it.
        val spannable: Spannable = SpannableString(sb.toString())
        for ((span, range) in spans) {
            // Exclusive at both ends, so text inserted at either boundary does not extend the
            // clickable range.
            spannable.setSpan(span, range.x, range.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    private fun getBulkActionLabels() = bulkActionLabelLazy.value

    /**
     * Keeps only the purposes whose id matches a purpose in allPurposes, which drops stored
     * choices for purposes this screen does not list. An empty input, or an empty allPurposes,
     * gives an empty set.
     */
    private fun filterKnownPurposes(purposes: Collection<Purpose>): Set<Purpose> =
        purposes.filter { this.allPurposes.containsPurposeId(it) }.toSet()

    /**
     * getSelectedPurposeConsentAccessibility indexes this list by the toggle state's ordinal, so
     * the order of its entries must follow the declaration order of DidomiToggle.State.
     */
    private fun getPurposeConsentAccessibilityActions(): List<String> = listOf(
        languagesHelper.getText("reset_purpose_consent"),
        languagesHelper.getText("disable_purpose_consent"),
        languagesHelper.getText("enable_purpose_consent")
    )

    /**
     * Links the purpose only when the category points at it by a non-blank id, so a blank
     * purposeId never matches. Because this is called for every purpose and category pair, a later
     * matching category overwrites an earlier one.
     */
    private fun assignCategory(purpose: Purpose, category: PurposeCategory) {
        if (purpose.id.isNotBlank() && purpose.id == category.purposeId) {
            purpose.category = category
            updateCategoryIconVisibility(category)
        }
    }

    /**
     * Enables consent and leg-int independently. A purpose where neither side is toggleable is
     * left untouched.
     */
    private fun enablePurposeChoices(purpose: Purpose) {
        if (isConsentToggleable(purpose)) {
            enablePurpose(purpose)
        }
        if (isLegitimateInterestToggleable(purpose)) {
            enableLegIntPurpose(purpose)
        }
    }

    private fun getPurposeLegIntAccessibilityActions(): List<String> = listOf(
        languagesHelper.getText("reset_purpose_li"),
        languagesHelper.getText("disable_purpose_li"),
        languagesHelper.getText("enable_purpose_li")
    )

    private fun addDisabledVendor(vendor: Vendor) {
        userChoicesInfoProvider.getDisabledVendors().add(vendor)
    }

    /**
     * The item id is the hash of the purpose id, so purposes with equal ids produce equal item
     * ids. The displayed state comes from getPurposeState, which combines consent and leg-int.
     */
    private fun createPurposeItem(purpose: Purpose?): PurposeDisplayItem? {
        if (purpose == null) {
            return null
        }
        return PurposeDisplayItem(
            purpose.id.hashCode().toLong(),
            VendorListItem.ItemType2.Purpose,
            purpose.id,
            if (categoryIconVisible) contextHelper.getDrawableResId(purpose.category?.icon) else -1,
            purposeName(purpose),
            getEssentialPurposeLabel(),
            purpose.isEssential,
            purpose.isLegitimateInterestOnly,
            getListKnowMoreAboutThisPurpose(),
            getPurposeState(purpose),
            getThisPurposeAccessibilityActions(),
            getToggleStateDescriptions(),
            false
        )
    }

    /**
     * Same layout as a purpose item, but it uses the translated category name, the essential flag
     * from isCategoryEssential, a fixed false leg-int-only flag, and the combined state of the
     * children from categoryToggleState.
     */
    private fun createCategoryItem(category: PurposeCategory?): PurposeDisplayItem? {
        if (category == null) {
            return null
        }
        return PurposeDisplayItem(
            category.id.hashCode().toLong(),
            VendorListItem.ItemType2.Category,
            category.id,
            if (categoryIconVisible) contextHelper.getDrawableResId(category.icon) else -1,
            getCategoryName(category),
            getEssentialPurposeLabel(),
            isCategoryEssential(category),
            false,
            getListKnowMoreAboutThisPurpose(),
            categoryToggleState(category),
            getThisPurposeAccessibilityActions(),
            getToggleStateDescriptions(),
            false
        )
    }

    /**
     * Only children of type Purpose resolve. Other children, and purposeIds that allPurposes does
     * not hold, give null, and callers drop those with mapNotNull.
     */
    private fun getPurposeFromCategory(purposeCategory: PurposeCategory): Purpose? {
        if (purposeCategory.typeValue == PurposeCategory.Type.Purpose) {
            return findPurposeById(purposeCategory.purposeId)
        }
        return null
    }

    private fun useCcpaLabels(): Boolean = ccpaLabelsLazy.value

    /**
     * Only counts are compared, not membership. With 3 toggleable purposes and 3 disabled ones
     * this is true whichever purposes the disabled set holds.
     */
    private fun areAllPurposesDisabled(): Boolean =
        allPurposes.count { isConsentToggleable(it) } == userChoicesInfoProvider.getDisabledPurposes().size &&
            initialLegIntPurposes.size == userChoicesInfoProvider.getDisabledLegitimatePurposes().size

    /**
     * A purpose found in both the disabled and the enabled set reads as DISABLED, because the
     * disabled set is checked first. A purpose found in neither set reads as UNKNOWN.
     */
    private fun getPurposeConsentState(purpose: Purpose): DidomiToggle.State {
        if (userChoicesInfoProvider.getDisabledPurposes().containsPurposeId(purpose)) {
            return DidomiToggle.State.DISABLED
        }
        if (userChoicesInfoProvider.getEnabledPurposes().containsPurposeId(purpose)) {
            return DidomiToggle.State.ENABLED
        }
        return DidomiToggle.State.UNKNOWN
    }

    private fun getThisPurposeAccessibilityActions(): List<String> = listOf(
        languagesHelper.getText("reset_this_purpose"),
        languagesHelper.getText("disable_this_purpose"),
        languagesHelper.getText("enable_this_purpose")
    )

    /**
     * Counts display items, not purposes. A single category holding many purposes counts as one
     * item, so the top bulk toggle stays hidden.
     */
    private fun shouldShowBulkAction(purposes: List<PurposeDisplayItem>): Boolean =
        hasNonEssentialPurposes && purposes.size > 1

    private fun getAllDataProcessingAccessibilityActions(): List<String> = listOf(
        languagesHelper.getText("reset_all_data_processing"),
        languagesHelper.getText("disable_all_data_processing"),
        languagesHelper.getText("enable_all_data_processing")
    )

    /**
     * False for an empty set.
     */
    private fun hasNonEssentialPurpose(purposes: Set<Purpose>): Boolean =
        purposes.any { !it.isEssential }

    /**
     * Returns a set, so a purpose listed under two children is counted only once.
     */
    private fun getChildPurposeIds(category: PurposeCategory): Set<String> =
        category.children.mapNotNull { getPurposeFromCategory(it)?.id }.toSet()

    /**
     * Indexed by state ordinal in both accessibility builders, so the order must stay aligned with
     * DidomiToggle.State.
     */
    private fun getToggleStateDescriptions(): List<String> = listOf(
        languagesHelper.getText("disabled"),
        languagesHelper.getText("enabled"),
        languagesHelper.getText("unspecified")
    )

    /**
     * There is no unknown result: anything not explicitly disabled reads as ENABLED, including
     * purposes that have no leg-int toggle.
     */
    private fun getPurposeLegIntState(purpose: Purpose): DidomiToggle.State {
        if (userChoicesInfoProvider.getDisabledLegitimatePurposes().containsPurposeId(purpose)) {
            return DidomiToggle.State.DISABLED
        }
        return DidomiToggle.State.ENABLED
    }

    /**
     * When the SDK is not ready, the exception is printed and otherwise ignored, so callers go on
     * with their next step.
     */
    private fun hideNotice() {
        try {
            getDidomi().hideNotice()
        } catch (e: DidomiNotReadyException) {
            e.printStackTrace()
        }
    }

    private fun hidePreferences() {
        try {
            getDidomi().hidePreferences()
        } catch (e: DidomiNotReadyException) {
            e.printStackTrace()
        }
    }

    private fun addEnabledVendor(vendor: Vendor) {
        userChoicesInfoProvider.getEnabledVendors().add(vendor)
    }

    /**
     * Once true, the flag stays true until collectPurposes resets it, so one category with a
     * resolvable icon turns icons on for every item. A resource id of 0 counts as no drawable.
     */
    private fun updateCategoryIconVisibility(category: PurposeCategory) {
        if (categoryIconVisible) {
            return
        }
        categoryIconVisible = contextHelper.getDrawableResId(category.icon) != 0
    }

    /**
     * Compares sizes only. Example: with 4 consent purposes and 2 leg-int purposes left after
     * filtering, this is true whenever the disabled sets hold 4 and 2 entries. The filter works on
     * a fresh HashSet copy of each initial set.
     */
    private fun areEligiblePurposesDisabled(): Boolean {
        val purposes = consentRepository.filterNonEssentialPurposes(HashSet(initialEnabledPurposes))
        val legIntPurposes = consentRepository.filterNonEssentialPurposes(HashSet(initialLegIntPurposes))
        return purposes.size == userChoicesInfoProvider.getDisabledPurposes().size &&
            legIntPurposes.size == userChoicesInfoProvider.getDisabledLegitimatePurposes().size
    }

    /**
     * Mirrors enablePurposeChoices: each side is disabled only where it is toggleable.
     */
    private fun disablePurposeChoices(purpose: Purpose) {
        if (isConsentToggleable(purpose)) {
            disablePurpose(purpose)
        }
        if (isLegitimateInterestToggleable(purpose)) {
            disableLegIntPurpose(purpose)
        }
    }

    /**
     * Uses contains on initialLegIntPurposes, so a match depends on how Purpose defines equality.
     */
    private fun isLegIntPurpose(purpose: Purpose): Boolean = initialLegIntPurposes.contains(purpose)

    private fun getLabelKeys(): LabelProvider = labelKeysLazy.value

    private fun getCategoryDescription(category: PurposeCategory): String =
        languagesHelper.getText(category.description)

    /**
     * Ignored for purposes outside initialLegIntPurposes; nothing is recorded and nothing fails.
     */
    fun enableLegIntPurpose(purpose: Purpose) {
        if (isLegIntPurpose(purpose)) {
            userChoicesInfoProvider.enableLegitimatePurpose(purpose)
        }
    }

    fun isSwitchAllLabelShown(): Boolean = switchAllLabelLazy.value

    fun hasLegalDescription(): Boolean = selectedDescriptionLegal().isNotBlank()

    /**
     * Only DISABLED and ENABLED act. UNKNOWN and any other state neither change the leg-int sets
     * nor fire an event. The events fired are the same purpose agree and disagree events used for
     * consent.
     */
    fun updateLegIntChoice(purpose: Purpose, legIntState: DidomiToggle.State) {
        when (legIntState) {
            DidomiToggle.State.DISABLED -> {
                disableLegIntPurpose(purpose)
                trackEvent(PreferencesClickPurposeDisagreeEvent(purpose.id))
            }
            DidomiToggle.State.ENABLED -> {
                enableLegIntPurpose(purpose)
                trackEvent(PreferencesClickPurposeAgreeEvent(purpose.id))
            }
            else -> {
            }
        }
    }

    /**
     * Fires one agree event covering both sides. Change tracking is left to the caller, which is
     * setPurposeConsentState.
     */
    protected fun agreeToPurpose(purpose: Purpose) {
        enablePurposeChoices(purpose)
        trackEvent(PreferencesClickPurposeAgreeEvent(purpose.id))
    }

    /**
     * A size check only. Example: with 5 initial consent purposes, 3 enabled plus 2 disabled
     * counts as all set; the same check is made for leg-int.
     */
    fun areAllPurposesSet(): Boolean =
        getEnabledPurposes().size + getDisabledPurposes().size == initialEnabledPurposes.size &&
            getEnabledLegIntPurposes().size + getDisabledLegIntPurposes().size == initialLegIntPurposes.size

    /**
     * Passes the configured agreeToAll texts to the translator, with the key as the default.
     */
    fun agreeAll(): String = languagesHelper.translateCustomWithDefault(
        configurationRepository.appConfig.preferences.content.agreeToAll,
        "agree_to_all_5b7ca45d"
    )

    fun setHasPendingChanges(value: Boolean) {
        hasPendingChanges = value
    }

    fun hasConsentOrLegIntChoices(): Boolean = hasConsentOrLegIntChoicesLazy.value

    /**
     * True when either consent or leg-int has at least one enabled purpose. applyUserChoices uses
     * it to decide whether the remaining vendors get enabled.
     */
    fun hasEnabledPurposes(): Boolean =
        userChoicesInfoProvider.getEnabledPurposes().isNotEmpty() ||
            userChoicesInfoProvider.getEnabledLegitimatePurposes().isNotEmpty()

    /**
     * Disabled only when all four conditions hold: the scroll flag is on, nothing is marked
     * pending, the purposes are not all set, and no choices exist. Any single false condition
     * leaves the button enabled.
     */
    fun isSaveButtonDisabled(): Boolean =
        isDataProcessingEnabled() && !hasPendingChanges && !areAllPurposesSet() && hasNoChoices()

    /**
     * A purpose outside initialEnabledPurposes counts as chosen, since it has no consent choice to
     * make. With no selected purpose this returns false.
     */
    fun hasSelectedPurposeConsentChoice(): Boolean {
        val purpose = selectedPurposeLiveData.value ?: return false
        return getEnabledPurposes().containsPurposeId(purpose) ||
            getDisabledPurposes().containsPurposeId(purpose) ||
            !initialEnabledPurposes.containsPurposeId(purpose)
    }

    /**
     * Sorted by name, which fixes the order of the clickable names in the additional data
     * processing text.
     */
    fun getSortedAdditionalDataProcessing(): List<DataProcessing> =
        vendorRepository.getAllFeatures().sortedBy { it.name }

    fun getBulkActionLabel(): String = languagesHelper.getText("bulk_action_on_purposes_mobile")

    /**
     * Unlike disableEligiblePurposes, this disables every purpose from getConsentNotEssential
     * without passing the set through filterNonEssentialPurposes.
     */
    fun disableAllPurposes() {
        userChoicesInfoProvider.setEnabledPurposes(LinkedHashSet())
        userChoicesInfoProvider.setDisabledPurposes(vendorRepository.getConsentNotEssential().toMutableSet())
    }

    fun closeLabel(): String = languagesHelper.getText("close")

    fun isEssentialPurposeSelected(): Boolean {
        val purpose = selectedPurposeLiveData.value
        return purpose != null && purpose.isEssential
    }

    fun enablePurpose(purpose: Purpose) {
        userChoicesInfoProvider.enablePurpose(purpose)
    }

    /**
     * Only changes the selection. The toggle LiveData fields are filled separately by
     * setSelectedPurposeState.
     */
    fun setSelectedItem(item: Purpose) {
        selectedPurposeLiveData.value = item
    }

    /**
     * ENABLED is checked first, so it wins when both checks hold. That happens, for example, when
     * the filtered sets and the live sets are all empty. A mix of enabled and disabled choices
     * gives UNKNOWN.
     */
    fun getBulkActionState(): DidomiToggle.State {
        if (areEligiblePurposesEnabled()) {
            return DidomiToggle.State.ENABLED
        }
        if (areEligiblePurposesDisabled()) {
            return DidomiToggle.State.DISABLED
        }
        return DidomiToggle.State.UNKNOWN
    }

    /**
     * Unlike applyConsentStatus, this also updates the leg-int side and fires events. UNKNOWN
     * fires no event. Change tracking runs for every state, including states that changed nothing.
     */
    fun setPurposeConsentState(purpose: Purpose, state: DidomiToggle.State) {
        when (state) {
            DidomiToggle.State.DISABLED -> disagreeToPurpose(purpose)
            DidomiToggle.State.UNKNOWN -> resetPurposeChoices(purpose)
            DidomiToggle.State.ENABLED -> agreeToPurpose(purpose)
            else -> {
            }
        }
        onPurposeChanged()
    }

    fun getPreferencesTitle(): String = languagesHelper.getText("preferences.content.title")

    fun isSelectedPurposeSpecialFeature(): Boolean {
        val purpose = selectedPurposeLiveData.value
        return purpose != null && purpose.isSpecialFeature
    }

    fun findCategoryById(id: String): PurposeCategory? = allCategories.firstOrNull { it.id == id }

    fun canCloseScreen(isMainScreen: Boolean): Boolean {
        val appConfig = configurationRepository.appConfig
        // Parsed as canCloseScreens || (isMainScreen && canCloseMainScreen).
        return appConfig.app.canCloseScreens || isMainScreen && appConfig.preferences.canCloseMainScreen
    }

    fun getClosePurposeViewLabel(): String = languagesHelper.getText("close_purpose_view")

    fun buildCloseButtonItem(): Accessibility = Accessibility(
        languagesHelper.getText("close"),
        languagesHelper.getText("go_back_to_purposes_list")
    )

    /**
     * Items are added in this order: the header, the optional bulk toggle, the categories and
     * purposes, the optional additional data processing paragraph, and the footer. The bulk toggle
     * here is built with announcing turned off.
     */
    fun buildPurposeListItems(callback: PurposeListAdapter2.Callback2): MutableList<VendorListItem> {
        val items = ArrayList<VendorListItem>()
        items.add(PurposeDisplayHeader(getPreferencesMessage().parseHtml()))
        val purposeItems = buildPurposeAndCategoryItems()
        if (shouldShowBulkAction(purposeItems)) {
            items.add(createBulkActionItem(false))
        }
        items.addAll(purposeItems)
        if (hasAdditionalDataProcessing()) {
            items.add(PurposeDisplayAdditionalDataProcessing(getAdditionalDataProcessingText(callback)))
        }
        items.add(PurposeFooterItem(getViewPartnersLabel()))
        return items
    }

    protected fun getConsentVendors(): Set<Vendor> = vendorRepository.getConsentVendors()

    fun isPurposeSelectableAndLegInt(purpose: Purpose): Boolean =
        isConsentToggleable(purpose) && isLegitimateInterestToggleable(purpose)

    /**
     * A vendor found in globalConsent.enabled is enabled, and the disabled check is skipped for
     * it, so a vendor in both lists ends up enabled. The disabled check reads consent.disabled.
     * Vendors found in neither list are left unchanged.
     */
    fun loadVendorsFromUserStatus() {
        val userStatusVendors = userStatusRepository.buildUserStatus().vendors
        for (vendor in getConsentVendors()) {
            if (userStatusVendors.globalConsent.enabled.contains(vendor.id)) {
                addEnabledVendor(vendor)
                continue
            }
            if (userStatusVendors.consent.disabled.contains(vendor.id)) {
                addDisabledVendor(vendor)
            }
        }
    }

    /**
     * distinct removes items that are equal under PurposeDisplayItem's equals, so a purpose listed
     * twice under the category is shown once. The announce flag applies only to the bulk item.
     */
    fun buildCategoryChildItems(category: PurposeCategory, accessibilityAnnounceState: Boolean): List<VendorListItem> {
        val items = ArrayList<VendorListItem>()
        val purposes = category.children.mapNotNull { getPurposeFromCategory(it) }
        if (canShowBulkAction(purposes.distinct().toMutableSet())) {
            items.add(
                createCategoryBulkActionItem(
                    isCategoryEssential(category),
                    categoryToggleState(category),
                    accessibilityAnnounceState
                )
            )
        }
        val childPurposes = category.children.mapNotNull { getPurposeFromCategory(it) }
        items.addAll(childPurposes.mapNotNull { createPurposeItem(it) }.distinct())
        return items.toList()
    }

    /**
     * Essential children are ignored. If the remaining children share a single state, that state
     * is returned; otherwise the result is UNKNOWN. Example: ENABLED and ENABLED give ENABLED,
     * while ENABLED and DISABLED give UNKNOWN. A category with no non-essential children gives an
     * empty list, and so UNKNOWN.
     */
    fun categoryToggleState(category: PurposeCategory): DidomiToggle.State {
        val states = category.children
            .mapNotNull { getPurposeFromCategory(it) }
            .filter { !it.isEssential }
            .map { getPurposeState(it) }
            .distinct()
        if (states.size == 1) {
            return states.first()
        }
        return DidomiToggle.State.UNKNOWN
    }

    /**
     * The same middle section as buildPurposeListItems, without the header, the data processing
     * text or the footer, and with the announce flag passed through to the bulk item.
     */
    fun buildPurposeItems(accessibilityAnnounceState: Boolean): List<VendorListItem> {
        val items = ArrayList<VendorListItem>()
        val purposeItems = buildPurposeAndCategoryItems()
        if (shouldShowBulkAction(purposeItems)) {
            items.add(createBulkActionItem(accessibilityAnnounceState))
        }
        items.addAll(purposeItems)
        return items.toList()
    }

    /**
     * Clears the consent choices only; the leg-int sets are left as they are.
     */
    fun resetAllPurposes() {
        userChoicesInfoProvider.setEnabledPurposes(LinkedHashSet())
        userChoicesInfoProvider.setDisabledPurposes(LinkedHashSet())
    }

    fun disableLegIntPurpose(purpose: Purpose) {
        if (isLegIntPurpose(purpose)) {
            userChoicesInfoProvider.disableLegitimatePurpose(purpose)
        }
    }

    /**
     * Consent only. The disabled set holds just the purposes that pass filterNonEssentialPurposes,
     * and the enabled set is emptied.
     */
    fun disableEligiblePurposes() {
        userChoicesInfoProvider.setEnabledPurposes(LinkedHashSet())
        val purposes = vendorRepository.getConsentNotEssential()
        userChoicesInfoProvider.setDisabledPurposes(
            consentRepository.filterNonEssentialPurposes(purposes).toMutableSet())
    }

    fun isConsentToggleable(purpose: Purpose): Boolean = purpose.isConsentNotEssential

    /**
     * The leg-int side counts as having no choices when nothing is enabled or when every initial
     * leg-int purpose is enabled, provided none is disabled. Example: 3 initial leg-int purposes,
     * all 3 enabled, none disabled and no consent choices gives true.
     */
    fun hasNoChoices(): Boolean =
        getEnabledPurposes().isEmpty() && getDisabledPurposes().isEmpty() &&
            (getEnabledLegIntPurposes().isEmpty() || getEnabledLegIntPurposes().size == initialLegIntPurposes.size) &&
            getDisabledLegIntPurposes().isEmpty()

    /**
     * Consent only, with no leg-int change, no event and no change tracking.
     * applyPurposeConsentWithEvent adds those.
     */
    fun applyConsentStatus(purpose: Purpose, consentStatus: DidomiToggle.State) {
        when (consentStatus) {
            DidomiToggle.State.DISABLED -> disablePurpose(purpose)
            DidomiToggle.State.UNKNOWN -> resetPurpose(purpose)
            DidomiToggle.State.ENABLED -> enablePurpose(purpose)
            else -> {
            }
        }
    }

    /**
     * Special features get the opt-in title instead of the consent title.
     */
    fun getConsentSectionTitle(): String {
        if (isSelectedPurposeSpecialFeature()) {
            return languagesHelper.getText("opt_in")
        }
        return languagesHelper.getText("consent")
    }

    fun isLegitimateInterestToggleable(purpose: Purpose): Boolean = purpose.isLegitimateInterestNotEssential

    /**
     * The choices are set before saveConsents writes them, and the event fires after the save.
     * Here the preferences are hidden before the notice, the reverse of disagreeToAll and
     * saveChoices.
     */
    fun agreeToAll() {
        agreeToAllChoices()
        saveConsents()
        trackEvent(PreferencesClickAgreeToAllEvent())
        hidePreferences()
        hideNotice()
    }

    fun trackEvent(event: Event) {
        eventsRepository.triggerEvent(event)
    }

    fun isCcpaEnabled(): Boolean = essentialOnlyLazy.value

    fun getDidomi(): Didomi = didomiLazy.value

    /**
     * The category event fires once. Then each non-essential child goes through
     * setPurposeConsentState, which adds its own purpose event and one change-tracking call per
     * child. UNKNOWN fires no category event but still resets every non-essential child.
     */
    fun setCategoryConsent(category: PurposeCategory, state: DidomiToggle.State) {
        when (state) {
            DidomiToggle.State.DISABLED -> trackEvent(PreferencesClickCategoryDisagreeEvent(category.id))
            DidomiToggle.State.ENABLED -> trackEvent(PreferencesClickCategoryAgreeEvent(category.id))
            else -> {
            }
        }
        category.children
            .mapNotNull { getPurposeFromCategory(it) }
            .filter { !it.isEssential }
            .forEach { setPurposeConsentState(it, state) }
    }

    /**
     * Every initial leg-int purpose is moved to the disabled set, and the enabled set is emptied.
     */
    protected fun disableAllLegIntPurposes() {
        userChoicesInfoProvider.setEnabledLegitimatePurposes(LinkedHashSet())
        userChoicesInfoProvider.setDisabledLegitimatePurposes(initialLegIntPurposes.toMutableSet())
    }

    fun saveVendorLabel(): String = languagesHelper.getText("save_vendor_and_back_to_purpose")

    /**
     * Without a saved draft, the choices stay as they are, but the selection is still cleared. The
     * snapshot sets are copied into new mutable sets, so later edits leave the snapshot intact and
     * it can be restored again.
     */
    fun restoreDraftState() {
        val snapshot = draftSnapshot
        if (snapshot != null) {
            userChoicesInfoProvider.setEnabledPurposes(snapshot.enabledPurposes.toMutableSet())
            userChoicesInfoProvider.setDisabledPurposes(snapshot.disabledPurposes.toMutableSet())
            userChoicesInfoProvider.setEnabledLegitimatePurposes(snapshot.enabledLegitimatePurposes.toMutableSet())
            userChoicesInfoProvider.setDisabledLegitimatePurposes(snapshot.disabledLegitimatePurposes.toMutableSet())
        }
        clearSelectedItems()
    }

    /**
     * The bulk event fires before the state is applied, and no change tracking runs here.
     */
    fun updateAllPurposesState(state: DidomiToggle.State) {
        when (state) {
            DidomiToggle.State.DISABLED -> trackEvent(PreferencesClickDisagreeToAllPurposesEvent())
            DidomiToggle.State.UNKNOWN -> trackEvent(PreferencesClickResetAllPurposesEvent())
            DidomiToggle.State.ENABLED -> trackEvent(PreferencesClickAgreeToAllPurposesEvent())
            else -> {
            }
        }
        applyStateToAllPurposes(state)
    }

    /**
     * Pairs the custom bulk label texts with the fallback key from the chosen LabelProvider.
     */
    fun getBulkActionText(): String =
        languagesHelper.translateCustomWithDefault(getBulkActionLabels(), getLabelKeys().getLabel())

    fun resetPurpose(purpose: Purpose) {
        userChoicesInfoProvider.clearPurpose(purpose)
    }

    fun isDataProcessingEnabled(): Boolean = dataProcessingLazy.value

    /**
     * A hook for subclasses that does nothing here. collectPurposes calls it after the name sort,
     * and only when categories exist, passing the list to reorder in place.
     */
    protected open fun sortConsentPurposes(purposes: MutableList<Purpose>, categories: List<PurposeCategory>) {
    }

    /**
     * toSet copies the live sets, so later edits do not change the draft. Each call overwrites the
     * previous draft.
     */
    fun saveDraftState() {
        draftSnapshot = InitialPurposesHolder(
            userChoicesInfoProvider.getEnabledPurposes().toSet(),
            userChoicesInfoProvider.getDisabledPurposes().toSet(),
            userChoicesInfoProvider.getEnabledLegitimatePurposes().toSet(),
            userChoicesInfoProvider.getDisabledLegitimatePurposes().toSet()
        )
    }

    fun getDisabledLegIntPurposes(): Set<Purpose> = userChoicesInfoProvider.getDisabledLegitimatePurposes().toSet()

    // True when every child purpose of the category has a choice, is essential or needs no consent
    fun isCategoryFullyAccepted(category: PurposeCategory?): Boolean {
        if (category != null) {
            val purposeIds = getChildPurposeIds(category)
            // A null category returns false, while a category with no purpose children gives 0 of
            // 0 and returns true. Example: children A enabled, B essential and C with no choice
            // but in initialEnabledPurposes give 2 of 3, so false.
            val chosenCount = purposeIds.count { id ->
                val purpose = findPurposeById(id)
                purpose != null && (
                    getEnabledPurposes().containsPurposeId(purpose) ||
                        getDisabledPurposes().containsPurposeId(purpose) ||
                        purpose.isEssential ||
                        !initialEnabledPurposes.containsPurposeId(purpose)
                    )
            }
            if (chosenCount == purposeIds.size) {
                return true
            }
        }
        return false
    }

    /**
     * Vendors already enabled for leg-int are skipped; every other vendor is added to the disabled
     * leg-int set.
     */
    fun disableRemainingLegIntVendors() {
        for (vendor in vendors) {
            if (!userChoicesInfoProvider.getEnabledLegitimateVendors().contains(vendor)) {
                userChoicesInfoProvider.getDisabledLegitimateVendors().add(vendor)
            }
        }
    }

    /**
     * Same flow as agreeToAll, but with the disagree choices and event, and the notice hidden
     * before the preferences.
     */
    fun disagreeToAll() {
        disagreeToAllChoices()
        saveConsents()
        trackEvent(PreferencesClickDisagreeToAllEvent())
        hideNotice()
        hidePreferences()
    }

    fun disabledSaveDescription(): String =
        languagesHelper.getText("disabled_save_button_description")

    fun getDisabledPurposes(): Set<Purpose> = userChoicesInfoProvider.getDisabledPurposes().toSet()

    fun purposeDescription(purpose: Purpose): String = purpose.description

    /**
     * Gives the parsed legal text of the selected purpose; hasLegalDescription checks it for
     * blankness.
     */
    fun selectedDescriptionLegal(): String =
        selectedPurposeLiveData.value?.descriptionLegal.parseMarkdownLists()

    fun closePreferences() {
        hidePreferences()
    }

    /**
     * Seeds the choice sets from the stored token, using the current purposes and leg-int set.
     * Snapshots taken before this call copy the earlier state.
     */
    fun initializeUserChoices() {
        userChoicesInfoProvider.update(consentRepository.getConsentToken(), allPurposes, initialLegIntPurposes)
    }

    /**
     * Each consent vendor is disabled one at a time through ConsentState.
     */
    fun disableAllVendors() {
        getConsentVendors().forEach(userChoicesInfoProvider::disableVendor)
    }

    fun getViewPartnersLabel(): String =
        languagesHelper.getText("view_our_partners", CaseMode.UPPER_CASE)

    fun getDisabledVendors(): Set<Vendor> = userChoicesInfoProvider.getDisabledVendors().toSet()

    fun saveButtonLabel(): String = languagesHelper.translateCustomWithDefault(
        configurationRepository.appConfig.preferences.content.save,
        "save_11a80ec3"
    )

    /**
     * Unlike restoreDraftState, this also pushes the selected purpose's restored states into the
     * toggle LiveData before clearSelectedItems nulls them, so observers see the restored values
     * first.
     */
    fun restoreCancelSnapshot() {
        val snapshot = savedSnapshot
        if (snapshot != null) {
            userChoicesInfoProvider.setEnabledPurposes(snapshot.enabledPurposes.toMutableSet())
            userChoicesInfoProvider.setDisabledPurposes(snapshot.disabledPurposes.toMutableSet())
            userChoicesInfoProvider.setEnabledLegitimatePurposes(snapshot.enabledLegitimatePurposes.toMutableSet())
            userChoicesInfoProvider.setDisabledLegitimatePurposes(snapshot.disabledLegitimatePurposes.toMutableSet())
        }
        val purpose = selectedPurposeLiveData.value
        if (purpose != null) {
            legIntToggleLiveData.value = getPurposeLegIntState(purpose)
            purposeToggleLiveData.value = getPurposeConsentState(purpose)
        }
        clearSelectedItems()
    }

    /**
     * A null toggle reads as UNKNOWN. Both lists are indexed by that one ordinal.
     */
    fun getSelectedPurposeConsentAccessibility(announceState: Boolean = false): Accessibility {
        val state = purposeToggleLiveData.value
        val ordinal = (state ?: DidomiToggle.State.UNKNOWN).ordinal
        return Accessibility(
            languagesHelper.getText("consent"),
            getPurposeConsentAccessibilityActions()[ordinal],
            getToggleStateDescriptions()[ordinal],
            announceState
        )
    }

    fun getDisabledLegIntVendors(): Set<Vendor> = userChoicesInfoProvider.getDisabledLegitimateVendors().toSet()

    /**
     * start is taken after the intro text and the space, so only the names are bold. sb.length
     * marks the end because the helper appended the names to this same builder.
     * buildPurposeListItems calls this only when hasAdditionalDataProcessing is true.
     */
    fun getAdditionalDataProcessingText(callback: PurposeListAdapter2.Callback2): Spannable {
        val sb = StringBuilder(languagesHelper.getText("list_of_additional_data_processing_on_purposes"))
        sb.append(" ")
        val start = sb.length
        val dataProcessingList = getSortedAdditionalDataProcessing()
        val spannable = buildDataProcessingSpannable(sb, dataProcessingList, callback)
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * Works like saveDraftState, but fills the separate cancel snapshot.
     */
    fun saveCancelSnapshot() {
        savedSnapshot = InitialPurposesHolder(
            userChoicesInfoProvider.getEnabledPurposes().toSet(),
            userChoicesInfoProvider.getDisabledPurposes().toSet(),
            userChoicesInfoProvider.getEnabledLegitimatePurposes().toSet(),
            userChoicesInfoProvider.getDisabledLegitimatePurposes().toSet()
        )
    }

    /**
     * Returns the first purpose whose id matches, or null when there is none.
     */
    fun findPurposeById(id: String): Purpose? = this.allPurposes.firstOrNull { it.id == id }

    fun setSelectedCategoryToggle(selectedCategoryLiveData: PurposeCategory) {
        categoryToggleLiveData.value = categoryToggleState(selectedCategoryLiveData)
    }

    fun getDisagreeToAllLabel(): String = languagesHelper.translateCustomWithDefault(
        configurationRepository.appConfig.preferences.content.disagreeToAll,
        "disagree_to_all_c0355616"
    )

    /**
     * Replaces allPurposes, reloads the consent choices from the stored token while keeping only
     * known purposes, and returns the sorted, category-linked list. The leg-int sets are not
     * reloaded.
     */
    open fun processPurposeConsent(newPurposes: Set<Purpose>): List<Purpose> {
        allPurposes = newPurposes.toMutableSet()
        userChoicesInfoProvider.setEnabledPurposes(
            filterKnownPurposes(consentRepository.getConsentToken().enabledPurposes.values).toMutableSet())
        userChoicesInfoProvider.setDisabledPurposes(
            filterKnownPurposes(consentRepository.getConsentToken().disabledPurposes.values).toMutableSet())
        return collectPurposes()
    }

    fun getDisableButtonsUntilScroll(): String =
        languagesHelper.getText("disable_buttons_until_scroll_indicator", CaseMode.UPPER_CASE)

    protected fun onPurposeChanged() {
        apiEventsRepository.trackPurposeChanged()
    }

    fun disablePurpose(purpose: Purpose) {
        userChoicesInfoProvider.disablePurpose(purpose)
    }

    fun purposeName(purpose: Purpose): String = purpose.name

    fun getEnabledLegIntPurposes(): Set<Purpose> = userChoicesInfoProvider.getEnabledLegitimatePurposes().toSet()

    /**
     * Consent only. UNKNOWN resets with no event. The toggle LiveData is set to the requested
     * state in every case, and the change is always tracked.
     */
    fun applyPurposeConsentWithEvent(purpose: Purpose, state: DidomiToggle.State) {
        applyConsentStatus(purpose, state)
        when (state) {
            DidomiToggle.State.DISABLED -> trackEvent(PreferencesClickPurposeDisagreeEvent(purpose.id))
            DidomiToggle.State.ENABLED -> trackEvent(PreferencesClickPurposeAgreeEvent(purpose.id))
            else -> {
            }
        }
        purposeToggleLiveData.value = state
        apiEventsRepository.trackPurposeChanged()
    }

    /**
     * The purposes-shown tracking runs only while canCloseMainScreen, as returned by
     * hasConsentOrLegIntChoices, is false.
     */
    fun onPurposesDisplayed() {
        if (hasConsentOrLegIntChoices()) {
            return
        }
        apiEventsRepository.trackPurposesShown()
    }

    // A category is essential when it has children and none of their purposes is optional
    fun isCategoryEssential(purposeCategory: PurposeCategory): Boolean {
        val children = purposeCategory.children
        if (children.isEmpty()) {
            return false
        }
        // Children that are not purposes, or that do not resolve, count as essential here, so a
        // category holding only such children is essential.
        return children.none { child ->
            val purpose = getPurposeFromCategory(child)
            purpose != null && !purpose.isEssential
        }
    }

    fun getEnabledPurposes(): Set<Purpose> = userChoicesInfoProvider.getEnabledPurposes().toSet()

    /**
     * applyUserChoices saves before the event fires; the notice is then hidden before the
     * preferences.
     */
    fun saveChoices() {
        applyUserChoices()
        trackEvent(PreferencesClickSaveChoicesEvent())
        hideNotice()
        hidePreferences()
    }

    fun updateSelectedPurposeConsentState(value: DidomiToggle.State) {
        purposeToggleLiveData.value = value
    }

    /**
     * ENABLED when every toggleable side is enabled, DISABLED when every toggleable side is
     * disabled, and UNKNOWN otherwise. Example: consent enabled but leg-int disabled gives
     * UNKNOWN. A purpose with neither side toggleable never sets notAllEnabled, so it reads as
     * ENABLED.
     */
    fun getPurposeState(purpose: Purpose): DidomiToggle.State {
        val unknownState = DidomiToggle.State.UNKNOWN
        val notAllEnabled =
            (!userChoicesInfoProvider.getEnabledPurposes().containsPurposeId(purpose) && isConsentToggleable(purpose)) ||
                (!userChoicesInfoProvider.getEnabledLegitimatePurposes().containsPurposeId(purpose) &&
                    isLegitimateInterestToggleable(purpose))
        if (notAllEnabled) {
            val notAllDisabled =
                (!userChoicesInfoProvider.getDisabledPurposes().containsPurposeId(purpose) && isConsentToggleable(purpose)) ||
                    (!userChoicesInfoProvider.getDisabledLegitimatePurposes().containsPurposeId(purpose) &&
                        isLegitimateInterestToggleable(purpose))
            if (notAllDisabled) {
                return unknownState
            }
            return DidomiToggle.State.DISABLED
        }
        return DidomiToggle.State.ENABLED
    }

    fun getEnabledVendors(): Set<Vendor> = userChoicesInfoProvider.getEnabledVendors().toSet()

    fun enableAllPurposes() {
        userChoicesInfoProvider.setEnabledPurposes(vendorRepository.getConsentNotEssential().toMutableSet())
        userChoicesInfoProvider.setDisabledPurposes(LinkedHashSet())
    }

    fun dismissPreferences() {
        hidePreferences()
    }

    fun setSelectedCategory(item: PurposeCategory) {
        selectedCategoryLiveData.value = item
    }

    fun getEnabledLegIntVendors(): Set<Vendor> = userChoicesInfoProvider.getEnabledLegitimateVendors().toSet()

    fun getPreferencesMessage(): String = languagesHelper.translateCustomWithDefault(
        configurationRepository.appConfig.preferences.content.text,
        "preferences_message"
    )

    /**
     * Sorts by name with PurposeNameComparator and then lets subclasses reorder the list. Without
     * categories it returns before the category links or the icon flag are touched. assignCategory
     * only sets links on a match, so earlier links stay on purposes that no category names.
     */
    fun collectPurposes(): List<Purpose> {
        val purposes = allPurposes.toMutableList()
        Collections.sort(purposes, PurposeNameComparator(languagesHelper))
        val categories = getCategories()
        if (categories.isEmpty()) {
            return purposes
        }
        sortConsentPurposes(purposes, categories)
        // Reset so that the icon flag reflects only the categories linked in this pass.
        categoryIconVisible = false
        for (purpose in purposes) {
            for (category in categories) {
                assignCategory(purpose, category)
            }
        }
        return purposes
    }

    /**
     * All consent vendors are disabled when the disabled counts match. Otherwise, if any purpose
     * is enabled, the remaining vendors are enabled; if none is, the vendor sets stay unchanged.
     * Leg-int vendors are enabled in every branch before saving.
     */
    open fun applyUserChoices() {
        if (areAllPurposesDisabled()) {
            disableAllVendors()
        } else if (hasEnabledPurposes()) {
            enableRemainingVendors()
        }
        enableAllLegIntVendors()
        saveConsents()
    }

    /**
     * The mirror of disableEligiblePurposes: the filtered purposes become enabled and the disabled
     * set is emptied.
     */
    fun enableEligiblePurposes() {
        userChoicesInfoProvider.setEnabledPurposes(
            consentRepository.filterNonEssentialPurposes(vendorRepository.getConsentNotEssential()).toMutableSet())
        userChoicesInfoProvider.setDisabledPurposes(LinkedHashSet())
    }

    open fun getEssentialPurposeLabel(): String =
        languagesHelper.getText("essential_purpose_label", CaseMode.UPPER_CASE)

    /**
     * A null toggle reads as ENABLED. The description uses the state's own ordinal. The action
     * uses ENABLED's ordinal when the state is enabled and UNKNOWN's ordinal otherwise.
     */
    fun getSelectedPurposeLegIntAccessibility(announceState: Boolean = false): Accessibility {
        val legIntState = legIntToggleLiveData.value ?: DidomiToggle.State.ENABLED
        val actionState = if (legIntState == DidomiToggle.State.ENABLED) legIntState else DidomiToggle.State.UNKNOWN
        return Accessibility(
            languagesHelper.getText("legitimate_interest"),
            getPurposeLegIntAccessibilityActions()[actionState.ordinal],
            getToggleStateDescriptions()[legIntState.ordinal],
            announceState
        )
    }

    /**
     * Fills both toggles from the current sets. Call it after setSelectedItem so the detail view
     * shows the stored choices.
     */
    fun setSelectedPurposeState(selectedPurposeLiveData: Purpose) {
        legIntToggleLiveData.value = getPurposeLegIntState(selectedPurposeLiveData)
        purposeToggleLiveData.value = getPurposeConsentState(selectedPurposeLiveData)
    }

    fun clearSelectedItems() {
        selectedPurposeLiveData.value = null
        purposeToggleLiveData.value = null
        legIntToggleLiveData.value = null
    }

    /**
     * Like buildCategoryChildItems, but starts with a category header and never announces the bulk
     * toggle.
     */
    fun buildCategoryItems(category: PurposeCategory): MutableList<VendorListItem> {
        val items = ArrayList<VendorListItem>()
        val purposes = category.children.mapNotNull { getPurposeFromCategory(it) }.distinct().toMutableSet()
        items.add(PurposeDisplayCategoryHeader(getCategoryName(category), getCategoryDescription(category)))
        if (canShowBulkAction(purposes)) {
            items.add(createCategoryBulkActionItem(isCategoryEssential(category), categoryToggleState(category), false))
        }
        val childPurposes = category.children.mapNotNull { getPurposeFromCategory(it) }
        items.addAll(childPurposes.mapNotNull { createPurposeItem(it) }.distinct())
        return items
    }

    /**
     * Every initial leg-int purpose becomes enabled, and the disabled leg-int set is emptied.
     */
    fun enableAllLegIntPurposes() {
        userChoicesInfoProvider.setEnabledLegitimatePurposes(initialLegIntPurposes.toMutableSet())
        userChoicesInfoProvider.setDisabledLegitimatePurposes(LinkedHashSet())
    }

    /**
     * Hands copies of all eight choice sets to ConsentManager, together with the fixed true and
     * "click" arguments and both event sinks.
     */
    fun saveConsents() {
        consentRepository.updateConsent(
            getEnabledPurposes(),
            getDisabledPurposes(),
            getEnabledLegIntPurposes(),
            getDisabledLegIntPurposes(),
            getEnabledVendors(),
            getDisabledVendors(),
            getEnabledLegIntVendors(),
            getDisabledLegIntVendors(),
            true,
            "click",
            apiEventsRepository,
            eventsRepository
        )
    }

    /**
     * Changes only the leg-int side: the sets and the event, then the leg-int toggle LiveData,
     * then change tracking.
     */
    fun setPurposeAndLegIntState(purpose: Purpose, state: DidomiToggle.State) {
        updateLegIntChoice(purpose, state)
        updateSelectedPurposeLegIntState(state)
        apiEventsRepository.trackPurposeChanged()
    }

    fun updateSelectedPurposeLegIntState(legIntToggleLiveData: DidomiToggle.State?) {
        this.legIntToggleLiveData.value = legIntToggleLiveData
    }

    /**
     * Vendors are enabled before purposes. enableRemainingVendors skips vendors already in the
     * disabled set, so those stay disabled.
     */
    protected open fun agreeToAllChoices() {
        enableRemainingVendors()
        enableAllLegIntVendors()
        enableAllPurposes()
        enableAllLegIntPurposes()
    }

    fun enableAllLegIntVendors() {
        vendors.forEach(userChoicesInfoProvider::enableLegitimateVendor)
    }

    fun legIntLabel(): String = languagesHelper.getText("legitimate_interest")

    /**
     * The size-only counterpart of areEligiblePurposesDisabled, comparing against the enabled
     * sets.
     */
    fun areEligiblePurposesEnabled(): Boolean {
        val purposes = consentRepository.filterNonEssentialPurposes(HashSet(initialEnabledPurposes))
        val legIntPurposes = consentRepository.filterNonEssentialPurposes(HashSet(initialLegIntPurposes))
        return purposes.size == userChoicesInfoProvider.getEnabledPurposes().size &&
            legIntPurposes.size == userChoicesInfoProvider.getEnabledLegitimatePurposes().size
    }

    fun isLegIntPurposeSelected(purpose: Purpose?): Boolean =
        userChoicesInfoProvider.getEnabledLegitimatePurposes().containsPurposeId(purpose)

    /**
     * The configuration decides the leg-int side. With disableLegitimateInterestOnDeny set,
     * leg-int purposes and vendors are disabled; otherwise they are enabled even though consent is
     * denied.
     */
    protected open fun disagreeToAllChoices() {
        disableAllVendors()
        disableAllPurposes()
        if (configurationRepository.appConfig.preferences.disableLegitimateInterestOnDeny) {
            disableAllLegIntPurposes()
            disableRemainingLegIntVendors()
            return
        }
        enableAllLegIntPurposes()
        enableAllLegIntVendors()
    }

    /**
     * Vendors in the disabled set are kept disabled. With an empty disabled set, every consent
     * vendor is added to the enabled set.
     */
    fun enableRemainingVendors() {
        val vendorsToEnable = getConsentVendors().toMutableSet()
        vendorsToEnable.removeAll(userChoicesInfoProvider.getDisabledVendors())
        userChoicesInfoProvider.getEnabledVendors().addAll(vendorsToEnable)
    }

    fun hasAdditionalDataProcessing(): Boolean = vendorRepository.getAllFeatures().isNotEmpty()

    // Categories with purposes come first, then the purposes that no category lists
    fun buildPurposeAndCategoryItems(): List<PurposeDisplayItem> {
        val items = ArrayList<PurposeDisplayItem?>()
        val categories = getCategories()
        // These ids stop purposes that already appear under a category, or as their own purpose
        // entry, from being listed again in the trailing pass.
        val listedPurposeIds = LinkedHashSet<String>()
        for (category in categories) {
            val item: PurposeDisplayItem?
            if (category.typeValue == PurposeCategory.Type.Purpose) {
                val purpose = findPurposeById(category.purposeId)
                if (purpose != null) {
                    item = createPurposeItem(purpose)
                    listedPurposeIds.add(category.purposeId)
                } else {
                    item = null
                }
            } else {
                val childPurposeIds = getChildPurposeIds(category)
                if (childPurposeIds.isNotEmpty()) {
                    listedPurposeIds.addAll(childPurposeIds)
                    item = createCategoryItem(category)
                } else {
                    item = null
                }
            }
            if (item != null) {
                items.add(item)
            }
        }
        // Purposes that no category reaches follow in collectPurposes order.
        for (purpose in collectPurposes()) {
            if (!listedPurposeIds.contains(purpose.id)) {
                items.add(createPurposeItem(purpose))
            }
        }
        return items.filterNotNull()
    }

    /**
     * Fires one disagree event for both sides; change tracking is left to setPurposeConsentState.
     */
    protected fun disagreeToPurpose(purpose: Purpose) {
        disablePurposeChoices(purpose)
        trackEvent(PreferencesClickPurposeDisagreeEvent(purpose.id))
    }
}
