/*
 * Extension functions for styling Buttons. Two of them draw a transparent rounded outline scaled
 * to screen density, and one of those also tints the icons and text. applyTheme picks a background
 * and text color from a ButtonStyler based on the TextStyle, setting backgrounds in a posted task.
 */
package app.consent

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.widget.Button
import androidx.annotation.ColorInt
import io.didomi.sdk.config.notice.display.TextStyle

fun Button.applyOutline(@ColorInt outline: Int) {
    val drawable = GradientDrawable()
    // Sizes are in dp. At density 2.0 the corner radius is 10px and the stroke is 2px, and toInt
    // truncates, so density 1.5 gives a 1px stroke.
    drawable.cornerRadius = 5f * resources.displayMetrics.density
    drawable.setColor(Color.TRANSPARENT)
    drawable.setStroke((1f * resources.displayMetrics.density).toInt(), outline)
    this.background = drawable
}

fun Button.applyOutlineTinted(@ColorInt color: Int) {
    val drawable = GradientDrawable()
    drawable.cornerRadius = 5f * resources.displayMetrics.density
    drawable.setColor(Color.TRANSPARENT)
    drawable.setStroke((1f * resources.displayMetrics.density).toInt(), color)
    this.background = drawable
    // Empty drawable slots are null, hence the safe call. SRC_IN recolors each icon's opaque
    // pixels with the given color.
    this.compoundDrawablesRelative.forEach { it?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN) }
    this.setTextColor(color)
}

private fun Button.applyPrimaryBackground(themeProvider: ButtonStyler) {
    this.background = themeProvider.primaryDrawable
}

private fun Button.applySecondaryBackground(themeProvider: ButtonStyler) {
    this.background = themeProvider.secondaryDrawable
}

internal fun Button.applyTheme(themeProvider: ButtonStyler, format: TextStyle) {
    when (format) {
        TextStyle.PRIMARY -> {
            // post defers the background change until the view's queue runs it, after this call
            // returns, while the text color applies immediately.
            post { applyPrimaryBackground(themeProvider) }
            this.setTextColor(themeProvider.primaryFillColor)
        }

        TextStyle.SECONDARY -> {
            post { applySecondaryBackground(themeProvider) }
            this.setTextColor(themeProvider.secondaryFillColor)
        }

        TextStyle.NONE -> {
            // Keep the background and only apply the text color.
            this.setTextColor(themeProvider.lightTextColor)
        }
    }
}
