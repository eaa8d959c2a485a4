/* Stand-in for the Ixsafen capture SDK's ImageAnalyzer: the members MotionImageAnalyzer (project copy) implements. */
package com.ixsafen.android.sdk.capture.internal.camera.camerax

import android.graphics.Bitmap
import androidx.camera.view.PreviewView
import io.reactivex.rxjava3.core.Observable

interface ImageAnalyzer<T : Any> {
    fun analyze(image: Bitmap, previewView: PreviewView, scaleType: PreviewView.ScaleType)

    fun observeFrame(): Observable<T>
}
