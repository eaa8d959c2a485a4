/*
 * Callbacks to show a title, message or error, given as string resource ids or as plain strings.
 */
package app.popup

import androidx.annotation.StringRes
import common.coroutines.ApiMarker

@ApiMarker
interface PopupMenuListener {

    fun showTitleRes(@StringRes textRes: Int)
    fun showMessageRes(@StringRes textRes: Int)

    fun showTitle(text: String)
    fun showMessage(text: String)
    fun showError(text: String)

}
