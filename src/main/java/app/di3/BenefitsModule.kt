package app.di3

import analytics.tracking.AnalyticsTracker
import android.app.Activity
import android.content.Context
import benefits.repository.BenefitsStateRepositoryImpl
import benefits.usecase.GetBenefitsUseCase
import benefits.viewmodel.BenefitsViewModel
import benefits2.BenefitsCompanyAffiliationAnalytics
import com.syleto.squirrel.android.benefits.presentation.list.ui.BenefitsActivity
import com.syleto.squirrel.android.benefits.presentation.list.ui.BenefitsActivity_MembersInjector
import kotlinx.coroutines.Dispatchers
import navigation.CommonNavigator

/**
 * Creates the benefits list's members and view model over the benefits state the home shares.
 */
object BenefitsModule {

    @JvmStatic
    fun viewModels(context: Context, analyticsTracker: AnalyticsTracker): Map<Class<*>, ViewModelMaker> = mapOf(
        BenefitsViewModel::class.java to {
            BenefitsViewModel(
                GetBenefitsUseCase(BenefitsStateRepositoryImpl(HomeModule.provideBenefitsStateDatasource(context.applicationContext), Dispatchers.Default)),
                BenefitsCompanyAffiliationAnalytics(analyticsTracker),
            )
        },
    )

    @JvmStatic
    fun inject(target: BenefitsActivity, activity: Activity) {
        BenefitsActivity_MembersInjector.injectAlerterHandler(target, AlerterModule.provideActivityAlerter(activity, UiModule().provideCommonAlerterHandler(activity)))
        BenefitsActivity_MembersInjector.injectCommonNavigator(target, CommonNavigator(activity))
    }
}
