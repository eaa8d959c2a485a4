/*
 * Holds configuration parameters in a key/value map where storing null deletes the key. Four
 * read-only properties expose fixed keys as Strings.
 */
package app.consent

class ConfigParams {
    private val params = mutableMapOf<String, Any>()

    companion object {
        private const val CONFIG_PARAM_COUNTRY = "configParamCountry"
        private const val CONFIG_PARAM_REGION = "configParamRegion"
        private const val CONFIG_PARAM_VERSION = "configParamVersion"
        private const val CONFIG_PARAM_REGULATION = "configParamRegulation"
    }

    fun setParam(key: String, value: Any?) {
        // Removing on null means a later read returns null rather than a stale value.
        if (value != null)
            params[key] = value
        else
            params.remove(key)
    }

    /**
     * as? yields null when the key is absent or holds a non-String. For example,
     * setParam("configParamCountry", 5) makes country null.
     */
    val country: String? get() = params[CONFIG_PARAM_COUNTRY] as? String

    val region: String? get() = params[CONFIG_PARAM_REGION] as? String

    val version: String? get() = params[CONFIG_PARAM_VERSION] as? String

    val regulation: String? get() = params[CONFIG_PARAM_REGULATION] as? String
}
