/*
 * Opens the consent notice or the purposes dialog on a FragmentActivity. The configuration decides
 * whether the notice is a dialog or a bottom sheet. Each opener returns early while isDetailOpen()
 * or isOpen() reports the other screen. Visibility is held in two StateFlows exposed as openState
 * and detailState. The PromptController super call runs only after the fragment has been shown.
 */
package app.consent

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.MutableStateFlow

internal class ConsentNoticeController(
        private val configurationRepository: ConfigurationRepository
) : PromptController {
    /**
     * Backs openState and starts false; preferencesVisible likewise backs detailState.
     */
    private val noticeVisible = MutableStateFlow(false)
    private val preferencesVisible = MutableStateFlow(false)

    override fun open(activity: FragmentActivity) {
        if (isDetailOpen()) {
            return
        }

        // The configuration decides between the dialog and the bottom sheet notice
        if (configurationRepository.useNoticeDialog) {
            ConsentNoticeDialogFragment.show(activity.supportFragmentManager)
        } else {
            ConsentNoticeBottomSheet.show(activity.supportFragmentManager)
        }
        super.open(activity)
    }

    override fun showDetails(activity: FragmentActivity, shouldOpenVendors: Boolean) {
        if (isOpen()) {
            return
        }

        // shouldOpenVendors is passed to the fragment unchanged.
        PurposesDialogFragment.show(activity.supportFragmentManager, shouldOpenVendors)
        super.showDetails(activity, shouldOpenVendors)
    }

    override val detailState: MutableStateFlow<Boolean>
        get() = preferencesVisible

    override val openState: MutableStateFlow<Boolean>
        get() = noticeVisible
}
