/*
 * Builds the company screens' dependencies by hand. It makes a company repository over the profile
 * module's network and company data source, a map from view model class to maker for the view
 * model factory, and inject overloads that fill each screen's alerter, navigator and tracker. The
 * fragment component passes the same map to the view model factory through
 * getHiltInternalFactoryFactory, so the fragments and their view models share one wiring path.
 * Nothing is cached: each view model creation and each injection builds its own repository,
 * alerter, navigator and analytics wrapper.
 */
package app.di3

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import analytics.tracking.AnalyticsTracker
import api.talvenor.company.CompanyApiFactory
import app.analytics3.CompanyAnalytics
import com.syleto.squirrel.android.company.presentation.ui.AffiliateCompanyActivity
import com.syleto.squirrel.android.company.presentation.ui.AffiliateCompanyActivityMembersInjector
import com.syleto.squirrel.android.company.presentation.ui.AffiliationSchemeActivity
import com.syleto.squirrel.android.company.presentation.ui.AffiliationSchemeActivityMembersInjector
import com.syleto.squirrel.android.company.presentation.ui.CompanyActivity
import com.syleto.squirrel.android.company.presentation.ui.CompanyActivityMembersInjector
import com.syleto.squirrel.android.company.presentation.ui.CompanyFragmentInjector
import com.syleto.squirrel.android.company.presentation.ui.CompanyFragmentMembersInjector
import com.syleto.squirrel.android.company.presentation.ui.CompanyScreenInjector
import com.syleto.squirrel.android.company.presentation.ui.CompanyScreenMembersInjector
import com.syleto.squirrel.android.company.presentation.ui.ConsultSelectedCompanyFragment
import com.syleto.squirrel.android.company.presentation.ui.SelectCompanyFragment
import company.data.CompanyRepositoryImpl
import company.usecase.FetchCompanyUseCase
import company.usecase.GetCompanySuggestionsUseCase
import company.viewmodel.AffiliationSchemeViewModel
import company.viewmodel.CompanyAffiliationViewModel
import company.viewmodel.CompanyNavigationViewModel
import company.viewmodel.CompanyViewModel
import company.viewmodel.ConsultSelectedCompanyViewModel
import company.viewmodel.SelectCompanyViewModel
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import kotlinx.coroutines.Dispatchers
import referral.navigation.ActivityTripRequestNavigator

/**
 * Creates the company screens' members and view models (the company screen with its selection and
 * consultation steps, the how-to-affiliate screen, the company affiliation screen) over the company repository and the app's
 * network stack.
 */
object CompanyScreens {

    /**
     * Builds a new repository on each call, with its API made from the authenticated Retrofit and
     * its work run on Dispatchers.Default.
     */
    internal fun provideCompanyRepository(context: Context): CompanyRepositoryImpl {
        val network = ProfileModule.provideNetwork(context)
        return CompanyRepositoryImpl(
            CompanyApiFactory.createCompanyApi(network.authenticatedRetrofit), ProfileModule.provideCompanyDatasource(context),
            network.talveNorApiCallHandler, network.callAuthenticatedApi, Dispatchers.Default,
        )
    }

    /** The company screens' view models. */
    @JvmStatic
    fun viewModels(context: Context, analyticsTracker: AnalyticsTracker): Map<Class<*>, ViewModelMaker> = mapOf(
        AffiliationSchemeViewModel::class.java to { AffiliationSchemeViewModel(provideCompanyRepository(context.applicationContext)) },
        CompanyViewModel::class.java to { CompanyViewModel(FetchCompanyUseCase(provideCompanyRepository(context.applicationContext))) },
        CompanyNavigationViewModel::class.java to { CompanyNavigationViewModel() },
        CompanyAffiliationViewModel::class.java to { handle -> CompanyAffiliationViewModel(provideCompanyRepository(context.applicationContext), handle) },
        SelectCompanyViewModel::class.java to {
            // This maker names no parameter, so, like the other entries without one, it ignores
            // the argument the factory passes. Here one repository is shared by the view model and
            // its suggestions use case, so both see the same instance, whereas each other entry
            // builds its own.
            val repository = provideCompanyRepository(context.applicationContext)
            SelectCompanyViewModel(repository, GetCompanySuggestionsUseCase(repository), CompanyAnalytics(analyticsTracker))
        },
        ConsultSelectedCompanyViewModel::class.java to { handle ->
            ConsultSelectedCompanyViewModel(handle, provideCompanyRepository(context.applicationContext), CompanyAnalytics(analyticsTracker))
        },
    )

    /**
     * Each call makes a new UiModule and popup menu listener, so every injected member gets its
     * own alerter.
     */
    private fun alerter(activity: Activity) = AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity))

    /**
     * Each call wraps a new ActivityTripRequestNavigator for the given activity.
     */
    private fun navigator(activity: Activity) = AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity))

    /**
     * Only the alerter and the navigator are injected, and both are built from the activity
     * argument, not from the target.
     */
    @JvmStatic
    fun inject(target: CompanyActivity, activity: Activity) {
        CompanyActivityMembersInjector.injectAlerterHandler(target, alerter(activity))
        CompanyActivityMembersInjector.injectCommonNavigator(target, navigator(activity))
    }

    /**
     * Only the navigator is injected here; this screen gets no alerter.
     */
    @JvmStatic
    fun inject(target: AffiliateCompanyActivity, activity: Activity) {
        AffiliateCompanyActivityMembersInjector.injectCommonNavigator(target, navigator(activity))
    }

    /** The company screen's steps (selection, consultation), injected with the screen's activity. */
    @JvmStatic
    fun fragmentComponentBuilder(activity: Activity, analyticsTracker: AnalyticsTracker): FragmentComponentBuilder =
        object : FragmentComponentBuilder {
            private var fragment: Fragment? = null
            override fun fragment(fragment: Fragment): FragmentComponentBuilder = apply { this.fragment = fragment }
            // build makes every component from the captured activity and tracker alone, returning
            // a fresh Fragments on each call.
            override fun build(): FragmentComponent = Fragments(activity, analyticsTracker)
        }

    /**
     * One component serves both steps, injecting every fragment with members built from the host
     * activity and tracker captured at build time rather than from the fragment itself.
     */
    private class Fragments(private val activity: Activity, private val analyticsTracker: AnalyticsTracker) :
        FragmentComponent, CompanyFragmentInjector, CompanyScreenInjector,
        DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {

        override fun inject(fragment: SelectCompanyFragment) {
            CompanyFragmentMembersInjector.injectAlerterHandler(fragment, alerter(activity))
            CompanyFragmentMembersInjector.injectCommonNavigator(fragment, navigator(activity))
        }

        /**
         * The consultation step also gets a CompanyAnalytics tracker, which the selection step
         * does not.
         */
        override fun inject(fragment: ConsultSelectedCompanyFragment) {
            CompanyScreenMembersInjector.injectAlerterHandler(fragment, alerter(activity))
            CompanyScreenMembersInjector.injectCommonNavigator(fragment, navigator(activity))
            CompanyScreenMembersInjector.injectTracker(fragment, CompanyAnalytics(analyticsTracker))
        }

        /**
         * Rebuilds the view model map on each call and passes the activity as the context; the
         * makers then switch to its application context.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            ViewModelFactories.of(viewModels(activity, analyticsTracker))
    }

    /**
     * Unlike the other activities, this one also gets an analytics tracker, so callers must pass
     * the AnalyticsTracker.
     */
    @JvmStatic
    fun inject(target: AffiliationSchemeActivity, activity: Activity, analyticsTracker: AnalyticsTracker) {
        AffiliationSchemeActivityMembersInjector.injectAlerterHandler(target, alerter(activity))
        AffiliationSchemeActivityMembersInjector.injectCommonNavigator(target, navigator(activity))
        AffiliationSchemeActivityMembersInjector.injectTracker(target, CompanyAnalytics(analyticsTracker))
    }
}
