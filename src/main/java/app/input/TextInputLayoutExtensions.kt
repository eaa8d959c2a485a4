/*
 * TextInputLayout helpers. Assigning null clears the shown error, and the other helper resolves a
 * string resource through the layout's own context.
 */
package app.input

import androidx.annotation.StringRes
import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.clearError() {
    this.error = null
}

fun TextInputLayout.setErrorFromResource(
    @StringRes errorStringResource: Int
) {
    this.error = context.getString(errorStringResource)
}
