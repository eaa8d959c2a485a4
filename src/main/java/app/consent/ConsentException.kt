/*
 * A bare Throwable subclass with no message, cause or fields.
 */
package app.consent

class ConsentException : Throwable() {}
