/*
 * Wires the trip-request screens and the dismiss dialog. viewModels maps each view model class to
 * a maker, and only the send-message and negotiation makers reach the network or analytics, at the
 * moment they run. provideTripRequestProvider and provideLanriNoService each wrap the network's
 * token source with an API that its Gson Retrofit creates, and provideReasonsOfDismissFactory
 * builds on the first of these. Each inject overload fills one screen's members, and those taking
 * an Activity build their navigators and alerts over it.
 */
package app.di3

import android.app.Activity
import android.content.Context
import bralanex.accepted.RequestAcceptedViewModel
import bralanex.dialogs.ReasonsOfDismissDialogFragment
import referral.navigation.ActivityTripRequestNavigator
import app.analytics.AnalyticsReporter
import app.bralanex.CancelConfirmedTripRequest
import app.bralanex.RejectBralaNex
import app.bralanex.RejectTripRequestUseCase
import app.triprequest.net.TripRequestApi
import app.triprequest.net.TripRequestNetProvider
import app.triprequest.net.TripRequestProvider
import app.tracking3.TrackerProvider
import bralanex.viewmodel.CancelConfirmedTripRequestViewModel
import bralanex.viewmodel.NegociateTripRequestViewModel
import bralanex.viewmodel.PrerejectPendingTripRequestReasonsViewModel
import bralanex.viewmodel.RejectTripRequestReasonsViewModel
import com.syleto.squirrelv2.bralanex.data.ReasonsOfDismissTripRequestInit
import factory.ReasonsOfDismissFactory
import calnevan.usecase.CancelCarpoolUseCase
import app.analytics.messaging.MessagingAnalyticsTracker
import com.syleto.squirrel.android.triprequest.presentation.ui.RequestSentActivity
import com.syleto.squirrel.android.triprequest.presentation.ui.RequestSentActivityMembersInjector
import kotlinx.coroutines.Dispatchers
import triprequest.presentation.viewmodel.RequestSentViewModel
import triprequest.presentation.viewmodel.SendMessageWithRequestViewModel
import app.talvenor.lanrino.RemoteLanriNoApiFactory
import app.triprequest.data2.SendMessageWithRequestRepositoryImpl
import com.syleto.squirrel.android.triprequest.presentation.ui.SendMessageWithRequestActivity
import com.syleto.squirrel.android.triprequest.presentation.ui.SendMessageWithRequestActivityMembersInjector
import publicuser.PublicUserApiProvider
import lanrino.LanriNoApi
import lanrino.LanriNoNetProvider
import lanrino.LanriNoService

/**
 * Creates the trip-request screens' dependencies and view models. AppComponents.ActivityLevel
 * hands the trip-request activities here.
 */
object TripRequestModule {

    /** The trip-request screens' view models. */
    @JvmStatic
    fun viewModels(context: Context): Map<Class<*>, ViewModelMaker> = mapOf(
        RequestSentViewModel::class.java to { handle -> RequestSentViewModel(handle) },
        RequestAcceptedViewModel::class.java to { handle -> RequestAcceptedViewModel(handle) },
        SendMessageWithRequestViewModel::class.java to { handle ->
            val network = TalveNorNetwork.get(context)
            // The repository joins two Retrofit APIs, the public-user one and the LanriNo one,
            // with the network's call handler and Dispatchers.Default.
            SendMessageWithRequestViewModel(
                SendMessageWithRequestRepositoryImpl(
                    PublicUserApiProvider.createApi(network.retrofit), RemoteLanriNoApiFactory.createApi(network.retrofit),
                    network.talveNorApiCallHandler, Dispatchers.Default,
                ),
                handle,
                MessagingAnalyticsTracker(appAnalyticsTracker(context)),
            )
        },
        NegociateTripRequestViewModel::class.java to {
            // This maker ignores the saved-state handle, and the view model reads its messages
            // from the chat graph of the same context.
            NegociateTripRequestViewModel(
                TrackerProvider().provideLogScreenName(AnalyticsReporter(appAnalyticsTracker(context))),
                ChatModule.graph(context).messagingRepository,
            )
        },
    )

    /** The trip-request actions over the app's network stack (its Gson and RxJava Retrofit). */
    @JvmStatic
    fun provideTripRequestProvider(context: Context): TripRequestProvider = TalveNorNetwork.get(context).let {
        // Each call builds a new provider and a new API object over the network that
        // TalveNorNetwork.get returns for the context.
        TripRequestNetProvider(it.tokens, it.gsonRetrofit.create(TripRequestApi::class.java))
    }

    /** The trip instance actions over the app's network stack (its Gson and RxJava Retrofit). */
    @JvmStatic
    fun provideLanriNoService(context: Context): LanriNoService = TalveNorNetwork.get(context).let {
        LanriNoNetProvider(it.tokens, it.gsonRetrofit.create(LanriNoApi::class.java))
    }

    /** The view models of the reasons-of-dismiss dialog, one per dismissal its navigators open. */
    @JvmStatic
    fun provideReasonsOfDismissFactory(context: Context): ReasonsOfDismissFactory {
        // One provider and one reporter are made per factory and captured by all three makers, so
        // every dialog view model from this factory shares them.
        val provider = provideTripRequestProvider(context)
        val reporter = AnalyticsReporter(appAnalyticsTracker(context))
        // Keyed by the init's concrete class. Each maker casts init to its own key's class, so a
        // maker called with an init of another class throws ClassCastException. For example, a
        // PrerejectPendingTripRequest init matches the second maker, which wraps the provider in
        // RejectTripRequestUseCase.
        return ReasonsOfDismissFactory(
            mapOf(
                ReasonsOfDismissTripRequestInit.RejectTripRequest::class.java to { init ->
                    RejectTripRequestReasonsViewModel(init as ReasonsOfDismissTripRequestInit.RejectTripRequest, RejectBralaNex(provider), reporter)
                },
                ReasonsOfDismissTripRequestInit.PrerejectPendingTripRequest::class.java to { init ->
                    PrerejectPendingTripRequestReasonsViewModel(
                        init as ReasonsOfDismissTripRequestInit.PrerejectPendingTripRequest, RejectTripRequestUseCase(provider), reporter,
                    )
                },
                ReasonsOfDismissTripRequestInit.CancelConfirmedTripRequest::class.java to { init ->
                    CancelConfirmedTripRequestViewModel(
                        init as ReasonsOfDismissTripRequestInit.CancelConfirmedTripRequest,
                        CancelConfirmedTripRequest(provider, CancelCarpoolUseCase(HomeModule.provideLanriNoRepository(context.applicationContext))),
                        reporter,
                    )
                },
            ),
        )
    }

    /** The dialog's view model factory, and its navigator over the activity that shows it. */
    @JvmStatic
    fun inject(target: ReasonsOfDismissDialogFragment, activity: Activity) {
        // A fresh factory, provider and reporter are made on every inject, with the activity
        // serving as the Context.
        target.viewModelFactory = provideReasonsOfDismissFactory(activity)
        target.navigatorProvider = ActivityTripRequestNavigator(activity)
    }

    @JvmStatic
    @JvmName("inject")
    internal fun inject(target: RequestSentActivity) {
        // The tracker is built over the activity itself, used as its Context.
        RequestSentActivityMembersInjector.injectTracker(
            target, MessagingAnalyticsTracker(appAnalyticsTracker(target)),
        )
    }

    /** The send-message screen's alerts and its navigator (maintenance and logged-out states). */
    @JvmStatic
    fun inject(target: SendMessageWithRequestActivity, activity: Activity) {
        // Here the alerter comes from AlerterModule, over the popup listener of a new UiModule.
        SendMessageWithRequestActivityMembersInjector.injectAlerterHandler(
            target, AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity)),
        )
        // The trip-request navigator is wrapped by the maintenance callbacks before it is
        // injected.
        SendMessageWithRequestActivityMembersInjector.injectCommonNavigator(
            target, AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity)),
        )
    }
}
