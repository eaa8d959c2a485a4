package app.consent

import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.Job

internal class DialogJobHolder {
    private var job: Job? = null

    fun cancelJob() {
        job?.cancel()
    }

    fun bindDismissal(fragment: DialogFragment, uiProvider: PromptController) {
        // Dismiss the dialog as soon as the flow reports it should not be shown
        job = fragment.registerStateFlow(
            uiProvider.observeDetailState(),
        ) { isShowing ->
            if (!isShowing) {
                // Only a false value acts; true leaves the dialog alone, and a dismissed dialog is
                // never shown again from here.
                fragment.dismiss()
            }
        }
    }
}
