/*
 * Runs setup when a session starts: it schedules push token registration, syncs the advertising ID
 * and feeds user data to the tracktor and Braze analytics clients. Two subscriptions with an
 * unbound AutoDispose scope keep reacting to user-state changes, because no scope ever disposes
 * them. When the device locale or time format differs from the user record, the record is updated.
 * A separate one-shot UserUpdate.Unchanged update refreshes the authenticated user's local data.
 */
package com.syleto.squirrel

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateFormat
import ads.identity.AdIdProvider
import analytics.braze.BrazeClientConfigurator
import analytics.tracktor.TracktorInitializer
import app.lifecycle.SessionStartListener
import app.user.UserProviderManager
import app.user.UserUpdate
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.syleto.squirrel.android.push.presentation.workers.PushWorkScheduler
import com.syleto.squirrel.common.model.TimeFormat
import com.syleto.squirrel.common.model.User
import javax.inject.Provider as InstanceProvider
import logging.Logger
import rx.RxSchedulers
import trip.bralanex.repository.UserStateRepository
import java.util.Locale

@Suppress("ConstructorParameterNaming")
class SessionInitializer(
    private val context: Context,
    private val userProviderManager: InstanceProvider<UserProviderManager>,
    private val tracktorClientConfigurator: TracktorInitializer,
    private val brazeClientConfigurator: BrazeClientConfigurator,
    private val userStateRepository: UserStateRepository,
    private val pushNotificationsWorkerManager: PushWorkScheduler
) : SessionStartListener {

    override fun onSessionStart() {
        val userProviderManager = userProviderManager.get()
        scheduleTokenRegistration()
        AdIdProvider.syncAdId(context, userProviderManager)
        // Each emitted user restarts tracktor with its uuid and rechecks the locale and time
        // format, so this work repeats on every user-state emission.
        userProviderManager.observeUserState()
            .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
            .subscribe { loadedUser ->
                tracktorClientConfigurator.start(context, loadedUser.uuid)
                updateLocaleAndTimeFormat(loadedUser, userProviderManager)
            }

        // Because of distinctUntilChanged, Braze is called only when the external ID changes, and
        // a null ID is skipped instead of being sent.
        userStateRepository.observeUserState()
            .map { it.brazeExternalId }
            .distinctUntilChanged()
            .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
            .subscribe { externalId ->
                externalId?.let(brazeClientConfigurator::setUserId)
            }

        observeAuthenticatedUser()
    }

    @SuppressLint("CheckResult")
    private fun observeAuthenticatedUser() {
        val userProviderManager = userProviderManager.get()
        // Unchanged asks for no field change, and the result of the update is only logged.
        val unchangedUserUpdate = UserUpdate.Unchanged
        userProviderManager.updateUser(unchangedUserUpdate)
            .compose(RxSchedulers.ioToMainScheduler())
            .subscribe(
                {
                    Logger.i("[APP] Authenticated user local data has been updated: %s", it)
                },
                RxSchedulers.errorConsumer()
            )
    }

    private fun scheduleTokenRegistration() {
        // Both a one-off and a periodic token registration are scheduled on the push scheduler.
        pushNotificationsWorkerManager.run {
            Logger.i("🔔 🕑 Schedule push notifications token registration worker for authenticated user")
            scheduleTokenRegistration()
            schedulePeriodicTokenRegistration()
        }
    }

    private fun updateLocaleAndTimeFormat(
        user: User,
        userProviderManager: UserProviderManager
    ) {
        // posix locale format, example fr_FR
        val locale: Locale = Locale.getDefault()
        val localeLanguageTag = locale.toLanguageTag()
        // Language tags use hyphens, so en-US becomes en_US to match the POSIX form stored on the
        // user.
        val posixLocale = localeLanguageTag.replace("-", "_")

        // Update tracktor locale and avoid updating the user posix locale if is not necessary
        tracktorClientConfigurator.startWithLocale(locale)

        // we get the actual device time format
        val is24HourFormat = DateFormat.is24HourFormat(context)
        val userTimeFormat = TimeFormat.getTimeFormat(is24HourFormat)

        // if posix locale and time format from user model are the same as device values don't update user info
        // otherwise update the user's locale and time format
        if (user.timeFormat != userTimeFormat || user.posixLocale != posixLocale) {
            // A write happens only on a mismatch: a user stored as fr_FR whose time format matches
            // the device causes no update. After a successful write, tracktor is started with the
            // locale again.
            userProviderManager.updateUser(UserUpdate.UpdateLocale(posixLocale, userTimeFormat))
                .compose(RxSchedulers.ioToMainScheduler())
                .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe (
                    { tracktorClientConfigurator.startWithLocale(locale) },
                    RxSchedulers.errorConsumer()
                )
        }
    }
}
