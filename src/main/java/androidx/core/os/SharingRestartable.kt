package androidx.core.os

import kotlinx.coroutines.flow.SharingStarted

// A sharing strategy whose sharing can be restarted on demand.
interface SharingRestartable : SharingStarted {
    /**
     * Does not suspend; a restart made while nothing collects the commands is lost.
     */
    fun restart()
}
