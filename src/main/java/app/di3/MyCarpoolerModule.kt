/*
 * Sets the my-carpooler screens' fields according to the activity's type, and supplies their view
 * model makers keyed by class. One MyCarpoolersRepository lives in the object for the whole
 * process, and the fetch, delete and block use cases share it. The availability use case is
 * created lazily once and then reused. Each maker looks up TalveNorNetwork from the application
 * context at the moment it runs, not when the map is built.
 */
package app.di3

import android.app.Activity
import android.content.Context
import app.blockeduser.BlockedUsersApi
import app.carpool.api.CarpoolersApiFactory
import app.analytics.AnalyticsReporter
import app.core.arch.domain.vacation.GetVacationModeStatusUseCase
import app.tracking3.TrackerProvider
import com.syleto.squirrelv2.mycarpooler.MyCarpoolerActivity
import com.syleto.squirrelv2.mycarpooler.data.MyCarpoolersApi
import com.syleto.squirrelv2.mycarpooler.data.MyCarpoolersRepository
import com.syleto.squirrelv2.mycarpooler.navigation.InternalNavigator
import com.syleto.squirrelv2.mycarpooler.ui.BaseActivity
import com.syleto.squirrelv2.mycarpooler.ui.FavoriteActivity
import com.syleto.squirrelv2.mycarpooler.usecase.BlockCarpoolerUseCase
import com.syleto.squirrelv2.mycarpooler.usecase.DeleteCarpoolerUseCase
import com.syleto.squirrelv2.mycarpooler.usecase.FixMyCarpoolerAvailabilityUseCase
import com.syleto.squirrelv2.mycarpooler.usecase.GetMyCarpoolerAvailabilityUseCase
import com.syleto.squirrelv2.mycarpooler.usecase.GetMyCarpoolersUseCase
import com.syleto.squirrelv2.mycarpooler.viewmodel.AvailabilityListViewModel
import com.syleto.squirrelv2.mycarpooler.viewmodel.CarpoolerBarViewModel
import com.syleto.squirrelv2.mycarpooler.viewmodel.FavoriteViewModel
import core.shared.app.domain.trip.GetTripRequestUseCase
import core.shared.app.domain.user.GetUserStateUseCase
import dagger.hilt.EntryPoints
import imagepicker.PhotoDownloader
import navigation.CommonNavigator
import payment.navigation.PaymentMethodNavigator

/**
 * The my-carpoolers screens: the screen of one carpooler (MyCarpoolerActivity: the carpooler bar's
 * CarpoolerBarViewModel over GET 1/carpoolers, their availabilities in AvailabilityListViewModel from
 * GET 1/carpoolers/{id}/availabilities, fixed with POST 1/carpoolers/{id}/availabilities/fix_for_status); the favourites (FavoriteActivity, FavoriteViewModel) over the user's carpoolers
 * (GET 1/carpoolers into the app's MyCarpoolersRepository), removed with DELETE 1/carpoolers/{id} and blocked
 * with POST 1/user/{id}/block.
 */
object MyCarpoolerModule {

    /**
     * Every GetMyCarpoolersUseCase, DeleteCarpoolerUseCase and BlockCarpoolerUseCase made below
     * shares this repository. A delete or block done through FavoriteViewModel therefore acts on
     * the same store the carpooler bar reads from.
     */
    private val repository = MyCarpoolersRepository()

    /**
     * Null until the first AvailabilityListViewModel is made; after that it holds the one instance
     * that availabilities() returns.
     */
    private var availabilities: GetMyCarpoolerAvailabilityUseCase? = null

    @JvmStatic
    fun inject(target: BaseActivity, activity: Activity) {
        // Any other BaseActivity subtype matches no branch and gets nothing set. FavoriteActivity
        // gets only the photo downloader and the internal navigator.
        when (target) {
            is FavoriteActivity -> {
                target.photoDownloader = PhotoDownloader(activity.application)
                target.internalNavigator = InternalNavigator(activity)
            }
            is MyCarpoolerActivity -> {
                target.photoDownloader = PhotoDownloader(activity.application)
                target.internalNavigator = InternalNavigator(activity)
                target.paymentNavigator = PaymentMethodNavigator(activity)
                // The button-event logger wraps a new AnalyticsReporter over the app tracker found
                // from the activity.
                target.logButtonEvent = TrackerProvider().provideLogButtonEvent(AnalyticsReporter(appAnalyticsTracker(activity)))
                target.commonNavigator = CommonNavigator(activity)
            }
        }
    }

    /**
     * Each maker ignores its handle argument. Every call creates a new view model with new use
     * cases; only the repository and the availability use case are shared.
     */
    @JvmStatic
    fun viewModels(context: Context): Map<Class<*>, ViewModelMaker> = mapOf(
        FavoriteViewModel::class.java to { _ ->
            val network = TalveNorNetwork.get(context.applicationContext)
            // Three different Retrofit instances are used here: the Gson one for the list, the
            // JSON one (through CarpoolersApiFactory) for the delete, and the plain one for the
            // block.
            FavoriteViewModel(
                GetMyCarpoolersUseCase(network.gsonRetrofit.create(MyCarpoolersApi::class.java), repository),
                DeleteCarpoolerUseCase(CarpoolersApiFactory.create(network.jsonRetrofit), repository),
                BlockCarpoolerUseCase(network.retrofit.create(BlockedUsersApi::class.java), repository),
            )
        },
        CarpoolerBarViewModel::class.java to { _ ->
            val network = TalveNorNetwork.get(context.applicationContext)
            CarpoolerBarViewModel(
                GetMyCarpoolersUseCase(network.gsonRetrofit.create(MyCarpoolersApi::class.java), repository),
                GetVacationModeStatusUseCase(userProviderManager(context)),
            )
        },
        AvailabilityListViewModel::class.java to { _ ->
            val network = TalveNorNetwork.get(context.applicationContext)
            // availabilities(network) returns the cached use case. The network argument only
            // matters the first time it is called.
            AvailabilityListViewModel(
                availabilities(network),
                GetTripRequestUseCase(TripRequestModule.provideTripRequestProvider(context)),
                GetUserStateUseCase(userProviderManager(context)),
                FixMyCarpoolerAvailabilityUseCase(CarpoolersApiFactory.create(network.jsonRetrofit)),
            )
        },
    )

    /**
     * The user provider manager is taken from the Hilt entry point on the application context, on
     * every call.
     */
    private fun userProviderManager(context: Context) =
        EntryPoints.get(context.applicationContext, UserStateEntryPoint::class.java).userProviderManager()

    /** One per app, so each carpooler's availabilities are kept across the screen's openings. */
    private fun availabilities(network: TalveNorNetwork) = availabilities
        ?: GetMyCarpoolerAvailabilityUseCase(network.gsonRetrofit.create(MyCarpoolersApi::class.java)).also { availabilities = it }
}
