/*
 * Pairs one camera frame bitmap with the preview view's rectangle captured when that frame was
 * analyzed.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.camera

import android.graphics.Bitmap
import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF

data class MotionImage(
    val image: Bitmap,
    val previewFrame: IxsafenRectF
)
