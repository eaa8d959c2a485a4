package com.syleto.squirrel.android.authentication.presentation.ui

import android.view.ViewGroup
import gradient.GradientBackground
import app.ui.snackbar.ColorResources

fun ViewGroup.applyBrandGradient() {
    // The two colors run from start to end. The background animates only after start.
    GradientBackground.create(
        this,
        intArrayOf(
            context.getColor(ColorResources.gradientStart),
            context.getColor(ColorResources.gradientEnd),
        ),
    ).start()
}
