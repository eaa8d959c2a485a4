package extensions

import androidx.fragment.app.Fragment

/** Goes back one fragment; when none is left behind this one, closes the activity. */
fun Fragment.popFragmentBackStack() {
    if (parentFragmentManager.backStackEntryCount > 0) {
        parentFragmentManager.popBackStack()
    } else {
        requireActivity().finish()
    }
}
