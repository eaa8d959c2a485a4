/*
 * Connects Didomi consent SDK callbacks to the app's ConsentManager and tracker-status refresh.
 * Every callback writes a debug log, but only five handlers do more: consentChanged,
 * noticeClickAgree, noticeClickDisagree, noticeClickMoreInfo and showNotice. consentChanged is the
 * only handler that reads consent state back from the SDK. It takes the user status from the
 * Didomi instance supplied by the provider, copies its global purpose and vendor id lists into
 * ConsentManager, and then invokes UpdateTrackerStatusInteractor. The other four acting handlers
 * call one ConsentManager method each and do not refresh tracker status themselves.
 */
package app.didomi

import io.didomi.sdk.Didomi
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.LanguageUpdateFailedEvent
import io.didomi.sdk.events.LanguageUpdatedEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent
import io.didomi.sdk.events.NoticeClickViewVendorsEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickCategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickCategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickResetAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent
import io.didomi.sdk.events.SyncDoneEvent
import io.didomi.sdk.events.SyncErrorEvent
import io.didomi.sdk.functionalinterfaces.DidomiEventListener
import javax.inject.Provider
import app.consent4.ConsentManager
import app.tracking.UpdateTrackerStatusInteractor
import logging.Logger

/**
 * Registered as the SDK event listener by DidomiSdkManager.initialize, so these callbacks start
 * only after that registration.
 */
class DidomiEventTracker(
    private val didomiProvider: Provider<Didomi>,
    private val tracker: ConsentManager,
    private val updateTrackerStatusInteractor: UpdateTrackerStatusInteractor
) : DidomiEventListener {

    /**
     * Pulls the full current status from the SDK instead of reading it from the event, so
     * ConsentManager receives the complete global lists and not just the change.
     */
    override fun consentChanged(event: ConsentChangedEvent) {
        Logger.debug("🙅 Didomi event consentChanged: %s", event)
        // The Didomi instance is fetched through the provider at event time, not held as a field.
        val userStatus = didomiProvider.get().userStatus
        // Purposes and vendors are each passed as a separate enabled list and disabled list, all
        // four from the global section of the user status.
        tracker.updatePurposesAndVendors(
            enabledPurposeIds = userStatus.purposes.global.enabled,
            disabledPurposeIds = userStatus.purposes.global.disabled,
            enabledVendorIds = userStatus.vendors.global.enabled,
            disabledVendorIds = userStatus.vendors.global.disabled
        )
        // Runs only after ConsentManager has been updated, so the tracker status refresh sees the
        // new purposes and vendors.
        updateTrackerStatusInteractor.invoke()
    }

    /**
     * SDK errors are only logged; nothing reaches ConsentManager or the interactor, so consent
     * state stays as it was.
     */
    override fun error(event: ErrorEvent) {
        Logger.debug("🙅 Didomi event error: %s", event)
    }

    override fun hideNotice(event: HideNoticeEvent) {
        Logger.debug("🙅 Didomi event hideNotice: %s", event)
    }

    override fun hidePreferences(event: HidePreferencesEvent) {
        Logger.debug("🙅 Didomi event hidePreferences: %s", event)
    }

    override fun languageUpdateFailed(event: LanguageUpdateFailedEvent) {
        Logger.debug("🙅 Didomi event languageUpdateFailed: %s", event)
    }

    override fun languageUpdated(event: LanguageUpdatedEvent) {
        Logger.debug("🙅 Didomi event languageUpdated: %s", event)
    }

    /**
     * Agree on the notice maps directly to acceptAll; the SDK user status is not read here, unlike
     * in consentChanged.
     */
    override fun noticeClickAgree(event: NoticeClickAgreeEvent) {
        Logger.debug("🙅 Didomi event noticeClickAgree: %s", event)
        tracker.acceptAll()
    }

    /**
     * Mirrors noticeClickAgree: disagree maps to rejectAll with no status read and no interactor
     * call.
     */
    override fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {
        Logger.debug("🙅 Didomi event noticeClickDisagree: %s", event)
        tracker.rejectAll()
    }

    /**
     * Forwards the more-info click to ConsentManager.showMoreInfo; this class opens no UI itself.
     */
    override fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent) {
        Logger.debug("🙅 Didomi event noticeClickMoreInfo: %s", event)
        tracker.showMoreInfo()
    }

    override fun noticeClickPrivacyPolicy(event: NoticeClickPrivacyPolicyEvent) {
        Logger.debug("🙅 Didomi event noticeClickPrivacyPolicy: %s", event)
    }
    override fun noticeClickViewVendors(event: NoticeClickViewVendorsEvent) {
        Logger.debug("🙅 Didomi event noticeClickViewVendors: %s", event)
    }
    /**
     * All preferences-screen click handlers from here to preferencesClickViewVendors only log, so
     * choices made on that screen reach ConsentManager in this class only through consentChanged.
     */
    override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {
        Logger.debug("🙅 Didomi event preferencesClickAgreeToAll: %s", event)
    }

    override fun preferencesClickAgreeToAllPurposes(event: PreferencesClickAgreeToAllPurposesEvent) {
        Logger.debug("🙅 Didomi event preferencesClickAgreeToAllPurposes: %s", event)
    }

    override fun preferencesClickAgreeToAllVendors(event: PreferencesClickAgreeToAllVendorsEvent) {
        Logger.debug("🙅 Didomi event preferencesClickAgreeToAllVendors: %s", event)
    }

    override fun preferencesClickCategoryAgree(event: PreferencesClickCategoryAgreeEvent) {
        Logger.debug("🙅 Didomi event preferencesClickCategoryAgree: %s", event)
    }

    override fun preferencesClickCategoryDisagree(event: PreferencesClickCategoryDisagreeEvent) {
        Logger.debug("🙅 Didomi event preferencesClickCategoryDisagree: %s", event)
    }

    override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {
        Logger.debug("🙅 Didomi event preferencesClickDisagreeToAll: %s", event)
    }

    override fun preferencesClickDisagreeToAllPurposes(event: PreferencesClickDisagreeToAllPurposesEvent) {
        Logger.debug("🙅 Didomi event preferencesClickDisagreeToAllPurposes: %s", event)
    }

    override fun preferencesClickDisagreeToAllVendors(event: PreferencesClickDisagreeToAllVendorsEvent) {
        Logger.debug("🙅 Didomi event preferencesClickDisagreeToAllVendors: %s", event)
    }

    override fun preferencesClickPurposeAgree(event: PreferencesClickPurposeAgreeEvent) {
        Logger.debug("🙅 Didomi event preferencesClickPurposeAgree: %s", event)
    }

    override fun preferencesClickPurposeDisagree(event: PreferencesClickPurposeDisagreeEvent) {
        Logger.debug("🙅 Didomi event preferencesClickPurposeDisagree: %s", event)
    }

    override fun preferencesClickResetAllPurposes(event: PreferencesClickResetAllPurposesEvent) {
        Logger.debug("🙅 Didomi event preferencesClickResetAllPurposes: %s", event)
    }

    override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {
        Logger.debug("🙅 Didomi event preferencesClickSaveChoices: %s", event)
    }

    override fun preferencesClickVendorAgree(event: PreferencesClickVendorAgreeEvent) {
        Logger.debug("🙅 Didomi event preferencesClickVendorAgree: %s", event)
    }

    override fun preferencesClickVendorDisagree(event: PreferencesClickVendorDisagreeEvent) {
        Logger.debug("🙅 Didomi event preferencesClickVendorDisagree: %s", event)
    }

    override fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent) {
        Logger.debug("🙅 Didomi event preferencesClickVendorSaveChoices: %s", event)
    }

    override fun preferencesClickViewPurposes(event: PreferencesClickViewPurposesEvent) {
        Logger.debug("🙅 Didomi event preferencesClickViewPurposes: %s", event)
    }

    override fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent) {
        Logger.debug("🙅 Didomi event preferencesClickViewVendors: %s", event)
    }

    /**
     * Only logs; the work that waits for SDK readiness is registered through onReady in
     * DidomiSdkManager.
     */
    override fun ready(event: ReadyEvent) {
        Logger.debug("🙅 Didomi event ready: %s", event)
    }

    /**
     * Showing the notice calls notifyConsentChanged, not a purpose or vendor update, and reads no
     * user status.
     */
    override fun showNotice(event: ShowNoticeEvent) {
        Logger.debug("🙅 Didomi event showNotice: %s", event)
        tracker.notifyConsentChanged()
    }

    override fun showPreferences(event: ShowPreferencesEvent) {
        Logger.debug("🙅 Didomi event showPreferences: %s", event)
    }

    override fun syncDone(event: SyncDoneEvent) {
        Logger.debug("🙅 Didomi event syncDoneEvent: %s", event)
    }

    override fun syncError(event: SyncErrorEvent) {
        Logger.debug("🙅 Didomi event syncError: %s", event)
    }
}
