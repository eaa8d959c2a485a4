/*
 * Frame layout that lets a map gesture handler watch the touches passing down to its children, so
 * map gestures are seen while the children still receive the events.
 */
package com.syleto.squirrel.meetingpoint

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import meetingpoint.map.MapGestureHandler
import app.map.MapController

class MapTouchOverlay @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val touchInterceptor = MapGestureHandler(context)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The handler only observes, and the default return value is kept, so interception behaves
        // as it would in a plain FrameLayout.
        touchInterceptor.onTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    fun setMapWrapper(mapWrapper: MapController, onCameraChangeListener: MapController.OnCameraChangeListener) {
        touchInterceptor.attachMap(mapWrapper, onCameraChangeListener)
    }
}
