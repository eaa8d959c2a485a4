package app.lifecycle

/** Told when a session starts for a signed-in user. */
interface SessionStartListener {
    fun onSessionStart()
}
