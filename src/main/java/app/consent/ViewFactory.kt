/*
 * Returns CtvPlatformInfo on Android TV and SdkIdentity otherwise.
 */
package app.consent

class ViewFactory(private val isAndroidTv: Boolean) {

    fun createLayout(): LabeledItem = if (isAndroidTv) {
        CtvPlatformInfo()
    } else SdkIdentity()

}
