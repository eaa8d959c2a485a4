package maps

import android.view.View
import android.widget.RelativeLayout
import com.google.android.gms.maps.SupportMapFragment

/**
 * Moves the Google Maps watermark to the end side of its parent.
 */
fun SupportMapFragment.relocateWatermark() {
    // fetch view of google maps
    val view = view ?: return
    // obtain google watermark
    val watermark = view.findViewWithTag<View>("GoogleWatermark") ?: return
    // transform view params to relative params
    val lp = (watermark.layoutParams as? RelativeLayout.LayoutParams) ?: return
    // remove rules
    lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
    // All horizontal parent rules are cleared first; one left beside ALIGN_PARENT_END would pin
    // both edges and stretch the watermark across the parent.
    lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
    lp.removeRule(RelativeLayout.ALIGN_PARENT_START)
    // align watermark to the parent's end
    lp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
    // apply params
    watermark.layoutParams = lp
}
