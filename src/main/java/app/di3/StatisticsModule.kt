/*
 * Builds the statistics screen's view model and activity navigator by hand. The view model's maker
 * looks up the shared network stack each time it runs, then wires the repository, use case, state
 * mapper and tracker.
 */
package app.di3

import analytics.tracking.AnalyticsTracker
import android.app.Activity
import android.content.Context
import app.analytics.statistics.StatisticsTracker
import app.carsearch.state.SearchResultStateMapper
import app.di2.RemoteStatsApi
import app.statistics.GetStatsUseCase
import com.syleto.squirrel.android.statistics.presentation.ui.StatisticsActivity
import com.syleto.squirrel.android.statistics.presentation.ui.StatisticsActivity_MembersInjector
import kotlinx.coroutines.Dispatchers
import navigation.CommonNavigator
import statistics.StatsRepositoryImpl
import statistics.viewmodel.StatisticsViewModel

/**
 * Creates the statistics screen's members and view model over the app's network stack.
 */
object StatisticsModule {

    @JvmStatic
    fun viewModels(context: Context, analyticsTracker: AnalyticsTracker): Map<Class<*>, ViewModelMaker> = mapOf(
        StatisticsViewModel::class.java to {
            // The stack is looked up inside the maker, so the next view model built picks up a
            // changed endpoint setting.
            val network = TalveNorNetwork.get(context.applicationContext)
            // Stats are fetched on Dispatchers.IO through an API on the unauthenticated Retrofit,
            // with calls run by the authenticated call handler.
            StatisticsViewModel(
                GetStatsUseCase(
                    StatsRepositoryImpl(network.unauthenticatedRetrofit.create(RemoteStatsApi::class.java), network.callAuthenticatedApi),
                    Dispatchers.IO,
                ),
                SearchResultStateMapper(),
                StatisticsTracker(analyticsTracker),
            )
        },
    )

    @JvmStatic
    fun inject(target: StatisticsActivity, activity: Activity) {
        // The navigator is the only member injected here.
        StatisticsActivity_MembersInjector.injectCommonNavigator(target, CommonNavigator(activity))
    }
}
