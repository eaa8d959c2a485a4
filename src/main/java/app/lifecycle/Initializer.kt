package app.lifecycle

/** Work run once the application starts with a signed-in user. */
interface Initializer {
    fun initialize()
}
