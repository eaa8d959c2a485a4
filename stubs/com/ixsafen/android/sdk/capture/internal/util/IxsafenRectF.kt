/* Stand-in for the Ixsafen capture SDK's IxsafenRectF (called members only): a view's bounds as floats. */
package com.ixsafen.android.sdk.capture.internal.util

import android.view.View

data class IxsafenRectF(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    companion object {
        /** The view's bounds in its parent, in pixels, read at call time. */
        fun toIxsafenRectF(view: View): IxsafenRectF =
            IxsafenRectF(view.left.toFloat(), view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat())
    }
}
