package app.consent

/**
 * Throwable subclass that wraps a cause under the fixed message "Parsing error".
 */
class ParsingException(throwable: Throwable) : Throwable("Parsing error", throwable)
