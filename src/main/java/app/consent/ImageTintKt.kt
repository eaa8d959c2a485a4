/*
 * Tints an image view with one color in SRC_IN mode, using BlendModeColorFilter from Android Q
 * onward and the PorterDuff overload before it.
 */
package app.consent

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.widget.ImageView

internal fun ImageView.tintImage(color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
    } else {
        setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}
