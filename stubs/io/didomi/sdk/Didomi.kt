/*
 * Stand-in for the consent SDK's io.didomi.sdk.Didomi (not served by any registry), with only the
 * members the app calls. It keeps the user's consent in memory, raises the events the app listens
 * to, and shows a plain notice (agree, disagree, learn more) and a plain preferences dialog (one
 * switch a purpose, agree/disagree to all, save). Like the SDK, initialize registers the app's copy
 * of its locale receiver (app.consent.LocaleChangeReceiver), which sets the notice language.
 */
package io.didomi.sdk

import android.app.AlertDialog
import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.consent.LocaleChangeReceiver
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

    /** A new initialize starts a new session: listeners of an earlier one are dropped. */
    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        require(parameters.apiKey.isNotEmpty()) { "Missing API key" }
        listeners.clear()
        if (localeReceiver?.first !== application) localeReceiver = application to LocaleChangeReceiver(application)
        selectedLanguage = Locale.getDefault().language
        ready = true
        readyCallbacks.toList().also { readyCallbacks.clear() }.forEach { it.call() }
    }

    fun addEventListener(listener: DidomiEventListener) {
        listeners += listener
        if (ready) listener.ready(ReadyEvent())
    }

    fun onReady(callable: DidomiCallable) {
        if (ready) callable.call() else readyCallbacks += callable
    }

    val userStatus: UserStatus
        get() = UserStatus(
            UserStatus.Purposes(UserStatus.Ids(enabledPurposes.toSet(), disabledPurposes.toSet())),
            UserStatus.Vendors(UserStatus.Ids(enabledVendors.toSet(), disabledVendors.toSet())),
        )

    /** True while some required purpose or vendor has no choice of the user. */
    fun shouldConsentBeCollected(): Boolean =
        PURPOSE_IDS.any { it !in enabledPurposes && it !in disabledPurposes } ||
            VENDOR_IDS.any { it !in enabledVendors && it !in disabledVendors }

    /** Shows the notice when consent is still to be collected. */
    fun setupUI(activity: FragmentActivity) {
        if (!ready || !shouldConsentBeCollected() || activity.isFinishing) return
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

    /** Preferences: one switch a purpose (starting from the current choice), save or all at once. */
    fun showPreferences(activity: FragmentActivity, view: String) {
        check(ready) { "Didomi SDK is not ready" }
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

    fun setUserAgreeToAll(): Boolean =
        setUserStatus(PURPOSE_IDS.toSet(), emptySet(), VENDOR_IDS.toSet(), emptySet())

    fun setUserDisagreeToAll(): Boolean =
        setUserStatus(emptySet(), PURPOSE_IDS.toSet(), emptySet(), VENDOR_IDS.toSet())

    /** Stores the choice; raises consentChanged only when it differs from the stored one. */
    fun setUserStatus(
        enabledPurposeIds: Set<String>,
        disabledPurposeIds: Set<String>,
        enabledVendorIds: Set<String>,
        disabledVendorIds: Set<String>,
    ): Boolean {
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

    /** Forgets the user's choices; the notice shows again on the next setupUI. */
    fun reset() {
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
