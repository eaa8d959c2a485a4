/*
 * Delivers consent SDK events to registered listeners on a handler's thread, which is the main
 * looper unless another Handler is passed in. triggerEvent checks the event against a fixed list
 * of known types and logs and drops anything else. It then posts dispatchEvent, which calls each
 * listener's callback for the event's type. Listeners live in a copy-on-write set, so adding or
 * removing them from a callback does not disturb a delivery in progress. After a ReadyEvent or
 * ErrorEvent, listeners that are InitializationEventListener instances are removed, which makes
 * them one-shot.
 */
package app.consent

import android.os.Handler
import android.os.Looper
import io.didomi.sdk.Log
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.InitializationEventListener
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
import java.util.concurrent.CopyOnWriteArraySet

open class EventDispatcher(
    private val handler: Handler = Handler(Looper.getMainLooper())
) {
    /**
     * Open so a subclass can supply another set. addListener and removeListener go through this
     * property, and dispatch reads it when the posted task runs, not when the event is triggered.
     * A listener added between triggerEvent and that moment therefore still receives the event.
     */
    open val listeners: MutableSet<DidomiEventListener> = CopyOnWriteArraySet()

    /**
     * Must name the same types as the when in dispatchEvent. A type left out here is logged and
     * never posted. A type listed here but missing from the when is posted, matches no branch and
     * reaches no listener callback.
     */
    private fun isUnknownEvent(event: Event): Boolean {
        return !(event is ConsentChangedEvent
                || event is HideNoticeEvent
                || event is ReadyEvent
                || event is ShowNoticeEvent
                || event is ShowPreferencesEvent
                || event is HidePreferencesEvent
                || event is NoticeClickAgreeEvent
                || event is NoticeClickDisagreeEvent
                || event is NoticeClickMoreInfoEvent
                || event is NoticeClickViewVendorsEvent
                || event is NoticeClickPrivacyPolicyEvent
                || event is PreferencesClickAgreeToAllEvent
                || event is PreferencesClickDisagreeToAllEvent
                || event is PreferencesClickPurposeAgreeEvent
                || event is PreferencesClickPurposeDisagreeEvent
                || event is PreferencesClickViewVendorsEvent
                || event is PreferencesClickSaveChoicesEvent
                || event is PreferencesClickVendorAgreeEvent
                || event is PreferencesClickVendorDisagreeEvent
                || event is PreferencesClickVendorSaveChoicesEvent
                || event is PreferencesClickViewPurposesEvent
                || event is PreferencesClickAgreeToAllPurposesEvent
                || event is PreferencesClickDisagreeToAllPurposesEvent
                || event is PreferencesClickResetAllPurposesEvent
                || event is PreferencesClickAgreeToAllVendorsEvent
                || event is PreferencesClickDisagreeToAllVendorsEvent
                || event is PreferencesClickCategoryDisagreeEvent
                || event is PreferencesClickCategoryAgreeEvent
                || event is ErrorEvent
                || event is SyncDoneEvent
                || event is SyncErrorEvent
                || event is LanguageUpdatedEvent
                || event is LanguageUpdateFailedEvent)
    }

    /**
     * By default only ReadyEvent and ErrorEvent end the registration of
     * InitializationEventListener instances; overriding this changes which events make them
     * one-shot.
     */
    protected open fun isRemovalEvent(event: Event): Boolean {
        return event is ReadyEvent || event is ErrorEvent
    }

    /**
     * Uses set semantics: it returns false and changes nothing when an equal listener is already
     * registered, so that listener is not called twice for one event.
     */
    open fun addListener(listener: DidomiEventListener): Boolean {
        return listeners.add(listener)
    }

    /**
     * Returns false when the listener was not registered.
     */
    open fun removeListener(listener: DidomiEventListener): Boolean {
        return listeners.remove(listener)
    }

    /**
     * Returns before any callback runs, because delivery is always posted. This holds even when
     * the caller is already on the handler's thread, so callers never see listener side effects
     * before this returns.
     */
    open fun triggerEvent(event: Event) {
        if (isUnknownEvent(event)) {
            Log.e("Unable to trigger event of unknown type " + event.javaClass.name)
            return
        }

        // The same event instance is handed to every listener.
        handler.post { dispatchEvent(this, event) }
    }

    companion object {
        private fun dispatchEvent(dispatcher: EventDispatcher, event: Event) {
            val listeners: Set<DidomiEventListener> = dispatcher.listeners
            // toList copies the current members. A listener removed during this loop, including by
            // the removal step below, still receives this event. A listener added during the loop
            // waits for the next event.
            for (listener in listeners.toList()) {
                // Branches are tried in order, so an event type that extends another listed type
                // must appear before its parent to reach its own callback.
                when (event) {
                    is ConsentChangedEvent -> listener.consentChanged(event)
                    is HideNoticeEvent -> listener.hideNotice(event)
                    is ReadyEvent -> listener.ready(event)
                    is ShowNoticeEvent -> listener.showNotice(event)
                    is HidePreferencesEvent -> listener.hidePreferences(event)
                    is ShowPreferencesEvent -> listener.showPreferences(event)
                    is NoticeClickAgreeEvent -> listener.noticeClickAgree(event)
                    is NoticeClickDisagreeEvent -> listener.noticeClickDisagree(event)
                    is NoticeClickViewVendorsEvent -> listener.noticeClickViewVendors(event)
                    is NoticeClickMoreInfoEvent -> listener.noticeClickMoreInfo(event)
                    is NoticeClickPrivacyPolicyEvent -> listener.noticeClickPrivacyPolicy(event)
                    is PreferencesClickAgreeToAllEvent -> listener.preferencesClickAgreeToAll(event)
                    is PreferencesClickDisagreeToAllEvent -> {
                        listener.preferencesClickDisagreeToAll(event)
                    }
                    is PreferencesClickPurposeAgreeEvent -> {
                        listener.preferencesClickPurposeAgree(event)
                    }
                    is PreferencesClickPurposeDisagreeEvent -> {
                        listener.preferencesClickPurposeDisagree(event)
                    }
                    is PreferencesClickCategoryAgreeEvent -> {
                        listener.preferencesClickCategoryAgree(event)
                    }
                    is PreferencesClickCategoryDisagreeEvent -> {
                        listener.preferencesClickCategoryDisagree(event)
                    }
                    is PreferencesClickViewVendorsEvent -> {
                        listener.preferencesClickViewVendors(event)
                    }
                    is PreferencesClickViewPurposesEvent -> {
                        listener.preferencesClickViewPurposes(event)
                    }
                    is PreferencesClickSaveChoicesEvent -> {
                        listener.preferencesClickSaveChoices(event)
                    }
                    is PreferencesClickVendorAgreeEvent -> {
                        listener.preferencesClickVendorAgree(event)
                    }
                    is PreferencesClickVendorDisagreeEvent -> {
                        listener.preferencesClickVendorDisagree(event)
                    }
                    is PreferencesClickVendorSaveChoicesEvent -> {
                        listener.preferencesClickVendorSaveChoices(event)
                    }
                    is PreferencesClickAgreeToAllPurposesEvent -> {
                        listener.preferencesClickAgreeToAllPurposes(event)
                    }
                    is PreferencesClickDisagreeToAllPurposesEvent -> {
                        listener.preferencesClickDisagreeToAllPurposes(event)
                    }
                    is PreferencesClickResetAllPurposesEvent -> {
                        listener.preferencesClickResetAllPurposes(event)
                    }
                    is PreferencesClickAgreeToAllVendorsEvent -> {
                        listener.preferencesClickAgreeToAllVendors(event)
                    }
                    is PreferencesClickDisagreeToAllVendorsEvent -> {
                        listener.preferencesClickDisagreeToAllVendors(event)
                    }
                    is ErrorEvent -> listener.error(event)
                    is SyncDoneEvent -> listener.syncDone(event)
                    is SyncErrorEvent -> listener.syncError(event)
                    is LanguageUpdatedEvent -> listener.languageUpdated(event)
                    is LanguageUpdateFailedEvent -> listener.languageUpdateFailed(event)
                }
                // This runs after the callback, so a one-shot listener hears the ReadyEvent or
                // ErrorEvent before it is unregistered. For example, an
                // InitializationEventListener gets ready() once and then gets no later ErrorEvent.
                if (dispatcher.isRemovalEvent(event) && listener is InitializationEventListener) {
                    dispatcher.removeListener(listener)
                }
            }
        }
    }
}
