package app.consent

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import javax.inject.Inject
import kotlinx.coroutines.Job

/**
 * The notice shown as a popup dialog (FragmentRouter.showConsentNoticePopup), the variant that
 * ConsentNoticeController opens when the configuration asks for a dialog instead of the bottom sheet.
 * Nothing in the tree tells what the popup shows beyond what DetailMembersInjector gives it (the same
 * model, theme and prompt controller as ConsentNoticeBottomSheet), so it shows the same notice, in a
 * dialog: agree, disagree, and learn more / partners, which open the preferences.
 */
internal class ConsentNoticeDialogFragment : DialogFragment() {

    @Inject
    lateinit var uiProvider: PromptController

    @Inject
    lateinit var model: NoticeViewModel

    @Inject
    lateinit var themeProvider: ButtonStyler

    private var binding: NoticeLayoutBinding? = null
    private var noticeController: NoticeController? = null
    private var collectJob: Job? = null

    init {
        // Like the bottom sheet, the popup closes only through a choice or openFlow.
        isCancelable = false
    }

    override fun onAttach(context: Context) {
        component?.showConsentNoticePopup(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        NoticeLayoutBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(themeProvider.textColor)
        noticeController = NoticeController(binding as NoticeLayoutBinding, noticeCallback { model }, model, themeProvider, viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        collectJob = registerStateFlow(uiProvider.observeOpenState()) { isOpen ->
            if (!isOpen) {
                dismiss()
            }
        }
    }

    override fun onPause() {
        collectJob?.cancel()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        model.logoProvider.removeObservers(viewLifecycleOwner)
        noticeController?.removeScrollListener()
        noticeController = null
        binding = null
        collectJob?.cancel()
        collectJob = null
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            // Added under a fixed tag, like ConsentNoticeBottomSheet.show.
            fragmentManager.beginTransaction()
                .add(ConsentNoticeDialogFragment(), "io.didomi.dialog.CONSENT_POPUP")
                .commit()
        }
    }
}
