package common.android.feature.presentation.sendrequest

import app.core.feature.carpooling.request.send.SendRequestInit

/**
 * The send card of the selected availabilities: holds the requests it would send; with none to send, it hands
 * back to the screen through [onNoAvailability].
 */
class SendRequestController(init: SendRequestInit, private val onNoAvailability: () -> Unit) {

    var init: SendRequestInit = init
        private set

    init {
        reload(init)
    }

    fun reload(init: SendRequestInit) {
        this.init = init
        if (init.tripRequestUUIDs.isEmpty()) onNoAvailability()
    }
}
