/*
 * Exposes four text strings as read-only properties that implementers supply.
 */
package app.consent

internal interface TextProvider {
    val firstText: String
    val secondText: String
    val thirdText: String
    val fourthText: String
}
