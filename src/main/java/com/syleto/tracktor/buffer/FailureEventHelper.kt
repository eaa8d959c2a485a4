/*
 * Sends a single FailureEvent to the tracking API outside the normal buffers.
 * createFailureEventObservable builds a one-event Params from the current user information, the
 * locale, the current formatted date and the device fields given at construction. It wraps that in
 * TracktorData and returns the push Completable. flushFailureEvent subscribes to that Completable
 * on the injected scheduler and only logs the outcome.
 */
package com.syleto.tracktor.buffer

import io.reactivex.Completable
import io.reactivex.Scheduler

import android.util.Log

import com.syleto.tracktor.helper.DateFormatingHelper
import com.syleto.tracktor.model.FailureEvent
import com.syleto.tracktor.model.Params
import com.syleto.tracktor.model.TracktorData
import com.syleto.tracktor.network.TracktorApi
import com.syleto.tracktor.user.UserInformationProvider
import com.syleto.tracktor.user.UserLocaleProvider

open class FailureEventHelper(val scheduler: Scheduler,
                              val userInformationProvider: UserInformationProvider,
                              val dateFormatingHelper: DateFormatingHelper,
                              val tracktorApi: TracktorApi,
                              val userAgent: String,
                              val osVersion: String,
                              val osName: String,
                              val platformName: String,
                              val deviceBrand: String,
                              val deviceModel: String,
                              val userLocaleProvider: UserLocaleProvider) {

    /**
     * Fire and forget: the subscription is not kept, so callers cannot cancel it or learn the
     * result beyond the log.
     */
    open fun flushFailureEvent(failureEvent: FailureEvent) {
        createFailureEventObservable(failureEvent)
                .subscribeOn(scheduler)
                .subscribe({ Log.v(TAG, "flush success") },
                        { throwable -> Log.e(TAG, "flush error", throwable.cause) })
    }

    open fun createFailureEventObservable(failureEvent: FailureEvent): Completable {
        val userInformation = userInformationProvider.provideUserInformation()
        val userLocale = userLocaleProvider.provideUserLocale()
        val failureEvents = ArrayList<FailureEvent>().apply {
            add(failureEvent)
        }
        // Built fresh on each call, so user information, locale and timestamp reflect the moment
        // of sending, not when the failure happened.
        val params = Params(userInformation.sessionStamp,
                userInformation.deviceId,
                userInformation.userId,
                userInformation.visitorId, 0,
                failureEvents,
                dateFormatingHelper.formatCurrentDate(),
                userAgent,
                osVersion,
                osName,
                platformName,
                deviceBrand,
                deviceModel,
                userLocale.locale)
        val sampleData = TracktorData.Builder.params(params).build()

        // Nothing is sent until the returned Completable is subscribed.
        return tracktorApi.push(sampleData)
    }

    val TAG = "FailureEventHelper"
}
