package app.di3

import android.app.Activity
import android.content.Context
import analytics.tracking.AnalyticsTracker
import api.talvenor.company.CompanyApiFactory
import app.analytics3.CompanyAnalytics
import com.syleto.squirrel.android.company.presentation.ui.AffiliationSchemeActivity
import com.syleto.squirrel.android.company.presentation.ui.AffiliationSchemeActivityMembersInjector
import company.data.CompanyRepositoryImpl
import company.viewmodel.AffiliationSchemeViewModel
import kotlinx.coroutines.Dispatchers
import referral.navigation.ActivityTripRequestNavigator

/**
 * Creates the company screens' members and view models (the how-to-affiliate screen) over the
 * company repository and the app's network stack.
 */
object CompanyScreens {

    internal fun provideCompanyRepository(context: Context): CompanyRepositoryImpl {
        val network = ProfileModule.provideNetwork(context)
        return CompanyRepositoryImpl(
            CompanyApiFactory.createCompanyApi(network.authenticatedRetrofit), ProfileModule.provideCompanyDatasource(context),
            network.talveNorApiCallHandler, network.callAuthenticatedApi, Dispatchers.Default,
        )
    }

    /** The company screens' view models. */
    @JvmStatic
    fun viewModels(context: Context): Map<Class<*>, ViewModelMaker> = mapOf(
        AffiliationSchemeViewModel::class.java to { AffiliationSchemeViewModel(provideCompanyRepository(context.applicationContext)) },
    )

    @JvmStatic
    fun inject(target: AffiliationSchemeActivity, activity: Activity, analyticsTracker: AnalyticsTracker) {
        AffiliationSchemeActivityMembersInjector.injectTracker(
            target, AlerterModule.provideActivityAlerter(activity, UiModule().provideCommonAlerterHandler(activity)),
        )
        AffiliationSchemeActivityMembersInjector.injectViewModelFactory(
            target, AppNavigationModule.provideNavigationListener(ActivityTripRequestNavigator(activity)),
        )
        AffiliationSchemeActivityMembersInjector.injectFeatureFlags(target, CompanyAnalytics(analyticsTracker))
    }
}
