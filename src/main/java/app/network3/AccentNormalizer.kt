package app.network3

import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

/**
 * Despite the names, these are plain Base64 round trips. Decoding throws IllegalArgumentException
 * on malformed input.
 */
@OptIn(ExperimentalEncodingApi::class)
class AccentNormalizer {

    // Decodes a Base64 encoded string
    fun toPlainAscii(source: String): String = Base64.decode(source.encodeToByteArray()).decodeToString()

    // Encodes a string to Base64
    fun toNormalizedForm(source: String): String = Base64.encode(source.encodeToByteArray())

}
