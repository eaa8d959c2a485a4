/*
 * Shows a carpooler's photo as a map marker that follows their reported location. attachToView or
 * attachToActivity must run first: it inflates a two-image layout and stores the last-location
 * info stream. subscribeToLocations, usually reached through refreshMarker, pairs each info item's
 * trip request location with a bitmap captured from the photo view. drawMarker then replaces the
 * single marker this instance holds. release stops the stream and removes the marker.
 */
package app.routemap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.map.MapController
import app.map.overlay.BitmapDescriptor
import app.map.overlay.MapOverlay
import app.map.overlay.MarkerOptions
import app.ui.databinding.AbstractImagePairBinding
import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.BaseActivity
import com.syleto.squirrel.common.LayoutIds
import com.syleto.squirrel.common.getDrawable
import io.reactivex.disposables.Disposable
import imagepicker.PhotoDownloader
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction
import resources.DrawableIds
import rx.RxSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import trip.request.location.TripRequestLocationSource
import app.util.ContainerWithDistances

class CarpoolerLocationMarker(
    private val displayLineMapHandler: RouteMapController,
    private val getCoriderLocation: TripRequestLocationSource,
    private val photoDownloader: PhotoDownloader,
) {

    /**
     * Set by attachToView; reading it earlier throws, so createCarpoolerPhotoMarker needs that
     * call first. firstImage serves centred markers, secondImage the others.
     */
    private lateinit var userLocationMarkerBinding: AbstractImagePairBinding
    /**
     * Stays null until attachToView, and while it is null subscribeToLocations leaves
     * locationSubscription null.
     */
    private var lastLocationInfoStream: Observable<LastLocationInfo>? = null
    private var userMarker: MapOverlay? = null
    /**
     * A non-null value means a stream is running, which refreshMarker checks so it does not
     * subscribe twice.
     */
    private var locationSubscription: Disposable? = null

    // Renders the view into a bitmap; null while the view has no size yet.
    private fun captureView(container: View): Bitmap? {
        if (container.width == 0 || container.height == 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(container.width, container.height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(bitmap)
        container.draw(canvas)
        return bitmap
    }

    /**
     * The matching image view is shown and the other hidden at call time, not on subscription. On
     * subscription the photo is loaded into that view, and after each downloader callback a
     * snapshot of the view is emitted; nothing is emitted while captureView returns null.
     */
    fun createCarpoolerPhotoMarker(
        carpoolerPhotoLocation: String?,
        centerMarker: Boolean,
    ): Observable<Bitmap> {
        val view = when(centerMarker) {
            true -> {
                userLocationMarkerBinding.secondImage.visibility = GONE
                userLocationMarkerBinding.firstImage.visibility = VISIBLE
                userLocationMarkerBinding.firstImage
            }
            false -> {
                userLocationMarkerBinding.secondImage.visibility = VISIBLE
                userLocationMarkerBinding.firstImage.visibility = GONE
                userLocationMarkerBinding.secondImage
            }
        }

        return Observable.create<Bitmap> { emitter ->
            photoDownloader.loadPhoto(Uri.parse(carpoolerPhotoLocation!!), view, DrawableIds.photoPlaceholder) { bitmap ->
                view.setImageBitmap(bitmap)
                val imageBitmap = captureView(view)
                if (imageBitmap != null) {
                    emitter.onNext(imageBitmap)
                }
            }
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Repeated calls do nothing once a subscription is running or while the controller has no map.
     */
    fun refreshMarker() {
        val mapWrapper = displayLineMapHandler.map.map

        if (locationSubscription == null && mapWrapper != null)
            subscribeToLocations(mapWrapper)
    }

    /**
     * Nulling the field lets a later refreshMarker subscribe again.
     */
    fun release() {
        locationSubscription?.apply {
            dispose()
            locationSubscription = null
        }
        userMarker?.remove()
    }

    /**
     * combineLatest waits until both the location and the bitmap have emitted. After that it emits
     * on each new location with the latest bitmap.
     */
    private fun buildMarkerData(lastLocationRequestInfo: LastLocationInfo): ObservableSource<ContainerWithDistances<LatLng, Bitmap>> {
        return Observable.combineLatest(getCoriderLocation.getTripRequestLocation(lastLocationRequestInfo.lastLocationRequestUuid),
                createCarpoolerPhotoMarker(lastLocationRequestInfo.lastLocationRequestCarpoolerPhotoLocation, false),
                BiFunction { location: LatLng, bitmap: Bitmap -> ContainerWithDistances.create(location, bitmap) })
    }

    fun attachToView(context: Context, viewGroup: ViewGroup, lastLocationInfo: Observable<LastLocationInfo>) {
        lastLocationInfoStream = lastLocationInfo
        val inflater = LayoutInflater.from(context)
        // The view is inflated without a parent and then added on the next line; being in the
        // hierarchy lets it get a size, which captureView needs.
        userLocationMarkerBinding = DataBindingUtil.inflate<AbstractImagePairBinding>(inflater, LayoutIds.layoutMarkerUserLocation, null, false)
        viewGroup.addView(userLocationMarkerBinding.root)
        userLocationMarkerBinding.firstImage.background = context.getDrawable(DrawableIds.markerBackground)
    }

    fun attachToActivity(activity: BaseActivity<*>, lastLocationInfo: Observable<LastLocationInfo>) {
        val viewGroup = activity.binding.root
        // The cast throws if the activity's binding root is not a ViewGroup.
        attachToView(activity, viewGroup as ViewGroup, lastLocationInfo)
    }

    fun subscribeToLocations(mapWrapper: MapController) {
        locationSubscription?.dispose()
        // The old subscription is disposed first so only one stream draws. switchMap drops the
        // previous info item's stream whenever a new one arrives, so a stale request stops moving
        // the marker.
        locationSubscription = lastLocationInfoStream
                ?.switchMap(::buildMarkerData)
                ?.compose(RxSchedulers.applySchedulers())
                ?.subscribe({ (position, bitmap) ->
                    drawMarker(mapWrapper, position, bitmap, false)
                }, RxSchedulers.errorConsumer())
    }

    fun drawMarker(mapWrapper: MapController, userCurrentLocation: LatLng, marker: Bitmap, centerMarker: Boolean) {
        userMarker?.remove()
        val options = MarkerOptions()
                .setIcon(BitmapDescriptor.fromBitmap(marker, DrawableIds.markerFallback))
                .setRotation(2f)
                .setPosition(userCurrentLocation)
        // Centres the icon on the position; markers drawn from subscribeToLocations pass false and
        // keep the default anchor.
        if (centerMarker) options.setAnchor(0.5f, 0.5f)
        userMarker = mapWrapper.addMarker(options)
    }
}
