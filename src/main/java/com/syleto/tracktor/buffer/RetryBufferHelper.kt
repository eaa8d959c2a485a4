/*
 * Resends TracktorData batches that failed to push. From construction, a timer calls
 * flushRetryBufferImmediately every retriesFrequencyInMs, draining the RetryBuffer and pushing
 * each item on the injected scheduler. A push that fails with a TracktorError returns through
 * handleTracktorError, which requeues it with a higher retry count until retriesMax, then reports
 * its events to FailureEventHelper as one FailureEvent. end stops only the timer.
 */
package com.syleto.tracktor.buffer

import io.reactivex.Observable
import io.reactivex.Scheduler

import android.util.Log

import com.syleto.tracktor.configuration.TracktorConfiguration
import com.syleto.tracktor.helper.DateFormatingHelper
import com.syleto.tracktor.model.FailureEvent
import com.syleto.tracktor.model.TracktorData
import com.syleto.tracktor.network.TracktorApi
import com.syleto.tracktor.network.error.TracktorError

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

open class RetryBufferHelper(val tracktorConfiguration: TracktorConfiguration,
                             val retryBuffer: RetryBuffer,
                             val tracktorApi: TracktorApi,
                             val scheduler: Scheduler,
                             val dateFormatingHelper: DateFormatingHelper,
                             val failureEventHelper: FailureEventHelper) {

    val TAG = "RetryBufferHelper"

    val compositeSubscription = CompositeDisposable()

    /**
     * Observable.interval emits on RxJava's computation scheduler by default, so ticks run off the
     * constructing thread.
     */
    init {
        // Periodically retry sending whatever is left in the retry buffer
        compositeSubscription.add(Observable.interval(tracktorConfiguration.retriesFrequencyInMs,
                TimeUnit.MILLISECONDS)
                .subscribe({ flushRetryBufferImmediately() }))
    }

    open fun add(tracktorData: TracktorData) {
        retryBuffer.add(tracktorData)
    }

    fun flush() {
        // The loop starts pushes without waiting for results, so a failed item requeued by a
        // callback may be picked up in this same pass or on a later tick.
        while (retryBuffer.peek() != null) {
            val current = retryBuffer.poll()!!
            tracktorApi.push(current)
                    .subscribeOn(scheduler)
                    .subscribe({ Log.v(TAG, "flushRetryBufferImmediately success") },
                            { throwable ->
                                Log.e(TAG, "flushRetryBufferImmediately error", throwable.cause)
                                // Other errors are only logged, and the batch is dropped.
                                if (throwable is TracktorError) {
                                    handleTracktorError(current)
                                }
                            })
        }
    }

    fun flushRetryBufferImmediately() {
        if (isRetryBufferEmpty()) {
            return
        }
        flush()
    }

    fun end() {
        compositeSubscription.dispose()
    }

    // Requeue until the retry limit is reached, then report the events as failed
    fun handleTracktorError(tracktorData: TracktorData) {
        // Example: with retriesMax 3, batches at retry 0, 1 and 2 are requeued as 1, 2 and 3, and
        // a failure at retry 3 reports the events as failed.
        if (isMaximumRetryNotReached(tracktorData.params.retry)) {
            tracktorData.params.retry = tracktorData.params.retry + 1
            retryBuffer.add(tracktorData)
        } else {
            val failureEvent = FailureEvent(message = tracktorData.params.events,
                    createdAtClientLocal = dateFormatingHelper.formatCurrentDate())
            failureEventHelper.flushFailureEvent(failureEvent)
        }
    }

    fun isMaximumRetryNotReached(retryNumber: Int) = retryNumber < tracktorConfiguration.retriesMax

    private fun isRetryBufferEmpty() = retryBuffer.isEmpty()
}
