package app.di3

import androidx.core.os.MessageDisplay
import androidx.fragment.app.Fragment
import app.popup.PopupMenuListener

/**
 * A fragment's message display (FragmentFactory): its activity's alerter, as the app's fragments
 * get it.
 */
object FragmentAlerterModule {
    fun provideFragmentAlerter(fragment: Fragment, popupMenuListener: PopupMenuListener): MessageDisplay =
        AlerterModule.provideActivityAlerter(fragment.requireActivity(), popupMenuListener)
}
