/*
 * Starts an animated gradient on the given ViewGroup, using the two brand colours read from its
 * context at call time.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import android.view.ViewGroup
import gradient.GradientAnimator
import app.ui.snackbar.ColorResources

fun ViewGroup.applyBrandGradient() {
    GradientAnimator.create(
        this,
        intArrayOf(
            context.getColor(ColorResources.gradientStart),
            context.getColor(ColorResources.gradientEnd),
        ),
    ).start()
}
