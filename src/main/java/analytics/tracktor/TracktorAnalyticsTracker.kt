/*
 * Maps app analytics events to Tracktor events and pushes them through the client according to a
 * consent status. Events from a shared flow pass through processAnalyticsEvent, which converts
 * them with toTracktorEvent and hands the result to dispatchEvent. Event types with no mapping are
 * dropped. While the status is UNKNOWN, events are queued, and setStatus later flushes or discards
 * that queue. setStatus and dispatchEvent lock the same monitor, so a status change and a dispatch
 * never interleave.
 */
package analytics.tracktor

import app.analytics.events.ButtonClickEvent
import app.analytics.events.CarpoolAndConsentEvent
import app.analytics.events.ScreenViewEvent
import app.analytics.events.AnalyticsEvent
import logging.Logger
import app.tracking5.AnalyticsProvider
import app.tracking5.Tracker
import app.tracking5.TrackerStatus
import app.tracking5.TrackerStatus.DISABLED
import app.tracking5.TrackerStatus.ENABLED
import app.tracking5.TrackerStatus.LIMITED
import app.tracking5.TrackerStatus.UNKNOWN
import app.tracking5.logConsumedEvent
import com.syleto.tracktor.TracktorClient
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TracktorAnalyticsTracker(
    private val trackerCoroutineScope: CoroutineScope,
    private val tracktorClient: TracktorClient,
) : Tracker {
    override val provider: AnalyticsProvider = AnalyticsProvider.TRACKTOR
    /**
     * Volatile so that a status written by setStatus is visible to threads that read the property
     * outside the lock. Only setStatus assigns it.
     */
    @Volatile
    override var status: TrackerStatus = UNKNOWN
        private set

    /**
     * Holds events while the status is UNKNOWN. Being copy-on-write, setStatus iterates over a
     * snapshot while it calls dispatchEvent for each entry.
     */
    private val pendingEvents: MutableList<TracktorEvent> = CopyOnWriteArrayList()

    @Synchronized
    override fun setStatus(trackerStatus: TrackerStatus) {
        // Assigned before the flush so that each queued event re-enters dispatchEvent under the
        // new status instead of being queued again. The lock is reentrant, so that nested call
        // does not block.
        this.status = trackerStatus
        when (trackerStatus) {
            UNKNOWN -> {}
            DISABLED -> pendingEvents.clear()
            // Under LIMITED only essential queued events are pushed. The others are cleared with
            // the queue, so they are lost rather than kept for a later ENABLED.
            LIMITED, ENABLED -> {
                pendingEvents.forEach(::dispatchEvent)
                pendingEvents.clear()
            }
        }
    }

    override fun collectEvents(eventsFlow: SharedFlow<AnalyticsEvent>) {
        // An exception from mapping or dispatch reaches catch, is logged, and completes this
        // collection. Otherwise collection runs in the tracker scope until that scope is
        // cancelled.
        eventsFlow
            .onEach(::processAnalyticsEvent)
            .catch { Logger.error(it, "📈 Error while processing analytics event") }
            .launchIn(trackerCoroutineScope)
    }

    private fun processAnalyticsEvent(event: AnalyticsEvent) {
        // A null mapping means the event type has no Tracktor equivalent, so the event is neither
        // logged as consumed nor dispatched.
        event.toTracktorEvent()?.also { trackerEvent ->
            logConsumedEvent(event = event)
            dispatchEvent(trackerEvent)
        }
    }

    @Suppress("CyclomaticComplexMethod")
    private fun AnalyticsEvent.toTracktorEvent(): TracktorEvent? {
        // The payload starts with name = eventKey, followed by the given properties in their
        // order. For example, eventName search with properties {from: home} gives {name: search,
        // from: home}. A property keyed name would overwrite the first entry.
        fun buildButtonAction(
            eventKey: String,
            properties: Map<String, Any>?,
        ) = run {
            val trackerProperties: LinkedHashMap<String, Any> = linkedMapOf(
                "name" to eventKey,
            )
            properties?.forEach(trackerProperties::put)
            return@run TracktorEvent(
                name = "button_action",
                payload = trackerProperties,
            )
        }

        // Only ScreenViewEvent and CookieConsent are marked essential, so they alone are pushed
        // under LIMITED. Consent id lists are joined with a comma and space, so [1, 3] becomes "1,
        // 3" and an empty list becomes an empty string.
        return when (this) {
            is ScreenViewEvent -> TracktorEvent(
                name = "screen_name",
                payload = linkedMapOf(
                    "open_screen" to screenName,
                ),
                isEssentialEvent = true,
            )
            is ButtonClickEvent -> buildButtonAction(eventKey = eventName, properties = properties)
            is CarpoolAndConsentEvent.MarketingCode -> TracktorEvent(
                name = "mkt_code_assign",
                payload = linkedMapOf(
                    "mkt_code" to code,
                ),
            )
            is CarpoolAndConsentEvent.CreditCardFormSubmitted -> buildButtonAction(eventKey = "credit_card_form_submit", properties = null)
            is CarpoolAndConsentEvent.CreditCardRegisteredFail -> TracktorEvent(
                name = "error_displayed",
                payload = linkedMapOf(
                    "error_code" to "bbl_credit_card_form_error",
                    "error_message" to errorMessage,
                ),
            )
            is CarpoolAndConsentEvent.CreditCardStartRegistration -> buildButtonAction(eventKey = "button_menu_card_info", properties = null)
            is CarpoolAndConsentEvent.PromoCodeEntered -> buildButtonAction(eventKey = "enter_promo_code", properties = null)
            is CarpoolAndConsentEvent.CookieConsent -> TracktorEvent(
                name = "cookie_consent_android",
                payload = linkedMapOf(
                    "allowed_purposes" to enabledPurposeIds.joinToString(", "),
                    "blocked_purposes" to disabledPurposeIds.joinToString(", "),
                    "allowed_vendors" to enabledVendorIds.joinToString(", "),
                    "blocked_vendors" to disabledVendorIds.joinToString(", "),
                ),
                isEssentialEvent = true,
            )
            is CarpoolAndConsentEvent.SyviTraUpdateFailure -> TracktorEvent(
                name = "error_displayed",
                payload = linkedMapOf(
                    "error_code" to "bbl_carpool_report_error",
                ),
            )
            else -> null
        }
    }

    /**
     * Dispatches the given tracker event depending on the current status:
     * - [UNKNOWN][TrackerStatus.UNKNOWN]: the event is added to the pending events to be dispatched when the status changes.
     * - [DISABLED][TrackerStatus.DISABLED]: the event is not dispatched.
     * - [LIMITED][TrackerStatus.LIMITED]: the event is dispatched only if it is an essential event.
     * - [ENABLED][TrackerStatus.ENABLED]: the event is dispatched.
     */
    @Synchronized
    private fun dispatchEvent(event: TracktorEvent) {
        // Serves both live events and the flush in setStatus. Every event built here sends the
        // default version of 1.
        when (status) {
            UNKNOWN -> pendingEvents.add(event)
            DISABLED -> {}
            LIMITED -> {
                if (event.isEssentialEvent) {
                    tracktorClient.pushGraph(
                        event.name,
                        event.version,
                        event.payload,
                    )
                }
            }
            ENABLED -> {
                tracktorClient.pushGraph(
                    event.name,
                    event.version,
                    event.payload,
                )
            }
        }
    }

    /**
     * LinkedHashMap payloads satisfy Serializable and keep the key order they were built in.
     */
    private data class TracktorEvent(
        val version: Int = 1,
        val name: String,
        val payload: Serializable?,
        val isEssentialEvent: Boolean = false,
    )

    companion object
}
