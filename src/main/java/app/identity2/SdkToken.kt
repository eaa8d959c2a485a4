/*
 * Gives an SDK token string its own type, inlined at runtime.
 */
package app.identity2

@JvmInline
value class SdkToken(val token: String)
