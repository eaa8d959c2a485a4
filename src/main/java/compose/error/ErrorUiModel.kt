/*
 * Holds the error text to show, or null for none, plus a close callback.
 */
package compose.error

import text.TextResource

data class ErrorUiModel(
    val textRes: TextResource?,
    val onClose: () -> Unit
)
