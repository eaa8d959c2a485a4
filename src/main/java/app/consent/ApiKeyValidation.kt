package app.consent

import io.didomi.sdk.DidomiInitializeParameters

/**
 * Checks that the API key is valid.
 *
 * A key of 36 characters, ignoring surrounding whitespace, is expected
 *
 * @throws Exception if the API key is invalid
 */
@Throws(Exception::class)
internal fun DidomiInitializeParameters.validateApiKey() {
    // Only the length is checked, not which characters the key contains.
    if (this.apiKey.trim().length != 36) {
        throw Exception("Invalid Didomi API key")
    }
}
