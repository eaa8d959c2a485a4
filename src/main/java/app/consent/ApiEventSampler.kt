package app.consent

import io.didomi.sdk.Log

/**
 * Returns whether the current user is sampled based on the given [UserRateInfo]:
 * the end of the user UUID is compared to the sampling rate.
 */
internal fun UserRateInfo.isUserSampled(): Boolean {
    val uuid = user.id
    val sampledDomains = rate
    return try {
        // A malformed UUID or a rate outside (0, 1] counts as sampled.
        if (uuid.length != 36 || uuid == "00000000-0000-0000-0000-000000000000" || sampledDomains <= 0 || sampledDomains > 1) {
            return true
        }
        // Use the last 2 hex characters of the UUID as a value out of 0xFF and compare it to the sampling rate.
        val position = uuid.length - 2
        val value = uuid.substring(position).parseHexByte()
        // E.g. suffix "80" is 128, and 128 / 255 ≈ 0.502, so with a rate of 0.5 the user counts as
        // sampled.
        value / 255.toDouble() > sampledDomains
    } catch (exception: Exception) {
        Log.e("Error while checking user UUID in API event", exception)
        // Return true by default in case of error
        true
    }
}

/**
 * Parses a hexadecimal string
 */
private fun String.parseHexByte(): Int {
    // Throws NumberFormatException on non-hex input; the caller catches it.
    return this.toInt(16)
}
