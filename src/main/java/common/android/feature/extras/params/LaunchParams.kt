package common.android.feature.extras.params

/** Parameters handed to a screen for its next launch, read by key. */
object LaunchParams {
    private val params = mutableMapOf<String, String>()

    fun get(key: String): String? = params[key]
}
