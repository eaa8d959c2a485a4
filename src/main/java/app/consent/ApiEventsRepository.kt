/*
 * Queues consent and interface events, skips any event whose isUserSampled() is true, and posts
 * the rest as JSON to the "events" path of the API URL. Only one request is in flight at a time,
 * tracked by the sending flag. enqueue puts new events in pendingEvents when idle, or in
 * deferredEvents while a request is out. The HTTP client answers through onSuccess or onFailure,
 * which clear the flag and fold deferred events into the pending list. Success also drops the
 * batch it sent and starts the next one, and onAction retries the pending events when idle. Every
 * track method except trackConsentGiven enqueues at most once per instance.
 */
package app.consent

import com.google.gson.Gson
import io.didomi.sdk.Log
import io.didomi.sdk.apiEvents.ApiEventType
import io.didomi.sdk.apiEvents.ConsentAskedApiEventParameters
import io.didomi.sdk.apiEvents.ConsentGivenApiEventParameters
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class ApiEventsRepository(
    private val apiEventsFactory: ApiEventFactory,
    private val connectivityHelper: ConnectivityReceiver,
    private val contextHelper: ContextHelper,
    private val httpRequestHelper: JsonHttpClient,
    private val requiredIds: RequiredIds,
    private val noticePosition: String,
    private val dispatcher: CoroutineDispatcher
) : JsonResponseHandler, ActionListener {
    /**
     * True from the moment a batch goes to sendEvents until onSuccess or onFailure runs; while it
     * is true, new events are diverted so the list being sent is not changed.
     */
    private var sending: Boolean = false
    /**
     * Holds events not yet confirmed, including the batch in flight; it is emptied only by
     * onSuccess, so after a failure the whole batch is sent again.
     */
    private val pendingEvents = arrayListOf<UserRateInfo>()
    /**
     * Events that arrived during a request; they move to pendingEvents once a response comes back.
     */
    private val deferredEvents = arrayListOf<UserRateInfo>()
    private val gson = Gson()

    @Synchronized
    private fun enqueue(apiEvent: UserRateInfo) {
        // Sampled events are dropped here and never stored, so no later retry sees them.
        if (apiEvent.isUserSampled()) {
            return
        }

        if (sending) {
            deferredEvents.add(apiEvent)
        } else {
            pendingEvents.add(apiEvent)
            // When offline, the event stays in pendingEvents. Calling onFailure(null) resets the
            // sending flag and folds deferred events in for a later send.
            if (!connectivityHelper.isConnected()) {
                onFailure(null)
            } else {
                sending = true
                // Sends the whole pending list, not just the new event: two events kept while
                // offline plus a third arriving online go out as one batch of three.
                sendEvents(*pendingEvents.toTypedArray())
            }
        }
    }

    /**
     * Leaves pendingEvents intact and sends nothing itself; the next enqueue or onAction call
     * retries them.
     */
    @Synchronized
    override fun onFailure(jsonObject: JSONObject?) {
        sending = false
        Log.i("API events queued because previous sending failed")
        mergeDeferred()
    }

    /**
     * Ignored while a request is in flight, since onSuccess or onFailure will take over when it
     * ends.
     */
    @Synchronized
    override fun onAction() {
        if (!sending) {
            mergeDeferred()
            sendPending()
        }
    }

    /**
     * Clearing before merging is needed: during a send new events went only to deferredEvents, so
     * pendingEvents holds exactly the sent batch, and deferred events survive and go out right
     * away.
     */
    @Synchronized
    override fun onSuccess(jsonObject: JSONObject) {
        sending = false
        Log.i("API events sent")
        clearPending()
        mergeDeferred()
        sendPending()
    }

    private fun mergeDeferred() {
        if (deferredEvents.isNotEmpty()) {
            pendingEvents.addAll(deferredEvents)
            deferredEvents.clear()
        }
    }

    private fun clearPending() {
        if (pendingEvents.isNotEmpty()) {
            pendingEvents.clear()
        }
    }

    private fun sendPending() {
        // A copy is taken so the array handed to sendEvents does not follow later changes to the
        // list; an empty list leaves sending false.
        val events = pendingEvents.toList()
        if (events.isNotEmpty()) {
            sending = true
            sendEvents(*events.toTypedArray())
        }
    }

    /**
     * Send an api event about the consent that has been given
     */
    fun trackConsentGiven(
        enabledPurposeIds: Set<String>,
        disabledPurposeIds: Set<String>,
        enabledLegitimatePurposeIds: Set<String>,
        disabledLegitimatePurposeIds: Set<String>,
        enabledVendorIds: Set<String>,
        disabledVendorIds: Set<String>,
        enabledLegIntVendorIds: Set<String>,
        disabledLegIntVendorIds: Set<String>,
        previousEnabledPurposeIds: Set<String>,
        previousDisabledPurposeIds: Set<String>,
        previousEnabledLegitimatePurposeIds: Set<String>,
        previousDisabledLegitimatePurposeIds: Set<String>,
        previousEnabledVendorIds: Set<String>,
        previousDisabledVendorIds: Set<String>,
        previousEnabledLegIntVendorIds: Set<String>,
        previousDisabledLegIntVendorIds: Set<String>,
        action: String?
    ) {
        // Each ConsentStatus takes the disabled set first and the enabled set second, in this
        // order: purposes, legitimate-interest purposes, their previous values, then the same four
        // for vendors.
        val parameters = ConsentGivenApiEventParameters(
            ConsentGivenApiEventParameters.ConsentStatus(
                disabledPurposeIds,
                enabledPurposeIds
            ),
            ConsentGivenApiEventParameters.ConsentStatus(
                disabledLegitimatePurposeIds,
                enabledLegitimatePurposeIds
            ),
            ConsentGivenApiEventParameters.ConsentStatus(
                previousDisabledPurposeIds,
                previousEnabledPurposeIds
            ),
            ConsentGivenApiEventParameters.ConsentStatus(
                previousDisabledLegitimatePurposeIds,
                previousEnabledLegitimatePurposeIds
            ),
            ConsentGivenApiEventParameters.ConsentStatus(
                disabledVendorIds,
                enabledVendorIds
            ),
            ConsentGivenApiEventParameters.ConsentStatus(
                disabledLegIntVendorIds,
                enabledLegIntVendorIds
            ),
            ConsentGivenApiEventParameters.ConsentStatus(
                previousDisabledVendorIds,
                previousEnabledVendorIds
            ),
            ConsentGivenApiEventParameters.ConsentStatus(
                previousDisabledLegIntVendorIds,
                previousEnabledLegIntVendorIds
            ),
            action
        )
        // Not checked against sentEventTypes, so every call enqueues a new event.
        enqueue(apiEventsFactory.createEvent(ApiEventType.CONSENT_GIVEN, parameters))
    }

    /**
     * Serialize the given api events and post them to the events endpoint
     */
    fun sendEvents(vararg apiEvents: UserRateInfo) {
        // One event is serialized as a bare JSON object, several as a JSON array.
        val apiEventsData = if (apiEvents.size == 1) {
            gson.toJson(apiEvents[0])
        } else {
            gson.toJson(apiEvents)
        }

        // The post runs on the injected dispatcher, and this repository is passed as the handler,
        // so the result arrives in onSuccess or onFailure.
        CoroutineScope(dispatcher).launch {
            // No separator is inserted, so the path is whatever apiUrl ends with followed directly
            // by "events".
            val endPointUrl = "${contextHelper.apiUrl}events"
            httpRequestHelper.doPostCall(endPointUrl, apiEventsData, this@ApiEventsRepository)
        }
    }

    /**
     * Event types already enqueued by this instance; the dedup methods check it first and record
     * the type after enqueueing.
     */
    private val sentEventTypes = mutableSetOf<ApiEventType>()

    /**
     * Send an api event when the consent has been asked to the user
     */
    fun trackConsentAsked() {
        val eventType = ApiEventType.CONSENT_ASKED
        if (!sentEventTypes.contains(eventType)) {
            val parameters = ConsentAskedApiEventParameters(
                requiredIds.consentPurposes,
                requiredIds.legIntPurposes,
                requiredIds.consentVendors,
                requiredIds.legIntVendors,
                noticePosition
            )
            enqueue(apiEventsFactory.createEvent(eventType, parameters))
            // The type is recorded even when enqueue dropped the event as sampled, so it is not
            // attempted again.
            sentEventTypes.add(eventType)
        }
    }

    fun trackPageView() {
        val eventType = ApiEventType.PAGE_VIEW
        if (!sentEventTypes.contains(eventType)) {
            // Page views carry no parameters, so null is passed to the factory.
            enqueue(apiEventsFactory.createEvent(eventType, null))
            sentEventTypes.add(eventType)
        }
    }

    fun trackPurposeChanged() {
        val eventType = ApiEventType.UI_ACTION_PURPOSE_CHANGED
        if (!sentEventTypes.contains(eventType)) {
            enqueue(apiEventsFactory.createEvent(eventType, null))
            sentEventTypes.add(eventType)
        }
    }

    fun trackPurposesShown() {
        val eventType = ApiEventType.UI_ACTION_SHOWN_PURPOSES
        if (!sentEventTypes.contains(eventType)) {
            enqueue(apiEventsFactory.createEvent(eventType, null))
            sentEventTypes.add(eventType)
        }
    }

    fun trackVendorsShown() {
        val eventType = ApiEventType.UI_ACTION_SHOWN_VENDORS
        if (!sentEventTypes.contains(eventType)) {
            enqueue(apiEventsFactory.createEvent(eventType, null))
            sentEventTypes.add(eventType)
        }
    }

    fun trackVendorChanged() {
        val eventType = ApiEventType.UI_ACTION_VENDOR_CHANGED
        if (!sentEventTypes.contains(eventType)) {
            enqueue(apiEventsFactory.createEvent(eventType, null))
            sentEventTypes.add(eventType)
        }
    }
}
