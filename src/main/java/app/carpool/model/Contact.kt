/*
 * Immutable contact record of id, name and phone number, all non-null strings.
 */
package app.carpool.model

data class Contact(
    val id: String,
    val name: String,
    val phoneNumber: String,
)
