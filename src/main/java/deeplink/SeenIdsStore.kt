package deeplink

/** Keeps track of the live carpool redirections already shown. */
interface SeenIdsStore {
    fun isStale(): Boolean

    fun clearIds()
}
