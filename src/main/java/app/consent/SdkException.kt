/*
 * Exception type that carries only a message string.
 */
package app.consent

class SdkException(message: String) : Throwable(message)
