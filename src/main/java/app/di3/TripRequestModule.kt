package app.di3

import analytics.tracking.AnalyticsTracker
import app.analytics.messaging.MessagingAnalyticsTracker
import com.syleto.squirrel.android.triprequest.presentation.ui.RequestSentActivity
import com.syleto.squirrel.android.triprequest.presentation.ui.RequestSentActivityMembersInjector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import triprequest.presentation.viewmodel.RequestSentViewModel

/**
 * Creates the trip-request screens' dependencies and view models. AppComponents.ActivityLevel
 * hands the trip-request activities here.
 */
object TripRequestModule {

    /** The trip-request screens' view models. */
    @JvmStatic
    fun viewModels(): Map<Class<*>, ViewModelMaker> = mapOf(
        RequestSentViewModel::class.java to { handle -> RequestSentViewModel(handle) },
    )

    @JvmStatic
    @JvmName("inject")
    internal fun inject(target: RequestSentActivity) {
        RequestSentActivityMembersInjector.injectField(
            target, MessagingAnalyticsTracker(AnalyticsTracker(CoroutineScope(Dispatchers.Default), emptySet())),
        )
    }
}
