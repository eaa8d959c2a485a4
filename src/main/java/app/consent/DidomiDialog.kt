/*
 * Gives a dialog the SDK component while Didomi is ready; otherwise it dismisses the dialog and
 * yields null.
 */
package app.consent

import androidx.fragment.app.DialogFragment
import io.didomi.sdk.Didomi

internal val DialogFragment.component: FragmentRouter?
    get() {
        return Didomi.getInstance().let{didomiInstance ->
            if(didomiInstance.isReady) {
                didomiInstance.component
            } else {
                dismiss()
                null
            }
        }
    }
