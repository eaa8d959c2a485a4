/*
 * Stand-in for the consent SDK's io.didomi.sdk.Didomi (not served by any registry), with only the
 * members the app and the app's copy of the SDK (app.consent) call. Like the SDK, initialize builds
 * the copy's component (app.consent.SdkHolder: configuration, vendors, the consent token, the API
 * events) and has it inject this instance's members (app.consent.DidomiMembersInjector); then the
 * notice and the preferences are the copy's screens (its notice controller, purposes and vendors
 * screens), the user's choices live in the copy's consent token and the copy raises its events to the
 * listeners added here. Where the component cannot be built (no configuration), the stand-in keeps the
 * choices in memory and shows a plain notice (agree, disagree, learn more) and a plain preferences
 * dialog (one switch a purpose, agree/disagree to all, save). Like the SDK, initialize registers the
 * app's copy of its locale receiver (app.consent.LocaleChangeReceiver), which sets the notice language.
 */
package io.didomi.sdk

import android.app.AlertDialog
import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.consent.ApiEventsRepository
import app.consent.ConfigParams
import app.consent.ConfigurationRepository
import app.consent.ConnectivityReceiver
import app.consent.ConsentManager
import app.consent.ConsentState
import app.consent.ConsentStorage
import app.consent.ContextHelper
import app.consent.EventDispatcher
import app.consent.FragmentRouter
import app.consent.ItemHolder
import app.consent.JsonHttpClient
import app.consent.LocaleChangeReceiver
import app.consent.LocationFetcher
import app.consent.UIStateRepository
import app.consent.PromptController
import app.consent.PurposeTranslationsLoader
import app.consent.RemoteFileCache
import app.consent.ResourceProvider
import app.consent.SdkHolder
import app.consent.SyncRepository
import app.consent.TranslationManager
import app.consent.UserAgent
import app.consent.UserIdStore
import app.consent.UserStatusBuilder
import app.consent.VendorPurposeIndex
import android.content.SharedPreferences
import java.util.Locale
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.LanguageUpdateFailedEvent
import io.didomi.sdk.events.LanguageUpdatedEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import io.didomi.sdk.functionalinterfaces.DidomiEventListener
import io.didomi.sdk.models.UserStatus

class Didomi private constructor() {

    private val listeners = mutableListOf<DidomiEventListener>()
    private val readyCallbacks = mutableListOf<DidomiCallable>()
    private var ready = false
    private var localeReceiver: Pair<Application, LocaleChangeReceiver>? = null

    /** The language of the notice and preferences (a two-letter code). */
    var selectedLanguage: String = Locale.getDefault().language
        private set

    /** Ids the user agreed to / disagreed to; an id in neither set has no choice yet. */
    private val enabledPurposes = linkedSetOf<String>()
    private val disabledPurposes = linkedSetOf<String>()
    private val enabledVendors = linkedSetOf<String>()
    private val disabledVendors = linkedSetOf<String>()

    val isReady: Boolean get() = ready

    /** Delivers the copy's events (and the stand-in's, once the component runs) to the listeners added here. */
    private val eventsRepository = EventDispatcher()

    /** The copy's component; null until initialize has built it (and when it could not be built). */
    private var sdkComponent: FragmentRouter? = null

    /** The SDK component the copy's screens inject themselves through. */
    internal val component: FragmentRouter
        get() = sdkComponent ?: throw IllegalStateException("Didomi SDK is not ready")

    /** The component, or null while there is none (views that may show without it). */
    internal val componentOrNull: FragmentRouter? get() = sdkComponent

    // The SDK's members, written by app.consent.DidomiMembersInjector from the component.
    @JvmField internal var countryHelper: LocationFetcher? = null
    @JvmField internal var uiProvider: PromptController? = null
    @JvmField internal var uiStateRepository: UIStateRepository? = null
    @JvmField internal var configurationRepository: ConfigurationRepository? = null
    @JvmField internal var remoteFilesHelper: RemoteFileCache? = null
    @JvmField internal var connectivityHelper: ConnectivityReceiver? = null
    @JvmField internal var userChoicesInfoProvider: ConsentState? = null
    @JvmField internal var languageReceiver: LocaleChangeReceiver? = null
    @JvmField internal var resourcesHelper: ResourceProvider? = null
    @JvmField internal var apiEventsRepository: ApiEventsRepository? = null
    @JvmField internal var userRepository: UserIdStore? = null
    @JvmField internal var languagesHelper: TranslationManager? = null
    @JvmField internal var userStatusRepository: UserStatusBuilder? = null
    @JvmField internal var consentRepository: ConsentManager? = null
    @JvmField internal var httpRequestHelper: JsonHttpClient? = null
    @JvmField internal var purposesTranslationsRepository: PurposeTranslationsLoader? = null
    @JvmField internal var contextHelper: ContextHelper? = null
    @JvmField internal var vendorRepository: VendorPurposeIndex? = null
    @JvmField internal var iabStorageRepository: ConsentStorage? = null
    @JvmField internal var syncRepository: SyncRepository? = null
    @JvmField internal var sharedPreferences: SharedPreferences? = null
    @JvmField internal var didomiInitializeParameters: DidomiInitializeParameters? = null

    /** A new initialize starts a new session: listeners of an earlier one are dropped. */
    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        require(parameters.apiKey.isNotEmpty()) { "Missing API key" }
        listeners.forEach { eventsRepository.removeListener(it) }
        listeners.clear()
        if (localeReceiver?.first !== application) localeReceiver = application to LocaleChangeReceiver(application)
        languageReceiver = localeReceiver?.second
        selectedLanguage = Locale.getDefault().language
        sdkComponent = try {
            SdkHolder.initialize(application, eventsRepository, UserAgent(), ItemHolder(), ConfigParams(), parameters)
            SdkHolder.component.also { it.attachDidomi(this) }
        } catch (exception: Exception) {
            Log.e("Unable to build the SDK component: the plain notice and preferences are shown", exception)
            null
        }
        ready = true
        readyCallbacks.toList().also { readyCallbacks.clear() }.forEach { it.call() }
    }

    fun addEventListener(listener: DidomiEventListener) {
        listeners += listener
        eventsRepository.addListener(listener)
        if (ready) listener.ready(ReadyEvent())
    }

    fun onReady(callable: DidomiCallable) {
        if (ready) callable.call() else readyCallbacks += callable
    }

    val userStatus: UserStatus
        get() = userStatusRepository?.takeIf { sdkComponent != null }?.buildUserStatus() ?: UserStatus(
            UserStatus.Purposes(UserStatus.Ids(disabled = disabledPurposes.toSet(), enabled = enabledPurposes.toSet())),
            UserStatus.Vendors(UserStatus.Ids(disabled = disabledVendors.toSet(), enabled = enabledVendors.toSet())),
        )

    /** True while some required purpose or vendor has no choice of the user. */
    fun shouldConsentBeCollected(): Boolean {
        val consents = consentRepository.takeIf { sdkComponent != null }
        val vendors = vendorRepository
        if (consents != null && vendors != null) {
            return !consents.hasAllConsentStatuses(vendors.getConsentNotEssential(), vendors.getVendorsWithPurposes())
        }
        return PURPOSE_IDS.any { it !in enabledPurposes && it !in disabledPurposes } ||
            VENDOR_IDS.any { it !in enabledVendors && it !in disabledVendors }
    }

    /** Shows the notice when consent is still to be collected: the copy's notice where the component runs. */
    fun setupUI(activity: FragmentActivity) {
        if (!ready || !shouldConsentBeCollected() || activity.isFinishing) return
        uiProvider?.takeIf { sdkComponent != null }?.let { notice ->
            notice.open(activity)
            raise { it.showNotice(ShowNoticeEvent()) }
            return
        }
        AlertDialog.Builder(activity)
            .setTitle("Cookies")
            .setMessage("We and our partners use cookies.")
            .setPositiveButton("Agree") { _, _ ->
                raise { it.noticeClickAgree(NoticeClickAgreeEvent()) }
                setUserAgreeToAll()
                raise { it.hideNotice(HideNoticeEvent()) }
            }
            .setNegativeButton("Disagree") { _, _ ->
                raise { it.noticeClickDisagree(NoticeClickDisagreeEvent()) }
                setUserDisagreeToAll()
                raise { it.hideNotice(HideNoticeEvent()) }
            }
            .setNeutralButton("Learn more") { _, _ ->
                raise { it.noticeClickMoreInfo(NoticeClickMoreInfoEvent()) }
                raise { it.hideNotice(HideNoticeEvent()) }
                showPreferences(activity, "purposes")
            }
            .setCancelable(false)
            .show()
        raise { it.showNotice(ShowNoticeEvent()) }
    }

    /** Closes the notice (the copy's notice view model calls it once the user has chosen). */
    fun hideNotice() {
        uiProvider?.takeIf { sdkComponent != null && it.isOpen() }?.let { notice ->
            notice.close()
            raise { it.hideNotice(HideNoticeEvent()) }
        }
    }

    /** Closes the preferences (the copy's purposes view model calls it after save, agree, disagree or close). */
    fun hidePreferences() {
        uiProvider?.takeIf { sdkComponent != null && it.isDetailOpen() }?.let { preferences ->
            preferences.resetDetail()
            raise { it.hidePreferences(HidePreferencesEvent()) }
        }
    }

    /**
     * Preferences: the copy's purposes screen, or its vendors screen for view "vendors", where the
     * component runs; else one switch a purpose (starting from the current choice), save or all at once.
     */
    fun showPreferences(activity: FragmentActivity?, view: String = "purposes") {
        check(ready) { "Didomi SDK is not ready" }
        if (activity == null) return
        uiProvider?.takeIf { sdkComponent != null }?.let { preferences ->
            // The preferences replace the notice: the controller opens no details over an open notice.
            hideNotice()
            preferences.showDetails(activity, view == "vendors")
            raise { it.showPreferences(ShowPreferencesEvent()) }
            return
        }
        val checked = BooleanArray(PURPOSE_IDS.size) { PURPOSE_IDS[it] in enabledPurposes }
        AlertDialog.Builder(activity)
            .setTitle("Your choices")
            .setMultiChoiceItems(PURPOSE_IDS.toTypedArray(), checked) { _, which, isChecked ->
                checked[which] = isChecked
                if (isChecked) raise { it.preferencesClickPurposeAgree(PreferencesClickPurposeAgreeEvent()) }
                else raise { it.preferencesClickPurposeDisagree(PreferencesClickPurposeDisagreeEvent()) }
            }
            .setPositiveButton("Save") { _, _ ->
                raise { it.preferencesClickSaveChoices(PreferencesClickSaveChoicesEvent()) }
                val agreed = PURPOSE_IDS.filterIndexed { i, _ -> checked[i] }.toSet()
                setUserStatus(agreed, PURPOSE_IDS.toSet() - agreed, VENDOR_IDS.toSet(), emptySet())
                raise { it.hidePreferences(HidePreferencesEvent()) }
            }
            .setNeutralButton("Agree to all") { _, _ ->
                raise { it.preferencesClickAgreeToAll(PreferencesClickAgreeToAllEvent()) }
                setUserAgreeToAll()
                raise { it.hidePreferences(HidePreferencesEvent()) }
            }
            .setNegativeButton("Disagree to all") { _, _ ->
                raise { it.preferencesClickDisagreeToAll(PreferencesClickDisagreeToAllEvent()) }
                setUserDisagreeToAll()
                raise { it.hidePreferences(HidePreferencesEvent()) }
            }
            .show()
        raise { it.showPreferences(ShowPreferencesEvent()) }
    }

    fun setUserAgreeToAll(): Boolean = consentRepository?.takeIf { sdkComponent != null }?.let { consents ->
        consents.updateConsentStatuses(true, true, true, true, "external", apiEventsRepository!!, eventsRepository)
    } ?: setUserStatus(PURPOSE_IDS.toSet(), emptySet(), VENDOR_IDS.toSet(), emptySet())

    fun setUserDisagreeToAll(): Boolean = consentRepository?.takeIf { sdkComponent != null }?.let { consents ->
        consents.updateConsentStatuses(false, false, false, false, "external", apiEventsRepository!!, eventsRepository)
    } ?: setUserStatus(emptySet(), PURPOSE_IDS.toSet(), emptySet(), VENDOR_IDS.toSet())

    /**
     * Stores the choice; raises consentChanged only when it differs from the stored one. Where the
     * component runs, the choice goes to the copy's consent token (which raises the event itself).
     */
    fun setUserStatus(
        enabledPurposeIds: Set<String>,
        disabledPurposeIds: Set<String>,
        enabledVendorIds: Set<String>,
        disabledVendorIds: Set<String>,
    ): Boolean {
        val consents = consentRepository.takeIf { sdkComponent != null }
        val vendors = vendorRepository
        val apiEvents = apiEventsRepository
        if (consents != null && vendors != null && apiEvents != null) {
            return consents.updateConsent(
                vendors.getPurposesByIds(enabledPurposeIds), vendors.getPurposesByIds(disabledPurposeIds),
                null, null,
                vendors.getVendorsByIds(enabledVendorIds), vendors.getVendorsByIds(disabledVendorIds),
                null, null,
                true, "external", apiEvents, eventsRepository,
            )
        }
        val before = listOf(enabledPurposes.toSet(), disabledPurposes.toSet(), enabledVendors.toSet(), disabledVendors.toSet())
        enabledPurposes.apply { clear(); addAll(enabledPurposeIds) }
        disabledPurposes.apply { clear(); addAll(disabledPurposeIds - enabledPurposeIds) }
        enabledVendors.apply { clear(); addAll(enabledVendorIds) }
        disabledVendors.apply { clear(); addAll(disabledVendorIds - enabledVendorIds) }
        val changed = before != listOf(enabledPurposes, disabledPurposes, enabledVendors, disabledVendors)
        if (changed) raise { it.consentChanged(ConsentChangedEvent()) }
        return changed
    }

    /** Switches the language of the UI; a code that is not two letters is refused. */
    fun updateSelectedLanguage(languageCode: String) {
        if (!Regex("[a-z]{2}").matches(languageCode)) {
            raise { it.languageUpdateFailed(LanguageUpdateFailedEvent()) }
            throw IllegalArgumentException("Unsupported language: " + languageCode)
        }
        selectedLanguage = languageCode
        raise { it.languageUpdated(LanguageUpdatedEvent()) }
    }

    /** Forgets the user's choices (the copy's token too); the notice shows again on the next setupUI. */
    fun reset() {
        consentRepository?.takeIf { sdkComponent != null }?.resetToken()
        enabledPurposes.clear()
        disabledPurposes.clear()
        enabledVendors.clear()
        disabledVendors.clear()
    }

    private fun raise(block: (DidomiEventListener) -> Unit) {
        listeners.toList().forEach(block)
    }

    companion object {
        /** IAB TCF purpose ids of the SDK's default notice. */
        val PURPOSE_IDS = listOf("cookies", "select_basic_ads", "measure_ad_performance", "improve_products")
        val VENDOR_IDS = listOf("google")

        private val instance = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = instance
    }
}
