package app.consent

import androidx.fragment.app.DialogFragment
import io.didomi.sdk.Didomi

/**
 * When the SDK is not ready, the dialog dismisses itself and returns null.
 */
internal val DialogFragment.component: FragmentRouter?
    get() {
        return Didomi.getInstance().let{didomInstance ->
            if(didomInstance.isReady) {
                didomInstance.component
            } else {
                dismiss()
                null
            }
        }
    }

/**
 * The component for [dialogFragment], the way the screens ask for it in onAttach: null (and the
 * dialog dismissed) when the SDK is not ready.
 */
internal fun getComponentOrDismiss(dialogFragment: DialogFragment): FragmentRouter? = dialogFragment.component

internal fun DialogFragment.getComponentOrDismiss(): FragmentRouter? = component
