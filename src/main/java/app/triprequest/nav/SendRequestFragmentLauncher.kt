/*
 * Builds a SendRequestFragment, hands it the request init data in its arguments bundle, and swaps
 * it into a parent fragment's child container.
 */
package app.triprequest.nav

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.syleto.squirrel.feature.triprequest.ui.SendRequestFragment
import logging.Logger
import sendrequest.SendDefaultRequestInit

class SendRequestFragmentLauncher {

    fun showSendRequest(parentFragment: Fragment, containerId: Int, sendDefaultRequestInit: SendDefaultRequestInit): SendRequestFragment {
        Logger.debug("open SendRequestFragment with data: $sendDefaultRequestInit")
        val fragment = SendRequestFragment()

        val arguments = Bundle()
        arguments.putParcelable("SEND_REQUEST_INIT_DATA", sendDefaultRequestInit)
        fragment.arguments = arguments

        // replace drops whatever fragment sits in containerId, and commit is scheduled rather than
        // immediate, so the returned fragment may not be attached yet.
        parentFragment.childFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commit()

        return fragment
    }
}
