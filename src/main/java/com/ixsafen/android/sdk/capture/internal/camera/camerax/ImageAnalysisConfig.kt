/*
 * Holds how often camera frames are analysed, defaulting to one frame per 100 milliseconds.
 */
package com.ixsafen.android.sdk.capture.internal.camera.camerax

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class ImageAnalysisConfig(val imageAnalysisFrequency: Duration = 100.toDuration(DurationUnit.MILLISECONDS))
