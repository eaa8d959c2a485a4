package app.lifecycle

/** Told by UserProviderManager once a signed-in user's session is stored. */
interface AppLifecycleCallback {
    fun onUserReady()
}
