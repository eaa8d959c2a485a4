/*
 * Shows a meeting point's zone and its candidate points on a map, lets the user pick one by
 * tapping a marker or panning the map under a fixed pin, and returns the pick to the caller.
 * onBindingCreated reads the data holder from the intent, and onMapConfigured sets up the map,
 * registers the layers and listeners, then asks the subclass to load points. Callbacks such as
 * showZoneMeetingPoints, showMeetingPointRoute, showError and showLanriNoUpdate then update the
 * screen or end it. selectedMeetingPoint, meetingPointsByUuid and ignoreCameraMove are shared by
 * these callbacks, and the lateinit holder must be read before any of them run.
 */
package com.syleto.squirrel.meetingpoint

import meetingpoint2.MeetingPointAnalytics
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import camera.CameraPosition2
import camera.CameraUpdateLatLng
import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.maps.displaymap.BaseMapActivity
import com.syleto.squirrel.common.model.MeetingPoint
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.Zone
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.syleto.squirrelv2.exception.UIDataNullException
import com.evernote.android.state.State
import meetingpoint.databinding.MeetingPointBindingBase
import app.tripdetails.meetingpoint.ChangeMeetingPointDataHolder
import app.tripdetails.meetingpoint.MeetingPointType
import io.reactivex.Observable
import map.layer.CircleLayer
import app.map.MapController
import app.map.MapController.CameraMoveState
import app.map.MapController.OnCameraChangeListener
import app.geo.ThemeIds
import meetingpoint.map.MeetingPointMarkerInfo
import meetingpoint.map.MeetingPointMarkerManager
import resources.R
import app.routemap.CarpoolerLocationMarker
import app.routemap.RouteMapController
import rx.RxSchedulers
import compat.isAndroid13OrNewer
import androidx.core.os.observeScreenView
import viewutils.hideViews
import extensions.runAfterLayout
import viewutils.showViews

/**
 * Lets the user select a [MeetingPoint] on a map showing its zone.
 */
abstract class ChangeMeetingPointActivity : BaseMapActivity<MeetingPointPresenter>(),
        MeetingPointView,
        OnCameraChangeListener {
    /**
     * Not assigned in this class; it must be set before onMapConfigured registers it with the map.
     */
    lateinit var meetingPointsMapLayer: MeetingPointMarkerManager
    lateinit var circleMapLayer: CircleLayer<Zone>
    /**
     * Saved and restored with the instance state, so the current pick survives the activity being
     * recreated.
     */
    @State
    lateinit var selectedMeetingPoint: MeetingPoint
    lateinit var displayRouteMapHandler: RouteMapController
    lateinit var tracker: MeetingPointAnalytics

    /**
     * Null until showZoneMeetingPoints fills it; on duplicate keys associateBy keeps the last
     * point.
     */
    private var meetingPointsByUuid: Map<String, MeetingPoint>? = null

    private lateinit var changeMeetingPointDataHolder: ChangeMeetingPointDataHolder
    /**
     * Null until onMapConfigured, so camera moves and padding calls made earlier do nothing.
     */
    private var mapWrapper: MapController? = null
    // Set when a marker is selected, so the camera move it starts is ignored until the camera is idle
    private var ignoreCameraMove: Boolean = false

    override fun getLayoutId() = MeetingPointLayouts.activityChangeMeetingPointLayout

    override fun onPreBind(savedInstanceState: Bundle?) {
        super.onPreBind(savedInstanceState)
        // Cancelled by default, so back, an error or a missing extra all report no change; only
        // showLanriNoUpdate replaces it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onBindingCreated(savedInstanceState: Bundle?, bind: ViewDataBinding) {
        super.onBindingCreated(savedInstanceState, bind)
        observeScreenView(tracker::trackPageView)
        // Without the extra the activity finishes at once, and the rest of setup, which reads the
        // holder, is skipped.
        if (intent.hasExtra("extra_change_meeting_point_data_holder")) {
            // Android 13 and newer use the typed lookup; older versions use a safe cast, and a
            // null from either path throws UIDataNullException.
            changeMeetingPointDataHolder = (if (isAndroid13OrNewer()) {
                intent.getParcelableExtra("extra_change_meeting_point_data_holder", ChangeMeetingPointDataHolder::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("extra_change_meeting_point_data_holder") as? ChangeMeetingPointDataHolder
            }) ?: throw UIDataNullException(ChangeMeetingPointDataHolder::class.java.simpleName)
            selectedMeetingPoint = changeMeetingPointDataHolder.meetingPoint
            showMeetingPointAddress(changeMeetingPointDataHolder.meetingPoint)
        } else {
            finish()
            return
        }
        setupMapLayout()
        binding.confirmButton.setText(getButtonText())
        binding.confirmButton.setOnClickListener(createChangeClickListener(changeMeetingPointDataHolder.requestUuid))
        displayRouteMapHandler.applyPadding(changeMeetingPointDataHolder.mapThemeRes)
        // setupMapLayout enables the up button, so these two calls must stay after it for the
        // button to end up disabled.
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * Example: with points A, B and C and selected uuid B, only B's marker is created as selected.
     */
    override fun showZoneMeetingPoints(zone: Zone, meetingPoints: List<MeetingPoint>) {
        circleMapLayer.addItems(listOf(zone))
        circleMapLayer.setLayerVisible(true)
        meetingPointsByUuid = meetingPoints.associateBy { it.uuid ?: "" }
        // If the selected uuid is not in the list, nothing is shown and the previous address text
        // stays.
        showMeetingPointAddress(meetingPointsByUuid?.get(selectedMeetingPoint.uuid))
        meetingPointsMapLayer.addItems(meetingPoints.map { MeetingPointMarkerInfo(it.uuid!!,
                it.location,
                it.uuid == selectedMeetingPoint.uuid) })
        // Handler() binds to the calling thread's looper. When this move ends, ignoreCameraMove is
        // false, so the IDLE event requests points for the new camera target.
        Handler().postDelayed( {moveCameraTo(selectedMeetingPoint.location)}, 500)
    }

    /**
     * Packs selectedMeetingPoint under the pickup or drop-off key chosen by the holder's type,
     * then returns RESULT_OK.
     */
    override fun showLanriNoUpdate(lanriNoUpdate: LanriNoUpdate) {
        val intent = Intent()
        when (changeMeetingPointDataHolder.type) {
            MeetingPointType.PICKUP -> intent.putExtra("extra_pickup_meeting_point", selectedMeetingPoint)
            MeetingPointType.DROP_OFF -> intent.putExtra("extra_dropoff_meeting_point", selectedMeetingPoint)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    protected abstract fun createChangeClickListener(requestUuid: String): View.OnClickListener

    protected abstract fun getButtonText(): String

    /**
     * Observable.empty() completes without items, so the marker receives no location updates.
     */
    override fun configureComponent(carpoolerLocationOnMapHandler: CarpoolerLocationMarker) {
        carpoolerLocationOnMapHandler.attachToActivity(this, Observable.empty())
    }

    override fun onMapConfigured(mapWrapper: MapController) {
        val scrollPadding = sidePadding
        // The bottom padding adds rootLayout's height, e.g. sidePadding 32 and height 400 give
        // padding 32, 32, 32, 432.
        mapWrapper.setPadding(scrollPadding, scrollPadding, scrollPadding,
                scrollPadding + binding.rootLayout.height)
        mapWrapper.setMinZoomPreference(16f)
        mapWrapper.setIndoorEnabled(false)
        mapWrapper.setTheme(ThemeIds.themeDark)

        mapWrapper.addCameraChangeListener(this)
        mapWrapper.addClusterItem(circleMapLayer)
        mapWrapper.addClusterItem(meetingPointsMapLayer)

        // selectMarker ignores a null item, and the listener returns true for every click.
        mapWrapper.addMarkerClickListener { marker ->
            selectMarker(meetingPointsMapLayer.getItem(marker))
            true
        }

        // Stored before zoomToPoints and the load request, so camera moves triggered from the
        // results take effect.
        this.mapWrapper = mapWrapper
        binding.touchOverlay.setMapWrapper(mapWrapper, this)

        zoomToPoints(mapWrapper)
        loadMeetingPointsForRequest(changeMeetingPointDataHolder.requestUuid)
    }

    /**
     * Errors from loading the photo are passed to the presenter's ignore handler, so a failed
     * bitmap only means no marker.
     */
    @SuppressLint("CheckResult", "AutoDispose")
    override fun showPassengerLocation(passengerLocation: LatLng) {
        loadBitmap(changeMeetingPointDataHolder.photoLocation, true)
                .compose(RxSchedulers.applySchedulers())
                .subscribe({
                    addMarker(mapWrapper, passengerLocation, it, true)
                }, presenter2.createIgnoreErrorHandler())
    }

    /**
     * The result stays RESULT_CANCELED from onPreBind.
     */
    override fun showError(throwable: Throwable) {
        handleError(throwable, false)
        finish()
    }

    override fun getBinding(): MeetingPointBindingBase {
        return super.getBinding() as MeetingPointBindingBase
    }

    private fun setupMapLayout() {
        binding.pinImage.visibility = View.VISIBLE
        // The offset is computed inside the deferred block from rootLayout's height, e.g. height
        // 400 and sidePadding 32 move the pin up by 368.
        binding.pinImage.runAfterLayout {
            binding.pinImage.translationY = -binding.rootLayout.height.toFloat() + sidePadding
        }
        circleMapLayer.setLayerVisible(true)
        mapWrapper?.setPadding(sidePadding, sidePadding, sidePadding,
                sidePadding + binding.rootLayout.height)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The flag is raised before the camera moves, so the resulting events neither clear this
     * selection nor request points for the new location. getValue throws if the marker's uuid is
     * missing from the map.
     */
    private fun selectMarker(markerInfo: MeetingPointMarkerInfo?) {
        markerInfo?.run {
            ignoreCameraMove = true
            isSelected = true
            meetingPointsMapLayer.select(this)
            selectedMeetingPoint = meetingPointsByUuid!!.getValue(uuid)
            moveCameraTo(location)
            showMeetingPointAddress(meetingPointsByUuid?.get(selectedMeetingPoint.uuid))
            updateSelectedMeetingPoint(changeMeetingPointDataHolder.requestUuid, uuid)
        }
    }

    /**
     * A null point leaves both texts unchanged; line1 goes to the subtitle and line2 to the title.
     */
    private fun showMeetingPointAddress(meetingPoint: MeetingPoint?) {
        meetingPoint?.let {
            binding.subtitleText.text = it.line1
            binding.titleText.text = it.line2
        }
    }

    private fun moveCameraTo(location: LatLng) {
        mapWrapper?.animateCamera(CameraUpdateLatLng(location, 15f))
    }

    protected abstract fun updateSelectedMeetingPoint(requestUuid: String, selectedMeetingPointUuid: String)

    protected abstract fun loadMeetingPointsForRequest(requestUuid: String)

    /**
     * While ignoring, every event is dropped and only IDLE clears the flag. Otherwise a drag goes
     * STARTED (nothing), MOVED (selection cleared, address hidden, confirm disabled, spinner
     * shown), then IDLE (points requested around the camera target).
     */
    override fun onCameraChange(cameraPosition: CameraPosition2,
            cameraMoveReason: CameraMoveState) {
        when {
            ignoreCameraMove -> if (cameraMoveReason == CameraMoveState.IDLE && ignoreCameraMove) {
                ignoreCameraMove = false
            }
            else -> when (cameraMoveReason) {
                CameraMoveState.IDLE -> {
                    updateMeetingPointsForLocation(changeMeetingPointDataHolder.requestUuid,
                            cameraPosition.target)
                }
                CameraMoveState.MOVED -> {
                    meetingPointsMapLayer.getSelectedMarker()?.let {
                        meetingPointsMapLayer.setSelected(it, false)
                    }
                    hideViews(binding.subtitleText, binding.titleText)
                    binding.confirmButton.isEnabled = false
                    binding.progressBar.visibility = View.VISIBLE
                }
                CameraMoveState.STARTED, CameraMoveState.CANCELLED -> { }
            }
        }
    }

    protected abstract fun updateMeetingPointsForLocation(requestUuid: String,
            customLocation: LatLng)

    /**
     * The title is INVISIBLE, not GONE, so it keeps its space, and the subtitle shows the driver
     * or passenger hint. The confirm button stays disabled.
     */
    override fun hideLoading() {
        binding.progressBar.visibility = View.GONE
        binding.titleText.visibility = View.INVISIBLE
        binding.subtitleText.visibility = View.VISIBLE
        if (changeMeetingPointDataHolder.isDriving) {
            binding.subtitleText.text = getString(R.string.driverbooking_meetingpoint_onboarding2)
        } else {
            binding.subtitleText.text = getString(R.string.passengerbooking_meetingpoint_onboarding2)
        }
    }

    /**
     * Restores both texts but leaves the confirm button as it was.
     */
    override fun onRetry() {
        showViews(binding.subtitleText, binding.titleText)
        binding.progressBar.visibility = View.GONE
    }

    /**
     * This is the only place that re-enables confirm after a camera move, and it replaces
     * selectedMeetingPoint so showLanriNoUpdate returns this point.
     */
    override fun showMeetingPointRoute(meetingPoint: MeetingPoint, route: Route) {
        showViews(binding.subtitleText, binding.titleText)
        binding.progressBar.visibility = View.GONE
        binding.confirmButton.isEnabled = true
        displayRouteMapHandler.showRouteWithOptions(null, route, false,
                false)
        selectedMeetingPoint = meetingPoint
        showMeetingPointAddress(meetingPoint)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Going back leaves the RESULT_CANCELED set in onPreBind.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
