/*
 * Turns each analyzed camera bitmap into a MotionImage and pushes it to a stream that callers read
 * through observeFrame.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.camera

import android.graphics.Bitmap
import androidx.camera.view.PreviewView
import com.ixsafen.android.sdk.capture.internal.camera.camerax.ImageAnalyzer
import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

internal class MotionImageAnalyzer : ImageAnalyzer<MotionImage> {
    /**
     * A PublishSubject gives each frame only to observers subscribed when it is emitted, and
     * earlier frames are not replayed.
     */
    private val frameSubject: PublishSubject<MotionImage> = PublishSubject.create()
    override fun analyze(image: Bitmap, previewView: PreviewView, scaleType: PreviewView.ScaleType) {
        frameSubject.onNext(MotionImage(image, IxsafenRectF.toIxsafenRectF(previewView)))
    }

    override fun observeFrame(): Observable<MotionImage> {
        return frameSubject.hide()
    }
}
