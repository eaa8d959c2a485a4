/* Stand-in for the Ixsafen capture SDK's face step builder (the members the app calls). */
package com.ixsafen.android.sdk.capture.ui.camera.face.stepbuilder

import com.ixsafen.android.sdk.capture.ui.options.FlowStep

class FaceCaptureStepBuilder private constructor(private val mode: String) {
    private var intro = false

    fun withIntro(showIntro: Boolean) = apply { intro = showIntro }
    fun build(): FlowStep = FlowStep(if (intro) "FACE_$mode:INTRO" else "FACE_$mode")

    companion object {
        @JvmStatic
        fun forPhoto() = FaceCaptureStepBuilder("PHOTO")
    }
}
