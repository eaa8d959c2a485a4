/*
 * Wires the user profile screens by setting activity and fragment fields by hand, mapping view
 * model classes to makers, and building fragment components for two screens. View model makers put
 * off all building until a class is asked for, and many of them build through ProfileModule's
 * providers with the application context. The inject overloads and the injectUserProfileScreen
 * helper set fields on a screen that already exists, building new navigators, alerters and
 * presenters over that screen on each call. The two private component classes answer their
 * fragments' inject calls and hand out those fragments' view model factories.
 */
package app.di3

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.blockedusers.viewmodel.BlockedUsersViewModel
import app.consent3.ConsentToolLauncher
import app.didomi.DidomiSdkManager
import dagger.hilt.EntryPoints
import app.flags2.LicensePlateViewModel
import app.flags2.VehicleBrandViewModel
import app.flags2.VehicleColorViewModel
import app.flags2.VehicleModelViewModel
import app.flags2.VehicleMotorizationViewModel
import com.syleto.squirrel.android.blockedusers.presentation.ui.BlockedUsersActivity
import com.syleto.squirrel.android.vehicledetails.presentation.edition.ui.VehicleDetailsEditionActivity
import com.syleto.squirrel.android.vehicledetails.presentation.edition.ui.VehicleDetailsEditionMembersInjector
import com.syleto.squirrel.android.vehicledetails.presentation.summary.ui.VehicleSummaryActivity
import com.syleto.squirrel.android.vehicledetails.presentation.summary.ui.VehicleSummaryMembersInjector
import navigation.CommonNavigator
import referral.navigation.ActivityTripRequestNavigator
import settings.SettingsViewModel
import vehicle.summary.viewmodel.VehicleSummaryViewModel
import app.analytics.AnalyticsReporter
import app.lifecycle.MvpActivityMembersInjector
import app.lifecycle.MvpFragmentMembersInjector
import app.network3.BirthDateValidator
import app.network3.NameValidator
import app.resources.EmailPresenter
import app.resources.UserInfoFormBinder
import app.network3.EmailValidator
import app.userprofile.VerifyEmailNavigator
import com.syleto.squirrel.userprofile.changeinfo.ChangeUserEmailFragment
import com.syleto.squirrel.userprofile.changeinfo.ChangeUserInfoFragmentInjector
import com.syleto.squirrel.userprofile.changeinfo.ChangeUserInfoFragmentMembersInjector
import trip.bralanex.repository.UserStateRepository
import app.resources.UserNameAgePresenter
import app.user.UserProviderManager
import com.syleto.squirrel.common.BaseActivity_MembersInjector
import com.syleto.squirrel.userprofile.UserProfilePresenter
import com.syleto.squirrel.userprofile.changeinfo.ChangeUserInfoActivity
import com.syleto.squirrel.userprofile.changeinfo.ChangeUserNameFragment
import com.syleto.squirrel.userprofile.changeinfo.ChangeUserNameFragmentInjector
import com.syleto.squirrel.userprofile.changeinfo.ChangeUserNameFragmentMembersInjector
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import java.time.Clock
import javax.inject.Provider
import account.data.IdentityCheckStateRepositoryImpl
import account.data.CompanyRepositoryImpl
import account.tracking.AccountAnalytics
import app.userprofile.ChangeUserInfoNavigator
import app.userprofile.PersonalInfoNavigator
import com.syleto.squirrel.android.smile.presentation.ui.PhotoPickerHandler
import com.syleto.squirrel.userprofile.UserPersonalInfoActivity
import com.syleto.squirrel.userprofile.UserPersonalInfoMembersInjector
import com.syleto.squirrel.userprofile.UserProfileActivity
import com.syleto.squirrel.userprofile.mitevan.UserProfileMiteVanViewModel
import company.FetchCompanyInteractor
import identity.check.api.IdentityCheckApi
import identitycheck4.IdentityCheckStateDatasource
import identitycheck4.IdentityCheckStateInMemoryCache
import imagepicker.ImagePicker
import imagepicker.PhotoDownloader
import kotlinx.coroutines.Dispatchers
import mitevan.MiteVanPresenter
import tracking.EventTrackerManager
import userprofile.UserPersonalInfoViewModel
import java.util.EnumSet
import com.syleto.squirrel.userprofile.changeinfo.BirthDateFragmentInjector
import com.syleto.squirrel.userprofile.changeinfo.ChangeUserBirthDateFragment
import account.data.UserAccountRepositoryImpl
import accountdelete.DeleteUserAccountFragment
import accountdelete.DeleteUserAccountFragmentInjector
import app.api.UserApi
import userprofile.DeleteUserAccountViewModel

/** The app component's one consent SDK manager (AppComponents' singleton). */
interface ConsentEntryPoint {
    /**
     * consentToolLauncher reads this through EntryPoints.get on the application context, so it
     * returns whatever the app component gives for the manager.
     */
    fun didomiSdkManager(): DidomiSdkManager
}

/**
 * Creates the user profile screens' members and view models (the vehicle summary, the blocked members, the settings menu) over the app's
 * network stack.
 */
object ProfileScreens {

    /** The settings fragment's members (as the home's settings tab has them: the same navigators). */
    @JvmStatic
    fun injectSettingsFragment(fragment: settings.SettingsFragment, activity: FragmentActivity) {
        // Each navigator here is built over the passed activity, not the fragment, and a new one
        // is made on every call. The fields are assigned directly, so they must be writable from
        // this package.
        fragment.userPersonalInfoNavigator = navigation.UserProfileNavigator(activity)
        // This reuses consentToolLauncher, so the cookies entry reaches the consent manager
        // through the entry point.
        fragment.consentToolNavigator = consentToolLauncher(activity)
        fragment.paymentNavigator = app.payout.navigation.PayoutNavigatorFactory.createNavigator(activity)
        fragment.paymentMethodNavigator = payment.navigation.PaymentMethodNavigator(activity)
        fragment.legacySyviTraNavigator = carpool.navigation.SyviTraNavigator(activity)
        // The flag provider is the FeatureFlagDefaults object itself, the same one ProfileModule
        // gives the settings menu mapper.
        fragment.featureFlagProvider = FeatureFlagDefaults
        fragment.commonNavigator = CommonNavigator(activity)
    }

    /** The settings fragment's view models: the menu and its schedule entry's round trip. */
    @JvmStatic
    fun settingsFragmentViewModels(context: Context): Map<Class<*>, ViewModelMaker> = mapOf(
        SettingsViewModel::class.java to { ProfileModule.provideSettingsViewModel(context.applicationContext) },
        settings.ScheduleUpdateViewModel::class.java to {
            // The schedule view model takes HomeModule's userStateRepository property, which needs
            // no context, wrapped in a new round-trip interactor.
            settings.ScheduleUpdateViewModel(trip.GetRoundTripInteractor(HomeModule.userStateRepository))
        },
    )

    /** The consent tool over the app's consent SDK manager, for the settings menu's cookies entry. */
    @JvmStatic
    fun consentToolLauncher(activity: FragmentActivity): ConsentToolLauncher =
        ConsentToolLauncher(activity, EntryPoints.get(activity.applicationContext, ConsentEntryPoint::class.java).didomiSdkManager())

    /** The profile screens' view models. */
    @JvmStatic
    fun viewModels(context: Context): Map<Class<*>, ViewModelMaker> = mapOf(
        VehicleSummaryViewModel::class.java to { ProfileModule.provideVehicleSummaryViewModel(context.applicationContext) },
        LicensePlateViewModel::class.java to { ProfileModule.provideLicensePlateViewModel(context.applicationContext) },
        VehicleBrandViewModel::class.java to { ProfileModule.provideVehicleBrandViewModel(context.applicationContext) },
        VehicleModelViewModel::class.java to { ProfileModule.provideVehicleModelViewModel(context.applicationContext) },
        VehicleColorViewModel::class.java to { ProfileModule.provideVehicleColorViewModel(context.applicationContext) },
        VehicleMotorizationViewModel::class.java to { ProfileModule.provideVehicleMotorizationViewModel(context.applicationContext) },
        BlockedUsersViewModel::class.java to { ProfileModule.provideBlockedUsersViewModel(context.applicationContext) },
        SettingsViewModel::class.java to { ProfileModule.provideSettingsViewModel(context.applicationContext) },
    )

    @JvmStatic
    fun inject(target: VehicleSummaryActivity, activity: Activity) {
        // The vehicle summary and edition screens each get only a CommonNavigator over the passed
        // activity here.
        VehicleSummaryMembersInjector.injectCommonNavigator(target, CommonNavigator(activity))
    }

    @JvmStatic
    fun inject(target: VehicleDetailsEditionActivity, activity: Activity) {
        VehicleDetailsEditionMembersInjector.injectCommonNavigator(target, CommonNavigator(activity))
    }

    @JvmStatic
    fun inject(target: BlockedUsersActivity, activity: Activity) {
        // Here the common navigator is the maintenance callbacks built over a trip request
        // navigator, not the CommonNavigator the vehicle screens get.
        target.commonNavigator = AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity))
        // The alerter pairs the activity with a popup menu listener from a new UiModule, in the
        // same way as the permission and account deletion screens.
        target.alerterHandler = AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity))
    }

    /** The change-info screen: the user profile presenter over the app's user manager, and the MVP base's members. */
    @JvmStatic
    fun inject(target: ChangeUserInfoActivity, userProviderManager: UserProviderManager, analyticsReporter: AnalyticsReporter) {
        // This overload sets only the shared profile members. The form fragments are wired through
        // changeUserInfoFragmentComponentBuilder.
        injectUserProfileScreen(target, userProviderManager, analyticsReporter)
    }

    /**
     * The personal information screen: the user profile screens' members, the connect section's view model over
     * the user manager, the photo picker (camera) and the photo helpers.
     */
    @JvmStatic
    fun inject(target: UserPersonalInfoActivity, userProviderManager: UserProviderManager, analyticsReporter: AnalyticsReporter) {
        // The shared profile members are set first, and then the injector below adds the four
        // members specific to this screen.
        injectUserProfileScreen(target, userProviderManager, analyticsReporter)
        // Each Provider builds a new object every time it is asked, so the injector decides when
        // and how often these objects are made.
        UserPersonalInfoMembersInjector(
            Provider { UserProfileMiteVanViewModel(MiteVanPresenter(userProviderManager), EventTrackerManager(analyticsReporter)) },
            Provider { PhotoDownloader(target.applicationContext) },
            Provider {
                // The picker offers only the camera source, takes its title from the personal info
                // string resource, and receives the activity as both its first and its last
                // argument.
                ImagePicker(target, null, EnumSet.of(ImagePicker.PickerSource.CAMERA),
                    target.getString(com.syleto.squirrel.R.string.profile_personal_info_title), target)
            },
            Provider { PhotoPickerHandler() },
        ).injectMembers(target)
    }

    /** The personal information screen's view model: identity check state, company, analytics. */
    @JvmStatic
    fun personalInfoViewModels(context: Context, analyticsReporter: AnalyticsReporter): Map<Class<*>, ViewModelMaker> = mapOf(
        UserPersonalInfoViewModel::class.java to {
            // The network is read here for the identity check datasource, and the company
            // datasource below reads it again through ProfileModule.
            val network = ProfileModule.provideNetwork(context.applicationContext)
            // Identity check state comes from the authenticated Retrofit, with a new in-memory
            // cache for each view model. Account analytics go through the passed reporter.
            UserPersonalInfoViewModel(
                IdentityCheckStateRepositoryImpl(
                    IdentityCheckStateDatasource(
                        network.authenticatedRetrofit.create(IdentityCheckApi::class.java), IdentityCheckStateInMemoryCache(),
                        network.talveNorApiCallHandler, Dispatchers.Default,
                    ),
                    Dispatchers.Default,
                ),
                AccountAnalytics(analyticsReporter),
                FetchCompanyInteractor(CompanyRepositoryImpl(ProfileModule.provideCompanyDatasource(context.applicationContext), Dispatchers.Default)),
            )
        },
    )

    /** The personal information screen's account deletion sheet: its members and its view model. */
    @JvmStatic
    fun personalInfoFragmentComponentBuilder(activity: UserPersonalInfoActivity, analyticsReporter: AnalyticsReporter): FragmentComponentBuilder =
        newFragmentComponentBuilder { PersonalInfoFragments(activity, analyticsReporter) }

    /**
     * Acts as the personal info screen's fragment component. Hilt's fragment code asks it to
     * inject the account deletion fragment and to supply the view model factory. It holds only the
     * activity and the reporter, so every object it builds is new on each call.
     */
    private class PersonalInfoFragments(
        private val activity: UserPersonalInfoActivity,
        private val analyticsReporter: AnalyticsReporter,
    ) : FragmentComponent, DeleteUserAccountFragmentInjector, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {

        override fun inject(fragment: DeleteUserAccountFragment) {
            // The deletion fragment's alerter and navigator are built over the host activity in
            // the same way as BlockedUsersActivity's, and its tracker is AccountAnalytics over the
            // screen's reporter.
            fragment.alerterHandler = AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity))
            fragment.commonNavigator = AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity))
            fragment.tracker = AccountAnalytics(analyticsReporter)
        }

        /**
         * This factory knows only DeleteUserAccountViewModel, and the maker runs only when the
         * fragment asks for that class.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            ViewModelFactories.of(mapOf(
                DeleteUserAccountViewModel::class.java to {
                    // This maker uses the stack's jsonRetrofit for the user API, a member that
                    // ProfileModule.Network does not carry.
                    val network = TalveNorNetwork.get(activity.applicationContext)
                    DeleteUserAccountViewModel(UserAccountRepositoryImpl(
                        network.jsonRetrofit.create(UserApi::class.java), network.talveNorApiCallHandler, Dispatchers.Default,
                    ))
                },
            ))
    }

    /**
     * Shared by the change-info and personal info screens. One UiModule serves both the loading
     * controller and the toast helper. The profile presenter and the live recording presenter each
     * get their own trip request navigator over the target.
     */
    private fun injectUserProfileScreen(target: UserProfileActivity, userProviderManager: UserProviderManager, analyticsReporter: AnalyticsReporter) {
        val uiModule = UiModule()
        MvpActivityMembersInjector.injectPresenter(target, UserProfilePresenter(ActivityTripRequestNavigator(target),
            userProviderManager, ChangeUserInfoNavigator(target), PersonalInfoNavigator(target)))
        BaseActivity_MembersInjector.injectEventLogger(target, analyticsReporter)
        // The lifecycle dispatcher is the live recording presenter over the target.
        BaseActivity_MembersInjector.injectLifecycleDispatcher(target,
            live.LiveServiceComponent.liveRecordingPresenter(target, ActivityTripRequestNavigator(target)))
        // The dispatcher slot takes a location settings checker built from the application context
        // and that context's settings client.
        BaseActivity_MembersInjector.injectDispatcher(target,
            app.location.LocationProvider.createLocationSettingsChecker(target.applicationContext,
                app.location.LocationProvider.getSettingsClient(target.applicationContext)))
        BaseActivity_MembersInjector.injectToolbarController(target, LoadingControllerFactory.provideLoadingController(uiModule))
        // The toast helper uses the target as its context, whereas the loading controller takes
        // only the UiModule.
        BaseActivity_MembersInjector.injectMessenger(target, ToastHelperFactory.provideToastHelper(uiModule, target))
    }

    /** The change-info screen's form fragments. */
    @JvmStatic
    fun changeUserInfoFragmentComponentBuilder(
        activity: ChangeUserInfoActivity,
        userProviderManager: UserProviderManager,
        userStateRepository: UserStateRepository,
    ): FragmentComponentBuilder =
        newFragmentComponentBuilder { ChangeUserInfoFragments(activity, userProviderManager, userStateRepository) }

    /**
     * Acts as the change-info screen's fragment component. It keeps the host, the user manager and
     * the user state repository, answers three fragment inject calls, and builds new presenters
     * and helpers each time.
     */
    private class ChangeUserInfoFragments(
        private val activity: ChangeUserInfoActivity,
        private val userProviderManager: UserProviderManager,
        private val userStateRepository: UserStateRepository,
    ) : FragmentComponent, ChangeUserNameFragmentInjector, ChangeUserInfoFragmentInjector, BirthDateFragmentInjector,
        DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {

        /** The birth date form: the same presenter checks the date and hands it to the host, which sends the update. */
        override fun injectBirthDateFragment(fragment: ChangeUserBirthDateFragment) {
            // The birth date and name forms get the same presenter class, each with both
            // validators. The host activity is the presenter's second argument, and birth dates
            // are checked against the system-zone clock.
            val uiModule = UiModule()
            MvpFragmentMembersInjector.injectPresenter(fragment, UserNameAgePresenter(
                ActivityTripRequestNavigator(activity), activity, BirthDateValidator(Clock.systemDefaultZone()), NameValidator()))
            // The toast helper and the progress state handler come from this one UiModule.
            fragment.toastHandler = ToastHelperFactory.provideToastHelper(uiModule, activity)
            fragment.progressStateHandler = LoadingControllerFactory.provideLoadingController(uiModule)
        }

        /** The name form: its presenter checks the names and hands them to the host, which sends the update. */
        override fun injectChangeUserNameFragment(fragment: ChangeUserNameFragment) {
            val uiModule = UiModule()
            MvpFragmentMembersInjector.injectPresenter(fragment, UserNameAgePresenter(
                ActivityTripRequestNavigator(activity), activity, BirthDateValidator(Clock.systemDefaultZone()), NameValidator()))
            fragment.toastHandler = ToastHelperFactory.provideToastHelper(uiModule, activity)
            fragment.progressStateHandler = LoadingControllerFactory.provideLoadingController(uiModule)
            // The binder reads fragment.scopeProvider only when its Provider is asked, not when
            // this line runs.
            ChangeUserNameFragmentMembersInjector(Provider { UserInfoFormBinder(fragment.scopeProvider) }).injectMembers(fragment)
        }

        /** The e-mail form: its presenter sends the new address, then opens the verified-email confirmation. */
        override fun injectChangeUserInfoFragment(fragment: ChangeUserEmailFragment) {
            val uiModule = UiModule()
            // Unlike the other two forms, the e-mail presenter takes the user manager and the user
            // state repository, plus an e-mail validator in place of the name and date validators.
            MvpFragmentMembersInjector.injectPresenter(fragment, EmailPresenter(
                ActivityTripRequestNavigator(activity), userProviderManager, userStateRepository, EmailValidator()))
            fragment.toastHandler = ToastHelperFactory.provideToastHelper(uiModule, activity)
            fragment.progressStateHandler = LoadingControllerFactory.provideLoadingController(uiModule)
            // The verified-email navigator is built over the host activity. As in the name form,
            // the binder reads the fragment's scope provider only when its Provider is asked.
            ChangeUserInfoFragmentMembersInjector(
                Provider { VerifyEmailNavigator(activity) }, Provider { UserInfoFormBinder(fragment.scopeProvider) },
            ).injectMembers(fragment)
        }

        /**
         * None of these three fragments has a view model, so the factory is given an empty map.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            ViewModelFactories.of(emptyMap())
    }
}
