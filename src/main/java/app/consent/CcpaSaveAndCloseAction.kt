/*
 * Supplies a fixed key as the label of the save-and-close action.
 */
package app.consent

object CcpaSaveAndCloseAction : LabelProvider {

    private const val ACTION_KEY = "ccpa_save_and_close"

    override fun getLabel(): String = ACTION_KEY
}
