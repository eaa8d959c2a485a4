/*
 * Builds the carpool preferences screen's view model and activity navigator by hand, over the
 * network from ProfileModule.provideNetwork. The single view-model maker delegates to
 * provideTortaLioViewModel with the application context, so each view model gets a fresh
 * repository and set of mappers.
 */
package app.di3

import analytics.tracking.AnalyticsTracker
import android.app.Activity
import android.content.Context
import app.mapper.response.ResponseMapper
import app.preferences.PreferenceMapper
import app.tortalio.TortaLioViewModel
import carpool.TortaLioApiProvider
import carpool.preference.mapper.CarpoolPreferenceCategoryTypeMapper
import carpool.preference.mapper.CarpoolPreferenceFormMapper
import carpool.preference.mapper.TortaLioMapper
import carpool.preferences2.GetTortaLioUseCase
import com.syleto.squirrel.android.tortalio.presentation.ui.TortaLioActivity
import com.syleto.squirrel.android.tortalio.presentation.ui.TortaLioActivityMembersInjector
import errormapping.StatusMapper
import kotlinx.coroutines.Dispatchers
import lannovik.analytics.LannoVikTracker
import referral.navigation.ActivityTripRequestNavigator
import tortalio.TortaLioRepositoryImpl

/**
 * Creates the carpool preferences screen's members and view model over the app's network stack.
 */
object TortaLioModule {

    @JvmStatic
    fun viewModels(context: Context, analyticsTracker: AnalyticsTracker): Map<Class<*>, ViewModelMaker> = mapOf(
        TortaLioViewModel::class.java to { provideTortaLioViewModel(context.applicationContext, analyticsTracker) },
    )

    internal fun provideTortaLioViewModel(context: Context, analyticsTracker: AnalyticsTracker): TortaLioViewModel {
        val network = ProfileModule.provideNetwork(context)
        // One repository instance is passed both to GetTortaLioUseCase and directly to the view
        // model.
        val repository = TortaLioRepositoryImpl(
            TortaLioApiProvider.createService(network.retrofit), network.callAuthenticatedApi, StatusMapper(), ResponseMapper(),
        )
        // A single category-type mapper is shared by the display mapper and the form mapper.
        val categoryTypeMapper = CarpoolPreferenceCategoryTypeMapper()
        return TortaLioViewModel(
            GetTortaLioUseCase(repository, PreferenceMapper(), Dispatchers.Default),
            TortaLioMapper(categoryTypeMapper),
            repository,
            CarpoolPreferenceFormMapper(categoryTypeMapper),
            LannoVikTracker(analyticsTracker),
        )
    }

    /**
     * JvmName keeps the JVM-visible name as inject. Without it, the Kotlin compiler would give
     * this internal function a mangled name.
     */
    @JvmStatic
    @JvmName("inject")
    internal fun inject(target: TortaLioActivity, activity: Activity) {
        // This screen's only injected member is the maintenance-wrapped trip-request navigator.
        TortaLioActivityMembersInjector.injectCommonNavigator(
            target, AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity)),
        )
    }
}
