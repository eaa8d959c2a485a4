/*
 * Serializable pair of IBAN and owner name, with the owner read from owner_name.
 */
package app.talvenor.payment

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class RemoteUserBankAccount(
    val iban: String,
    @SerialName("owner_name")
    val ownerName: String
)
