/*
 * Identifies a recipient by uuid, with the first name and picture to display.
 */
package ui.model

data class RecipientUser(
    val uuid: String,
    val firstName: String,
    val pictureUrl: String
)
