/*
 * Holds a contact's id and name with a list of phone numbers.
 */
package app.carpool.model

data class MergedContact(
    val id: String,
    val name: String,
    val phoneNumbers: List<String>
)
