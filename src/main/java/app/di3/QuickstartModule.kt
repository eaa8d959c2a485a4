/*
 * Wires the quick-start flow by hand: a table of view-model makers keyed by class, injectors for
 * four activities, and three fragment components whose view-model factories read that same table.
 * Each maker builds a new graph when it runs, fetching the network holder from the application
 * context where it needs one and creating repositories, mappers, trackers and interactors afresh.
 * Apart from the contacts cache held by the object, two view models share nothing built here.
 * Activities and fragments receive alerters, navigators and trackers through member-injector
 * helpers or by direct property assignment.
 */
package app.di3

import android.app.Activity
import android.content.Context
import androidx.core.os.MessageDisplay
import app.availabilities.viewmodel.AvailabilitiesViewModel
import app.availabilities.viewmodel.BothDriversViewModel
import app.availabilities.viewmodel.BothPassengersViewModel
import app.availabilities.viewmodel.CarpoolerAvailabilitiesViewModel
import app.availabilities.viewmodel.ContactCarpoolerViewModel
import app.carpool.api.CarpoolersApiFactory
import app.deeplink.response.ApiResponseMapper
import app.interactor.CarpoolerAvailabilitiesInteractor
import app.interactor.PaymentInfoInteractor
import app.quickstart.mapping.NextStepToEventMapper
import com.syleto.squirrel.android.quickstart.presentation.ui.availabilities.AddressChangedFragment
import com.syleto.squirrel.android.quickstart.presentation.ui.availabilities.AvailabilitiesFragment
import com.syleto.squirrel.android.quickstart.presentation.ui.availabilities.BaseFragment2
import com.syleto.squirrel.android.quickstart.presentation.ui.availabilities.BothDriversFragment
import com.syleto.squirrel.android.quickstart.presentation.ui.availabilities.BothPassengersFragment
import com.syleto.squirrel.android.quickstart.presentation.ui.availabilities.CarpoolerAvailabilitiesActivity
import quickstart.data.CarpoolerAvailabilitiesRepositoryImpl
import app.interactor.DropOffSuggestionsInteractor
import app.interactor.SummaryUseCase
import app.interactor.SwapPickUpDropOffPlacesInteractor
import app.interactor.PickupPlaceSuggestionsInteractor
import app.interactor.SubmitCurrentLocationAsDropOffPlaceInteractor
import app.interactor.SubmitCurrentLocationAsPickupPlaceInteractor
import app.location.availability.LocationAvailabilityChecker
import app.location2.LocationDatasource
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import app.quickstart.mapping.NextStepToActionMapper
import app.quickstart.mapping.UiInputToActionMapper
import app.quickstart.role.BaseFragment
import app.quickstart.role.CarpoolerRoleFragment
import com.syleto.squirrel.android.quickstart.presentation.ui.DepartureDatetimeFragment
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartActivity
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartActivityMembersInjector
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartFragmentInjector
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartFragmentMembersInjector
import app.ui.viewholder.AlerterHandler
import app.ui.viewholder.SummaryFragment
import com.syleto.squirrel.android.quickstart.presentation.ui.SuccessStepActivity
import com.syleto.squirrel.android.quickstart.presentation.ui.SuccessStepActivityMembersInjector
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import kotlinx.coroutines.Dispatchers
import location.availability.CheckLocationAvailability
import pickupplace.flow.DropOffPlaceViewModel
import pickupplace.flow.PickupPlaceViewModel
import place.autocomplete.PlaceAutocompleteServiceFactory
import quickstart.QuickstartApi
import quickstart.QuickstartApiFactory
import quickstart.data.DropOffPlaceRepositoryImpl
import quickstart.data.LocationRepositoryImpl
import quickstart.data.PickupPlaceRepositoryImpl
import quickstart.data.PlaceRepositoryImpl
import payment.navigation.PaymentMethodNavigator
import quickstart.data.CarpoolerRoleRepositoryImpl
import quickstart.data.DepartureDateTimeRepositoryImpl
import quickstart.data.QuickStartRepositoryImpl
import quickstart.data.SummaryRepositoryImpl
import quickstart.data.SuccessContentRepositoryImpl
import quickstart.tracking.QuickstartEventTracker
import quickstart.viewmodel.CarpoolerRoleViewModel
import quickstart.viewmodel.DepartureDatetimeViewModel
import quickstart.viewmodel.QuickStartNavigationViewModel
import quickstart.viewmodel.SuccessStepViewModel
import quickstart.viewmodel.SummaryViewModel
import quickstart.places.DependencyInjector
import quickstart.places.DropOffPlaceFragment
import quickstart.places.FragmentInjector
import quickstart.places.ListFragmentInjector
import quickstart.places.ListInjector
import quickstart.places.PickupPlaceFragment
import referral.navigation.ActivityTripRequestNavigator
import app.config.ConfigCache
import app.config.ConfigDatasource
import app.contacts.ContactsDataSource
import app.contacts.ContactsInMemoryCache
import app.interactor.FetchContactsInteractor
import app.interactor.PhoneNumberDetailsInteractor
import app.interactor.SubmitPhoneNumberInteractor
import app.network3.AppConfiguration
import app.network3.CountryNameProvider
import app.quickstart.mapping.NextStepToUiMapper
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.ContactDialogInjector
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.ContactDialogMembersInjector
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.ContactFragmentInjector
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.ContactFragmentMembersInjector
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.ContactSheetInjector
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.ContactSheetMembersInjector
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.ContactsActivity
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.ContactsActivityMembersInjector
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.ContactsFragment
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.MultiplePhoneNumbersFragment
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.PhoneNumberFragment
import phone.number.CountryCodeLookup
import phone.number.PhoneNumberFormatter
import phone.number.PhoneNumberUtilProvider
import phone.number.PhoneNumberValidator
import quickstart.data.ConfigRepositoryImpl
import quickstart.data.ContactsRepositoryImpl
import quickstart.data.PhoneNumberRepositoryImpl
import quickstart.viewmodel.ContactsNavigationViewModel
import quickstart.viewmodel.ContactsViewModel
import quickstart.viewmodel.MultiplePhoneNumbersViewModel
import quickstart.viewmodel.PhoneNumberViewModel
import remoteconfig.RemoteConfigApi

/**
 * Creates the quick-start screens' dependencies and view models over the app's authenticated
 * network stack. AppComponents.ActivityLevel hands the quick-start activities here.
 */
object QuickstartModule {

    /** The quick-start screens' view models. */
    @JvmStatic
    fun viewModels(context: Context): Map<Class<*>, ViewModelMaker> = mapOf(
        SuccessStepViewModel::class.java to { handle ->
            val network = TalveNorNetwork.get(context.applicationContext)
            // Success content is read on Dispatchers.IO. Unlike the other step repositories, this
            // maker builds no ApiResponseMapper.
            SuccessStepViewModel(
                SuccessContentRepositoryImpl(api(network), network.talveNorApiCallHandler, Dispatchers.IO), handle,
            )
        },
        PickupPlaceViewModel::class.java to { handle ->
            val network = TalveNorNetwork.get(context.applicationContext)
            // One pickup repository serves three consumers here: the suggestions interactor, the
            // view model itself and the current-location submitter. Whatever each of them does
            // through it goes to the same instance.
            val pickup = PickupPlaceRepositoryImpl(api(network), network.talveNorApiCallHandler, ApiResponseMapper(), Dispatchers.IO)
            // The network lookup switches to the application context, but
            // checkLocationAvailability and currentLocation take the context exactly as handed to
            // viewModels. The fragment components hand in their Activity.
            PickupPlaceViewModel(
                handle, checkLocationAvailability(context),
                PickupPlaceSuggestionsInteractor(pickup, places(network)), pickup,
                SubmitCurrentLocationAsPickupPlaceInteractor(currentLocation(context), pickup, Dispatchers.Default),
                NextStepToActionMapper(), tracker(context),
            )
        },
        CarpoolerRoleViewModel::class.java to { handle ->
            val network = TalveNorNetwork.get(context.applicationContext)
            // The role repository is built without a dispatcher argument, unlike the place and
            // date repositories, which are given Dispatchers.IO.
            CarpoolerRoleViewModel(
                CarpoolerRoleRepositoryImpl(api(network), network.talveNorApiCallHandler, ApiResponseMapper()),
                NextStepToActionMapper(), handle, tracker(context),
            )
        },
        DepartureDatetimeViewModel::class.java to { handle ->
            val network = TalveNorNetwork.get(context.applicationContext)
            // For the date and time step, the repository runs on Dispatchers.IO and maps API
            // responses with its own ApiResponseMapper.
            DepartureDatetimeViewModel(
                DepartureDateTimeRepositoryImpl(api(network), network.talveNorApiCallHandler, ApiResponseMapper(), Dispatchers.IO),
                NextStepToActionMapper(), handle, tracker(context),
            )
        },
        SummaryViewModel::class.java to { handle ->
            val network = TalveNorNetwork.get(context.applicationContext)
            // The summary repository is shared three ways. SummaryUseCase reads it, the swap
            // interactor takes both it and that same use case, and the view model gets it
            // directly. A swap and the next summary load therefore work on one instance.
            val summaries = SummaryRepositoryImpl(api(network), network.talveNorApiCallHandler, ApiResponseMapper())
            val summary = SummaryUseCase(summaries, Dispatchers.Default)
            // The handle comes first, then the use case, the swap interactor and the raw
            // repository. The use case and the swap interactor run on Dispatchers.Default.
            SummaryViewModel(
                handle, summary, SwapPickUpDropOffPlacesInteractor(summaries, summary, Dispatchers.Default),
                summaries, NextStepToActionMapper(), tracker(context),
            )
        },
        DropOffPlaceViewModel::class.java to { handle ->
            val network = TalveNorNetwork.get(context.applicationContext)
            // Mirrors the pickup maker with the drop-off repository: the suggestions interactor,
            // the view model and the current-location submitter again share the one instance built
            // here.
            val dropOff = DropOffPlaceRepositoryImpl(api(network), network.talveNorApiCallHandler, ApiResponseMapper(), Dispatchers.IO)
            DropOffPlaceViewModel(
                handle, checkLocationAvailability(context),
                DropOffSuggestionsInteractor(dropOff, places(network)), dropOff,
                SubmitCurrentLocationAsDropOffPlaceInteractor(currentLocation(context), dropOff, Dispatchers.Default),
                NextStepToActionMapper(), tracker(context),
            )
        },
        QuickStartNavigationViewModel::class.java to { handle ->
            val network = TalveNorNetwork.get(context.applicationContext)
            // Every step maker builds its own NextStepToActionMapper and tracker, so none of these
            // are shared between view models. This one also takes a UiInputToActionMapper.
            QuickStartNavigationViewModel(
                handle, QuickStartRepositoryImpl(api(network), network.talveNorApiCallHandler, ApiResponseMapper()),
                NextStepToActionMapper(), UiInputToActionMapper(), tracker(context),
            )
        },
        CarpoolerAvailabilitiesViewModel::class.java to { handle ->
            CarpoolerAvailabilitiesViewModel(CarpoolerAvailabilitiesInteractor(availabilities(context)), handle, Dispatchers.Default)
        },
        ContactCarpoolerViewModel::class.java to { handle -> ContactCarpoolerViewModel(handle, tracker(context), Dispatchers.Default) },
        AvailabilitiesViewModel::class.java to { _ ->
            val availabilities = availabilities(context)
            // The saved state is ignored here. The trip request provider comes from
            // TripRequestModule, and the one availabilities repository feeds both
            // PaymentInfoInteractor and the view model.
            AvailabilitiesViewModel(
                TripRequestModule.provideTripRequestProvider(context), PaymentInfoInteractor(availabilities), availabilities,
                NextStepToEventMapper(), Dispatchers.Default,
            )
        },
        BothDriversViewModel::class.java to { handle -> BothDriversViewModel(availabilities(context), handle, tracker(context), Dispatchers.Default) },
        BothPassengersViewModel::class.java to { handle -> BothPassengersViewModel(availabilities(context), handle, tracker(context), Dispatchers.Default) },
        ContactsViewModel::class.java to { _ ->
            ContactsViewModel(
                FetchContactsInteractor(
                    ContactsRepositoryImpl(ContactsDataSource(context.contentResolver, contactsCache, Dispatchers.IO), Dispatchers.Default),
                ),
                phoneNumbers(context), tracker(context), Dispatchers.Default,
            )
        },
        ContactsNavigationViewModel::class.java to { _ -> ContactsNavigationViewModel(NextStepToUiMapper()) },
        PhoneNumberViewModel::class.java to { _ ->
            val network = TalveNorNetwork.get(context.applicationContext)
            // One PhoneNumberUtil is fetched and shared by the country-code lookup, the validator
            // and the formatter, so all three work with the same utility instance.
            val phoneNumberUtil = PhoneNumberUtilProvider.getPhoneNumberUtil()
            // The remote config API is created from network.retrofit, not the jsonRetrofit behind
            // the quick-start API. Each run of this maker gets its own ConfigCache instance,
            // unlike the contacts cache, which lives on the object.
            PhoneNumberViewModel(
                PhoneNumberDetailsInteractor(
                    AppConfiguration(context.applicationContext),
                    ConfigRepositoryImpl(
                        ConfigDatasource(
                            network.retrofit.create(RemoteConfigApi::class.java), ConfigCache(), network.talveNorApiCallHandler, Dispatchers.Default,
                        ),
                        Dispatchers.Default,
                    ),
                    CountryNameProvider(), CountryCodeLookup(phoneNumberUtil), Dispatchers.Default,
                ),
                PhoneNumberValidator(phoneNumberUtil),
                SubmitPhoneNumberInteractor(phoneNumbers(context), PhoneNumberFormatter(phoneNumberUtil), Dispatchers.Default),
                tracker(context), Dispatchers.Default,
            )
        },
        MultiplePhoneNumbersViewModel::class.java to { handle -> MultiplePhoneNumbersViewModel(phoneNumbers(context), handle, tracker(context)) },
    )

    /** The device's contacts, read once a process (ContactsDataSource keeps them here). */
    private val contactsCache = ContactsInMemoryCache()

    /** The invited contact's phone number sent to the quick start (POST /2/quickstart/phone_number). */
    private fun phoneNumbers(context: Context): PhoneNumberRepositoryImpl {
        // The repository is rebuilt on each call. The contacts, phone number and multiple-numbers
        // view models therefore each hold a different instance.
        val network = TalveNorNetwork.get(context.applicationContext)
        return PhoneNumberRepositoryImpl(api(network), network.talveNorApiCallHandler, ApiResponseMapper(), Dispatchers.IO)
    }

    /** The carpooler's availabilities (GET /1/quickstart/carpooler_availabilities) and the calls on them. */
    private fun availabilities(context: Context): CarpoolerAvailabilitiesRepositoryImpl {
        // Each call builds a new repository over two APIs, the carpoolers API and the quick-start
        // API, both from jsonRetrofit. The availabilities makers call this once per view model, so
        // those view models never share a repository.
        val network = TalveNorNetwork.get(context.applicationContext)
        return CarpoolerAvailabilitiesRepositoryImpl(
            CarpoolersApiFactory.create(network.jsonRetrofit), api(network), network.talveNorApiCallHandler, ApiResponseMapper(), Dispatchers.IO,
        )
    }

    /** The place steps' address autocomplete (GET /1/place/autocomplete). */
    private fun places(network: TalveNorNetwork) =
        PlaceRepositoryImpl(PlaceAutocompleteServiceFactory.create(network.jsonRetrofit), network.talveNorApiCallHandler, Dispatchers.IO)

    /** The place steps' "current location" entry, over the fused location provider. */
    private fun currentLocation(context: Context) =
        LocationRepositoryImpl(LocationDatasource(LocationServices.getFusedLocationProviderClient(context), Dispatchers.Main))

    /**
     * The request handed to the checker asks for PRIORITY_HIGH_ACCURACY with a 10_000 ms interval,
     * that is, 10 seconds between updates. The Play services availability check and the settings
     * client are read from the given context.
     */
    internal fun checkLocationAvailability(context: Context) = CheckLocationAvailability(
        LocationAvailabilityChecker(
            context, GoogleApiAvailability.getInstance(), LocationServices.getSettingsClient(context),
            LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10_000L).build(),
        ),
    )

    @JvmStatic
    fun inject(target: SuccessStepActivity, activity: Activity) {
        // The tracker and the navigator are both built fresh for this activity. The navigator is
        // wrapped by provideMaintenanceCallbacks before it is injected.
        SuccessStepActivityMembersInjector.injectTracker(target, tracker(activity))
        SuccessStepActivityMembersInjector.injectCommonNavigator(
            target, AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity)),
        )
    }

    @JvmStatic
    fun inject(target: QuickStartActivity, activity: Activity) {
        // Three members are set: an alerter over this activity, a payment-method navigator, and
        // the trip request navigator wrapped by provideMaintenanceCallbacks.
        QuickStartActivityMembersInjector.injectAlerterHandler(target, alerter(activity))
        QuickStartActivityMembersInjector.injectPaymentMethodNavigator(target, PaymentMethodNavigator(activity))
        QuickStartActivityMembersInjector.injectCommonNavigator(
            target, AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity)),
        )
    }

    @JvmStatic
    fun inject(target: CarpoolerAvailabilitiesActivity, activity: Activity) {
        // This activity gets its members by direct property assignment rather than through a
        // members-injector helper, so both properties must stay settable from outside the class.
        target.alerterHandler = alerter(activity)
        target.commonNavigator = AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity))
    }

    @JvmStatic
    fun inject(target: ContactsActivity, activity: Activity) {
        // Only the alerter is injected here. The contacts screens' navigators and trackers reach
        // their fragments through ContactsFragments.
        ContactsActivityMembersInjector.injectAlerterHandler(target, alerter(activity))
    }

    /** The screens that ContactsActivity shows: the contact list, the typed number and a contact's numbers. */
    @JvmStatic
    fun contactsFragmentComponentBuilder(activity: Activity): FragmentComponentBuilder =
        newFragmentComponentBuilder { ContactsFragments(activity) }

    /**
     * One instance is made per builder call and holds the Activity. Every inject call builds new
     * alerters, navigators and trackers instead of caching them.
     */
    private class ContactsFragments(private val activity: Activity) :
        FragmentComponent, ContactDialogInjector, ContactSheetInjector, ContactFragmentInjector,
        DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
        /**
         * This is a getter, not a stored value: each read builds a new
         * ActivityTripRequestNavigator and wrapper. The injections in one inject call therefore
         * receive different instances.
         */
        private val commonNavigator get() = AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity))

        /**
         * The contact list receives no tracker, unlike the other two contact screens.
         */
        override fun inject(contactsfragment: ContactsFragment) {
            ContactDialogMembersInjector.injectAlerterHandler(contactsfragment, alerter(activity))
            ContactDialogMembersInjector.injectCommonNavigator(contactsfragment, commonNavigator)
        }

        /**
         * The typed-number screen gets a tracker built on the Activity, along with its own alerter
         * and navigator.
         */
        override fun inject(phonenumberfragment: PhoneNumberFragment) {
            ContactSheetMembersInjector.injectAlerterHandler(phonenumberfragment, alerter(activity))
            ContactSheetMembersInjector.injectCommonNavigator(phonenumberfragment, commonNavigator)
            ContactSheetMembersInjector.injectTracker(phonenumberfragment, tracker(activity))
        }

        /**
         * The multiple-numbers screen is filled through ContactFragmentMembersInjector with an
         * alerter, a navigator and a tracker.
         */
        override fun inject(multiplephonenumbersfragment: MultiplePhoneNumbersFragment) {
            ContactFragmentMembersInjector.injectAlerterHandler(multiplephonenumbersfragment, alerter(activity))
            ContactFragmentMembersInjector.injectCommonNavigator(multiplephonenumbersfragment, commonNavigator)
            ContactFragmentMembersInjector.injectTracker(multiplephonenumbersfragment, tracker(activity))
        }

        /**
         * Fragments of this component resolve view models from the same table the activities use,
         * built with the Activity as the context.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            ViewModelFactories.of(viewModels(activity))
    }

    /** The screens that CarpoolerAvailabilitiesActivity shows. */
    @JvmStatic
    fun availabilitiesFragmentComponentBuilder(activity: Activity): FragmentComponentBuilder =
        newFragmentComponentBuilder { AvailabilitiesFragments(activity) }

    /**
     * Every BaseFragment2 comes through one entry point, and the component dispatches on the
     * fragment's runtime type.
     */
    private class AvailabilitiesFragments(private val activity: Activity) :
        FragmentComponent, BaseFragment2.Injector, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
        /**
         * One navigator is built per call and shared by whichever branch runs.
         * AvailabilitiesFragment receives it as is, while the two both-role fragments get it
         * through provideMaintenanceCallbacks.
         */
        override fun injectAvailabilitiesFragment(fragment: BaseFragment2) {
            val navigator = ActivityTripRequestNavigator(activity)
            // The when has no else branch, so a BaseFragment2 subclass not listed here is left
            // with none of these members set.
            when (fragment) {
                is AvailabilitiesFragment -> {
                    fragment.alerterHandler = alerter(activity)
                    fragment.commonNavigator = navigator
                }
                is AddressChangedFragment -> fragment.messageDisplay = alerter(activity)
                is BothDriversFragment -> {
                    fragment.alerterHandler = alerter(activity)
                    fragment.commonNavigator = AppNavigationModule.provideMaintenanceCallbacks(navigator)
                }
                is BothPassengersFragment -> {
                    fragment.alerterHandler = alerter(activity)
                    fragment.commonNavigator = AppNavigationModule.provideMaintenanceCallbacks(navigator)
                }
            }
        }

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            ViewModelFactories.of(viewModels(activity))
    }

    /** The quick-start steps that QuickStartActivity hosts. */
    @JvmStatic
    fun fragmentComponentBuilder(activity: Activity): FragmentComponentBuilder =
        newFragmentComponentBuilder { Fragments(activity) }

    /**
     * Implements several injector interfaces so that the date step, the role step, both place
     * lists and the summary all find their injection method on one component.
     */
    private class Fragments(private val activity: Activity) :
        FragmentComponent, QuickStartFragmentInjector, BaseFragment.Injector, ListFragmentInjector, FragmentInjector,
        AlerterHandler.Injector, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
        override fun injectFragment(fragment: DepartureDatetimeFragment) {
            QuickStartFragmentMembersInjector.injectAlerterHandler(fragment, alerter(activity))
            QuickStartFragmentMembersInjector.injectCommonNavigator(fragment, ActivityTripRequestNavigator(activity))
        }

        /**
         * The role step takes its members as plain property assignments, so those properties must
         * stay settable from outside the fragment.
         */
        override fun injectCarpoolerRoleFragment(fragment: CarpoolerRoleFragment) {
            fragment.alerterHandler = alerter(activity)
            fragment.commonNavigator = AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity))
        }

        /**
         * The pickup list is injected through ListInjector and the drop-off list through
         * DependencyInjector. Both receive an alerter, a maintenance-wrapped navigator and a
         * tracker.
         */
        override fun injectListFragment(injector: PickupPlaceFragment) {
            ListInjector.injectAlerterHandler(injector, alerter(activity))
            ListInjector.injectCommonNavigator(injector, AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity)))
            ListInjector.injectTracker(injector, tracker(activity))
        }

        override fun injectFragment(injector: DropOffPlaceFragment) {
            DependencyInjector.injectAlerterHandler(injector, alerter(activity))
            DependencyInjector.injectCommonNavigator(injector, AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity)))
            DependencyInjector.injectTracker(injector, tracker(activity))
        }

        /**
         * The summary step gets the same two properties as the role step, set directly.
         */
        override fun injectSummaryFragment(fragment: SummaryFragment) {
            fragment.alerterHandler = alerter(activity)
            fragment.commonNavigator = AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity))
        }

        /**
         * As in the other two components, view models come from viewModels(activity), so a step's
         * view model sees the Activity as its context.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            ViewModelFactories.of(viewModels(activity))
    }

    /** The screens' messages go to the app's alerter chain. */
    private fun alerter(activity: Activity): MessageDisplay =
        AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity))

    /**
     * Each call wraps whatever appAnalyticsTracker returns in a new QuickstartEventTracker.
     * Nothing is cached between screens.
     */
    private fun tracker(context: Context) = QuickstartEventTracker(appAnalyticsTracker(context))

    /** The quick-start API, read with the app's JSON settings (app.network.JsonConfig). */
    private fun api(network: TalveNorNetwork): QuickstartApi = QuickstartApiFactory.create(network.jsonRetrofit)
}
