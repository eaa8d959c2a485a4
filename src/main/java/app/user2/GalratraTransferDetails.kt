/*
 * Immutable transfer text: titles before and after, the data list, and information.
 */
package app.user2

data class GalratraTransferDetails(
    val preTransferTitle: String,
    val postTransferTitle: String,
    val transferredData: List<String>,
    val information: String
)
