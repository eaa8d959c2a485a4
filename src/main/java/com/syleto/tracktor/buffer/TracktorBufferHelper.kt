/*
 * Batches tracked events and pushes them to the API on a timer. An interval started at
 * construction calls flushImmediately, which snapshots the buffer with user, locale and device
 * data into a TracktorData, pushes it asynchronously and empties the buffer under a lock on
 * tracktorBuffer. A push that fails with a TracktorError goes to the retry helper until the retry
 * limit, then becomes a failure event. end stops the timer and the retry helper.
 */
package com.syleto.tracktor.buffer

import android.util.Log
import com.syleto.tracktor.configuration.TracktorConfiguration
import com.syleto.tracktor.helper.DateFormatingHelper
import com.syleto.tracktor.model.Event
import com.syleto.tracktor.model.FailureEvent
import com.syleto.tracktor.model.Params
import com.syleto.tracktor.model.TracktorData
import com.syleto.tracktor.network.TracktorApi
import com.syleto.tracktor.network.error.TracktorError
import com.syleto.tracktor.user.UserInformationProvider
import com.syleto.tracktor.user.UserLocaleProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

open class TracktorBufferHelper(val tracktorConfiguration: TracktorConfiguration,
                           val tracktorBuffer: TracktorBuffer,
                           val scheduler: Scheduler,
                           val userInformationProvider: UserInformationProvider,
                           val dateFormatingHelper: DateFormatingHelper,
                           val tracktorApi: TracktorApi,
                           val retryBufferHelper: RetryBufferHelper,
                           val failureEventHelper: FailureEventHelper,
                           val userAgent: String,
                           val osVersion: String,
                           val osName: String,
                           val platformName: String,
                           val deviceBrand: String,
                           val deviceModel: String,
                           val userLocaleProvider: UserLocaleProvider) {

    /**
     * Holds the most recent batch built by flush; as a lateinit it is unset until the first
     * non-empty flush, and reading it earlier throws.
     */
    lateinit var tracktorData: TracktorData

    val TAG = "TracktorBufferRepo"

    val compositeDisposable = CompositeDisposable()

    init {
        // Without a scheduler argument, interval ticks on RxJava's computation scheduler; with
        // emitFrequencyInMs 5000 the first flush comes 5000 ms after construction, then every 5000
        // ms.
        val bufferEmitObservable =
                Observable.interval(tracktorConfiguration.emitFrequencyInMs, TimeUnit.MILLISECONDS)

        // flush the buffer on every tick of the emit interval
        val emitterFlushBufferSubscription =
                bufferEmitObservable
                        .subscribe {
                            flushImmediately()
                        }

        compositeDisposable.add(emitterFlushBufferSubscription)
    }

    /**
     * A retry is allowed while the count is strictly below retriesMax: with retriesMax 3, counts
     * 0, 1 and 2 pass and 3 does not.
     */
    private fun isMaximumRetryNotReached(retryNumber : Int) : Boolean {
        val currentRetriesMax = tracktorConfiguration.retriesMax
        return (retryNumber < currentRetriesMax)
    }


    open fun addNewEventToBuffer(event: Event) = tracktorBuffer.add(event)

    fun clearTracktorBuffer() = tracktorBuffer.clear()

    open fun createFlushObservable(tracktorData: TracktorData) : Completable =
            tracktorApi.push(tracktorData)

    open fun createTracktorData(): TracktorData {
        val userInformation = userInformationProvider.provideUserInformation()
        val userLocale = userLocaleProvider.provideUserLocale()
        // Copies the buffered events into a new list, so the batch keeps them after
        // clearTracktorBuffer empties the buffer.
        val tracktorRawEvents = ArrayList(tracktorBuffer.tracktorBuffer)

        // Every new batch starts at retry 0; only handleTracktorError raises it.
        val params = Params(sessionStamp = userInformation.sessionStamp,
                deviceId = userInformation.deviceId,
                userId = userInformation.userId,
                visitorId = userInformation.visitorId,
                events = tracktorRawEvents,
                retry = 0,
                sentAtClientLocal = dateFormatingHelper.formatCurrentDate(),
                userAgent = userAgent,
                osVersion = osVersion,
                osName = osName,
                deviceBrand = deviceBrand,
                deviceModel = deviceModel,
                platformName = platformName,
                locale = userLocale.locale)

        return TracktorData.Builder
                .params(params)
                .build()
    }

    open fun end() {
        retryBufferHelper.end()
        compositeDisposable.dispose()
    }

    open fun flush(eventToAddAfterFlush: Event? = null) {
        // An empty buffer sends nothing, and the pending event goes straight into the buffer for
        // the next tick.
        if (isBufferEmpty()) {
            eventToAddAfterFlush?.let { addNewEventToBuffer(it) }
            return
        }

        // Building the snapshot and clearing the buffer share one block locked on tracktorBuffer,
        // so a concurrent flush waits until the buffer is empty again.
        synchronized(tracktorBuffer) {
            tracktorData = createTracktorData()
            val currentTracktorData = tracktorData

            // The push runs on the injected scheduler, and its callbacks usually fire after the
            // buffer is cleared, so eventToAddAfterFlush lands in the next batch whether the push
            // succeeds or fails.
            createFlushObservable(currentTracktorData)
                    .subscribeOn(scheduler)
                    .subscribe({
                        Log.v(TAG, "event = ${currentTracktorData} sent with success")
                        eventToAddAfterFlush?.let { addNewEventToBuffer(it) }
                    }, { error ->
                        Log.e(TAG, "flush error", error.cause)
                        eventToAddAfterFlush?.let { addNewEventToBuffer(it) }
                        // Only a TracktorError leads to retry or failure handling; any other error
                        // is just logged.
                        when (error) {
                            is TracktorError -> {
                                val eventData = currentTracktorData
                                handleTracktorError(eventData)
                            }
                        }
                    })

            // The buffer is cleared right after subscribing, not on completion; the events live on
            // in currentTracktorData.
            clearTracktorBuffer()
        }
    }

    open fun flushImmediately() {
        flush()
    }

    open fun flushImmediatelyThenAddEvent(event: Event) {
        Log.v(TAG, "flushImmediatelyThenAddEvent")
        flush(event)
    }

    /**
     * With retriesMax 2, a batch arriving at retry 0 goes to 1 and is re-queued, at 1 goes to 2
     * and is re-queued, and at 2 its events are wrapped in a FailureEvent stamped with the current
     * client time.
     */
    fun handleTracktorError(tracktorData: TracktorData) {
        if (isMaximumRetryNotReached(tracktorData.params.retry)) {
            tracktorData.params.retry += 1
            retryBufferHelper.add(tracktorData)
        } else {
            val failureEvent = FailureEvent(message = tracktorData.params.events, createdAtClientLocal = dateFormatingHelper.formatCurrentDate())
            failureEventHelper.flushFailureEvent(failureEvent)
        }
    }

    fun isBufferEmpty() = tracktorBuffer.isEmpty()
}
