/*
 * Builds the public profile screen's object graph by hand: one view-model maker keyed by the view
 * model's class, and an injector that gives the activity its navigator. The maker closes over the
 * caller's context, user provider and analytics tracker. Each time it runs, it builds a fresh
 * network-backed use case, mapper chain and reducer around the SavedStateHandle it is handed.
 */
package app.di3

import analytics.tracking.AnalyticsTracker
import android.app.Activity
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.debug2.PublicProfileViewModel
import app.profile.analytics.PublicProfileAnalytics
import app.publicprofile.PublicProfileRepositoryImpl
import app.publicprofile3.ExperienceMapper
import app.publicprofile3.ProfileMapper
import app.publicprofile3.ProfileReducer
import app.publicprofile3.PublicProfileContactMapper
import app.publicprofile3.PublicProfileMapper
import app.publicprofile3.TrustStatusMapper
import app.user.UserProviderManager
import com.syleto.squirrel.android.publicprofile.presentation.ui.PublicProfileActivity
import com.syleto.squirrel.android.publicprofile.presentation.ui.PublicProfileMembersInjector
import java.time.Clock
import kotlinx.coroutines.Dispatchers
import listing.mapper.ListingMapper
import navigation.CommonNavigator
import phone.number.PhoneNumberFormatter
import phone.number.PhoneNumberUtilProvider
import profile.mapper.ProfileBadgesMapper
import profile.mapper.ProfileDetailsMapper
import profile.mapper.ProfileHeaderMapper
import publicprofile2.GetAuthenticatedUserPublicProfileUseCase
import publicprofile2.GetPublicProfileUseCase
import publicuser.PublicUserApiProvider
import timeformat.RelativeTimeFormatter

/**
 * Creates the public profile screen's members and view model (GET 1/user/{userId} over the app's network stack).
 */
object PublicProfileModule {

    /**
     * The map has a single key. Its lambda receives the SavedStateHandle and passes on the
     * application context, so the context reaching the built graph is the application's even when
     * an Activity is passed in.
     */
    @JvmStatic
    fun viewModels(
        context: Context,
        userProviderManager: UserProviderManager,
        analyticsTracker: AnalyticsTracker,
    ): Map<Class<*>, ViewModelMaker> = mapOf(
        PublicProfileViewModel::class.java to { handle ->
            providePublicProfileViewModel(context.applicationContext, handle, userProviderManager, analyticsTracker)
        },
    )

    internal fun providePublicProfileViewModel(
        context: Context,
        savedStateHandle: SavedStateHandle,
        userProviderManager: UserProviderManager,
        analyticsTracker: AnalyticsTracker,
    ): PublicProfileViewModel {
        val network = ProfileModule.provideNetwork(context)
        // One use-case instance is shared. The authenticated-user use case wraps it and the view
        // model also takes it directly, so both paths go through the same repository and listing
        // mapper.
        val getPublicProfileUseCase = GetPublicProfileUseCase(
            ListingMapper(PhoneNumberFormatter(PhoneNumberUtilProvider.getPhoneNumberUtil())),
            PublicProfileRepositoryImpl(network.talveNorApiCallHandler, PublicUserApiProvider.createApi(network.authenticatedRetrofit)),
        )
        // The reducer maps responses through this chain. The relative time formatter reads the
        // system clock in the device's default zone, so its output follows the device time zone.
        val mapper = PublicProfileMapper(
            ProfileMapper(ExperienceMapper()), RelativeTimeFormatter(Clock.systemDefaultZone()), PublicProfileContactMapper(),
            ProfileHeaderMapper(), ProfileDetailsMapper(TrustStatusMapper()), ProfileBadgesMapper(),
        )
        return PublicProfileViewModel(
            savedStateHandle,
            GetAuthenticatedUserPublicProfileUseCase(
                AuthTokenSourceFactory.provideAuthTokenSource(userProviderManager), getPublicProfileUseCase, Dispatchers.Default,
            ),
            getPublicProfileUseCase,
            ProfileReducer(mapper),
            PublicProfileAnalytics(analyticsTracker),
        )
    }

    @JvmStatic
    fun inject(target: PublicProfileActivity, activity: Activity) {
        PublicProfileMembersInjector.injectCommonNavigator(target, CommonNavigator(activity))
    }
}
