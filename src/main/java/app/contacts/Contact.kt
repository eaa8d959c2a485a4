package app.contacts

/**
 * One phone number of a device contact, as ContactsDataSource reads it from the contacts provider:
 * the contact's id, display name and the number (one row per number).
 */
internal data class Contact(
  val id: String,
  val name: String,
  val phoneNumber: String
)
