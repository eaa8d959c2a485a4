/*
 * Shows incoming trip requests one at a time, with a route map, any booked users and accept and
 * reject buttons, and returns an update to the caller when it closes. The list of BralaNexInfo
 * comes from restored state or the launch intent. onDisplayBralaNexInfos shows the first entry: it
 * asks the presenter for a route and hands the entry to the adapter, whose current trip request
 * the buttons and map clicks then read. Presenter callbacks replace the entries for one LanriNoId.
 * Results from child screens are parked in @State fields in onActivityResult and applied in
 * onResume. The result stays RESULT_CANCELED unless finishWithUpdate sets RESULT_OK.
 */
package com.syleto.squirrel.home.listtripinstances.triprequest

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager

import com.syleto.location.model.LatLng
import com.syleto.location.model.LatLngBounds
import com.syleto.maps.camera.LatLngBoundsUpdate
import com.syleto.maps.view.MapAsync
import com.syleto.maps.view.MapHandle
import com.syleto.photo.PhotoDownloader
import com.syleto.squirrel.common.DeviceUtils
import com.syleto.squirrel.common.SquirrelActivity
import com.syleto.squirrel.common.maps.DisplayLineMapHandler
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.model.TripRequestRejectMeetingPointReasonSubOption
import com.syleto.squirrel.common.model.TripRequestState
import com.syleto.squirrel.common.net.api.BralaNexInfo
import com.syleto.squirrel.common.util.doOnLayout
import common.AlerterHandler
import com.syleto.squirrel.common.viewmodel.DataUpdate
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.syleto.squirrel.home.HomeComponent
import com.syleto.squirrel.home.HomeIds
import com.syleto.squirrel.home.HomeLayouts
import com.syleto.squirrel.home.HomePlurals
import com.syleto.squirrel.home.HomeStrings
import com.syleto.squirrel.home.databinding.ActivityBralaNexBinding
import com.syleto.squirrel.home.route.RouteUpdateRequest
import com.syleto.squirrel.ui.image.UserPhotoBinder
import com.syleto.squirrel.ui.MeetingPointTallyItem
import com.syleto.tally.OnItemClickListener
import com.syleto.tally.TallyItem
import com.syleto.squirrelpayment.management.FailureDialog
import com.evernote.android.state.State

import javax.inject.Inject

class BralaNexActivity : SquirrelActivity<BralaNexPresenter>(), BralaNexView,
    OnItemClickListener, FailureDialog.FailureDialogListener {

    /**
     * Holds the entry on screen; tripRequest() and currentInfo() are read by the buttons, map
     * clicks, onResume and finishWithUpdate, so it must be set in onViewBound before any of those
     * run.
     */
    private lateinit var adapter: BralaNexAdapter
    private var hasAddedCreditCard: Boolean = false

    @Inject
    internal lateinit var mapHandler: DisplayLineMapHandler

    @Inject
    internal lateinit var photoDownloader: PhotoDownloader

    @Inject
    lateinit var alerterHandler: AlerterHandler

    /**
     * Route of the shown request; reset to null whenever a new entry is displayed, so a map click
     * does nothing until onTripRequestRouteAvailable sets the matching route.
     */
    @State
    var mapRoute: Route? = null

    /**
     * Remaining entries, the first being the one displayed; kept in saved state so onViewBound
     * only reads the intent extra when nothing was restored.
     */
    @State
    var bralaNexInfoList: ArrayList<BralaNexInfo>? = null

    /**
     * Update from request code 110, held until onResume so the list refresh or finish happens once
     * the activity is back in front.
     */
    @State
    var pendingLanriNoUpdate: LanriNoUpdate? = null

    /**
     * Update from the request code 11 flow that is not a meeting point action, applied in onResume
     * before pendingLanriNoUpdate.
     */
    @State
    var pendingLanriNoUpdateRejected: LanriNoUpdate? = null

    // ===========================================
    // Lifecycle
    // ===========================================

    override fun injectDependencies() = this
        .let { HomeComponent.Builder.create(this).homeModule().build().inject(it) }

    override fun getScreenName() = "Trip Request"

    override fun getLayoutId() = HomeLayouts.activity_new_trip_request

    override fun getDataBinding() = super.getDataBinding() as ActivityBralaNexBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any exit other than finishWithUpdate therefore reports cancellation to the caller.
        setResult(RESULT_CANCELED)

        setStatusBarTransparent()
    }

    override fun onViewBound(savedInstanceState: Bundle?, bind: ViewDataBinding) {
        super.onViewBound(savedInstanceState, bind)

        if (bralaNexInfoList == null) {
            bralaNexInfoList = intent.getParcelableArrayListExtra("extra_trip_request_list")
        }
        if (bralaNexInfoList == null) {
            onUnexpectedError(IllegalStateException("No trip requests available to display"), true)
            finish()
        }

        // The map is themed as pending whatever entry is shown.
        mapHandler.setTheme(TripRequestState.PENDING.themeRes)

        // Tablet layouts show a placeholder instead of adding the map fragment; the map callbacks
        // below are still registered.
        if (DeviceUtils.isTabletLayout(this)) {
            dataBinding.mapContainer.visibility = View.GONE
            dataBinding.noMapPlaceholder.visibility = View.VISIBLE
        } else {
            supportFragmentManager
                .beginTransaction()
                .add(HomeIds.map_container, mapHandler.fragment)
                .commit()
        }

        adapter = BralaNexAdapter(this, presenter).apply {
            setOnItemClickListener(this@BralaNexActivity)
        }

        with(dataBinding) {
            recyclerView.layoutManager = LinearLayoutManager(this@BralaNexActivity)
            recyclerView.adapter = adapter
            recyclerView.setHasFixedSize(false)

            // Only the first entry is shown; later ones come up as updates remove the entries
            // before them.
            bralaNexInfoList?.firstOrNull()?.let {
                onDisplayBralaNexInfos(it)
            }

            btnAcceptTripRequest.setOnClickListener { _ ->
                val tripRequestInfo = adapter.currentInfo()!!
                // We accept the trip request if there's one that has been created in this Activity.
                // If not, we check if the user has credit card.
                if (tripRequestInfo.creditCardMissing && !hasAddedCreditCard) {
                    presenter.onCreditCardMissing()
                } else {
                    presenter.acceptTripRequest(adapter.tripRequest()!!)
                }
            }

            // Logs the payment mode name, or an empty label when there is none.
            btnRejectTripRequest.setOnClickListener {
                logEvent(
                    "Trip Request",
                    "Reject Request",
                    adapter.tripRequest()?.payment?.mode?.nameForAnalytics ?: ""
                )
                presenter.rejectTripRequest(adapter.tripRequest()!!)
            }
        }

        with(mapHandler.mapAsync()) {
            getMapAsync(
                object : MapAsync.OnMapReadyCallback {
                    override fun onMapReady(mapHandle: MapHandle) {
                        with(mapHandle) {
                            setOnMapClickListener(
                                object : MapHandle.OnMapClickListener {
                                    override fun onMapClick(point: LatLng) {
                                        // Both are needed because mapRoute stays null from the
                                        // moment an entry is displayed until its route arrives.
                                        if (mapRoute != null && adapter.tripRequest() != null) {
                                            logEvent("Trip Request", "Open Map")

                                            presenter.onMapClicked(
                                                mapRoute!!,
                                                adapter.tripRequest()!!
                                            )
                                        }
                                    }
                                }
                            )
                        }
                    }
                }
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // A rejection result whose instance is still PENDING keeps the screen open with refreshed
        // entries; any other state ends it with the update.
        pendingLanriNoUpdateRejected?.let { update ->
            if (update.instance!!.tripRequestState == TripRequestState.PENDING) {
                onBralaNexInfosUpdates(update.lanriNoId, update.bralaNexInfos)
            } else {
                finishWithUpdate(update, adapter.tripRequest())
            }
        }
        // Cleared after use so each parked result is applied only once.
        pendingLanriNoUpdateRejected = null

        pendingLanriNoUpdate?.let { update ->
            when (update.status) {
                DataUpdate.Status.OK -> {
                    onBralaNexInfosUpdates(
                        update.lanriNoId,
                        update.bralaNexInfos
                    )
                }
                else -> {
                    finishWithUpdate(update, adapter.tripRequest())
                }
            }
        }
        pendingLanriNoUpdate = null
    }

    /**
     * Back is ignored, so the screen closes only through finishWithUpdate or an error path.
     */
    override fun onBackPressed() {
        // no-op
    }

    // ===========================================
    // Overridden methods
    // ===========================================

    override fun doNotTrack() = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            // For code 11 the result's action picks the pickup or dropoff editor, reopened with
            // the label "Reject"; any other action parks the update for onResume.
            if (requestCode == 11) {
                when {
                    data?.action == TripRequestRejectMeetingPointReasonSubOption.SET_START_MEETING_POINT.key() -> {
                        data?.getParcelableExtra<TripRequest>("extra_trip_request")?.apply {
                            openPickupMeetingPoint(this, "Reject")
                        }
                    }
                    data?.action == TripRequestRejectMeetingPointReasonSubOption.SET_END_MEETING_POINT.key() -> {
                        data?.getParcelableExtra<TripRequest>("extra_trip_request")?.apply {
                            openDropoffMeetingPoint(this, "Reject")
                        }
                    }
                    else -> pendingLanriNoUpdateRejected = data?.getParcelableExtra(
                        "extra_trip_instance_update"
                    )
                }
            } else if (requestCode == 110) {
                pendingLanriNoUpdate = data?.getParcelableExtra("extra_trip_instance_update")
            } else if (requestCode == 1108) {
                // After the success message, later taps on accept go straight to acceptTripRequest
                // instead of onCreditCardMissing.
                alerterHandler.showMessage(HomeStrings.payment_means_of_payment_card_success_message)
                hasAddedCreditCard = true
            } else {
                // Other codes, and every result that is not OK, go to the superclass.
                super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onTripRequestRouteAvailable(route: Route) {
        mapRoute = route

        // Stored before drawing so that later map clicks can open this route.
        mapHandler.showRoute(null, route)
    }

    /**
     * Without a route, the camera is framed on the departure and arrival points. It waits for the
     * map container's layout so the bounds can be fitted to a measured view; padding 0 leaves the
     * points at the edges.
     */
    override fun onTripRequestRouteNotAvailable() {
        adapter.tripRequest()?.let {
            doOnLayout(dataBinding.mapContainer, Runnable {
                mapHandler.mapAsync().getMapAsync(
                    object : MapAsync.OnMapReadyCallback {
                        override fun onMapReady(map: MapHandle) {
                            val bounds = LatLngBounds.Builder()
                                .include(it.departureAddress().location)
                                .include(it.arrivalAddress().location)
                                .build()

                            map.moveCamera(LatLngBoundsUpdate(bounds, 0))
                        }
                    }
                )
            })
        }
    }

    override fun showLoadingState() {
        super.showLoadingState()
        // Both the accept and reject buttons are disabled while loading.
        dataBinding.btnRejectTripRequest.isEnabled = false
        dataBinding.btnAcceptTripRequest.isEnabled = false
    }

    /**
     * Re-enables both buttons after showLoadingState disabled them.
     */
    override fun hideLoadingState() {
        super.hideLoadingState()
        dataBinding.btnRejectTripRequest.isEnabled = true
        dataBinding.btnAcceptTripRequest.isEnabled = true
    }

    /**
     * Only meeting point items react. The item's click() runs first, then the pickup or dropoff
     * editor opens with the label "Request"; a point that is neither pickup nor dropoff opens
     * nothing.
     */
    override fun onItemClick(tallyItem: TallyItem, view: View) {
        if (tallyItem is MeetingPointTallyItem) {
            val meetingPointItem = tallyItem
            meetingPointItem.click()
            val meetingPoint = meetingPointItem.meetingPoint

            if (adapter.tripRequest() == null) {
                onUnexpectedError(
                    IllegalStateException("Failed to get the trip request when editing meeting point"),
                    true
                )
            } else {
                if (meetingPoint.isPickup) {
                    openPickupMeetingPoint(adapter.tripRequest()!!, "Request")
                } else if (meetingPoint.isDropoff) {
                    openDropoffMeetingPoint(adapter.tripRequest()!!, "Request")
                }
            }
        }
    }

    /**
     * Yes is forwarded to the presenter; No does nothing.
     */
    override fun onDialogYesClick(dialog: FailureDialog) {
        presenter.onDialogYesClick()
    }

    override fun onDialogNoClick(dialog: FailureDialog) {}

    /**
     * The accepted instance's entries are swapped for those in the update. For example, a list
     * holding one entry for that instance, with an update that brings none, becomes empty, so the
     * screen finishes with the update.
     */
    override fun onTripRequestAcceptSuccess(
        lanriNoUpdate: LanriNoUpdate,
        originalTripRequest: TripRequest
    ) {
        // update the list
        onBralaNexInfosUpdates(
            lanriNoUpdate.lanriNoId,
            lanriNoUpdate.bralaNexInfos
        )

        // Finish this activity if there's no more trip request info
        if (bralaNexInfoList?.isEmpty() != false) {
            // The check before this is also true when the list is null.
            finishWithUpdate(lanriNoUpdate, originalTripRequest)
        }
    }

    /**
     * Reports the error and closes with the default RESULT_CANCELED.
     */
    override fun onTripRequestAcceptFail(lanriNoUpdate: LanriNoUpdate, originalTripRequest: TripRequest) {
        onUnexpectedError(IllegalStateException("Failed to accept trip request"), true)
        finish()
    }

    /**
     * The title and accept text depend on whether the request's lanriNo isDriving.
     */
    private fun onDriverTripRequestDisplayed() = with(dataBinding) {
        tvTitle.text = getString(HomeStrings.new_trip_request_title_as_driver)
        btnAcceptTripRequest.text = getString(HomeStrings.action_accept_trip_request_long_as_driver)
    }

    private fun onPassengerTripRequestDisplayed() = with(dataBinding) {
        tvTitle.text = getString(HomeStrings.new_trip_request_title_as_passenger)
        btnAcceptTripRequest.text = getString(HomeStrings.action_accept_trip_request_long_as_passenger)
    }

    /**
     * The label tells whether the editor was opened from the list or from the reject flow; the
     * editor is themed by the request's own state.
     */
    private fun openPickupMeetingPoint(tripRequest: TripRequest, logLabel: String) {
        logEvent(
            "Trip Request",
            "Open Edit Pickup Meeting Point",
            logLabel
        )

        presenter.editPickupMeetingPoint(
            tripRequest = tripRequest,
            theme = tripRequest.state.themeRes
        )
    }

    private fun openDropoffMeetingPoint(tripRequest: TripRequest, logLabel: String) {
        logEvent(
            "Trip Request",
            "Open Edit Dropoff Meeting Point",
            logLabel
        )

        presenter.editDropoffMeetingPoint(
            tripRequest = tripRequest,
            theme = tripRequest.state.themeRes
        )
    }

    /**
     * Example: with [A(id1), B(id2)], an update for id1 that brings [C] gives [B, C], and B is
     * displayed. New entries go to the end, after the untouched ones.
     */
    private fun onBralaNexInfosUpdates(
        lanriNoId: LanriNoId,
        bralaNexInfos: List<BralaNexInfo>
    ) {
        // Remove the infos of the updated trip instance from the list and add the new ones.
        val infos = if (bralaNexInfoList != null) {
            bralaNexInfoList?.filter { it.lanriNoId != lanriNoId }?.plus(
                bralaNexInfos
            )
        } else null
        val list = ArrayList(infos)
        list.firstOrNull()?.let { onDisplayBralaNexInfos(it) }
        bralaNexInfoList = list
    }

    /**
     * Up to three photos are shown; a missing index passes a null path. The title count comes from
     * numBookedUsers, not from the size of the photo list.
     */
    private fun onUsersConfirmed(userPhotos: List<String>, numUsers: Int) {
        with(dataBinding.usersConfirmed) {
            tvTitle.text = resources.getQuantityString(
                HomePlurals.pending_trip_request_as_driver_booked_passengers,
                numUsers,
                numUsers
            )
            UserPhotoBinder.load(
                target = imgUserPhoto0,
                photoDownloader = photoDownloader,
                path = userPhotos.getOrNull(0),
                opacity = 1f
            )
            UserPhotoBinder.load(
                target = imgUserPhoto1,
                photoDownloader = photoDownloader,
                path = userPhotos.getOrNull(1),
                opacity = 1f
            )
            UserPhotoBinder.load(
                target = imgUserPhoto2,
                photoDownloader = photoDownloader,
                path = userPhotos.getOrNull(2),
                opacity = 1f
            )

            // Reads the adapter's request when tapped, so it follows whichever entry is shown
            // then.
            confirmedUsersContainer.setOnClickListener { _ ->
                val currentLanriNo = adapter.tripRequest()!!.lanriNo!!
                presenter.onUserPhotosClicked(currentLanriNo)
            }
        }
    }

    /**
     * Order of steps: drop the old route, request a new one, update the booked users block, swap
     * the adapter entry, mark it seen, log it, then set the texts for the user's role.
     */
    private fun onDisplayBralaNexInfos(bralaNexInfo: BralaNexInfo) {
        // New route to display
        mapRoute = null
        val request = RouteUpdateRequest.create(bralaNexInfo.bralaNex)
        presenter.updateRoute(request)

        // Users confirmed or booked
        if (bralaNexInfo.hasBookedUsers) {
            onUsersConfirmed(bralaNexInfo.bookedUserPhotos ?: listOf(), bralaNexInfo.numBookedUsers)
            dataBinding.usersConfirmed.confirmedUsersContainer.visibility = View.VISIBLE
        } else {
            dataBinding.usersConfirmed.confirmedUsersContainer.visibility = View.GONE
        }

        // Animation
        if (adapter.tripRequest() != null &&
            adapter.tripRequest()?.uuid != bralaNexInfo.bralaNex.uuid
        ) {
            dataBinding.root.animate()
                .translationX(dataBinding.root.width.toFloat())
                .setInterpolator(c.k.a.a.b_2())
                .withEndAction {
                    adapter.setInfo(bralaNexInfo)
                    dataBinding.root.apply {
                        translationX = -dataBinding.root.width.toFloat()
                        animate()
                            .setInterpolator(c.k.a.a.b_2())
                            .setStartDelay(100)
                            .translationX(0f)
                    }
                }
        } else {
            adapter.setInfo(bralaNexInfo)
        }

        val tripRequest = bralaNexInfo.bralaNex
        // Reported as seen on every display, including re-displays after updates.
        presenter.onTripRequestSeen(tripRequest)

        logEvent(
            "Trip Request",
            "Trip Request Seen",
            tripRequest.payment.mode.nameForAnalytics
        )

        with(tripRequest.lanriNo!!) {
            if (isDriving()) {
                onDriverTripRequestDisplayed()
            } else {
                onPassengerTripRequestDisplayed()
            }
        }
    }

    /**
     * Attaches the other party from the request: the passenger if the instance isDriving, else the
     * driver. It is null when the instance or the request is missing. Then sets RESULT_OK and
     * finishes.
     */
    private fun finishWithUpdate(lanriNoUpdate: LanriNoUpdate, originalTripRequest: TripRequest?) {
        val result = Intent().putExtra(
            "extra_trip_instance_update",
            lanriNoUpdate.copy(
                user = lanriNoUpdate.instance?.let {
                    if (it.isDriving()) originalTripRequest?.passenger else originalTripRequest?.driver
                }
            )
        )
        setResult(RESULT_OK, result)
        finish()
    }
}
