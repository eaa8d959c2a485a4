/*
 * Takes over map touch handling by feeding every event to both a pinch detector and a tap
 * detector. While more than one finger is down, buildings and the camera-change listener are
 * switched off, and they come back on the final ACTION_UP. Pinches zoom the camera directly, and a
 * double tap animates a zoom with listeners paused for 500 ms. attachMap must run before the first
 * touch event, or the lateinit fields throw.
 */
package meetingpoint.map

import android.content.Context
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.core.view.GestureDetectorCompat
import app.map.MapController
import camera.CameraUpdateLatLng
import camera.CameraUpdateZoom

class MapGestureHandler(context: Context) :
    GestureDetector.SimpleOnGestureListener(),
    ScaleGestureDetector.OnScaleGestureListener {

    private var isScaling = false

    private lateinit var mapWrapper: MapController
    private lateinit var onCameraChangeListener: MapController.OnCameraChangeListener

    private var zoom = 0F
    private val scaleDetector: ScaleGestureDetector
    private val rotateDetector: GestureDetectorCompat

    init {
        scaleDetector = ScaleGestureDetector(context, this)
        // Turning quick scale off stops a double-tap-and-drag from reaching onScale, so a double
        // tap only goes through onDoubleTap.
        scaleDetector.isQuickScaleEnabled = false
        rotateDetector = GestureDetectorCompat(context, this)
        rotateDetector.setOnDoubleTapListener(this)
    }

    private fun disableMapGestures() {
        mapWrapper.setBuildingsEnabled(false)
        mapWrapper.removeCameraChangeListener(onCameraChangeListener)
    }

    private fun enableMapGestures() {
        mapWrapper.setBuildingsEnabled(true)
        mapWrapper.addCameraChangeListener(onCameraChangeListener)
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        rotateDetector.onTouchEvent(event)

        // Only ACTION_UP, when the last finger lifts, clears isScaling. Lifting one of two fingers
        // leaves gestures disabled.
        if (event.pointerCount > 1) {
            isScaling = true
            disableMapGestures()
        }

        if (isScaling && event.actionMasked == MotionEvent.ACTION_UP) {
            isScaling = false
            enableMapGestures()
        }
        return true
    }

    fun attachMap(mapWrapper: MapController, onCameraChangeListener: MapController.OnCameraChangeListener) {
        this.mapWrapper = mapWrapper
        this.onCameraChangeListener = onCameraChangeListener
    }

    override fun onDoubleTap(event: MotionEvent): Boolean {
        disableMapGestures()
        mapWrapper.animateCamera(CameraUpdateZoom())
        // The handler with no looper argument posts to the calling thread's looper, so listeners
        // are re-enabled on the touch thread after the camera animation starts.
        Handler().postDelayed( { enableMapGestures() }, 500)
        return super.onDoubleTap(event)
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // The scale change is damped to a tenth: scaleFactor 1.2 gives zoom × 1.02, so 10 becomes
        // 10.2. Only the upper bound of 16 is enforced.
        zoom *= (1 + (detector.scaleFactor - 1) * .1f)
        if (zoom > 16F) {
            zoom = 16F
        }
        mapWrapper.moveCamera(CameraUpdateLatLng(mapWrapper.cameraPosition?.target, zoom))
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // The zoom is captured at pinch start so onScale compounds from the current camera; a null
        // cameraPosition throws here.
        zoom = mapWrapper.cameraPosition?.zoom!!
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        //Don't care for ending
    }
}
