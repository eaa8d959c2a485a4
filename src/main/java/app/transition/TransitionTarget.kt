package app.transition

import android.graphics.drawable.Drawable
import target.ImageTarget

/**
 * An [ImageTarget] with a [Drawable] property.
 */
interface TransitionTarget : ImageTarget {

    /**
     * The current [Drawable] set on the [TransitionTarget].
     */
    val drawable: Drawable?
}
