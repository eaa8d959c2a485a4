/*
 * Builds the two benefits view models and injects the two benefits activities. Each map entry is a
 * lambda run when a view model of that class is requested. Each inject call creates fresh alerter,
 * navigator and tracker objects for the given activity.
 */
package app.di3

import analytics.tracking.AnalyticsTracker
import android.app.Activity
import android.content.Context
import benefits.repository.BenefitsStateRepositoryImpl
import benefits.usecase.GetBenefitsUseCase
import benefits.viewmodel.BenefitsViewModel
import benefits.viewmodel.AffiliationBenefitsViewModel
import benefits.repository.CompanyAffiliationRepositoryImpl
import api.talvenor.company.CompanyApiFactory
import com.syleto.squirrel.android.benefits.presentation.ui.AffiliationBenefitsActivity
import benefits2.BenefitsCompanyAffiliationAnalytics
import com.syleto.squirrel.android.benefits.presentation.list.ui.BenefitsActivity
import com.syleto.squirrel.android.benefits.presentation.list.ui.BenefitsActivity_MembersInjector
import kotlinx.coroutines.Dispatchers
import navigation.CommonNavigator
import referral.navigation.ActivityTripRequestNavigator

/**
 * Creates the benefits list's members and view model over the user's benefits state (HomeModule).
 */
object BenefitsModule {

    /**
     * The map is keyed by view-model class; a lambda only runs when its view model is requested,
     * so its repositories are built per view model rather than once.
     */
    @JvmStatic
    fun viewModels(context: Context, analyticsTracker: AnalyticsTracker): Map<Class<*>, ViewModelMaker> = mapOf(
        BenefitsViewModel::class.java to {
            // The benefits state is read through the HomeModule data source, built over the
            // application context so it does not hold the activity, with work on
            // Dispatchers.Default.
            BenefitsViewModel(
                GetBenefitsUseCase(BenefitsStateRepositoryImpl(HomeModule.provideBenefitsStateDatasource(context.applicationContext), Dispatchers.Default)),
                BenefitsCompanyAffiliationAnalytics(analyticsTracker),
            )
        },
        AffiliationBenefitsViewModel::class.java to {
            // The company-affiliation API uses the network's authenticated Retrofit, and its calls
            // pass through the same network's call handler.
            val network = ProfileModule.provideNetwork(context.applicationContext)
            AffiliationBenefitsViewModel(
                CompanyAffiliationRepositoryImpl(
                    CompanyApiFactory.createCompanyApi(network.authenticatedRetrofit), network.talveNorApiCallHandler, Dispatchers.Default,
                ),
            )
        },
    )

    @JvmStatic
    fun inject(target: BenefitsActivity, activity: Activity) {
        // Each injection creates a new UiModule and popup listener bound to this activity, so no
        // alerter outlives its screen.
        BenefitsActivity_MembersInjector.injectAlerterHandler(target, AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity)))
        BenefitsActivity_MembersInjector.injectCommonNavigator(target, CommonNavigator(activity))
    }

    /** Members of the company-affiliation benefits screen. */
    @JvmStatic
    fun inject(target: AffiliationBenefitsActivity, activity: Activity, analyticsTracker: AnalyticsTracker) {
        target.alerterHandler = AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity))
        // The navigator handed to this screen goes through AppNavigationModule's maintenance
        // callbacks instead of the plain CommonNavigator the list screen gets.
        target.commonNavigator = AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity))
        target.tracker = BenefitsCompanyAffiliationAnalytics(analyticsTracker)
    }
}
