/*
 * Builds the carpool report screens' view models and activity members, taking its network from
 * ProfileModule.provideNetwork. Two repository providers feed four view-model makers. The three
 * inject methods share one navigator helper, and only the legacy screen also gets an alerter and a
 * report tracker.
 */
package app.di3

import analytics.tracking.AnalyticsTracker
import android.app.Activity
import android.content.Context
import carpool.attestation.CarpoolAttestationAnalytics
import carpool.report.ServiceFactory
import carpool.report.data.SyviTraRepositoryImpl
import carpool.report.data.LegacySyviTraStateRepositoryImpl
import com.syleto.squirrel.android.syvitra.presentation.ui.SyviTraActivity
import com.syleto.squirrel.android.syvitra.presentation.ui.SyviTraActivityMembersInjector
import com.syleto.squirrel.android.syvitra.presentation.ui.CustomSyviTraActivity
import com.syleto.squirrel.android.syvitra.presentation.ui.CustomSyviTraActivityMembersInjector
import com.syleto.squirrel.android.syvitra.presentation.ui.LegacySyviTraActivity
import com.syleto.squirrel.android.syvitra.presentation.ui.LegacySyviTraActivityMembersInjector
import app.syvitra.SubmitCustomSyviTraUseCase
import kotlinx.coroutines.Dispatchers
import referral.navigation.ActivityTripRequestNavigator
import syvitra.viewmodel.SyviTraViewModel
import syvitra.viewmodel.CustomSyviTraViewModel
import syvitra.viewmodel.SyviTraSuccessViewModel
import syvitra.viewmodel.LegacySyviTraViewModel

/**
 * Creates the carpool report screens' members and view models over the carpool report repository and the app's
 * network stack.
 */
object SyviTraModule {

    /**
     * Each call builds a new repository over the network's retrofit and its authenticated call
     * handler.
     */
    internal fun provideReportRepository(context: Context): SyviTraRepositoryImpl {
        val network = ProfileModule.provideNetwork(context)
        return SyviTraRepositoryImpl(ServiceFactory.createService(network.retrofit), network.callAuthenticatedApi, Dispatchers.Default)
    }

    /** The legacy report's monthly switch, over the TalveNor-authenticated client. */
    internal fun provideLegacyReportToggle(context: Context): LegacySyviTraStateRepositoryImpl {
        // Unlike the report repository, the toggle is built over authenticatedRetrofit and the
        // TalveNor call handler.
        val network = ProfileModule.provideNetwork(context)
        return LegacySyviTraStateRepositoryImpl(ServiceFactory.createService(network.authenticatedRetrofit), network.talveNorApiCallHandler, Dispatchers.Default)
    }

    @JvmStatic
    fun viewModels(context: Context, analyticsTracker: AnalyticsTracker): Map<Class<*>, ViewModelMaker> = mapOf(
        SyviTraViewModel::class.java to {
            SyviTraViewModel(provideReportRepository(context.applicationContext), Dispatchers.Default, CarpoolAttestationAnalytics(analyticsTracker))
        },
        CustomSyviTraViewModel::class.java to {
            // One repository instance is passed to both the view model and its submit use case.
            val repository = provideReportRepository(context.applicationContext)
            CustomSyviTraViewModel(repository, SubmitCustomSyviTraUseCase(repository), Dispatchers.Default, CarpoolAttestationAnalytics(analyticsTracker))
        },
        SyviTraSuccessViewModel::class.java to { handle -> SyviTraSuccessViewModel(handle) },
        LegacySyviTraViewModel::class.java to {
            // The legacy view model uses the toggle repository, not the report repository.
            LegacySyviTraViewModel(provideLegacyReportToggle(context.applicationContext), Dispatchers.Default, CarpoolAttestationAnalytics(analyticsTracker))
        },
    )

    /**
     * Each call builds a new wrapped navigator for the given activity.
     */
    private fun navigator(activity: Activity) = AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity))

    @JvmStatic
    fun inject(target: SyviTraActivity, activity: Activity) {
        SyviTraActivityMembersInjector.injectNavigator(target, navigator(activity))
    }

    @JvmStatic
    fun inject(target: CustomSyviTraActivity, activity: Activity) {
        CustomSyviTraActivityMembersInjector.injectCommonNavigator(target, navigator(activity))
    }

    @JvmStatic
    fun inject(target: LegacySyviTraActivity, activity: Activity, analyticsTracker: AnalyticsTracker) {
        // Only the legacy screen gets an alerter, and its tracker wraps the analytics tracker the
        // caller passes in.
        LegacySyviTraActivityMembersInjector.injectAlerterHandler(
            target, AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity)))
        LegacySyviTraActivityMembersInjector.injectSyviTraTracker(target, CarpoolAttestationAnalytics(analyticsTracker))
        LegacySyviTraActivityMembersInjector.injectCommonNavigator(target, navigator(activity))
    }
}
