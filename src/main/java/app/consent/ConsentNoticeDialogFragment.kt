package app.consent

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import javax.inject.Inject

/**
 * The notice shown as a popup dialog (FragmentRouter.showConsentNoticePopup), the variant that
 * ConsentNoticeController opens when the configuration asks for a dialog instead of the bottom sheet.
 * Written from its callers only: nothing in the tree tells what the popup shows.
 */
internal class ConsentNoticeDialogFragment : DialogFragment() {

    @Inject
    lateinit var uiProvider: PromptController

    @Inject
    lateinit var model: NoticeViewModel

    @Inject
    lateinit var themeProvider: ButtonStyler

    companion object {
        fun show(fragmentManager: FragmentManager) {
            // Added under a fixed tag, like ConsentNoticeBottomSheet.show.
            fragmentManager.beginTransaction()
                .add(ConsentNoticeDialogFragment(), "io.didomi.dialog.CONSENT_POPUP")
                .commit()
        }
    }
}
