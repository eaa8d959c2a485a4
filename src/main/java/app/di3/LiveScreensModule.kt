/*
 * Supplies the live carpool screens with their dependencies: view model maps keyed by class,
 * fragment components for the live map and the photo check steps, and member injection for the
 * live carpool, full-screen map and location tracking explanation activities. Each fragment
 * component answers both the fragment's inject call and the view model factory request. For the
 * latter it reuses viewModels with the activity as Context. Network-backed entries fetch
 * TalveNorNetwork for the application context when their lambda runs. Repositories, trackers,
 * alerters and navigators are built anew on every call. The photo check's camera and confirmation
 * view models are linked only by one fixed cache file path.
 */
package app.di3

import android.app.Activity
import app.geo.GeoMath
import app.location.LocationProvider
import app.location2.LocationDatasource
import app.repository3.LocationRepositoryImpl
import live.LiveServiceComponent
import app.routemap.AddressMarkerRenderer
import app.routemap.CarpoolerLocationMarkerFactory
import app.routemap.LegPolylineRenderer
import app.routemap.RouteMapControllerFactory
import app.flags.LocationViewModel
import app.lifecycle.MvpActivityMembersInjector
import com.syleto.squirrel.common.maps.displaymap.BaseMapMembersInjector
import com.syleto.squirrel.common.maps.displaymap.DisplayLineMapActivity
import com.syleto.squirrel.common.maps.displaymap.DisplayLineMapMembersInjector
import com.syleto.squirrel.common.maps.displaymap.DisplayMapHelper
import com.syleto.squirrel.common.maps.displaymap.DisplayMapNavigation
import com.syleto.squirrel.common.maps.displaymap.ActivityFactory
import com.syleto.squirrel.common.maps.displaymap.DisplayZoneMapActivity
import com.syleto.squirrel.common.maps.displaymap.DisplayZoneMapMembersInjector
import com.syleto.squirrel.common.maps.displaymap.LineMapPresenterFactory
import com.syleto.squirrel.common.maps.displaymap.MapControllerFactory
import com.syleto.squirrel.common.maps.displaymap.ZoneMapPresenterFactory
import app.routemap.MapModule
import app.routemap.ProvideAddressLayerFactory
import app.routemap.ProvideAddressRendererFactory
import app.routemap.ProvideContextObjectFactory
import app.routemap.ProvideLegLayerFactory
import app.routemap.ProvidePathLayerFactory
import app.routemap.ProvidePathRendererFactory
import app.routemap.ProvideZoneLayerFactory
import app.routemap.ProvideZoneRendererFactory
import com.syleto.squirrel.android.live.presentation.ui.LiveMapFragment
import com.syleto.squirrel.android.live.presentation.ui.LiveMapFragmentComponent
import com.syleto.squirrel.android.live.presentation.ui.CancellationConfirmationDialog
import com.syleto.squirrel.android.live.presentation.ui.CancellationConfirmationDialogComponent
import app.flags.CancellationConfirmationViewModel
import calnevan.usecase.CancelCarpoolUseCase
import com.syleto.squirrel.android.live.presentation.ui.LiveMapFragmentMembersInjector
import com.syleto.squirrel.android.live.presentation.ui.MapMarkerController
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import imagepicker.PhotoDownloader
import kotlinx.coroutines.Dispatchers
import live.LiveModule
import map.layer.PolylineLayer
import map.layer.RectangleLayer
import maps.SphericalGeometry
import android.content.Context
import analytics.tracking.AnalyticsTracker
import api.LiveApi
import androidx.core.os.PackageChecker
import androidx.fragment.app.FragmentActivity
import app.flags.LocationTrackingExplanationViewModel
import app.flags.MapViewModel
import app.navigation3.NavigationUriBuilder
import app.flags.PickupDeclarationErrorViewModel
import app.flags.PickupDeclarationViewModel
import app.interactor2.DeclarePickupInteractor
import app.repository3.PickupDeclarationRepositoryImpl
import triprequest2.TripRequestApi
import app.repository3.LocationTrackingExplanationRepositoryImpl
import app.triprequest.TripRouteFlow
import com.syleto.squirrel.android.live.presentation.ui.LiveCarpoolActivity
import com.syleto.squirrel.android.live.presentation.ui.LiveCarpoolActivityMembersInjector
import com.syleto.squirrel.android.live.presentation.ui.LocationTrackingExplanationActivity
import com.syleto.squirrel.android.live.presentation.ui.LocationTrackingExplanationActivityMembersInjector
import navigation.picker.NavigationAppPicker
import pickup.DeclarePickupTracker
import com.syleto.squirrel.android.live.presentation.ui.photocheck.PhotoCheckCameraFragment
import com.syleto.squirrel.android.live.presentation.ui.photocheck.PhotoCheckConfirmationFragment
import com.syleto.squirrel.android.live.presentation.ui.photocheck.PhotoCheckFragmentInjector
import com.syleto.squirrel.android.live.presentation.ui.photocheck.PhotoCheckFragment_MembersInjector
import com.syleto.squirrel.android.live.presentation.ui.photocheck.PhotoCheckIntroFragment
import com.syleto.squirrel.android.live.presentation.ui.photocheck.PhotoCheckStepThreeInjector
import com.syleto.squirrel.android.live.presentation.ui.photocheck.PhotoCheckStepThree_MembersInjector
import com.syleto.squirrel.android.live.presentation.ui.photocheck.PhotoCheckStepTwoInjector
import com.syleto.squirrel.android.live.presentation.ui.photocheck.PhotoCheckStepTwo_MembersInjector
import com.syleto.squirrel.android.live.presentation.worker.PhotoCheckFileUploadScheduler
import app.photocheck.CameraPermissionViewModel
import app.photocheck.PhotoCheckCameraViewModel
import app.photocheck.PhotoCheckConfirmationViewModel
import app.photocheck.PhotoCheckNavigationViewModel
import app.repository3.PhotoCheckRepositoryImpl
import androidx.work.WorkManager
import app.flags.LocationAvailabilityViewModel
import com.syleto.squirrel.base.live.jobs.LiveWorkerScheduler
import java.io.File
import javax.inject.Provider
import triprequest2.PhotoCheckApi
import referral.navigation.ActivityTripRequestNavigator
import app.flags.ContactViewModel
import app.flags.LiveStatusViewModel
import app.repository3.LiveStatusRepositoryImpl
import com.syleto.squirrel.common.pushnotification.SquirrelPushManager

/**
 * Creates the live carpool screens' view models (the live map's, the pickup declaration's, the pickup-declaration error
 * screen's and the location tracking explanation's) over the screen's saved state, the app's analytics tracker and
 * the authenticated network stack.
 */
object LiveScreensModule {

    /** The device's location over the fused location client: the live map's and the pickup declaration's. */
    private fun locationRepository(app: Context) =
        LocationRepositoryImpl(LocationDatasource(LocationProvider.provideFusedLocationClient(app), Dispatchers.Main))

    /** The live screens' view models, over the screen's saved state and the app's analytics tracker. */
    @JvmStatic
    fun viewModels(context: Context, analyticsTracker: AnalyticsTracker): Map<Class<*>, ViewModelMaker> = mapOf(
        PickupDeclarationErrorViewModel::class.java to { savedStateHandle ->
            PickupDeclarationErrorViewModel(savedStateHandle, DeclarePickupTracker(analyticsTracker))
        },
        PickupDeclarationViewModel::class.java to { savedStateHandle ->
            val app = context.applicationContext
            // The network is fetched only when this lambda runs, that is, when the pickup
            // declaration view model is actually created.
            val network = TalveNorNetwork.get(app)
            // The declaration repository takes TripRequestApi from jsonRetrofit.
            // LiveStatusRepositoryImpl below takes it from unauthenticatedRetrofit, so the two use
            // separate API instances.
            val declarations = PickupDeclarationRepositoryImpl(
                network.jsonRetrofit.create(TripRequestApi::class.java), network.talveNorApiCallHandler, Dispatchers.Default,
            )
            // The interactor pairs the device's location repository with the declaration
            // repository on Dispatchers.Default. The tracker is a new DeclarePickupTracker over
            // the shared analytics tracker, as in every other entry here.
            PickupDeclarationViewModel(
                savedStateHandle, DeclarePickupInteractor(locationRepository(app), declarations, Dispatchers.Default), DeclarePickupTracker(analyticsTracker),
            )
        },
        MapViewModel::class.java to { savedStateHandle ->
            MapViewModel(TripRouteFlow(TripRequestModule.provideTripRequestProvider(context.applicationContext)), savedStateHandle)
        },
        LocationViewModel::class.java to { LocationViewModel(locationRepository(context.applicationContext)) },
        LocationTrackingExplanationViewModel::class.java to {
            // The explanation repository uses unauthenticatedRetrofit for LiveApi and receives
            // callAuthenticatedApi beside it.
            val network = TalveNorNetwork.get(context.applicationContext)
            LocationTrackingExplanationViewModel(
                LocationTrackingExplanationRepositoryImpl(
                    network.unauthenticatedRetrofit.create(LiveApi::class.java), network.callAuthenticatedApi,
                ),
            )
        },
        PhotoCheckNavigationViewModel::class.java to { PhotoCheckNavigationViewModel() },
        CameraPermissionViewModel::class.java to { CameraPermissionViewModel(DeclarePickupTracker(analyticsTracker)) },
        PhotoCheckCameraViewModel::class.java to { PhotoCheckCameraViewModel(photoCheckFile(context)) },
        PhotoCheckConfirmationViewModel::class.java to { savedStateHandle ->
            val app = context.applicationContext
            // The confirmation step is the only photo check entry that needs the network; the
            // intro has no network dependency, and the camera step needs only the file.
            val network = TalveNorNetwork.get(app)
            // The camera and confirmation view models each call photoCheckFile, so they hold
            // separate File objects for the same path. WorkManager is looked up only when the
            // upload scheduler reads its Provider.
            PhotoCheckConfirmationViewModel(
                photoCheckFile(context),
                PhotoCheckRepositoryImpl(network.jsonRetrofit.create(PhotoCheckApi::class.java), network.talveNorApiCallHandler, Dispatchers.Default),
                savedStateHandle,
                PhotoCheckFileUploadScheduler(Provider { WorkManager.getInstance(app) }),
                DeclarePickupTracker(analyticsTracker),
            )
        },
    )

    /**
     * The live screen's bottom sheet: its vehicle (the trip request's, through the carpool details' repository) and its
     * live status (reloaded on each push).
     */
    @JvmStatic
    fun bottomSheetViewModels(
        context: Context,
        pushManager: Provider<SquirrelPushManager>,
        analyticsTracker: AnalyticsTracker,
    ): Map<Class<*>, ViewModelMaker> = mapOf(
        ContactViewModel::class.java to { savedStateHandle ->
            ContactViewModel(savedStateHandle, CalneVanModule.tripRequestRepository(TalveNorNetwork.get(context.applicationContext)))
        },
        LiveStatusViewModel::class.java to { savedStateHandle ->
            val network = TalveNorNetwork.get(context.applicationContext)
            // pushManager.get() is called only when this view model is built, so the push manager
            // is resolved lazily. Its push event listener is what triggers the live status
            // reloads.
            LiveStatusViewModel(
                savedStateHandle,
                PushNotificationModule.providePushNotificationEventListener(pushManager.get()),
                LiveStatusRepositoryImpl(
                    network.unauthenticatedRetrofit.create(TripRequestApi::class.java), network.callAuthenticatedApi,
                    network.talveNorApiCallHandler, FeatureFlagDefaults,
                ),
                DeclarePickupTracker(analyticsTracker),
                Dispatchers.Default,
            )
        },
        CancellationConfirmationViewModel::class.java to { savedStateHandle ->
            CancellationConfirmationViewModel(
                savedStateHandle, CalneVanModule.tripRequestRepository(TalveNorNetwork.get(context.applicationContext)),
                CancelCarpoolUseCase(HomeModule.provideLanriNoRepository(context.applicationContext)),
            )
        },
        LocationAvailabilityViewModel::class.java to { _ ->
            LocationAvailabilityViewModel(
                QuickstartModule.checkLocationAvailability(context),
                LiveWorkerScheduler { WorkManager.getInstance(context.applicationContext) },
            )
        },
    )

    /** The photo the photo check's camera takes and its confirmation step sends (one at a time). */
    private fun photoCheckFile(context: Context): File = File(context.applicationContext.cacheDir, "photo_check.jpg")

    /** The photo check's intro, camera and confirmation steps. */
    @JvmStatic
    fun photoCheckFragmentComponentBuilder(activity: Activity, analyticsTracker: AnalyticsTracker): FragmentComponentBuilder =
        newFragmentComponentBuilder { PhotoCheckFragments(activity, analyticsTracker) }

    /**
     * Injects the intro, camera and confirmation steps and serves their view model factory. Each
     * inject builds its own alerter and tracker, and only the confirmation step also gets a
     * navigator.
     */
    private class PhotoCheckFragments(private val activity: Activity, private val analyticsTracker: AnalyticsTracker) :
        FragmentComponent, PhotoCheckFragmentInjector, PhotoCheckStepTwoInjector, PhotoCheckStepThreeInjector,
        DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {

        /**
         * Each call builds a fresh UiModule and popup menu listener, so no two fragments share an
         * alerter.
         */
        private fun alerter() = AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity))

        /**
         * Each of the three steps has its own generated injector (PhotoCheckFragment_,
         * PhotoCheckStepTwo_ and PhotoCheckStepThree_), matching the three injector interfaces
         * this class implements.
         */
        override fun inject(fragment: PhotoCheckIntroFragment) {
            PhotoCheckFragment_MembersInjector.injectAlerterHandler(fragment, alerter())
            PhotoCheckFragment_MembersInjector.injectTracker(fragment, DeclarePickupTracker(analyticsTracker))
        }

        override fun inject(fragment: PhotoCheckCameraFragment) {
            PhotoCheckStepTwo_MembersInjector.injectAlerterHandler(fragment, alerter())
            PhotoCheckStepTwo_MembersInjector.injectTracker(fragment, DeclarePickupTracker(analyticsTracker))
        }

        /**
         * Besides the alerter and tracker, this step alone receives the common navigator, built
         * from the activity as for the live carpool activity.
         */
        override fun inject(fragment: PhotoCheckConfirmationFragment) {
            PhotoCheckStepThree_MembersInjector.injectAlerterHandler(fragment, alerter())
            PhotoCheckStepThree_MembersInjector.injectTracker(fragment, DeclarePickupTracker(analyticsTracker))
            PhotoCheckStepThree_MembersInjector.injectCommonNavigator(
                fragment, AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity)),
            )
        }

        /**
         * Serves every viewModels entry, not only the photo check ones, with the activity as
         * Context; the lambdas take applicationContext themselves where they need it.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            ViewModelFactories.of(viewModels(activity, analyticsTracker))
    }

    /**
     * Fills the activity's navigator, two trackers, map navigator and alerter, each built anew
     * from the given activity and analytics tracker.
     */
    @JvmStatic
    fun inject(target: LiveCarpoolActivity, activity: Activity, analyticsTracker: AnalyticsTracker) {
        LiveCarpoolActivityMembersInjector.injectCommonNavigator(
            target, AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity)),
        )
        // The live tracker and the general tracker are two separate DeclarePickupTracker instances
        // over the same analytics tracker.
        LiveCarpoolActivityMembersInjector.injectLiveTracker(target, DeclarePickupTracker(analyticsTracker))
        LiveCarpoolActivityMembersInjector.injectTracker(target, DeclarePickupTracker(analyticsTracker))
        // Precondition: the activity must be a FragmentActivity, otherwise the cast throws
        // ClassCastException. The picker also uses the activity for package checks and builds URIs
        // with a new NavigationUriBuilder.
        LiveCarpoolActivityMembersInjector.injectMapNavigator(
            target, NavigationAppPicker(activity as FragmentActivity, PackageChecker(activity), NavigationUriBuilder()),
        )
        // The trip-request actions' navigator (TripRequestActionsNavigator) is not in the build.
        LiveCarpoolActivityMembersInjector.injectAlerterHandler(
            target, AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity)),
        )
    }

    /** The live carpool screen's map fragment: its route and carpooler markers over the app's map toolkit. */
    @JvmStatic
    fun fragmentComponentBuilder(activity: Activity, analyticsTracker: AnalyticsTracker): FragmentComponentBuilder =
        newFragmentComponentBuilder { Fragments(activity, analyticsTracker) }

    /**
     * Injects the live map fragment and the cancellation dialog, and serves their view model
     * factory from viewModels.
     */
    private class Fragments(private val activity: Activity, private val analyticsTracker: AnalyticsTracker) :
        FragmentComponent, LiveMapFragmentComponent, CancellationConfirmationDialogComponent, DefaultViewModelFactories.FragmentEntryPoint,
        GeneratedComponent {

        override fun inject(dialog: CancellationConfirmationDialog) {
            // The dialog has no injected members; its view model is the live activity's.
        }


        /**
         * Each inject builds a new route controller factory and a new carpooler marker factory.
         * The marker factory fetches the network, edge client and live repository again every
         * time.
         */
        override fun inject(fragment: LiveMapFragment) {
            val app = activity.applicationContext
            LiveMapFragmentMembersInjector.injectLineMapFactory(fragment, routeMapControllerFactory(activity))
            LiveMapFragmentMembersInjector.injectLocationMapFactory(fragment, carpoolerLocationMarkerFactory(activity))
            // The vehicle marker is built over the application context, while the other members
            // here are built from the activity.
            LiveMapFragmentMembersInjector.injectVehicleLocationMarker(fragment, MapMarkerController(app))
            // The tracking helper receives the same kind of maintenance-callbacks navigator that
            // other screens in this module get as commonNavigator.
            LiveMapFragmentMembersInjector.injectTrackingHelper(
                fragment, AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity)),
            )
            LiveMapFragmentMembersInjector.injectAlerterHandler(
                fragment, AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity)),
            )
        }

        /**
         * Like the photo check component, this answers with the full viewModels map over the
         * activity.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            ViewModelFactories.of(viewModels(activity, analyticsTracker))
    }

    /** The route's leg and address layers over the app's map toolkit. */
    internal fun routeMapControllerFactory(activity: Activity): RouteMapControllerFactory {
        // One SphericalGeometry instance serves as GeoMath for both layers below.
        val geometry: GeoMath = SphericalGeometry()
        // Addresses are drawn through a rectangle layer and legs through a polyline layer, each
        // with a renderer bound to the activity.
        return RouteMapControllerFactory(RectangleLayer(geometry, AddressMarkerRenderer(activity)), PolylineLayer(geometry, LegPolylineRenderer(activity)))
    }

    /** The other carpooler's marker over the corider location route. */
    internal fun carpoolerLocationMarkerFactory(activity: Activity): CarpoolerLocationMarkerFactory {
        // The application context is used for the network and the photo downloader, so neither
        // holds the activity.
        val app = activity.applicationContext
        val network = TalveNorNetwork.get(app)
        // The edge client combines the network tokens with the live edge service built on
        // gsonRetrofit.
        val edgeClient = LiveModule.provideLocationEdgeClient(network.tokens, LiveModule.provideLiveEdgeService(network.gsonRetrofit))
        // The lambda returns the same edgeClient on every call.
        // LiveServiceComponent.liveUpdateInterval is passed as the provider manager's interval.
        val providerManager = LiveModule.provideLocationProviderManager({ edgeClient }, LiveServiceComponent.liveUpdateInterval)
        // The live repository over that provider manager feeds the marker factory, and the
        // marker's photos are downloaded over the application context.
        return CarpoolerLocationMarkerFactory(LiveModule.provideLiveRepository(providerManager), PhotoDownloader(app))
    }

    /** The full-screen line map that the live map opens: its map host, route and carpooler marker. */
    @JvmStatic
    fun inject(target: DisplayLineMapActivity, activity: Activity) {
        // The map container is looked up on the target. This one mapHost backs both the route map
        // and the injected map controller.
        val mapHost = DisplayMapHelper().getMapContainer(target)
        // The carpooler marker below is created over this same route map, so the route and the
        // marker draw on one host.
        val routeMap = routeMapControllerFactory(activity).create(mapHost)
        DisplayLineMapMembersInjector.injectMapPresenter(target, routeMap)
        BaseMapMembersInjector.injectMapController(target, mapHost)
        BaseMapMembersInjector.injectMapRenderer(target, carpoolerLocationMarkerFactory(activity).createLocationMarker(routeMap))
        // The presenter is a DisplayMapNavigation over the activity's trip-request navigator, the
        // same as for the zone map.
        MvpActivityMembersInjector.injectPresenter(target, DisplayMapNavigation(ActivityTripRequestNavigator(activity)))
    }

    /** The full-screen zone map: its map host, zone presenter (zone, path and address layers) and carpooler marker. */
    @JvmStatic
    fun inject(target: DisplayZoneMapActivity, activity: Activity) {
        // Unlike the line map, the zone map builds its host and layers through the generated
        // provider factories on DisplayMapHelper and MapModule.
        val module = DisplayMapHelper()
        val mapModule = MapModule()
        // One geometry instance feeds the zone, path, address and leg layers and is also injected
        // as the circle helper.
        val geometry: GeoMath = SphericalGeometry()
        val mapHost = MapControllerFactory.provideMapController(module, ActivityFactory.provideActivity(module, activity))
        // The address layer is shared: the zone presenter and the line map presenter both draw
        // addresses through this one instance.
        val addressLayer = ProvideAddressLayerFactory.provideAddressLayer(
            mapModule, geometry, ProvideAddressRendererFactory.provideAddressRenderer(mapModule, activity),
        )
        val zonePresenter = ZoneMapPresenterFactory.provideZoneMapPresenter(
            module, mapHost,
            ProvideZoneLayerFactory.provideZoneLayer(mapModule, geometry, ProvideZoneRendererFactory.provideZoneRenderer(mapModule, activity)),
            ProvidePathLayerFactory.providePathLayer(mapModule, geometry, ProvidePathRendererFactory.providePathRenderer(mapModule, activity)),
            addressLayer,
        )
        // This line map presenter is never injected into the activity. It serves only as the base
        // that the carpooler marker is created over.
        val lineMap = LineMapPresenterFactory.provideLineMapPresenter(
            module, mapHost, addressLayer,
            ProvideLegLayerFactory.provideLegLayer(mapModule, geometry, ProvideContextObjectFactory.provideLegPolylineRenderer(mapModule, activity)),
        )
        DisplayZoneMapMembersInjector.injectZonePresenter(target, zonePresenter)
        // The circle helper is the same geometry instance that the layers use.
        DisplayZoneMapMembersInjector.injectCircleHelper(target, geometry)
        BaseMapMembersInjector.injectMapController(target, mapHost)
        // The carpooler marker draws over the line map presenter rather than the zone presenter.
        BaseMapMembersInjector.injectMapRenderer(target, carpoolerLocationMarkerFactory(activity).createLocationMarker(lineMap))
        MvpActivityMembersInjector.injectPresenter(target, DisplayMapNavigation(ActivityTripRequestNavigator(activity)))
    }

    /**
     * Only the maintenance callbacks are injected here; the screen's view model comes from the
     * LocationTrackingExplanationViewModel entry in viewModels.
     */
    @JvmStatic
    fun inject(target: LocationTrackingExplanationActivity, activity: Activity) {
        LocationTrackingExplanationActivityMembersInjector.injectMaintenanceCallbacks(
            target, AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity)),
        )
    }
}
