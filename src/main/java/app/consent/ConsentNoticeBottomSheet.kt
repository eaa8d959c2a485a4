/*
 * Shows the consent notice as a non-cancelable bottom sheet, added by tag through show.
 * Dependencies are injected in onAttach from the component. NoticeController is built in
 * onViewCreated from the binding, the view lifecycle owner and a callback that passes button
 * choices to NoticeViewModel and to Didomi preferences. While resumed, the sheet collects the
 * PromptController open state and dismisses itself on a false value. That collector is cancelled
 * in onPause and again in onDestroyView, which also removes logo observers and the scroll listener
 * and drops the binding.
 */
package app.consent

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.didomi.sdk.Didomi
import io.didomi.sdk.exceptions.DidomiNotReadyException
import javax.inject.Inject
import kotlinx.coroutines.Job

/**
 * Обёртка для показа нижнего диалога согласия
 */
internal class ConsentNoticeBottomSheet : BaseBottomSheetFragment() {

    @Inject
    lateinit var uiProvider: PromptController

    @Inject
    lateinit var model: NoticeViewModel

    @Inject
    lateinit var themeProvider: ButtonStyler

    override val themeConfig: ButtonStyler
        get() = themeProvider

    private var _binding: NoticeLayoutBinding? = null
    private var noticeController: NoticeController? = null
    private var collectJob: Job? = null

    init {
        // Back presses and outside taps do not close the sheet, so it closes through dismiss calls
        // such as the one in onResume.
        isCancelable = false
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach. If the component is null (SDK not ready), nothing is
        // injected.
        component?.showConsentNoticeBottom(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = NoticeLayoutBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        model.logoProvider.removeObservers(viewLifecycleOwner)
        noticeController?.removeScrollListener()
        noticeController = null
        _binding = null

        // Отменяем сборщик
        collectJob?.cancel()
        collectJob = null
    }

    override fun onPause() {
        // Stops reacting to open-state changes while paused; onResume starts a fresh collector.
        collectJob?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Each resume makes a new job, and the previous job was cancelled in onPause.
        collectJob = registerStateFlow(uiProvider.observeOpenState()) { isOpen ->
            // Скрываем только если закрываемся
            if (!isOpen) {
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if _binding is null, meaning onCreateView did not inflate it.
        val binding = _binding as NoticeLayoutBinding
        noticeController =
            NoticeController(binding, listener, model, themeProvider, viewLifecycleOwner)
    }

    /**
     * The lambda delays reading the lateinit model until a button is pressed, because this field
     * is set at construction, before onAttach injects the model.
     */
    private val listener = noticeCallback { model }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            val fragment = ConsentNoticeBottomSheet()
            // Added without a container, under a fixed tag; commit runs asynchronously.
            fragmentManager.beginTransaction()
                .add(fragment, "io.didomi.dialog.CONSENT_BOTTOM")
                .commit()
        }
    }
}

/** The notice's choices; ConsentNoticeDialogFragment (the popup) takes the same ones. */
internal fun Fragment.noticeCallback(model: () -> NoticeViewModel) = object : NoticeController.NoticeCallback {
    override fun onAgree() {
        model().onAgreeClicked()
    }

    override fun onDisagree() {
        // Disagree records a more-info click and opens preferences; the model's onDisagreeClicked
        // is reached through onDismiss instead.
        model().onMoreInfoClicked()
        try {
            // If the SDK is not ready, the stack trace is printed and no screen opens.
            Didomi.getInstance().showPreferences(activity)
        } catch (e: DidomiNotReadyException) {
            e.printStackTrace()
        }
    }

    override fun onDetails() {
        try {
            // Opens preferences on the view named "vendors" and does not notify the model.
            Didomi.getInstance().showPreferences(activity, "vendors")
        } catch (e: DidomiNotReadyException) {
            e.printStackTrace()
        }
    }

    override fun onDismiss() {
        // Dismissing the notice is recorded as a disagreement.
        model().onDisagreeClicked()
    }
}
