/*
 * Sets a TextView's start drawable from getHomeDrawableRes; a null argument leaves the current
 * drawable as it is.
 */
package app.itinerary

import android.widget.TextView
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.TextViewDrawables

fun TextView.setDrivingDrawableStart(isDriving: IsDriving?) {
    if (isDriving != null) {
        TextViewDrawables.setStartDrawable(
            this,
            isDriving.getHomeDrawableRes()
        )
    }
}
