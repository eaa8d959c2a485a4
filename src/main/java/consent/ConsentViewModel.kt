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
open class ConsentViewModel(
    private val apiEventsRepository: ApiEventsRepository,
    protected val configurationRepository: ConfigurationRepository,
    private val consentRepository: ConsentManager,
    private val contextHelper: ContextHelper,
    private val eventsRepository: EventsRepository,
    protected val languagesHelper: LanguagesHelper,
    protected val userChoicesInfoProvider: ConsentState,
    private val userStatusRepository: UserStatusBuilder,
    val uiProvider: PromptController,
    val vendorRepository: VendorRepository,
    val logoProvider: LogoProvider
) : ViewModel() {

    // Copies of the user choices, restored when the user cancels
    private var draftSnapshot: InitialPurposesHolder? = null
    private var savedSnapshot: InitialPurposesHolder? = null

    private var hasPendingChanges = false
    private var categoryIconVisible = false

    /**
     * The lazy values below read the configuration once per ViewModel. Later configuration changes
     * are not seen.
     */
    private val didomiLazy = lazy { Didomi.getInstance() }
    private val essentialOnlyLazy = lazy { isCcpa(configurationRepository) }

    protected var allPurposes: MutableSet<Purpose> = vendorRepository.getRequiredPurposes().toMutableSet()
    /**
     * Captured once for getCategoryById, while getCategories reads the configuration on each call.
     */
    private var allCategories = getPurposeCategories(configurationRepository.getAppConfig().d())

    protected val initialEnabledPurposes = vendorRepository.getConsentPurposes()
    protected val initialLegIntPurposes = vendorRepository.getLegIntPurposes().toSet()
    val vendors = vendorRepository.getLegIntVendors()
    val selectedPurpose = MutableLiveData<Purpose?>()
    val selectedCategory = MutableLiveData<PurposeCategory>()
    private val dataProcessingLazy = lazy { configurationRepository.getAppConfig().d().d() }
    val selectedPurposeConsentState = MutableLiveData<DidomiToggle.State?>()
    val selectedPurposeLegIntState = MutableLiveData<DidomiToggle.State?>()
    val categoryConsentState = MutableLiveData<DidomiToggle.State>()
    private val agreeAllLabelLazy = lazy { configurationRepository.getAppConfig().d().a() }
    private val hasConsentOrLegIntChoicesLazy = lazy { configurationRepository.getAppConfig().d().f() }
    private val switchAllLabelLazy = lazy {
        val preferences = configurationRepository.getAppConfig().d()
        // The switch label is shown only when f() is set and a() is not.
        preferences.f() && !preferences.a()
    }
    private val preferencesContentLazy = lazy { configurationRepository.getAppConfig().d().b() }
    private val bulkActionLabelLazy = lazy {
        if (useCcpaLabels()) getPreferencesContent().h() else getPreferencesContent().g()
    }
    private val ccpaLabelsLazy = lazy {
        val labels = getPreferencesContent().h()
        (labels != null && labels.isNotEmpty()) && isCcpaEnabled()
    }
    private val labelKeysLazy = lazy<LabelKeys> {
        if (isCcpaEnabled()) CcpaLabelKeys else DefaultLabelKeys
    }
    /**
     * Must stay below allPurposes because properties initialize in order. It is computed once from
     * the construction-time purposes and is not refreshed by processPurposeConsent.
     */
    val hasNonEssentialPurposes: Boolean = hasNonEssentialPurpose(allPurposes)

    private fun getPreferencesContent() = preferencesContentLazy.value

    private fun getCategories(): List<PurposeCategory> =
        getPurposeCategories(configurationRepository.getAppConfig().d())

    private fun applyStateToAllPurposes(state: DidomiToggle.State) {
        when (state) {
            DidomiToggle.State.DISABLED -> {
                disableEligiblePurposes()
                disableAllLegIntPurposes()
            }
            // UNKNOWN clears consent choices but puts legitimate interest back to enabled, since
            // legitimate interest has no unknown state.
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
     * The set dedups purposes, so a category needs at least two distinct purposes, one of them
     * non-essential.
     */
    private fun canShowBulkAction(purposes: Set<Purpose>): Boolean =
        hasNonEssentialPurpose(purposes) && purposes.size > 1

    private fun getListKnowMoreAboutThisPurpose(): String =
        languagesHelper.getTranslation("know_more_about_this_purpose")

    private fun getEnableAllLabel(): String = languagesHelper.getTranslation("switch_all")

    private fun createBulkActionItem(accessibilityAnnounceState: Boolean): PurposeBulkActionItem =
        PurposeBulkActionItem(
            title = getBulkActionLabel(),
            switchLabel = getEnableAllLabel(),
            state = getBulkActionState(),
            accessibilityActions = getAllDataProcessingAccessibilityActions(),
            stateDescriptions = getToggleStateDescriptions(),
            accessibilityAnnounceState = accessibilityAnnounceState
        )

    /**
     * Resetting follows the same rule: consent goes back to unknown, legitimate interest back to
     * enabled.
     */
    private fun resetPurposeChoices(purpose: Purpose) {
        if (isConsentNotEssential(purpose)) {
            resetPurpose(purpose)
        }
        if (isLegitimateInterestNotEssential(purpose)) {
            enableLegIntPurpose(purpose)
        }
    }

    private fun createCategoryBulkActionItem(
        isEssential: Boolean,
        state: DidomiToggle.State,
        accessibilityAnnounceState: Boolean
    ): PurposeBulkActionItem = PurposeBulkActionItem(
        if (isEssential) getEssentialPurposeLabel() else null,
        getBulkActionLabel(),
        getEnableAllLabel(),
        state,
        getAllDataProcessingAccessibilityActions(),
        getToggleStateDescriptions(),
        accessibilityAnnounceState
    )

    private fun getCategoryName(category: PurposeCategory): String =
        languagesHelper.getTranslatedText(category.name)

    /**
     * Spans are collected with their ranges first and attached only after the whole text is built,
     * because a SpannableString is created from the finished text. Each Point holds (start, end)
     * of one name. For example, with a 6-character prefix and the names "Ads" and "Maps", the
     * ranges are 6..9 and 11..15, since ", " sits between them.
     */
    private fun buildDataProcessingSpannable(
        sb: StringBuilder,
        dataProcessingList: List<DataProcessing>,
        callback: PurposesAdapter.Callback
    ): Spannable {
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
            spans[span] = Point(start, sb.length)
        }
        val spannable: Spannable = SpannableString(sb.toString())
        for ((span, range) in spans) {
            spannable.setSpan(span, range.x, range.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    private fun getBulkActionLabels() = bulkActionLabelLazy.value

    private fun filterKnownPurposes(purposes: Collection<Purpose>): Set<Purpose> =
        purposes.filter { containsPurpose(this.allPurposes, it) }.toSet()

    private fun getPurposeConsentAccessibilityActions(): List<String> = listOf(
        languagesHelper.getTranslation("reset_purpose_consent"),
        languagesHelper.getTranslation("disable_purpose_consent"),
        languagesHelper.getTranslation("enable_purpose_consent")
    )

    private fun assignCategory(purpose: Purpose, category: PurposeCategory) {
        // Blank ids never match, so a category with a blank purposeId attaches to nothing.
        if (purpose.id.isNotBlank() && purpose.id == category.purposeId) {
            purpose.category = category
            updateCategoryIconVisibility(category)
        }
    }

    private fun enablePurposeChoices(purpose: Purpose) {
        if (isConsentNotEssential(purpose)) {
            enablePurpose(purpose)
        }
        if (isLegitimateInterestNotEssential(purpose)) {
            enableLegIntPurpose(purpose)
        }
    }

    private fun getPurposeLegIntAccessibilityActions(): List<String> = listOf(
        languagesHelper.getTranslation("reset_purpose_li"),
        languagesHelper.getTranslation("disable_purpose_li"),
        languagesHelper.getTranslation("enable_purpose_li")
    )

    private fun addDisabledVendor(vendor: Vendor) {
        userChoicesInfoProvider.disabledVendors.add(vendor)
    }

    private fun createPurposeItem(purpose: Purpose?): PurposeItem? {
        if (purpose == null) {
            return null
        }
        return PurposeItem(
            purpose.id.hashCode().toLong(),
            PurposeListItem.Type.Purpose,
            purpose.id,
            if (categoryIconVisible) contextHelper.getDrawableIdentifier(purpose.category?.icon) else -1,
            getPurposeName(purpose),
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

    private fun createCategoryItem(category: PurposeCategory?): PurposeItem? {
        if (category == null) {
            return null
        }
        return PurposeItem(
            category.id.hashCode().toLong(),
            PurposeListItem.Type.Category,
            category.id,
            if (categoryIconVisible) contextHelper.getDrawableIdentifier(category.icon) else -1,
            getCategoryName(category),
            getEssentialPurposeLabel(),
            isCategoryEssential(category),
            false,
            getListKnowMoreAboutThisPurpose(),
            getCategoryState(category),
            getThisPurposeAccessibilityActions(),
            getToggleStateDescriptions(),
            false
        )
    }

    /**
     * Returns null for other category types and for ids not in allPurposes.
     */
    private fun getPurposeFromCategory(purposeCategory: PurposeCategory): Purpose? {
        if (getPurposeCategoryType(purposeCategory) == PurposeCategory.Type.Purpose) {
            return getPurposeById(purposeCategory.purposeId)
        }
        return null
    }

    private fun useCcpaLabels(): Boolean = ccpaLabelsLazy.value

    /**
     * Only counts are compared, not membership. With 3 purposes and 3 disabled ones this is true
     * whichever purposes the disabled set holds.
     */
    private fun areAllPurposesDisabled(): Boolean =
        allPurposes.size == userChoicesInfoProvider.disabledPurposes.size &&
            initialLegIntPurposes.size == userChoicesInfoProvider.disabledLegIntPurposes.size

    /**
     * Disabled is checked first, so a purpose present in both sets reads as DISABLED.
     */
    private fun getPurposeConsentState(purpose: Purpose): DidomiToggle.State {
        if (containsPurpose(userChoicesInfoProvider.disabledPurposes, purpose)) {
            return DidomiToggle.State.DISABLED
        }
        if (containsPurpose(userChoicesInfoProvider.enabledPurposes, purpose)) {
            return DidomiToggle.State.ENABLED
        }
        return DidomiToggle.State.UNKNOWN
    }

    private fun getThisPurposeAccessibilityActions(): List<String> = listOf(
        languagesHelper.getTranslation("reset_this_purpose"),
        languagesHelper.getTranslation("disable_this_purpose"),
        languagesHelper.getTranslation("enable_this_purpose")
    )

    /**
     * hasNonEssentialPurposes is fixed at construction. The count includes category items as well
     * as purpose items.
     */
    private fun shouldShowBulkAction(purposes: List<PurposeItem>): Boolean =
        hasNonEssentialPurposes && purposes.size > 1

    private fun getAllDataProcessingAccessibilityActions(): List<String> = listOf(
        languagesHelper.getTranslation("reset_all_data_processing"),
        languagesHelper.getTranslation("disable_all_data_processing"),
        languagesHelper.getTranslation("enable_all_data_processing")
    )

    private fun hasNonEssentialPurpose(purposes: Set<Purpose>): Boolean =
        purposes.any { !it.isEssential }

    /**
     * Only purpose-type children that resolve to known purposes count. The set removes repeats.
     */
    private fun getChildPurposeIds(category: PurposeCategory): Set<String> =
        category.children.mapNotNull { getPurposeFromCategory(it)?.id }.toSet()

    private fun getToggleStateDescriptions(): List<String> = listOf(
        languagesHelper.getTranslation("disabled"),
        languagesHelper.getTranslation("enabled"),
        languagesHelper.getTranslation("unspecified")
    )

    /**
     * Legitimate interest has no unknown state: any purpose not explicitly disabled reads as
     * ENABLED.
     */
    private fun getPurposeLegIntState(purpose: Purpose): DidomiToggle.State {
        if (containsPurpose(userChoicesInfoProvider.disabledLegIntPurposes, purpose)) {
            return DidomiToggle.State.DISABLED
        }
        return DidomiToggle.State.ENABLED
    }

    private fun hideNotice() {
        // If the SDK is not ready, the exception is printed and the call does nothing.
        try {
            getDidomi().hideNotice()
        } catch (e: DidomiNotReadyException) {
            e.printStackTrace()
        }
    }

    private fun hidePreferences() {
        // If the SDK is not ready, the exception is printed and the call does nothing.
        try {
            getDidomi().hidePreferences()
        } catch (e: DidomiNotReadyException) {
            e.printStackTrace()
        }
    }

    private fun addEnabledVendor(vendor: Vendor) {
        userChoicesInfoProvider.enabledVendors.add(vendor)
    }

    /**
     * Once true, the flag stays true until collectPurposes resets it. An identifier of 0 is
     * treated as no drawable.
     */
    private fun updateCategoryIconVisibility(category: PurposeCategory) {
        if (categoryIconVisible) {
            return
        }
        categoryIconVisible = contextHelper.getDrawableIdentifier(category.icon) != 0
    }

    /**
     * Eligibility is filtered from copies of the initial sets, then compared by count against the
     * current disabled sets.
     */
    private fun areEligiblePurposesDisabled(): Boolean {
        val purposes = consentRepository.getEligiblePurposes(HashSet(initialEnabledPurposes))
        val legIntPurposes = consentRepository.getEligiblePurposes(HashSet(initialLegIntPurposes))
        return purposes.size == userChoicesInfoProvider.disabledPurposes.size &&
            legIntPurposes.size == userChoicesInfoProvider.disabledLegIntPurposes.size
    }

    private fun disablePurposeChoices(purpose: Purpose) {
        if (isConsentNotEssential(purpose)) {
            disablePurpose(purpose)
        }
        if (isLegitimateInterestNotEssential(purpose)) {
            disableLegIntPurpose(purpose)
        }
    }

    private fun isLegIntPurpose(purpose: Purpose): Boolean = initialLegIntPurposes.contains(purpose)

    private fun getLabelKeys(): LabelKeys = labelKeysLazy.value

    private fun getCategoryDescription(category: PurposeCategory): String =
        languagesHelper.getTranslatedText(category.description)

    /**
     * Purposes outside initialLegIntPurposes are ignored.
     */
    fun enableLegIntPurpose(purpose: Purpose) {
        if (isLegIntPurpose(purpose)) {
            userChoicesInfoProvider.enableLegIntPurpose(purpose)
        }
    }

    fun isSwitchAllLabelShown(): Boolean = switchAllLabelLazy.value

    fun hasLegalDescription(): Boolean = getSelectedPurposeLegalDescription().isNotBlank()

    fun updateLegIntChoice(purpose: Purpose, legIntState: DidomiToggle.State) {
        when (legIntState) {
            DidomiToggle.State.DISABLED -> {
                disableLegIntPurpose(purpose)
                triggerEvent(PreferencesClickPurposeDisagreeEvent(purpose.id))
            }
            DidomiToggle.State.ENABLED -> {
                enableLegIntPurpose(purpose)
                triggerEvent(PreferencesClickPurposeAgreeEvent(purpose.id))
            }
            else -> {
            }
        }
    }

    protected fun agreeToPurpose(purpose: Purpose) {
        enablePurposeChoices(purpose)
        triggerEvent(PreferencesClickPurposeAgreeEvent(purpose.id))
    }

    /**
     * Counts only: enabled plus disabled must equal each initial set's size.
     */
    fun areAllPurposesSet(): Boolean =
        getEnabledPurposes().size + getDisabledPurposes().size == initialEnabledPurposes.size &&
            getEnabledLegIntPurposes().size + getDisabledLegIntPurposes().size == initialLegIntPurposes.size

    fun agreeAll(): String = languagesHelper.getCustomTranslationWithDefault(
        configurationRepository.getAppConfig().d().b().a(),
        "agree_to_all_5b7ca45d"
    )

    fun setHasPendingChanges(value: Boolean) {
        hasPendingChanges = value
    }

    fun hasConsentOrLegIntChoices(): Boolean = hasConsentOrLegIntChoicesLazy.value

    fun hasEnabledPurposes(): Boolean =
        userChoicesInfoProvider.enabledPurposes.isNotEmpty() ||
            userChoicesInfoProvider.enabledLegIntPurposes.isNotEmpty()

    /**
     * The save button is disabled only when all four conditions hold.
     */
    fun isSaveButtonDisabled(): Boolean =
        isDataProcessingEnabled() && !hasPendingChanges && !areAllPurposesSet() && hasNoChoices()

    /**
     * No selection gives false. A purpose outside the initial consent purposes needs no consent
     * choice, so it counts as chosen.
     */
    fun hasSelectedPurposeConsentChoice(): Boolean {
        val purpose = selectedPurpose.value ?: return false
        return containsPurpose(getEnabledPurposes(), purpose) ||
            containsPurpose(getDisabledPurposes(), purpose) ||
            !containsPurpose(initialEnabledPurposes, purpose)
    }

    fun getSortedAdditionalDataProcessing(): List<DataProcessing> =
        vendorRepository.getAdditionalDataProcessing().sortedBy { it.name }

    fun getBulkActionLabel(): String = languagesHelper.getTranslation("bulk_action_on_purposes_mobile")

    fun disableAllPurposes() {
        userChoicesInfoProvider.enabledPurposes = LinkedHashSet()
        userChoicesInfoProvider.disabledPurposes = vendorRepository.getConsentPurposes().toMutableSet()
    }

    fun getCloseLabel(): String = languagesHelper.getTranslation("close")

    fun isSelectedPurposeEssential(): Boolean {
        val purpose = selectedPurpose.value
        return purpose != null && purpose.isEssential
    }

    fun enablePurpose(purpose: Purpose) {
        userChoicesInfoProvider.enablePurpose(purpose)
    }

    fun selectPurpose(item: Purpose) {
        selectedPurpose.value = item
    }

    fun getBulkActionState(): DidomiToggle.State {
        if (areEligiblePurposesEnabled()) {
            return DidomiToggle.State.ENABLED
        }
        if (areEligiblePurposesDisabled()) {
            return DidomiToggle.State.DISABLED
        }
        return DidomiToggle.State.UNKNOWN
    }

    fun updatePurposeState(purpose: Purpose, state: DidomiToggle.State) {
        when (state) {
            DidomiToggle.State.DISABLED -> disagreeToPurpose(purpose)
            DidomiToggle.State.UNKNOWN -> resetPurposeChoices(purpose)
            DidomiToggle.State.ENABLED -> agreeToPurpose(purpose)
            else -> {
            }
        }
        // Fires for every state, including ones the when ignores.
        onPurposeChanged()
    }

    fun getPreferencesTitle(): String = PreferencesTitleProvider.getTitle(configurationRepository, languagesHelper)

    fun isSelectedPurposeSpecialFeature(): Boolean {
        val purpose = selectedPurpose.value
        return purpose != null && purpose.isSpecialFeature
    }

    fun getCategoryById(id: String): PurposeCategory? = allCategories.firstOrNull { it.id == id }

    fun canCloseScreen(isMainScreen: Boolean): Boolean {
        val appConfig = configurationRepository.getAppConfig()
        // Parsed as l() || (isMainScreen && f()).
        return appConfig.a().l() || isMainScreen && appConfig.d().f()
    }

    fun getClosePurposeViewLabel(): String = languagesHelper.getTranslation("close_purpose_view")

    fun getCloseAccessibility(): AccessibilityInfo = AccessibilityInfo(
        languagesHelper.getTranslation("close"),
        languagesHelper.getTranslation("go_back_to_purposes_list")
    )

    fun buildPurposeListItems(callback: PurposesAdapter.Callback): List<PurposeListItem> {
        val items = ArrayList<PurposeListItem>()
        items.add(PurposeHeaderItem(formatText(getPreferencesMessage())))
        val purposeItems = buildPurposeAndCategoryItems()
        if (shouldShowBulkAction(purposeItems)) {
            items.add(createBulkActionItem(false))
        }
        items.addAll(purposeItems)
        if (hasAdditionalDataProcessing()) {
            items.add(AdditionalDataProcessingItem(getAdditionalDataProcessingText(callback)))
        }
        items.add(PurposeFooterItem(getViewPartnersLabel()))
        return items
    }

    protected fun getConsentVendors(): Set<Vendor> = vendorRepository.getConsentVendors()

    fun hasConsentAndLegInt(purpose: Purpose): Boolean =
        isConsentNotEssential(purpose) && isLegitimateInterestNotEssential(purpose)

    fun loadVendorsFromUserStatus() {
        val userStatusVendors = userStatusRepository.getUserStatus().vendors
        for (vendor in getConsentVendors()) {
            // Global consent is checked first: a vendor listed as both enabled and disabled ends
            // up enabled only. Vendors in neither list are left as they are.
            if (userStatusVendors.globalConsent.enabled.contains(vendor.id)) {
                addEnabledVendor(vendor)
                continue
            }
            if (userStatusVendors.consent.disabled.contains(vendor.id)) {
                addDisabledVendor(vendor)
            }
        }
    }

    fun buildCategoryItems(category: PurposeCategory, accessibilityAnnounceState: Boolean): List<PurposeListItem> {
        val items = ArrayList<PurposeListItem>()
        val purposes = category.children.mapNotNull { getPurposeFromCategory(it) }
        if (canShowBulkAction(purposes.distinct().toMutableSet())) {
            items.add(
                createCategoryBulkActionItem(
                    isCategoryEssential(category),
                    getCategoryState(category),
                    accessibilityAnnounceState
                )
            )
        }
        val childPurposes = category.children.mapNotNull { getPurposeFromCategory(it) }
        items.addAll(childPurposes.mapNotNull { createPurposeItem(it) }.distinct())
        return items.toList()
    }

    /**
     * Only non-essential children that resolve to known purposes are counted. A single shared
     * state is returned as is. Mixed states, or no such children at all, give UNKNOWN.
     */
    fun getCategoryState(category: PurposeCategory): DidomiToggle.State {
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

    fun buildPurposeItems(accessibilityAnnounceState: Boolean): List<PurposeListItem> {
        val items = ArrayList<PurposeListItem>()
        val purposeItems = buildPurposeAndCategoryItems()
        if (shouldShowBulkAction(purposeItems)) {
            items.add(createBulkActionItem(accessibilityAnnounceState))
        }
        items.addAll(purposeItems)
        return items.toList()
    }

    fun resetAllPurposes() {
        userChoicesInfoProvider.enabledPurposes = LinkedHashSet()
        userChoicesInfoProvider.disabledPurposes = LinkedHashSet()
    }

    /**
     * Purposes outside initialLegIntPurposes are ignored.
     */
    fun disableLegIntPurpose(purpose: Purpose) {
        if (isLegIntPurpose(purpose)) {
            userChoicesInfoProvider.disableLegIntPurpose(purpose)
        }
    }

    /**
     * Only purposes deemed eligible by the consent manager are disabled. disableAllPurposes
     * disables every consent purpose.
     */
    fun disableEligiblePurposes() {
        userChoicesInfoProvider.enabledPurposes = LinkedHashSet()
        val purposes = vendorRepository.getConsentPurposes()
        userChoicesInfoProvider.disabledPurposes = consentRepository.getEligiblePurposes(purposes).toMutableSet()
    }

    fun isConsentNotEssential(purpose: Purpose): Boolean = purpose.isConsentNotEssential

    /**
     * Legitimate interest starts enabled, so having all of it enabled still counts as no choice.
     * For example, 2 legitimate interest purposes, both enabled, with nothing else chosen gives
     * true.
     */
    fun hasNoChoices(): Boolean =
        getEnabledPurposes().isEmpty() && getDisabledPurposes().isEmpty() &&
            (getEnabledLegIntPurposes().isEmpty() || getEnabledLegIntPurposes().size == initialLegIntPurposes.size) &&
            getDisabledLegIntPurposes().isEmpty()

    fun applyConsentStatus(purpose: Purpose, consentStatus: DidomiToggle.State) {
        when (consentStatus) {
            DidomiToggle.State.DISABLED -> disablePurpose(purpose)
            DidomiToggle.State.UNKNOWN -> resetPurpose(purpose)
            DidomiToggle.State.ENABLED -> enablePurpose(purpose)
            else -> {
            }
        }
    }

    fun getConsentSectionTitle(): String {
        if (isSelectedPurposeSpecialFeature()) {
            return languagesHelper.getTranslationText("opt_in")
        }
        return languagesHelper.getTranslationText("consent")
    }

    fun isLegitimateInterestNotEssential(purpose: Purpose): Boolean = purpose.isLegitimateInterestNotEssential

    fun agreeToAll() {
        // Choices are applied and saved before the event and before the screens are hidden.
        agreeToAllChoices()
        saveConsents()
        triggerEvent(PreferencesClickAgreeToAllEvent())
        hidePreferences()
        hideNotice()
    }

    fun triggerEvent(event: Event) {
        eventsRepository.triggerEvent(event)
    }

    fun isCcpaEnabled(): Boolean = essentialOnlyLazy.value

    fun getDidomi(): Didomi = didomiLazy.value

    fun updateCategoryState(category: PurposeCategory, state: DidomiToggle.State) {
        when (state) {
            DidomiToggle.State.DISABLED -> triggerEvent(PreferencesClickCategoryDisagreeEvent(category.id))
            DidomiToggle.State.ENABLED -> triggerEvent(PreferencesClickCategoryAgreeEvent(category.id))
            else -> {
            }
        }
        // The category event fires first. Each non-essential child then fires its own purpose
        // event and change notification. Essential children are never changed.
        category.children
            .mapNotNull { getPurposeFromCategory(it) }
            .filter { !it.isEssential }
            .forEach { updatePurposeState(it, state) }
    }

    protected fun disableAllLegIntPurposes() {
        userChoicesInfoProvider.enabledLegIntPurposes = LinkedHashSet()
        userChoicesInfoProvider.disabledLegIntPurposes = initialLegIntPurposes.toMutableSet()
    }

    fun getSaveVendorAndBackLabel(): String = languagesHelper.getTranslation("save_vendor_and_back_to_purpose")

    fun restoreDraftSnapshot() {
        val snapshot = draftSnapshot
        // Without a snapshot only the selection is cleared.
        if (snapshot != null) {
            // Restored as fresh mutable copies so the snapshot stays intact and can be restored
            // again.
            userChoicesInfoProvider.enabledPurposes = snapshot.enabledPurposes.toMutableSet()
            userChoicesInfoProvider.disabledPurposes = snapshot.disabledPurposes.toMutableSet()
            userChoicesInfoProvider.enabledLegIntPurposes = snapshot.enabledLegIntPurposes.toMutableSet()
            userChoicesInfoProvider.disabledLegIntPurposes = snapshot.disabledLegIntPurposes.toMutableSet()
        }
        clearSelectedPurpose()
    }

    fun updateAllPurposesState(state: DidomiToggle.State) {
        when (state) {
            DidomiToggle.State.DISABLED -> triggerEvent(PreferencesClickDisagreeToAllPurposesEvent())
            DidomiToggle.State.UNKNOWN -> triggerEvent(PreferencesClickResetAllPurposesEvent())
            DidomiToggle.State.ENABLED -> triggerEvent(PreferencesClickAgreeToAllPurposesEvent())
            else -> {
            }
        }
        applyStateToAllPurposes(state)
    }

    fun getBulkActionText(): String =
        languagesHelper.getCustomTranslationWithDefault(getBulkActionLabels(), getLabelKeys().getKey())

    fun resetPurpose(purpose: Purpose) {
        userChoicesInfoProvider.resetPurpose(purpose)
    }

    fun isDataProcessingEnabled(): Boolean = dataProcessingLazy.value

    protected open fun sortConsentPurposes(purposes: List<Purpose>, categories: List<PurposeCategory>) {
    }

    fun createDraftSnapshot() {
        // toSet copies each set, so later edits to the user choices do not change the snapshot.
        draftSnapshot = InitialPurposesHolder(
            userChoicesInfoProvider.enabledPurposes.toSet(),
            userChoicesInfoProvider.disabledPurposes.toSet(),
            userChoicesInfoProvider.enabledLegIntPurposes.toSet(),
            userChoicesInfoProvider.disabledLegIntPurposes.toSet()
        )
    }

    fun getDisabledLegIntPurposes(): Set<Purpose> = userChoicesInfoProvider.disabledLegIntPurposes.toSet()

    // True when every child purpose of the category has a choice, is essential or needs no consent
    fun areAllCategoryPurposesChosen(category: PurposeCategory?): Boolean {
        // A null category gives false. A category with no resolvable child ids gives true, since 0
        // == 0. Child ids missing from allPurposes count as not chosen.
        if (category != null) {
            val purposeIds = getChildPurposeIds(category)
            val chosenCount = purposeIds.count { id ->
                val purpose = getPurposeById(id)
                purpose != null && (
                    containsPurpose(getEnabledPurposes(), purpose) ||
                        containsPurpose(getDisabledPurposes(), purpose) ||
                        purpose.isEssential ||
                        !containsPurpose(initialEnabledPurposes, purpose)
                    )
            }
            if (chosenCount == purposeIds.size) {
                return true
            }
        }
        return false
    }

    fun disableRemainingLegIntVendors() {
        for (vendor in vendors) {
            // Vendors already enabled for legitimate interest keep that choice. Only the rest are
            // added as disabled.
            if (!userChoicesInfoProvider.enabledLegIntVendors.contains(vendor)) {
                userChoicesInfoProvider.disabledLegIntVendors.add(vendor)
            }
        }
    }

    fun disagreeToAll() {
        // Choices are saved before the event and before the screens are hidden.
        disagreeToAllChoices()
        saveConsents()
        triggerEvent(PreferencesClickDisagreeToAllEvent())
        hideNotice()
        hidePreferences()
    }

    fun getDisabledSaveButtonDescription(): String =
        languagesHelper.getTranslation("disabled_save_button_description")

    fun getDisabledPurposes(): Set<Purpose> = userChoicesInfoProvider.disabledPurposes.toSet()

    fun getPurposeDescription(purpose: Purpose): String = purpose.description

    fun getSelectedPurposeLegalDescription(): String =
        formatTextOrEmpty(selectedPurpose.value?.descriptionLegal)

    fun closePreferences() {
        hidePreferences()
    }

    fun initializeUserChoices() {
        userChoicesInfoProvider.initialize(consentRepository.getConsentToken(), allPurposes, initialLegIntPurposes)
    }

    fun disableAllVendors() {
        userChoicesInfoProvider.disableVendors(getConsentVendors())
    }

    fun getViewPartnersLabel(): String =
        languagesHelper.getTranslation("view_our_partners", CaseMode.UPPER_CASE)

    fun getDisabledVendors(): Set<Vendor> = userChoicesInfoProvider.disabledVendors.toSet()

    fun getSaveLabel(): String = languagesHelper.getCustomTranslationWithDefault(
        configurationRepository.getAppConfig().d().b().g(),
        "save_11a80ec3"
    )

    fun restoreSavedSnapshot() {
        val snapshot = savedSnapshot
        // Without a snapshot the choices are left untouched and only the selection is cleared.
        if (snapshot != null) {
            userChoicesInfoProvider.enabledPurposes = snapshot.enabledPurposes.toMutableSet()
            userChoicesInfoProvider.disabledPurposes = snapshot.disabledPurposes.toMutableSet()
            userChoicesInfoProvider.enabledLegIntPurposes = snapshot.enabledLegIntPurposes.toMutableSet()
            userChoicesInfoProvider.disabledLegIntPurposes = snapshot.disabledLegIntPurposes.toMutableSet()
        }
        // The restored states are published before the selection is cleared, so observers see them
        // just before the null values.
        val purpose = selectedPurpose.value
        if (purpose != null) {
            selectedPurposeLegIntState.value = getPurposeLegIntState(purpose)
            selectedPurposeConsentState.value = getPurposeConsentState(purpose)
        }
        clearSelectedPurpose()
    }

    fun getSelectedPurposeConsentAccessibility(announceState: Boolean = false): AccessibilityInfo {
        val state = selectedPurposeConsentState.value
        // Both lists are indexed by the enum ordinal, so their entry order has to follow the
        // declaration order of DidomiToggle.State. A null state is read as UNKNOWN.
        val ordinal = (state ?: DidomiToggle.State.UNKNOWN).ordinal
        return AccessibilityInfo(
            languagesHelper.getTranslation("consent"),
            getPurposeConsentAccessibilityActions()[ordinal],
            getToggleStateDescriptions()[ordinal],
            announceState
        )
    }

    fun getDisabledLegIntVendors(): Set<Vendor> = userChoicesInfoProvider.disabledLegIntVendors.toSet()

    fun getAdditionalDataProcessingText(callback: PurposesAdapter.Callback): Spannable {
        val sb = StringBuilder(languagesHelper.getTranslation("list_of_additional_data_processing_on_purposes"))
        sb.append(" ")
        val start = sb.length
        val dataProcessingList = getSortedAdditionalDataProcessing()
        // This call appends the names to sb, so sb.length below is the end of the full text. The
        // bold span covers the names and separators but not the translated prefix and its space.
        // It has to be set after this call.
        val spannable = buildDataProcessingSpannable(sb, dataProcessingList, callback)
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    fun createSavedSnapshot() {
        // toSet copies each set, so later edits to the user choices do not change the snapshot.
        savedSnapshot = InitialPurposesHolder(
            userChoicesInfoProvider.enabledPurposes.toSet(),
            userChoicesInfoProvider.disabledPurposes.toSet(),
            userChoicesInfoProvider.enabledLegIntPurposes.toSet(),
            userChoicesInfoProvider.disabledLegIntPurposes.toSet()
        )
    }

    fun getPurposeById(id: String): Purpose? = this.allPurposes.firstOrNull { it.id == id }

    fun updateCategoryConsentState(selectedCategory: PurposeCategory) {
        categoryConsentState.value = getCategoryState(selectedCategory)
    }

    fun getDisagreeToAllLabel(): String = languagesHelper.getCustomTranslationWithDefault(
        configurationRepository.getAppConfig().d().b().d(),
        "disagree_to_all_c0355616"
    )

    open fun processPurposeConsent(newPurposes: Set<Purpose>): List<Purpose> {
        // Replaces the purpose set. Token entries for purposes outside the new set are dropped
        // from the user choices.
        allPurposes = newPurposes.toMutableSet()
        userChoicesInfoProvider.enabledPurposes =
            filterKnownPurposes(consentRepository.getConsentToken().enabledPurposes.values).toMutableSet()
        userChoicesInfoProvider.disabledPurposes =
            filterKnownPurposes(consentRepository.getConsentToken().disabledPurposes.values).toMutableSet()
        return collectPurposes()
    }

    fun getDisableButtonsUntilScroll(): String =
        languagesHelper.getTranslation("disable_buttons_until_scroll_indicator", CaseMode.UPPER_CASE)

    protected fun onPurposeChanged() {
        apiEventsRepository.triggerPurposeChangedEvent()
    }

    fun disablePurpose(purpose: Purpose) {
        userChoicesInfoProvider.disablePurpose(purpose)
    }

    fun getPurposeName(purpose: Purpose): String = purpose.name

    fun getEnabledLegIntPurposes(): Set<Purpose> = userChoicesInfoProvider.enabledLegIntPurposes.toSet()

    /**
     * The choice is applied before the event fires and the LiveData is updated.
     */
    fun onPurposeConsentStateChanged(purpose: Purpose, state: DidomiToggle.State) {
        applyConsentStatus(purpose, state)
        when (state) {
            DidomiToggle.State.DISABLED -> triggerEvent(PreferencesClickPurposeDisagreeEvent(purpose.id))
            DidomiToggle.State.ENABLED -> triggerEvent(PreferencesClickPurposeAgreeEvent(purpose.id))
            else -> {
            }
        }
        selectedPurposeConsentState.value = state
        apiEventsRepository.triggerPurposeChangedEvent()
    }

    fun onPurposesDisplayed() {
        // The displayed event is skipped when consent or legitimate interest choices are
        // configured.
        if (hasConsentOrLegIntChoices()) {
            return
        }
        apiEventsRepository.triggerPurposesDisplayedEvent()
    }

    // A category is essential when it has children and none of their purposes is optional
    fun isCategoryEssential(purposeCategory: PurposeCategory): Boolean {
        // Children that do not resolve to a known purpose are ignored. A non-empty category whose
        // children all fail to resolve therefore counts as essential.
        val children = purposeCategory.children
        if (children.isEmpty()) {
            return false
        }
        return children.none { child ->
            val purpose = getPurposeFromCategory(child)
            purpose != null && !purpose.isEssential
        }
    }

    fun getEnabledPurposes(): Set<Purpose> = userChoicesInfoProvider.enabledPurposes.toSet()

    fun saveChoices() {
        // Vendor choices are derived and saved before the event fires.
        applyUserChoices()
        triggerEvent(PreferencesClickSaveChoicesEvent())
        hideNotice()
        hidePreferences()
    }

    fun updateSelectedPurposeConsentState(value: DidomiToggle.State) {
        selectedPurposeConsentState.value = value
    }

    /**
     * ENABLED when every choice that applies to the purpose (non-essential consent and/or
     * legitimate interest) is enabled. DISABLED when every applicable choice is disabled.
     * Otherwise UNKNOWN. A purpose with neither choice applicable counts as ENABLED. A purpose
     * with consent enabled and legitimate interest disabled is UNKNOWN.
     */
    fun getPurposeState(purpose: Purpose): DidomiToggle.State {
        val unknownState = DidomiToggle.State.UNKNOWN
        val notAllEnabled =
            (!containsPurpose(userChoicesInfoProvider.enabledPurposes, purpose) && isConsentNotEssential(purpose)) ||
                (!containsPurpose(userChoicesInfoProvider.enabledLegIntPurposes, purpose) &&
                    isLegitimateInterestNotEssential(purpose))
        if (notAllEnabled) {
            val notAllDisabled =
                (!containsPurpose(userChoicesInfoProvider.disabledPurposes, purpose) && isConsentNotEssential(purpose)) ||
                    (!containsPurpose(userChoicesInfoProvider.disabledLegIntPurposes, purpose) &&
                        isLegitimateInterestNotEssential(purpose))
            if (notAllDisabled) {
                return unknownState
            }
            return DidomiToggle.State.DISABLED
        }
        return DidomiToggle.State.ENABLED
    }

    fun getEnabledVendors(): Set<Vendor> = userChoicesInfoProvider.enabledVendors.toSet()

    fun enableAllPurposes() {
        userChoicesInfoProvider.enabledPurposes = vendorRepository.getConsentPurposes().toMutableSet()
        userChoicesInfoProvider.disabledPurposes = LinkedHashSet()
    }

    fun dismissPreferences() {
        hidePreferences()
    }

    fun selectCategory(item: PurposeCategory) {
        selectedCategory.value = item
    }

    fun getEnabledLegIntVendors(): Set<Vendor> = userChoicesInfoProvider.enabledLegIntVendors.toSet()

    fun getPreferencesMessage(): String = languagesHelper.getCustomTranslationWithDefault(
        configurationRepository.getAppConfig().d().b().j(),
        "preferences_message"
    )

    fun collectPurposes(): List<Purpose> {
        val purposes = allPurposes.toMutableList()
        Collections.sort(purposes, PurposeNameComparator(languagesHelper))
        val categories = getCategories()
        // Without categories, purposes keep their previous category and categoryIconVisible is
        // left unchanged.
        if (categories.isEmpty()) {
            return purposes
        }
        // Sorts the name-sorted list in place. The base implementation keeps the name order.
        sortConsentPurposes(purposes, categories)
        // Reset before assignment so the flag reflects only the categories matched now.
        // updateCategoryIconVisibility can then only turn it on.
        categoryIconVisible = false
        for (purpose in purposes) {
            for (category in categories) {
                assignCategory(purpose, category)
            }
        }
        return purposes
    }

    open fun applyUserChoices() {
        // When nothing is disabled wholesale and nothing is enabled, vendor consent is left
        // unchanged. Legitimate interest vendors are always enabled. Saving comes last so the
        // vendor updates are included.
        if (areAllPurposesDisabled()) {
            disableAllVendors()
        } else if (hasEnabledPurposes()) {
            enableRemainingVendors()
        }
        enableAllLegIntVendors()
        saveConsents()
    }

    /**
     * Only eligible purposes are enabled, and every disabled entry is cleared.
     */
    fun enableEligiblePurposes() {
        userChoicesInfoProvider.enabledPurposes =
            consentRepository.getEligiblePurposes(vendorRepository.getConsentPurposes()).toMutableSet()
        userChoicesInfoProvider.disabledPurposes = LinkedHashSet()
    }

    open fun getEssentialPurposeLabel(): String =
        languagesHelper.getTranslation("essential_purpose_label", CaseMode.UPPER_CASE)

    fun getSelectedPurposeLegIntAccessibility(announceState: Boolean = false): AccessibilityInfo {
        // Null is read as ENABLED, matching getPurposeLegIntState. The action index only uses the
        // ENABLED or UNKNOWN ordinal, while the description uses the actual state.
        val legIntState = selectedPurposeLegIntState.value ?: DidomiToggle.State.ENABLED
        val actionState = if (legIntState == DidomiToggle.State.ENABLED) legIntState else DidomiToggle.State.UNKNOWN
        return AccessibilityInfo(
            languagesHelper.getTranslation("legitimate_interest"),
            getPurposeLegIntAccessibilityActions()[actionState.ordinal],
            getToggleStateDescriptions()[legIntState.ordinal],
            announceState
        )
    }

    fun updateSelectedPurposeStates(selectedPurpose: Purpose) {
        selectedPurposeLegIntState.value = getPurposeLegIntState(selectedPurpose)
        selectedPurposeConsentState.value = getPurposeConsentState(selectedPurpose)
    }

    fun clearSelectedPurpose() {
        selectedPurpose.value = null
        selectedPurposeConsentState.value = null
        selectedPurposeLegIntState.value = null
    }

    fun buildCategoryDetailItems(category: PurposeCategory): List<PurposeListItem> {
        val items = ArrayList<PurposeListItem>()
        val purposes = category.children.mapNotNull { getPurposeFromCategory(it) }.distinct().toMutableSet()
        items.add(CategoryHeaderItem(getCategoryName(category), getCategoryDescription(category)))
        if (canShowBulkAction(purposes)) {
            items.add(createCategoryBulkActionItem(isCategoryEssential(category), getCategoryState(category), false))
        }
        val childPurposes = category.children.mapNotNull { getPurposeFromCategory(it) }
        items.addAll(childPurposes.mapNotNull { createPurposeItem(it) }.distinct())
        return items
    }

    fun enableAllLegIntPurposes() {
        userChoicesInfoProvider.enabledLegIntPurposes = initialLegIntPurposes.toMutableSet()
        userChoicesInfoProvider.disabledLegIntPurposes = LinkedHashSet()
    }

    fun saveConsents() {
        consentRepository.updateConsents(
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

    fun onPurposeLegIntStateChanged(purpose: Purpose, state: DidomiToggle.State) {
        // The choice is stored before the selected state is published.
        updateLegIntChoice(purpose, state)
        updateSelectedPurposeLegIntState(state)
        apiEventsRepository.triggerPurposeChangedEvent()
    }

    fun updateSelectedPurposeLegIntState(selectedPurposeLegIntState: DidomiToggle.State?) {
        this.selectedPurposeLegIntState.value = selectedPurposeLegIntState
    }

    protected open fun agreeToAllChoices() {
        enableRemainingVendors()
        enableAllLegIntVendors()
        enableAllPurposes()
        enableAllLegIntPurposes()
    }

    fun enableAllLegIntVendors() {
        userChoicesInfoProvider.enableLegIntVendors(vendors)
    }

    fun getLegitimateInterestTitle(): String = languagesHelper.getTranslationText("legitimate_interest")

    /**
     * Same count-based check as areEligiblePurposesDisabled, against the enabled sets.
     */
    fun areEligiblePurposesEnabled(): Boolean {
        val purposes = consentRepository.getEligiblePurposes(HashSet(initialEnabledPurposes))
        val legIntPurposes = consentRepository.getEligiblePurposes(HashSet(initialLegIntPurposes))
        return purposes.size == userChoicesInfoProvider.enabledPurposes.size &&
            legIntPurposes.size == userChoicesInfoProvider.enabledLegIntPurposes.size
    }

    fun isLegIntEnabled(purpose: Purpose?): Boolean =
        containsPurpose(userChoicesInfoProvider.enabledLegIntPurposes, purpose)

    protected open fun disagreeToAllChoices() {
        disableAllVendors()
        disableAllPurposes()
        // When this preferences flag is set, legitimate interest is objected to as well. Otherwise
        // it stays enabled, along with its vendors.
        if (configurationRepository.getAppConfig().d().c()) {
            disableAllLegIntPurposes()
            disableRemainingLegIntVendors()
            return
        }
        enableAllLegIntPurposes()
        enableAllLegIntVendors()
    }

    fun enableRemainingVendors() {
        val vendorsToEnable = getConsentVendors().toMutableSet()
        // Explicitly disabled vendors keep their choice. Vendors already enabled stay enabled.
        vendorsToEnable.removeAll(userChoicesInfoProvider.disabledVendors)
        userChoicesInfoProvider.enabledVendors.addAll(vendorsToEnable)
    }

    fun hasAdditionalDataProcessing(): Boolean = vendorRepository.getAdditionalDataProcessing().isNotEmpty()

    // Categories with purposes come first, then the purposes that no category lists
    fun buildPurposeAndCategoryItems(): List<PurposeItem> {
        val items = ArrayList<PurposeItem?>()
        val categories = getCategories()
        // Ids listed through a category are skipped in the loop below, so a purpose never appears
        // both inside a category and at top level.
        val listedPurposeIds = LinkedHashSet<String>()
        for (category in categories) {
            val item: PurposeItem?
            if (getPurposeCategoryType(category) == PurposeCategory.Type.Purpose) {
                val purpose = getPurposeById(category.purposeId)
                if (purpose != null) {
                    item = createPurposeItem(purpose)
                    listedPurposeIds.add(category.purposeId)
                } else {
                    item = null
                }
            } else {
                val childPurposeIds = getChildPurposeIds(category)
                // Categories whose children resolve to no known purpose are left out of the list.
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
        // collectPurposes reassigns categories and recomputes categoryIconVisible. The category
        // items built above used the value left by an earlier call, so only the items added below
        // see the new one.
        for (purpose in collectPurposes()) {
            if (!listedPurposeIds.contains(purpose.id)) {
                items.add(createPurposeItem(purpose))
            }
        }
        return items.filterNotNull()
    }

    protected fun disagreeToPurpose(purpose: Purpose) {
        disablePurposeChoices(purpose)
        triggerEvent(PreferencesClickPurposeDisagreeEvent(purpose.id))
    }
}
