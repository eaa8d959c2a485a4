package app.identity2

/**
 * Inline wrapper, so a token can't be passed where another String is expected.
 */
@JvmInline
internal value class SdkToken(val token: String)
