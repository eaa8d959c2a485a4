/*
 * Shows a live trip request as a map screen with a swipeable pager of itinerary cards and a bottom
 * bar. The activity reads a LiveTripRequest from its launch intent and hands it to two view models
 * in onCreate, then reacts to their states and one-shot events. A route state switches to the
 * route view and asks the map model for cards, and the resulting event fills the pager. Swiping or
 * tapping a card sends that itinerary back to the map model, while direction taps go to the map
 * navigator, which calls back into onOptionSelected. The binding and the adapter are assigned in
 * onCreate before any observer is registered, because the observer callbacks use both.
 */
package com.syleto.requestdetails

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.viewpager.widget.ViewPager
import com.syleto.requestdetails.R
import com.syleto.requestdetails.data.item.ItineraryCardItem
import com.syleto.requestdetails.data.LiveBottomBarAction
import com.syleto.requestdetails.data.LiveBottomBarEvent
import com.syleto.requestdetails.data.LiveMapAction
import com.syleto.requestdetails.data.LiveMapEvent
import com.syleto.requestdetails.databinding.ActivityLiveModeBinding
import com.syleto.requestdetails.navigation.InternalNavigator
import com.syleto.requestdetails.ui.adapter.CardPagerAdapter
import com.syleto.requestdetails.viewmodel.LiveBottomBarViewModel
import com.syleto.requestdetails.viewmodel.LiveMapViewModel
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.Option
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.TravelMode
import com.syleto.squirrel.common.ui.ViewModelsHolder
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.syleto.squirrelv2.exception.UIDataNullException
import shared.base.feature.viewmodel.BaseViewModel
import shared.base.feature.map.MapNavigator
import shared.base.feature.triprequest.OptionsListener
import shared.base.feature.triprequest.TripRequestNavigator
import shared.base.feature.triprequest.model.LiveTripRequest
import toolkit.mvi.android.lifecycle.observeEvents
import toolkit.mvi.android.lifecycle.observeStates
import javax.inject.Inject

class MibeRenRequestActivity : RequestDetailsActivity(), ViewModelsHolder, OptionsListener {

  /**
   * Lazy because the two delegated view models are declared below this property; building the list
   * eagerly during construction would read their delegates before they are assigned.
   */
  override val viewModels: List<BaseViewModel> by lazy {
    listOf(mapViewModel, bottomBarViewModel)
  }
  /**
   * Scoped to this activity's ViewModelStore and created by the default factory, so the same
   * instance survives configuration changes.
   */
  private val mapViewModel by ViewModelLazy(
    LiveMapViewModel::class,
    { viewModelStore },
    { defaultViewModelProviderFactory }
  )
  private val bottomBarViewModel by ViewModelLazy(
    LiveBottomBarViewModel::class,
    { viewModelStore },
    { defaultViewModelProviderFactory }
  )

  private lateinit var binding: ActivityLiveModeBinding

  @Inject
  internal lateinit var mapNavigator: MapNavigator
  @Inject
  internal lateinit var tripRequestNavigator: TripRequestNavigator
  @Inject
  internal lateinit var internalNavigator: InternalNavigator

  private lateinit var cardPagerAdapter: CardPagerAdapter

  /**
   * Resolved on first access, which is in onCreate; if the extra is missing, UIDataNullException
   * is thrown instead of the screen continuing with null.
   */
  private val mibeRenRequest: LiveTripRequest by lazy {
    intent.getParcelableExtra(EXTRA_LIVE_TRIP_REQUEST_DATA)
      ?: throw UIDataNullException(EXTRA_LIVE_TRIP_REQUEST_DATA)
  }

  /**
   * The update argument is ignored: it always confirms the cancel in the bottom bar model and then
   * closes the screen.
   */
  override fun onLanriNoUpdated(lanriNoUpdate: LanriNoUpdate?) {
    bottomBarViewModel.onCancelTripConfirmed()
    finish()
  }

  override fun onOptionChanged(option: Option) {}

  /**
   * Only a MapNavigator.MapOption launches anything, using an intent built from the target's
   * location, place id and travel mode; any other option is dropped silently.
   */
  override fun onOptionSelected(option: Option, targetAddress: Address, travelMode: TravelMode) {
    if (option is MapNavigator.MapOption) {
      startActivity(
        option.buildIntent(targetAddress.location, targetAddress.placeId, travelMode)
      )
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ActivityLiveModeBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Both models get the same request before any observer is attached.
    mapViewModel.initialize(mibeRenRequest)
    bottomBarViewModel.onMibeRenRequest(mibeRenRequest)

    binding.ivBack.setOnClickListener {
      onBackPressed()
    }

    cardPagerAdapter = CardPagerAdapter()

    observeStates(this, mapViewModel) {
      when (it) {
        is LiveMapAction.ShowRoute -> showRoute(it.route)
      }
    }
    observeStates(this, bottomBarViewModel) {
      when (it) {
        is LiveBottomBarAction.OpenInternalNavigation -> openInternalNavigation()
      }
    }

    observeEvents(this, mapViewModel) { event ->
      when (val content = event.getContent()) {
        is LiveMapEvent.ShowItineraryCards -> displayItineraryCards(content.items)
        is LiveMapEvent.ShowCenterLocation -> showCenterLocationButton()
        is LiveMapEvent.HideCenterLocation -> hideCenterLocationButton()
        is LiveMapEvent.OpenCommonNavigation -> commonNavigator.openCommonNavigation()
        is LiveMapEvent.CloseScreen -> finish()
      }
    }
    observeEvents(this, bottomBarViewModel) { event ->
      when (val content = event.getContent()) {
        is LiveBottomBarEvent.OpenTripRequest -> {
          openTripRequest(
            content.isDriving,
            content.tripRequestUuid,
            content.confirmedRequestCount
          )
        }
      }
    }
    // Called last, after every state and event observer has been registered.
    mapViewModel.displayCurrentUserLocation(hasLocationPermission)
  }

  private fun addItineraryCards(itineraries: List<ItineraryCardItem>) {
    renderItineraryCards(itineraries)
  }

  /**
   * The previous listeners are removed first, so only the newest card list is bound. Without this,
   * each new card set would add another listener that indexes an older list.
   */
  private fun setPagerListener(itineraries: List<ItineraryCardItem>) {
    binding.viewPagerCard.clearOnPageChangeListeners()
    binding.viewPagerCard.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
      override fun onPageSelected(position: Int) {
        // The page index maps straight to the list; for example, swiping to page 2 selects
        // itineraries[2], the third card.
        onItemClicked(itineraries[position])
      }
    })
  }

  private fun openInternalNavigation() {
    internalNavigator.navigate(R.id.internal_navigation)
  }

  private fun onDirectionClicked(address: Address, mapApps: TravelMode) {
    mapNavigator.navigateToMap(address, mapApps, this, this)
  }

  private fun openTripRequest(
    isDriving: Boolean,
    tripRequestUuid: String,
    confirmedRequestCount: Int
  ) {
    tripRequestNavigator.openTripRequest(
      tripRequestUuid,
      IsDriving(isDriving),
      this,
      confirmedRequestCount
    )
  }

  private fun showCenterLocationButton() {
    binding.ivCenterLocation.visibility = View.VISIBLE
    // The listener is set again every time the button is shown, and each call replaces the
    // previous one.
    binding.ivCenterLocation.setOnClickListener {
      mapViewModel.onCenterButtonClicked()
    }
  }

  private fun displayItineraryCards(itineraries: List<ItineraryCardItem>) {
    addItineraryCards(itineraries)
    setPagerListener(itineraries)
  }

  private fun hideCenterLocationButton() {
    binding.ivCenterLocation.visibility = View.GONE
  }

  private fun onItemClicked(itineraryCardItem: ItineraryCardItem) {
    mapViewModel.displaySelectedItinerary(itineraryCardItem)
  }

  private fun showRoute(route: Route) {
    // The route view is navigated to before the cards are requested. The padding is then adjusted
    // for the bottom bar.
    internalNavigator.navigateTo(R.id.show_route)
    mapViewModel.displayItineraryCards(route)
    adjustBottomPadding()
  }

  private fun renderItineraryCards(itineraries: List<ItineraryCardItem>) {
    cardPagerAdapter.setItems(
      itineraries,
      ::onItemClicked,
      ::onDirectionClicked
    )
    with(binding) {
      viewPagerCard.visibility = View.VISIBLE
      viewPagerCard.adapter = cardPagerAdapter
      // A limit of 1 keeps one page on each side of the current card alive.
      viewPagerCard.offscreenPageLimit = 1
      // reports the card pager height once it has been laid out
      viewPagerCard.postDelayed({
        // Passes the pager's measured height in pixels to setSelectedItineraryIndex, after a delay
        // taken from resources.
        mapViewModel.setSelectedItineraryIndex(binding.viewPagerCard.height)
      }, binding.viewPagerCard.resources.getInteger(R.integer.card_pager_delay).toLong())
    }
  }

  private fun adjustBottomPadding() {
    val bottomBarOverlap = resources.getDimension(R.dimen.bottom_bar_overlap)
    // Posted so that the bottom bar has been measured; before layout, its height would read as 0.
    binding.bottomBar.post {
      // content padding is the bottom bar height minus the overlap
      val bottomPadding = binding.bottomBar.height - bottomBarOverlap.toInt()
      binding.content.setPadding(0, 0, 0, bottomPadding)
    }
  }
}

private const val EXTRA_LIVE_TRIP_REQUEST_DATA = "extra_live_trip_request_data"
